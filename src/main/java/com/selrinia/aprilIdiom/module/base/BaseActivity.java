/*
 * Base for the app's screens. Each instance registers itself with ActivityStack in onCreate and
 * applies the status bar style in onPostCreate. Every getResources call resets the configuration
 * to defaults. Touch dispatch drops extra pointers and taps closer than 800 ms unless a subclass
 * allows rapid touch. finish can launch the home screen first when the starting intent asks for
 * it.
 */
package com.selrinia.aprilIdiom.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mia.commons.widget.CommonHeader;
import com.selrinia.aprilIdiom.application.ActivityStack;
import com.selrinia.aprilIdiom.util.ActivityFinisher;
import com.selrinia.aprilIdiom.util.StatusBarUtils;
import com.selrinia.zombie.R;

public abstract class BaseActivity extends AppCompatActivity {
    protected CommonHeader header;
    private long lastTouchTime;

    /**
     * Needs a layout that holds R.id.commonHeader and must be called after setContentView; the
     * left button closes the screen through finish, so the home-launch rule also applies.
     */
    public void initHeader() {
        header = findViewById(R.id.commonHeader);
        header.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void applyStatusBar() {
        StatusBarUtils.apply(this);
    }

    public int getStatusBarStyle() {
        return StatusBarUtils.statusBarStyle;
    }

    /**
     * Zero means no layout; subclasses that have one override this.
     */
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // MotionEvent.ACTION_DOWN is 0, so this lets through only events whose action index is 0
        // and consumes those for any further finger.
        if (!isRapidTouchAllowed() && (event.getActionIndex() != MotionEvent.ACTION_DOWN)) {
            return true;
        }

        // Example: the last accepted down was at 1000 ms and a new one comes at 1500 ms; 500 <
        // 800, so it is consumed. A down that is consumed does not update lastTouchTime, so a tap
        // at 1850 ms (850 ms later) passes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long nowTime = SystemClock.elapsedRealtime();
            long duration = nowTime - lastTouchTime;
            if (!isRapidTouchAllowed() && duration < 800) {
                return true;
            }

            lastTouchTime = SystemClock.elapsedRealtime();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Whether multi-touch and taps within 800ms of each other are let through.
     * Defaults to false; subclasses override it to return true.
     */
    protected boolean isRapidTouchAllowed() {
        return false;
    }

    @Override
    public void finish() {
        // The flag is read from the intent that started this screen; a missing intent or extra
        // means false.
        boolean start_home_when_finish = false;
        Intent intent = getIntent();
        if (intent != null) {
            start_home_when_finish = intent.getBooleanExtra("start_home_when_finish", false);
        }

        if (start_home_when_finish) {
            ActivityFinisher.startHome(this);
        }

        super.finish();
    }

    /**
     * Replaces the configuration with defaults, such as a font scale of 1.0, on every call, so
     * text size does not follow the system setting. If the update throws, the trace is printed and
     * the resources are returned as they are.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyStatusBar();
    }

    /**
     * Exceptions from saving state are printed and swallowed, so the screen does not crash here,
     * but its state may be saved only in part.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
