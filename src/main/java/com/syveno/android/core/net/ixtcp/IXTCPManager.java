package com.syveno.android.core.net.ixtcp;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.net.common.ResponseLock;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TCP 通道的管理: 持有唯一的 IXQuoteManager, 以及行情和交易通道共用的回包登记表.
 * <p>
 * 回包怎样找到观察者 (toDoCallBack(cmd, param)):
 * <ul>
 * <li>param.getSeq() > 0: 是以该 seq 发出的请求 (putCallBack(seq, bean)) 的应答, 只交给那一个观察者, 交付后删除 (一次性).</li>
 * <li>seq <= 0 且有同步请求在 -1 下等这个 cmd (putCallBack(-1, bean), 每个 cmd 一个): 只交给它, 一次性.</li>
 * <li>否则是推送: 交给该 cmd 下登记的所有观察者 (不论 seq), 它们一直保留, 直到 removeQuoteCallBack / removeTradeCallBack.</li>
 * </ul>
 * 所以靠推送回数据的请求 (订阅) 一直保留, 按 seq 应答的请求 (昨收, 下单) 应答一次即删除. 失败以 errorCode != 0 同样交付.
 * 同步请求的回包由收包方放进 mLockMap 里该 cmd 的 ResponseLock 并 notifyAll, 等待方再经 toDoCallBack 交付.
 * 行情命令见 IXQuoteCmd.isQuoteCmd, 其余命令属于交易通道.
 */
public class IXTCPManager {

    public static final int LINE_BRANCH_MAIN = 0;
    public static final int LINE_BRANCH_STANDBY = 1;
    //无可用线路
    public static final int LINE_BRANCH_NONE = 2;
    //不切换线路, 只重连
    public static final int LINE_BRANCH_NULL = -1;

    public static final int NET_STATUS_SUCCESS = 1;
    public static final int NET_STATUS_RECONNECTING = 2;
    public static final int NET_STATUS_FAILURE = 3;

    //同步请求等待回包的锁, 按 cmd
    public static Map<String, ResponseLock> mLockMap = new ConcurrentHashMap<>();

    private static IXTCPManager instance;

    private final Map<Long, IXInnerCallBackBean> callBacks = new ConcurrentHashMap<>();
    private final Map<String, IXInnerCallBackBean> syncCallBacks = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile int quoteTcpStatus;
    private IXQuoteManager quoteManager;

    public static synchronized IXTCPManager getInstance() {
        if (instance == null) {
            instance = new IXTCPManager();
        }
        return instance;
    }

    public synchronized IXQuoteManager getQuoteManager() {
        if (quoteManager == null) {
            quoteManager = new IXQuoteManager(IXApplication.getIntance());
        }
        return quoteManager;
    }

    //已有的 IXQuoteManager, 没有时为 null (心跳不新建)
    synchronized IXQuoteManager peekQuoteManager() {
        return quoteManager;
    }

    public long makeSequenceNo() {
        return sequence.updateAndGet(n -> n == Integer.MAX_VALUE ? 1 : n + 1);
    }

    public void putCallBack(long seq, IXInnerCallBackBean bean) {
        if (seq == -1) {
            syncCallBacks.put(bean.getCmd(), bean);
        } else {
            callBacks.put(seq, bean);
        }
    }

    public void toDoCallBack(String cmd, IXInnerResponseParam param) {
        IXInnerCallBackBean bean = param.getSeq() > 0 ? callBacks.remove(param.getSeq()) : syncCallBacks.remove(cmd);
        if (bean != null) {
            bean.getObserver().onResponse(param);
            return;
        }
        if (param.getSeq() > 0) {
            return;
        }
        for (IXInnerCallBackBean pushBean : callBacks.values()) {
            if (cmd.equals(pushBean.getCmd())) {
                pushBean.getObserver().onResponse(param);
            }
        }
    }

    public void removeQuoteCallBack() {
        removeCallBack(true);
    }

    public void removeTradeCallBack() {
        removeCallBack(false);
    }

    private void removeCallBack(boolean quote) {
        List<Map<?, IXInnerCallBackBean>> maps = new ArrayList<>();
        maps.add(callBacks);
        maps.add(syncCallBacks);
        for (Map<?, IXInnerCallBackBean> map : maps) {
            for (Iterator<IXInnerCallBackBean> it = map.values().iterator(); it.hasNext(); ) {
                if (IXQuoteCmd.isQuoteCmd(it.next().getCmd()) == quote) {
                    it.remove();
                }
            }
        }
    }

    public void setQuoteTcpStatus(int status) {
        quoteTcpStatus = status;
    }

    public int getQuoteTcpStatus() {
        return quoteTcpStatus;
    }

    public void pauseQuoteConnection() {
        getQuoteManager().pause();
    }

    public void resumeQuoteConnection() {
        getQuoteManager().resume();
    }

    public void switchQuoteStandbyLine() {
        getQuoteManager().switchStandbyLine();
    }

    public void switchQuoteMainLine() {
        getQuoteManager().switchMainLine();
    }

    //关闭行情连接并丢弃行情回调, 之后的行情请求使用新的 IXQuoteManager
    public synchronized void destroyQuoteConnection() {
        if (quoteManager != null) {
            quoteManager.destroy();
            quoteManager = null;
        }
        removeQuoteCallBack();
    }
}
