package com.callelin.app6.adapter;

import android.content.Context;

import com.callelin.app6.model.UploadImage;

import java.util.List;

/**
 * Horizontal strip of one user's uploaded pictures inside a user row.
 */
public class Sub_cat_Adapter_Upload_UserInfo extends Sub_cat_Adapter_UploadImage {

    public Sub_cat_Adapter_Upload_UserInfo(Context context, List<UploadImage> item_data, int Resource) {
        super(context, item_data, Resource);
    }
}
