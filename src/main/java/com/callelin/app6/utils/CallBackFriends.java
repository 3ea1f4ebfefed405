/*
 * Single-method callback that hands over a Result wrapping a list of FriendModel.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.FriendModel;
import com.callelin.app6.model.Result;

import java.util.List;

public interface CallBackFriends {
    void updateFriends(Result<List<FriendModel>> items);
}
