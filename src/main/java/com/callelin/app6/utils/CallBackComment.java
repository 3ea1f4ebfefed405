/*
 * Callback that receives a server reply carrying one comment.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.Result;

public interface CallBackComment {
    void updateComment(Result<CommentInfo> commentInfo);
}
