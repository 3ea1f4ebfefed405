/*
 * Displays uploaded images, one row per UploadImage, using a row layout the caller passes in. Each
 * bind clears the image view and starts an asynchronous load from the upload URL through the
 * shared ImageLoader, showing a progress bar until the load ends; it also fills in the like and
 * comment counts. Taps and long presses hand the row's item to the ClickInterface set by
 * setListeners. The set, add and delete methods modify the item list in place, and each is
 * followed by a full refresh.
 */
package com.callelin.app6.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.R;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.UploadImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class Sub_Adapter_my_uploadImage_List extends RecyclerView.Adapter<Sub_Adapter_my_uploadImage_List.MyViewHolder> {

    private List<UploadImage> item_data;
    /**
     * Layout id for every row, supplied by the caller; it must contain the progress, subcat_img,
     * like_img and count views that the holder looks up.
     */
    private int mResource = 0;
    private SharedPreferences preferences;
    private Context context;
    private ClickInterface interface_obj;
    private ImageLoader imageLoader;

    public Context getContext() {
        return context;
    }

    public List<UploadImage> getItem_data() {
        return item_data;
    }

    /**
     * ImageLoader.getInstance returns one shared loader, so stopping it halts loads started by any
     * user of that loader, not only this list.
     */
    public void stopImageLoading(){
        imageLoader.stop();
    }

    /**
     * Copies into the list held since construction instead of replacing it, so any other holder of
     * that list instance sees the change too.
     */
    public void setItem_data(List<UploadImage> item_data) {
        this.item_data.clear();
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    public void deleteItem_data(UploadImage item_data) {
        this.item_data.remove(item_data);
        notifyDataSetChanged();
    }
    public void addItem_data(List<UploadImage> item_data) {
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    public Sub_Adapter_my_uploadImage_List(Context context, List<UploadImage> item_data ,int Resource){

        mResource = Resource;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);


        this.context = context;
        this.item_data = item_data;

        imageLoader =  ImageLoader.getInstance();
    }

    public void setListeners(ClickInterface interface_obj) {
        this.interface_obj = interface_obj;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                    .inflate(mResource, parent,
                            false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        UploadImage data = item_data.get(position);


        // Clears the previous picture of a recycled row so it does not show while the new image
        // loads.
        holder.img.setImageDrawable(null);
        // The URL is the upload base, then a slash, then the item's file name.
        imageLoader.displayImage(Constant.BASE_URL_UPLOAD_IMAGES+"/"+item_data.get(position).getUpload_image(), holder.img, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.progress.setVisibility(View.GONE);
                Throwable cause = failReason.getCause();
                // Logs the underlying exception message when there is one, otherwise the failure
                // type; appending an empty string turns either into a String.
                Log.e("img_not_found", (cause != null ? cause.getMessage() : failReason.getType()) + "");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.progress.setVisibility(View.GONE);
            }
        });
        // The counts are objects converted with toString, so both must be non-null for the row to
        // bind.
        holder.txt_like_number.setText(data.getUp_number().toString());
        holder.txt_comment_number.setText(data.getComment_number().toString());
    }

    @Override
    public int getItemCount() {
        if(item_data != null) {
            return item_data.size();
        }else{
            return 0;
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView  txt_like_number, txt_comment_number;
        ImageView img,likeImg;
        ProgressBar progress;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            progress = itemView.findViewById(R.id.progress);
            img = itemView.findViewById(R.id.subcat_img);
            likeImg = itemView.findViewById(R.id.like_img);
            txt_like_number = itemView.findViewById(R.id.txt_like_number);
            txt_comment_number = itemView.findViewById(R.id.txt_comment_number);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);




        }

        @Override
        public void onClick(View view) {
            if (interface_obj != null) {
                // getAdapterPosition gives the row's current place in the adapter, which picks the
                // item handed to the listener.
                interface_obj.recItemClick(item_data.get(getAdapterPosition()));
            }
        }
        @Override
        public boolean onLongClick(View view) {
            if (interface_obj != null) {
                interface_obj.recItemLongClick(item_data.get(getAdapterPosition()));
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }



    /**
     * Callbacks receive the UploadImage of the tapped row rather than its position.
     */
    public interface ClickInterface {

        void recItemClick(UploadImage data);

        void recItemLongClick(UploadImage data);
    }
}
