/*
 * Builds back-office requests for the message center through one shared instance. Each public
 * method fills a parameter map and hands it to request. request adds the customer number, lets
 * IXBOApiHelper.boParam wrap the map for the target URL, and sends it through
 * IXSettingHttpOperate. Only the click/read action goes through reuestServer; the others go
 * through requestGameServer2. Replies reach the caller only through the given callback.
 */
package com.syveno.android.module.me.messagecenter;

import com.syveno.android.core.config.IXBoConfig;
import com.syveno.android.core.helper.IXBOApiHelper;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.me.IXSettingHttpOperate;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心的后台请求
 */
public class IXMessageNetRequest {

    /**
     * Created lazily on the first getInstance call.
     */
    private static IXMessageNetRequest instance;

    /**
     * Synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized IXMessageNetRequest getInstance() {
        if (instance == null) {
            instance = new IXMessageNetRequest();
        }
        return instance;
    }

    /**
     * 分页查询消息, pageIndex 从 1 开始, msgType 为 null 时查全部; 回复整体给 PushMessageBean
     */
    public void reqPushMsgList(int pageIndex, int pageSize, String msgType, IXHttpCallBack<PushMessageBean> callBack) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("pageIndex", String.valueOf(pageIndex));
        pairs.put("pageSize", String.valueOf(pageSize));
        pairs.put("msgType", msgType);
        request(IXBoConfig.URL_FIND_PUSHMESSAGEPAGE, pairs, callBack, false);
    }

    /**
     * action "opened" 点开一条 (按 templateId, followId), "readAll" 全部已读 (两个 id 为 -1); 成功时给原始回复
     */
    public void reqAppClickPushMessage(long templateId, long followId, String action, IXHttpCallBack<String> callBack) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("templateId", String.valueOf(templateId));
        pairs.put("followId", String.valueOf(followId));
        pairs.put("action", action);
        request(IXBoConfig.URL_APP_CLICKPUSHMESSAGE, pairs, callBack, true);
    }

    /**
     * 一条消息的详情; 回复整体给 PushMessageDetailModel
     */
    public void reqMsgDetail(long msgId, int msgType, IXHttpCallBack<PushMessageDetailModel> callBack) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("msgId", String.valueOf(msgId));
        pairs.put("msgType", String.valueOf(msgType));
        request(IXBoConfig.URL_POST_JPUSH_MESSAGE_DETAIL, pairs, callBack, false);
    }

    /**
     * 未读消息数; 回复整体给 UnreadCountMessageBean
     */
    public void reqPushMessageUnreadCount(IXHttpCallBack<UnreadCountMessageBean> callBack) {
        // A new mutable map is needed because request writes customerNumber into it.
        request(IXBoConfig.URL_POST_PUSHMESSAGE_UNREAD, new HashMap<String, String>(), callBack, false);
    }

    private <T> void request(String tragetUrl, Map<String, String> pairs, IXHttpCallBack<T> callBack, boolean checkCode) {
        // Written into the caller's map on every request, replacing any customerNumber already
        // there.
        pairs.put("customerNumber", String.valueOf(SharedPreferencesUtils.getInstance().getCustomerNo()));
        try {
            Map<String, String> param = IXBOApiHelper.boParam(tragetUrl, pairs);
            // checkCode picks the send path; of the public methods, only reqAppClickPushMessage
            // passes true.
            if (checkCode) {
                IXSettingHttpOperate.reuestServer(param, callBack);
            } else {
                IXSettingHttpOperate.requestGameServer2(param, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
