// Stand-in for the unserved InAppUpdate helper library (in.myinnos.inappupdate). It asks the
// (served) Play in-app update manager whether an update is available and, when an immediate
// update is allowed, starts that update flow. Without the Play Store (as under Robolectric) the
// check never succeeds and nothing happens.
package in.myinnos.inappupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdate {

    private static final int REQUEST_CODE = 530;

    public static void setImmediateUpdate(AppUpdateManager appUpdateManager, Activity activity) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("InAppUpdate", e.toString());
                }
            }
        });
    }
}
