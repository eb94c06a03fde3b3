/*
 * Carries the reply to a notification read as a mutable Gson-bound bean: a user model, two
 * notification models and four scalar values, each null until set. Fields are public and also
 * reachable through getters, void setters and fluent methods that return this. The two
 * notification fields share a type but are stored, compared, hashed and printed as separate
 * values, so setting one never fills the other. equals, hashCode and toString list the same seven
 * fields in the same order, and any new field must go into all three.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ReadNotificationReturnObject implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("anagraficaAppApiModel")
  public AnagraficaAppUtenteApiModel anagraficaAppApiModel = null;

  @SerializedName("millis")
  public Long millis = null;

  /**
   * Same type as readedNotificationAppForExport below; nothing in this class copies one into the
   * other, so a caller that needs both filled must set each.
   */
  @SerializedName("notificationReaded")
  public NotificationAppForExport notificationReaded = null;

  @SerializedName("readedNotificationAppForExport")
  public NotificationAppForExport readedNotificationAppForExport = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  public ReadNotificationReturnObject aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public Integer getAging() {
    return aging;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public ReadNotificationReturnObject anagraficaAppApiModel(AnagraficaAppUtenteApiModel anagraficaAppApiModel) {
    this.anagraficaAppApiModel = anagraficaAppApiModel;
    return this;
  }

  public AnagraficaAppUtenteApiModel getAnagraficaAppApiModel() {
    return anagraficaAppApiModel;
  }

  public void setAnagraficaAppApiModel(AnagraficaAppUtenteApiModel anagraficaAppApiModel) {
    this.anagraficaAppApiModel = anagraficaAppApiModel;
  }

  public ReadNotificationReturnObject millis(Long millis) {
    this.millis = millis;
    return this;
  }

  public Long getMillis() {
    return millis;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  /**
   * Stores the reference as given, so later changes to the passed notification object show through
   * the getter and in equals.
   */
  public ReadNotificationReturnObject notificationReaded(NotificationAppForExport notificationReaded) {
    this.notificationReaded = notificationReaded;
    return this;
  }

  public NotificationAppForExport getNotificationReaded() {
    return notificationReaded;
  }

  public void setNotificationReaded(NotificationAppForExport notificationReaded) {
    this.notificationReaded = notificationReaded;
  }

  public ReadNotificationReturnObject readedNotificationAppForExport(NotificationAppForExport readedNotificationAppForExport) {
    this.readedNotificationAppForExport = readedNotificationAppForExport;
    return this;
  }

  public NotificationAppForExport getReadedNotificationAppForExport() {
    return readedNotificationAppForExport;
  }

  public void setReadedNotificationAppForExport(NotificationAppForExport readedNotificationAppForExport) {
    this.readedNotificationAppForExport = readedNotificationAppForExport;
  }

  public ReadNotificationReturnObject timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  public Long getTimeElapsed() {
    return timeElapsed;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  public ReadNotificationReturnObject ts(Long ts) {
    this.ts = ts;
    return this;
  }

  public Long getTs() {
    return ts;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance is never equal to this class, even with
    // identical field values.
    if (o == null || ReadNotificationReturnObject.class != o.getClass()) {
      return false;
    }
    ReadNotificationReturnObject readNotificationReturnObject = (ReadNotificationReturnObject) o;
    // Comparison stops at the first differing field; nested models are compared through their own
    // equals, so their definitions decide whether two responses match.
    return Objects.equals(this.aging, readNotificationReturnObject.aging) &&
        Objects.equals(this.anagraficaAppApiModel, readNotificationReturnObject.anagraficaAppApiModel) &&
        Objects.equals(this.millis, readNotificationReturnObject.millis) &&
        Objects.equals(this.notificationReaded, readNotificationReturnObject.notificationReaded) &&
        Objects.equals(this.readedNotificationAppForExport, readNotificationReturnObject.readedNotificationAppForExport) &&
        Objects.equals(this.timeElapsed, readNotificationReturnObject.timeElapsed) &&
        Objects.equals(this.ts, readNotificationReturnObject.ts);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals; Objects.hash puts them into an array, and a null field
    // contributes 0 to the combined hash.
    return Objects.hash(aging, anagraficaAppApiModel, millis, notificationReaded, readedNotificationAppForExport, timeElapsed, ts);
  }


  @Override
  public String toString() {
    // Label and value alternate: each call writes one field's indented value and passes on the
    // label of the field that follows, ending with ts and the closing brace.
    StringBuilder builder = ParamUtils.startBuilder("class ReadNotificationReturnObject {\n",
        "    aging: ");
    ParamUtils.appendField(builder, toIndentedString(aging), "\n", "    anagraficaAppApiModel: ");
    ParamUtils.appendField(builder, toIndentedString(anagraficaAppApiModel), "\n", "    millis: ");
    ParamUtils.appendField(builder, toIndentedString(millis), "\n", "    notificationReaded: ");
    ParamUtils.appendField(builder, toIndentedString(notificationReaded), "\n", "    readedNotificationAppForExport: ");
    ParamUtils.appendField(builder, toIndentedString(readedNotificationAppForExport), "\n", "    timeElapsed: ");
    ParamUtils.appendField(builder, toIndentedString(timeElapsed), "\n", "    ts: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(ts), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null rather than throwing, so partially filled responses can
    // still be printed.
    if (o == null) {
      return "null";
    }
    // A nested notification whose text is "x\ny" prints as "x\n    y", keeping its later lines
    // indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
