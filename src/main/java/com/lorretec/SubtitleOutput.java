package com.lorretec;

import androidx.media3.common.text.Cue;

import java.util.List;

/** 提供字幕输出的组件。 */
public interface SubtitleOutput {

  /**
   * 在引发新的字幕时调用。
   *
   * @param cues 显示的当前字幕。
   */
  void onCues(List<Cue> cues);

  /** 在引发新的文本字幕时调用。 */
  void onText(String text);
}
