package com.syveno.android.core.net.ixtcp;

import android.content.Intent;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.manage.IxCmdListDispatchManager;
import com.syveno.android.core.net.common.ResponseLock;
import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.common.coder.quote.IXHQByteArrayDecoder;
import com.syveno.android.core.net.common.coder.quote.IXHQByteArrayEncoder;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.coder.trade.IXTradeCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.utils.executor.IXSerialExecutor;
import com.syveno.android.core.utils.executor.IXThreadFactory;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ix.IxProtoUser;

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
 * <p>
 * 交易通道 (命令见 IXTradeCmd) 也在这里: login() 连接 IXConfig 的交易地址并以保存的账号登录, 连接、重连、关闭都在
 * tradeExecutor 上串行执行; 登录后心跳, 会话被对方断开时重连; destroyConnection() 关闭交易和行情通道.
 */
public class IXTCPManager {

    /**
     * Line choices handed to the quote manager; the quote heart task passes LINE_BRANCH_NULL.
     */
    public static final int LINE_BRANCH_MAIN = 0;
    public static final int LINE_BRANCH_STANDBY = 1;
    //无可用线路
    public static final int LINE_BRANCH_NONE = 2;
    //不切换线路, 只重连
    public static final int LINE_BRANCH_NULL = -1;

    /**
     * Values broadStatus stores in tradeTcpStatus.
     */
    public static final int NET_STATUS_SUCCESS = 1;
    public static final int NET_STATUS_RECONNECTING = 2;
    public static final int NET_STATUS_FAILURE = 3;

    //同步请求等待回包的锁, 按 cmd
    public static Map<String, ResponseLock> mLockMap = new ConcurrentHashMap<>();

    private static IXTCPManager instance;

    /**
     * Seq-keyed observers, both one-shot request replies and long-lived push subscribers; push
     * fan-out scans every value here, so any bean with a matching cmd receives pushes.
     */
    private final Map<Long, IXInnerCallBackBean> callBacks = new ConcurrentHashMap<>();
    /**
     * Observers registered with seq -1, one per cmd; a second registration for the same cmd
     * replaces the first.
     */
    private final Map<String, IXInnerCallBackBean> syncCallBacks = new ConcurrentHashMap<>();
    /**
     * Last issued sequence number; it starts at 0, so the first call returns 1.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Written by setQuoteTcpStatus and read by getQuoteTcpStatus; volatile so another thread sees
     * the latest value.
     */
    private volatile int quoteTcpStatus;
    private IXQuoteManager quoteManager;

    /**
     * How long connectAndLogin waits for the socket connect before taking the session from the
     * future.
     */
    private static final long CONNECT_TIMEOUT_TIME = 1000L;//连接超时时间
    /**
     * Bounds the reply wait in syncTrade and the wait for a trade write to complete in request().
     */
    private static final int DATA_OUT_TIME = 3000;//登录和心跳等待应答的时间
    /**
     * Attempts per connectTrade call, the first included; with RECONNECT_TIME of 1000 ms between
     * them, five failed attempts add four seconds of sleep on top of the connect and login waits.
     */
    private static final int MAX_RECONNECT_TIME = 5;//最大重连次数
    private static final int RECONNECT_TIME = 1000;//重连间隔
    /**
     * Non-final and package-visible; the trade heart thread reads it before each sleep.
     */
    static long HEART_TIME = 10000;//交易心跳间隔
    /**
     * Read when each request() schedules its timeout.
     */
    static long TRADE_OUT_TIME = 10000;//交易请求等待应答的时间

    /**
     * Connect, login, reconnect, connector disposal and writes run here in order, so a write
     * queued during a login loop waits until that loop finishes.
     */
    private final IXSerialExecutor tradeExecutor = IXSerialExecutor.newInstance();
    /**
     * Single thread that fires request() timeouts.
     */
    private final ScheduledExecutorService tradeTimer = new ScheduledThreadPoolExecutor(1, new IXThreadFactory());
    private final IXTradeDataHandler tradeHandler = new IXTradeDataHandler();
    /**
     * Created by the first connectAndLogin and disposed in destroyConnection; touched only from
     * tradeExecutor tasks.
     */
    private NioSocketConnector tradeConnector;
    /**
     * Current logged-in session or null; read from the heart thread and the receive thread, hence
     * volatile.
     */
    private volatile IoSession tradeSession;
    //还没有 login() 或已销毁: 不连接, 不重连
    private volatile boolean tradeClosed = true;
    /**
     * Last status passed to broadStatus, one of the NET_STATUS_* codes.
     */
    private volatile int tradeTcpStatus;
    //login() 的序号, 和最近一次被拒绝的登录的序号
    private final AtomicInteger tradeLogins = new AtomicInteger();
    /**
     * Number of the login whose credentials were last refused; callers compare it with the value
     * login() returned.
     */
    private volatile int refusedLogin;

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized IXTCPManager getInstance() {
        if (instance == null) {
            instance = new IXTCPManager();
        }
        return instance;
    }

    /**
     * Creates the manager on first use, and again after destroyQuoteConnection cleared it.
     */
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
        // Trace: a reply with seq 5 removes and delivers bean 5 and stops; a message with seq 0
        // and cmd "X" first takes the -1 bean for "X", and only when there is none falls through
        // to push fan-out.
        IXInnerCallBackBean bean = param.getSeq() > 0 ? callBacks.remove(param.getSeq()) : syncCallBacks.remove(cmd);
        if (bean != null) {
            bean.getObserver().onResponse(param);
            return;
        }
        // A sequenced reply whose bean is gone, already answered, timed out or removed, is dropped
        // rather than treated as a push.
        if (param.getSeq() > 0) {
            return;
        }
        // Push fan-out calls every seq-keyed bean with this cmd and keeps it, including a request
        // still waiting for its own seq reply.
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

    /**
     * Walks both registries and drops beans whose cmd classifies as quote when quote is true, or
     * as non-quote when it is false; removing through the values iterator is supported by
     * ConcurrentHashMap.
     */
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

    /**
     * These four delegations create the quote manager if none exists, including right after
     * destroyQuoteConnection.
     */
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
        // Nulling under the same monitor as peekQuoteManager makes a running quote heart task see
        // null on its next round and exit.
        if (quoteManager != null) {
            quoteManager.destroy();
            quoteManager = null;
        }
        // Runs even when no manager existed, so stale quote observers are cleared either way.
        removeQuoteCallBack();
    }

    public int getTradeTcpStatus() {
        return tradeTcpStatus;
    }

    /**
     * 以保存的账号密码登录交易通道 (已有连接时先断开), 失败时重试; 结果以 NetStatus.TRADE_* 广播
     *
     * @return 本次登录的序号, 被拒绝后 getRefusedLogin() 为它
     */
    public int login() {
        // Cleared before the task is queued so a pending disposal task from destroyConnection sees
        // false and keeps the connector.
        tradeClosed = false;
        // Incrementing first makes the loop of an older login stop at its next check; that loop
        // then falls through to its TRADE_FAILURE broadcast before this login's task runs.
        final int login = tradeLogins.incrementAndGet();
        tradeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Closing first clears tradeSession, so the resulting sessionClosed event does not
                // start a second reconnect.
                closeTradeSession();
                connectTrade(NetStatus.TRADE_CONNECTING, login);
            }
        });
        return login;
    }

    public int getRefusedLogin() {
        return refusedLogin;
    }

    /**
     * 关闭交易和行情连接, 不再重连 (被踢出, 退出登录)
     */
    public void destroyConnection() {
        // Set before closing so tradeSessionClosed ignores the close and any connect loop stops at
        // its next check.
        tradeClosed = true;
        // Closes on the calling thread at once, without waiting for queued trade tasks.
        closeTradeSession();
        tradeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked because a login() called after this may already have reopened the
                // channel; disposal is then skipped.
                if (tradeClosed && tradeConnector != null) {
                    tradeConnector.dispose();
                    tradeConnector = null;
                }
            }
        });
        // Pending trade observers are dropped without a failure reply; their timers later find
        // nothing to remove.
        removeTradeCallBack();
        destroyQuoteConnection();
    }

    /**
     * 发送交易请求; innerBack 收到以同一 seq 的应答, 未登录、发送失败或 TRADE_OUT_TIME 内没有应答时收到失败 (-999)
     *
     * @return 请求序号
     */
    public int request(IXTCPCallBack callBack, final IXInnerRequestParam param, IXInnerTCPCallBack innerBack) {
        // Each request takes a fresh seq before registering, so the reply, the timeout and a send
        // failure all look up the same key.
        final long seq = makeSequenceNo();
        param.setSeq(seq);
        // Without innerBack nothing is registered and no timeout is scheduled; the write still
        // happens.
        if (innerBack != null) {
            innerBack.setIXTCPCallBack(callBack);
            IXInnerCallBackBean bean = new IXInnerCallBackBean();
            bean.setCmd(param.getCmd());
            bean.setObserver(innerBack);
            bean.setSequenceNo((int) seq);
            putCallBack(seq, bean);
            // The timeout is always scheduled; tradeFailure acts only if the bean is still
            // registered, so whichever of reply, timeout or send failure comes first is delivered
            // and the others do nothing.
            tradeTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    tradeFailure(param.getCmd(), seq);
                }
            }, TRADE_OUT_TIME, TimeUnit.MILLISECONDS);
        }
        tradeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The session is read when the task runs, so a request queued during a login loop
                // uses the session that login produced.
                IoSession session = tradeSession;
                WriteFuture future = isValid(session) ? session.write(param) : null;
                // Fails when there is no valid session, when the write does not finish within
                // DATA_OUT_TIME, or when it finished without being written.
                if (future == null || !future.awaitUninterruptibly(DATA_OUT_TIME) || !future.isWritten()) {
                    IXLog.d("交易发送失败 cmd=" + param.getCmd());
                    tradeFailure(param.getCmd(), seq);
                }
            }
        });
        return (int) seq;
    }

    private void tradeFailure(String cmd, long seq) {
        // remove makes the failure delivery one-shot and exclusive with a real reply.
        IXInnerCallBackBean bean = callBacks.remove(seq);
        if (bean != null) {
            IXInnerResponseParam param = new IXInnerResponseParam();
            param.setCmd(cmd);
            param.setSeq(seq);
            // Receivers see the same -999 for timeout, missing session and send failure.
            param.setErrorCode(-999);
            bean.getObserver().onResponse(param);
        }
    }

    //IXTradeDataHandler: 会话断开, 不是本地关闭的就重连
    void tradeSessionClosed(IoSession session) {
        // Local closes never pass: closeTradeSession nulls tradeSession before closing, so the
        // session differs; an event from an older, replaced session is ignored the same way.
        if (tradeClosed || session != tradeSession) {
            return;
        }
        tradeSession = null;
        tradeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the executor because a login() queued earlier may already have set
                // a new session; the reconnect uses the current login number so a later login()
                // still supersedes it.
                if (tradeSession == null) {
                    connectTrade(NetStatus.TRADE_RE_CONNECTING, tradeLogins.get());
                }
            }
        });
    }

    private void closeTradeSession() {
        // Clearing the field before closeNow is what makes the close event look foreign to
        // tradeSessionClosed.
        IoSession session = tradeSession;
        tradeSession = null;
        if (session != null) {
            session.closeNow();
        }
    }

    private static boolean isValid(IoSession session) {
        return session != null && session.isConnected() && !session.isClosing();
    }

    //在 tradeExecutor 上: 连接并登录, 最多 MAX_RECONNECT_TIME 次, 销毁或有了新的 login() 时停下; 账号被拒绝时只结束这次登录, 之后的 login() 照常
    private void connectTrade(String action, int login) {
        // Broadcasts the caller's action, TRADE_CONNECTING or TRADE_RE_CONNECTING, with status
        // NET_STATUS_RECONNECTING before the first attempt.
        broadStatus(NET_STATUS_RECONNECTING, action);
        // Example: with every connect failing, attempts start after 0, 1, 2, 3 and 4 seconds of
        // added sleep, then TRADE_FAILURE is broadcast; destroy or a newer login ends the loop
        // early with the same broadcast.
        for (int i = 0; i < MAX_RECONNECT_TIME && !tradeClosed && login == tradeLogins.get(); i++) {
            // No sleep before the first attempt; an interrupt during the sleep ends the loop as a
            // failure.
            if (i > 0) {
                try {
                    Thread.sleep(RECONNECT_TIME);
                } catch (InterruptedException e) {
                    break;
                }
            }
            IxProtoUser.proto_user_login_data_total reply = connectAndLogin(login);
            // Success starts a heartbeat bound to the session that connectAndLogin published.
            if (reply != null && reply.getResult() == Constant.RESULT_OK) {
                broadStatus(NET_STATUS_SUCCESS, NetStatus.TRADE_SUCCESS);
                startTradeHeart(tradeSession);
                return;
            }
            // A non-null reply with another result is a refusal: further attempts with the same
            // saved credentials are skipped, and refusedLogin lets the caller of login() recognise
            // its own attempt.
            if (reply != null) {
                IXLog.d("交易登录被拒绝 " + reply.getResult() + " " + reply.getComment());
                refusedLogin = login;
                closeTradeSession();
                break;
            }
        }
        broadStatus(NET_STATUS_FAILURE, NetStatus.TRADE_FAILURE);
    }

    //登录应答, 连接或应答失败时为 null
    private IxProtoUser.proto_user_login_data_total connectAndLogin(int number) {
        // Built once and reused across logins; the codec filter turns a written
        // IXInnerRequestParam into bytes and received bytes into the IXInnerResponseParam that
        // tradeHandler casts to.
        if (tradeConnector == null) {
            tradeConnector = new NioSocketConnector();
            tradeConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new IXHQByteArrayEncoder(), new IXHQByteArrayDecoder()));
            tradeConnector.getSessionConfig().setKeepAlive(true);
            tradeConnector.setHandler(tradeHandler);
        }
        try {
            ConnectFuture future = tradeConnector.connect(new InetSocketAddress(IXConfig.Trade_Server_IP, IXConfig.Trade_Port));
            // Waits at most CONNECT_TIMEOUT_TIME; any exception from here to the parse is caught
            // below and counts as a failed attempt, which the loop retries.
            future.awaitUninterruptibly(CONNECT_TIMEOUT_TIME);
            IoSession session = future.getSession();
            // Rechecked after the blocking connect: a destroy or newer login() during it means
            // this session is closed and never published.
            if (tradeClosed || number != tradeLogins.get()) {
                session.closeNow();
                return null;
            }
            // Published before the login request so closeTradeSession and tradeSessionClosed treat
            // it as current while login is in progress.
            tradeSession = session;
            SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
            // Credentials are read from SharedPreferencesUtils on each attempt, so retries use
            // whatever is saved at that moment.
            IxProtoUser.proto_user_login login = IxProtoUser.proto_user_login.newBuilder()
                    .setName(sp.getCustomerNo())
                    .setPwd(sp.getPassword())
                    .setType(7)
                    .setCompanyid(IXConfig.CompanyId)
                    .setDataVersion(IXUtils.getLoginDataVersion(IXUtils.getDefaultDataVersion(), sp.getAccountId()))
                    .build();
            IxCmdListDispatchManager.getInstance().clear();
            // A null reply means no CMD_USER_LOGIN reply within DATA_OUT_TIME; the session is
            // closed and the attempt is retried like a connect failure.
            IXInnerResponseParam reply = syncTrade(session, IXTradeCmd.CMD_USER_LOGIN, login.toByteArray());
            if (reply == null) {
                closeTradeSession();
                return null;
            }
            // A body that fails to parse throws and is handled by the catch like a failed connect.
            return IxProtoUser.proto_user_login_data_total.parseFrom(reply.getBody());
        } catch (Exception e) {
            IXLog.d("交易连接失败 " + e);
            closeTradeSession();
            return null;
        }
    }

    //同步请求: 等 DATA_OUT_TIME 内以同一 cmd 到达的回包, 没有时为 null
    private IXInnerResponseParam syncTrade(IoSession session, int cmd, byte[] body) throws InterruptedException {
        IXInnerRequestParam param = new IXInnerRequestParam();
        param.setCmd(String.valueOf(cmd));
        param.setSeq(makeSequenceNo());
        param.setBody(body);
        // The lock is registered under the cmd before writing, so a reply that arrives at once
        // already finds it.
        ResponseLock lock = new ResponseLock(param.getCmd());
        mLockMap.put(param.getCmd(), lock);
        try {
            // Writing inside synchronized(lock) keeps the handler's notifyAll, which also
            // synchronizes on the lock, from running before wait releases the monitor, so a fast
            // reply cannot be missed.
            synchronized (lock) {
                session.write(param);
                // Returns on notify or after DATA_OUT_TIME; getMessage stays null when nothing
                // arrived.
                lock.wait(DATA_OUT_TIME);
            }
            return (IXInnerResponseParam) lock.getMessage();
        } finally {
            mLockMap.remove(param.getCmd());
        }
    }

    //每 HEART_TIME 一次心跳, 没有应答时断开该会话 (随后重连); 会话换了或关了就结束
    private void startTradeHeart(final IoSession session) {
        // A new thread per successful login; it ends by itself once its session is replaced or no
        // longer valid.
        Thread heart = new IXThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(HEART_TIME);
                        // Comparing with tradeSession stops the heartbeat of a session that a
                        // newer login replaced.
                        if (session != tradeSession || !isValid(session)) {
                            return;
                        }
                        if (syncTrade(session, IXTradeCmd.CMD_HEART, null) == null) {
                            IXLog.d("交易心跳失败 session=" + session.getId());
                            // Closing without clearing tradeSession makes the resulting
                            // sessionClosed event match, so tradeSessionClosed starts a reconnect.
                            session.closeNow();
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    IXLog.d("交易心跳结束");
                }
            }
        });
        heart.start();
    }

    private void broadStatus(int status, String action) {
        // Status is stored before the broadcast so receivers calling getTradeTcpStatus see the new
        // value.
        tradeTcpStatus = status;
        IxBroadcastManager.send(IXApplication.getIntance(), new Intent(action));
    }
}
