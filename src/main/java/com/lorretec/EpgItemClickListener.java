/*
 * Handles a click on a programme row in the live player's EPG list, using the date of the selected
 * date tab, or today if none is selected. A programme that has not started is ignored, and the one
 * airing now switches playback back to the live channel. For a programme that has ended,
 * time-shift playback starts when the channel URL contains PLTV/8888: the URL is rewritten with a
 * playseek range and loaded through the view model, the row is highlighted and the seek bar is
 * sized to the programme. The handler reads and writes many LivePlayActivity fields directly,
 * including the static shiftTime and shiftDuration.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveEpgDate;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EpgItemClickListener implements BaseAdapter.ClickListener {
    
    public final LivePlayActivity activity;
    
    public EpgItemClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(BaseAdapter adapter, View clickView, int position) {
        // A negative selectedIndex means no date tab is chosen, so the current date is used
        // instead.
        Date selectedDate = null;
        if (activity.epgDateAdapter.selectedIndex >= 0) {
            selectedDate = ((LiveEpgDate) activity.epgDateAdapter.data.get(activity.epgDateAdapter.selectedIndex)).getDateParamVal();
        } else {
            selectedDate = new Date();
        }
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // The date part of the seek range is always formatted in UTC+8, whatever the device zone,
        // so a moment late in the UTC day can already fall on the next calendar day here.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String epgDate = dateFormat.format(selectedDate);
        
        Epginfo epgInfo = (Epginfo) activity.epgInfoAdapter.getItem(position);
        
        Date playDate = new Date();
        // The seek start is the eight-digit date, then the start time without its colon, then the
        // seconds "30". For originStart "20:00" the value ends in "200030".
        String start = IntArrays.newBuilder(epgDate).append(epgInfo.originStart.replace(":", "")).append("30").toString();
        String end = IntArrays.newBuilder(epgDate).append(epgInfo.originEnd.replace(":", "")).append("30").toString();
        // Programmes whose start time lies in the future are ignored.
        if (playDate.compareTo(epgInfo.startdateTime) < 0) {
            // 尚未开始的节目不处理
            return;
        }
        else if (playDate.compareTo(epgInfo.startdateTime) >= 0 && playDate.compareTo(epgInfo.enddateTime) <= 0) {
            /*
             * 正在直播的节目：切回直播
             */
            activity.videoView.release();
            // Leaves time-shift mode and reloads the current channel through the view model, which
            // chooses the loading path for that channel.
            activity.isShiftPlaying = false;
            activity.liveViewModel.handleChannel(activity.currentChannel);
            // Passing -1 clears the highlighted programme in the EPG list.
            activity.epgInfoAdapter.setSelectedEpg(-1, false, activity.dayFormat.format(selectedDate));
        } else {
            // Reached only for programmes that have already ended, and time-shift starts only when
            // the channel URL carries the PLTV/8888 marker.
            String url = activity.currentChannel.getUrl();
            if (playDate.compareTo(epgInfo.startdateTime) >= 0 && url.contains("PLTV/8888")) {
                // Removing any pending progress update before posting a new one keeps at most one
                // queued, and it runs 100 ms from now.
                activity.handler.removeCallbacks(activity.progressRunnable);
                activity.handler.postDelayed(activity.progressRunnable, 100);
                activity.videoView.release();
                // For a programme from 20:00 to 21:00, shiftTime becomes the date followed by
                // 200030, a dash, then the date followed by 210030.
                LivePlayActivity.shiftTime = start + "-" + end;
                activity.isShiftPlaying = true;
                
                // 将直播地址改写为带 playseek 的回看地址
                if (url.contains("/PLTV/")) {
                    // With no query string, /PLTV/ becomes /TVOD/ and playseek starts a new query.
                    // If a playseek parameter already exists, it and everything after it is
                    // replaced. Otherwise playseek is appended as one more parameter.
                    if (url.indexOf("?") <= 0) {
                        url = CommonUtils.concatStrings(url.replaceAll("/PLTV/", "/TVOD/"), "?playseek=").append(LivePlayActivity.shiftTime).toString();
                    } else if (url.indexOf("playseek") > 0) {
                        url = url.replaceAll("playseek=(.*)", IntArrays.newBuilder("playseek=").append(LivePlayActivity.shiftTime).toString());
                    } else {
                        url = CommonUtils.concatStrings(url, "&playseek=").append(LivePlayActivity.shiftTime).toString();
                    }
                }
                
                // execute3 shuts down the previous executor first, so a channel load that is still
                // running is interrupted before the time-shift URL loads.
                activity.liveViewModel.execute3(new ResourceLoadCallable(url, 2));
                activity.epgInfoAdapter.setSelectedEpg(position, true, activity.dayFormat.format(selectedDate));
                activity.epgListView.setSelectedPosition(position);
                // The smooth scroll is posted to the list's queue so that it runs after the
                // current click handling has finished.
                activity.epgListView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.epgListView.smoothScrollToPosition(position);
                    }
                });
                // The duration is the number of seconds between start and end, both taken at :30
                // on the playbackDate's day. For example, start 20:00 and end 21:30 give 5400.
                LivePlayActivity.shiftDuration = (int) LivePlayActivity.secondsBetween(
                    CommonUtils.appendTwo(new StringBuilder().append(activity.dayFormat.format(activity.playbackDate)).append(" "), epgInfo.start, ":30"),
                    activity.dayFormat.format(activity.playbackDate) + " " + epgInfo.end + ":30");
                // The seek bar works in milliseconds, so a 5400-second programme gives a maximum
                // of 5400000.
                activity.seekBar.setMax(LivePlayActivity.shiftDuration * 1000);
                activity.seekBar.setProgress((int) activity.videoView.getCurrentPosition());
                activity.currentTimeText.setText(activity.formatTime((int) activity.videoView.getCurrentPosition()));
                activity.durationText.setText(activity.formatTime(LivePlayActivity.shiftDuration * 1000));
            }
        }
    }
}
