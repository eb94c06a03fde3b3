package app.task;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import it.galterel.yap.renrazo.object.ObjectResult;

import e.b.a.c.j0.i_2;
import e.b.d.j_2;
import e.b.d.m_2;
import e.b.d.p;
import e.b.d.r;

/**
 * Turns the body of a failed API call into an ObjectResult with a null object, following the
 * format shown below.
 */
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
            String strError = new j_2().d(error, r.class).h("error").toString();
            r errors = new j_2().d(strError, r.class);
            int errorCode = Integer.parseInt(errors.h("code").toString());
            String value = errors.h("message").toString();
            // Needs at least two characters, so "\"Not found\"" becomes Not found.
            value = value.substring(1, value.length() - 1); //remove double quotes
            result = new ObjectResult<>(null, errorCode, value);
            // A reason is read only for code 503, and only from the first entry of errors.
            if (503 == errorCode && errors.h("errors") != null) {
                j_2 gson = new j_2();
                p value1 = errors.h("errors");
                Object object = value1 == null ? null : gson.b(new e.b.d.c0.y.b(value1), m_2.class);
                m_2 value2 = (m_2) i_2.F0(m_2.class).cast(object);
                if (value2 != null) {
                    if (value2.m.size() > 0) {
                        p element = value2.m.get(0);
                        if (element != null) {
                            element.b();
                            if (element.b().h("reason") != null) {
                                String reason = element.b().h("reason").toString();
                                if (!TextUtils.isEmpty(reason)) {
                                    reason = reason.substring(1, reason.length() - 1); //remove double quotes
                                    result.setReason(reason);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            // Only a JsonParseException becomes code -1. Other failures, such as a non-numeric
            // code, leave the method.
            result = new ObjectResult<>(null, -1, e.getMessage());
        }
        return result;
    }
}
