/*
 * ExtractorsFactory fixed to one subtitle parser factory and one Format. The no-argument
 * createExtractors asks DefaultMediaSourceFactory for subtitle extractors built from those two,
 * and the Uri and map overload hands this factory and its arguments to ExtractorsFactoryCompat.
 */
package com.lorretec;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;

import java.util.Map;

public final class SubtitleExtractorsFactory implements ExtractorsFactory {
    public final DefaultSubtitleParserFactory parserFactory;
    public final Format format;

    public SubtitleExtractorsFactory(DefaultSubtitleParserFactory defaultSubtitleParserFactory, Format format) {
        this.parserFactory = defaultSubtitleParserFactory;
        this.format = format;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Nothing is cached here; each call requests extractors again.
        return DefaultMediaSourceFactory.createSubtitleExtractors(this.parserFactory, this.format);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryCompat.createExtractors(this, uri, map);
    }
}
