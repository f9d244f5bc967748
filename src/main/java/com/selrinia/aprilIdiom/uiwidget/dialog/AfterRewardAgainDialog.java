/*
 * Shows a reward count and an optional watch-again button, with one listener taking the again
 * click and the exit. The setters store values and call update, which writes them only once the
 * view exists; onViewCreated calls update again, so values set before or after showing both
 * appear. Closing by button or back key reports exit to the listener; without one, the close
 * button just dismisses.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.zombie.R;

/**
 * Shows the reward of a watched ad, with a button to watch again and one to close. The values may
 * be set before the view exists; they show once it does.
 */
public class AfterRewardAgainDialog extends DialogFragment {
    private boolean againBtnShow;
    private int rewardCoin;
    private AgainBtnClick againBtnClick;

    public interface AgainBtnClick {
        void click(int rewardCount);

        void exit();
    }

    public void show() {
        // ActivityHolder.activity must be set and be an AppCompatActivity, or this cast fails.
        show(((AppCompatActivity) ActivityHolder.activity).getSupportFragmentManager(), "AfterRewardAgainDialog");
    }

    public void setAgainBtnShow(boolean show) {
        againBtnShow = show;
        update();
    }

    public void setRewardCoin(int coin) {
        rewardCoin = coin;
        update();
    }

    /**
     * The latest listener takes the clicks.
     */
    public void addAgainBtnClick(AgainBtnClick click) {
        againBtnClick = click;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_after_reward_again, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.again_button).setOnClickListener(v -> {
            if (againBtnClick != null) {
                // The listener gets the count shown in the dialog, as last set by setRewardCoin.
                againBtnClick.click(rewardCoin);
            }
        });
        view.findViewById(R.id.close_button).setOnClickListener(v -> {
            if (againBtnClick != null) {
                againBtnClick.exit();
            } else {
                // dismissAllowingStateLoss also works after the activity has saved its state,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        update();
    }

    /**
     * The back key closes the dialog the way the close button does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With no listener the cancel only dismisses, with nothing reported.
        if (againBtnClick != null) {
            againBtnClick.exit();
        }
    }

    private void update() {
        View view = getView();
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.reward_coin)).setText("+" + rewardCoin);
        view.findViewById(R.id.again_button).setVisibility(againBtnShow ? View.VISIBLE : View.GONE);
    }
}
