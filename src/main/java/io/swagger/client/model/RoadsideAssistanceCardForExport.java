/*
 * Models a roadside assistance card as a mutable bean that Gson binds by the annotated JSON keys,
 * with three Joda DateTime fields, four Integer fields and a String type. Every field is public
 * and also exposed through a getter, a void setter and a fluent method that returns this for
 * chaining. No method checks how the dates relate to one another or to duration, so any
 * combination, including nulls, can be stored. equals, hashCode and toString walk all eight fields
 * in declared order.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

public class RoadsideAssistanceCardForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * DateTime is immutable, so two cards that share one instance cannot change each other's date
   * through it.
   */
  @SerializedName("activationDate")
  public DateTime activationDate = null;

  /**
   * cardId and id are separate Integer fields and nothing here links them; each must be set on its
   * own.
   */
  @SerializedName("cardId")
  public Integer cardId = null;

  @SerializedName("duration")
  public Integer duration = null;

  @SerializedName("effectiveDate")
  public DateTime effectiveDate = null;

  @SerializedName("expiryDate")
  public DateTime expiryDate = null;

  @SerializedName("id")
  public Integer id = null;

  @SerializedName("roadAssistanceAvailability")
  public Integer roadAssistanceAvailability = null;

  @SerializedName("type")
  public String type = null;

  /**
   * Fluent example: new RoadsideAssistanceCardForExport().cardId(7).duration(12) returns the same
   * card with cardId 7 and duration 12.
   */
  public RoadsideAssistanceCardForExport activationDate(DateTime activationDate) {
    this.activationDate = activationDate;
    return this;
  }

  public DateTime getActivationDate() {
    return activationDate;
  }

  public void setActivationDate(DateTime activationDate) {
    this.activationDate = activationDate;
  }

  public RoadsideAssistanceCardForExport cardId(Integer cardId) {
    this.cardId = cardId;
    return this;
  }

  public Integer getCardId() {
    return cardId;
  }

  public void setCardId(Integer cardId) {
    this.cardId = cardId;
  }

  /**
   * No range check is made, so zero, negative or null durations are stored as given.
   */
  public RoadsideAssistanceCardForExport duration(Integer duration) {
    this.duration = duration;
    return this;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public RoadsideAssistanceCardForExport effectiveDate(DateTime effectiveDate) {
    this.effectiveDate = effectiveDate;
    return this;
  }

  public DateTime getEffectiveDate() {
    return effectiveDate;
  }

  public void setEffectiveDate(DateTime effectiveDate) {
    this.effectiveDate = effectiveDate;
  }

  public RoadsideAssistanceCardForExport expiryDate(DateTime expiryDate) {
    this.expiryDate = expiryDate;
    return this;
  }

  public DateTime getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(DateTime expiryDate) {
    this.expiryDate = expiryDate;
  }

  public RoadsideAssistanceCardForExport id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public RoadsideAssistanceCardForExport roadAssistanceAvailability(Integer roadAssistanceAvailability) {
    this.roadAssistanceAvailability = roadAssistanceAvailability;
    return this;
  }

  public Integer getRoadAssistanceAvailability() {
    return roadAssistanceAvailability;
  }

  public void setRoadAssistanceAvailability(Integer roadAssistanceAvailability) {
    this.roadAssistanceAvailability = roadAssistanceAvailability;
  }

  public RoadsideAssistanceCardForExport type(String type) {
    this.type = type;
    return this;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes exactly means a subclass instance never equals a plain card, and null
    // returns false before the cast.
    if (o == null || RoadsideAssistanceCardForExport.class != o.getClass()) {
      return false;
    }
    RoadsideAssistanceCardForExport roadsideAssistanceCardForExport = (RoadsideAssistanceCardForExport) o;
    // Joda DateTime equality also compares chronology and time zone, so the same instant expressed
    // in two zones makes the cards unequal.
    return Objects.equals(this.activationDate, roadsideAssistanceCardForExport.activationDate) &&
        Objects.equals(this.cardId, roadsideAssistanceCardForExport.cardId) &&
        Objects.equals(this.duration, roadsideAssistanceCardForExport.duration) &&
        Objects.equals(this.effectiveDate, roadsideAssistanceCardForExport.effectiveDate) &&
        Objects.equals(this.expiryDate, roadsideAssistanceCardForExport.expiryDate) &&
        Objects.equals(this.id, roadsideAssistanceCardForExport.id) &&
        Objects.equals(this.roadAssistanceAvailability, roadsideAssistanceCardForExport.roadAssistanceAvailability) &&
        Objects.equals(this.type, roadsideAssistanceCardForExport.type);
  }

  @Override
  public int hashCode() {
    // Covers the same eight fields as equals; because DateTime hashing also takes in the
    // chronology, the two methods stay consistent for dates given in different zones.
    return Objects.hash(activationDate, cardId, duration, effectiveDate, expiryDate, id, roadAssistanceAvailability, type);
  }


  @Override
  public String toString() {
    // Labels are passed one call ahead of their values, so activationDate's label opens the
    // builder and type's value is written by finishBuilder before the closing brace.
    StringBuilder builder = ParamUtils.startBuilder("class RoadsideAssistanceCardForExport {\n",
        "    activationDate: ");
    ParamUtils.appendField(builder, toIndentedString(activationDate), "\n", "    cardId: ");
    ParamUtils.appendField(builder, toIndentedString(cardId), "\n", "    duration: ");
    ParamUtils.appendField(builder, toIndentedString(duration), "\n", "    effectiveDate: ");
    ParamUtils.appendField(builder, toIndentedString(effectiveDate), "\n", "    expiryDate: ");
    ParamUtils.appendField(builder, toIndentedString(expiryDate), "\n", "    id: ");
    ParamUtils.appendField(builder, toIndentedString(id), "\n", "    roadAssistanceAvailability: ");
    ParamUtils.appendField(builder, toIndentedString(roadAssistanceAvailability), "\n", "    type: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(type), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null date or number prints as null; DateTime values print through their own toString.
    if (o == null) {
      return "null";
    }
    // Single-line values such as an Integer contain no newline, so replace leaves them unchanged;
    // only multi-line text gains the four-space indent.
    return o.toString().replace("\n", "\n    ");
  }

}
