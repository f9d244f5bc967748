// Stand-in for the ad SDK's reward video dialog: show() "plays" the ad at once and reports it as
// the SDK does, shown and then verified (or not, where verified is set false).
package ad.core;

import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.dto.AdDialogRewardInfo;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AdDialogHelperInterface;

import java.util.UUID;

public class RewardAdDialog {
    public static boolean verified = true;
    private final AdDialogRewardInfo info;
    private AdDialogHelperInterface listener;

    public RewardAdDialog(AppCompatActivity activity, AdDialogRewardInfo info, Integer rewardId) {
        this.info = info;
    }

    public void setListener(AdDialogHelperInterface listener) {
        this.listener = listener;
    }

    public void show() {
        listener.showAdSuccess();
        try {
            listener.onRewardVerify(verified, UUID.randomUUID().toString(), info.adId);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
