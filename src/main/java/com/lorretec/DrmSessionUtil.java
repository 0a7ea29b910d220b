package com.lorretec;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSession;

/** Utility methods for keeping track of a {@link DrmSession} reference. */
public final class DrmSessionUtil {

  /**
   * Acquires {@code newSession} and releases {@code previousSession}, unless both are the same
   * session.
   *
   * @param previousSession The previous session, or null if there was no previous session.
   * @param newSession The new session, or null if no new session will be acquired.
   */
  public static void swapSession(
      @Nullable DrmSession previousSession, @Nullable DrmSession newSession) {
    // Same instance, or both null: no acquire or release happens.
    if (previousSession == newSession) {
      return;
    }
    // The new session is acquired before the previous one is released, so a reference is held
    // throughout the swap.
    if (newSession != null) {
      newSession.acquire(null);
    }
    if (previousSession != null) {
      previousSession.release(null);
    }
  }

  /**
   * Always false: no session is treated as reusable.
   */
  public static boolean isReusable(DrmSession drmSession) {
    return false;
  }
}
