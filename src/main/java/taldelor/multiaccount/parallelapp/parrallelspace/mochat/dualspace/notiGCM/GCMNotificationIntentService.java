/*
 * Handles incoming GCM push messages. onHandleIntent receives the intent passed on by
 * GcmBroadcastReceiver, posts a notification when the extras carry play_link, icon and app_name,
 * and then releases the receiver's wake lock. handleMessage downloads the icon over HTTP through
 * getBitmapFromURL, fills a custom notification layout, and links it to play_link with an
 * ACTION_VIEW intent. Notification ids rotate through a static counter, so up to 20 can stay
 * visible before older ones are replaced.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.notiGCM;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class GCMNotificationIntentService extends IntentService {
	NotificationCompat.Builder builder;
	public static int REQUESTCODE = 111222;

	private NotificationManager notificationManager;

	public GCMNotificationIntentService() {
		// The name labels the IntentService's worker thread.
		super("GcmIntentService");
	}

	public static final String TAG = "GCMIntentService";
	private NotificationManager mNotificationManager;
	/**
	 * Static, so the id rotation carries over between messages handled in the same process.
	 */
	public static int NOTIFICATION_ID = 1;

	@SuppressLint("LongLogTag")
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		gcm.getMessageType(intent);

		// Only a message with extras is handled; in either case the wake lock is still released
		// below.
		if (!extras.isEmpty()) { 
			handleMessage(getApplicationContext(), extras);
			Log.i(TAG, "Received: " + extras.toString());

		}
		// Runs after handling so that the wake lock taken when the broadcast started this service
		// is released.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void handleMessage(Context mContext, Bundle data) {

		// All three keys must be present; "message" is not checked.
		if (data.getString("play_link") != null && data.getString("icon") != null && data.getString("app_name") != null) {

			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
			try {
				// The download runs on the IntentService worker thread; a failed download returns
				// null from getBitmapFromURL.
				Bitmap bitmap = getBitmapFromURL(data.getString("icon"));
				remoteViews.setImageViewBitmap(R.id.appicon, bitmap);
				remoteViews.setTextViewText(R.id.appname, data.getString("app_name"));
				remoteViews.setTextViewText(R.id.appmsg, data.getString("message"));


				Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				String url = data.getString("play_link");
				Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
				gotoIntent.setData(Uri.parse(url));

				// Request code 0 with FLAG_UPDATE_CURRENT: PendingIntent tells intents apart by their
				// data, so each play_link keeps its own PendingIntent.
				PendingIntent pIntent = PendingIntent.getActivity(GCMNotificationIntentService.this, 0, gotoIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// The vibration pattern is in milliseconds: wait 100, vibrate 250, wait 100,
				// vibrate 250.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(GCMNotificationIntentService.this).setSound(sound).setVibrate(new long[]{100, 250, 100, 250})
						.setSmallIcon(R.mipmap.appicon)
					.setTicker(data.getString("app_name"))
					.setAutoCancel(true)
					.setContentIntent(pIntent)
					.setContent(remoteViews);
				NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Posting with an id that is already showing replaces that notification.
				notificationmanager.notify(NOTIFICATION_ID, mBuilder.build());
				// Cycle notification ids between 1 and 20
				if (NOTIFICATION_ID == 20) {
					// For example, after id 20 is posted the next id is 1, so the 21st
					// notification replaces the first if it is still shown.
					NOTIFICATION_ID = 1;
				} else {
					NOTIFICATION_ID++;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Opens the URL, decodes the response body into a Bitmap, and closes the stream and the
	 * connection. It returns null if the URL is malformed, the request fails, or the body cannot
	 * be decoded as an image.
	 */
	public Bitmap getBitmapFromURL(String strURL) {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// connection stays null when URL parsing or openConnection fails, hence the check.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}
}
