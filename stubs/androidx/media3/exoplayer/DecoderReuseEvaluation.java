// Stand-in for media3's DecoderReuseEvaluation: whether a decoder goes on with a new format.
package androidx.media3.exoplayer;

import androidx.media3.common.Format;

public final class DecoderReuseEvaluation {
    public final String decoderName;
    public final Format oldFormat;
    public final Format newFormat;

    public DecoderReuseEvaluation(String decoderName, Format oldFormat, Format newFormat) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
    }
}
