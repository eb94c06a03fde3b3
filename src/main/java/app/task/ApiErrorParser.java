/*
 * Turns the JSON body of a failed API call into an ObjectResult that has no object, only an error
 * code and a message. The body should hold an error object with a numeric code and a quoted
 * message. For code 503 it may also hold an errors array, and the reason of its first entry is
 * copied with setReason. Any parse failure becomes code -1 with the exception's message.
 */
package app.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.galterel.yap.renrazo.object.ObjectResult;

public final class ApiErrorParser {

    /*
    sintassi messaggio errore tipo:
    {
      "error": {
        "code": <codice>,
        "message": "<messaggio>",
        "errors": [
          {
            "reason": "<motivo>"
          }
        ]
      }
    }
     */
    public static ObjectResult parseApiError(String error) {
        ObjectResult result;
        try {
            // The error member is turned back into text and parsed again as an object of its own.
            // If the error member is missing, get returns null and the toString call throws, which
            // the catch maps to -1.
            String strError = new Gson().fromJson(error, JsonObject.class).get("error").toString();
            JsonObject errors = new Gson().fromJson(strError, JsonObject.class);
            // toString gives the raw JSON token, so a numeric code such as 404 parses, while a
            // quoted code such as "404" keeps its quotes and throws NumberFormatException.
            int errorCode = Integer.parseInt(errors.get("code").toString());
            String value = errors.get("message").toString();
            value = value.substring(1, value.length() - 1); //remove double quotes
            result = new ObjectResult<>(null, errorCode, value);
            // Only code 503 reads the errors array, and only its first entry; for {"reason":"x"}
            // the token "x" loses its quotes and becomes x.
            if (503 == errorCode && errors.get("errors") != null) {
                Gson gson = new Gson();
                JsonElement errorsElement = errors.get("errors");
                JsonArray errorList = gson.fromJson(errorsElement, JsonArray.class);
                if (errorList != null) {
                    if (errorList.size() > 0) {
                        JsonElement element = errorList.get(0);
                        if (element != null) {
                            if (element.getAsJsonObject().get("reason") != null) {
                                String reason = element.getAsJsonObject().get("reason").toString();
                                if (!TextUtils.isEmpty(reason)) {
                                    reason = reason.substring(1, reason.length() - 1); //remove double quotes
                                    result.setReason(reason);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JsonParseException | NullPointerException | NumberFormatException e) {
            // A body that is empty, not JSON, or without the error object, its code or its message,
            // and a non-numeric code, all become code -1.
            result = new ObjectResult<>(null, -1, e.getMessage());
        }
        return result;
    }
}
