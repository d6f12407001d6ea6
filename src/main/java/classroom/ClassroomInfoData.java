/*
 * Carries classroom details: descriptions, a topic list, which sections are shown, an
 * inactive-chat message and timing buffers for chat. Unlike the other types here it is not
 * Parcelable and has no constructor or setters, so Gson fills its fields from JSON through the
 * SerializedName keys. The nested Visibility holds five on/off flags read through is...Enabled
 * getters. buildChatConfig combines the two chat buffers with caller-supplied start and end times
 * through TestStatus.
 */
package classroom;

import app.test.model.TestStatus;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ClassroomInfoData {

    @SerializedName("chat_inactive_msg")
    private String chatInactiveMsg;

    @SerializedName("chat_start_buffer_ms")
    private Long chatStartBufferMs;

    @SerializedName("chat_end_buffer_ms")
    private Long chatEndBufferMs;

    @SerializedName("short_desc")
    private String shortDesc;

    @SerializedName("synopsis")
    private String synopsis;

    @SerializedName("topics_list")
    private List<String> topics;

    @SerializedName("visibility")
    private Visibility visibility;

    /**
     * Passes the given times, together with the chat start and end buffers, to
     * TestStatus.Companion.getStatus; either buffer may be null.
     */
    public final TestStatus buildChatConfig(String startTime, String endTime) {
        return TestStatus.Companion.getStatus(startTime, endTime, this.chatStartBufferMs, this.chatEndBufferMs);
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    public final String getSynopsis() {
        return this.synopsis;
    }

    public final List<String> getTopics() {
        return this.topics;
    }

    public final Visibility getVisibility() {
        return this.visibility;
    }

    /**
     * Maps the five JSON section flags; a key absent from the JSON leaves its flag at the boolean
     * default, false.
     */
    public static final class Visibility {

        @SerializedName("assignments")
        private boolean assignments;

        @SerializedName("chat")
        private boolean chat;

        @SerializedName("feedback")
        private boolean feedback;

        @SerializedName("handouts")
        private boolean handouts;

        @SerializedName("self_test")
        private boolean selfTest;

        public final boolean isAssignmentsEnabled() {
            return this.assignments;
        }

        public final boolean isChatEnabled() {
            return this.chat;
        }

        public final boolean isFeedbackEnabled() {
            return this.feedback;
        }

        public final boolean isHandoutsEnabled() {
            return this.handouts;
        }

        public final boolean isSelfTestEnabled() {
            return this.selfTest;
        }

        /**
         * Two Visibility objects are equal only when all five flags match; the order of comparison
         * does not change the result.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Visibility)) {
                return false;
            }
            Visibility visibility = (Visibility) obj;
            if (this.selfTest != visibility.selfTest) {
                return false;
            }
            if (this.handouts != visibility.handouts) {
                return false;
            }
            if (this.feedback != visibility.feedback) {
                return false;
            }
            if (this.chat != visibility.chat) {
                return false;
            }
            return this.assignments == visibility.assignments;
        }

        /**
         * Each flag contributes 1 when true and 0 when false, combined in the order selfTest,
         * handouts, feedback, chat, assignments with a multiplier of 31. For example, only
         * selfTest true gives 31^4 = 923521, and only assignments true gives 1.
         */
        public int hashCode() {
            boolean selfTestValue = this.selfTest;
            int assignmentsHash = 1;
            int selfTestHash = selfTestValue ? 1 : 0;
            if (selfTestValue) {
                selfTestHash = 1;
            }
            boolean handoutsValue = this.handouts;
            int handoutsHash = handoutsValue ? 1 : 0;
            if (handoutsValue) {
                handoutsHash = 1;
            }
            boolean feedbackValue = this.feedback;
            int feedbackHash = feedbackValue ? 1 : 0;
            if (feedbackValue) {
                feedbackHash = 1;
            }
            boolean chatValue = this.chat;
            int chatHash = chatValue ? 1 : 0;
            if (chatValue) {
                chatHash = 1;
            }
            boolean assignmentsValue = this.assignments;
            int assignmentsFlag = assignmentsValue ? 1 : 0;
            if (!assignmentsValue) {
                assignmentsHash = assignmentsFlag;
            }
            return (((((((selfTestHash * 31) + handoutsHash) * 31) + feedbackHash) * 31) + chatHash) * 31) + assignmentsHash;
        }

        public String toString() {
            return "Visibility(self_test=" + this.selfTest + ", handouts=" + this.handouts + ", feedback=" + this.feedback + ", chat=" + this.chat + ", assignments=" + this.assignments + ')';
        }
    }

    /**
     * Each field is compared through null-safe Intrinsics.areEqual, and visibility goes through
     * Visibility.equals; all seven fields take part.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassroomInfoData)) {
            return false;
        }
        ClassroomInfoData classroomInfoData = (ClassroomInfoData) obj;
        if (!Intrinsics.areEqual(this.shortDesc, classroomInfoData.shortDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visibility, classroomInfoData.visibility)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.synopsis, classroomInfoData.synopsis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatStartBufferMs, classroomInfoData.chatStartBufferMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatEndBufferMs, classroomInfoData.chatEndBufferMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topics, classroomInfoData.topics)) {
            return false;
        }
        return Intrinsics.areEqual(this.chatInactiveMsg, classroomInfoData.chatInactiveMsg);
    }

    /**
     * Fields are combined in the same set equals uses: shortDesc, visibility, synopsis, start
     * buffer, end buffer, topics and chatInactiveMsg. shortDesc and the two buffers add 0 when
     * null; the others are hashed directly, so they must be non-null when this runs.
     */
    public int hashCode() {
        String desc = this.shortDesc;
        int endBufferHash = 0;
        int hashCode = (((((desc == null ? 0 : desc.hashCode()) * 31) + this.visibility.hashCode()) * 31) + this.synopsis.hashCode()) * 31;
        Long startBuffer = this.chatStartBufferMs;
        int hashCodeWithStart = (hashCode + (startBuffer == null ? 0 : startBuffer.hashCode())) * 31;
        Long endBuffer = this.chatEndBufferMs;
        if (endBuffer != null) {
            endBufferHash = endBuffer.hashCode();
        }
        return ((((hashCodeWithStart + endBufferHash) * 31) + this.topics.hashCode()) * 31) + this.chatInactiveMsg.hashCode();
    }

    public String toString() {
        return "ClassroomInfoData(short_desc=" + this.shortDesc + ", visibility=" + this.visibility + ", synopsis=" + this.synopsis + ", chatStartBuffer=" + this.chatStartBufferMs + ", chatEndBuffer=" + this.chatEndBufferMs + ", topics=" + this.topics + ", chatInactiveMessage=" + this.chatInactiveMsg + ')';
    }
}
