/*
 * Gson-mapped model returned after a deadline is added. It carries the added deadline, the user
 * record and four numeric fields whose values come from the JSON. Each field has a getter, a
 * setter and a fluent method that sets it and returns this, so calls can be chained. equals and
 * hashCode cover the same six fields, and toString prints them with nested objects indented.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class AddDeadlineUserReturnObject implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable as long as the fields stay
	 * compatible.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Each SerializedName gives the JSON key; fields stay null until they are set or present in
	 * the parsed JSON.
	 */
	@SerializedName("aging")
	public Integer aging = null;
	@SerializedName("anagraficaAppUtenteApiModel")
	public AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = null;
	@SerializedName("millis")
	public Long millis = null;
	@SerializedName("scadenzaAppApiModelAdded")
	public ScadenzaAppApiModel scadenzaAppApiModelAdded = null;
	@SerializedName("timeElapsed")
	public Long timeElapsed = null;
	@SerializedName("ts")
	public Long ts = null;

	public AddDeadlineUserReturnObject aging(Integer aging)
	{
		this.aging = aging;
		return this;
	}
	/**
	 * Indents every continuation line of a nested toString by four spaces so it lines up under its
	 * field; null prints as "null".
	 */
	private String toIndentedString(Object o)
	{
		return o == null ? "null" : o.toString().replace("\n", "\n    ");
	}
	public AddDeadlineUserReturnObject anagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel)
	{
		this.anagraficaAppUtenteApiModel = anagraficaAppUtenteApiModel;
		return this;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Comparing exact classes means a subclass instance is never equal, which keeps equals
		// symmetric.
		if (obj == null || AddDeadlineUserReturnObject.class != obj.getClass())
		{
			return false;
		}
		AddDeadlineUserReturnObject addDeadlineUserReturnObject = (AddDeadlineUserReturnObject)obj;
		// Objects.equals counts two null fields as equal, so two empty objects compare equal.
		return java.util.Objects.equals(aging, addDeadlineUserReturnObject.aging) && java.util.Objects.equals(anagraficaAppUtenteApiModel, addDeadlineUserReturnObject.anagraficaAppUtenteApiModel) && java.util.Objects.equals(millis, addDeadlineUserReturnObject.millis) && java.util.Objects.equals(scadenzaAppApiModelAdded, addDeadlineUserReturnObject.scadenzaAppApiModelAdded) && java.util.Objects.equals(timeElapsed, addDeadlineUserReturnObject.timeElapsed) && java.util.Objects.equals(ts, addDeadlineUserReturnObject.ts);
	}

	public Integer getAging()
	{
		return aging;
	}

	public AnagraficaAppUtenteApiModel getAnagraficaAppUtenteApiModel()
	{
		return anagraficaAppUtenteApiModel;
	}

	public Long getMillis()
	{
		return millis;
	}

	public ScadenzaAppApiModel getScadenzaAppApiModelAdded()
	{
		return scadenzaAppApiModelAdded;
	}

	public Long getTimeElapsed()
	{
		return timeElapsed;
	}

	public Long getTs()
	{
		return ts;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same six fields that equals compares, so equal objects always get equal hash
		// codes.
		return java.util.Objects.hash(aging, anagraficaAppUtenteApiModel, millis, scadenzaAppApiModelAdded, timeElapsed, ts);
	}

	public AddDeadlineUserReturnObject millis(Long millis)
	{
		this.millis = millis;
		return this;
	}

	public AddDeadlineUserReturnObject scadenzaAppApiModelAdded(ScadenzaAppApiModel scadenzaAppApiModelAdded)
	{
		this.scadenzaAppApiModelAdded = scadenzaAppApiModelAdded;
		return this;
	}

	public void setAging(Integer value)
	{
		aging = value;
	}

	public void setAnagraficaAppUtenteApiModel(AnagraficaAppUtenteApiModel value)
	{
		anagraficaAppUtenteApiModel = value;
	}

	public void setMillis(Long value)
	{
		millis = value;
	}

	public void setScadenzaAppApiModelAdded(ScadenzaAppApiModel value)
	{
		scadenzaAppApiModelAdded = value;
	}

	public void setTimeElapsed(Long value)
	{
		timeElapsed = value;
	}

	public void setTs(Long value)
	{
		ts = value;
	}

	public AddDeadlineUserReturnObject timeElapsed(Long timeElapsed)
	{
		this.timeElapsed = timeElapsed;
		return this;
	}

	@Override
	public String toString()
	{
		// The output looks like "class AddDeadlineUserReturnObject {", then one indented line per
		// field, for example "    aging: null", and a closing brace.
		StringBuilder sb = new java.lang.StringBuilder();
		sb.append("class AddDeadlineUserReturnObject {\n");
		sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
		sb.append("    anagraficaAppUtenteApiModel: ").append(toIndentedString(anagraficaAppUtenteApiModel)).append("\n");
		sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
		sb.append("    scadenzaAppApiModelAdded: ").append(toIndentedString(scadenzaAppApiModelAdded)).append("\n");
		sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
		sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Like the other fluent methods, this returns the same instance, so calls such as
	 * aging(1).ts(2L) build one object.
	 */
	public AddDeadlineUserReturnObject ts(Long ts)
	{
		this.ts = ts;
		return this;
	}
}
