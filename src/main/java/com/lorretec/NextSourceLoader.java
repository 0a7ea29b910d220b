package com.lorretec;

import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Chain step that offers alternate videos one at a time. Once those are used up it reports
 * emptyData; with no videos at all it passes the request to the next handler.
 */
public final class NextSourceLoader extends ParseHandler {
    @Override
    public void tryNextParse(UnaryFunction<? super Result, TaskResult> callback) {
        if(AlternateSources.instance == null) {
            AlternateSources.instance = new AlternateSources();
        }
        AlternateSources sources = AlternateSources.instance;
        LinkedHashMap<String, Movie.Video> videos = sources != null ? sources.getVideos() : null;
        // An empty map reports "emptyData" right away, without asking the next handler. A null map
        // delegates.
        if (videos != null && videos.isEmpty()) {
            if (callback != null) {
                callback.invoke(new Result(1, "", "emptyData"));
            }

        } else {
            // Each video offered leaves the map, so the map alone tells what is left: with two
            // videos, the second call serves the other one. Only a missing map delegates.
            if (videos == null) {
                ParseHandler nextHandler = this.next;
                if (nextHandler != null) {
                    nextHandler.tryNextParse(callback);
                } else if (callback != null) {
                    callback.invoke(new Result(1, (String) null, (Object) null));
                }

            } else {
                Collection<Movie.Video> values = videos != null ? videos.values() : null;
                Iterator<Movie.Video> iterator = values != null ? values.iterator() : null;
                if (iterator != null && iterator.hasNext()) {
                    Object nextItem = iterator.next();
                    Checks.checkNotNullExpressionValue(nextItem, "iterator.next()");
                    Movie.Video video = (Movie.Video)nextItem;

                    try {
                        if (callback != null) {
                            SourceBean source = ApiConfig.get().getSource(video.sourceKey);
                            // A missing source is written into the text as "null".
                            String ext = "站点切换至" + (source != null ? source.getName() : null);
                            SwitchTarget target = new SwitchTarget(SwitchTarget.SITE_TYPE, video);
                            callback.invoke(
                                    new Result(0, ext, target)
                            );
                        }

                        // Removed only after the callback returns, so each video is offered once.
                        // If the lookup or callback throws, the exception is swallowed and the
                        // video stays.
                        iterator.remove();
                    } catch (Exception ignored) {
                    }

                } else {
                    if (callback != null) {
                        callback.invoke(new Result(1, (String) null, (Object) null));
                    }

                }
            }
        }
    }
}
