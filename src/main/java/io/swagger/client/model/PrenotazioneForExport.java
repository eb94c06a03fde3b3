/*
 * Carries one record for Gson with seven fields, each bound to a JSON key and null until set: two
 * Joda DateTime values (data and ora), two Integers, a Boolean, a list of Long values in
 * listaInterventi and a nested CompanyGaApiModel in officina. Fields are written through setters
 * or fluent methods returning this, and listaInterventi can also grow one element at a time
 * through addListaInterventiItem, which creates the list when it is still null. equals, hashCode
 * and toString cover all seven fields, so the list elements and officina take part through their
 * own methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class PrenotazioneForExport implements Serializable
{
  /**
   * Fixed serialization version; changing it makes previously serialized instances fail to load
   * with an InvalidClassException.
   */
  public static final long serialVersionUID = 1L;
  
  /**
   * Joda DateTime; Gson has no built-in mapping for Joda types, so how this field is read from and
   * written to JSON depends on the type adapters registered on the Gson instance in use.
   */
  @SerializedName("data")
  public DateTime data = null;
  
  @SerializedName("editabile")
  public Boolean editabile = null;
  
  @SerializedName("interval")
  public Integer interval = null;
  
  /**
   * Null until assigned or first appended to; elements are boxed Long, so a null element can be
   * stored and is compared correctly by List.equals.
   */
  @SerializedName("listaInterventi")
  public List<Long> listaInterventi = null;
  
  @SerializedName("officina")
  public CompanyGaApiModel officina = null;
  
  @SerializedName("ora")
  public DateTime ora = null;
  
  @SerializedName("statoPrenotazione")
  public Integer statoPrenotazione = null;

  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * Lazily creates an ArrayList, then appends without any duplicate check, e.g. on a fresh object
   * addListaInterventiItem(5L).addListaInterventiItem(5L) leaves the list as [5, 5].
   */
  public PrenotazioneForExport addListaInterventiItem(Long listaInterventiItem)
  {
    if (this.listaInterventi == null) {
      this.listaInterventi = new ArrayList<>();
    }
    this.listaInterventi.add(listaInterventiItem);
    return this;
  }
  
  public PrenotazioneForExport data(DateTime data)
  {
    this.data = data;
    return this;
  }
  
  public PrenotazioneForExport editabile(Boolean editabile)
  {
    this.editabile = editabile;
    return this;
  }
  
  /**
   * data and ora compare with Joda's DateTime.equals, which checks chronology and time zone as
   * well as the instant, so the same moment expressed in two zones makes two records unequal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (PrenotazioneForExport.class != obj.getClass()) {
      return false;
    }
    PrenotazioneForExport other = (PrenotazioneForExport)obj;
    return Objects.equals(this.data, other.data)
        && Objects.equals(this.editabile, other.editabile)
        && Objects.equals(this.interval, other.interval)
        && Objects.equals(this.listaInterventi, other.listaInterventi)
        && Objects.equals(this.officina, other.officina)
        && Objects.equals(this.ora, other.ora)
        && Objects.equals(this.statoPrenotazione, other.statoPrenotazione);
  }
  
  public DateTime getData()
  {
    return this.data;
  }
  
  public Boolean getEditabile()
  {
    return this.editabile;
  }
  
  public Integer getInterval()
  {
    return this.interval;
  }
  
  public List<Long> getListaInterventi()
  {
    return this.listaInterventi;
  }
  
  public CompanyGaApiModel getOfficina()
  {
    return this.officina;
  }
  
  public DateTime getOra()
  {
    return this.ora;
  }
  
  public Integer getStatoPrenotazione()
  {
    return this.statoPrenotazione;
  }
  
  /**
   * Includes the list's own hash, so adding an element generally changes the result; an instance
   * held in a HashSet or as a HashMap key can no longer be found if its list is changed while it
   * is stored.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(this.data, this.editabile, this.interval, this.listaInterventi, this.officina, this.ora, this.statoPrenotazione);
  }
  
  public PrenotazioneForExport interval(Integer interval)
  {
    this.interval = interval;
    return this;
  }
  
  /**
   * Keeps the caller's list reference rather than a copy, so a later addListaInterventiItem call
   * appends to that same list.
   */
  public PrenotazioneForExport listaInterventi(List<Long> listaInterventi)
  {
    this.listaInterventi = listaInterventi;
    return this;
  }
  
  public PrenotazioneForExport officina(CompanyGaApiModel officina)
  {
    this.officina = officina;
    return this;
  }
  
  public PrenotazioneForExport ora(DateTime ora)
  {
    this.ora = ora;
    return this;
  }
  
  public void setData(DateTime data)
  {
    this.data = data;
  }
  
  public void setEditabile(Boolean editabile)
  {
    this.editabile = editabile;
  }
  
  public void setInterval(Integer interval)
  {
    this.interval = interval;
  }
  
  public void setListaInterventi(List<Long> listaInterventi)
  {
    this.listaInterventi = listaInterventi;
  }
  
  public void setOfficina(CompanyGaApiModel officina)
  {
    this.officina = officina;
  }
  
  public void setOra(DateTime ora)
  {
    this.ora = ora;
  }
  
  public void setStatoPrenotazione(Integer statoPrenotazione)
  {
    this.statoPrenotazione = statoPrenotazione;
  }
  
  public PrenotazioneForExport statoPrenotazione(Integer statoPrenotazione)
  {
    this.statoPrenotazione = statoPrenotazione;
    return this;
  }
  
  /**
   * officina and the two DateTime values print through their own toString, and toIndentedString
   * adds four spaces after each newline, so a multi-line nested dump stays indented under its
   * label.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrenotazioneForExport {\n").append("    data: ");
    sb.append(toIndentedString(this.data)).append("\n").append("    editabile: ");
    sb.append(toIndentedString(this.editabile)).append("\n").append("    interval: ");
    sb.append(toIndentedString(this.interval)).append("\n").append("    listaInterventi: ");
    sb.append(toIndentedString(this.listaInterventi)).append("\n").append("    officina: ");
    sb.append(toIndentedString(this.officina)).append("\n").append("    ora: ");
    sb.append(toIndentedString(this.ora)).append("\n").append("    statoPrenotazione: ");
    sb.append(toIndentedString(this.statoPrenotazione)).append("\n").append("}");
    return sb.toString();
  }
}
