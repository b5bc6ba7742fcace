package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Play Store's in-app update service. The store offers no update unless a test's
 * own call offers one; a started flexible flow downloads it in a second, and completeUpdate installs it.
 */
public class AppUpdateManager {

    private static int offeredVersionCode;
    private static boolean flowStarted;
    private static int installStatus;

    private final Context context;
    private final Set<InstallStateUpdatedListener> listeners = new CopyOnWriteArraySet<>();

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /** The store offers this version of the app; only a test calls this. */
    public static void setUpdateAvailable(int versionCode) {
        offeredVersionCode = versionCode;
        flowStarted = false;
        installStatus = 0;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        try {
            if (flowStarted) {
                availability = UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
            } else if (offeredVersionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                availability = UpdateAvailability.UPDATE_AVAILABLE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new AppUpdateInfo(availability, installStatus));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        Log.d("AppUpdateManager", "flow started, type " + updateType);
        if (!flowStarted) {
            flowStarted = true;
            // The store also reports pending and downloading states, but this stub sends its
            // listeners only DOWNLOADED, once, a second after the first start; it ignores info,
            // activity and requestCode and always returns true.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                installStatus = InstallStatus.DOWNLOADED;
                for (InstallStateUpdatedListener listener : listeners) {
                    listener.onStateUpdate(new InstallState(installStatus));
                }
            }, 1000);
        }
        return true;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Void> completeUpdate() {
        Log.d("AppUpdateManager", "completeUpdate: version " + offeredVersionCode + " installed");
        // Nothing is installed and the app does not restart here, unlike the store; the offer is
        // only cleared.
        setUpdateAvailable(0);
        return Tasks.forResult(null);
    }
}
