// Stand-in for media3's DefaultSubtitleParserFactory: the parsers of side-loaded subtitles (the stand-in parses none).
package androidx.media3.extractor.text;

public final class DefaultSubtitleParserFactory {
}
