/*
 * Wraps a list of NotificationAppForExport items together with five numeric fields (aging, millis,
 * nextPage, timeElapsed, ts), each bound to its JSON key by Gson and null until set. The list can
 * be replaced whole through setNotifications or notifications(...), or grown one item at a time
 * through addNotificationsItem, which creates it on first use. equals, hashCode and toString
 * include the list, so they rely on each item's own equals, hashCode and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationsAppForExport implements Serializable
{
  public static final long serialVersionUID = 1L;
  
  @SerializedName("aging")
  public Integer aging = null;
  
  @SerializedName("millis")
  public Long millis = null;
  
  @SerializedName("nextPage")
  public Integer nextPage = null;
  
  /**
   * Stays null, not empty, until a list is assigned or an item added; because Objects.equals(null,
   * emptyList) is false, an object with a null list and one with an empty list are not equal.
   */
  @SerializedName("notifications")
  public List<NotificationAppForExport> notifications = null;
  
  @SerializedName("timeElapsed")
  public Long timeElapsed = null;
  
  @SerializedName("ts")
  public Long ts = null;

  /**
   * Indents nested text: an item's dump line "    answered: null" becomes "        answered: null"
   * inside the list, and its closing brace becomes "    }", so items sit one level below the "
   * notifications:" label.
   */
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * On the first call with a null list it creates an ArrayList, then appends; null items and
   * duplicates are added as given. If a list set from outside does not support add, such as an
   * unmodifiable one, the call throws UnsupportedOperationException.
   */
  public NotificationsAppForExport addNotificationsItem(NotificationAppForExport notificationsItem)
  {
    if (this.notifications == null) {
      this.notifications = new ArrayList<>();
    }
    this.notifications.add(notificationsItem);
    return this;
  }
  
  public NotificationsAppForExport aging(Integer aging)
  {
    this.aging = aging;
    return this;
  }
  
  /**
   * The list is compared with List.equals, which is order-sensitive and element-wise, so the same
   * notifications in a different order make two objects unequal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (NotificationsAppForExport.class != obj.getClass()) {
      return false;
    }
    NotificationsAppForExport other = (NotificationsAppForExport)obj;
    return Objects.equals(this.aging, other.aging)
        && Objects.equals(this.millis, other.millis)
        && Objects.equals(this.nextPage, other.nextPage)
        && Objects.equals(this.notifications, other.notifications)
        && Objects.equals(this.timeElapsed, other.timeElapsed)
        && Objects.equals(this.ts, other.ts);
  }
  
  public Integer getAging()
  {
    return this.aging;
  }
  
  public Long getMillis()
  {
    return this.millis;
  }
  
  public Integer getNextPage()
  {
    return this.nextPage;
  }
  
  public List<NotificationAppForExport> getNotifications()
  {
    return this.notifications;
  }
  
  public Long getTimeElapsed()
  {
    return this.timeElapsed;
  }
  
  public Long getTs()
  {
    return this.ts;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hash(this.aging, this.millis, this.nextPage, this.notifications, this.timeElapsed, this.ts);
  }
  
  public NotificationsAppForExport millis(Long millis)
  {
    this.millis = millis;
    return this;
  }
  
  public NotificationsAppForExport nextPage(Integer nextPage)
  {
    this.nextPage = nextPage;
    return this;
  }
  
  /**
   * Stores the caller's list itself, not a copy, so later changes made through either reference
   * show up here, in equals and hashCode as well.
   */
  public NotificationsAppForExport notifications(List<NotificationAppForExport> notifications)
  {
    this.notifications = notifications;
    return this;
  }
  
  public void setAging(Integer aging)
  {
    this.aging = aging;
  }
  
  public void setMillis(Long millis)
  {
    this.millis = millis;
  }
  
  public void setNextPage(Integer nextPage)
  {
    this.nextPage = nextPage;
  }
  
  public void setNotifications(List<NotificationAppForExport> notifications)
  {
    this.notifications = notifications;
  }
  
  public void setTimeElapsed(Long timeElapsed)
  {
    this.timeElapsed = timeElapsed;
  }
  
  public void setTs(Long ts)
  {
    this.ts = ts;
  }
  
  public NotificationsAppForExport timeElapsed(Long timeElapsed)
  {
    this.timeElapsed = timeElapsed;
    return this;
  }
  
  /**
   * The list prints through its own toString, in square brackets with items separated by ", ", and
   * each item's multi-line dump is indented by toIndentedString.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationsAppForExport {\n").append("    aging: ");
    sb.append(toIndentedString(this.aging)).append("\n").append("    millis: ");
    sb.append(toIndentedString(this.millis)).append("\n").append("    nextPage: ");
    sb.append(toIndentedString(this.nextPage)).append("\n").append("    notifications: ");
    sb.append(toIndentedString(this.notifications)).append("\n").append("    timeElapsed: ");
    sb.append(toIndentedString(this.timeElapsed)).append("\n").append("    ts: ");
    sb.append(toIndentedString(this.ts)).append("\n").append("}");
    return sb.toString();
  }
  
  public NotificationsAppForExport ts(Long ts)
  {
    this.ts = ts;
    return this;
  }
}
