package com.callelin.app6.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.callelin.app6.R;

/**
 * Privacy consent dialog. Its views exist right after construction, as BaseMVPActivity.showPrivacy
 * looks them up before show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
    }
}
