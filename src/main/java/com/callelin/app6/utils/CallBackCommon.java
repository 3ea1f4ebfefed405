/*
 * Callback that receives a server reply whose payload type is left open.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.Result;

public interface CallBackCommon {
    void updateCommon(Result result);
}
