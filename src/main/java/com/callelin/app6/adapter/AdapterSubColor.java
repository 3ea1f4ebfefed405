/*
 * Adapter for one page of colour swatches. Each cell tints an image with its colour and shows a
 * mark when that colour is AdapterNearestColor's selected colour and AdapterNearestColor has no
 * image path. Taps report the colour, path, page and type through one listener held in a static
 * field that every instance shares, so setInterface must have been called for taps to do anything.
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

import com.callelin.app6.R;
import com.callelin.app6.colorManager.ModelSetColor;

import java.util.List;

/**
 * The nine swatches of one palette page. The swatch of the current colour is marked; a tap makes
 * it the current colour and reports it to the listener set with setInterface.
 */
public class AdapterSubColor extends RecyclerView.Adapter<AdapterSubColor.MyViewHolder> {

    public interface ClickInterface {
        void ItemClick(View v, int position, String color, String path, int index, String type);
    }

    /**
     * Static: the last setInterface call serves every page and every instance.
     */
    private static ClickInterface interfaceObj;
    String type;
    private Context context;
    private List<ModelSetColor> colors;
    /**
     * The page this adapter shows; reported back in ItemClick as index.
     */
    private int pagePosition;

    public AdapterSubColor(String type, Context context, List<ModelSetColor> colors, int pagePosition) {
        this.type = type;
        this.context = context;
        this.colors = colors;
        this.pagePosition = pagePosition;
    }

    public static void setInterface(ClickInterface clickInterface) {
        interfaceObj = clickInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String color = colors.get(position).color;
        // The colour filter tints the cell's image with the swatch colour.
        holder.img_color.setColorFilter(Color.parseColor(color));
        // Reads the selection from AdapterNearestColor's static state and compares it ignoring
        // case, so "#FFAA00" matches "#ffaa00". Nothing is marked while an image path is set
        // there.
        boolean selected = AdapterNearestColor.imagePath.isEmpty() && color.equalsIgnoreCase(AdapterNearestColor.selected_color);
        holder.img_selected.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_color;
        ImageView img_selected;

        MyViewHolder(View itemView) {
            super(itemView);
            img_color = itemView.findViewById(R.id.img_color);
            img_selected = itemView.findViewById(R.id.img_selected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap before the layout that follows the last refresh has no position yet.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ModelSetColor setColor = colors.get(position);
            // Without a listener the tap is ignored.
            if (interfaceObj != null) {
                interfaceObj.ItemClick(v, position, setColor.color, setColor.path, pagePosition, type);
            }
        }
    }
}
