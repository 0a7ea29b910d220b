/*
 * Builds quick-search suggestions. It parses the response as a JSON array of objects and takes
 * each "t" string, then adds related words for the activity's search title. Duplicates are dropped
 * in first-seen order, and the result is posted on the EventBus as event 4.
 */
package com.lorretec;

import com.github.tvbox.osc.base.QuickSearchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FastSearchCallback extends AbstractCallback<String> {

    public final QuickSearchActivity activity;

    public FastSearchCallback(QuickSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        String responseData = result.body;
        // Clearing before parsing means a failed parse leaves only the related words.
        activity.quickSearchWords.clear();
        try {
            JsonArray items = new Gson().fromJson(responseData, JsonArray.class);
            for (JsonElement item : items) {
                activity.quickSearchWords.add(item.getAsJsonObject().get("t").getAsString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Add additional results
        activity.quickSearchWords.addAll(AppUtils.getRelatedWords(activity.searchTitle));
        
        // Remove duplicates
        ArrayList<String> sugs = new ArrayList<>(new LinkedHashSet<>(activity.quickSearchWords));

        // Post the event with the processed results
        EventBus.getDefault().post(new Event(4, sugs));
    }

    @Override
    public void onError(CallbackResult<String> result) {
        // Only the superclass runs on error, so no suggestion event is posted.
        super.onError(result);
    }

    @Override
    public Object convertResponse(okhttp3.Response response) throws IOException {
        // A missing body throws IllegalStateException instead of returning null.
        if (response.body() == null) {
            throw new IllegalStateException("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef");
        }
        return response.body().string();
    }
}
