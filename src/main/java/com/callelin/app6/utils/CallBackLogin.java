/*
 * Callback that receives a server reply carrying a user's profile.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.Result;
import com.callelin.app6.model.UserInfo;

public interface CallBackLogin {
    void updateUserInfo(Result<UserInfo> userInfo);
}
