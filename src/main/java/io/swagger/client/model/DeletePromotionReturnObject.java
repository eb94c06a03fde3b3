/*
 * Gson model wrapping one AnagraficaAppUtenteApiModel under the key anagraficaAppUtenteApiModel.
 * equals, hashCode and toString delegate to that object's own methods.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Answer to deleting a promotion: the updated user.
 */
public class DeletePromotionReturnObject implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("anagraficaAppUtenteApiModel")
  public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;

  public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel() {
    return anagraficaAppUtenteApiModel;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass rather than instanceof keeps equals symmetric across subclasses.
    if (o == null || DeletePromotionReturnObject.class != o.getClass()) {
      return false;
    }
    DeletePromotionReturnObject other = (DeletePromotionReturnObject) o;
    return Objects.equals(this.anagraficaAppUtenteApiModel, other.anagraficaAppUtenteApiModel);
  }

  @Override
  public int hashCode() {
    return Objects.hash(anagraficaAppUtenteApiModel);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class DeletePromotionReturnObject {\n", "    anagraficaAppUtenteApiModel: ");
    // The nested object's text is indented by toIndentedString before it is placed under the field
    // label.
    return ParamUtils.finishBuilder(builder, toIndentedString(anagraficaAppUtenteApiModel), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Every newline in the nested text gains four spaces, which keeps the nested block inside this
    // object's braces.
    return o.toString().replace("\n", "\n    ");
  }
}
