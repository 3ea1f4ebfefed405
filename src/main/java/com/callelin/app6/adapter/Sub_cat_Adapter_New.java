/*
 * Grid adapter that binds image models to a caller-supplied item layout and hands each image to
 * the shared Universal Image Loader instance. The showLocal flag switches every row's source
 * between two places: a file URI built from the model's image id on local storage, or a remote URL
 * made of the base image URL plus the model's image name. The data list is the caller's own list
 * object, and setItem_data and addItem_data change it in place.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.R;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of category pictures loaded through Universal Image Loader: the server's line art, or with
 * setShowLocal(true) the paintings saved on this device.
 */
public class Sub_cat_Adapter_New extends RecyclerView.Adapter<Sub_cat_Adapter_New.MyViewHolder> {

    private List<ImagesModel> item_data;
    private int mResource;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Read at bind time only. After changing it, the caller must notify the adapter for rows
     * already shown to switch source.
     */
    private boolean showLocal = false;

    public Sub_cat_Adapter_New(Context context, List<ImagesModel> item_data, int Resource) {
        this.context = context;
        this.item_data = item_data;
        mResource = Resource;
        imageLoader = ImageLoader.getInstance();
    }

    public List<ImagesModel> getItem_data() {
        return item_data;
    }

    public void setItem_data(List<ImagesModel> item_data) {
        // Clears and refills the constructor's list in place, so a caller holding that list sees
        // the new contents.
        this.item_data.clear();
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    public void addItem_data(List<ImagesModel> item_data) {
        this.item_data.addAll(item_data);
        notifyDataSetChanged();
    }

    public void setShowLocal(boolean showLocal) {
        this.showLocal = showLocal;
    }

    public void stopImageLoading() {
        // Stops the tasks of the loader singleton, so loads started elsewhere through
        // ImageLoader.getInstance stop too.
        imageLoader.stop();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(mResource, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ImagesModel data = item_data.get(position);
        // Clears the recycled image first, so the row does not show the previous item's picture
        // while the new one loads.
        holder.img.setImageDrawable(null);
        String url = showLocal
                ? "file://" + FileUtils.getlocalFile(data.getImageId().toString(), context).getAbsolutePath()
                : Constant.BASE_IMAGE_URL + "/" + data.getImage();
        imageLoader.displayImage(url, holder.img);
    }

    @Override
    public int getItemCount() {
        return item_data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.subcat_img);
        }
    }
}
