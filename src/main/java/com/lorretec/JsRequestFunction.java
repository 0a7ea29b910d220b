package com.lorretec;

import com.github.tvbox.quickjs.JSCallFunction;
import com.github.tvbox.quickjs.JSObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

/**
 * JS req(url, options): fetches through the app's HTTP client, tagged so that release() cancels it.
 * options may give method "post", headers and data (form fields); the answer is {content, code}.
 */
public class JsRequestFunction implements JSCallFunction {
    public final JsRuntimeManager.JsRuntime runtime;

    public JsRequestFunction(JsRuntimeManager.JsRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public Object call(Object... args) {
        JsonObject options = args.length > 1 && args[1] instanceof JSObject
                ? JsonParser.parseString(runtime.context.stringify((JSObject) args[1])).getAsJsonObject() : new JsonObject();
        String url = args[0].toString();
        boolean post = options.has("method") && options.get("method").getAsString().equalsIgnoreCase("post");
        BaseRequest<String, ?> request = post ? new PostRequest<>(url) : new GetRequest<>(url);
        request.tag("js_okhttp_tag");
        for (String part : new String[]{"headers", "data"}) {
            if (options.has(part) && options.get(part).isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : options.getAsJsonObject(part).entrySet()) {
                    if (part.equals("headers")) {
                        request.headers(entry.getKey(), entry.getValue().getAsString());
                    } else {
                        request.params(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
        JSObject result = runtime.context.createNewJSObject();
        // A failed fetch answers code 0 and empty content; the script decides what that means.
        try (Response response = request.execute()) {
            result.setProperty("code", response.code());
            result.setProperty("content", response.body().string());
        } catch (IOException e) {
            result.setProperty("code", 0);
            result.setProperty("content", "");
        }
        return result;
    }
}
