/*
 * Holder that pairs a decoded body of type T with its status and headers; all three are final and
 * set once in the constructor.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * The answer to an API call: HTTP status, headers and the decoded body (null for void calls).
 */
public class ApiResponse<T> {

    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final T data;

    /**
     * The headers map is kept as passed, so later changes to that map show here.
     */
    public ApiResponse(int statusCode, Map<String, List<String>> headers, T data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getData() {
        return data;
    }
}
