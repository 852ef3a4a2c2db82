/*
 * Bean for the month-calendar reply: a list of day entries, each holding a date string and a
 * count.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Reply of the month calendar: one entry per day that has sections.
 */
public class MyMonthCSResp {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * The date is kept as the reply's text; no date format is checked here.
         */
        private String courseDate;
        /**
         * A primitive int, so a count missing from the reply reads as 0.
         */
        private int courseNum;

        public String getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(String courseDate) {
            this.courseDate = courseDate;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }
    }
}
