package com.callelin.app6.model.contract;

import android.content.Context;

import com.callelin.app6.model.MineItem;

import java.util.List;

public interface SimpleModel {
    /**
     * 获取我的全部item
     *
     * @param context
     * @return
     */
    List<MineItem> loadMineitem(Context context);

    /**
     * 获取其他的全部item
     *
     * @param context
     * @return
     */
    List<MineItem> loadOtheritem(Context context);
}
