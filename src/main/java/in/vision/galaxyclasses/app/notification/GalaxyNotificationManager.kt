/*
 * Receives Firebase Cloud Messaging data messages, parses each into a RedirectPacket with Gson and
 * posts a system notification on a channel picked from the packet's redirect type.
 * onMessageReceived registers channels on API 26+, builds a NotificationPacket and passes it to
 * showNotification, which decides whether a tap opens HomeScreen with the packet or opens nothing.
 * onNewToken saves the new token to the user record, sets a pending flag in preferences and runs a
 * version check when a session id exists. Channel registration and posting share the lazily
 * created NotificationManager.
 */
package `in`.vision.galaxyclasses.app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import app.storage.SessionManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.test.model.PreferenceKey
import app.test.model.PreferenceType

import database.DatabaseException

import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import `in`.vision.galaxyclasses.app.component.test.activity.TestActivity
import `in`.vision.galaxyclasses.app.core.database.GalaxyDatabase

import java.util.Random

import app.notification.channel.ChannelType
import app.notification.channel.NotificationChannelRegistrar

import org.json.JSONObject

import app.redirect.RedirectPacket
import app.redirect.RedirectPacket.RedirectType

import app.version.AppVersionChecker

import logging.Logger

import com.squareup.picasso.Picasso

import com.google.gson.Gson

class GalaxyNotificationManager : FirebaseMessagingService() {

    /**
     * Returns true when the packet has no redirect type or when the app's current activity class
     * is one of testActivities. Returns false when appComponent is null, and also when the
     * application or activity class is missing.
     */
    private fun isTestActivityOpen(galaxyNotificationPacket: NotificationPacket): Boolean {
        galaxyNotificationPacket.run {
            return if (redirectPacket.redirectType == null) {
                true;
            } else {
                (((AppController.appComponent) ?: return false).application as AppController?)?.activityClass?.let { testActivities.contains(it) } == true
            }
        }
    }

    private fun showNotification(galaxyNotificationPacket: NotificationPacket) {
        try {
            // nextInt(8998) gives 0..8997, so ids fall in 1000..9997. Because the ids are random,
            // two notifications rarely share a slot and usually don't replace each other.
            val notificationId: Int = Random().nextInt(9000 - 1) + 1000;

            val builder = NotificationCompat.Builder(this@GalaxyNotificationManager)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
                .setContentTitle(galaxyNotificationPacket.title)
                .setAutoCancel(true)
                .setChannelId(galaxyNotificationPacket.channel.id)
                .setStyle(NotificationCompat.BigTextStyle().bigText(galaxyNotificationPacket.message))
                .setContentText(galaxyNotificationPacket.message)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            val pIntent: PendingIntent

            if (isTestActivityOpen(galaxyNotificationPacket)) {
                // No redirect target, or a test is in progress: tapping the notification opens nothing
                pIntent = PendingIntent.getActivity(this, notificationId, Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);
            } else {
                // SINGLE_TOP with CLEAR_TOP brings an existing HomeScreen to the front and clears
                // the activities above it, instead of stacking a new copy. The "redirect" action
                // and "packet" extra carry the target.
                val intent = Intent(this, HomeScreen::class.java).setAction("redirect").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("packet", galaxyNotificationPacket.redirectPacket);
                // The notification id doubles as the request code, so each notification gets its
                // own PendingIntent. FLAG_UPDATE_CURRENT then cannot overwrite the extras of
                // another notification's intent.
                pIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(pIntent);

            // This replaces the big-text style set above. If the image cannot be loaded, the
            // big-text style is kept and the notification is still shown.
            if (galaxyNotificationPacket.imageURL.isNotBlank()) {
                try {
                    // Picasso's get() downloads the image synchronously. That is allowed here
                    // because FirebaseMessagingService calls onMessageReceived off the main
                    // thread.
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(Picasso.with(applicationContext).load(galaxyNotificationPacket.imageURL).get()).setSummaryText(galaxyNotificationPacket.message));
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            notificationManager.notify(notificationId, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null redirect type, and any type not listed, maps to GENERAL. For example, QUIZ_LIST and
     * SIGNUP_FREE_TESTS_TEST_TAB both map to TESTS_AND_QUIZ.
     */
    private fun toNotificationCategory(redirectPacket: RedirectPacket): ChannelType {
        return (redirectPacket.redirectType ?: return ChannelType.GENERAL).run {
            when (this) {
                RedirectType.ALL_INDIA_RADIO -> ChannelType.ALL_INDIA_RADIO
                RedirectType.CURRENT_AFFAIRS_LIST -> ChannelType.CURRENT_AFFAIRS
                RedirectType.JOB_ALERT_LIST -> ChannelType.JOB_ALERTS
                RedirectType.GK_UPDATE_LIST -> ChannelType.GK_UPDATES
                RedirectType.INFOGRAPHICS -> ChannelType.INFOGRAPHICS
                RedirectType.MCQ_CURRENT_AFFAIR -> ChannelType.MCQ_CURRENT_AFFAIR
                RedirectType.VIDEO_TAB -> ChannelType.VIDEOS
                RedirectType.CLASSROOM -> ChannelType.CLASSROOM
                RedirectType.QUIZ_LIST ->  ChannelType.TESTS_AND_QUIZ
                RedirectType.SIGNUP_FREE_TESTS_TEST_TAB ->  ChannelType.TESTS_AND_QUIZ
                RedirectType.CONTACT_US -> ChannelType.GENERAL
                RedirectType.APP_UPDATE -> ChannelType.GENERAL
                RedirectType.EXTERNAL_URL -> ChannelType.GENERAL
                RedirectType.HOME -> ChannelType.GENERAL
                RedirectType.UPDATE_PROFILE -> ChannelType.GENERAL
                else -> ChannelType.GENERAL
            }
        }
    }

    /**
     * Lazy, so getSystemService runs only after the service's context is attached, not while the
     * object is being constructed.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Tapping a notification while one of these activities is current opens nothing.
     */
    private val testActivities = arrayOf(TestActivity::class.java);

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Messages with an empty data payload are ignored and post nothing.
        if (remoteMessage.data.isNotEmpty()) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Runs before posting so that the channel id set on the builder is registered on
                // API 26 and later.
                NotificationChannelRegistrar(notificationManager).createChannels()
            }
            val firebaseData = JSONObject(remoteMessage.data)


            // The data map is re-serialized to JSON text for Gson. If that text is malformed, the
            // error is printed and the method returns without posting.
            val redirectPacket = try {
                Gson().fromJson(firebaseData.toString(), RedirectPacket::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null;
            } ?: return

            // A missing title or message falls back to the app name. A missing image_url becomes
            // an empty string through optString, so the big-picture style is skipped.
            showNotification(
                NotificationPacket(
                    redirectPacket.title ?: getString(R.string.app_name),
                    redirectPacket.message ?: getString(R.string.app_name),
                    firebaseData.optString("image_url"),
                    redirectPacket,
                    toNotificationCategory(redirectPacket)
                )
            )
        }

    }

    override fun onNewToken(token: String) {
        Logger.log("Firebase NEW_TOKEN", " is $token")

        // The token is written to the user record first, then marked as pending in the session
        // preferences.
        AppController.appComponent.getDatabase().updateUserField(GalaxyDatabase.UserField.FCM_TOKEN, token)
        SessionManager
            .getInstance()
            .putValue(PreferenceType.BOOLEAN, PreferenceKey.FCM_TOKEN_PENDING, true)

        // A DatabaseException from getUser is treated like an empty session id, so the version
        // check runs only when a non-empty session id can be read.
        if ((try { AppController.appComponent.getDatabase().getUser().sessionId } catch (e: DatabaseException) { "" }) != "") {
            AppVersionChecker().check()
        }
    }
}
