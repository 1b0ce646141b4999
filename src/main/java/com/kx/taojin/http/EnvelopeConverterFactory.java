/*
 * Registered as Retrofit's body converter, so every response passes through convert. convert reads
 * the whole body as JSON, closes it, checks the code, and then maps data to the requested type
 * with Gson. String results are handled separately so that a text payload comes back without JSON
 * quotes.
 */
package com.kx.taojin.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kx.taojin.http.exception.ApiException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Unwraps the server envelope {"code": int, "msg": string, "data": any}: code 200 gives "data"
 * as the method's type, any other code throws ApiException(code, msg). Never yields null, which
 * RxJava 2 does not allow: a null "data" becomes "", an empty list or an empty object.
 */
final class EnvelopeConverterFactory extends Converter.Factory {

    /**
     * Only this exact code counts as success; 401, 402 and every other code become an
     * ApiException.
     */
    static final int CODE_SUCCESS = 200;

    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                JsonObject envelope;
                try {
                    // getAsJsonObject throws if the top level is not an object, for example a bare
                    // array, and that error reaches the observer instead of a result.
                    envelope = new JsonParser().parse(body.string()).getAsJsonObject();
                } finally {
                    // Closed in finally so the body is released even when it is not valid JSON.
                    body.close();
                }
                // If the envelope has no code, get returns null and this line throws a
                // NullPointerException.
                int code = envelope.get("code").getAsInt();
                JsonElement msg = envelope.get("msg");
                if (code != CODE_SUCCESS) {
                    // A missing or JSON-null msg becomes "", so the exception never carries a null
                    // message.
                    throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                JsonElement data = envelope.get("data");
                boolean empty = data == null || data.isJsonNull();
                if (type == String.class) {
                    if (empty) return "";
                    // A JSON string is returned unquoted, and anything else as its JSON text; for
                    // example, data 42 gives "42" and data {"a":1} gives the text {"a":1}.
                    return data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString();
                }
                if (empty) {
                    // Collection types get an empty list and all other types an empty object. For
                    // example, a List type gives [], while PageData gives a PageData whose list is
                    // null.
                    boolean list = Collection.class.isAssignableFrom(TypeToken.get(type).getRawType());
                    return gson.fromJson(list ? "[]" : "{}", type);
                }
                // Non-empty data goes straight to Gson, so JSON that does not fit the type throws
                // here.
                return gson.fromJson(data, type);
            }
        };
    }
}
