/*
 * Pages through color groups, each page a horizontal strip that lists that group's colors through
 * its own sub-adapter. instantiateItem inflates a page, builds the sub-adapter from the group at
 * that position with the current type, and adds the view to the container. The view itself is the
 * page key, which isViewFromObject compares by identity.
 */
package com.callelin.app6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.callelin.app6.R;
import com.callelin.app6.colorManager.ModelColor;
import com.callelin.app6.common.SpacesItemDecoration;

import java.util.List;

public class ColorPagerAdapter extends PagerAdapter {

     public List<ModelColor> color_utils_list;
     Context context;
     /**
      * Overwritten by every instantiateItem, so these two fields point at the most recently
      * created page only.
      */
     RecyclerView rec_2;
     AdapterSubColor pagerSubRec;
     private String type;

    /**
     * Pages created afterwards take the new type from the field; among existing pages, only the
     * latest sub-adapter is updated.
     */
    public void setType(String type) {
        this.type = type;
        if(null!=pagerSubRec){
            pagerSubRec.type = type;
        }
    }

    public ColorPagerAdapter(String type, List<ModelColor> color_utils_list, Context context){
        this.color_utils_list = color_utils_list;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pagercolor, container, false);
        rec_2 = view.findViewById(R.id.rec_2);
        pagerSubRec = new AdapterSubColor(type ,context, color_utils_list.get(position).getSetColors() , position);
        rec_2.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        rec_2.setAdapter(pagerSubRec);
        rec_2.addItemDecoration(new SpacesItemDecoration(-11));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return color_utils_list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
