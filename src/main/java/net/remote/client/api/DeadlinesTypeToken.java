/*
 * Holds the reflective Type of ScadenzeAppApiModel for Gson, taken from an anonymous TypeToken
 * subclass so the type survives erasure.
 */
package net.remote.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.ScadenzeAppApiModel;

import java.lang.reflect.Type;

/**
 * The type the deadlines answer is decoded into.
 */
public class DeadlinesTypeToken {

    public final AppApi api;
    public final Type type = new TypeToken<ScadenzeAppApiModel>() {}.getType();

    public DeadlinesTypeToken(AppApi api) {
        this.api = api;
    }
}
