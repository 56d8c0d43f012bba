/*
 * A page of news: a has_more flag and a list of items. Each item carries its title, source, brief,
 * creation time and id, plus date, time, line-count, collapse and vote fields used for display.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class NewsData implements IKeepClass {
    public boolean has_more;
    public List<News> data;

    public static class News implements IKeepClass {
        public String title;
        public String from;
        public String brief;
        public long create_time;
        public int id;

        public String dateStr;
        public int dayInYear;
        public String timeStr;
        public int lineCount;
        /**
         * Every new item starts collapsed.
         */
        public boolean collapse = true;

        public int upcounts;
        public int downcounts;
        public String upStr;
        public String downStr;

        /**
         * The content is the brief itself; no separate body field exists.
         */
        public String getContent() {
            return brief;
        }

        public String getTitle() {
            return title;
        }
    }
}
