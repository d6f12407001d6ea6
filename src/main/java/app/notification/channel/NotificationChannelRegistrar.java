/*
 * Registers with Android's NotificationManager one channel group per ChannelGroup and one channel
 * per ChannelType that does not exist yet. Groups are created first, so every channel's group id
 * already names a registered group when the channels are submitted.
 */
package app.notification.channel;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NotificationChannelRegistrar {
    private final NotificationManager notificationManager;

    public NotificationChannelRegistrar(NotificationManager _notificationManager) {
        Intrinsics.checkNotNullParameter(_notificationManager, "_notificationManager");
        this.notificationManager = _notificationManager;
    }

    public final void createChannels() {
        ChannelGroup[] groups = ChannelGroup.values();
        int length = groups.length;
        int typeIndex = 0;
        int groupIndex = 0;
        while (groupIndex < length) {
            ChannelGroup group = groups[groupIndex];
            groupIndex++;
            this.notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(group.getId(), (CharSequence)group.getGroupName()));
        }
        ArrayList<NotificationChannel> notificationChannelsToCreate = new ArrayList<NotificationChannel>();
        ChannelType[] types = ChannelType.values();
        int typeCount = types.length;
        while (typeIndex < typeCount) {
            ChannelType type = types[typeIndex];
            typeIndex++;
            // Existing channels are left out, so repeated calls never overwrite settings already
            // held by a registered channel, such as its importance.
            if (this.notificationManager.getNotificationChannel(type.getId()) != null) continue;
            NotificationChannel channel = new NotificationChannel(type.getId(), type.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setGroup(type.getGroup().getId());
            channel.setDescription(type.getDescription());
            notificationChannelsToCreate.add(channel);
        }
        // All new channels go in one batch call; the list is empty when every channel already
        // exists.
        this.notificationManager.createNotificationChannels(notificationChannelsToCreate);
    }
}
