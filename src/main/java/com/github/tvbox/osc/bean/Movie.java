package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of videos of a site.
 */
public class Movie {
    public int page;
    public int pagecount;
    public List<Video> videoList = new ArrayList<>();

    public static class Video {
        public String id;
        public String name;
        public String pic;
        public String note;
        public String type;
        public String sourceKey;
        /** The text of the detail page. */
        public String des;
        /** The play lines, on the detail page. */
        public UrlBean urlBean;
        /** "folder" for an entry that holds other videos (a drive's folder). */
        public String tag;

        public boolean isFolder() {
            return "folder".equals(tag);
        }

        /** The play groups of a video; each has its entries. */
        public static class UrlBean {
            public List<UrlInfo> infoList = new ArrayList<>();

            public static class UrlInfo {
                /** The line's name. */
                public String flag;
                public List<InfoBean> beanList = new ArrayList<>();

                public static class InfoBean {
                    public String name;
                    public String url;
                }
            }
        }
    }
}
