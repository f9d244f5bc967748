/*
 * Shows the share layout with its header and, on each tap of the share button, decodes the bundled
 * share picture and hands the bitmap to a new WeChatShareHelper.
 */
package com.selrinia.aprilIdiom.module.share;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selrinia.aprilIdiom.login.WeChatShareHelper;
import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.zombie.R;

/**
 * Shows the picture to share and shares it to WeChat.
 */
public class ShareActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getContentLayoutId());
        initHeader();
        // The picture is decoded again on every tap rather than kept between taps.
        findViewById(R.id.share_button).setOnClickListener(v ->
                new WeChatShareHelper().shareImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_picture)));
    }
}
