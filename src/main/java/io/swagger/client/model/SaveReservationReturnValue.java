/*
 * Gson model that pairs the saved booking, a PrenotazioneForExport under the key
 * prenotazioneForExport, with the updated user under the key anagraficaAppUtenteApiModel. Both
 * nested objects drive equals, hashCode and toString, in the same order: user first, then booking.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Answer to saving a booking: the booking and the updated user.
 */
public class SaveReservationReturnValue implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("anagraficaAppUtenteApiModel")
  public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;

  @SerializedName("prenotazioneForExport")
  public PrenotazioneForExport prenotazioneForExport = null;

  public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel() {
    return anagraficaAppUtenteApiModel;
  }

  public PrenotazioneForExport getPrenotazioneForExport() {
    return prenotazioneForExport;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SaveReservationReturnValue.class != o.getClass()) {
      return false;
    }
    SaveReservationReturnValue other = (SaveReservationReturnValue) o;
    // Equal only when both nested objects are equal by their own equals methods.
    return Objects.equals(this.anagraficaAppUtenteApiModel, other.anagraficaAppUtenteApiModel)
        && Objects.equals(this.prenotazioneForExport, other.prenotazioneForExport);
  }

  @Override
  public int hashCode() {
    return Objects.hash(anagraficaAppUtenteApiModel, prenotazioneForExport);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class SaveReservationReturnValue {\n", "    anagraficaAppUtenteApiModel: ");
    ParamUtils.appendField(builder, toIndentedString(anagraficaAppUtenteApiModel), "\n", "    prenotazioneForExport: ");
    // Each nested block is indented four spaces, so a two-line booking text has its second line
    // shifted under the label.
    return ParamUtils.finishBuilder(builder, toIndentedString(prenotazioneForExport), "\n", "}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
