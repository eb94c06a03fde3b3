/*
 * Gson-mapped model of a single promotion message: its id, sender, title, text, send time,
 * optional PDF link, read flag and four numeric fields taken from the JSON. Each mapped field has
 * a getter, a setter and a fluent method that returns this for chaining. equals, hashCode and
 * toString cover the eleven mapped fields. The local isSelected flag is left out of all three, so
 * two promotions that differ only in selection compare equal.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class AppPromotionForExport implements Serializable
{
	public static final long serialVersionUID = 1L;

	@SerializedName("aging")
	public Integer aging = null;
	@SerializedName("dataInvio")
	public DayTime dataInvio = null;
	@SerializedName("id")
	public Long id = null;
	@SerializedName("millis")
	public Long millis = null;
	@SerializedName("mittente")
	public String mittente = null;
	@SerializedName("pdfAttachmentUrl")
	public String pdfAttachmentUrl = null;
	/**
	 * A Boolean with three states: null when the JSON has no value, otherwise true or false.
	 */
	@SerializedName("read")
	public Boolean read = null;
	@SerializedName("testo")
	public String testo = null;
	@SerializedName("timeElapsed")
	public Long timeElapsed = null;
	@SerializedName("titolo")
	public String titolo = null;
	@SerializedName("ts")
	public Long ts = null;
	/**
	 * Has no SerializedName and is left out of equals, hashCode and toString; it starts false on
	 * each new instance.
	 */
	public boolean isSelected = false;

	public AppPromotionForExport aging(Integer aging)
	{
		this.aging = aging;
		return this;
	}
	/**
	 * Indents continuation lines of nested output by four spaces, for example the text of a
	 * multi-line dataInvio; null prints as "null".
	 */
	private String toIndentedString(Object o)
	{
		return o == null ? "null" : o.toString().replace("\n", "\n    ");
	}
	public AppPromotionForExport dataInvio(DayTime dataInvio)
	{
		this.dataInvio = dataInvio;
		return this;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// An exact class match is required, so a subclass instance is never equal to this one.
		if (obj == null || AppPromotionForExport.class != obj.getClass())
		{
			return false;
		}
		AppPromotionForExport appPromotionForExport = (AppPromotionForExport)obj;
		// Compares all eleven mapped fields with Objects.equals, where two nulls match and
		// isSelected plays no part.
		return java.util.Objects.equals(aging, appPromotionForExport.aging) && java.util.Objects.equals(dataInvio, appPromotionForExport.dataInvio) && java.util.Objects.equals(id, appPromotionForExport.id) && java.util.Objects.equals(millis, appPromotionForExport.millis) && java.util.Objects.equals(mittente, appPromotionForExport.mittente) && java.util.Objects.equals(pdfAttachmentUrl, appPromotionForExport.pdfAttachmentUrl) && java.util.Objects.equals(read, appPromotionForExport.read) && java.util.Objects.equals(testo, appPromotionForExport.testo) && java.util.Objects.equals(timeElapsed, appPromotionForExport.timeElapsed) && java.util.Objects.equals(titolo, appPromotionForExport.titolo) && java.util.Objects.equals(ts, appPromotionForExport.ts);
	}

	public Integer getAging()
	{
		return aging;
	}

	public DayTime getDataInvio()
	{
		return dataInvio;
	}

	public Long getId()
	{
		return id;
	}

	public Long getMillis()
	{
		return millis;
	}

	public String getMittente()
	{
		return mittente;
	}

	public String getPdfAttachmentUrl()
	{
		return pdfAttachmentUrl;
	}

	public Boolean getRead()
	{
		return read;
	}

	public String getTesto()
	{
		return testo;
	}

	public Long getTimeElapsed()
	{
		return timeElapsed;
	}

	public String getTitolo()
	{
		return titolo;
	}

	public Long getTs()
	{
		return ts;
	}

	@Override
	public int hashCode()
	{
		// Uses the same eleven fields as equals, so toggling isSelected does not change the hash
		// and does not disturb hash-based collections.
		return java.util.Objects.hash(aging, dataInvio, id, millis, mittente, pdfAttachmentUrl, read, testo, timeElapsed, titolo, ts);
	}

	public AppPromotionForExport id(Long id)
	{
		this.id = id;
		return this;
	}

	public AppPromotionForExport millis(Long millis)
	{
		this.millis = millis;
		return this;
	}

	public AppPromotionForExport mittente(String mittente)
	{
		this.mittente = mittente;
		return this;
	}

	public AppPromotionForExport pdfAttachmentUrl(String pdfAttachmentUrl)
	{
		this.pdfAttachmentUrl = pdfAttachmentUrl;
		return this;
	}

	/**
	 * Stores the Boolean as given, including null, and returns this for chaining.
	 */
	public AppPromotionForExport read(Boolean read)
	{
		this.read = read;
		return this;
	}

	public void setAging(Integer value)
	{
		aging = value;
	}

	public void setDataInvio(DayTime value)
	{
		dataInvio = value;
	}

	public void setId(Long value)
	{
		id = value;
	}

	public void setMillis(Long value)
	{
		millis = value;
	}

	public void setMittente(String value)
	{
		mittente = value;
	}

	public void setPdfAttachmentUrl(String value)
	{
		pdfAttachmentUrl = value;
	}

	public void setRead(Boolean value)
	{
		read = value;
	}

	public void setTesto(String value)
	{
		testo = value;
	}

	public void setTimeElapsed(Long value)
	{
		timeElapsed = value;
	}

	public void setTitolo(String value)
	{
		titolo = value;
	}

	public void setTs(Long value)
	{
		ts = value;
	}

	public AppPromotionForExport testo(String testo)
	{
		this.testo = testo;
		return this;
	}

	public AppPromotionForExport timeElapsed(Long timeElapsed)
	{
		this.timeElapsed = timeElapsed;
		return this;
	}

	public AppPromotionForExport titolo(String titolo)
	{
		this.titolo = titolo;
		return this;
	}

	@Override
	public String toString()
	{
		// Prints one indented line per mapped field between "class AppPromotionForExport {" and a
		// closing brace; isSelected is not printed.
		StringBuilder sb = new java.lang.StringBuilder();
		sb.append("class AppPromotionForExport {\n");
		sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
		sb.append("    dataInvio: ").append(toIndentedString(dataInvio)).append("\n");
		sb.append("    id: ").append(toIndentedString(id)).append("\n");
		sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
		sb.append("    mittente: ").append(toIndentedString(mittente)).append("\n");
		sb.append("    pdfAttachmentUrl: ").append(toIndentedString(pdfAttachmentUrl)).append("\n");
		sb.append("    read: ").append(toIndentedString(read)).append("\n");
		sb.append("    testo: ").append(toIndentedString(testo)).append("\n");
		sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
		sb.append("    titolo: ").append(toIndentedString(titolo)).append("\n");
		sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns the same instance, so a chain such as id(5L).titolo("x").ts(1L) fills one object.
	 */
	public AppPromotionForExport ts(Long ts)
	{
		this.ts = ts;
		return this;
	}
}
