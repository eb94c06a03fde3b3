/*
 * Holds one notification's answer flags and two identifiers as a Gson-mapped value object. Each
 * public field is bound to the JSON key named in its SerializedName annotation and starts out
 * null, so a key absent from the payload stays null after parsing. A field can be written
 * directly, through a void setter, or through a fluent method that returns this so calls chain.
 * Equality, hashing and the text dump all read the same seven fields, which keeps equals and
 * hashCode consistent with each other.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NotificationAnswerForImport implements Serializable
{
  /**
   * Fixed serialization version; changing it makes instances serialized under the old value fail
   * to load with an InvalidClassException.
   */
  public static final long serialVersionUID = 1L;
  
  /**
   * Boxed Boolean instead of boolean, so a payload that omits the key (null) can be told apart
   * from an explicit false; the other Boolean fields here follow the same rule.
   */
  @SerializedName("answeredNo")
  public Boolean answeredNo = null;
  
  @SerializedName("answeredSi")
  public Boolean answeredSi = null;
  
  @SerializedName("called")
  public Boolean called = null;
  
  @SerializedName("notificationId")
  public String notificationId = null;
  
  @SerializedName("parentCompanyId")
  public Long parentCompanyId = null;
  
  @SerializedName("reserved")
  public Boolean reserved = null;
  
  @SerializedName("viewedDocument")
  public Boolean viewedDocument = null;

  /**
   * Formats one value for toString: null becomes the text "null", and every newline in the value's
   * own text gets four spaces after it, so "x\ny" turns into "x\n    y" and a multi-line nested
   * value stays indented under its label.
   */
  private String toIndentedString(Object o)
  {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * Fluent form of setAnsweredNo: assigns and returns this, so setup can chain, e.g. new
   * NotificationAnswerForImport().answeredNo(true).called(false).
   */
  public NotificationAnswerForImport answeredNo(Boolean answeredNo)
  {
    this.answeredNo = answeredNo;
    return this;
  }
  
  public NotificationAnswerForImport answeredSi(Boolean answeredSi)
  {
    this.answeredSi = answeredSi;
    return this;
  }
  
  public NotificationAnswerForImport called(Boolean called)
  {
    this.called = called;
    return this;
  }
  
  /**
   * Exact class match is required (getClass, not instanceof), so a subclass instance is never
   * equal to a plain one; then all seven fields must match under Objects.equals, where two nulls
   * count as equal.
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
    if (NotificationAnswerForImport.class != obj.getClass()) {
      return false;
    }
    NotificationAnswerForImport other = (NotificationAnswerForImport)obj;
    return Objects.equals(this.answeredNo, other.answeredNo)
        && Objects.equals(this.answeredSi, other.answeredSi)
        && Objects.equals(this.called, other.called)
        && Objects.equals(this.notificationId, other.notificationId)
        && Objects.equals(this.parentCompanyId, other.parentCompanyId)
        && Objects.equals(this.reserved, other.reserved)
        && Objects.equals(this.viewedDocument, other.viewedDocument);
  }
  
  /**
   * Returns the boxed value, which may be null; unboxing it into a boolean without a null check
   * throws NullPointerException.
   */
  public Boolean getAnsweredNo()
  {
    return this.answeredNo;
  }
  
  public Boolean getAnsweredSi()
  {
    return this.answeredSi;
  }
  
  public Boolean getCalled()
  {
    return this.called;
  }
  
  public String getNotificationId()
  {
    return this.notificationId;
  }
  
  public Long getParentCompanyId()
  {
    return this.parentCompanyId;
  }
  
  public Boolean getReserved()
  {
    return this.reserved;
  }
  
  public Boolean getViewedDocument()
  {
    return this.viewedDocument;
  }
  
  /**
   * Hashes exactly the fields equals compares, so equal instances give equal hashes; a null field
   * contributes 0 inside Objects.hash.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(this.answeredNo, this.answeredSi, this.called, this.notificationId, this.parentCompanyId, this.reserved, this.viewedDocument);
  }
  
  public NotificationAnswerForImport notificationId(String notificationId)
  {
    this.notificationId = notificationId;
    return this;
  }
  
  public NotificationAnswerForImport parentCompanyId(Long parentCompanyId)
  {
    this.parentCompanyId = parentCompanyId;
    return this;
  }
  
  public NotificationAnswerForImport reserved(Boolean reserved)
  {
    this.reserved = reserved;
    return this;
  }
  
  public void setAnsweredNo(Boolean answeredNo)
  {
    this.answeredNo = answeredNo;
  }
  
  public void setAnsweredSi(Boolean answeredSi)
  {
    this.answeredSi = answeredSi;
  }
  
  public void setCalled(Boolean called)
  {
    this.called = called;
  }
  
  public void setNotificationId(String notificationId)
  {
    this.notificationId = notificationId;
  }
  
  public void setParentCompanyId(Long parentCompanyId)
  {
    this.parentCompanyId = parentCompanyId;
  }
  
  public void setReserved(Boolean reserved)
  {
    this.reserved = reserved;
  }
  
  public void setViewedDocument(Boolean viewedDocument)
  {
    this.viewedDocument = viewedDocument;
  }
  
  /**
   * Prints the class name, then one "    name: value" line per field in declaration order, then a
   * closing brace; each value passes through toIndentedString, so unset fields show as null.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationAnswerForImport {\n").append("    answeredNo: ");
    sb.append(toIndentedString(this.answeredNo)).append("\n").append("    answeredSi: ");
    sb.append(toIndentedString(this.answeredSi)).append("\n").append("    called: ");
    sb.append(toIndentedString(this.called)).append("\n").append("    notificationId: ");
    sb.append(toIndentedString(this.notificationId)).append("\n").append("    parentCompanyId: ");
    sb.append(toIndentedString(this.parentCompanyId)).append("\n").append("    reserved: ");
    sb.append(toIndentedString(this.reserved)).append("\n").append("    viewedDocument: ");
    sb.append(toIndentedString(this.viewedDocument)).append("\n").append("}");
    return sb.toString();
  }
  
  public NotificationAnswerForImport viewedDocument(Boolean viewedDocument)
  {
    this.viewedDocument = viewedDocument;
    return this;
  }
}
