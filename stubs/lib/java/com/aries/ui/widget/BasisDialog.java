// Stand-in for the UIWidget library's (com.aries.ui.widget) BasisDialog, written from the app's callers:
// a Dialog whose dim amount and window alpha can be set in a chain before show().
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class BasisDialog extends Dialog {

    public BasisDialog(Context context) {
        super(context);
    }

    public BasisDialog setDimAmount(float dimAmount) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(dimAmount);
        return this;
    }

    public BasisDialog setAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        return this;
    }
}
