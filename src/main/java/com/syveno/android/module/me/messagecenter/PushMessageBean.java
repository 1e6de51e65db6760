/*
 * Data holders that the message-list reply is read into. They have only getters, so values arrive
 * by Gson filling the fields from the JSON. A field missing from the reply stays null, or 0 or
 * false for primitives. The messages are reached by getResult().getContext().getData().getData(),
 * with the available type names beside them in getMsgTypeList(). Any link in that chain can be
 * null.
 */
package com.syveno.android.module.me.messagecenter;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the message-list reply: {code, result:{context:{data:{data:[...]}, msgTypeList:[...]}}}.
 * One message (DataBean2) is Serializable, it goes to the detail page in an Intent.
 */
public class PushMessageBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ContextBean context;

        public ContextBean getContext() {
            return context;
        }

        public static class ContextBean {

            private DataBean data;
            /**
             * Sits next to the page data, not inside each message, so there is one list per reply.
             */
            private List<String> msgTypeList;

            public DataBean getData() {
                return data;
            }

            public List<String> getMsgTypeList() {
                return msgTypeList;
            }

            public static class DataBean {

                private List<DataBean2> data;

                public List<DataBean2> getData() {
                    return data;
                }

                /**
                 * Serializable so that one message can go into an Intent extra. Every object field
                 * it holds must be Serializable too, which is why SendTimeBean implements it as
                 * well.
                 */
                public static class DataBean2 implements Serializable {

                    private long id;
                    /**
                     * templateId and followId are the pair that reqAppClickPushMessage sends with
                     * the action "opened".
                     */
                    private long templateId;
                    private long followId;
                    /**
                     * 1 app page or text, 2 link, 3 rich text
                     */
                    private int contentType;
                    private String contentTemplate;
                    /**
                     * 0 outside browser, else in the app
                     */
                    private int browserType;
                    private String msgType;
                    private String title;
                    private String msgWord;
                    /**
                     * Only as fresh as the page it came with; nothing in this model updates it
                     * after an "opened" or "readAll" request.
                     */
                    private boolean hasRead;
                    /**
                     * Null when the reply has no sendTime, so reading getTime() needs a null check
                     * first.
                     */
                    private SendTimeBean sendTime;

                    public long getId() {
                        return id;
                    }

                    public long getTemplateId() {
                        return templateId;
                    }

                    public long getFollowId() {
                        return followId;
                    }

                    public int getContentType() {
                        return contentType;
                    }

                    public String getContentTemplate() {
                        return contentTemplate;
                    }

                    public int getBrowserType() {
                        return browserType;
                    }

                    public String getMsgType() {
                        return msgType;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getMsgWord() {
                        return msgWord;
                    }

                    public boolean isHasRead() {
                        return hasRead;
                    }

                    public SendTimeBean getSendTime() {
                        return sendTime;
                    }

                    /**
                     * Without this interface, serializing a DataBean2 that has a sendTime would
                     * throw NotSerializableException.
                     */
                    public static class SendTimeBean implements Serializable {

                        /**
                         * milliseconds
                         */
                        private long time;

                        public long getTime() {
                            return time;
                        }
                    }
                }
            }
        }
    }
}
