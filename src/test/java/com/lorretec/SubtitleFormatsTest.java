/*
 * Each test decodes raw subtitle bytes with SubtitleController, parses them into cues and formats
 * each cue as "start-end content" in milliseconds.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Subtitle files read into cues: their charset found, SRT, WebVTT and ASS times and texts. */
public class SubtitleFormatsTest {
    static final String SRT = "1\r\n00:00:01,500 --> 00:00:03,000\r\n<i>今天天气很好，我们一起去公园散步吧。</i>\r\n孩子们在草地上玩耍，老人坐在长椅上聊天。\r\n\r\n"
            + "2\r\n00:00:00,250 --> 00:00:01,000\r\n晚上回家以后，妈妈做了一桌子好吃的菜。\r\n";

    static List<String> read(byte[] data) {
        List<String> out = new ArrayList<>();
        for (SubtitleCue cue : SubtitleController.parse(SubtitleController.decode(data))) {
            out.add(cue.start.mseconds + "-" + cue.end.mseconds + " " + cue.content);
        }
        return out;
    }

    @Test
    public void srtReadsInGbkAndUtf8InTimeOrder() {
        // Cues come back sorted by start time, with the <i> tags removed and the text lines joined
        // by \n.
        List<String> expected = List.of("250-1000 晚上回家以后，妈妈做了一桌子好吃的菜。",
                "1500-3000 今天天气很好，我们一起去公园散步吧。\n孩子们在草地上玩耍，老人坐在长椅上聊天。");
        assertEquals(expected, read(SRT.getBytes(Charset.forName("GBK"))));
        assertEquals(expected, read(SRT.getBytes(Charset.forName("UTF-8"))));
        // A byte order mark is not part of the text.
        assertEquals(expected, read(("\uFEFF" + SRT).getBytes(Charset.forName("UTF-8"))));
    }

    @Test
    public void webVttAndAssTimesAndTexts() {
        String vtt = "WEBVTT\n\n00:01.5 --> 01:02.25 align:middle\nHello\n";
        // 00:01.5 gives 1500 ms and 01:02.25 gives 62 x 1000 + 250 = 62250 ms. The cue setting
        // after the times is ignored.
        assertEquals(List.of("1500-62250 Hello"), read(vtt.getBytes()));
        String ass = "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,1:00:01.05,1:00:02.50,Default,,0,0,0,,{\\an8}One, two\\Nthree\n";
        // 1:00:01.05 gives 3600000 + 1000 + 50 = 3601050 ms. The {\an8} tag is dropped, \N becomes
        // a newline, and the comma in "One, two" is kept because Text is the last field.
        assertEquals(List.of("3601050-3602500 One, two\nthree"), read(ass.getBytes()));
    }
}
