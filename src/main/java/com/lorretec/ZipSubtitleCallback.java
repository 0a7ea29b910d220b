package com.lorretec;

/**
 * The answer for a subtitle archive, whose files the subtitle search lists.
 */
public class ZipSubtitleCallback extends BaseStringCallback {
    public final SubtitleService service;

    public ZipSubtitleCallback(SubtitleService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(CallbackResult<String> result) {
    }
}
