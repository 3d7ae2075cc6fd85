/*
 * Builds a notification from a message payload and hands the builder to post, which decides how it
 * is issued. On API 26 and up the channel is created first; repeating this with an existing id
 * does not reset the user's importance choice. Tapping opens MainActivity in a fresh task, and
 * autoCancel removes the notification.
 */
package messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dravitia.thermometer.R
import com.dravitia.thermometer.activities.MainActivity

object FcmNotifier {
    fun show(
        context: Context,
        manager: NotificationManager,
        channelId: String,
        channelName: String,
        channelDescription: String,
        payload: FcmHelper.Payload,
        post: (NotificationCompat.Builder) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            manager.createNotificationChannel(channel)
        }
        val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent; FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        post(
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.light)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
        )
    }
}
