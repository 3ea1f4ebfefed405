package com.callelin.app6.vendor.Flow;

/**
 * Implemented by an adapter whose positions start checked when FlowTagLayout fills its tags.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
