/*
 * List counterpart of CallBackPrivateMessage: its one method receives a Result wrapping many
 * PrivateMessageInfo entries.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.PrivateMessageInfo;
import com.callelin.app6.model.Result;

import java.util.List;

public interface CallBackPrivateMessages {
    void updatePrivateMessages(Result<List<PrivateMessageInfo>> items);
}
