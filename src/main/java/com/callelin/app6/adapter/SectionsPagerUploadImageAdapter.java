/*
 * Supplies the tabs of the uploaded-image screen, each a sub-fragment fixed to one listing mode by
 * its position. Titles and the tab count come from the upload_image_tab string array.
 */
package com.callelin.app6.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callelin.app6.R;
import com.callelin.app6.fragment.UploadImageSubFragment;

public class SectionsPagerUploadImageAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    String[] titleNames;

    public SectionsPagerUploadImageAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        titleNames = context.getResources().getStringArray(R.array.upload_image_tab);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 each choose their own mode; position 3 and any later one fall through
        // to the last mode.
        if(position==0){
            return new UploadImageSubFragment(UploadImageSubFragment.UploadImageByImageForCreateTime);
        }if(position==1){
            return new UploadImageSubFragment(UploadImageSubFragment.UploadImageByImageForUp_number);
        }if(position==2){
            return new UploadImageSubFragment(UploadImageSubFragment.UploadImageByUserForFans);
        }else{
            return new UploadImageSubFragment(UploadImageSubFragment.UploadImageByUserForUpload_image_number);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleNames[position];
    }

    @Override
    public int getCount() {
        // The array length sets the tab count, so with more than four titles the extra tabs repeat
        // the last mode.
        return titleNames.length;
    }
}
