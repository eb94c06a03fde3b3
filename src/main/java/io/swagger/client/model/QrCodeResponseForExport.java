/*
 * Holds one QR code response as a mutable bean whose fields Gson binds by the JSON keys in the
 * @SerializedName annotations, with the nested company and vehicle models held as object
 * references. Each field can be written directly, through a void setter or through a fluent method
 * that returns this for chaining, and read through its getter. equals, hashCode and toString all
 * walk the same seven fields in declared order, so a field added to one of them must be added to
 * the other two.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class QrCodeResponseForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * Boxed types let null mean the key was absent; every field starts null, and Gson leaves it null
   * when the JSON has no matching key.
   */
  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("azienda")
  public CompanyGaApiModel azienda = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("qrCodeId")
  public String qrCodeId = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  @SerializedName("veicolo")
  public VeicoloForExport veicolo = null;

  /**
   * Fluent setter: new QrCodeResponseForExport().aging(3).ts(5L) sets both fields and yields the
   * same object, so calls can be chained.
   */
  public QrCodeResponseForExport aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public Integer getAging() {
    return aging;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public QrCodeResponseForExport azienda(CompanyGaApiModel azienda) {
    this.azienda = azienda;
    return this;
  }

  public CompanyGaApiModel getAzienda() {
    return azienda;
  }

  public void setAzienda(CompanyGaApiModel azienda) {
    this.azienda = azienda;
  }

  public QrCodeResponseForExport millis(Long millis) {
    this.millis = millis;
    return this;
  }

  public Long getMillis() {
    return millis;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  public QrCodeResponseForExport qrCodeId(String qrCodeId) {
    this.qrCodeId = qrCodeId;
    return this;
  }

  public String getQrCodeId() {
    return qrCodeId;
  }

  public void setQrCodeId(String qrCodeId) {
    this.qrCodeId = qrCodeId;
  }

  public QrCodeResponseForExport timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  public Long getTimeElapsed() {
    return timeElapsed;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  public QrCodeResponseForExport ts(Long ts) {
    this.ts = ts;
    return this;
  }

  public Long getTs() {
    return ts;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }

  public QrCodeResponseForExport veicolo(VeicoloForExport veicolo) {
    this.veicolo = veicolo;
    return this;
  }

  public VeicoloForExport getVeicolo() {
    return veicolo;
  }

  public void setVeicolo(VeicoloForExport veicolo) {
    this.veicolo = veicolo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison rather than instanceof means a subclass instance never equals a plain
    // one, which keeps equals symmetric; null is rejected before the cast.
    if (o == null || QrCodeResponseForExport.class != o.getClass()) {
      return false;
    }
    QrCodeResponseForExport qrCodeResponseForExport = (QrCodeResponseForExport) o;
    // Objects.equals treats two nulls as equal and compares boxed numbers by value, so two
    // separately boxed Long values of 1000 match even though == on them may not.
    return Objects.equals(this.aging, qrCodeResponseForExport.aging) &&
        Objects.equals(this.azienda, qrCodeResponseForExport.azienda) &&
        Objects.equals(this.millis, qrCodeResponseForExport.millis) &&
        Objects.equals(this.qrCodeId, qrCodeResponseForExport.qrCodeId) &&
        Objects.equals(this.timeElapsed, qrCodeResponseForExport.timeElapsed) &&
        Objects.equals(this.ts, qrCodeResponseForExport.ts) &&
        Objects.equals(this.veicolo, qrCodeResponseForExport.veicolo);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(aging, azienda, millis, qrCodeId, timeElapsed, ts, veicolo);
  }


  @Override
  public String toString() {
    // Each appendField call gets the current field's text plus the label of the next field, so the
    // labels run one step ahead of the values and finishBuilder closes with the last value and the
    // brace.
    StringBuilder builder = ParamUtils.startBuilder("class QrCodeResponseForExport {\n",
        "    aging: ");
    ParamUtils.appendField(builder, toIndentedString(aging), "\n", "    azienda: ");
    ParamUtils.appendField(builder, toIndentedString(azienda), "\n", "    millis: ");
    ParamUtils.appendField(builder, toIndentedString(millis), "\n", "    qrCodeId: ");
    ParamUtils.appendField(builder, toIndentedString(qrCodeId), "\n", "    timeElapsed: ");
    ParamUtils.appendField(builder, toIndentedString(timeElapsed), "\n", "    ts: ");
    ParamUtils.appendField(builder, toIndentedString(ts), "\n", "    veicolo: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(veicolo), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Example: a nested value whose toString is "a\nb" becomes "a\n    b", so its later lines sit
    // under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
