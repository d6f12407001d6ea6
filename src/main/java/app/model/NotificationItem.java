/*
 * Gson-filled record of one notification with status, time, text, links, type, priority and a
 * nested RedirectPacket. Only the app link, id and redirect have getters, so nothing in this class
 * reads the remaining fields.
 */
package app.model;

import app.redirect.RedirectPacket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NotificationItem {

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("event_time")
    private String eventTime;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("app_link")
    private String appLink;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("priority")
    private Integer priority;

    /**
     * The redirect object is parsed as a nested RedirectPacket and stays null when the key is
     * missing.
     */
    @Expose
    @SerializedName("redirect")
    private RedirectPacket redirect;

    public final String getAppLink() {
        return appLink;
    }

    public final Integer getId() {
        return id;
    }

    public final RedirectPacket getRedirect() {
        return redirect;
    }
}
