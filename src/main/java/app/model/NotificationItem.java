package app.model;

import app.redirect.RedirectPacket;
import z6.a_2;
import z6.c_2;

/**
 * Holds one notification entry. Only the app link, id and redirect packet have getters, so nothing
 * in this class reads the other fields.
 */
public final class NotificationItem {

    @a_2
    @c_2("status")
    private Integer status;

    @a_2
    @c_2("event_time")
    private String eventTime;

    @a_2
    @c_2("description")
    private String description;

    @a_2
    @c_2("id")
    private Integer id;

    @a_2
    @c_2("app_link")
    private String appLink;

    @a_2
    @c_2("type")
    private String type;

    @a_2
    @c_2("thumbnail")
    private String thumbnail;

    @a_2
    @c_2("link")
    private String link;

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("priority")
    private Integer priority;

    @a_2
    @c_2("redirect")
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
