/*
 * Callback that hands the PhotoFilter of a tapped filter entry to the editor.
 */
package com.callelin.app6.adapter;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
