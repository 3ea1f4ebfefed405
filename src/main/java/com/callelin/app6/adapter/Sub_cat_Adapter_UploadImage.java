/*
 * Base grid adapter for uploaded pictures. It inflates a caller-chosen layout and, on bind, uses
 * Glide to load only the picture, from the upload base URL plus the image's file name. Subclasses
 * override onBindViewHolder, call this version first, and then fill the extra text and image
 * fields the holder has already looked up. The data list belongs to the caller, and setItem_data
 * and addItem_data change it in place.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.UploadImage;

import java.util.List;

/**
 * Grid of the current user's uploaded pictures. The other upload adapters extend it: the holder
 * finds every view they show, and a view the layout lacks stays null.
 */
public class Sub_cat_Adapter_UploadImage extends RecyclerView.Adapter<Sub_cat_Adapter_UploadImage.MyViewHolder> {

    /**
     * getItemCount accepts null here, but setItem_data and addItem_data need a non-null list.
     */
    protected List<UploadImage> item_data;
    private int mResource = 0;
    protected Context context;

    public Sub_cat_Adapter_UploadImage(Context context, List<UploadImage> item_data, int Resource) {
        this.context = context;
        this.item_data = item_data;
        mResource = Resource;
    }

    public List<UploadImage> getItem_data() {
        return item_data;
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
        // Example: upload image "a.png" loads BASE_URL_UPLOAD_IMAGES + "/a.png" into the picture
        // view.
        Glide.with(context).load(Constant.BASE_URL_UPLOAD_IMAGES + "/" + item_data.get(position).getUpload_image()).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return item_data != null ? item_data.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every field is looked up by id in whatever layout was inflated. Code must touch only
         * fields whose views that layout actually contains.
         */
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

    /**
     * Tap and long-press callbacks that carry the row's model.
     */
    public interface ClickInterface {

        void recItemClick(UploadImage data);

        void recItemLongClick(UploadImage data);
    }
}
