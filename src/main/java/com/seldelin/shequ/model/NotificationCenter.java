/*
 * A notification kept in the local database for a single user. The local row id is separate from
 * notificationId, and after loading only the user, read state and delete state can be changed
 * through setters.
 */
package com.seldelin.shequ.model;

import com.lidroid.xutils.db.annotation.Table;
import org.codehaus.jackson.annotate.JsonIgnore;

import java.io.Serializable;

// 通知, kept per user in the local table Notification
@Table(name = "Notification")
public class NotificationCenter implements Serializable {

    // local row id, assigned on save; not read from the server's JSON
    private int id;
    /**
     * The notification's own id, kept apart from the local row id.
     */
    private int notificationId;
    // id of the user the row belongs to
    private int user;
    private int type;
    private int groupid;
    private int pushContentId;
    private String title;
    private String message;
    private String content;
    private String create_time;
    private boolean isRead;
    private boolean isDelete;

    @JsonIgnore
    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getPushContentId() {
        return pushContentId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Under Jackson's bean naming, the pair isRead and setRead forms a property named read, not
     * isRead.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
