/*
 * Turns an incoming push message into a status-bar notification that opens MainActivity.
 * onHandleIntent runs on the IntentService worker thread and reads the "message" extra. It copies
 * the first routing extra it finds into a launch intent, reports it through BFTracker, and hands
 * both to sendNotification for the three recognised message types.
 */
package fr.ralrofen.lorvalin;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import fr.ralrofen.lorvalin.ui.tools.BFTracker;

public class GcmIntentService extends IntentService {
	/**
	 * Every notification is posted under this one ID, so a new push replaces the one already shown
	 * instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	public static final String TAG = "GCM Demo";

	private NotificationManager mNotificationManager;


	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			String message = intent.getStringExtra("message");


			// A push with no text posts nothing.
			if (message == null)
				return;

			Intent action = new Intent(this, MainActivity.class);
			// Only one routing extra is forwarded, checked in this order: idLieu, then url, then
			// apps_url. A push carrying both idLieu and url opens with idLieu only, and when none
			// is present the marker extra "default" is set instead.
			if (intent.getStringExtra("idLieu") != null) {
				String lieu = intent.getStringExtra("idLieu");
				action.putExtra("idLieu", lieu);
				BFTracker.send(this, "push_receiver", "id_lieu",
						intent.getStringExtra("idLieu"), null);
			} else if (intent.getStringExtra("url") != null) {
				action.putExtra("url", intent.getStringExtra("url"));
				BFTracker.send(this, "push_receiver", "url",
						intent.getStringExtra("url"), null);
			} else if (intent.getStringExtra("apps_url") != null) {
				action.putExtra("apps_url", intent.getStringExtra("apps_url"));
				// apps_url is reported under the same "url" label as a plain url.
				BFTracker.send(this, "push_receiver", "url",
						intent.getStringExtra("apps_url"), null);
			} else {
				action.putExtra("default", "default");
				BFTracker.send(this, "push_receiver", "defaut", "", null);
			}
			// The three accepted types all post the same notification; any other type posts
			// nothing.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

				sendNotification(message, action);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {

				sendNotification(message, action);

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				sendNotification(message, action);

			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg, Intent intent) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras, so a tap always delivers the routing extras of the latest push.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Version compat pour Lollipop et Supérieurs
		NotificationCompat.Builder mBuilder;
		// Lollipop and later get a separate small icon tinted with the app's blue colour; earlier
		// versions use the plain app icon.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg)
				.setContentTitle("lorvalin")
				.setDefaults(-1);
		} else {
			mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.notification_mask)
				.setColor(getResources().getColor(R.color.blue))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg)
				.setContentTitle("lorvalin")
				.setDefaults(-1);
		}
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());


	}
}
