/*
 * Holds one chat payload, a list of messages and an optional api_interval value, mapped from JSON
 * keys by Gson and passed between Android components as a Parcelable. Each ChatMessage turns its
 * raw reply_time and time strings into display text: it parses the string, shifts it by the
 * GMT_TO_IST offset and formats it as AM/PM time. The outer writeToParcel writes the message
 * count, then each message through ChatMessage.writeToParcel, then the interval with a presence
 * flag. ClassroomChatDataCreator reads these back in exactly that order, so writer and reader must
 * change together.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ClassroomChatData implements Parcelable {

    /**
     * Android's Parcel machinery finds the static field named CREATOR to rebuild instances; it
     * delegates to ClassroomChatDataCreator below.
     */
    public static final Parcelable.Creator<ClassroomChatData> CREATOR = new ClassroomChatDataCreator();

    @SerializedName("api_interval")
    private final Long apiInterval;

    @SerializedName("messages")
    private final List<ChatMessage> messages;

    public final Long getApiInterval() {
        return apiInterval;
    }

    public final List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * One message with a comment, an expert reply and their two timestamps; equals, hashCode and
     * parceling cover all five fields.
     */
    public static final class ChatMessage implements Parcelable {

        public static final Parcelable.Creator<ChatMessage> CREATOR = new ChatMessageCreator();

        @SerializedName("comment")
        private final String comment;

        @SerializedName("expert_reply")
        private final String expertReply;

        @SerializedName("reply_time")
        private final String replyTime;

        @SerializedName("time")
        private final String time;

        @SerializedName("message_type")
        private MessageType messageType;

        /**
         * Each step can end in null: a null replyTime, a parse that returns null or a null offset
         * result. Only a full chain yields formatted text. This pipeline matches getFormattedTime,
         * so the two displayed times stay consistent only if both are changed together.
         */
        public final String getFormattedReplyTime() {
            String value = this.replyTime;
            String formatted = null;
            if (value != null) {
                Date parsed = DateUtilsKt.parseServerDateTime(value, null, 1, null);
                if (parsed != null) {
                    Date converted = DateUtilsKt.plusTimeZoneOffset(parsed, DateFormats.TimeZoneOffset.GMT_TO_IST);
                    if (converted != null) {
                        formatted = DateUtilsKt.formatDate(converted, DateFormats.DateFormat2.TIME_AM_PM, null, 2, null);
                    }
                }
            }
            return formatted;
        }

        /**
         * Same parse, GMT_TO_IST shift and TIME_AM_PM format as getFormattedReplyTime, applied to
         * time; it returns null when time is null or any step yields null.
         */
        public final String getFormattedTime() {
            String value = this.time;
            String formatted = null;
            if (value != null) {
                Date parsed = DateUtilsKt.parseServerDateTime(value, null, 1, null);
                if (parsed != null) {
                    Date converted = DateUtilsKt.plusTimeZoneOffset(parsed, DateFormats.TimeZoneOffset.GMT_TO_IST);
                    if (converted != null) {
                        formatted = DateUtilsKt.formatDate(converted, DateFormats.DateFormat2.TIME_AM_PM, null, 2, null);
                    }
                }
            }
            return formatted;
        }

        public final String getComment() {
            return this.comment;
        }

        public final String getExpertReply() {
            return this.expertReply;
        }

        public final MessageType getMessageType() {
            return this.messageType;
        }

        /**
         * XOR with true negates the empty check, so the result is true only when expertReply is
         * non-null and has at least one character. Both "" and null give false.
         */
        public final boolean hasExpertReply() {
            CharSequence charSequence = this.expertReply;
            return (charSequence == null || charSequence.length() == 0) ^ true;
        }

        public enum MessageType {
            @SerializedName("text")
            TEXT,
            @SerializedName("image")
            IMAGE
        }

        /**
         * No argument is checked, so any of the five may be null; every method here handles null
         * fields.
         */
        public ChatMessage(String comment, String expertReply, String replyTime, String time, MessageType messageType) {
            this.comment = comment;
            this.expertReply = expertReply;
            this.replyTime = replyTime;
            this.time = time;
            this.messageType = messageType;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in field order, then messageType as a flag: 0 for null, or 1
         * followed by the constant's name. Because the name is stored instead of the ordinal, the
         * reader resolves it with MessageType.valueOf, and renaming a constant stops older parcels
         * from being read.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.comment);
            parcel.writeString(this.expertReply);
            parcel.writeString(this.replyTime);
            parcel.writeString(this.time);
            MessageType type = this.messageType;
            if (type == null) {
                parcel.writeInt(0);
                return;
            }
            parcel.writeInt(1);
            parcel.writeString(type.name());
        }

        /**
         * Strings are compared through Intrinsics.areEqual, which treats two nulls as equal; the
         * enum is compared by identity.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChatMessage)) {
                return false;
            }
            ChatMessage chatMessage = (ChatMessage) obj;
            if (!Intrinsics.areEqual(this.comment, chatMessage.comment)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.expertReply, chatMessage.expertReply)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.replyTime, chatMessage.replyTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.time, chatMessage.time)) {
                return false;
            }
            return this.messageType == chatMessage.messageType;
        }

        /**
         * Standard 31-multiplier chain over comment, expertReply, replyTime, time and messageType,
         * where each null contributes 0. For example, a message with every field null hashes to 0,
         * which stays consistent with equals.
         */
        public int hashCode() {
            String commentValue = this.comment;
            int typeHash = 0;
            int hashCode = (commentValue == null ? 0 : commentValue.hashCode()) * 31;
            String expertReplyValue = this.expertReply;
            int hashCodeWithReply = (hashCode + (expertReplyValue == null ? 0 : expertReplyValue.hashCode())) * 31;
            String replyTimeValue = this.replyTime;
            int hashCodeWithReplyTime = (hashCodeWithReply + (replyTimeValue == null ? 0 : replyTimeValue.hashCode())) * 31;
            String timeValue = this.time;
            int hashCodeWithTime = (hashCodeWithReplyTime + (timeValue == null ? 0 : timeValue.hashCode())) * 31;
            MessageType type = this.messageType;
            if (type != null) {
                typeHash = type.hashCode();
            }
            return hashCodeWithTime + typeHash;
        }

        public String toString() {
            return "ClassroomChatMessage(comment=" + this.comment + ", expertReply=" + this.expertReply + ", replyTime=" + this.replyTime + ", time=" + this.time + ", messageType=" + this.messageType + ')';
        }

        private static final class ChatMessageCreator implements Parcelable.Creator<ChatMessage> {
            @Override
            public final ChatMessage createFromParcel(Parcel parcel) {
                // Java evaluates arguments left to right, so the four readString calls fill
                // comment, expertReply, replyTime and time in the order they were written. A flag
                // of 0 gives a null messageType; otherwise the next string goes through valueOf,
                // which throws IllegalArgumentException for a name that is no longer a constant.
                return new ChatMessage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt() == 0 ? null : MessageType.valueOf(parcel.readString()));
            }

            @Override
            public final ChatMessage[] newArray(int size) {
                return new ChatMessage[size];
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The count comes first so the creator can size its list and knows how many message bodies
     * follow. Bodies are written without per-element flags.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        List<ChatMessage> list = this.messages;
        parcel.writeInt(list.size());
        for (ChatMessage message : list) {
            message.writeToParcel(parcel, flags);
        }
        Long interval = this.apiInterval;
        // Flag 0 alone marks a null interval; otherwise 1 is followed by the long value.
        if (interval == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(interval.longValue());
    }

    public ClassroomChatData(List<ChatMessage> messages, Long apiInterval) {
        this.messages = messages;
        this.apiInterval = apiInterval;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassroomChatData)) {
            return false;
        }
        ClassroomChatData classroomChatData = (ClassroomChatData) obj;
        if (!Intrinsics.areEqual(this.messages, classroomChatData.messages)) {
            return false;
        }
        return Intrinsics.areEqual(this.apiInterval, classroomChatData.apiInterval);
    }

    public int hashCode() {
        // messages contributes its List hash times 31, and a null interval adds 0. For example, an
        // empty list and a null interval give 1 * 31 + 0 = 31, since an empty list hashes to 1.
        int hashCode = this.messages.hashCode() * 31;
        Long interval = this.apiInterval;
        return hashCode + (interval == null ? 0 : interval.hashCode());
    }

    private static final class ClassroomChatDataCreator implements Parcelable.Creator<ClassroomChatData> {
        @Override
        public final ClassroomChatData createFromParcel(Parcel parcel) {
            Long interval;
            // The message count written first by writeToParcel; it sizes the list and bounds the
            // loop.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i != readInt; i++) {
                // Each body is read straight by ChatMessage.CREATOR with no flag in front,
                // matching the unflagged bodies that writeToParcel writes.
                arrayList.add(ChatMessage.CREATOR.createFromParcel(parcel));
            }
            // The presence flag for apiInterval; the long is read only when the flag is nonzero,
            // so the reader stays aligned with the writer.
            if (parcel.readInt() == 0) {
                interval = null;
            } else {
                interval = Long.valueOf(parcel.readLong());
            }
            return new ClassroomChatData(arrayList, interval);
        }

        @Override
        public final ClassroomChatData[] newArray(int size) {
            return new ClassroomChatData[size];
        }
    }

    public String toString() {
        return "ClassroomChatData(messages=" + this.messages + ", apiInterval=" + this.apiInterval + ')';
    }
}
