/*
 * Holds one page of notices. Value carries the paging fields start, next, total and more, plus a
 * list of Item entries, each with a title and content. Value and Item are both non-static inner
 * classes of PPNotice, so each needs an enclosing PPNotice to be created. toString chains outward
 * to inward: PPNotice prints Value, Value prints the list, and the list prints each Item.
 */
package com.tortara.slhclient.pp.model;

import java.util.List;

public class PPNotice {
    Value value;

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Inner class of PPNotice, so it is created as notice.new Value().
     */
    public class Value {

        int start;
        int next;
        int total;
        /**
         * Kept apart from next and total; nothing here derives it from them, so whoever fills the
         * object must set it consistently.
         */
        boolean more;
        /**
         * Stored and returned as the same reference; callers that change the returned list change
         * this object's list.
         */
        List<Item> list;

        public List<Item> getList() {
            return list;
        }

        public int getNext() {
            return next;
        }

        public int getStart() {
            return start;
        }

        public int getTotal() {
            return total;
        }

        public boolean isMore() {
            return more;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setTotal(int total) {
            this.total = total;
        }
        @Override
        public String toString() {
            return "com.tortara.slhclient.pp.model.PPNotice.Value(" +
                    "start=" + getStart() +
                    ", next=" + getNext() +
                    ", total=" + getTotal() +
                    ", more=" + isMore() +
                    ", list=" + getList() +
                    ")";
        }
    }

    /**
     * Declared directly under PPNotice, not under Value, so creating one needs a PPNotice instance
     * and no Value.
     */
    public class Item {
        String noticeTitle;
        String noticeContent;

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        @Override
        public String toString() {
            return "com.tortara.slhclient.pp.model.PPNotice.Item(" +
                    "noticeTitle=" + getNoticeTitle() +
                    ", noticeContent=" + getNoticeContent() +
                    ")";
        }
    }

    /**
     * A null value or list prints as "null", so this never throws on a partly filled object.
     */
    @Override
    public String toString() {
        return "com.tortara.slhclient.pp.model.PPNotice(" +
                "value=" + getValue() +
                ")";
    }
}
