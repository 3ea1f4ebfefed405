package com.callelin.app6.vendor.Flow;

import java.util.List;

/**
 * Told the checked positions after every change of the checked tags.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
