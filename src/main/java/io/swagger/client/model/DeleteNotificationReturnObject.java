/*
 * Carries the result of a notification delete call as a Gson-mapped data object. It holds the
 * removed notification record, the associated user record, and three Long timing values plus an
 * Integer counter. Each field can be filled from JSON by key, through chaining methods or through
 * setters, and it stays null until then. Equality, hashing and the debug text are all built from
 * the same six fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class DeleteNotificationReturnObject implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Integer, so an absent key reads as null rather than 0.
     */
    @SerializedName("aging")
    public Integer aging = null;

    @SerializedName("anagraficaAppUtenteApiModel")
    public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;

    @SerializedName("millis")
    public Long millis = null;

    /**
     * Holds the deleted notification by reference. The getter returns this same object, so
     * mutating it changes what equals, hashCode and toString see here.
     */
    @SerializedName("notificationAppForExportDeleted")
    public NotificationAppForExport notificationAppForExportDeleted = null;

    @SerializedName("timeElapsed")
    public Long timeElapsed = null;

    /**
     * A Long that stays null when absent. Unboxing it to long without a check throws
     * NullPointerException.
     */
    @SerializedName("ts")
    public Long ts = null;

    /**
     * Stores the value and returns this, enabling calls such as new
     * DeleteNotificationReturnObject().aging(0).ts(1L).
     */
    public DeleteNotificationReturnObject aging(Integer aging) {
        this.aging = aging;
        return this;
    }

    public Integer getAging() {
        return aging;
    }

    public void setAging(Integer aging) {
        this.aging = aging;
    }

    public DeleteNotificationReturnObject anagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
        this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
        return this;
    }

    public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel() {
        return anagraficaAppUtenteApiModel;
    }

    public void setAnagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
        this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
    }

    public DeleteNotificationReturnObject millis(Long millis) {
        this.millis = millis;
        return this;
    }

    public Long getMillis() {
        return millis;
    }

    public void setMillis(Long millis) {
        this.millis = millis;
    }

    public DeleteNotificationReturnObject notificationAppForExportDeleted(NotificationAppForExport notificationAppForExportDeleted) {
        this.notificationAppForExportDeleted = notificationAppForExportDeleted;
        return this;
    }

    public NotificationAppForExport getNotificationAppForExportDeleted() {
        return notificationAppForExportDeleted;
    }

    public void setNotificationAppForExportDeleted(NotificationAppForExport notificationAppForExportDeleted) {
        this.notificationAppForExportDeleted = notificationAppForExportDeleted;
    }

    public DeleteNotificationReturnObject timeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
        return this;
    }

    public Long getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(Long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public DeleteNotificationReturnObject ts(Long ts) {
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
        // Matching on the exact runtime class rejects subclasses and null alike before the cast.
        if (o == null || DeleteNotificationReturnObject.class != o.getClass()) {
            return false;
        }
        DeleteNotificationReturnObject deleteNotificationReturnObject = (DeleteNotificationReturnObject) o;
        // Each pair is compared with Objects.equals, which accepts nulls on either side. The two
        // nested models are compared with their own equals methods.
        return Objects.equals(aging, deleteNotificationReturnObject.aging) &&
                Objects.equals(anagraficaAppUtenteApiModel, deleteNotificationReturnObject.anagraficaAppUtenteApiModel) &&
                Objects.equals(millis, deleteNotificationReturnObject.millis) &&
                Objects.equals(notificationAppForExportDeleted, deleteNotificationReturnObject.notificationAppForExportDeleted) &&
                Objects.equals(timeElapsed, deleteNotificationReturnObject.timeElapsed) &&
                Objects.equals(ts, deleteNotificationReturnObject.ts);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals. This field order is part of the resulting number,
        // so any reordering changes hash values but not correctness.
        return Objects.hash(aging, anagraficaAppUtenteApiModel, millis, notificationAppForExportDeleted, timeElapsed, ts);
    }


    /**
     * Builds a multi-line block headed "class DeleteNotificationReturnObject {" with one indented
     * line per field. Nested models are expanded through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DeleteNotificationReturnObject {\n");
        sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
        sb.append("    anagraficaAppUtenteApiModel: ").append(toIndentedString(anagraficaAppUtenteApiModel)).append("\n");
        sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
        sb.append("    notificationAppForExportDeleted: ").append(toIndentedString(notificationAppForExportDeleted)).append("\n");
        sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
        sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * For example, a nested value printing "A {\n  b\n}" is emitted as "A {\n      b\n    }",
     * keeping its inner lines under the field name. Null is written as "null" instead of throwing.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
