/*
 * Shares a bitmap to WeChat as an image message. The constructor creates the API client for
 * ActivityHolder.activity, so an activity must already be registered there. shareImage wraps the
 * full bitmap, builds a 50 x 50 PNG thumbnail, tags the request with a timestamp transaction id
 * and sends it to the scene held in scene.
 */
package com.selrinia.aprilIdiom.login;

import android.graphics.Bitmap;
import android.os.Environment;

import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareHelper {
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static int scene = SendMessageToWX.Req.WXSceneSession; //  0: 聊天  1: 朋友圈  2: 收藏
    private IWXAPI wxApi;

    public WeChatShareHelper() {
        wxApi = WXAPIFactory.createWXAPI(ActivityHolder.activity, "WECHAT_APP_ID_PLACEHOLDER", false);
    }

    /**
     * The PNG encoding is lossless, so the quality value of 100 has no effect. Recycling is safe
     * here because the pixels are already written to the stream.
     */
    private static byte[] bitmapToPng(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current millisecond clock to the prefix: the prefix "img" at clock 12345 gives
     * "img12345". A null prefix gives only the digits.
     */
    private String buildTransactionId(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    public void shareImage(Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The thumbnail must be scaled before the source is recycled on the next line. The
        // caller's bitmap is recycled here, so the caller must not use it again after this call.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
        bitmap.recycle();
        message.thumbData = bitmapToPng(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
    }

}
