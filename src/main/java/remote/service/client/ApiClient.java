/*
 * buildCall turns path, query, token and body into an OkHttp Call. execute runs it on the caller's
 * thread and executeAsync queues it; both hand the Response to handleResponse. handleResponse
 * decodes 2xx bodies through deserialize and turns any other status into an ApiException. gson and
 * defaultHeaderMap are read on every call, so changing them affects calls built afterwards. The
 * progress listeners are optional and only add wrappers around the bodies.
 */
package remote.service.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import app.net.NameValuePair;
import app.net.param.RequestParam;

import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;

import net.remote.client.ApiCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP client of the app's REST backend: OkHttp 2 calls on basePath, JSON through Gson with Joda
 * DateTime as full ISO-8601 date-times in UTC, and default headers sent with every call. A non-2xx
 * answer becomes an ApiException with its status and body; no answer at all becomes code 0.
 */
public class ApiClient {

    /**
     * Used for every request body built here, including the empty one for POST and PUT.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public String basePath;
    /**
     * Copied at the start of each buildCall, so a later change affects only calls built after it.
     * Entries with a null value are never sent.
     */
    public Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    public OkHttpClient httpClient;
    public Gson gson;

    /**
     * buildCall passes basePath to HttpUrl.parse and builds on the result, so it must be an
     * absolute http or https URL.
     */
    public ApiClient(String basePath) {
        this.basePath = basePath;
        this.httpClient = new OkHttpClient();
        // Registering the adapter here makes serialize and deserialize read and write Joda dates
        // in one ISO form.
        this.gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
    }

    public Gson getJSON() {
        return gson;
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Reads the body of a successful answer: null for an empty body or no return type, the text
     * itself for String, otherwise the JSON decoded into returnType.
     */
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        // Both null cases return before the stream is touched, so a caller can pass a null
        // returnType to ignore the answer.
        if (returnType == null || response.body() == null) {
            return null;
        }
        String body;
        try {
            // string() reads the whole body into memory and consumes it. A failed read becomes an
            // ApiException with code 0 that still carries the answer's headers.
            body = response.body().string();
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e, 0, response.headers().toMultimap(), null);
        }
        if (body == null || body.length() == 0) {
            return null;
        }
        // String is checked before Gson, so a plain-text answer is returned as it came instead of
        // going through JSON decoding.
        if (returnType.equals(String.class)) {
            @SuppressWarnings("unchecked")
            T text = (T) body;
            return text;
        }
        return gson.fromJson(body, returnType);
    }

    /**
     * Builds the call for basePath + path. A token, when given, goes as "Authorization: Bearer
     * token". A progress listener receives the download progress of the answer, a request listener
     * the upload progress of the body.
     */
    public Call buildCall(String path, String method, List<NameValuePair> queryParams, Object body,
                          String token,
                          final ProgressResponseBody.ProgressListener progressListener,
                          ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // A null list is replaced with an empty one, so apply and the loop below always have a
        // list.
        List<NameValuePair> query = queryParams != null ? queryParams : new ArrayList<NameValuePair>();
        // A copy, so headers added for this call never end up in defaultHeaderMap.
        Map<String, String> headers = new HashMap<String, String>(defaultHeaderMap);
        RequestParam auth = new RequestParam("header", "Authorization");
        // An empty or null token leaves the value null, and the loops below never send null
        // values. Token abc gives "Bearer abc".
        auth.value = token != null && token.length() > 0 ? "Bearer " + token : null;
        auth.apply(query, headers);

        HttpUrl.Builder url = HttpUrl.parse(basePath).newBuilder();
        // Each part between slashes is added as its own segment, which OkHttp percent-encodes.
        // "notifications/7" appends notifications, then 7.
        for (String segment : path.split("/")) {
            url.addPathSegment(segment);
        }
        // Params whose value is null are dropped here.
        for (NameValuePair param : query) {
            if (param.getValue() != null) {
                url.addQueryParameter(param.getName(), param.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // OkHttp rejects POST and PUT without a body, so those get an empty JSON body when none is
        // given. GET and other methods send none.
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, serialize(body));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, "");
        }
        // Upload progress needs a body, so a bodiless GET never reports to
        // progressRequestListener.
        if (requestBody != null && progressRequestListener != null) {
            requestBody = new ProgressRequestBody(requestBody, progressRequestListener);
        }
        Request request = builder.method(method, requestBody).build();

        // With a download listener, a clone carries the interceptor, so the shared client's
        // interceptor list never grows. Without one, the shared client is used.
        OkHttpClient client = httpClient;
        if (progressListener != null) {
            client = httpClient.clone();
            client.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // A network interceptor sees the raw answer. Swapping its body makes every
                    // read of the answer report to progressListener.
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), progressListener))
                            .build();
                }
            });
        }
        return client.newCall(request);
    }

    /**
     * Query parameters from name, value pairs; a null value is left out, a list is sent as its
     * elements separated by commas.
     */
    public static List<NameValuePair> queryParams(Object... namesAndValues) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Steps through the array in pairs, and a trailing name without a value is ignored. ("a",
        // 1, "b") gives only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // [1, 2, 3] becomes "1,2,3". An empty list becomes "", which is not null and so is
            // still sent.
            if (value instanceof List) {
                StringBuilder joined = new StringBuilder();
                for (Object item : (List<?>) value) {
                    if (joined.length() > 0) {
                        joined.append(",");
                    }
                    joined.append(item);
                }
                value = joined.toString();
            }
            if (value != null) {
                // Names must be Strings or the cast throws ClassCastException. Values go through
                // String.valueOf, so 5L becomes "5".
                params.add(new NameValuePair((String) namesAndValues[i], String.valueOf(value)));
            }
        }
        return params;
    }

    /** Builds and runs a call without progress listeners and returns the decoded answer. */
    public <T> T invoke(String path, String method, List<NameValuePair> queryParams, Object body,
                        String token, Type returnType) throws ApiException {
        Call call = buildCall(path, method, queryParams, body, token, null, null);
        ApiResponse<T> response = execute(call, returnType);
        return response.getData();
    }

    /** Runs the call on this thread and decodes its answer. */
    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        Response response;
        try {
            // Blocks until the answer arrives. A network failure becomes an ApiException with code
            // 0 and no headers.
            response = call.execute();
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e, 0, null, null);
        }
        // handleResponse throws on any non-2xx status, so callers get an ApiResponse only for
        // successful answers.
        T data = handleResponse(response, returnType);
        return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
    }

    /** Runs the call on OkHttp's threads; the outcome goes to the callback. */
    public void executeAsync(Call call, final Type returnType, final ApiCallback callback) {
        // enqueue returns at once. onFailure or onResponse runs later on an OkHttp thread, so
        // callback code runs off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // No HTTP answer: the callback gets status 0 and null headers.
                callback.onFailure(new ApiException(e.getMessage(), e, 0, null, null), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Object result;
                // Decoding also runs on the OkHttp thread. An error status or an unreadable body
                // goes to onFailure with the real status and headers. The return keeps onSuccess
                // from running as well.
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            return deserialize(response, returnType);
        }
        // The error body is read as text so it can travel inside the ApiException, where a caller
        // can show the server's message.
        String body = null;
        if (response.body() != null) {
            try {
                // Reading the body consumes it. If the read fails, the status and headers are kept
                // but the body is lost.
                body = response.body().string();
            } catch (IOException e) {
                throw new ApiException(e.getMessage(), e, response.code(), response.headers().toMultimap(), null);
            }
        }
        throw new ApiException(response.code(), response.headers().toMultimap(), body);
    }

    /** Joda DateTime as a full ISO-8601 date-time in UTC, e.g. 2024-05-06T08:30:00.000Z. */
    public static class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

        /**
         * withZoneUTC converts before printing, so 10:30 at offset +02:00 is written as 08:30 with
         * a Z suffix.
         */
        public final DateTimeFormatter formatter = ISODateTimeFormat.dateTime().withZoneUTC();
        /**
         * Accepts a date alone or a date with a time. withOffsetParsed keeps the offset written in
         * the text instead of converting to the default zone.
         */
        public final DateTimeFormatter parser = ISODateTimeFormat.dateOptionalTimeParser().withOffsetParsed();

        @Override
        public void write(JsonWriter out, DateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(formatter.print(date));
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // JSON null maps to a null DateTime, just as write turns a null DateTime into JSON
            // null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parser.parseDateTime(in.nextString());
        }
    }
}
