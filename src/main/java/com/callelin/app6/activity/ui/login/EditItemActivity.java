/*
 * Edits one profile value in a layout the caller chooses. buildIntent packs the title, the layout
 * id and the starting value as extras. The layout id is read before super.onCreate so getContentId
 * can return it, and it also decides which user field save writes. save checks the value, writes
 * it into LoginManager's user object, sends it with updateUser and closes the screen when the
 * callback comes.
 */
package com.callelin.app6.activity.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseActivity;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.utils.CallBackLogin;
import com.callelin.app6.utils.LoginManager;

/**
 * Edits one profile field in the layout it is given. An EditText tag, when the layout sets one,
 * is the pattern the value must match (its hint tells the rule).
 */
public class EditItemActivity extends BaseActivity {
    /**
     * Extra keys are shared by buildIntent and the reads in this class.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LAYOUT = "layout";
    private static final String EXTRA_VALUE = "value";
    /**
     * Picks both the content layout and the field that save changes.
     */
    int layoutResId;
    EditText etValue;

    public static Intent buildIntent(Context context, String title, int layoutResId, String initialValue) {
        Intent intent = new Intent(context, EditItemActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LAYOUT, layoutResId);
        intent.putExtra(EXTRA_VALUE, initialValue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set if the base class asks
        // getContentId during creation. With no extra, the name layout is used.
        layoutResId = getIntent().getIntExtra(EXTRA_LAYOUT, R.layout.edit_personname);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return layoutResId;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        etValue = findViewById(R.id.et_value);
        etValue.setText(getIntent().getStringExtra(EXTRA_VALUE));
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String value = etValue.getText().toString().trim();
        // The value is trimmed first, so all-blank input is refused.
        if (value.isEmpty()) {
            Toast.makeText(this, R.string.value_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: with tag "[0-9]+", "123" passes and "12a" fails, because String.matches needs
        // the whole value to fit; the hint is shown as the reason.
        Object pattern = etValue.getTag();
        if (pattern != null && !value.matches(pattern.toString())) {
            Toast.makeText(this, etValue.getHint(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The new value is set on the object LoginManager holds before the server has answered.
        UserInfo userInfo = LoginManager.getInstance(this).getUserInfo();
        if (layoutResId == R.layout.edit_phone) {
            userInfo.setPhone(value);
        } else if (layoutResId == R.layout.edit_regexp_signature) {
            userInfo.setSignature(value);
        } else if (layoutResId == R.layout.edit_regexp_password) {
            userInfo.setPassword(value);
        } else {
            userInfo.setUser_name(value);
        }
        LoginManager.getInstance(this).updateUser(userInfo, this, new CallBackLogin() {
            @Override
            public void updateUserInfo(Result<UserInfo> result) {
                // Closes on every callback, whatever the result holds.
                finish();
            }
        });
    }
}
