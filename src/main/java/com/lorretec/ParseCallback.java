/*
 * Handles the HTTP response of a parse request: convertResponse keeps the body as a string, and
 * onSuccess decodes it as a JSON object and posts a LoadUrlTask built from its url. Any failure in
 * the request or the parse shows the same centered toast.
 */
package com.lorretec;

import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;

import okhttp3.Response;

import org.json.JSONObject;

public final class ParseCallback extends AbstractCallback<String> {
    public final String key;
    public final String flag;
    public final HandlerHolder holder;
    public final Context context;
    public final String sourceName;

    public ParseCallback(String key, String flag, HandlerHolder holder, Context context, String sourceName) {
        this.key = key;
        this.flag = flag;
        this.holder = holder;
        this.context = context;
        this.sourceName = sourceName;
    }

    @Override
    public void onSuccess(CallbackResult<String> response){
        Checks.checkNotNullParameter(response, "response");
        String body = response.body;
        try {
            JSONObject result = new JSONObject(body);
            result.put("key", key);
            if (!result.has("flag"))
                result.put("flag", flag);
            // A missing "url" key makes get throw, which lands in the catch and its toast. The
            // task runs through the holder's handler rather than inside this callback.
            String url = result.get("url").toString();
            holder.getHandler().post(new LoadUrlTask(holder, context, sourceName,url, 2));
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils toastUtils = new ToastUtils();
            toastUtils.setGravity(Gravity.CENTER,0,0);
            toastUtils.show("\u89e3\u6790\u5931\u8d25\uff0c\u65e0\u6cd5\u4e0b\u8f7d");
        }
    }

    @Override
    public void onError(CallbackResult<String> response) {
        Checks.checkNotNullParameter(response, "response");
        super.onError(response);
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setGravity(Gravity.CENTER,0,0);
        toastUtils.show("\u89e3\u6790\u5931\u8d25\uff0c\u65e0\u6cd5\u4e0b\u8f7d");
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        Checks.checkNotNullParameter(response, "response");
        // OkHttp's string() reads the whole body into memory, and it can be consumed only once.
        if (response.body() == null)
            throw new IllegalStateException("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef");
        return response.body().string();
    }


}
