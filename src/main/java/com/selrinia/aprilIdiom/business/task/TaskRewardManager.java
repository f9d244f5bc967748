package com.selrinia.aprilIdiom.business.task;

import app.bridge.RewardAdManager;

import com.selrinia.aprilIdiom.dto.GameDataDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;
import com.selrinia.aprilIdiom.network.PageCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;

import java.util.Map;

public class TaskRewardManager {
    private static final TaskRewardManager instance = new TaskRewardManager();

    public static TaskRewardManager getInstance() {
        return instance;
    }

    /**
     * Asks the server for the reward of a watched ad. The reward shows in the completion dialog
     * (again open, when the dialog is given) and goes to the page as showVideoAd.
     */
    public void requestTaskReward(final TaskRewardReqModel request, AfterRewardAgainDialog againDialog) {
        IdiomCommonApi.taskReward(request, new PageCallback("showVideoAd") {
            @Override
            public void onRequestSuccess(GameDataDTO res) {
                Map<?, ?> data = (Map<?, ?>) res.data;
                int reward = ((Number) data.get("reward")).intValue();
                boolean hasAgain = Boolean.TRUE.equals(data.get("hasAgain"));
                RewardAdManager.getInstance().showRewardCompleteDialog(reward, hasAgain, String.valueOf(request.getTaskId()));
                super.onRequestSuccess(res);
            }
        });
    }

    public void showTaskList(int userId) {
        IdiomCommonApi.forUser("taskList", userId, new PageCallback("showTaskList"));
    }
}
