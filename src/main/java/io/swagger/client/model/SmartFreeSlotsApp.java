/*
 * Holds one page of free slots together with the number of the page to fetch after it. Equality
 * and hashing use both fields. setSmartFreeSlots replaces the list reference, so the page's
 * contents can change after it is read.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One page of free slots; nextPage is the page to ask for next, 0 at the end.
 */
public class SmartFreeSlotsApp implements Serializable {

  public static final long serialVersionUID = 1L;

  /**
   * Null when the JSON has no nextPage key, which differs from 0. Unboxing a null to compare it
   * with an int throws NullPointerException.
   */
  @SerializedName("nextPage")
  public Integer nextPage = null;

  @SerializedName("smartFreeSlots")
  public List<SmartFreeSlotApp> smartFreeSlots = null;

  public Integer getNextPage() {
    return nextPage;
  }

  public List<SmartFreeSlotApp> getSmartFreeSlots() {
    return smartFreeSlots;
  }

  /**
   * Stores the given list itself, not a copy, so later changes to that list show up here and in
   * equals and hashCode.
   */
  public void setSmartFreeSlots(List<SmartFreeSlotApp> smartFreeSlots) {
    this.smartFreeSlots = smartFreeSlots;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SmartFreeSlotsApp.class != o.getClass()) {
      return false;
    }
    SmartFreeSlotsApp other = (SmartFreeSlotsApp) o;
    return Objects.equals(this.nextPage, other.nextPage)
        && Objects.equals(this.smartFreeSlots, other.smartFreeSlots);
  }

  @Override
  public int hashCode() {
    return Objects.hash(nextPage, smartFreeSlots);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class SmartFreeSlotsApp {\n", "    nextPage: ");
    ParamUtils.appendField(builder, toIndentedString(nextPage), "\n", "    smartFreeSlots: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(smartFreeSlots), "\n", "}");
  }

  /**
   * Each slot prints as several lines, and the replace indents them four spaces under the
   * smartFreeSlots label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
