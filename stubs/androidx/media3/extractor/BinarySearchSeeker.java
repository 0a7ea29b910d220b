// Stand-in for media3's BinarySearchSeeker: how a seek time becomes the value searched for.
package androidx.media3.extractor;

public final class BinarySearchSeeker {
    private BinarySearchSeeker() {
    }

    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
