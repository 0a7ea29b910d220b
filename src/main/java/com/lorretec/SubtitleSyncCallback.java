/*
 * A handler callback that polls playback. While the player is playing, it finds the cue covering
 * the current position and hands it to the subtitle view through a reused holder posted on
 * SubtitleManager's handler. It then sends message 2184 to itself on the owner's handler, so it
 * keeps running. The delay is 100 ms unless a cue was found.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;

import java.util.List;

public class SubtitleSyncCallback implements Handler.Callback {
    public final SubtitleController owner;

    public SubtitleSyncCallback(SubtitleController owner) {
        this.owner = owner;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        long delayMillis = 100;
        try {
            xyz.doikki.videoplayer.player.AbstractPlayer videoPlayer = owner.player;
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                long currentPosition = owner.player.getCurrentPosition();
                // 使用二分查找获取当前字幕
                SubtitleCue currentCue = null;
                List<SubtitleCue> cues = owner.cues;
                if (cues != null && !cues.isEmpty()) {
                    int left = 0;
                    int right = cues.size() - 1;

                    // Assumes the cues are sorted by start time. A position before the start and
                    // not after the end goes left, a position after the end goes right, and
                    // otherwise the cue is taken. A cue whose end comes before its start is also
                    // taken: at position 4500, a cue from 5000 to 4000 matches.
                    while (left <= right) {
                        int mid = (left + right) / 2;
                        SubtitleCue cue = cues.get(mid);

                        long startTime = cue.start.mseconds;

                        if (currentPosition < startTime) {
                            // 当前时间在开始时间之前，去左边查找
                            if (currentPosition <= cue.end.mseconds) {
                                right = mid - 1;
                                continue;
                            }
                        } else {
                            long endTime = cue.end.mseconds;
                            if (currentPosition > endTime) {
                                // 当前时间在结束时间之后，去右边查找
                                if (currentPosition >= startTime) {
                                    left = mid + 1;
                                    continue;
                                }
                            } else if (currentPosition < startTime || currentPosition > endTime) {
                                continue;
                            }
                        }
                        // 当前时间在时间范围内，或该字幕的时间范围不合法
                        currentCue = cue;
                        break;
                    }
                }

                // The holder is created once and reused; its cue is overwritten on each tick, with
                // null when nothing matches.
                if (owner.cueHolder == null) {
                    owner.cueHolder = new SubtitleCueHolder(owner.view);
                }
                owner.cueHolder.cue = currentCue;
                SubtitleManager.getInstance().handler.post(owner.cueHolder);

                if (currentCue != null) {
                    // Wakes again just after the cue ends (at its end it would still be found);
                    // for example, position 5000 and end 7200 give 2201 ms.
                    delayMillis = currentCue.end.mseconds - currentPosition + 1;
                }
            }

            // Without a handler the polling stops; an exception above also skips this send, which
            // ends the polling.
            if (owner.handler != null) {
                owner.handler.sendEmptyMessageDelayed(2184, delayMillis);
            }
        } catch (Exception ex) {
            // 忽略异常
        }
        return true;
    }
}
