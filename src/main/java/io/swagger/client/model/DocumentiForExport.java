/*
 * Gson model for a documents answer: a list of DocumentoForExport plus four numbers, aging,
 * millis, timeElapsed and ts. Only aging, documenti and ts have getters; millis and timeElapsed
 * are reached as public fields. equals and hashCode cover all five fields, so two answers with
 * equal documents but a different ts are unequal.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The documents of a vehicle.
 */
public class DocumentiForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("documenti")
  public List<DocumentoForExport> documenti = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  public Integer getAging() {
    return aging;
  }

  public List<DocumentoForExport> getDocumenti() {
    return documenti;
  }

  public Long getTs() {
    return ts;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DocumentiForExport.class != o.getClass()) {
      return false;
    }
    DocumentiForExport other = (DocumentiForExport) o;
    return Objects.equals(this.aging, other.aging)
        && Objects.equals(this.documenti, other.documenti)
        && Objects.equals(this.millis, other.millis)
        && Objects.equals(this.timeElapsed, other.timeElapsed)
        && Objects.equals(this.ts, other.ts);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same five fields keeps hashCode consistent with equals.
    return Objects.hash(aging, documenti, millis, timeElapsed, ts);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class DocumentiForExport {\n", "    aging: ");
    ParamUtils.appendField(builder, toIndentedString(aging), "\n", "    documenti: ");
    ParamUtils.appendField(builder, toIndentedString(documenti), "\n", "    millis: ");
    ParamUtils.appendField(builder, toIndentedString(millis), "\n", "    timeElapsed: ");
    ParamUtils.appendField(builder, toIndentedString(timeElapsed), "\n", "    ts: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(ts), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A list prints its elements on one line, except where they contain newlines, which get the
    // four-space indent.
    return o.toString().replace("\n", "\n    ");
  }
}
