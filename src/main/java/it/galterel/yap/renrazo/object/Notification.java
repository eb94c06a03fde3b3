/*
 * A plain holder that keeps every field as a string exactly as passed in. Nothing parses type,
 * timestamp or the ids, and type has no getter, so callers read the public field.
 */
package it.galterel.yap.renrazo.object;

/**
 * A push message from a data payload: title, body, type ("1" notification, "2" promotion), id,
 * parentid, timestamp and image URL.
 */
public class Notification {

    public String title;
    public String body;
    public String type;
    public String id;
    public String parentid;
    public String timestamp;
    public String imageUrl;

    /**
     * Arguments are stored in order with no checks, so swapping two strings at a call site swaps
     * the fields. Any of them may be null.
     */
    public Notification(String title, String body, String type, String id, String parentid, String timestamp, String imageUrl) {
        this.title = title;
        this.body = body;
        this.type = type;
        this.id = id;
        this.parentid = parentid;
        this.timestamp = timestamp;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public String getParentid() {
        return parentid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
