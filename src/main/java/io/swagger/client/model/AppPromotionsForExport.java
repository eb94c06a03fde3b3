/*
 * Gson-mapped model of one page of promotions: the list of AppPromotionForExport entries, a
 * nextPage value and four numeric fields taken from the JSON. Fields can be set with plain setters
 * or with fluent methods that return this. addPromotionsItem creates the list on first use. equals
 * and hashCode cover all six fields, and the list is compared element by element.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppPromotionsForExport implements Serializable
{
	public static final long serialVersionUID = 1L;

	@SerializedName("aging")
	public Integer aging = null;
	@SerializedName("millis")
	public Long millis = null;
	/**
	 * Holds the nextPage value exactly as received; this class does not interpret it.
	 */
	@SerializedName("nextPage")
	public Integer nextPage = null;
	/**
	 * Stays null until it is set, parsed from the JSON or created by addPromotionsItem, so callers
	 * of getPromotions must handle null.
	 */
	@SerializedName("promotions")
	public List<AppPromotionForExport> promotions = null;
	@SerializedName("timeElapsed")
	public Long timeElapsed = null;
	@SerializedName("ts")
	public Long ts = null;

	/**
	 * On a fresh object the first call creates an ArrayList and the list ends with size 1. After
	 * promotions(list), items are appended to that caller's list. A null item is added as it is.
	 */
	public AppPromotionsForExport addPromotionsItem(AppPromotionForExport promotionsItem)
	{
		if (promotions == null)
		{
			promotions = new ArrayList<>();
		}
		promotions.add(promotionsItem);
		return this;
	}

	public AppPromotionsForExport aging(Integer aging)
	{
		this.aging = aging;
		return this;
	}
	/**
	 * Indents the continuation lines of nested output, such as each promotion in the list, by four
	 * spaces; null prints as "null".
	 */
	private String toIndentedString(Object o)
	{
		return o == null ? "null" : o.toString().replace("\n", "\n    ");
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Exact class match only, so a subclass instance is never equal.
		if (obj == null || AppPromotionsForExport.class != obj.getClass())
		{
			return false;
		}
		AppPromotionsForExport appPromotionsForExport = (AppPromotionsForExport)obj;
		// List equality depends on order and uses each promotion's equals. A null list and an
		// empty list are not equal.
		return java.util.Objects.equals(aging, appPromotionsForExport.aging) && java.util.Objects.equals(millis, appPromotionsForExport.millis) && java.util.Objects.equals(nextPage, appPromotionsForExport.nextPage) && java.util.Objects.equals(promotions, appPromotionsForExport.promotions) && java.util.Objects.equals(timeElapsed, appPromotionsForExport.timeElapsed) && java.util.Objects.equals(ts, appPromotionsForExport.ts);
	}

	public Integer getAging()
	{
		return aging;
	}

	public Long getMillis()
	{
		return millis;
	}

	public Integer getNextPage()
	{
		return nextPage;
	}

	public List<AppPromotionForExport> getPromotions()
	{
		return promotions;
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
		// Hashes the same six fields as equals, including the whole list, so changing the list
		// after the object is put into a hash-based set changes its hash.
		return java.util.Objects.hash(aging, millis, nextPage, promotions, timeElapsed, ts);
	}

	public AppPromotionsForExport millis(Long millis)
	{
		this.millis = millis;
		return this;
	}

	public AppPromotionsForExport nextPage(Integer nextPage)
	{
		this.nextPage = nextPage;
		return this;
	}

	/**
	 * Keeps the given list reference itself, so later changes by the caller show up here and the
	 * reverse.
	 */
	public AppPromotionsForExport promotions(List<AppPromotionForExport> promotions)
	{
		this.promotions = promotions;
		return this;
	}

	public void setAging(Integer value)
	{
		aging = value;
	}

	public void setMillis(Long value)
	{
		millis = value;
	}

	public void setNextPage(Integer value)
	{
		nextPage = value;
	}

	public void setPromotions(List<AppPromotionForExport> value)
	{
		promotions = value;
	}

	public void setTimeElapsed(Long value)
	{
		timeElapsed = value;
	}

	public void setTs(Long value)
	{
		ts = value;
	}

	public AppPromotionsForExport timeElapsed(Long timeElapsed)
	{
		this.timeElapsed = timeElapsed;
		return this;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new java.lang.StringBuilder();
		sb.append("class AppPromotionsForExport {\n");
		sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
		sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
		sb.append("    nextPage: ").append(toIndentedString(nextPage)).append("\n");
		// The list prints through its own toString, and the nested promotions' line breaks are
		// indented by toIndentedString.
		sb.append("    promotions: ").append(toIndentedString(promotions)).append("\n");
		sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
		sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns the same instance so setters can be chained.
	 */
	public AppPromotionsForExport ts(Long ts)
	{
		this.ts = ts;
		return this;
	}
}
