package com.callelin.app6.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.callelin.app6.activity.ui.login.LoginActivity;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.utils.CallBackUpToImage;
import com.callelin.app6.utils.LoginManager;

import java.util.List;

/**
 * Full-width feed of uploaded pictures: author, date, picture, like and comment counts. Tapping
 * the like mark likes the picture (logging in first when nobody is).
 */
public class Sub_cat_Adapter_UploadImage_List extends Sub_cat_Adapter_UploadImage_User {

    public Sub_cat_Adapter_UploadImage_List(Context context, List<UploadImage> item_data, int Resource) {
        super(context, item_data, Resource);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UploadImage data = item_data.get(position);
        Glide.with(context).load(Constant.BASE_URL_USER_AVATAR + data.getAvatar()).into(holder.iv_user_icon);
        holder.txt_create_time.setText(data.getCreate_date());
        holder.txt_comment_number.setText(data.getComment_number() + "");
        holder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(context, data, holder.txt_like_number);
            }
        });
    }

    /**
     * Likes the picture and shows its new count in txt_like_number; opens the login screen instead
     * when nobody is logged in.
     */
    public static void like(Context context, UploadImage data, TextView txt_like_number) {
        LoginManager loginManager = LoginManager.getInstance(context);
        if (!loginManager.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        loginManager.upToImage(data.getId(), loginManager.getCurUid(), new CallBackUpToImage() {
            @Override
            public void upToImage(Result<UploadImage> result) {
                data.setUp_number(result.getData().getUp_number());
                txt_like_number.setText(data.getUp_number() + "");
            }
        });
    }
}
