/*
 * Callback that receives a server reply carrying one uploaded image.
 */
package com.callelin.app6.utils;

import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;

public interface CallBackUpToImage {
    void upToImage(Result<UploadImage> uploadImage);
}
