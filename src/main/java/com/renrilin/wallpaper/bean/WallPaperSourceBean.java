/*
 * A response page is a list of RecordsBean entries. The adapter binds one record per page. The
 * page's picture, video and download all use the record's source URL, and its id names the cached
 * file.
 */
package com.renrilin.wallpaper.bean;

import java.util.List;

/**
 * A page of wallpapers from the wallpaper backend.
 */
public class WallPaperSourceBean {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String id;
        /**
         * It has no getter, unlike the other fields, so it is read directly.
         */
        public int categoryId;
        public String categoryName;
        /** 1 for a video wallpaper, else an image. */
        public int type;
        public String title;
        public String wpEntry;
        public String sourceUrl;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getWpEntry() {
            return wpEntry;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
