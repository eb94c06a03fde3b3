/*
 * Pairs a vehicle key with the list of that vehicle's deadlines as Gson binds them. Equality,
 * hashing and the printed form all use both fields, and both start null until the JSON supplies
 * them.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The deadlines of one vehicle.
 */
public class ScadenzeAppByVeicoloApiModel implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("datiScadenze")
  public List<ScadenzaAppApiModel> datiScadenze = null;

  @SerializedName("veicoloKey")
  public String veicoloKey = null;

  public List<ScadenzaAppApiModel> getDatiScadenze() {
    return datiScadenze;
  }

  public String getVeicoloKey() {
    return veicoloKey;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ScadenzeAppByVeicoloApiModel.class != o.getClass()) {
      return false;
    }
    ScadenzeAppByVeicoloApiModel other = (ScadenzeAppByVeicoloApiModel) o;
    // The list must match element by element in the same order, and the key must match too. A null
    // field matches only null.
    return Objects.equals(this.datiScadenze, other.datiScadenze)
        && Objects.equals(this.veicoloKey, other.veicoloKey);
  }

  @Override
  public int hashCode() {
    return Objects.hash(datiScadenze, veicoloKey);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class ScadenzeAppByVeicoloApiModel {\n", "    datiScadenze: ");
    ParamUtils.appendField(builder, toIndentedString(datiScadenze), "\n", "    veicoloKey: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(veicoloKey), "\n", "}");
  }

  /**
   * Keeps each deadline's multi-line text indented four spaces beneath the datiScadenze label.
   * Null prints as null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
