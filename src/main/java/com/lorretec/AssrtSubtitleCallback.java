package com.lorretec;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.Subtitle;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Parses an assrt.net subtitle page into Subtitle entries and reports through listener.postResult;
 * if parsing throws, the error is printed and the failure posted as onError posts it.
 */
public class AssrtSubtitleCallback extends AbstractCallback<String> {

    public final SubtitleViewModel listener;

    public AssrtSubtitleCallback(SubtitleViewModel listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
        try {
            String responseData = result.body;
            ArrayList<Subtitle> crtList = new ArrayList<>();

            ElementNode doc = HtmlParser.parse(responseData);
            ArrayList<ElementNode> items = doc.select("#detail-filelist .waves-effect");

            // A non-empty file list means a page with several files; otherwise the page is
            // expected to carry one download button.
            if (items.size() > 0) {
                for (ElementNode item : items) {
                    String subUrlOnClickScript = item.attr("onclick");
                    if (TextUtils.isEmpty(subUrlOnClickScript)) continue;

                    // Groups 1 to 3 of the match fill the download path in order; group 3 doubles
                    // as the name when no #filelist-name element exists.
                    Matcher m = listener.onclickPattern.matcher(subUrlOnClickScript);
                    if (m.find()) {
                        String subUrl = String.format("%s/download/%s/-/%s/%s", SubtitleViewModel.siteUrl(), m.group(1), m.group(2), m.group(3));

                        Subtitle ext = new Subtitle();
                        ElementNode subNameElem = item.selectFirst("#filelist-name");
                        String name = subNameElem == null ? m.group(3) : subNameElem.text();
                        ext.setName(name);
                        ext.setUrl(subUrl);
                        ext.setIsZip(false);

                        crtList.add(ext);
                    }
                }

                // Posted even when every item was skipped, so the listener may receive an empty
                // list.
                listener.postResult(crtList, true, false);
            } else {
                // the page offers a single direct download link
                String href = doc.selectFirst(".download a#btn_download").attr("href");
                if (TextUtils.isEmpty(href)) {
                    listener.postResult(null, true, false);
                    return;
                }
                String lowerHref = href.toLowerCase();
                // Only these suffixes are accepted, checked case-insensitively; anything else
                // posts null.
                if (!lowerHref.endsWith("srt") && !lowerHref.endsWith("ass") && !lowerHref.endsWith("scc") && !lowerHref.endsWith("ttml")) {
                    listener.postResult(null, true, false);
                } else {
                    // href is treated as a path on the subtitle site.
                    String url = SubtitleViewModel.siteUrl() + href;

                    Subtitle ext = new Subtitle();
                    // "/a/b%20c.srt" gives the name "b c.srt".
                    String name = href.substring(href.lastIndexOf("/") + 1);
                    ext.setName(URLDecoder.decode(name));  // Extract the name from the URL
                    ext.setUrl(url);
                    ext.setIsZip(false);

                    crtList.add(ext);
                    listener.postResult(crtList, true, false);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // A page that cannot be read (no file list and no download button) fails as onError does.
            listener.postResult(null, true, true);
        }
    }

    @Override
    public void onError(CallbackResult<String> result) {
        super.onError(result);
        // Failures post null with the third flag set, unlike the empty results above.
        listener.postResult(null, true, true);
    }

    @Override
    public Object convertResponse(okhttp3.Response response) throws IOException {
        return response.body().string();
    }
}
