/*
 * Single-method callback taking a raw, unparameterized Result, so no payload type is fixed.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.Result;

public interface CallBackSimple {
    void updateSimple(Result item);
}
