/*
 * Gson model for one vehicle category, with an Integer id and a description string taken from the
 * JSON keys of the same names.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A vehicle category offered when a vehicle is added by plate.
 */
public class PlateSearchVehicleCategoryForExport implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("description")
  public String description = null;

  /**
   * A boxed Integer, so a category without an id keeps null rather than 0.
   */
  @SerializedName("id")
  public Integer id = null;

  public String getDescription() {
    return description;
  }

  public Integer getId() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PlateSearchVehicleCategoryForExport.class != o.getClass()) {
      return false;
    }
    PlateSearchVehicleCategoryForExport other = (PlateSearchVehicleCategoryForExport) o;
    // Description and id both take part, so two entries with the same id but different wording are
    // unequal.
    return Objects.equals(this.description, other.description)
        && Objects.equals(this.id, other.id);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields in the same order that equals compares them.
    return Objects.hash(description, id);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class PlateSearchVehicleCategoryForExport {\n", "    description: ");
    ParamUtils.appendField(builder, toIndentedString(description), "\n", "    id: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(id), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Only strings that contain newlines change; plain descriptions print as received.
    return o.toString().replace("\n", "\n    ");
  }
}
