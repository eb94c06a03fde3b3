/*
 * Holds the reply to a promotion read as a mutable bean that Gson fills by the annotated JSON
 * keys: a user model, a promotion model and four scalar values, all starting null. Each field is
 * reachable directly, through a getter and setter pair, or through a fluent method returning this.
 * equals and hashCode compare the same six fields and toString prints them in declared order, so
 * the three methods must change together.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ReadPromotionReturnObject implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * Integer and Long wrappers rather than primitives let a missing value stay null instead of
   * becoming 0.
   */
  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("anagraficaAppUtenteApiModel")
  public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;

  @SerializedName("appPromotionForExportReaded")
  public AppPromotionForExport appPromotionForExportReaded = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  /**
   * Chaining example: new ReadPromotionReturnObject().millis(10L).timeElapsed(2L) returns the same
   * instance with both fields set and the rest still null.
   */
  public ReadPromotionReturnObject aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public Integer getAging() {
    return aging;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public ReadPromotionReturnObject anagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
    this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
    return this;
  }

  public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel() {
    return anagraficaAppUtenteApiModel;
  }

  public void setAnagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel) {
    this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
  }

  /**
   * The promotion model is kept by reference, not copied, so changes made to it after this call
   * are visible here.
   */
  public ReadPromotionReturnObject appPromotionForExportReaded(AppPromotionForExport appPromotionForExportReaded) {
    this.appPromotionForExportReaded = appPromotionForExportReaded;
    return this;
  }

  public AppPromotionForExport getAppPromotionForExportReaded() {
    return appPromotionForExportReaded;
  }

  public void setAppPromotionForExportReaded(AppPromotionForExport appPromotionForExportReaded) {
    this.appPromotionForExportReaded = appPromotionForExportReaded;
  }

  public ReadPromotionReturnObject millis(Long millis) {
    this.millis = millis;
    return this;
  }

  public Long getMillis() {
    return millis;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  public ReadPromotionReturnObject timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  public Long getTimeElapsed() {
    return timeElapsed;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  public ReadPromotionReturnObject ts(Long ts) {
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
    // Null and foreign classes return false before the cast on the next line, which would
    // otherwise throw ClassCastException.
    if (o == null || ReadPromotionReturnObject.class != o.getClass()) {
      return false;
    }
    ReadPromotionReturnObject readPromotionReturnObject = (ReadPromotionReturnObject) o;
    // A null field matches only another null field; for example, millis null on one side and 0 on
    // the other makes the objects unequal.
    return Objects.equals(this.aging, readPromotionReturnObject.aging) &&
        Objects.equals(this.anagraficaAppUtenteApiModel, readPromotionReturnObject.anagraficaAppUtenteApiModel) &&
        Objects.equals(this.appPromotionForExportReaded, readPromotionReturnObject.appPromotionForExportReaded) &&
        Objects.equals(this.millis, readPromotionReturnObject.millis) &&
        Objects.equals(this.timeElapsed, readPromotionReturnObject.timeElapsed) &&
        Objects.equals(this.ts, readPromotionReturnObject.ts);
  }

  @Override
  public int hashCode() {
    // Hash and equals use the same six fields, so equal objects always land in the same hash
    // bucket.
    return Objects.hash(aging, anagraficaAppUtenteApiModel, appPromotionForExportReaded, millis, timeElapsed, ts);
  }


  @Override
  public String toString() {
    // Each ParamUtils call pairs the separator after one value with the label of the next field,
    // so reordering fields means moving both the value and the label that follows it.
    StringBuilder builder = ParamUtils.startBuilder("class ReadPromotionReturnObject {\n",
        "    aging: ");
    ParamUtils.appendField(builder, toIndentedString(aging), "\n", "    anagraficaAppUtenteApiModel: ");
    ParamUtils.appendField(builder, toIndentedString(anagraficaAppUtenteApiModel), "\n", "    appPromotionForExportReaded: ");
    ParamUtils.appendField(builder, toIndentedString(appPromotionForExportReaded), "\n", "    millis: ");
    ParamUtils.appendField(builder, toIndentedString(millis), "\n", "    timeElapsed: ");
    ParamUtils.appendField(builder, toIndentedString(timeElapsed), "\n", "    ts: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(ts), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is checked first, since calling toString on null would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
