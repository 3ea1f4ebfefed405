/*
 * Builds home-screen rows from CategoryAndImagesItemModel. ListBaseAdapter supplies the row
 * holder, mDataList and mContext. Each row gets a horizontal nested RecyclerView fed by the inner
 * ImagesAdapter with that category's images. Tapping a thumbnail hands its ImagesModel to
 * LoginManager.uploadImage with the adapter's context.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callelin.app6.R;
import com.callelin.app6.base.SuperViewHolder;
import com.callelin.app6.base.adapter.ListBaseAdapter;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.utils.LoginManager;

import java.util.List;

/**
 * Home rows: a category name above a horizontal strip of its pictures. Tapping a picture opens it
 * through LoginManager.uploadImage, as the Category tab does.
 */
public class CategoryImageAdapter extends ListBaseAdapter<CategoryAndImagesItemModel> {

    public CategoryImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_image_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // mDataList and mContext come from ListBaseAdapter.
        CategoryAndImagesItemModel item = mDataList.get(position);
        TextView tvName = holder.getView(R.id.tv_category_name);
        RecyclerView rvImages = holder.getView(R.id.rv_category_images);
        tvName.setText(item.category.getName());
        // A new layout manager and adapter on every bind let a recycled row show the new
        // category's images from the first picture.
        rvImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(new ImagesAdapter(item.images));
    }

    private class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {
        /**
         * The list is kept as passed in, without a copy.
         */
        private final List<ImagesModel> images;

        ImagesAdapter(List<ImagesModel> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.category_image_sub_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            ImagesModel imagesModel = images.get(position);
            // URL example: BASE_IMAGE_URL + "/" + the image's stored name.
            Glide.with(mContext).load(Constant.BASE_IMAGE_URL + "/" + imagesModel.getImage()).into(holder.img);
            // The listener is set again on every bind, so it holds the model now shown in this
            // cell.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model itself is passed, not a position, so the tap acts on the image
                    // bound at that time.
                    LoginManager.getInstance(mContext).uploadImage(imagesModel, mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            ImageView img;

            ImageHolder(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.iv_category_image);
            }
        }
    }

    public interface ClickInterface {
        void buttonClick(CategoryModel categoryModel);
    }
}
