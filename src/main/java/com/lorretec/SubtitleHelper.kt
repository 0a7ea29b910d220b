/*
 * Attaches an external subtitle file to the current player, downloading it first when given an
 * http URL. loadSubtitle hands remote URLs to an asynchronous download into subtitleDir via
 * SubtitleFileCallback and passes local paths straight to attachSubtitle. For AliMediaPlayer the
 * file extension picks the subtitle view. For ExoMediaPlayer a side-loaded subtitle source is
 * merged with the current media source and re-prepared.
 */
package com.lorretec

import android.net.Uri
import android.text.TextUtils
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Assertions
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.aliyun.subtitle.SubtitleView
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.cicada.player.utils.ass.AssSubtitleView
import xyz.doikki.videoplayer.exo.ExoMediaPlayer
import java.io.File
import java.util.Locale

class SubtitleHelper {
    companion object {
        /**
         * Once the storage-root folder fails checkDir, loadSubtitle switches this to the app's
         * external files folder, and the switch holds for every later call.
         */
        var subtitleDir = StorageUtils.rootDir() + "/ysc_backup/subtitles/"  //字幕存储路径

        @JvmStatic
        fun loadSubtitle(url: String, player: xyz.doikki.videoplayer.player.AbstractPlayer, from: String) {
            if(TextUtils.isEmpty(url)) {
                return
            }

            // Anything not starting with http is treated as a local file path.
            if (url.startsWith("http")) {
                //需要异步请求下载字幕文件
                if (!FileHelper.checkDir(File(subtitleDir))) {
                    subtitleDir = (Utils.getApp()
                        .getExternalFilesDir(null)?.absolutePath + "/ysc_backup/subtitles/")
                }

                // Asynchronous: this returns before the file arrives, and from and the chosen
                // folder go to SubtitleFileCallback.
                GetRequest<File>(url).tag(url).execute(SubtitleFileCallback(from, player, subtitleDir))
            } else {
                attachSubtitle(player, url)
            }
        }

        fun attachSubtitle(player: xyz.doikki.videoplayer.player.AbstractPlayer, filePath: String) {
            if (player is AliMediaPlayer) {
                val mp = player as AliMediaPlayer
                val externalSubFilePath = "file://$filePath"
                if (!TextUtils.isEmpty(externalSubFilePath)) {
                    val valueBuilder = SubtitleView.DefaultValueBuilder()
                    valueBuilder.setSize(Dimens.dp(20f)) // 字幕大小
                    // Lowercase extension check: srt or vtt gets a 20dp SubtitleView with
                    // isSrtMode true, and ass or ssa gets an AssSubtitleView with it false; any
                    // other extension creates no view but still reaches addExtSubtitle.
                    if (externalSubFilePath.lowercase(Locale.getDefault()).endsWith("srt")
                        || externalSubFilePath.lowercase(Locale.getDefault()).endsWith("vtt")) {
                        mp.subtitleView = SubtitleView(player.context)
                        mp.subtitleView.setDefaultValue(valueBuilder)
                        mp.isSrtMode = true
                    } else if (externalSubFilePath.lowercase(Locale.getDefault()).endsWith("ass")
                        || externalSubFilePath.lowercase(Locale.getDefault()).endsWith("ssa")) {
                        mp.assSubtitleView = AssSubtitleView(player.context)
                        mp.isSrtMode = false
                    }
                    mp.player.addExtSubtitle(externalSubFilePath)
                }
            } else {
                // Any player that is not an AliMediaPlayer must be an ExoMediaPlayer, or this cast
                // throws.
                val mp = player as ExoMediaPlayer
                val subtitleUri = Uri.parse("file://${filePath}")
                val builder: Format.Builder = Format.Builder()
                val vttPath = subtitleUri.toString()
                if(vttPath.startsWith("file")) {
                    // Case-insensitive: .srt maps to SubRip, .vtt to WebVTT, and every other
                    // extension to SSA, so movie.ASS gives TEXT_SSA.
                    if(vttPath.endsWith("srt", true)) {
                        builder.setSampleMimeType(MimeTypes.APPLICATION_SUBRIP)
                    } else if (vttPath.endsWith("vtt", true)) {
                        builder.setSampleMimeType(MimeTypes.TEXT_VTT)
                    } else {
                        builder.setSampleMimeType(MimeTypes.TEXT_SSA)
                    }
                }
                val format = builder.setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .setLanguage("").build()



                val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                        .setMimeType(Assertions.checkNotNull(format.sampleMimeType))
                        .setLanguage(format.language)
                        .setSelectionFlags(format.selectionFlags)
                        .build()

                // Create Data source factory
                val sourceFactory = DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(50000)
                    .setReadTimeoutMs(50000)
                    .setTransferListener(DefaultBandwidthMeter.Builder(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).build())
                    .let {
                        DefaultDataSource.Factory(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), it)
                    }

                // Create media source
                val subtitleSource: MediaSource = SingleSampleMediaSource.Factory(sourceFactory)
                        .createMediaSource(subtitle, C.TIME_UNSET)

                //原始媒体链接添加字幕轨道
                val mediaSourceWithSubtitle = MergingMediaSource(mp.mMediaSource!!, subtitleSource)

                // False for resetPosition on both calls keeps the current playback position when
                // the merged source replaces the old one.
                mp.mInternalPlayer.setMediaSource(mediaSourceWithSubtitle, false)
                mp.mInternalPlayer.prepare(mediaSourceWithSubtitle, false, false)
            }
            // Shown after either branch, including an AliMediaPlayer file whose extension matched
            // no view.
            ToastUtils.showLong("切换字幕成功")
        }
    }
}
