/*
 * Wraps the list of per-vehicle deadline groups read under the scadenze key, and equals, hashCode
 * and toString depend on that list alone.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The user's deadlines, grouped by vehicle.
 */
public class ScadenzeAppApiModel implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("scadenze")
  public List<ScadenzeAppByVeicoloApiModel> scadenze = null;

  public List<ScadenzeAppByVeicoloApiModel> getScadenze() {
    return scadenze;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ScadenzeAppApiModel.class != o.getClass()) {
      return false;
    }
    ScadenzeAppApiModel other = (ScadenzeAppApiModel) o;
    // List equality compares elements in order, so the same groups in another order make two
    // instances unequal. A null list equals only another null list.
    return Objects.equals(this.scadenze, other.scadenze);
  }

  @Override
  public int hashCode() {
    return Objects.hash(scadenze);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class ScadenzeAppApiModel {\n", "    scadenze: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(scadenze), "\n", "}");
  }

  /**
   * Each group prints on several lines, and the replace indents them four spaces under the
   * scadenze label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
