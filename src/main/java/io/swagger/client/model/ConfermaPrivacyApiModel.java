/*
 * Holds five nullable fields, two Integers and three Strings, each bound to a JSON key by Gson's
 * @SerializedName. Values move in through Gson, void setters, or chainable same-named methods, and
 * they come out through getters. No method interprets or checks the numbers or the text. equals,
 * hashCode and toString all use the same five fields, so equal instances share a hash.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ConfermaPrivacyApiModel implements Serializable {
  /**
   * Fixed at 1 so serialized instances stay readable by later compilations of this class.
   */
  public static final long serialVersionUID = 1L;

  /**
   * Boxed Integer, so an answer missing from the JSON stays null and is distinct from 0. equals
   * treats null and 0 as different values.
   */
  @SerializedName("answer")
  public Integer answer = null;

  @SerializedName("sottoTitolo")
  public String sottoTitolo = null;

  @SerializedName("text")
  public String text = null;

  @SerializedName("tipoPrivacy")
  public Integer tipoPrivacy = null;

  @SerializedName("titolo")
  public String titolo = null;

  /**
   * Get answer
   * @return answer
   */
  public Integer getAnswer() {
    return answer;
  }

  /**
   * Get sottoTitolo
   * @return sottoTitolo
   */
  public String getSottoTitolo() {
    return sottoTitolo;
  }

  /**
   * Get text
   * @return text
   */
  public String getText() {
    return text;
  }

  /**
   * Get tipoPrivacy
   * @return tipoPrivacy
   */
  public Integer getTipoPrivacy() {
    return tipoPrivacy;
  }

  /**
   * Get titolo
   * @return titolo
   */
  public String getTitolo() {
    return titolo;
  }

  public void setAnswer(Integer answer) {
    this.answer = answer;
  }

  public void setSottoTitolo(String sottoTitolo) {
    this.sottoTitolo = sottoTitolo;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTipoPrivacy(Integer tipoPrivacy) {
    this.tipoPrivacy = tipoPrivacy;
  }

  public void setTitolo(String titolo) {
    this.titolo = titolo;
  }

  /**
   * Like every same-named method here, this assigns the value and returns this, so calls such as
   * answer(1).text("x") can be chained.
   */
  public ConfermaPrivacyApiModel answer(Integer answer) {
    this.answer = answer;
    return this;
  }

  public ConfermaPrivacyApiModel sottoTitolo(String sottoTitolo) {
    this.sottoTitolo = sottoTitolo;
    return this;
  }

  public ConfermaPrivacyApiModel text(String text) {
    this.text = text;
    return this;
  }

  /**
   * tipoPrivacy
   *
   * @param tipoPrivacy tipoPrivacy
   * @return the instance of ConfermaPrivacyApiModel
   */
  public ConfermaPrivacyApiModel tipoPrivacy(Integer tipoPrivacy) {
    this.tipoPrivacy = tipoPrivacy;
    return this;
  }

  /**
   * titolo
   *
   * @param titolo titolo
   * @return the instance of ConfermaPrivacyApiModel
   */
  public ConfermaPrivacyApiModel titolo(String titolo) {
    this.titolo = titolo;
    return this;
  }

  @Override
  public int hashCode() {
    // Same fields and order as equals; null fields contribute 0.
    return Objects.hash(answer, sottoTitolo, text, tipoPrivacy, titolo);
  }

  /**
   * The text fields may contain newlines; each newline gains four spaces so the extra lines stay
   * indented under their label in toString. Null becomes the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfermaPrivacyApiModel {\n");
    sb.append("    answer: ").append(toIndentedString(answer)).append("\n");
    sb.append("    sottoTitolo: ").append(toIndentedString(sottoTitolo)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("    tipoPrivacy: ").append(toIndentedString(tipoPrivacy)).append("\n");
    sb.append("    titolo: ").append(toIndentedString(titolo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Demands the exact class, so subclass instances never compare equal and the cast below cannot
    // throw.
    if (o == null || ConfermaPrivacyApiModel.class != o.getClass()) {
      return false;
    }
    ConfermaPrivacyApiModel obj = (ConfermaPrivacyApiModel) o;
    return Objects.equals(this.answer, obj.answer)
      && Objects.equals(this.sottoTitolo, obj.sottoTitolo)
      && Objects.equals(this.text, obj.text)
      && Objects.equals(this.tipoPrivacy, obj.tipoPrivacy)
      && Objects.equals(this.titolo, obj.titolo);
  }

}
