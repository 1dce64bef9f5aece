/*
 * Chooses the notification channel id the app posts to and stores it in ChannelHolder and
 * ChannelStore. When ApiCheck allows it, the code creates the default channel if it is missing and
 * keeps it if that channel has high importance. Otherwise it takes the first existing
 * high-importance channel, and failing that, the first channel found among four known ids. If none
 * of these matches, the stored ids stay as they were.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class NotificationChannelSetup {

    public static boolean notificationFlag = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void ensureNotificationChannel(Context context) {
        // When ApiCheck reports disabled, no channel is created or chosen.
        if(!ApiCheck.isEnabled()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        String defaultChannelId = ChannelHolder.channelId;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Strings.decode(""));

        // create the default channel if it does not exist yet
        if (notificationManager.getNotificationChannel(defaultChannelId) == null) {
            ChannelHolder.createChannel(notificationManager);
            if (notificationManager.getNotificationChannel(defaultChannelId).getImportance() == NotificationManager.IMPORTANCE_HIGH) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return;
            }
        }

        // otherwise use the first existing channel with high importance
        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_HIGH) {
                // Both holders get the same id so that they stay in step.
                ChannelHolder.channelId = channel.getId();
                ChannelStore.channelId = channel.getId();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        // fall back to one of the known channel ids
        for (String channelId:new String[] { Strings.decode(""),Strings.decode(""),Strings.decode(""),Strings.decode("") }) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel!=null) {
                ChannelHolder.channelId = channel.getId();
                ChannelStore.channelId = channel.getId();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
