/*
 * Holds one date-and-time value as a plain data object that Gson fills from JSON and writes back
 * to JSON. Each @SerializedName annotation ties a field to the JSON key of the same spelling.
 * Every field starts as null, so a key missing from the input stays null rather than taking a
 * default such as 0 or false. Each field can be set through a chaining method or a bean setter,
 * and read through a getter. equals, hashCode and toString each cover the same 23 fields, so
 * adding or removing a field means updating all three along with its accessors.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Implements Serializable so instances can go through Java serialization, for example when stored
 * in a bundle or session. Nothing here checks that the numeric parts, the strings and the DateTime
 * fields describe the same moment. Each is stored exactly as set or parsed.
 */
public class DayTime implements Serializable {

    /**
     * Fixed at 1L. It must change whenever the field layout changes in a way that makes old
     * serialized forms unreadable, or else deserializing stale data can silently produce wrong
     * fields.
     */
    public static final long serialVersionUID = 1L;

    /**
     * A wrapper Boolean with three states: true, false, or null when the key was absent. Callers
     * that unbox it without a null check throw NullPointerException.
     */
    @SerializedName("convertibleToDate")
    public Boolean convertibleToDate = null;

    /**
     * Integer rather than int, so "not sent" (null) stays distinct from a real 0. The same holds
     * for month, week, year and the time parts.
     */
    @SerializedName("date")
    public Integer date = null;

    @SerializedName("dateDescription")
    public String dateDescription = null;

    @SerializedName("datePart")
    public String datePart = null;

    /**
     * A Joda DateTime. Gson needs a type adapter registered for this type to read or write it,
     * because the annotation only supplies the key name.
     */
    @SerializedName("datePartToDate")
    public DateTime datePartToDate = null;

    @SerializedName("dateTimeDescription")
    public String dateTimeDescription = null;

    @SerializedName("endOfDay")
    public Boolean endOfDay = null;

    /**
     * No range check is done on hours, minutes or seconds. Any int, including a negative number or
     * 99, is stored as given.
     */
    @SerializedName("hours")
    public Integer hours = null;

    @SerializedName("minutes")
    public Integer minutes = null;

    @SerializedName("month")
    public Integer month = null;

    @SerializedName("seconds")
    public Integer seconds = null;

    /**
     * The three sortable strings are kept verbatim. They are compared with plain String equality
     * in equals, so two objects describing the same instant with different formatting are unequal.
     */
    @SerializedName("sortableDateDescription")
    public String sortableDateDescription = null;

    @SerializedName("sortableDateTimeDescription")
    public String sortableDateTimeDescription = null;

    @SerializedName("sortableTimeDescription")
    public String sortableTimeDescription = null;

    /**
     * startOfDay and endOfDay are independent flags. Nothing prevents both from being true or both
     * from being null.
     */
    @SerializedName("startOfDay")
    public Boolean startOfDay = null;

    @SerializedName("timeDateDescription")
    public String timeDateDescription = null;

    @SerializedName("timeDescription")
    public String timeDescription = null;

    @SerializedName("timePart")
    public String timePart = null;

    @SerializedName("timePartToDate")
    public DateTime timePartToDate = null;

    @SerializedName("week")
    public Integer week = null;

    @SerializedName("year")
    public Integer year = null;

    @SerializedName("yearMonth")
    public String yearMonth = null;

    @SerializedName("yearWeek")
    public String yearWeek = null;

    /**
     * Chaining form of the setter: it assigns and returns this, so calls can be strung together,
     * e.g. new DayTime().year(2020).month(3).date(15). Every other field in the class has a method
     * of the same shape.
     */
    public DayTime convertibleToDate(Boolean convertibleToDate) {
        this.convertibleToDate = convertibleToDate;
        return this;
    }

    public Boolean getConvertibleToDate() {
        return convertibleToDate;
    }

    /**
     * Bean-style setter that returns nothing, for code or frameworks that use the get/set naming
     * convention. Like the chaining form, it accepts null and does no validation.
     */
    public void setConvertibleToDate(Boolean convertibleToDate) {
        this.convertibleToDate = convertibleToDate;
    }

    public DayTime date(Integer date) {
        this.date = date;
        return this;
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public DayTime dateDescription(String dateDescription) {
        this.dateDescription = dateDescription;
        return this;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public void setDateDescription(String dateDescription) {
        this.dateDescription = dateDescription;
    }

    public DayTime datePart(String datePart) {
        this.datePart = datePart;
        return this;
    }

    public String getDatePart() {
        return datePart;
    }

    public void setDatePart(String datePart) {
        this.datePart = datePart;
    }

    public DayTime datePartToDate(DateTime datePartToDate) {
        this.datePartToDate = datePartToDate;
        return this;
    }

    public DateTime getDatePartToDate() {
        return datePartToDate;
    }

    public void setDatePartToDate(DateTime datePartToDate) {
        this.datePartToDate = datePartToDate;
    }

    public DayTime dateTimeDescription(String dateTimeDescription) {
        this.dateTimeDescription = dateTimeDescription;
        return this;
    }

    public String getDateTimeDescription() {
        return dateTimeDescription;
    }

    public void setDateTimeDescription(String dateTimeDescription) {
        this.dateTimeDescription = dateTimeDescription;
    }

    public DayTime endOfDay(Boolean endOfDay) {
        this.endOfDay = endOfDay;
        return this;
    }

    public Boolean getEndOfDay() {
        return endOfDay;
    }

    public void setEndOfDay(Boolean endOfDay) {
        this.endOfDay = endOfDay;
    }

    public DayTime hours(Integer hours) {
        this.hours = hours;
        return this;
    }

    public Integer getHours() {
        return hours;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public DayTime minutes(Integer minutes) {
        this.minutes = minutes;
        return this;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public DayTime month(Integer month) {
        this.month = month;
        return this;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public DayTime seconds(Integer seconds) {
        this.seconds = seconds;
        return this;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public DayTime sortableDateDescription(String sortableDateDescription) {
        this.sortableDateDescription = sortableDateDescription;
        return this;
    }

    public String getSortableDateDescription() {
        return sortableDateDescription;
    }

    public void setSortableDateDescription(String sortableDateDescription) {
        this.sortableDateDescription = sortableDateDescription;
    }

    public DayTime sortableDateTimeDescription(String sortableDateTimeDescription) {
        this.sortableDateTimeDescription = sortableDateTimeDescription;
        return this;
    }

    public String getSortableDateTimeDescription() {
        return sortableDateTimeDescription;
    }

    public void setSortableDateTimeDescription(String sortableDateTimeDescription) {
        this.sortableDateTimeDescription = sortableDateTimeDescription;
    }

    public DayTime sortableTimeDescription(String sortableTimeDescription) {
        this.sortableTimeDescription = sortableTimeDescription;
        return this;
    }

    public String getSortableTimeDescription() {
        return sortableTimeDescription;
    }

    public void setSortableTimeDescription(String sortableTimeDescription) {
        this.sortableTimeDescription = sortableTimeDescription;
    }

    public DayTime startOfDay(Boolean startOfDay) {
        this.startOfDay = startOfDay;
        return this;
    }

    public Boolean getStartOfDay() {
        return startOfDay;
    }

    public void setStartOfDay(Boolean startOfDay) {
        this.startOfDay = startOfDay;
    }

    public DayTime timeDateDescription(String timeDateDescription) {
        this.timeDateDescription = timeDateDescription;
        return this;
    }

    public String getTimeDateDescription() {
        return timeDateDescription;
    }

    public void setTimeDateDescription(String timeDateDescription) {
        this.timeDateDescription = timeDateDescription;
    }

    public DayTime timeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
        return this;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }

    public DayTime timePart(String timePart) {
        this.timePart = timePart;
        return this;
    }

    public String getTimePart() {
        return timePart;
    }

    public void setTimePart(String timePart) {
        this.timePart = timePart;
    }

    public DayTime timePartToDate(DateTime timePartToDate) {
        this.timePartToDate = timePartToDate;
        return this;
    }

    public DateTime getTimePartToDate() {
        return timePartToDate;
    }

    public void setTimePartToDate(DateTime timePartToDate) {
        this.timePartToDate = timePartToDate;
    }

    public DayTime week(Integer week) {
        this.week = week;
        return this;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public DayTime year(Integer year) {
        this.year = year;
        return this;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public DayTime yearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
        return this;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public DayTime yearWeek(String yearWeek) {
        this.yearWeek = yearWeek;
        return this;
    }

    public String getYearWeek() {
        return yearWeek;
    }

    public void setYearWeek(String yearWeek) {
        this.yearWeek = yearWeek;
    }

    /**
     * Two instances are equal only when all 23 fields match pairwise. A field set to null in one
     * object and false, 0 or "" in the other makes them unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so an instance of a subclass is never equal to a
        // plain DayTime. This keeps equals symmetric.
        if (o == null || DayTime.class != o.getClass()) {
            return false;
        }
        DayTime dayTime = (DayTime) o;
        // Objects.equals treats two nulls as equal and a single null as unequal, without throwing.
        // The DateTime fields use Joda's equals, which also compares chronology and time zone, so
        // the same instant in two zones does not match.
        return Objects.equals(convertibleToDate, dayTime.convertibleToDate) &&
                Objects.equals(date, dayTime.date) &&
                Objects.equals(dateDescription, dayTime.dateDescription) &&
                Objects.equals(datePart, dayTime.datePart) &&
                Objects.equals(datePartToDate, dayTime.datePartToDate) &&
                Objects.equals(dateTimeDescription, dayTime.dateTimeDescription) &&
                Objects.equals(endOfDay, dayTime.endOfDay) &&
                Objects.equals(hours, dayTime.hours) &&
                Objects.equals(minutes, dayTime.minutes) &&
                Objects.equals(month, dayTime.month) &&
                Objects.equals(seconds, dayTime.seconds) &&
                Objects.equals(sortableDateDescription, dayTime.sortableDateDescription) &&
                Objects.equals(sortableDateTimeDescription, dayTime.sortableDateTimeDescription) &&
                Objects.equals(sortableTimeDescription, dayTime.sortableTimeDescription) &&
                Objects.equals(startOfDay, dayTime.startOfDay) &&
                Objects.equals(timeDateDescription, dayTime.timeDateDescription) &&
                Objects.equals(timeDescription, dayTime.timeDescription) &&
                Objects.equals(timePart, dayTime.timePart) &&
                Objects.equals(timePartToDate, dayTime.timePartToDate) &&
                Objects.equals(week, dayTime.week) &&
                Objects.equals(year, dayTime.year) &&
                Objects.equals(yearMonth, dayTime.yearMonth) &&
                Objects.equals(yearWeek, dayTime.yearWeek);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects always produce equal hash
     * codes. This lets instances be used safely as HashMap keys or HashSet members while they are
     * not mutated. Null fields contribute 0 to the combined hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(convertibleToDate, date, dateDescription, datePart, datePartToDate, dateTimeDescription, endOfDay, hours, minutes, month, seconds, sortableDateDescription, sortableDateTimeDescription, sortableTimeDescription, startOfDay, timeDateDescription, timeDescription, timePart, timePartToDate, week, year, yearMonth, yearWeek);
    }


    /**
     * Produces one "    name: value" line per field, wrapped in "class DayTime {" and "}". It is
     * meant for logs and debugging, not for parsing back.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DayTime {\n");
        sb.append("    convertibleToDate: ").append(toIndentedString(convertibleToDate)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    dateDescription: ").append(toIndentedString(dateDescription)).append("\n");
        sb.append("    datePart: ").append(toIndentedString(datePart)).append("\n");
        sb.append("    datePartToDate: ").append(toIndentedString(datePartToDate)).append("\n");
        sb.append("    dateTimeDescription: ").append(toIndentedString(dateTimeDescription)).append("\n");
        sb.append("    endOfDay: ").append(toIndentedString(endOfDay)).append("\n");
        sb.append("    hours: ").append(toIndentedString(hours)).append("\n");
        sb.append("    minutes: ").append(toIndentedString(minutes)).append("\n");
        sb.append("    month: ").append(toIndentedString(month)).append("\n");
        sb.append("    seconds: ").append(toIndentedString(seconds)).append("\n");
        sb.append("    sortableDateDescription: ").append(toIndentedString(sortableDateDescription)).append("\n");
        sb.append("    sortableDateTimeDescription: ").append(toIndentedString(sortableDateTimeDescription)).append("\n");
        sb.append("    sortableTimeDescription: ").append(toIndentedString(sortableTimeDescription)).append("\n");
        sb.append("    startOfDay: ").append(toIndentedString(startOfDay)).append("\n");
        sb.append("    timeDateDescription: ").append(toIndentedString(timeDateDescription)).append("\n");
        sb.append("    timeDescription: ").append(toIndentedString(timeDescription)).append("\n");
        sb.append("    timePart: ").append(toIndentedString(timePart)).append("\n");
        sb.append("    timePartToDate: ").append(toIndentedString(timePartToDate)).append("\n");
        sb.append("    week: ").append(toIndentedString(week)).append("\n");
        sb.append("    year: ").append(toIndentedString(year)).append("\n");
        sb.append("    yearMonth: ").append(toIndentedString(yearMonth)).append("\n");
        sb.append("    yearWeek: ").append(toIndentedString(yearWeek)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for a null value, so toString never throws on unset fields.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four more spaces so nested multi-line output lines
        // up under its field. For example, "class X {\n    a: 1\n}" becomes "class X {\n        a:
        // 1\n    }".
        return o.toString().replace("\n", "\n    ");
    }
}
