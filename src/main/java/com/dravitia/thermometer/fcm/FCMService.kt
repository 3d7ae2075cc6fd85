/*
 * Receives Firebase Cloud Messaging pushes and, when the app may post notifications, turns each
 * message's data map into a shown notification. onMessageReceived checks the permission first,
 * then processMessage hands the data to showNotification. showNotification parses and stores the
 * payload through FcmHelper and drops messages with no title and no body, or whose tag is already
 * handled. Otherwise FcmNotifier builds the notification, and its builder is posted by
 * postNotification under a random id.
 */
package com.dravitia.thermometer.fcm

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import messaging.FcmHelper
import messaging.FcmNotifier
import java.util.Random

class FCMService : FirebaseMessagingService() {

    private val logTag = "FCMService"

    private val channelId = "FcmChannel"

    private val channelName = "FCM Channel"

    private fun runIfNotificationsAllowed(action: () -> Unit) {
        // Before Android 13 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so the
        // action runs without a check. From 13 on it runs only when the permission is granted and
        // is silently skipped otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            action()
        }
    }

    private fun processMessage(service: FCMService, message: RemoteMessage) {
        val data = message.data
        service.showNotification(data)
    }

    private fun showNotification(data: Map<String, String>?) {
        try {
            Log.d("FcmHelper", "message: $data")

            val payload = FcmHelper.parse(data)

            // Storing happens before the content check, so messages without a title or body are
            // still kept.
            FcmHelper.store(payload)

            val hasContent =
                !payload.title.isNullOrEmpty()
                        || !payload.body.isNullOrEmpty()

            if (!hasContent) {
                return
            }

            // A null or empty tag skips the handled check, so untagged messages with content are
            // always shown.
            if (!payload.tag.isNullOrEmpty() && FcmHelper.isHandled(payload.tag, this)) {

                return
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            FcmNotifier.show(
                context = this,
                manager = notificationManager,
                channelId = channelId,
                channelName = channelName,
                channelDescription = channelId,
                payload = payload
            ) { builder ->
                postNotification(notificationManager, builder)
            }
        } catch (e: Exception) {
            // Any exception from parsing, storing or showing is only printed, so one bad message
            // does not end message handling.
            e.printStackTrace()
        }
    }

    private fun postNotification(manager: NotificationManager, builder: NotificationCompat.Builder) {
        // A fresh random id on each call makes each message a separate notification rather than a
        // replacement of an earlier one.
        val id: Int = Random().nextInt()

        manager.notify(id, builder.build())
    }

    override fun onMessageReceived(message: RemoteMessage) {

        super.onMessageReceived(message)

        Log.d(logTag, "onMessageReceived() -> ${message.data}")

        runIfNotificationsAllowed {
            processMessage(this, message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
