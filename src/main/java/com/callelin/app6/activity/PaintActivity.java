/*
 * Runs the colouring screen. A TouchImageView shows the picture, and picks come from palette
 * pages, a strip of recent picks and a pick panel. Colour and texture choices reach ItemClick,
 * either directly from the adapters' static interface or through EventBus events from the panel's
 * fragments. ItemClick also deduplicates the recent list and saves it with SPUtil. The current
 * pick is held twice, in AdapterNearestColor's static fields and in imageDraw. EventBus
 * registration runs from initData to onDestroy, and onPause writes a changed canvas as a PNG and
 * records the model with OfflineData.
 */
package com.callelin.app6.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.callelin.app6.R;
import com.callelin.app6.adapter.AdapterNearestColor;
import com.callelin.app6.adapter.AdapterSubColor;
import com.callelin.app6.adapter.ColorPagerAdapter;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.colorManager.ModelColors;
import com.callelin.app6.colorManager.ModelGetColors;
import com.callelin.app6.colorManager.NearestSetColor;
import com.callelin.app6.common.MessageEvent;
import com.callelin.app6.common.TextureFilterEvent;
import com.callelin.app6.constant.Constant;
import com.callelin.app6.fragment.ColorPickFragment;
import com.callelin.app6.fragment.FilterFragment;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.InspirationModel;
import com.callelin.app6.presenter.PaintPresenter;
import com.callelin.app6.presenter.contract.PaintContract;
import com.callelin.app6.utils.FileUtils;
import com.callelin.app6.utils.OfflineData;
import com.callelin.app6.utils.SPUtil;
import com.callelin.app6.view.TouchImageView;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paints one picture ("imagemodel"): the saved painting if there is one, else the server's line
 * art. A tap fills a region with the current colour or texture; leaving saves the painting.
 */
public class PaintActivity extends BaseMVPActivity<PaintContract.Presenter> implements PaintContract.View, AdapterSubColor.ClickInterface {

    /**
     * The canvas. Its changed flag is what onPause checks before saving.
     */
    @BindView(R.id.image_draw)
    TouchImageView imageDraw;
    @BindView(R.id.btn_close)
    TextView btn_close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager_color)
    ViewPager pager_color;
    @BindView(R.id.layout_dialog)
    RelativeLayout layout_dialog;
    @BindView(R.id.btn_brush)
    ImageView btn_brush;
    @BindView(R.id.btn_colorpicker)
    ImageView btn_color_picker;
    @BindView(R.id.layout_colorView)
    RelativeLayout layout_colorView;
    @BindView(R.id.img_pick_color)
    ImageView img_pick_color;
    @BindView(R.id.tabs_color_pick)
    TabLayout tabs_color_pick;
    @BindView(R.id.view_pager_color_pick)
    ViewPager pager_pick_color;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rc_nearest_color)
    RecyclerView rc_nearest_color;

    private ImagesModel imagesModel;
    /**
     * Palette groups. Each one gets a tab in the pick panel, followed by a texture tab and a
     * filter tab.
     */
    private List<ModelColors> modelColorsList;
    private AdapterNearestColor adapterNearestColor;

    @Override
    protected int getContentId() {
        return R.layout.activity_paint;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        imagesModel = (ImagesModel) getIntent().getSerializableExtra("imagemodel");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        getSupportActionBar().setTitle(imagesModel.getName());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be loaded before showPalettes and the pager adapter, which both index it;
        // showPalettes(0, 0) needs at least one group.
        modelColorsList = ModelGetColors.getInstance(this).getModelColorsList();
        showPalettes(0, 0);
        // The adapters keep this listener in a static field, so taps on any palette page reach
        // ItemClick here.
        AdapterSubColor.setInterface(this);
        AdapterNearestColor.setInterface(this);
        List<NearestSetColor> nearestSetColorList = SPUtil.getNearestSetColorList(this);
        // A null stored list becomes an empty one, so the strip always has a list to work on.
        adapterNearestColor = new AdapterNearestColor(this, nearestSetColorList == null ? new ArrayList<NearestSetColor>() : nearestSetColorList);
        rc_nearest_color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_nearest_color.setAdapter(adapterNearestColor);
        // Restores the last chosen colour from the static field onto the canvas and preview. It
        // must be a string Color.parseColor accepts, or this throws.
        pickColor(AdapterNearestColor.selected_color);

        // Only the visible pick page is resumed; the others are created but stay paused.
        pager_pick_color.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages run through the colour groups first, then texture, then filter. With 5
                // groups: 0 to 4 are colours, 5 is texture and 6 is filter.
                if (position < modelColorsList.size()) {
                    return new ColorPickFragment("color", modelColorsList.get(position).getColors(), position);
                }
                return new FilterFragment(position == modelColorsList.size() ? "texture" : "filter");
            }

            @Override
            public int getCount() {
                // Two extra pages after the colour groups: texture and filter.
                return modelColorsList.size() + 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position < modelColorsList.size()) {
                    return modelColorsList.get(position).name;
                }
                return getString(position == modelColorsList.size() ? R.string.paint_texture : R.string.paint_filter);
            }
        });
        tabs_color_pick.setupWithViewPager(pager_pick_color);
    }

    @Override
    protected void initClick() {
        super.initClick();
        btn_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brush button toggles the palette dialog, while the picker and close buttons
                // only open or only close the pick panel.
                layout_dialog.setVisibility(layout_dialog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        btn_color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_colorView.setVisibility(View.VISIBLE);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_colorView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadPicture();
    }

    @Override
    protected PaintContract.Presenter bindPresenter() {
        return new PaintPresenter();
    }

    /**
     * The saved painting if there is one, else the line art from the server.
     */
    private void loadPicture() {
        progress.setVisibility(View.VISIBLE);
        // A saved painting takes precedence, so returning to an image resumes the work instead of
        // fetching clean line art.
        if (FileUtils.getlocalFile(imagesModel.getImageId().toString(), this).exists()) {
            showPicture(FileUtils.getlocalBitmap(imagesModel.getImageId().toString(), this));
            return;
        }
        // The image name is joined to the base URL with a slash, so getImage should have no
        // leading slash.
        Glide.with(this).asBitmap().load(Constant.BASE_IMAGE_URL + "/" + imagesModel.getImage()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showPicture(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the spinner is hidden; the canvas keeps whatever it showed
                // before.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void showPicture(Bitmap bitmap) {
        // Copying to a mutable ARGB_8888 bitmap lets the canvas write fills into it, whatever
        // format or mutability the decoded source had.
        imageDraw.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        // A freshly shown picture counts as unchanged, so leaving right away doesn't save it
        // again.
        imageDraw.setChanged(false);
        progress.setVisibility(View.GONE);
    }

    private void showPalettes(int group, int page) {
        // Each call builds a new adapter for one palette group, replacing the previous group's
        // pages.
        pager_color.setAdapter(new ColorPagerAdapter("color", modelColorsList.get(group).getColors(), this));
        pager_color.setCurrentItem(page);
    }

    private void pickColor(String color) {
        AdapterNearestColor.selected_color = color;
        // Clearing the texture path marks the current pick as a colour, not a texture.
        AdapterNearestColor.imagePath = "";
        imageDraw.setFillColor(Color.parseColor(color));
        img_pick_color.setImageResource(R.drawable.shape_circle);
        img_pick_color.setColorFilter(Color.parseColor(color));
    }

    private void pickTexture(String path) {
        // The stream is closed either way. A missing asset leaves the previous fill and preview
        // unchanged.
        try (InputStream in = getAssets().open("images/" + path)) {
            Bitmap texture = BitmapFactory.decodeStream(in);
            AdapterNearestColor.imagePath = path;
            imageDraw.setFillTexture(texture);
            img_pick_color.clearColorFilter();
            img_pick_color.setImageBitmap(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A swatch (index = its page), a texture, or a recent entry (index -1) was picked.
     */
    @Override
    public void ItemClick(View v, int position, String color, String path, int index, String type) {
        // Entries of type "picture" are textures; every other type is handled as a colour string.
        if ("picture".equals(type)) {
            pickTexture(path);
        } else {
            pickColor(color);
        }
        // Index -1 means the tap came from the recent strip itself, so the strip isn't rebuilt.
        if (index != -1) {
            List<NearestSetColor> list = adapterNearestColor.imgList;
            // Walking backwards lets matches be removed without skipping the next entry; every
            // earlier copy of this pick is dropped before it is added again.
            for (int i = list.size() - 1; i >= 0; i--) {
                NearestSetColor old = list.get(i);
                // Textures match on asset path and colours on their string, ignoring case, so
                // "#FF0000" and "#ff0000" count as one entry.
                if (old.type.equals(type) && ("picture".equals(type) ? old.path.equals(path) : old.color.equalsIgnoreCase(color))) {
                    list.remove(i);
                }
            }
            adapterNearestColor.clickImageFalse();
            // All other entries are deselected first, so only the new entry is marked selected.
            adapterNearestColor.addImage(new NearestSetColor(type, color, path, true));
        }
        // The list is saved on every pick, including picks from the recent strip.
        SPUtil.putNearestSetColorList(this, adapterNearestColor.imgList);
        // Each attached palette page is redrawn against the new pick. Every page view must contain
        // rec_2 with an adapter set.
        for (int i = 0; i < pager_color.getChildCount(); i++) {
            RecyclerView page = pager_color.getChildAt(i).findViewById(R.id.rec_2);
            page.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The pick panel's colour event gives a palette group and a page. The palettes jump there,
        // the panel closes and the brush dialog opens.
        showPalettes(event.getIndexAry(), event.getIndex());
        layout_colorView.setVisibility(View.GONE);
        layout_dialog.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextureFilterEvent(TextureFilterEvent event) {
        layout_colorView.setVisibility(View.GONE);
        if ("texture".equals(event.getType())) {
            // Sent through ItemClick with index 0, so a texture from the panel also enters the
            // recent strip; the current colour is passed along unchanged.
            ItemClick(null, 0, AdapterNearestColor.selected_color, event.getTextureInfo().path, 0, "picture");
        } else {
            // Filters change the colours of the whole canvas, not of one region.
            imageDraw.applyColorMatrix(filterMatrix(event.getPhotoFilter()));
        }
    }

    /**
     * The filters the filter list offers, as colour matrices; any other filter leaves colours as
     * they are. Each keeps black black, so the lines stay lines.
     */
    private static ColorMatrix filterMatrix(PhotoFilter photoFilter) {
        ColorMatrix colorMatrix = new ColorMatrix();
        switch (photoFilter) {
            case GRAY_SCALE:
                colorMatrix.setSaturation(0f);
                break;
            case SATURATE:
                colorMatrix.setSaturation(2f);
                break;
            case SEPIA:
                colorMatrix.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                // After greying, red is kept and green and blue are cut. A white pixel becomes
                // about 255, 230, 179.
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                colorMatrix.postConcat(tint);
                break;
            case BRIGHTNESS:
                // Scaling leaves black at 0 and clamps bright values. 160 becomes 200, and 220
                // would be 275 and is clamped to 255.
                colorMatrix.setScale(1.25f, 1.25f, 1.25f, 1f);
                break;
            case CONTRAST:
                // Each channel becomes 1.5 × value − 64, clamped to 0..255. Black stays 0, 128
                // stays 128, 200 becomes 236 and 255 stays 255.
                colorMatrix.set(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0});
                break;
            default:
                break;
        }
        return colorMatrix;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paint_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_inspiration:
                // Only sends the request; the dialog appears when updateInspirationsById is
                // called.
                mPresenter.loadInspirationsById(imagesModel.getInspirationId());
                return true;
            case R.id.action_start_over:
                // The server copy and the stored record are both removed. Clearing the changed
                // flag before reloading keeps onPause from writing the discarded painting back
                // while the reload is pending.
                mPresenter.deleteImagesById(imagesModel.getImageId());
                OfflineData.removeData(imagesModel.getImageId().toString(), this);
                imageDraw.setChanged(false);
                loadPicture();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen keeps a changed painting on the device and lists it in my production.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a painting changed since it was loaded or last saved is written.
        if (imageDraw.isChanged()) {
            try (FileOutputStream out = new FileOutputStream(FileUtils.getlocalFile(imagesModel.getImageId().toString(), this))) {
                // PNG is lossless, so the quality argument has no effect here.
                imageDraw.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                // The model is recorded only after the file is written. On an IOException the
                // changed flag stays set, so the next pause tries again.
                OfflineData.saveImagesModel(imagesModel, this);
                imageDraw.setChanged(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateDeleteImageById() {
    }

    @Override
    public void updateInspirationsById(InspirationModel inspiration) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // SIZE_ORIGINAL loads the inspiration at full size, and adjustViewBounds keeps its aspect
        // ratio in the dialog.
        Glide.with(this).load(Constant.BASE_IMAGE_URL + "/" + inspiration.getImage()).override(Target.SIZE_ORIGINAL).into(imageView);
        new AlertDialog.Builder(this)
                .setTitle(inspiration.getName())
                .setView(imageView)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }
}
