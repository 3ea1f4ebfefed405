/*
 * Single-method callback that receives one PrivateMessageInfo wrapped in Result, not a list.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.PrivateMessageInfo;
import com.callelin.app6.model.Result;

public interface CallBackPrivateMessage {
    void updatePrivateMessage(Result<PrivateMessageInfo> item);
}
