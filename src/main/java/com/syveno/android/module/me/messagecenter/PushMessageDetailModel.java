/*
 * Data holders for the message-detail reply, reached by getResult().getContext().getData(). The
 * message carries only display fields: no id, read flag or browser type, unlike PushMessageBean's
 * DataBean2. None of these classes is Serializable, so a detail cannot be put into an Intent the
 * way a list message can.
 */
package com.syveno.android.module.me.messagecenter;

/**
 * Gson model of the message-detail reply: {code, result:{context:{data:{...one message...}}}}.
 */
public class PushMessageDetailModel {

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

            public DataBean getData() {
                return data;
            }

            public static class DataBean {

                private String msgType;
                private SendTimeBean sendTime;
                private String title;
                private int contentType;
                private String msgWord;
                private String contentTemplate;

                public String getMsgType() {
                    return msgType;
                }

                public SendTimeBean getSendTime() {
                    return sendTime;
                }

                public String getTitle() {
                    return title;
                }

                public int getContentType() {
                    return contentType;
                }

                public String getMsgWord() {
                    return msgWord;
                }

                public String getContentTemplate() {
                    return contentTemplate;
                }

                /**
                 * A separate class from the list model's SendTimeBean. A missing sendTime leaves
                 * getSendTime() null, and a missing time leaves 0.
                 */
                public static class SendTimeBean {

                    private long time;

                    public long getTime() {
                        return time;
                    }
                }
            }
        }
    }
}
