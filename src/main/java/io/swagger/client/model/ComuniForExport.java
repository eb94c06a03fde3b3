/*
 * Holds one response made of a list of ComuneForExport entries and four scalar values, each tied
 * to a JSON key by Gson's @SerializedName. Fields start null and change through Gson, void
 * setters, or same-named methods that return this for chaining. They are read back through
 * getters, with no validation anywhere. equals, hashCode and toString read the same five fields,
 * keeping equal instances hash-equal and printing nested entries indented.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComuniForExport implements Serializable {
  /**
   * Held at 1 so Java serialization accepts streams from other compilations of this class.
   */
  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("comuni")
  public List<ComuneForExport> comuni = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  /**
   * Builds the ArrayList on first use when comuni is null, then appends the item and returns this.
   * A list passed in earlier through setComuni or comuni is the one that receives the new item,
   * and null items are accepted.
   */
  public ComuniForExport addComuniItem(ComuneForExport comuniItem) {
    if (this.comuni == null) {
      this.comuni = new ArrayList<>();
    }
    this.comuni.add(comuniItem);
    return this;
  }

  /**
   * aging
   *
   * @return aging
   */
  public Integer getAging() {
    return aging;
  }

  /**
   * Get comuni
   * @return comuni
   */
  public List<ComuneForExport> getComuni() {
    // Returns the stored list, not a copy; edits made through it show up in equals, hashCode and
    // toString.
    return comuni;
  }

  /**
   * millis
   *
   * @return millis
   */
  public Long getMillis() {
    return millis;
  }

  /**
   * timeElapsed
   *
   * @return timeElapsed
   */
  public Long getTimeElapsed() {
    return timeElapsed;
  }

  /**
   * ts
   *
   * @return ts
   */
  public Long getTs() {
    return ts;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public void setComuni(List<ComuneForExport> comuni) {
    this.comuni = comuni;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }

  /**
   * aging
   *
   * @param aging aging
   * @return the instance of ComuniForExport
   */
  public ComuniForExport aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public ComuniForExport comuni(List<ComuneForExport> comuni) {
    this.comuni = comuni;
    return this;
  }

  /**
   * millis
   *
   * @param millis millis
   * @return the instance of ComuniForExport
   */
  public ComuniForExport millis(Long millis) {
    this.millis = millis;
    return this;
  }

  /**
   * timeElapsed
   *
   * @param timeElapsed timeElapsed
   * @return the instance of ComuniForExport
   */
  public ComuniForExport timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  /**
   * ts
   *
   * @param ts ts
   * @return the instance of ComuniForExport
   */
  public ComuniForExport ts(Long ts) {
    this.ts = ts;
    return this;
  }

  @Override
  public int hashCode() {
    // Objects.hash covers exactly the fields that equals compares. Nulls hash as 0, and the list
    // hash changes with element order.
    return Objects.hash(aging, comuni, millis, timeElapsed, ts);
  }

  /**
   * Indents every line after the first by four spaces so a nested value's multi-line text stays
   * under its label. A null value yields the word null, so toString never fails on unset fields.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComuniForExport {\n");
    sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
    sb.append("    comuni: ").append(toIndentedString(comuni)).append("\n");
    sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
    sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
    sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a subclass instance is never equal and the cast below
    // is safe from ClassCastException.
    if (o == null || ComuniForExport.class != o.getClass()) {
      return false;
    }
    ComuniForExport obj = (ComuniForExport) o;
    return Objects.equals(this.aging, obj.aging)
      && Objects.equals(this.comuni, obj.comuni)
      && Objects.equals(this.millis, obj.millis)
      && Objects.equals(this.timeElapsed, obj.timeElapsed)
      && Objects.equals(this.ts, obj.ts);
  }

}
