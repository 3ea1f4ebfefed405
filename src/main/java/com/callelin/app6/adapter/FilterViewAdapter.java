/*
 * Lists texture or filter thumbnails from the ModelGetTextures singleton, and picks which list to
 * use once, at construction, from the type string. Each row shows the entry name and a small image
 * that Glide loads from the app's assets. A tap reads the entry at the holder's current position.
 * For the filter type it also turns the entry name into a PhotoFilter and calls the listener
 * before posting the event on the default EventBus, so the listener and event subscribers see the
 * same selection.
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
import com.callelin.app6.colorManager.ModelGetTextures;
import com.callelin.app6.colorManager.TextureInfo;
import com.callelin.app6.common.TextureFilterEvent;

import java.util.List;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * The textures ("texture") or the filters ("filter") with their thumbnails. A tap posts a
 * TextureFilterEvent; a filter entry's name is the PhotoFilter it stands for.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.MyViewHolder> {

    private Context context;
    private FilterListener filterListener;
    /**
     * Compared only with "filter". Any other value, null included, selects the model texture list
     * and skips the PhotoFilter lookup on tap.
     */
    private String type;
    private List<TextureInfo> list;

    public FilterViewAdapter(Context context, FilterListener filterListener, String type) {
        this.context = context;
        this.filterListener = filterListener;
        this.type = type;
        ModelGetTextures textures = ModelGetTextures.getInstance(context);
        list = "filter".equals(type) ? textures.getFilterTextureInfoList() : textures.getModelTextureInfoList();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TextureInfo info = list.get(position);
        holder.txt_filter_name.setText(info.name);
        // info.small is a file name relative to the assets images folder, which Glide reads
        // through the android_asset file URI.
        Glide.with(context).load("file:///android_asset/images/" + info.small).into(holder.img_filter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_filter;
        TextView txt_filter_name;

        MyViewHolder(View itemView) {
            super(itemView);
            img_filter = itemView.findViewById(R.id.img_filter);
            txt_filter_name = itemView.findViewById(R.id.txt_filter_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextureInfo info = list.get(getAdapterPosition());
                    PhotoFilter photoFilter = null;
                    if ("filter".equals(type)) {
                        // valueOf throws IllegalArgumentException unless the entry name equals a
                        // PhotoFilter constant exactly, so filter entry names must match the enum.
                        photoFilter = PhotoFilter.valueOf(info.name);
                        filterListener.onFilterSelected(photoFilter);
                    }
                    // Posted for both types, but photoFilter stays null for textures, so
                    // subscribers must check it before use.
                    EventBus.getDefault().post(new TextureFilterEvent(info, photoFilter, type));
                }
            });
        }
    }
}
