/*
 * Binds the replies under one top-level comment; each row shows the replier, the fixed label 回复了
 * and the user replied to, plus an avatar, time and text. The row list lives in ListBaseAdapter,
 * which supplies mDataList, mContext and the add and remove helpers used here. Tapping a reply
 * opens a bottom-sheet box that posts a new reply under the same parent and prepends it.
 * Long-pressing your own reply deletes it through LoginManager, and each name button opens that
 * user's profile.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.activity.OtherUserInfoActivity;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.utils.CallBackComment;
import com.callelin.app6.utils.CallBackCommon;
import com.callelin.app6.utils.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情评论模块中的回复二级 RecyclerView适配器
 */
public class Sub_cat_Adapter_UploadImage_Detail_Reply extends ListBaseAdapter<CommentInfo> {

    /**
     * The reply dialog opened most recently; each showReplyDialog call replaces it, and the send
     * handler dismisses whatever it holds at the moment of the press.
     */
    private BottomSheetDialog dialog;

    /**
     * Starts empty for each parent comment; the parent adapter fills it with addAll right after
     * setting it on the nested list.
     */
    public Sub_cat_Adapter_UploadImage_Detail_Reply(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Layout for each reply row; it must provide every id looked up in onBindItemHolder.
        return R.layout.subcat_item_comment_reply;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Views are fetched through holder.getView on each bind rather than kept in fields.
        CommentInfo itemCommentInfo = mDataList.get(position);
        Button btnNickname = holder.getView(R.id.btn_nickname);
        Button btnOtherNickname = holder.getView(R.id.btn_other_nickname);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TextView tvCreateTime = holder.getView(R.id.tv_create_time);
        ImageView imvAvatar = holder.getView(R.id.iv_mine_icon);
        TextView tvComment = holder.getView(R.id.tv_comment);

        // Uses the same avatar rule as top-level comments: the fixed base URL followed by the
        // stored value.
        String avatarUrl = Constant.BASE_URL_USER_AVATAR + itemCommentInfo.getAvatar();
        Glide.with(mContext).load(avatarUrl).into(imvAvatar);          //用户头像
        btnNickname.setText(itemCommentInfo.getUser_name());
        btnOtherNickname.setText(itemCommentInfo.getOther_user_name());
        tvNickname.setText("回复了");
        tvCreateTime.setText(itemCommentInfo.getCreate_date());                         //评论时间
        tvComment.setText(itemCommentInfo.getContent());                                      //评论内容

        btnNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                intent.putExtra("otherUid", itemCommentInfo.getUser_uid());
                mContext.startActivity(intent);
            }
        });
        // Opens the profile of the user being replied to, not the author, using the same otherUid
        // extra.
        btnOtherNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                intent.putExtra("otherUid", itemCommentInfo.getOther_user_uid());
                mContext.startActivity(intent);
            }
        });
        // Same rule as top-level comments: the user must be logged in (uid not 0) and the author
        // of the reply. Only the author's long press is consumed; on other replies the click
        // listener runs after it.
        holder.itemView.setOnLongClickListener(v -> {
            int curUid = LoginManager.getInstance(mContext).getCurUid();
            if (curUid != 0) {   // 登录后即可长按删除
                if (curUid == itemCommentInfo.getUser_uid()) {  // 仅可以删除自己的评论
                    new UIActionSheetDialog.ListIOSBuilder(mContext)
                    .addItems(R.array.arrays_items_delete_action)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            LoginManager.getInstance(mContext).deleteComment(itemCommentInfo.getId(), new CallBackCommon() {
                                @Override
                                public void updateCommon(Result result) {
                                    // Removed only after the server callback, through the base
                                    // adapter's remove, without checking the result.
                                    remove(itemCommentInfo);
                                }
                            });
                        }
                    }).create()
                    .setDimAmount(0.6f)
                    .setAlpha(1f)
                    .show();
                    return true;
                }
            }
            return false;
        });
        // Every reply row opens the reply box on tap, including the user's own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(itemCommentInfo);
            }
        });
    }
    @Override
    public void onViewRecycled(SuperViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Works like the parent adapter's reply box, but the new reply is always prepended here,
     * because this list already exists.
     */
    private void showReplyDialog(CommentInfo commentInfo) {
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetEdit);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = inflate.findViewById(R.id.dialog_comment_et);
        Button bt_comment = inflate.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("回复 " + commentInfo.getUser_name() + " 的评论:");
        dialog.setContentView(inflate);
        //评论框文字有变化 就变颜色 无则灰色
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply = commentText.getText().toString().trim();
                // Rejects whitespace-only input with a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(reply)) {
                    dialog.dismiss();
                    int curUid = LoginManager.getInstance(mContext).getCurUid();

                    // The tapped reply's author becomes the user replied to.
                    int otherUid = commentInfo.getUser_uid();
                    dialog.dismiss();
                    // Passes the tapped reply's parent id, not its own id, so the new reply is
                    // posted against the same parent as the tapped one.
                    LoginManager.getInstance(mContext).addComment("", reply, curUid, commentInfo.getNews_id(), commentInfo.getParent_id(), otherUid, new CallBackComment() {
                        @Override
                        public void updateComment(Result<CommentInfo> result) {
                            List<CommentInfo> list = new ArrayList<>();
                            list.add(result.getData());
                            // Prepends locally, so the newest reply appears first in this list
                            // without a reload.
                            addAlltoFirst(list);
                            Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button colour tracks an untrimmed length above two characters, so "abc"
                // turns it primary; the colour does not decide whether sending is allowed.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.show();
        // Focus is requested after show, so typing can start at once.
        commentText.setFocusable(true);
        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
    }
}
