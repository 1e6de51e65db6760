/*
 * Gson-mapped model of an unread-count response: a code plus a result holding two strings and a
 * context with a push-message flag, a count and a raw data string. Every level has its own
 * objectFromData, which parses a JSON string into that level alone, so a nested object can be read
 * without its parent.
 */
package com.syveno.android.module.me.messagecenter;

import com.google.gson.Gson;

public class UnreadCountMessageBean {

    private String code;
    private ResultBean result;

    /**
     * Makes a new Gson on each call and matches fields by name; keys missing from the JSON leave
     * nulls, false or 0, and a null string gives a null result.
     */
    public static UnreadCountMessageBean objectFromData(String str) {

        return new Gson().fromJson(str, UnreadCountMessageBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private ContextBean context;
        private String newComment;
        private String newRet;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public ContextBean getContext() {
            return context;
        }

        public void setContext(ContextBean context) {
            this.context = context;
        }

        public String getNewComment() {
            return newComment;
        }

        public void setNewComment(String newComment) {
            this.newComment = newComment;
        }

        public String getNewRet() {
            return newRet;
        }

        public void setNewRet(String newRet) {
            this.newRet = newRet;
        }

        public static class ContextBean {

            /**
             * Kept as a raw string, so a JSON object or array at this key makes parsing fail.
             */
            private String data;
            private boolean hadPushMessage;
            /**
             * Stays 0 when the key is absent, the same value as an explicit zero count.
             */
            private int pushMessageCount;

            public static ContextBean objectFromData(String str) {

                return new Gson().fromJson(str, ContextBean.class);
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public boolean isHadPushMessage() {
                return hadPushMessage;
            }

            public void setHadPushMessage(boolean hadPushMessage) {
                this.hadPushMessage = hadPushMessage;
            }

            public int getPushMessageCount() {
                return pushMessageCount;
            }

            public void setPushMessageCount(int pushMessageCount) {
                this.pushMessageCount = pushMessageCount;
            }
        }
    }
}
