package com.callelin.app6;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.callelin.app6.activity.PaintActivity;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.view.TouchImageView;
import com.google.gson.Gson;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaintShotTmp {
    void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shot() throws Exception {
        TestBackend.server();
        ImagesModel m = new Gson().fromJson("{\"imageId\":101,\"name\":\"Animals 1\",\"image\":\"circle.png\",\"categoryId\":1,\"inspirationId\":101}", ImagesModel.class);
        PaintActivity a = Robolectric.buildActivity(PaintActivity.class, new Intent(ApplicationProvider.getApplicationContext(), PaintActivity.class).putExtra("imagemodel", m)).setup().get();
        TouchImageView t = a.findViewById(R.id.image_draw);
        TestBackend.waitFor(() -> t.getBitmap() != null);
        t.fill(100, 100);
        TestBackend.waitFor(() -> true);
        shot(a.getWindow().getDecorView(), "paint1.png");
        a.findViewById(R.id.btn_colorpicker).performClick();
        TestBackend.waitFor(() -> true);
        Thread.sleep(300);
        TestBackend.waitFor(() -> true);
        shot(a.getWindow().getDecorView(), "paint2.png");
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabs_color_pick)).getTabAt(3).select();
        TestBackend.waitFor(() -> true);
        Thread.sleep(500);
        TestBackend.waitFor(() -> true);
        shot(a.getWindow().getDecorView(), "paint3.png");
    }
}
