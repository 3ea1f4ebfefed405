/*
 * Adds the author name and like count to the base picture binding, so its layout must provide
 * txt_user_name and txt_like_number.
 */
package com.callelin.app6.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callelin.app6.model.UploadImage;

import java.util.List;

/**
 * Grid of everybody's uploaded pictures on a ranking tab: picture, author and like count.
 */
public class Sub_cat_Adapter_UploadImage_User extends Sub_cat_Adapter_UploadImage {

    public Sub_cat_Adapter_UploadImage_User(Context context, List<UploadImage> item_data, int Resource) {
        super(context, item_data, Resource);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The base call loads the picture first; this override only adds the text fields.
        super.onBindViewHolder(holder, position);
        UploadImage data = item_data.get(position);
        holder.txt_user_name.setText(data.getUser_name());
        holder.txt_like_number.setText(data.getUp_number() + "");
    }
}
