package com.callelin.app6.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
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
public class Sub_cat_Adapter_UploadImage_List extends RecyclerView.Adapter<Sub_cat_Adapter_UploadImage_List.MyViewHolder> {

    private List<UploadImage> item_data;
    private int mResource = 0;
    private Context context;

    public Sub_cat_Adapter_UploadImage_List(Context context, List<UploadImage> item_data, int Resource) {
        this.context = context;
        this.item_data = item_data;
        mResource = Resource;
    }

    public void setItem_data(List<UploadImage> item_data) {
        this.item_data.clear();
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    public void addItem_data(List<UploadImage> item_data) {
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(mResource, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UploadImage data = item_data.get(position);
        Glide.with(context).load(Constant.BASE_URL_USER_AVATAR + data.getAvatar()).into(holder.iv_user_icon);
        Glide.with(context).load(Constant.BASE_URL_UPLOAD_IMAGES + "/" + data.getUpload_image()).into(holder.img);
        holder.txt_user_name.setText(data.getUser_name());
        holder.txt_create_time.setText(data.getCreate_date());
        holder.txt_like_number.setText(data.getUp_number() + "");
        holder.txt_comment_number.setText(data.getComment_number() + "");
        holder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager loginManager = LoginManager.getInstance(context);
                if (!loginManager.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                loginManager.upToImage(data.getId(), loginManager.getCurUid(), new CallBackUpToImage() {
                    @Override
                    public void upToImage(Result<UploadImage> result) {
                        data.setUp_number(result.getData().getUp_number());
                        holder.txt_like_number.setText(data.getUp_number() + "");
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return item_data != null ? item_data.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_user_name, txt_create_time, txt_like_number, txt_comment_number;
        ImageView iv_user_icon, img, likeImg;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_icon = itemView.findViewById(R.id.iv_user_icon);
            img = itemView.findViewById(R.id.subcat_img);
            likeImg = itemView.findViewById(R.id.like_img);
            txt_user_name = itemView.findViewById(R.id.txt_user_name);
            txt_create_time = itemView.findViewById(R.id.txt_create_time);
            txt_like_number = itemView.findViewById(R.id.txt_like_number);
            txt_comment_number = itemView.findViewById(R.id.txt_comment_number);
        }
    }
}
