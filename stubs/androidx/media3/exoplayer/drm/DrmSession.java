// Stand-in for media3's DrmSession: a counted reference to the keys of protected content.
package androidx.media3.exoplayer.drm;

public interface DrmSession {
    int STATE_OPENED_WITH_KEYS = 4;

    void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher);

    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
}
