/*
 * Shows one uploaded picture with its like count as a list header, above a paged comment list, and
 * posts new top-level comments. initData reads the picture from the intent, and initWidget,
 * loadComments and sendComment all read it through uploadImage. Paging shares pageIndex:
 * processLogic fetches page 1, and each load-more raises the index and fetches the next page.
 * onNext appends the page and turns load-more off once the server's page count is reached. Sending
 * needs a login and puts the comment the server returns at the top of the list.
 */
package com.callelin.app6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage_Detail;
import com.callelin.app6.adapter.Sub_cat_Adapter_UploadImage_List;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.network.RequestManagerUser;
import com.callelin.app6.utils.CallBackComment;
import com.callelin.app6.utils.LoginManager;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One uploaded picture from the "uploadImage" extra: the picture and its likes above its paged
 * comments, with a box below to add a top-level comment.
 */
public class UploadImageDetailActivity extends BaseActivity {

    /**
     * Page size sent to getCommentById and handed to refreshComplete.
     */
    int REQUEST_COUNT = 10;
    /**
     * One-based page number; the first request asks for page 1 and each load-more raises it before
     * asking.
     */
    private int pageIndex = 1;
    private UploadImage uploadImage;
    private LRecyclerView lRecyclerView;
    private Sub_cat_Adapter_UploadImage_Detail commentAdapter;
    private TextView txtLikeNumber;
    private EditText etComment;

    @Override
    protected int getContentId() {
        return R.layout.activity_upload_image_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Kept in a field so the header, the comment requests and new comments all use the same
        // picture.
        uploadImage = (UploadImage) getIntent().getSerializableExtra("uploadImage");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here rather than in the calls after it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The header is added to the LRecyclerViewAdapter below, so the picture scrolls together
        // with the comments.
        View headView = LayoutInflater.from(this).inflate(R.layout.upload_detail_header, null);
        ImageView img = headView.findViewById(R.id.subcat_img);
        // URL example: base + "/" + the stored file name of the picture.
        Glide.with(this).load(Constant.BASE_URL_UPLOAD_IMAGES + "/" + uploadImage.getUpload_image()).into(img);
        txtLikeNumber = headView.findViewById(R.id.txt_like_number);
        // Appending "" makes the count a String, so setText shows the number instead of treating
        // it as a resource id.
        txtLikeNumber.setText(uploadImage.getUp_number() + "");
        headView.findViewById(R.id.like_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking reuses the list adapter's static like, which is handed the TextView so it
                // can show the new count.
                Sub_cat_Adapter_UploadImage_List.like(UploadImageDetailActivity.this, uploadImage, txtLikeNumber);
            }
        });

        // Starts empty; loadComments appends each page as it arrives.
        commentAdapter = new Sub_cat_Adapter_UploadImage_Detail(this, new ArrayList<CommentInfo>(), R.layout.subcat_item_comment);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
        lRecyclerViewAdapter.addHeaderView(headView);
        lRecyclerView = findViewById(R.id.rc_comment_list);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Only load-more paging is used; pulling down does not reload.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });

        etComment = findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadComments();
    }

    private void loadComments() {
        // Fetches page pageIndex of at most REQUEST_COUNT comments for this picture on the io
        // scheduler and delivers it on the main thread.
        RequestManagerUser.getInstance().getRequestService().getCommentById(uploadImage.getId(), pageIndex, REQUEST_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CommentInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<CommentInfo>> result) {
                        commentAdapter.addItem_data(result.getData());
                        // Ends the load-more state so the list accepts the next load-more.
                        lRecyclerView.refreshComplete(REQUEST_COUNT);
                        // Example: with pageCount 3, pages 1, 2 and 3 load, and after page 3 the
                        // check 3 <= 3 stops further loads. With pageCount 0, load-more stops
                        // after the first page.
                        if (result.getPageCount() <= pageIndex) {
                            lRecyclerView.setNoMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void sendComment() {
        // Trimmed, so text of only spaces counts as empty and nothing is sent.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LoginManager loginManager = LoginManager.getInstance(this);
        if (!loginManager.isLogin()) {
            // Without a login the LoginActivity opens and the typed text stays in the box.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // A top-level comment has no parent (0) and answers the author of the picture.
        loginManager.addComment("", content, loginManager.getCurUid(), uploadImage.getId(), 0, uploadImage.getUser_uid(), new CallBackComment() {
            @Override
            public void updateComment(Result<CommentInfo> result) {
                List<CommentInfo> list = new ArrayList<>();
                list.add(result.getData());
                // The new comment goes first, and the box is cleared only once the server has
                // answered.
                commentAdapter.addItem_data_first(list);
                etComment.setText("");
            }
        });
    }
}
