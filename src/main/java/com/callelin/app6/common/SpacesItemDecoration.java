/*
 * Adds horizontal spacing between RecyclerView items, but drops the left margin of position 0 and
 * the right margin of position 8.
 */
package com.callelin.app6.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With space 10, position 0 gets left 0 and right 10, and a middle item gets 10 on each
        // side, so neighbours sit 20 apart; top and bottom are not set here.
        if(parent.getChildPosition(view)==0){
            outRect.left=0;
            outRect.right=space;
        }else if(parent.getChildPosition(view) == 8){
            outRect.left=space;
            outRect.right=0;
        }else{
            outRect.left=space;
            outRect.right=outRect.left;
        }
    }
}
