/*
 * Defines the notification channel groups, each pairing a fixed group id string with the display
 * name shown for that group.
 */
package app.notification.channel;

public enum ChannelGroup {
    DEFAULT("800", "Study Portal"),
    RESOURCES("801", "Resources"),
    STUDENT_ZONE("802", "Student Zone");

    private final String id;
    private final String groupName;

    private ChannelGroup(String id, String groupName) {
        this.id = id;
        this.groupName = groupName;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getId() {
        return this.id;
    }
}
