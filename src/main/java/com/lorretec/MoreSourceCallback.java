/*
 * Handles the HTTP request a StoreHouseDialog makes for one MoreSourceBean: convertResponse turns
 * the reply into text, fresh and cached results both go to StoreHouseDialog.handleResult with the
 * owner and bean, and a failure clears the dialog's source list and shows a long toast.
 */
package com.lorretec;

import android.content.Context;
import android.widget.Toast;

import com.github.tvbox.osc.bean.MoreSourceBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MoreSourceCallback extends BaseStringCallback {
  /* StoreHouseDialog 类的实例 */
  public final StoreHouseDialog owner;
  /* MoreSourceBean 类的实例 */
  public final MoreSourceBean bean;

  public MoreSourceCallback(StoreHouseDialog fragment, MoreSourceBean sourceBean) {
    this.owner = fragment;
    this.bean = sourceBean;
  }

  @Override
  public String convertResponse(Response response) throws IOException {
    ResponseBody responseBody;
    String body;
    // A missing response or body yields the four-letter text "null" from String.valueOf rather
    // than a null result; okhttp's string() can read the body only once.
    if (response != null && (responseBody = response.body()) != null) {
      body = responseBody.string();
    } else {
      body = null;
    }
    return String.valueOf(body);
  }

  @Override
  public void onSuccess(CallbackResult<String> result) {
    StoreHouseDialog.handleResult(this.owner, this.bean, result);
  }

  @Override
  public void onError(CallbackResult<String> result) {
    // On failure the loading view is hidden and the list is emptied before the toast. A null error
    // makes the text end in "null".
    super.onError(result);
    AppUtils.hide(this.owner.loadingView);
    this.owner.setSourceList(new ArrayList());
    Context context = this.owner.getContext();
    StringBuilder message = IntArrays.newBuilder("接口拉取失败");
    Throwable th = result.throwable;
    Toast.makeText(context, message.append(th != null ? th.getMessage() : null).toString(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onCacheSuccess(CallbackResult<String> result) {
    // Cached replies are handled exactly like network ones.
    StoreHouseDialog.handleResult(this.owner, this.bean, result);
  }
}
