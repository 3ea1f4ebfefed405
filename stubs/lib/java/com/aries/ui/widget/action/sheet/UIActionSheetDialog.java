// Stand-in for the UIWidget library's (com.aries.ui.widget.action.sheet) UIActionSheetDialog, written
// from the app's callers: a sheet at the bottom of the screen with rows from a string array and a
// cancel row (ListIOSBuilder) or icon + text cells (GridBuilder); a tap reports the row and dismisses.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog {

    private UIActionSheetDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<T extends Builder<T>> {
        final Context mContext;
        final List<CharSequence> mTexts = new ArrayList<>();
        final List<Integer> mIcons = new ArrayList<>();
        CharSequence mTitle;
        int mTextColor = Color.BLACK;
        float mTextSize = 16;
        boolean mClickBackground = true;
        OnItemClickListener mListener;
        DialogInterface.OnShowListener mShowListener;

        Builder(Context context) {
            mContext = context;
        }

        public T setItemsTextColorResource(@ColorRes int color) {
            mTextColor = ContextCompat.getColor(mContext, color);
            return (T) this;
        }

        /** A null title shows none. */
        public T setTitle(CharSequence title) {
            mTitle = title;
            return (T) this;
        }

        public T setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return (T) this;
        }

        abstract void addContent(UIActionSheetDialog dialog, LinearLayout root);

        public UIActionSheetDialog create() {
            UIActionSheetDialog dialog = new UIActionSheetDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            if (mTitle != null) {
                TextView title = text(mTitle, 14);
                title.setTextColor(Color.GRAY);
                root.addView(title);
            }
            addContent(dialog, root);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mShowListener != null) dialog.setOnShowListener(mShowListener);
            return dialog;
        }

        TextView text(CharSequence text, float size) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(mTextColor);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER);
            int pad = dp(12);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        /** A tap on the view reports position (none when negative) and dismisses the dialog. */
        void clickable(View view, final UIActionSheetDialog dialog, final int position) {
            if (mClickBackground) view.setBackgroundResource(android.R.drawable.list_selector_background);
            view.setOnClickListener(v -> {
                if (position >= 0 && mListener != null) mListener.onClick(dialog, v, position);
                dialog.dismiss();
            });
        }

        int dp(float dp) {
            return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class ListIOSBuilder extends Builder<ListIOSBuilder> {
        private CharSequence mCancel;

        public ListIOSBuilder(Context context) {
            super(context);
        }

        public ListIOSBuilder addItems(@ArrayRes int items) {
            Collections.addAll(mTexts, mContext.getResources().getTextArray(items));
            return this;
        }

        public ListIOSBuilder setCancel(@StringRes int cancel) {
            mCancel = mContext.getString(cancel);
            return this;
        }

        @Override
        void addContent(UIActionSheetDialog dialog, LinearLayout root) {
            for (int i = 0; i < mTexts.size(); i++) {
                TextView row = text(mTexts.get(i), mTextSize);
                clickable(row, dialog, i);
                root.addView(row);
            }
            if (mCancel != null) {
                TextView cancel = text(mCancel, mTextSize);
                clickable(cancel, dialog, -1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(8);
                root.addView(cancel, params);
            }
        }
    }

    public static class GridBuilder extends Builder<GridBuilder> {
        private int mNumColumns = 4;
        private int mImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public GridBuilder(Context context) {
            super(context);
        }

        public GridBuilder addItem(String text, @DrawableRes int icon) {
            mTexts.add(text);
            mIcons.add(icon);
            return this;
        }

        public GridBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            mShowListener = listener;
            return this;
        }

        public GridBuilder setNumColumns(int numColumns) {
            mNumColumns = numColumns;
            return this;
        }

        public GridBuilder setItemsTextSize(float size) {
            mTextSize = size;
            return this;
        }

        public GridBuilder setItemsImageWidth(int width) {
            mImageWidth = width;
            return this;
        }

        public GridBuilder setItemsImageHeight(int height) {
            mImageHeight = height;
            return this;
        }

        public GridBuilder setItemsClickBackgroundEnable(boolean enable) {
            mClickBackground = enable;
            return this;
        }

        @Override
        void addContent(UIActionSheetDialog dialog, LinearLayout root) {
            LinearLayout line = null;
            for (int i = 0; i < mTexts.size(); i++) {
                if (i % mNumColumns == 0) {
                    line = new LinearLayout(mContext);
                    line.setWeightSum(mNumColumns);
                    root.addView(line);
                }
                LinearLayout cell = new LinearLayout(mContext);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView icon = new ImageView(mContext);
                icon.setImageResource(mIcons.get(i));
                cell.addView(icon, new LinearLayout.LayoutParams(mImageWidth, mImageHeight));
                cell.addView(text(mTexts.get(i), mTextSize));
                clickable(cell, dialog, i);
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
