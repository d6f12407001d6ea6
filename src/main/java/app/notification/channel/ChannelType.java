/*
 * Lists every notification channel the app registers, each with an id, a user-visible name, a
 * description and the ChannelGroup it belongs to. NotificationChannelRegistrar builds one Android
 * channel per constant from these values and assigns it to its group by the group's id.
 */
package app.notification.channel;

public enum ChannelType {
    GENERAL("900", "General", "Generic notifications", ChannelGroup.DEFAULT),
    ALL_INDIA_RADIO("901", "All India Radio", "Get notified for the latest updates of All India Radio updates", ChannelGroup.RESOURCES),
    CURRENT_AFFAIRS("902", "Current Affairs", "Get notified for the latest updates of current affairs", ChannelGroup.RESOURCES),
    JOB_ALERTS("903", "Job Alerts", "Get notified for the the latest updates of job alerts", ChannelGroup.RESOURCES),
    GK_UPDATES("904", "GK Updates", "Get notified for the latest updates of general knowledge", ChannelGroup.RESOURCES),
    VIDEOS("905", "Videos", "Get notified for the latest videos", ChannelGroup.STUDENT_ZONE),
    TESTS_AND_QUIZ("906", "Tests and Quiz", "Get notified for the latest updates of tests and quizzes", ChannelGroup.STUDENT_ZONE),
    CLASSROOM("907", "Classroom", "Get notified for your live classes", ChannelGroup.STUDENT_ZONE),
    INFOGRAPHICS("908", "Infographics", "Get notified for the latest updates of Infographics", ChannelGroup.RESOURCES),
    MCQ_CURRENT_AFFAIR("909", "Current Affairs MCQs", "Get notified for the latest updates of current affairs MCQs", ChannelGroup.RESOURCES);

    /**
     * Used as the Android channel id; the registrar skips a constant whose id already names an
     * existing channel, so a changed id makes the registrar create a separate channel rather than
     * rename the old one.
     */
    private final String id;
    private final String channelName;
    private final String description;
    /**
     * The channel is placed in this group through the group's id.
     */
    private final ChannelGroup group;

    private ChannelType(String id, String channelName, String description, ChannelGroup group) {
        this.id = id;
        this.channelName = channelName;
        this.description = description;
        this.group = group;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final ChannelGroup getGroup() {
        return this.group;
    }

    public final String getId() {
        return this.id;
    }
}
