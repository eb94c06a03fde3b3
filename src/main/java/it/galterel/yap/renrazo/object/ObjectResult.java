/*
 * Carries an API task's result or its error in public fields that stay mutable after construction.
 */
package it.galterel.yap.renrazo.object;

/**
 * Outcome of an API task: the object on success, otherwise a null object with an error code
 * (0 no connection, -1 local failure, else the server's code), a message and, for some server
 * errors, a reason.
 */
public class ObjectResult<T> {

    public T object;
    public int errorcode;
    public String message;
    public String reason;

    /**
     * reason is not a parameter. It starts null and is added with setReason.
     */
    public ObjectResult(T object, int errorcode, String message) {
        this.object = object;
        this.errorcode = errorcode;
        this.message = message;
    }

    /**
     * Wraps a result with error code 0 and an empty message, and leaves reason null.
     */
    public ObjectResult(T object) {
        this(object, 0, "");
    }

    public T getObject() {
        return object;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
