/*
 * Shows one notice read from the intent. initData stores the MessageInfo, and initWidget writes
 * its title, formatted creation date and content into three text views, so initData must run
 * before initWidget.
 */
package com.callelin.app6.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.utils.TimeUtil;

import java.util.Objects;

/**
 * One public notice in full, from the "messageInfo" extra.
 */
public class MessageDetailActivity extends BaseActivity {

    private MessageInfo messageInfo;

    @Override
    protected int getContentId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws at once if no action bar was set, rather than failing on a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The title is hidden here because the message title is shown in the body.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes the screen; there is no state to save.
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_message_title)).setText(messageInfo.getTitle());
        ((TextView) findViewById(R.id.tv_message_time)).setText(TimeUtil.timeFormat(messageInfo.getCreate_date()));
        ((TextView) findViewById(R.id.tv_message_content)).setText(messageInfo.getContent());
    }
}
