/*
 * Wraps a list of RevisioneForExport entries as a single Gson-bound bean, with a fluent setter, a
 * plain setter and addRevisioniItem, which creates the list on first use. Equality, hashing and
 * printing all defer to the list and so to each entry's own methods.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RevisioniForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("revisioni")
  public List<RevisioneForExport> revisioni = null;

  public RevisioniForExport revisioni(List<RevisioneForExport> revisioni) {
    this.revisioni = revisioni;
    return this;
  }

  /**
   * The list starts null, so the first add allocates an ArrayList; entries are appended in call
   * order.
   */
  public RevisioniForExport addRevisioniItem(RevisioneForExport revisioniItem) {
    if (this.revisioni == null) {
      this.revisioni = new ArrayList<RevisioneForExport>();
    }
    this.revisioni.add(revisioniItem);
    return this;
  }

  public List<RevisioneForExport> getRevisioni() {
    return revisioni;
  }

  public void setRevisioni(List<RevisioneForExport> revisioni) {
    this.revisioni = revisioni;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || RevisioniForExport.class != o.getClass()) {
      return false;
    }
    RevisioniForExport revisioniForExport = (RevisioniForExport) o;
    return Objects.equals(this.revisioni, revisioniForExport.revisioni);
  }

  @Override
  public int hashCode() {
    // With one argument Objects.hash returns 31 plus the list's hash, so a null list hashes to 31.
    return Objects.hash(revisioni);
  }


  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class RevisioniForExport {\n",
        "    revisioni: ");
    // With only one field, the builder goes straight to finishBuilder with no appendField step.
    return ParamUtils.finishBuilder(builder, toIndentedString(revisioni), "\n", "}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
