package com.lorretec;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The holder argument is not stored.
 */
public class DialogWebChromeClient extends WebChromeClient {
    public DialogWebChromeClient(final PlayFragment holder) {
    }
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Returning true tells the WebView the call was handled, so no alert, confirm or prompt
        // dialog is shown; the page gets the answer of a dismissed dialog and goes on.
        jsResult.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        jsPromptResult.cancel();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // false leaves console messages to WebView's default handling.
        return false;
    }
}
