/*
 * Immutable value object carrying the content of one notification: a title, a message, an image
 * URL, a RedirectPacket and a ChannelType. Every field is required to be non-null at construction
 * and is only read afterwards, through getters. equals, hashCode and toString cover all five
 * fields, so packets with the same contents compare equal and can serve as map keys or set
 * members.
 */
package in.vision.galaxyclasses.app.notification;

import app.notification.channel.ChannelType;
import app.redirect.RedirectPacket;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPacket {
    private final String title;

    private final String message;

    private final String imageURL;

    private final RedirectPacket redirectPacket;

    private final ChannelType channel;

    /**
     * Each argument is checked before any field is set, so a null anywhere throws and no partly
     * filled packet is made.
     */
    public NotificationPacket(String title, String message, String imageURL, RedirectPacket redirectPacket, ChannelType channel) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(imageURL, "imageURL");
        Intrinsics.checkNotNullParameter(redirectPacket, "redirectPacket");
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.title = title;
        this.message = message;
        this.imageURL = imageURL;
        this.redirectPacket = redirectPacket;
        this.channel = channel;
    }

    public final ChannelType getChannel() {
        return this.channel;
    }

    public final String getImageURL() {
        return this.imageURL;
    }

    public final String getMessage() {
        return this.message;
    }

    public final RedirectPacket getRedirectPacket() {
        return this.redirectPacket;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationPacket)) return false;
        NotificationPacket that = (NotificationPacket) other;

        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(message, that.message)) return false;
        if (!Intrinsics.areEqual(imageURL, that.imageURL)) return false;
        if (!Intrinsics.areEqual(redirectPacket, that.redirectPacket)) return false;
        // Unlike the other fields, channel is compared by reference. Two packets therefore match
        // only when they hold the same channel instance.
        return channel == that.channel;
    }

    @Override
    public int hashCode() {
        // No null guards are needed here because the constructor rejects nulls. Every field
        // compared in equals feeds into the hash.
        int result = title.hashCode();
        result = 31 * result + message.hashCode();
        result = 31 * result + imageURL.hashCode();
        result = 31 * result + redirectPacket.hashCode();
        result = 31 * result + channel.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NotificationPacket(title=" + title + ", message=" + message + ", imageURL=" + imageURL + ", redirectPacket=" + redirectPacket + ", channel=" + channel + ')';
    }
}
