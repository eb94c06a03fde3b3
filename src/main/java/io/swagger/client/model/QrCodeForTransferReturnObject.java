/*
 * Holds two strings, qrCodePin and text, each mapped by Gson to the JSON key of the same name and
 * null until set. equals and hashCode compare both with Objects.equals, so two instances whose
 * strings match, or are both null, are equal and hash alike, and toString prints both on labelled,
 * indented lines.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class QrCodeForTransferReturnObject implements Serializable
{
  public static final long serialVersionUID = 1L;
  
  @SerializedName("qrCodePin")
  public String qrCodePin = null;
  
  @SerializedName("text")
  public String text = null;

  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * Uses getClass, not instanceof, so a subclass instance never equals a plain one even with
   * identical strings.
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
    if (QrCodeForTransferReturnObject.class != obj.getClass()) {
      return false;
    }
    QrCodeForTransferReturnObject other = (QrCodeForTransferReturnObject)obj;
    return Objects.equals(this.qrCodePin, other.qrCodePin)
        && Objects.equals(this.text, other.text);
  }
  
  public String getQrCodePin()
  {
    return this.qrCodePin;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hash(this.qrCodePin, this.text);
  }
  
  /**
   * Fluent counterpart of setQrCodePin, e.g. new
   * QrCodeForTransferReturnObject().qrCodePin(p).text(t) fills both fields in one expression.
   */
  public QrCodeForTransferReturnObject qrCodePin(String qrCodePin)
  {
    this.qrCodePin = qrCodePin;
    return this;
  }
  
  public void setQrCodePin(String qrCodePin)
  {
    this.qrCodePin = qrCodePin;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public QrCodeForTransferReturnObject text(String text)
  {
    this.text = text;
    return this;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class QrCodeForTransferReturnObject {\n").append("    qrCodePin: ");
    sb.append(toIndentedString(this.qrCodePin)).append("\n").append("    text: ");
    sb.append(toIndentedString(this.text)).append("\n").append("}");
    return sb.toString();
  }
}
