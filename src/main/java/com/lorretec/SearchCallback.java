/*
 * Turns an HTTP response into cleaned names for the search activity: convertResponse reads the
 * body as a string, and onSuccess parses it and posts a ResultRunnable with code 9 to the
 * activity's handler.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

public class SearchCallback extends AbstractCallback<String> {
    public final SearchActivity activity;

    public SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        try {
            ArrayList names = new ArrayList();
            for (JsonElement element : JsonParser.parseString(result.body).getAsJsonObject().get("data").getAsJsonArray()) {
                // Trims first, then removes every <, >, 《, 》 and -; e.g. " 《A-B》 " becomes "AB",
                // but "《 A》" becomes " A" with its inner space kept.
                names.add(((JsonObject) element).get("name").getAsString().trim().replaceAll("<|>|《|》|-", ""));
            }
            this.activity.handler.post(new ResultRunnable(this, names, 9));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public Object convertResponse(Response response) throws IOException {
        return response.body().string();
    }
}
