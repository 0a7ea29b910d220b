/*
 * Turns numbered control actions into app effects. For metadata, the XML is parsed into a
 * DlnaMedia object, which is posted on the event bus, and a delayed start task is scheduled. Stop,
 * play, pause and seek are sent as broadcast intents. Volume and mute are applied directly to the
 * audio manager's music stream. onActionInvoke is synchronized, so a receiver handles one action
 * at a time, and it is the single entry point that sends each code to its handler.
 */
package com.lorretec;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.pngcui.skyworth.dlna.jni.PlatinumReflection;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class PlayerCommandReceiver implements PlatinumReflection.ActionReflectionListener {
    public static final TagLogger LOG = CommonUtils.getLogger();
    public Context context;

    public PlayerCommandReceiver(Context context2) {
        this.context = context2;
    }

    /**
     * Null metadata, or a url shorter than two characters, is logged and dropped. Otherwise a
     * DlnaMedia carrying the url is always posted, even when XML parsing fails.
     */
    public void handleMetaData(String url, String metaData) {
        if (metaData == null) {
            LOG.log("meteData = null!!!");
        } else if (url == null || url.length() < 2) {
            LOG.log("url = " + url + ", it's invalid...");
        } else {
            DlnaMedia media = new DlnaMedia();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects DOCTYPE declarations where the parser supports this feature; if it does
                // not, the exception is ignored and parsing goes ahead without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support this feature
            }
            // A bare ampersand makes the XML unparsable, so all are escaped; if any "&amp;" is
            // present, nothing is escaped, so mixed input keeps its bare ones.
            if (metaData.contains("&") && !metaData.contains("&amp;")) {
                metaData = metaData.replace("&", "&amp;");
            }
            try {
                // The text is parsed as UTF-8 bytes. A failure here or in any later lookup is only
                // printed, and the fields after that point stay unset.
                Document parse = factory.newDocumentBuilder().parse(new ByteArrayInputStream(metaData.getBytes("UTF-8")));
                // The results of the class, album, artist and art lookups are thrown away; only
                // title, headers and position are kept.
                XmlUtils.getTagValue(parse, "upnp:class");
                String title = XmlUtils.getTagValue(parse, "dc:title");
                // A missing title becomes the empty string, but headers and position may stay
                // null.
                if (title == null) {
                    title = "";
                }
                media.title = title;
                XmlUtils.getTagValue(parse, "upnp:album");
                XmlUtils.getTagValue(parse, "upnp:artist");
                XmlUtils.getTagValue(parse, "upnp:albumArtURI");
                media.headers = XmlUtils.getTagValue(parse, "upnp:headers");
                media.position = XmlUtils.getTagValue(parse, "dc:position");
            } catch (Exception e) {
                e.printStackTrace();
            }
            media.url = url;
            EventBus.getDefault().post(media);
            DelayedStartTask task = DelayedStartTask.INSTANCE;
            // Runs the shared DelayedStartTask on the main handler one second after the media is
            // posted.
            BackgroundTask.mainHandler.postDelayed(task, 1000);
        }
    }

    /**
     * Only "1" and "0" do anything: they mute or unmute stream 3, AudioManager.STREAM_MUSIC. Any
     * other value, including null, is ignored.
     */
    public void setMute(String mute) {
        if ("1".equals(mute)) {
            Context context2 = this.context;
            ((AudioManager) context2.getSystemService("audio")).setStreamMute(3, true);
        } else if ("0".equals(mute)) {
            Context context3 = this.context;
            ((AudioManager) context3.getSystemService("audio")).setStreamMute(3, false);
        }
    }

    /**
     * Codes 256 to 262 map in order to metadata, stop, play, pause, seek, volume and mute; any
     * other code is only logged.
     */
    @Override
    public synchronized void onActionInvoke(int cmd, String value, String data) {
        switch (cmd) {
            case 256:
                handleMetaData(value, data);
                break;
            case 257:
                this.context.sendBroadcast(new Intent("com.geniusgithub.control.stop_command"));
                break;
            case 258:
                this.context.sendBroadcast(new Intent("com.geniusgithub.control.play_command"));
                break;
            case 259:
                this.context.sendBroadcast(new Intent("com.geniusgithub.control.pause_command"));
                break;
            case 260:
                try {
                    // TimeUtils.parseTime converts the value, which is sent as the seek extra; if
                    // parsing fails, the error is printed and no broadcast is sent.
                    int position = TimeUtils.parseTime(value);
                    Context context2 = this.context;
                    Intent intent = new Intent("com.geniusgithub.control.seekps_command");
                    intent.putExtra("get_param_seekps", position);
                    context2.sendBroadcast(intent);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 261:
                try {
                    // The value is a percentage scaled by the stream maximum with integer
                    // division. For example, 50 with a maximum of 15 gives 15*50/100 = 7. Values
                    // of 101 or more are ignored, and non-numeric text is only printed.
                    int parseInt = Integer.parseInt(value);
                    if (parseInt < 101) {
                        Context context3 = this.context;
                        AudioManager audioManager = (AudioManager) context3.getSystemService("audio");
                        // Flag value 5 combines FLAG_SHOW_UI and FLAG_PLAY_SOUND.
                        audioManager.setStreamVolume(3, (audioManager.getStreamMaxVolume(3) * parseInt) / 100, 5);
                        audioManager.setMode(-2);
                    }
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 262:
                setMute(value);
                break;
            default:
                LOG.log("unrognized cmd!!!");
                break;
        }
    }
}
