/*
 * Checked exception that carries the status code, the response headers and the body as public
 * mutable fields with matching getters. Each constructor fills a subset of them. Anything not
 * given keeps code 0 and null headers and body.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * A failed API call. code is the HTTP status, or 0 when no answer arrived (no connection);
 * responseBody is the body of the error answer.
 */
public class ApiException extends Exception {

    public int code = 0;
    public Map<String, List<String>> responseHeaders = null;
    public String responseBody = null;

    /**
     * Leaves the message, the cause and all three fields at their defaults.
     */
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
        // Passes a null message and cause, so getMessage returns null in this form.
        this(null, null, code, responseHeaders, responseBody);
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
