/*
 * Carries one notification as Gson reads and writes it: sixteen annotated public fields bound to
 * JSON keys, all null until set, plus the plain boolean isSelected, which defaults to false. Each
 * annotated field has a getter, a void setter and a fluent method returning this, so objects can
 * be filled field by field or in one chained expression. equals, hashCode and toString all cover
 * exactly the sixteen annotated fields and leave isSelected out, so flipping that flag changes
 * neither equality, the hash nor the printed dump. The two URL fields and veicoloKey are declared
 * after the formatting helper, but they take part in every method like the rest.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NotificationAppForExport implements Serializable
{
  /**
   * Fixed serialization version; any change makes instances serialized under the old value fail to
   * deserialize with an InvalidClassException.
   */
  public static final long serialVersionUID = 1L;
  
  /**
   * Boxed so a missing key reads as null rather than false; letto and showYesNo work the same way,
   * so callers must null-check before unboxing.
   */
  @SerializedName("answered")
  public Boolean answered = null;
  
  /**
   * Boxed Integer, so a key absent from the JSON leaves null instead of 0; contestoAzienda and
   * tipoNotifica follow the same rule, and no range is checked on assignment.
   */
  @SerializedName("contesto")
  public Integer contesto = null;
  
  @SerializedName("contestoAzienda")
  public Integer contestoAzienda = null;
  
  @SerializedName("dataInvio")
  public DayTime dataInvio = null;
  
  @SerializedName("letto")
  public Boolean letto = null;
  
  @SerializedName("mittente")
  public String mittente = null;
  
  @SerializedName("mittenteId")
  public Long mittenteId = null;
  
  @SerializedName("notificationId")
  public String notificationId = null;
  
  @SerializedName("oggetto")
  public String oggetto = null;
  
  @SerializedName("showYesNo")
  public Boolean showYesNo = null;
  
  @SerializedName("telefono")
  public String telefono = null;
  
  @SerializedName("testo")
  public String testo = null;
  
  @SerializedName("tipoNotifica")
  public Integer tipoNotifica = null;
  
  /**
   * Renders one field for toString: null prints as "null", otherwise each newline in the value's
   * text gains four spaces after it, so a multi-line value keeps its continuation lines one level
   * deeper than its label.
   */
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  @SerializedName("urlDocumento")
  public String urlDocumento = null;
  
  @SerializedName("urlLogo")
  public String urlLogo = null;
  
  // UI selection state, not part of the serialized payload name mapping
  public boolean isSelected = false;
  
  @SerializedName("veicoloKey")
  public String veicoloKey = null;
  
  /**
   * Fluent form of setAnswered: assigns and returns this, e.g. new
   * NotificationAppForExport().answered(false).letto(true).mittente(m) fills three fields in one
   * expression.
   */
  public NotificationAppForExport answered(Boolean answered)
  {
    this.answered = answered;
    return this;
  }
  
  public NotificationAppForExport contesto(Integer contesto)
  {
    this.contesto = contesto;
    return this;
  }
  
  public NotificationAppForExport contestoAzienda(Integer contestoAzienda)
  {
    this.contestoAzienda = contestoAzienda;
    return this;
  }
  
  public NotificationAppForExport dataInvio(DayTime dataInvio)
  {
    this.dataInvio = dataInvio;
    return this;
  }
  
  /**
   * Requires the exact same class (getClass, not instanceof), so subclass instances never match;
   * then compares the sixteen annotated fields with Objects.equals, where two nulls are equal.
   * isSelected is not compared, so a selected and an unselected copy holding the same data are
   * equal.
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
    if (NotificationAppForExport.class != obj.getClass()) {
      return false;
    }
    NotificationAppForExport other = (NotificationAppForExport)obj;
    return Objects.equals(this.answered, other.answered)
        && Objects.equals(this.contesto, other.contesto)
        && Objects.equals(this.contestoAzienda, other.contestoAzienda)
        && Objects.equals(this.dataInvio, other.dataInvio)
        && Objects.equals(this.letto, other.letto)
        && Objects.equals(this.mittente, other.mittente)
        && Objects.equals(this.mittenteId, other.mittenteId)
        && Objects.equals(this.notificationId, other.notificationId)
        && Objects.equals(this.oggetto, other.oggetto)
        && Objects.equals(this.showYesNo, other.showYesNo)
        && Objects.equals(this.telefono, other.telefono)
        && Objects.equals(this.testo, other.testo)
        && Objects.equals(this.tipoNotifica, other.tipoNotifica)
        && Objects.equals(this.urlDocumento, other.urlDocumento)
        && Objects.equals(this.urlLogo, other.urlLogo)
        && Objects.equals(this.veicoloKey, other.veicoloKey);
  }
  
  /**
   * Returns the boxed value as stored, possibly null; assigning it to a boolean without a null
   * check throws NullPointerException.
   */
  public Boolean getAnswered()
  {
    return this.answered;
  }
  
  public Integer getContesto()
  {
    return this.contesto;
  }
  
  public Integer getContestoAzienda()
  {
    return this.contestoAzienda;
  }
  
  public DayTime getDataInvio()
  {
    return this.dataInvio;
  }
  
  public Boolean getLetto()
  {
    return this.letto;
  }
  
  public String getMittente()
  {
    return this.mittente;
  }
  
  public Long getMittenteId()
  {
    return this.mittenteId;
  }
  
  public String getNotificationId()
  {
    return this.notificationId;
  }
  
  public String getOggetto()
  {
    return this.oggetto;
  }
  
  public Boolean getShowYesNo()
  {
    return this.showYesNo;
  }
  
  public String getTelefono()
  {
    return this.telefono;
  }
  
  public String getTesto()
  {
    return this.testo;
  }
  
  public Integer getTipoNotifica()
  {
    return this.tipoNotifica;
  }
  
  public String getUrlDocumento()
  {
    return this.urlDocumento;
  }
  
  public String getUrlLogo()
  {
    return this.urlLogo;
  }
  
  public String getVeicoloKey()
  {
    return this.veicoloKey;
  }
  
  /**
   * Hashes the same sixteen fields equals compares and leaves out isSelected, so an object's hash
   * stays the same when only its selection flag changes, which keeps it findable as a HashSet
   * member or HashMap key while the flag is toggled.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(this.answered, this.contesto, this.contestoAzienda, this.dataInvio, this.letto, this.mittente, this.mittenteId, this.notificationId, this.oggetto, this.showYesNo, this.telefono, this.testo, this.tipoNotifica, this.urlDocumento, this.urlLogo, this.veicoloKey);
  }
  
  public NotificationAppForExport letto(Boolean letto)
  {
    this.letto = letto;
    return this;
  }
  
  public NotificationAppForExport mittente(String mittente)
  {
    this.mittente = mittente;
    return this;
  }
  
  public NotificationAppForExport mittenteId(Long mittenteId)
  {
    this.mittenteId = mittenteId;
    return this;
  }
  
  public NotificationAppForExport notificationId(String notificationId)
  {
    this.notificationId = notificationId;
    return this;
  }
  
  public NotificationAppForExport oggetto(String oggetto)
  {
    this.oggetto = oggetto;
    return this;
  }
  
  /**
   * Void setter with the same effect as answered(Boolean); the two forms differ only in that this
   * one cannot be chained.
   */
  public void setAnswered(Boolean answered)
  {
    this.answered = answered;
  }
  
  public void setContesto(Integer contesto)
  {
    this.contesto = contesto;
  }
  
  public void setContestoAzienda(Integer contestoAzienda)
  {
    this.contestoAzienda = contestoAzienda;
  }
  
  public void setDataInvio(DayTime dataInvio)
  {
    this.dataInvio = dataInvio;
  }
  
  public void setLetto(Boolean letto)
  {
    this.letto = letto;
  }
  
  public void setMittente(String mittente)
  {
    this.mittente = mittente;
  }
  
  public void setMittenteId(Long mittenteId)
  {
    this.mittenteId = mittenteId;
  }
  
  public void setNotificationId(String notificationId)
  {
    this.notificationId = notificationId;
  }
  
  public void setOggetto(String oggetto)
  {
    this.oggetto = oggetto;
  }
  
  public void setShowYesNo(Boolean showYesNo)
  {
    this.showYesNo = showYesNo;
  }
  
  public void setTelefono(String telefono)
  {
    this.telefono = telefono;
  }
  
  public void setTesto(String testo)
  {
    this.testo = testo;
  }
  
  public void setTipoNotifica(Integer tipoNotifica)
  {
    this.tipoNotifica = tipoNotifica;
  }
  
  public void setUrlDocumento(String urlDocumento)
  {
    this.urlDocumento = urlDocumento;
  }
  
  public void setUrlLogo(String urlLogo)
  {
    this.urlLogo = urlLogo;
  }
  
  public void setVeicoloKey(String veicoloKey)
  {
    this.veicoloKey = veicoloKey;
  }
  
  public NotificationAppForExport showYesNo(Boolean showYesNo)
  {
    this.showYesNo = showYesNo;
    return this;
  }
  
  public NotificationAppForExport telefono(String telefono)
  {
    this.telefono = telefono;
    return this;
  }
  
  public NotificationAppForExport testo(String testo)
  {
    this.testo = testo;
    return this;
  }
  
  public NotificationAppForExport tipoNotifica(Integer tipoNotifica)
  {
    this.tipoNotifica = tipoNotifica;
    return this;
  }
  
  /**
   * Lists the sixteen annotated fields in declaration order, one "    name: value" line each
   * between the class header and a closing brace; isSelected is not printed, so the dump does not
   * reveal selection state.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationAppForExport {\n").append("    answered: ");
    sb.append(toIndentedString(this.answered)).append("\n").append("    contesto: ");
    sb.append(toIndentedString(this.contesto)).append("\n").append("    contestoAzienda: ");
    sb.append(toIndentedString(this.contestoAzienda)).append("\n").append("    dataInvio: ");
    sb.append(toIndentedString(this.dataInvio)).append("\n").append("    letto: ");
    sb.append(toIndentedString(this.letto)).append("\n").append("    mittente: ");
    sb.append(toIndentedString(this.mittente)).append("\n").append("    mittenteId: ");
    sb.append(toIndentedString(this.mittenteId)).append("\n").append("    notificationId: ");
    sb.append(toIndentedString(this.notificationId)).append("\n").append("    oggetto: ");
    sb.append(toIndentedString(this.oggetto)).append("\n").append("    showYesNo: ");
    sb.append(toIndentedString(this.showYesNo)).append("\n").append("    telefono: ");
    sb.append(toIndentedString(this.telefono)).append("\n").append("    testo: ");
    sb.append(toIndentedString(this.testo)).append("\n").append("    tipoNotifica: ");
    sb.append(toIndentedString(this.tipoNotifica)).append("\n").append("    urlDocumento: ");
    sb.append(toIndentedString(this.urlDocumento)).append("\n").append("    urlLogo: ");
    sb.append(toIndentedString(this.urlLogo)).append("\n").append("    veicoloKey: ");
    sb.append(toIndentedString(this.veicoloKey)).append("\n").append("}");
    return sb.toString();
  }
  
  public NotificationAppForExport urlDocumento(String urlDocumento)
  {
    this.urlDocumento = urlDocumento;
    return this;
  }
  
  public NotificationAppForExport urlLogo(String urlLogo)
  {
    this.urlLogo = urlLogo;
    return this;
  }
  
  /**
   * Like every fluent method here it only assigns the field and returns this, with no check on the
   * value's format, length or null.
   */
  public NotificationAppForExport veicoloKey(String veicoloKey)
  {
    this.veicoloKey = veicoloKey;
    return this;
  }
}
