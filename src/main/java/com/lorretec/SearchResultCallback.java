/*
 * Fetches search hints for the search activity: the body is read as a string, then onSuccess walks
 * data.search_data, collects the keyword of each entry in the first group, and posts the list with
 * the value 10 to the activity's handler.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.Search_data;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class SearchResultCallback extends AbstractCallback<String> {
    public final SearchActivity activity;

    public SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(final CallbackResult<String> data) {
        try {
            List<String> searchHints = new ArrayList<>();
            Search_data searchData = GsonUtils.fromJsonClass(JsonParser.parseString(data.body).getAsJsonObject().get("data").getAsJsonObject().get("search_data").toString(), Search_data.class);
            for (Search_data.Group_data groupData : searchData.vecGroupData.get(0).group_data) {
                searchHints.add(groupData.action.actionArgs.search_keyword.strVal);
            }
            activity.mHandler.post(new ResultRunnable(this, searchHints, 10));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object convertResponse(Response response) throws IOException {
        return response.body().string();
    }
}
