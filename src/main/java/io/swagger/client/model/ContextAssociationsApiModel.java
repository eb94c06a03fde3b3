/*
 * Groups three CompanyGaApiModel references and four numeric fields read from and written to JSON
 * by Gson under the keys in their @SerializedName annotations. For each field a getter, a
 * chainable method returning this and a void setter all read or write the same public field, so
 * the style of access does not matter. equals, hashCode and toString cover all seven fields in one
 * fixed order, and the nested company objects take part through their own equals, hashCode and
 * toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * ContextAssociationsApiModel
 */


public class ContextAssociationsApiModel implements Serializable {
  /**
   * Java serialization checks this number on reading; writing an instance also needs each nested
   * CompanyGaApiModel to be serializable.
   */
  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  /**
   * Holds a reference to the given object, not a copy, so later changes made through that object
   * show up here and in equals and hashCode.
   */
  @SerializedName("companyOfficina")
  public CompanyGaApiModel companyOfficina = null;

  @SerializedName("companyPneumatici")
  public CompanyGaApiModel companyPneumatici = null;

  @SerializedName("companyRevisioni")
  public CompanyGaApiModel companyRevisioni = null;

  /**
   * millis, timeElapsed and ts use the same JSON keys as the same-named fields in ConfigApp; as
   * boxed Long values they stay null when the JSON leaves them out.
   */
  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  /**
   * Get aging
   * @return aging
   **/
  public Integer getAging() {
    return aging;
  }
  /**
   * Chainable setter: stores the value, null included, and returns this, e.g. new
   * ContextAssociationsApiModel().aging(5).ts(100L).
   */
  public ContextAssociationsApiModel aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  /**
   * Get companyOfficina
   * @return companyOfficina
   **/
  public CompanyGaApiModel getCompanyOfficina() {
    // Returns the stored reference, or null when no such key was present, so callers must check
    // before calling its methods.
    return companyOfficina;
  }
  /**
   * Accepts null, which clears the association; equals then matches only another instance whose
   * companyOfficina is also null.
   */
  public ContextAssociationsApiModel companyOfficina(CompanyGaApiModel companyOfficina) {
    this.companyOfficina = companyOfficina;
    return this;
  }

  public void setCompanyOfficina(CompanyGaApiModel companyOfficina) {
    this.companyOfficina = companyOfficina;
  }

  /**
   * Get companyPneumatici
   * @return companyPneumatici
   **/
  public CompanyGaApiModel getCompanyPneumatici() {
    return companyPneumatici;
  }
  public ContextAssociationsApiModel companyPneumatici(CompanyGaApiModel companyPneumatici) {
    this.companyPneumatici = companyPneumatici;
    return this;
  }

  public void setCompanyPneumatici(CompanyGaApiModel companyPneumatici) {
    this.companyPneumatici = companyPneumatici;
  }

  /**
   * Get companyRevisioni
   * @return companyRevisioni
   **/
  public CompanyGaApiModel getCompanyRevisioni() {
    return companyRevisioni;
  }
  public ContextAssociationsApiModel companyRevisioni(CompanyGaApiModel companyRevisioni) {
    this.companyRevisioni = companyRevisioni;
    return this;
  }

  public void setCompanyRevisioni(CompanyGaApiModel companyRevisioni) {
    this.companyRevisioni = companyRevisioni;
  }

  /**
   * Get millis
   * @return millis
   **/
  public Long getMillis() {
    return millis;
  }
  public ContextAssociationsApiModel millis(Long millis) {
    this.millis = millis;
    return this;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  /**
   * Get timeElapsed
   * @return timeElapsed
   **/
  public Long getTimeElapsed() {
    return timeElapsed;
  }
  public ContextAssociationsApiModel timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  /**
   * Get ts
   * @return ts
   **/
  public Long getTs() {
    return ts;
  }
  public ContextAssociationsApiModel ts(Long ts) {
    this.ts = ts;
    return this;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }


  /**
   * Equal only when the other object has exactly this class and all seven fields match; the three
   * company fields compare through CompanyGaApiModel's own equals, and two nulls count as a match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ContextAssociationsApiModel.class != o.getClass()) {
      return false;
    }
    ContextAssociationsApiModel contextAssociationsApiModel = (ContextAssociationsApiModel) o;
    return Objects.equals(this.aging, contextAssociationsApiModel.aging) &&
        Objects.equals(this.companyOfficina, contextAssociationsApiModel.companyOfficina) &&
        Objects.equals(this.companyPneumatici, contextAssociationsApiModel.companyPneumatici) &&
        Objects.equals(this.companyRevisioni, contextAssociationsApiModel.companyRevisioni) &&
        Objects.equals(this.millis, contextAssociationsApiModel.millis) &&
        Objects.equals(this.timeElapsed, contextAssociationsApiModel.timeElapsed) &&
        Objects.equals(this.ts, contextAssociationsApiModel.ts);
  }

  /**
   * Uses the same seven fields as equals, so equal instances hash alike; each company object
   * contributes its own hashCode, and a null field contributes 0.
   */
  @Override
  public int hashCode() {
    return Objects.hash(aging, companyOfficina, companyPneumatici, companyRevisioni, millis, timeElapsed, ts);
  }

  /**
   * Returns "null" for a missing value and otherwise adds four spaces after each newline, so a
   * company object's multi-line toString appears indented one level deeper under its key.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Writes one line per field inside "class ContextAssociationsApiModel { … }", in the same order
   * as equals, with each nested company block indented beneath its name.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContextAssociationsApiModel {\n");
    sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
    sb.append("    companyOfficina: ").append(toIndentedString(companyOfficina)).append("\n");
    sb.append("    companyPneumatici: ").append(toIndentedString(companyPneumatici)).append("\n");
    sb.append("    companyRevisioni: ").append(toIndentedString(companyRevisioni)).append("\n");
    sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
    sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
    sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
