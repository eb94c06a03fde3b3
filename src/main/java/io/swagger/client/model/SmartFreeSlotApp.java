/*
 * Carries one free slot as Gson reads it. The day and the time come as two separate Joda DateTime
 * values, next to the slot length, the context, the workshop id and the list of intervention ids.
 * Only four fields have getters, so idOfficina and listaInterventi are read through the public
 * fields. All six fields take part in equals, hashCode and toString.
 */
package io.swagger.client.model;

import app.common.util.text.ParamUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A free booking slot: day, time, length in minutes and context, with the workshop and the
 * interventions it was searched for, sent back unchanged when the slot is booked.
 */
public class SmartFreeSlotApp implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("contesto")
  public Integer contesto = null;

  @SerializedName("data")
  public DateTime data = null;

  @SerializedName("idOfficina")
  public Long idOfficina = null;

  @SerializedName("interval")
  public Integer interval = null;

  @SerializedName("listaInterventi")
  public List<Long> listaInterventi = null;

  @SerializedName("ora")
  public DateTime ora = null;

  public Integer getContesto() {
    return contesto;
  }

  public DateTime getData() {
    return data;
  }

  public Integer getInterval() {
    return interval;
  }

  public DateTime getOra() {
    return ora;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SmartFreeSlotApp.class != o.getClass()) {
      return false;
    }
    SmartFreeSlotApp other = (SmartFreeSlotApp) o;
    // Every field must match. listaInterventi compares ids in order, and DateTime values compare
    // both the instant and the chronology, so the same moment in another zone makes a different
    // slot.
    return Objects.equals(this.contesto, other.contesto)
        && Objects.equals(this.data, other.data)
        && Objects.equals(this.idOfficina, other.idOfficina)
        && Objects.equals(this.interval, other.interval)
        && Objects.equals(this.listaInterventi, other.listaInterventi)
        && Objects.equals(this.ora, other.ora);
  }

  @Override
  public int hashCode() {
    // Built from the same six fields as equals, so equal slots hash alike as map keys or set
    // members.
    return Objects.hash(contesto, data, idOfficina, interval, listaInterventi, ora);
  }

  @Override
  public String toString() {
    StringBuilder builder = ParamUtils.startBuilder("class SmartFreeSlotApp {\n", "    contesto: ");
    ParamUtils.appendField(builder, toIndentedString(contesto), "\n", "    data: ");
    ParamUtils.appendField(builder, toIndentedString(data), "\n", "    idOfficina: ");
    ParamUtils.appendField(builder, toIndentedString(idOfficina), "\n", "    interval: ");
    ParamUtils.appendField(builder, toIndentedString(interval), "\n", "    listaInterventi: ");
    ParamUtils.appendField(builder, toIndentedString(listaInterventi), "\n", "    ora: ");
    return ParamUtils.finishBuilder(builder, toIndentedString(ora), "\n", "}");
  }

  /**
   * A list of ids prints on one line, but any value whose text has line breaks gets four extra
   * spaces after each one.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
