/*
 * Gson model for the FAQ answer: a list of FaqForExport beside the numbers aging, millis,
 * timeElapsed and ts. Getters exist only for aging, faqs and ts; the other two are public fields.
 * Equality and hashing compare all five fields, including the timing numbers, so the same list
 * with a different ts is unequal.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The list of frequently asked questions.
 */
public class FaqsForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("aging")
  public Integer aging = null;

  @SerializedName("faqs")
  public List<FaqForExport> faqs = null;

  @SerializedName("millis")
  public Long millis = null;

  @SerializedName("timeElapsed")
  public Long timeElapsed = null;

  @SerializedName("ts")
  public Long ts = null;

  public Integer getAging() {
    return aging;
  }

  public List<FaqForExport> getFaqs() {
    return faqs;
  }

  public Long getTs() {
    return ts;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || FaqsForExport.class != o.getClass()) {
      return false;
    }
    FaqsForExport other = (FaqsForExport) o;
    // The faqs list is compared with List.equals, which applies FaqForExport.equals to each
    // element, in order.
    return Objects.equals(this.aging, other.aging)
        && Objects.equals(this.faqs, other.faqs)
        && Objects.equals(this.millis, other.millis)
        && Objects.equals(this.timeElapsed, other.timeElapsed)
        && Objects.equals(this.ts, other.ts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(aging, faqs, millis, timeElapsed, ts);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class FaqsForExport {\n", "    aging: ");
    ParamUtils.appendField(builder, toIndentedString(aging), "\n", "    faqs: ");
    ParamUtils.appendField(builder, toIndentedString(faqs), "\n", "    millis: ");
    ParamUtils.appendField(builder, toIndentedString(millis), "\n", "    timeElapsed: ");
    ParamUtils.appendField(builder, toIndentedString(timeElapsed), "\n", "    ts: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(ts), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested FAQ text that contains newlines stays under its label, because each extra line gains
    // four leading spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
