/*
 * Holds a list of face-comparison messages. The outer object only carries the list. Each
 * MessageList entry stores a device uid, a name, a similarity, a time, an image url and a
 * temperature reading, all through plain setters and getters with no validation or conversion.
 */
package com.milero.cftvpro.bean.FaceCompare;

import java.util.List;

public class FaceCompareMessageList
{
    private List<MessageList> messageList;

    public void setMessageList(List<MessageList> messageList) {
        this.messageList = messageList;
    }

    public List<MessageList> getMessageList() {
        return messageList;
    }

    /**
     * MessageList is a non-static inner class, so creating one needs an enclosing
     * FaceCompareMessageList instance.
     */
    public class MessageList{

        private String dev_uid;
        private String name;
        /**
         * Similarity and time are kept as text, so any numeric or date handling is left to
         * callers.
         */
        private String similarity;
        private String time;
        private String url;
        /**
         * temp_type starts at -1, so an entry whose type was never set reads -1, while temp_value
         * and temp_unit read 0.0 and 0 in the same case.
         */
        private int temp_type=-1;
        private float temp_value;
        private int temp_unit;

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setDev_uid(String dev_uid) {
            this.dev_uid = dev_uid;
        }

        public String getDev_uid() {
            return dev_uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }

        public String getSimilarity() {
            return similarity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTemp_type(int temp_type) {
            this.temp_type = temp_type;
        }

        public void setTemp_value(float temp_value) {
            this.temp_value = temp_value;
        }

        public void setTemp_unit(int temp_unit) {
            this.temp_unit = temp_unit;
        }

        public int getTemp_type() {
            return temp_type;
        }

        public float getTemp_value() {
            return temp_value;
        }

        public int getTemp_unit() {
            return temp_unit;
        }
    }
}
