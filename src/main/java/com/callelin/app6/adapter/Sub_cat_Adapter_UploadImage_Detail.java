/*
 * Binds the top-level comments of a work's detail page into rows, and each row nests its own
 * RecyclerView of replies driven by Sub_cat_Adapter_UploadImage_Detail_Reply. The comment list is
 * the caller's list, held by reference; the setter and the add and delete methods change it in
 * place and then refresh the whole list. Tapping a row opens a bottom-sheet reply box, and a
 * successful send either builds that row's reply list or prepends to it. Long-pressing your own
 * comment offers deletion through LoginManager, and tapping a nickname opens that user's profile.
 * Because row views are reused, onBindViewHolder resets the nested adapter on every bind.
 */
package com.callelin.app6.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.activity.OtherUserInfoActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.utils.CallBackComment;
import com.callelin.app6.utils.CallBackCommon;
import com.callelin.app6.utils.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 作品详情评论模块中的评论一级 RecyclerView适配器
public class Sub_cat_Adapter_UploadImage_Detail extends RecyclerView.Adapter<Sub_cat_Adapter_UploadImage_Detail.MyViewHolder> {
    public Context context;
    /**
     * The list passed to the constructor, kept by reference, so the update methods below also
     * change the caller's list; getItemCount treats null as empty.
     */
    private List<CommentInfo> item_data;
    private ClickInterface interface_obj;
    /**
     * Layout inflated for every row; it must contain btn_nickname, tv_create_time, iv_mine_icon,
     * tv_comment and rc_comments, which MyViewHolder looks up.
     */
    private int mResource = 0;

    private ImageLoader imageLoader;
    /**
     * The reply dialog opened most recently; each showReplyDialog call replaces it, and its send
     * button dismisses it.
     */
    private BottomSheetDialog dialog;
    private SharedPreferences preferences;

    public List<CommentInfo> getItem_data() {return item_data;}

    public void stopImageLoading(){
        imageLoader.stop();
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the adapter and the
     * caller keep sharing one list object.
     */
    public void setItem_data(List<CommentInfo> _item_data) {
        this.item_data.clear();
        this.item_data.addAll(_item_data);
        notifyDataSetChanged();
    }

    public void addItem_data(List<CommentInfo> _item_data) {
        this.item_data.addAll(_item_data);
        notifyDataSetChanged();
    }
    /**
     * Inserts the batch at the front and keeps its order: with [A, B] shown, adding [X, Y] gives
     * [X, Y, A, B].
     */
    public void addItem_data_first(List<CommentInfo> _item_data) {
        this.item_data.addAll(0, _item_data);
        notifyDataSetChanged();
    }
    /**
     * Removes the first element equal to the given comment; if none matches, the list is unchanged
     * but the view is still refreshed.
     */
    public void deleteItem_data(CommentInfo _item) {
        this.item_data.remove(_item);
        notifyDataSetChanged();
    }

    public Sub_cat_Adapter_UploadImage_Detail(Context context, List<CommentInfo> item_data,int mResource) {
        this.mResource = mResource;
        StrictMode.ThreadPolicy st = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(st);
        this.context = context;
        this.item_data = item_data;
        // Process-wide loader singleton, used here only by stopImageLoading.
        imageLoader= ImageLoader.getInstance();
    }

    //给接口变量赋值
    public void setListeners(ClickInterface _interface){
        interface_obj = _interface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent so layout params resolve, but does not attach, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(mResource,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CommentInfo itemCommentInfo = item_data.get(position);
        holder.btnNickname.setText(itemCommentInfo.getUser_name());          //用户昵称
        holder.tvCreateTime.setText(itemCommentInfo.getCreate_date());                         //评论时间
        holder.tvComment.setText(itemCommentInfo.getContent());                                      //评论内容
        // The stored avatar value is appended to the fixed base URL.
        String avatarUrl = Constant.BASE_URL_USER_AVATAR + itemCommentInfo.getAvatar();
        Glide.with(context).load(avatarUrl).into(holder.imvAvatar);          //用户头像
        holder.itemView.setOnLongClickListener(v -> {
            // The uid is read when the press happens, not at bind time, so logging in or out after
            // the row was bound is respected.
            int curUid = LoginManager.getInstance(context).getCurUid();
            if (curUid != 0) {   // 登录后即可长按删除
                if (curUid == itemCommentInfo.getUser_uid()) {  // 仅可以删除自己的评论
                    new UIActionSheetDialog.ListIOSBuilder(context)
                    .addItems(R.array.arrays_items_delete_action)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            // Deletes on the server first; the row is removed only inside the
                            // callback, and the result's contents are not examined.
                            LoginManager.getInstance(context).deleteComment(itemCommentInfo.getId(), new CallBackCommon() {
                                @Override
                                public void updateCommon(Result result) {
                                    deleteItem_data(itemCommentInfo);
                                }
                            });
                        }
                    }).create()
                    .setDimAmount(0.6f)
                    .setAlpha(1f)
                    .show();
                    // Consumed, so lifting the finger does not also open the reply dialog.
                    return true;
                }
            }
            // Left unconsumed on other comments, so lifting the finger runs the click listener
            // below.
            return false;
        });
        // Every row opens the reply box on tap, including rows the user cannot delete.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(itemCommentInfo,holder.rc);
            }
        });
        holder.btnNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherUserInfoActivity.class);
                // The author's uid is passed under the extra key otherUid.
                intent.putExtra("otherUid", itemCommentInfo.getUser_uid());
                context.startActivity(intent);
            }
        });
        // Clearing first matters because holders are reused: without it, a comment with no replies
        // would show the previous comment's replies. showReplyDialog also relies on a null adapter
        // meaning the row has no reply list yet.
        holder.rc.setAdapter(null);
        if (itemCommentInfo.getChildren() != null && !itemCommentInfo.getChildren().isEmpty()) {
            initRecyclerView(holder.rc, itemCommentInfo.getChildren());
        }

    }
    /**
     * Builds a fresh vertical reply list and adapter for one comment; it runs on bind and again
     * when the first reply to a comment is posted.
     */
    private void initRecyclerView(RecyclerView rc, List<CommentInfo> comments) {
        rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        Sub_cat_Adapter_UploadImage_Detail_Reply adapter = new Sub_cat_Adapter_UploadImage_Detail_Reply(context);
        rc.setAdapter(adapter);
        adapter.addAll(comments);
    }
    @Override
    public int getItemCount() {
        return item_data != null ? item_data.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        Button btnNickname;
        TextView tvCreateTime, tvComment;
        ImageView imvAvatar;
        RecyclerView rc;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            btnNickname = itemView.findViewById(R.id.btn_nickname);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            imvAvatar = itemView.findViewById(R.id.iv_mine_icon);
            tvComment = itemView.findViewById(R.id.tv_comment);
            rc = itemView.findViewById(R.id.rc_comments);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
        private void initClick(){
        }
    }

    public interface ClickInterface{
        public void recItemClick(UploadImage obj);
        public void recItemLongClick(UploadImage obj);
    }

    /**
     * Builds a new bottom-sheet reply box on each call, wires the send button and a text watcher
     * to that box's own views, then shows it with the input focused.
     */
    private void showReplyDialog(CommentInfo commentInfo, RecyclerView rc) {
        dialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
        View inflate = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = inflate.findViewById(R.id.dialog_comment_et);
        Button bt_comment = inflate.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("回复 " + commentInfo.getUser_name() + " 的评论:");
        dialog.setContentView(inflate);
        //评论框文字有变化 就变颜色 无则灰色
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected with a toast, which leaves
                // the dialog open.
                String reply = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(reply)) {
                    dialog.dismiss();
                    int curUid = LoginManager.getInstance(context).getCurUid();
                    dialog.dismiss();
                    // Sends the reply with this comment's id and its author's uid; the reply
                    // adapter passes a reply's parent id and author uid in the same positions.
                    LoginManager.getInstance(context).addComment("", reply, curUid, commentInfo.getNews_id(), commentInfo.getId(), commentInfo.getUser_uid(), new CallBackComment() {
                        @Override
                        public void updateComment(Result<CommentInfo> result) {
                            List<CommentInfo> list = new ArrayList<>();
                            list.add(result.getData());
                            // A null adapter means this row had no replies yet, so the new reply
                            // becomes the comment's child list (later rebinds then show it) and a
                            // reply list is built. Otherwise the reply is prepended to the
                            // existing list.
                            if (rc.getAdapter() == null) {
                                commentInfo.setChildren(list);
                                initRecyclerView(rc, list);
                            } else {
                                ((Sub_cat_Adapter_UploadImage_Detail_Reply)rc.getAdapter()).addAlltoFirst(list);
                            }
                            Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The colour follows the raw, untrimmed length: "ab" keeps the button grey and
                // "abc" turns it primary. Whether a send goes through is decided separately, by
                // the trimmed check in the click handler.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.show();
        // Focus is requested after show, so the input is ready for typing as soon as the sheet
        // opens.
        commentText.setFocusable(true);
        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
    }
}
