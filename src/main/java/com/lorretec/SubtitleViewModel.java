package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.Subtitle;
import com.github.tvbox.osc.bean.SubtitleData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The subtitle search: what it finds arrives in searchResult. A search answers a page of packs
 * (each opened by AssrtSubtitleCallback into its files); the site's address is the setting
 * "subtitle_site".
 */
public class SubtitleViewModel extends ViewModel {
    public final MutableLiveData<SubtitleData> searchResult = new MutableLiveData<>();
    /** A file of a pack: onthefly("pack id","file number","file name"). */
    public final Pattern onclickPattern = Pattern.compile("onthefly\\(\"(\\d+)\",\"(\\d+)\",\"([^\"]+)\"\\)");

    public static String siteUrl() {
        return AppUtils.getStringOrDefault("subtitle_site", "https://secure.assrt.net");
    }

    /** Asks the subtitle site for a page of subtitles of keyword; page 1 starts a new list. */
    public void search(String keyword, int page) {
        new GetRequest<String>(siteUrl() + "/sub/").params("searchword", keyword).params("page", String.valueOf(page))
                .tag(this).execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(CallbackResult<String> result) {
                        List<Subtitle> packs = new ArrayList<>();
                        for (ElementNode link : HtmlParser.parse(result.body).select(".subitem a.introtitle")) {
                            Subtitle pack = new Subtitle();
                            pack.setName(link.text());
                            pack.setUrl(siteUrl() + link.attr("href"));
                            pack.setIsZip(true);
                            packs.add(pack);
                        }
                        postResult(packs, page == 1, true);
                    }

                    @Override
                    public void onError(CallbackResult<String> result) {
                        super.onError(result);
                        postResult(null, page == 1, true);
                    }
                });
    }

    /** isZip marks a page of packs, which pages; otherwise the files of one pack. */
    public void postResult(List<Subtitle> subtitles, boolean isNew, boolean isZip) {
        searchResult.postValue(new SubtitleData(subtitles, isZip, isNew));
    }
}
