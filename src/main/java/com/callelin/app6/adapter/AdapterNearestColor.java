/*
 * Shows a list of swatches, each either a solid color tint or a circular picture loaded from the
 * app's assets, with a checkmark on selected entries. A tap on a row clears every selection flag,
 * marks the tapped entry, reports it to the listener set through setInterface, and then redraws
 * the whole list so the checkmarks follow the flags. The listener is held statically, so every
 * instance of this adapter reports to the last one registered.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.callelin.app6.R;
import com.callelin.app6.colorManager.NearestSetColor;
import com.callelin.app6.constant.Constant;

import java.util.List;

public class AdapterNearestColor extends RecyclerView.Adapter<AdapterNearestColor.MyViewHolder> {


    public static String selected_color = Constant.DEFAULT_COLOR;
    public static String imagePath = "";
    /**
     * Static, so it is shared by all instances and stays set until replaced; while it is null,
     * taps only update the selection.
     */
    private static AdapterSubColor.ClickInterface interfaceObj;
    public List<NearestSetColor> imgList;
    private Context context;


    public AdapterNearestColor(Context context, List<NearestSetColor> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    /**
     * New entries go to the front, so every existing entry shifts down one position and the full
     * refresh re-binds them all.
     */
    public void addImage(NearestSetColor img) {
        imgList.add(0, img);

        notifyDataSetChanged();

    }




    /**
     * Only resets the flags; callers must refresh the list themselves for the checkmarks to
     * disappear.
     */
    public void clickImageFalse() {
        for(int i=0;i<imgList.size();i++){
            imgList.get(i).bIsSelected = false;
        }
    }
         public static void setInterface(AdapterSubColor.ClickInterface clickInterface) {
        interfaceObj = clickInterface;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_nearest_color, parent,
                false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        NearestSetColor info =  imgList.get(position);
        // Color entries tint the image with a parsed color string, which Color.parseColor rejects
        // with an exception unless it is in a recognised format such as "#RRGGBB".
        if (info.type.equals("color")) {
            holder.img_color.setColorFilter(Color.parseColor(info.color));
            if(info.bIsSelected) {
                holder.img_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_selected.setVisibility(View.GONE);
            }
            
        }else if (info.type.equals("picture")) {
            // Clears any tint left by a color entry previously bound to this recycled holder
            // before the picture is drawn.
            holder.img_color.setColorFilter(Color.TRANSPARENT);

            // The asset picture is read fresh each time, bypassing both the memory and disk
            // caches, and is cropped to a circle.
            Glide.with(context)
                    .load("file:///android_asset/images/" +info.path)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.img_color);
            if(info.bIsSelected) {
                holder.img_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_selected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.img_color)
        ImageView img_color;
        @BindView(R.id.img_selected)
        ImageView img_selected;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A tap before the layout that follows the last refresh has no position yet.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing every flag before setting one leaves the tapped entry as the only selected
            // one.
            clickImageFalse();
            NearestSetColor info = imgList.get(position);
            info.bIsSelected = true;
            if (interfaceObj != null) {
                if (info.type.equals("color")) {
                    // Color entries report an empty path and picture entries pass their asset
                    // path; both pass -1 as the fourth argument.
                    interfaceObj.ItemClick(v, position, info.color, "", -1, info.type);
                }else  if (info.type.equals("picture")) {
                    interfaceObj.ItemClick(v, position, info.color, info.path, -1, info.type);
                }
            }
            notifyDataSetChanged();
        }
    }
}
