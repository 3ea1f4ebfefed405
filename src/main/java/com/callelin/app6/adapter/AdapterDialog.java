/*
 * RecyclerView adapter listing the palettes of a colour group. Each row shows the palette name and
 * a strip with one equal-width swatch per colour. A tap is reported with the row position to the
 * ClickInterface given at construction.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.app6.R;
import com.callelin.app6.colorManager.ModelColor;

import java.util.List;

/**
 * One row per palette of a colour group: its name and its swatches. A tap reports the row.
 */
public class AdapterDialog extends RecyclerView.Adapter<AdapterDialog.MyViewHolder> {

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ClickInterface {
        void recItemClick(View view, int position);
    }

    private Context context;
    private List<ModelColor> colors;
    private ClickInterface clickInterface;

    public AdapterDialog(Context context, String type, List<ModelColor> colors, int dataIndex, ClickInterface clickInterface) {
        this.context = context;
        this.colors = colors;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_palette, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelColor modelColor = colors.get(position);
        holder.txt_name.setText(modelColor.name);
        // Rows are reused, so old swatches are removed first; otherwise a recycled row would keep
        // the previous palette's colours.
        holder.layout_swatches.removeAllViews();
        for (int i = 0; i < modelColor.getSetColors().size(); i++) {
            View swatch = new View(context);
            // Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else.
            swatch.setBackgroundColor(Color.parseColor(modelColor.getSetColors().get(i).color));
            // Width 0 with weight 1 gives every swatch an equal share; with four colours each
            // takes a quarter of the row.
            holder.layout_swatches.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        LinearLayout layout_swatches;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_palette_name);
            layout_swatches = itemView.findViewById(R.id.layout_swatches);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.recItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
