/*
 * Main game activity. onCreate sets up the ad, push, creative and purchase helpers, then after 5
 * seconds asks the store for a flexible in-app update. The lifecycle overrides forward events to
 * AdMobWrapper, mute ad audio while the app is in the background and, once the update manager
 * exists, re-register the install listener. When an update finishes downloading, the listener
 * shows a dialog whose Install button completes it. The nested service turns push messages that
 * carry a notification payload into local notifications.
 */
package com.zenlavex.marbeltransportasi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zenlavex.library.AdMobBannerWrapper;
import com.zenlavex.library.AdMobInterstitialAdsWrapper;
import com.zenlavex.library.AdMobWrapper;
import com.zenlavex.library.FirebaseWrapper;
import com.zenlavex.library.IAP;
import com.zenlavex.wrapper.CreativeWrapper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate; the lifecycle overrides skip all their work while it is null.
	 */
	Activity activity;

	public AppActivity() {

	}

	private static final int RC_APP_UPDATE = 100;
	private AppUpdateManager mAppUpdateManager;

	/**
	 * Reacts only to DOWNLOADED; other install states are ignored.
	 */
	private InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
		@Override
		public void onStateUpdate(InstallState state) {
			if (state.installStatus() == InstallStatus.DOWNLOADED) {
				showCompletedUpdate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



		// Tablet-sized defaults; a "phone" screen type switches to the smaller banner, while the
		// interstitial image is the same for both.
		int bannerSize = R.drawable.banner90;
		int interstitialSize = R.drawable.android_free_download595;

		if(getResources().getString(R.string.screen_type).equals("phone"))
		{
			bannerSize = R.drawable.banner50;
			interstitialSize = R.drawable.android_free_download595;
		}


		// Creative wrapper

		CreativeWrapper.initWrapper(this, getResources().getString(R.string.app_name)
				, "", getPackageName(), "Sample+Developer", true);

		FirebaseWrapper.init(this);

		AdMobWrapper.initWithAppID(this,"YOUR_ADMOB_APP_ID", true, "");
		AdMobBannerWrapper.init(this, R.string.screen_type, "YOUR_BANNER_AD_UNIT_ID", bannerSize, "com.example.otherapp", Gravity.BOTTOM, true, false);
		AdMobInterstitialAdsWrapper.init(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialSize, "com.example.otherapp", true);

		IAP.init(this);

		IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");



		// Check for an in-app update after 5 seconds.
		Timer timer = new Timer();
		// The Timer runs on its own thread, and mAppUpdateManager stays null until it fires, which
		// is why onResume and onStop check for null. cancel() ends the timer thread after this
		// single run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				mAppUpdateManager = AppUpdateManagerFactory.create(activity);

				// Checks for an available update.
				Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

				// Checks that the platform will allow the specified type of update.
				appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
					@Override
					public void onSuccess(AppUpdateInfo appUpdateInfo) {
						// The update flow starts only when an update exists and the flexible type
						// is allowed; RC_APP_UPDATE tags the result sent back to the activity.
						if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

							if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

								// Request the update.
								try {



									mAppUpdateManager.startUpdateFlowForResult(
											appUpdateInfo,
											AppUpdateType.FLEXIBLE,
											activity,
											RC_APP_UPDATE);
								} catch (IntentSender.SendIntentException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});

				// The listener is registered after the check so that download completion triggers
				// the dialog.
				mAppUpdateManager.registerListener(installStateUpdatedListener);
				timer.cancel();
			}
		}, 5000);
	}

	
	private void showCompletedUpdate() {

		if(activity==null) return;

		// Dialog work is posted to the UI thread, whichever thread delivered the install state.
		AppActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				CreativeWrapper.onAppPaused();

					String message = AppActivity.this.getResources().getString(R.string.app_name) + " versi terbaru sudah siap digunakan. Ayo segera install untuk menikmati update fitur dan konten terbaru!";

					AlertDialog dialog = new AlertDialog.Builder(activity)
							.setMessage(message)
							.setTitle("Info Update")
							.setPositiveButton("Install", null)
							.setCancelable(false).create();




					// The click handler is attached after the dialog is shown, replacing the null
					// positive listener, so tapping Install runs completeUpdate without dismissing
					// the non-cancelable dialog.
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {

							Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									mAppUpdateManager.completeUpdate();
								}
							});

						}
					});
					dialog.show();
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		if(activity!=null) AdMobWrapper.onStart(activity);
	}

	@Override
	public void onResume() {
		super.onResume();

		if(activity!=null) {

			// Ad audio is turned up here and muted in onPause and onStop.
			MobileAds.setAppVolume(1);
			AdMobWrapper.onResume(activity);

			// Focus returns to the game's GL view so that it receives input again after resuming.
			if (activity.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
				Cocos2dxGLSurfaceView.getInstance().requestFocus();

			activity.runOnUiThread(new Runnable() {
				public void run() {
					IAP.onResume();
				}
			});

			// Resume an update that is already in progress, and offer one that downloaded while
			// the app was stopped and the listener unregistered.
			if (mAppUpdateManager != null) {

				mAppUpdateManager.registerListener(installStateUpdatedListener);
				mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(
						appUpdateInfo -> {
							if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
								showCompletedUpdate();
							}
							// An update the app had already started is resumed with the same
							// flexible flow.
							if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
								try {
									mAppUpdateManager.startUpdateFlowForResult(
											appUpdateInfo,
											AppUpdateType.FLEXIBLE,
											activity,
											RC_APP_UPDATE);
								} catch (IntentSender.SendIntentException e) {
									e.printStackTrace();
								}
							}
						});

			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(activity!=null) {

			MobileAds.setAppVolume(0);
			AdMobWrapper.onPause(activity);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(activity!=null) {

			MobileAds.setAppVolume(0);
			AdMobWrapper.onStop(activity);

			if (mAppUpdateManager != null) {
				// This balances the registration in onResume, so the listener is not called while
				// the activity is stopped.
				mAppUpdateManager.unregisterListener(installStateUpdatedListener);
			}
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(activity!=null) AdMobWrapper.onDestroy(activity);
	}
	
	@Override
	public void onBackPressed() {
		if(activity!=null) {
			// AdMobWrapper gets the first chance to handle Back; returning true consumes it. While
			// activity is null, Back does nothing.
			if (!AdMobWrapper.onBackPressed()) {
				super.onBackPressed();
			}
		}
	}



	/**
	 * Handles push messages while the service receives them; messages without a notification
	 * payload are ignored.
	 */
	public static class FirebaseNotificationReceiver extends FirebaseMessagingService {

		@Override
		public void onMessageReceived(RemoteMessage remoteMessage) {
			// Check if message contains a notification payload.
			if (remoteMessage.getNotification() != null) {


				Map<String, String> extra = remoteMessage.getData();

				if (extra != null) {
					Set<String> keys = extra.keySet();

					// Each data pair is copied into the notification extras before the
					// notification is created.
					for (String key : keys)
					{
						CreativeWrapper.addNotificationExtra(key, extra.get(key));
					}

				}

				String pkgName = getPackageName();
				// The notification targets the app's launcher activity, found by class name
				// through the package manager.
				Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName); // Launch activity
				String activity = intent.getComponent().getClassName();

				CreativeWrapper.createNotification(this, activity, "ic_launcher",
						remoteMessage.getNotification().getTitle(),
						remoteMessage.getNotification().getBody());
			}
		}
	}

}
