/*
 * Wraps one typed list in a Serializable object; serializing it succeeds only if the list and its
 * items are serializable too.
 */
package com.callelin.app6.model;

import java.io.Serializable;
import java.util.List;

public class BundleData<T> implements Serializable {
    private List<T> listData;

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }
}
