/*
 * Converts Joda DateTime values to and from JSON strings for Gson, keeping only the ISO calendar
 * date (yyyy-MM-dd) in UTC. Gson's serialize and deserialize hooks hand off to toJsonElement and
 * fromJsonElement, which other code can also call directly. A null DateTime and an empty string
 * map to each other in both directions.
 */
package it.galterel.yap.renrazo.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    public static final DateTimeFormatter dateFormatter = ISODateTimeFormat.date();

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return toJsonElement(src);
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return fromJsonElement(json);
    }

    public DateTime fromJsonElement(JsonElement json) {
        String sDate = json.getAsString();
        // The parser is fixed to UTC, so a string such as "2021-03-05" becomes midnight UTC of
        // that day. Any time of day is lost.
        return sDate.length() == 0 ? null : dateFormatter.withZoneUTC().parseDateTime(sDate);
    }

    public JsonElement toJsonElement(DateTime src) {
        // The value is shifted to UTC before printing, so 01:00 on day 6 at +02:00 is 23:00 on day
        // 5 in UTC and prints as day 5.
        String sDate = src == null ? "" : dateFormatter.print(src.withZone(DateTimeZone.UTC));
        return new JsonPrimitive(sDate);
    }
}
