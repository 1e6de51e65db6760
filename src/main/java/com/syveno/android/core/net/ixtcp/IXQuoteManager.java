/*
 * Keeps a single Apache MINA TCP session to a quote server: it connects lazily, logs in, then
 * subscribes to the saved account's position symbols and starts a heartbeat. Requests enter
 * through request or syncRequest. request does a local-data lookup on a cached thread pool, then
 * writes to the server on a serial executor. syncRequest sends on the cached pool and blocks on a
 * ResponseLock that is shared through IXTCPManager.mLockMap and keyed by command. The serial
 * executor also runs pause, destroy, resume, reconnect and line switching, so these never
 * interleave with request writes. The session, the connector, the isClosed and isPause flags and
 * lineHQBranch are the shared state, and every status change is stored in IXTCPManager and
 * broadcast.
 */
package com.syveno.android.core.net.ixtcp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syveno.android.core.api.net.IXQuote;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.IXEnvironment;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.manage.IXPositionManager;
import com.syveno.android.core.net.common.ResponseLock;
import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.common.coder.quote.IXHQByteArrayDecoder;
import com.syveno.android.core.net.common.coder.quote.IXHQByteArrayEncoder;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.utils.executor.IXRunnable;
import com.syveno.android.core.utils.executor.IXSerialExecutor;
import com.syveno.android.core.utils.executor.IXThreadFactory;

import ix.IxProtoQuote;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoEventType;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * The constructor is package-private, so instances can only be created from within this package.
 */
public class IXQuoteManager {
    /**
     * Milliseconds that initSession waits for the connect future before cancelling it.
     */
    private static final long CONNECT_TIMEOUT_TIME = 1000L;//连接超时时间
    /**
     * Milliseconds innerPostTcp waits on a ResponseLock, for both login and syncRequest replies.
     */
    private static final int DATA_OUT_TIME = 3000;//等待返回数据超时时间
    /**
     * Attempts per connectTask call. With a 1000 ms sleep, up to 1000 ms of connect and up to 3000
     * ms of login wait per attempt, one failing loop can take about 5 × 5 s = 25 s.
     */
    private static final int MAX_RECONNECT_TIME = 5;//最大重连次数
    private static final int RECONNECT_TIME = 1000;//重连间隔
    /**
     * I/O processor count for the NioSocketConnector; on a device reporting 4 processors this
     * gives 5.
     */
    private static final int DEFAULT_SIZE = 1+Runtime.getRuntime().availableProcessors();//默认线程数
    /**
     * Public and compared by reconnectTask to skip a switch to the line already in use. It is set
     * to LINE_BRANCH_NONE when a line is given up.
     */
    public int lineHQBranch = IXTCPManager.LINE_BRANCH_MAIN;

    /**
     * Replaced by initSession and cleared by close and by setConfig on a line change. isTcpValid
     * reads it to decide whether to reconnect.
     */
    private volatile IoSession session;
    /**
     * Set by destroyTask and by a failed non-main reconnect. Cleared by start and by setConfig
     * when the line changes.
     */
    private volatile boolean isClosed = false;
    /**
     * Set by pause and cleared by resume or by setConfig on a line change. While it is set, init
     * refuses to connect.
     */
    private volatile boolean isPause = false;
    /**
     * Written only after a successful login and reset to 0 by close.
     */
    private long sessionId = 0;

    /**
     * Reset at the start and end of each connectTask, so every loop gets a full set of attempts.
     */
    private int reConnectCount = 0;
    private CumulativeProtocolDecoder decoder;
    private ProtocolEncoderAdapter encoder;
    private ExecutorService executorService;
    /**
     * Built once by initConnect, then disposed and nulled by close, so the next init rebuilds it
     * with the full filter chain.
     */
    private volatile NioSocketConnector connector;
    /**
     * Orders reconnects, lifecycle changes and request writes one after another on a single
     * thread.
     */
    private IXSerialExecutor mSerialExecutor = IXSerialExecutor.newInstance();
    /**
     * Replaced on every successful login; the previous task is cancelled first.
     */
    private volatile IXHQHeartTask ixhqHeartTask;//心跳任务
    private IXHQDataHandler dataHandler;//行情数据处理器
    private String serverIp;
    private int serverPort;
    /**
     * Used only as the context for status and line-change broadcasts.
     */
    private Context mApplication;

    /**
     * 首次创建初始化协议和线路配置
     */
    IXQuoteManager(Context context) {
        mApplication = context;
        executorService = Executors.newCachedThreadPool(new IXThreadFactory());
        dataHandler = new IXHQDataHandler();
        // lineHQBranch already equals LINE_BRANCH_MAIN here, so setConfig only sets the address
        // and broadcasts; there is no session to close yet.
        setConfig(IXTCPManager.LINE_BRANCH_MAIN);
        // The codec must be set before initConnect builds the filter chain, which first happens on
        // a later init.
        setProtocolCodecFilter(new IXHQByteArrayEncoder(),new IXHQByteArrayDecoder());
    }

    /**
     * 开始
     */
    public void start() {
        // Only clears the closed flag; no connection is opened until a request or reconnect runs
        // init.
        isClosed = false;
    }

    /**
     * 初始化
     */
    private void init() {

        //被关闭了或者被暂停了
        if (isClosed || isPause) {
            // Returning without connecting leaves isTcpValid false, so connectTask counts the
            // attempt as failed.
            return;
        }
        IXLog.d("tcp--quote初始化");

        // initConnect does nothing when a connector already exists, while initSession opens a new
        // session on every call.
        initConnect();
        initSession();
    }

    /**
     * 连接服务器初始化
     */
    private synchronized void initConnect() {
        //已初始化直接返回
        if (connector != null) {
            // Together with synchronized, this null check makes concurrent callers share one
            // connector.
            return;
        }
        //IoConnector 针对面向连接的客户端TCP Socket的IoService实现
        connector = new NioSocketConnector(DEFAULT_SIZE);
        // The codec filter wraps the encoder and decoder stored by setProtocolCodecFilter, so both
        // must be set before this runs.
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(
                        encoder,
                        decoder));
        // 只添加给 Write 事件
        connector.getFilterChain().addLast("write",  //
                new ExecutorFilter(IoEventType.WRITE));

        connector.getFilterChain().addLast("logger", new LoggingFilter());

        //NIO socket设置
        connector.getSessionConfig().setReadBufferSize(2048);
        connector.getSessionConfig().setUseReadOperation(true);
        connector.getSessionConfig().setKeepAlive(true);
        // Integer.MAX_VALUE seconds means BOTH_IDLE events practically never fire; liveness is
        // left to the heartbeat task.
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, Integer.MAX_VALUE);
        //接收数据的回调交给IXHQDataHandler
        connector.setHandler(dataHandler);
    }

    /**
     * 连接服务器并自动登录
     *
     * @return 是否连接并登录成功
     */
    private boolean initSession() {
        IXLog.i("正在----initSession");
        try {
            IXLog.i("正在----获取一个session1");
            ConnectFuture connFuture = connector.connect(new InetSocketAddress(serverIp, serverPort));
            IXLog.i("正在----获取一个session2");
            // Waits at most 1000 ms, then cancels a connect still pending, so it can't complete
            // later into a session nobody closes. An exception from connect or getSession ends in
            // false through the catch below.
            if (!connFuture.awaitUninterruptibly(CONNECT_TIMEOUT_TIME)) {
                connFuture.cancel();
            }
            IXLog.i("正在----获取一个session");
            session = connFuture.getSession();
            IXLog.i("正在----连接完毕");
            if (session != null) {
                IXLog.i("正在-----连接成功");
                IXLog.i("---father_连接成功" + session.getId());
                // Login must succeed before the session id is recorded and subscription and
                // heartbeat start. On failure the session is closed and the field cleared, so
                // isTcpValid reports invalid and connectTask counts another attempt.
                if (autoLogin()) {
                    sessionId = session.getId();
                    keepLive();
                    return true;
                } else {
                    session.closeNow();
                    session = null;
                    return false;
                }
            } else {
                IXLog.i("正在----重连失败");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        IXLog.d("关闭连接");
        // close leaves isClosed and isPause untouched; destroyTask and pause set them before
        // calling it.
        sessionId = 0;
        if(session != null){
            session.closeNow();
            session = null;
        }
        if(connector!=null){
            // dispose(true) waits for the connector's I/O threads to finish before the field is
            // cleared.
            connector.dispose(true);
            connector = null;
        }
        if(ixhqHeartTask != null){
            // Stops the heartbeat bound to the session that was just closed.
            ixhqHeartTask.setCancel(true);
        }
    }

    /**
     * 加锁=同步发送数据
     *
     * @param ixTCPRequestParam 同步发送的数据
     */
    void syncRequest(final IXInnerRequestParam ixTCPRequestParam, IXInnerTCPCallBack callback) {
        // A null parameter is dropped without any callback.
        if (ixTCPRequestParam == null) {
            return;
        }
        if (callback != null) {
            IXInnerCallBackBean bean = new IXInnerCallBackBean();
            bean.setCmd(ixTCPRequestParam.getCmd());
            bean.setObserver(callback);
            IXTCPManager.getInstance().putCallBack(-1, bean);
        }
        // Runs on the cached pool, not the serial executor. It never starts a reconnect: an
        // invalid session fails at once with -999.
        executorService.execute(new IXRunnable("HQ syncRequest") {
            @Override
            public void run() {
                IXLog.d("tcp--同步开始");
                if (!isTcpValid()) {
                    IXLog.i("---broadStatus--NET_STATUS_FAILURE=333");
                    broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
                    responseError(ixTCPRequestParam.getCmd(), -999);
                } else {
                    ResponseLock responseLock = null;
                    try {
                        IXLog.d("行情发送请求");
                        // Blocks this pool thread for up to DATA_OUT_TIME (3000 ms).
                        responseLock = innerPostTcp(ixTCPRequestParam);
                        if (responseLock.getMessage() == null) {
                            IXLog.d("请求失败" + ixTCPRequestParam.getCmd());
                            responseError(ixTCPRequestParam.getCmd(), -999);
                            return;
                        }
                    } catch (InterruptedException e) {
                        IXLog.d("超时错误返回");
                        responseError(ixTCPRequestParam.getCmd(), -999);
                        // responseLock is still null after an interrupt, so returning here keeps
                        // the check below from dereferencing it.
                        return;
                    } finally {
                        // Removes this command's lock from the shared map whether the wait ended
                        // with a reply, a timeout or an interrupt.
                        IXTCPManager.mLockMap.remove(ixTCPRequestParam.getCmd());
                    }

                    IXLog.d("同步返回");
                    if (responseLock.getMessage() != null) {
                        IXLog.d("第一次成功返回后收到数据" + ixTCPRequestParam.getCmd());
                        responseOK(ixTCPRequestParam.getCmd(), (IXInnerResponseParam) responseLock.getMessage());
                    } else {
                        responseError(ixTCPRequestParam.getCmd(), -999);
                    }
                }
            }
        });
    }

    /**
     * 返回错误信息
     *
     * @param cmd       command
     * @param errorCode 错误码
     */
    private void responseError(String cmd, int errorCode) {
        // Builds a response holding only the command and error code; the callers here always pass
        // -999, for both an invalid session and a missing reply.
        IXInnerResponseParam responseParam = new IXInnerResponseParam();
        responseParam.setCmd(cmd);
        responseParam.setErrorCode(errorCode);
        updateCallBack(cmd, responseParam);
    }

    /**
     * 返回响应数据
     *
     * @param cmd   command
     * @param param 响应参数
     */
    private void responseOK(String cmd, IXInnerResponseParam param) {
        try {
            // Error code 0 marks success. A NullPointerException from a null param or from a
            // callback is caught and only logged.
            param.setErrorCode(0);
            updateCallBack(cmd, param);
        } catch (NullPointerException e) {
            e.printStackTrace();
            IXLog.d("成功返回心跳报错" + e.getMessage());
        }
    }

    /**
     * 通知更新CallBack
     *
     * @param cmd           通知命令
     * @param responseParam 响应的数据
     */
    private void updateCallBack(String cmd, IXInnerResponseParam responseParam) {
        IXTCPManager.getInstance().toDoCallBack(cmd, responseParam);
    }

    /**
     * 同步访问
     *
     * @param ixRequestParam 请求参数
     * @return ResponseLock
     * @throws InterruptedException 异常
     */
    private ResponseLock innerPostTcp(IXInnerRequestParam ixRequestParam) throws InterruptedException {
        // The lock is keyed by command, so a second concurrent request for the same command
        // replaces the first one's map entry.
        ResponseLock lock = new ResponseLock(ixRequestParam.getCmd());
        // The lock is registered before the write, so it is already in the map when the reply can
        // arrive.
        IXTCPManager.mLockMap.put(ixRequestParam.getCmd(), lock);
        if (session != null) {
            try {
                IXLog.d("father_send id" + session.getId());
                // A write that throws is only logged; the method still waits the full timeout and
                // returns a lock without a message.
                session.write(ixRequestParam);
            } catch (Exception e) {
                IXLog.d("行情发送数据异常" + e.getMessage());
            }
            IXLog.d("开始等待" + ixRequestParam.getCmd());
            synchronized (lock) {
                IXLog.d("等待服务器返回：线程id" + Thread.currentThread().getId());
                // wait returns on notify or after 3000 ms; callers tell the two apart only by
                // whether a message was set on the lock.
                lock.wait(DATA_OUT_TIME);
                IXLog.d("等待完毕：返回数据--" + lock.getMessage());
                return lock;
            }
        } else {
            // With no session it returns an empty lock at once, and every caller treats that as a
            // failure.
            return lock;
        }
    }

    /**
     * 取消回调
     */
    public void cancel() {
        IXLog.d("test xq 回调全部干掉");
        // Removes all quote callbacks held in IXTCPManager; it does not touch the session or any
        // pending locks.
        IXTCPManager.getInstance().removeQuoteCallBack();
    }

    /**
     * Success means any reply message for IXQuoteCmd.CMD_LOGIN arrived within the timeout; its content is not
     * checked. If the package lookup fails, the version field is left unset.
     */
    private boolean autoLogin() {
        IXInnerRequestParam ixRequestParam = new IXInnerRequestParam();
        IxProtoQuote.proto_quote_login_req.Builder builder = IxProtoQuote.proto_quote_login_req.newBuilder();
        builder.setUserName("test");
        builder.setPasswd("111111");
        try {
            // Sends the app's own version code from its package info.
            builder.setVersion(IXApplication.getIntance().getPackageManager().getPackageInfo(IXApplication.getIntance().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ixRequestParam.setBody(builder.build().toByteArray());
        ixRequestParam.setCmd(String.valueOf(IXQuoteCmd.CMD_LOGIN));
        ResponseLock responseLock = null;
        try {
            IXLog.d("行情发送请求");

            // Runs on the thread that called initSession, so a reconnect loop blocks for up to
            // 3000 ms per login.
            responseLock = innerPostTcp(ixRequestParam);
            if (responseLock.getMessage() == null) {
                IXLog.d("请求失败" + ixRequestParam.getCmd());
                return false;
            }
        } catch (InterruptedException e) {
            IXLog.d("超时错误返回");
            return false;
        } finally {
            IXTCPManager.mLockMap.remove(ixRequestParam.getCmd());
        }

        if (responseLock.getMessage() != null) {
            IXLog.d("第一次成功返回后收到数据" + ixRequestParam.getCmd());
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断会话是否有效,判断连接是否关闭
     */
    private boolean isTcpValid() {
        // Invalid when there is no session, when it is closing, or when it is no longer connected.
        if (session == null || session.isClosing() || !session.isConnected()) {
            IXLog.d("tcp--会话无效");
            return false;
        }
        return true;
    }

    /**
     * 设置连接状态并发送广播
     *
     * @param status 连接状态
     * @param action 广播action
     */
    private void broadStatus(int status, String action) {
        IXLog.i("-----status=" + status);
        // The status is stored in IXTCPManager before the broadcast goes out.
        IXTCPManager.getInstance().setQuoteTcpStatus(status);
        Intent intent = new Intent();
        intent.setAction(action);
        IxBroadcastManager.send(mApplication, intent);
    }

    /**
     * 在串行线程中执行重连
     */
    void reconnect(int branch) {
        IXLog.i("--HQ----重连--");
        // The branch travels inside the runnable, so queued switch requests each keep their own
        // target line.
        IXTCPRunnable runnable = new IXTCPRunnable("HQ reconnect") {
            @Override
            public void run() {
                reconnectTask(getLineBranch());
            }
        };
        runnable.setLineBranch(branch);
        mSerialExecutor.execute(runnable);
    }

    /**
     * A non-NULL branch only switches the address and never connects. It returns early when that
     * branch is already active with a live session. LINE_BRANCH_NULL runs the retry loop, then
     * closes the connection if the line is closed or paused. The flags stay as they are, so a
     * resume() after a pause connects again.
     */
    private void reconnectTask(int branch) {

        if (branch != IXTCPManager.LINE_BRANCH_NULL) {
            if (branch == lineHQBranch && isTcpValid()) {
                return;
            }
            // On a line change, setConfig drops the old session, so the next request finds it
            // invalid and reconnects to the new address.
            setConfig(branch);
        } else {
            connectTask();
            if (isClosed || isPause) {
                close();
            }
        }
    }

    /**
     * 重连任务
     */
    private void connectTask() {
        IXLog.i("--HQ----11--");
        // Each call starts from zero attempts, whoever invoked it.
        reConnectCount = 0;
        IXLog.i("--HQ----isClosed=" + isClosed + "--isPause=" + isPause);
        // A closed line makes no attempt at all: it is marked as having no line, and failure is
        // broadcast.
        if (isClosed) {
            IXLog.d("mq_行情关闭了");
            lineHQBranch = IXTCPManager.LINE_BRANCH_NONE;
            Intent intent = new Intent();
            intent.setAction(IXNotification.LINE_BRANCH_CHANGED);
            IxBroadcastManager.send(mApplication, intent);
            IXLog.i("---broadStatus--NET_STATUS_FAILURE=444");
            broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
            return;
        }
        IXLog.i("--HQ----22--");
        broadStatus(IXTCPManager.NET_STATUS_RECONNECTING, NetStatus.HQ_RE_CONNECTING);
        // The loop ends after five failed attempts, or earlier when an attempt succeeds and the
        // count is set to the maximum. A session that is already valid broadcasts success and
        // returns at once.
        while (reConnectCount < MAX_RECONNECT_TIME) {
            IXLog.i("------33--");
            if (!isTcpValid()) {
                IXLog.i("--HQ----44--");
                IXLog.d("正在重连");
                try {
                    Thread.sleep(RECONNECT_TIME);
                    IXLog.i("--HQ----555--");
                    // While paused, init connects nothing, so a paused line spends all five
                    // attempts (about 5 s of sleep) and fails.
                    init();
                    if (isTcpValid()) {
                        // 直接把重连次数改为最大值
                        reConnectCount = MAX_RECONNECT_TIME;
                        IXLog.i("--HQ----666--");
                        IXLog.d("session:" + session.toString());
                    } else {
                        IXLog.i("--HQ----888--");
                        IXLog.d("重连失败");
                        reConnectCount++;
                    }
                } catch (Exception e) {
                    IXLog.i("---HQ---eee--");
                    IXLog.d("重连失败" + e.getMessage());
                    reConnectCount++;
                }
            } else {
                broadStatus(IXTCPManager.NET_STATUS_SUCCESS, NetStatus.HQ_SUCCESS);
                return;
            }
        }


        reConnectCount = 0;
        if (!isTcpValid()) {
            IXLog.i("--HQ----999--");
            // On the main line, failure is only broadcast and the flags stay as they are, so a
            // later request tries again.
            if (lineHQBranch == IXTCPManager.LINE_BRANCH_MAIN) {
                IXLog.i("---HQ---aaa--");
                broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
            } else {
                // On any other line the manager is marked closed. Until start or a line change
                // clears the flag, isClose is true and request fails without connecting.
                isClosed = true;
                IXLog.d("session resumeConnection reconnect failed");
                // Disposes the connector and forces initConnect to build a new one on the next
                // attempt.
                close();
                lineHQBranch = IXTCPManager.LINE_BRANCH_NONE;
                Intent intent = new Intent();
                intent.setAction(IXNotification.LINE_BRANCH_CHANGED);
                IxBroadcastManager.send(mApplication, intent);
                IXLog.i("---broadStatus--NET_STATUS_FAILURE=555");
                broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
            }
        } else {
            broadStatus(IXTCPManager.NET_STATUS_SUCCESS, NetStatus.HQ_SUCCESS);

        }
    }

    /**
     * 登录成功启动心跳和订阅
     */
    private void keepLive() {
        IXLog.d("登录HQ");

        // Subscribes to the symbols of the saved account's positions, with no callback.
        long accountId = SharedPreferencesUtils.getInstance().getAccountId();
        IXQuote.subscribe("GHJK loginToHQServer onSuccess ", IXPositionManager.getInstance().getPositionStkIDs(accountId), null);

        submitKeepLiveTask();
    }

    /**
     * 提交心跳保持包任务
     */
    private void submitKeepLiveTask() {
        // Cancelling first keeps one heartbeat per manager; the new one is bound to the current
        // session and connector.
        if (ixhqHeartTask != null) {
            ixhqHeartTask.setCancel(true);
        }
        ixhqHeartTask = new IXHQHeartTask(session, connector);
        executorService.submit(ixhqHeartTask);
    }


    /**
     * Closed counts only when not paused. With both flags set this returns false, so resume still
     * proceeds and request tries to reconnect.
     */
    public boolean isClose() {
        return isClosed && !isPause;
    }

    /**
     * 恢复连接
     */
    void resume() {
        // A fully closed line is not resumed; start or a line change must clear the flag first.
        if (isClose()) {
            return;
        }
        mSerialExecutor.execute(new IXRunnable("hq resumeConnection") {
            @Override
            public void run() {
                // The pause flag is cleared inside the serial task, so it takes effect after any
                // pause still queued before it.
                isPause = false;
                if (!isTcpValid()) {
                    // A non-null branch only selects the address. On main with a dead session,
                    // setConfig(MAIN) keeps the branch and connects nothing, and the next request
                    // reconnects. From the standby line it switches to main and drops the old
                    // session.
                    reconnectTask(IXTCPManager.LINE_BRANCH_MAIN);
                } else {
                    broadStatus(IXTCPManager.NET_STATUS_SUCCESS, NetStatus.HQ_SUCCESS);
                }
            }
        });
    }

    /**
     * 销毁连接
     */
    void destroy() {
        IXLog.d("行情连接暂停");
        // destroyTask sets the closed flag before closing, so a later resume is ignored and
        // request fails fast.
        mSerialExecutor.execute(new IXRunnable("hq destroyConnection") {
            @Override
            public void run() {
                destroyTask();
            }
        });
    }

    /**
     * 销毁关闭
     */
    void destroyTask() {
        // Also callable directly, which skips the serial executor and runs on the caller's thread.
        isClosed = true;
        close();
    }

    /**
     * 暂停并关闭连接
     */
    void pause() {
        IXLog.d("行情连接暂停");
        mSerialExecutor.execute(new IXRunnable("hq pauseConnection") {
            @Override
            public void run() {
                // The flag is set before closing, so a reconnect queued after this one finds it
                // set and refuses to connect.
                isPause = true;
                close();
            }
        });
    }

    /**
     * 重连备用线路
     */
    void switchStandbyLine() {
        // This takes two queue hops: this task calls reconnect, which queues reconnectTask behind
        // whatever was queued in between.
        mSerialExecutor.execute(new IXRunnable("hq switchStandbyLine") {
            @Override
            public void run() {
                switchStandbyLineTask();
            }
        });
    }

    private void switchStandbyLineTask() {
        IXLog.i("--HQ----切换至备用线路");
        reconnect(IXTCPManager.LINE_BRANCH_STANDBY);
    }

    /**
     * 重连主线路
     */
    void switchMainLine() {
        mSerialExecutor.execute(new IXRunnable("hq switchMainLine") {
            @Override
            public void run() {
                switchMainLineTask();
            }
        });
    }

    private void switchMainLineTask() {
        IXLog.i("--HQ----切换至主线路");
        reconnect(IXTCPManager.LINE_BRANCH_MAIN);
    }


    /**
     * 更改数据请求主机地址
     */
    private void setConfig(int branch) {
        // Changing line clears both flags and closes and drops the old session. The next
        // isTcpValid then fails and the reconnect targets the new address.
        if (this.lineHQBranch != branch) {
            isClosed = false;
            isPause = false;
            if (session != null) {
                session.closeNow();
            }
            session = null;//清空旧连接
        }

        // For LINE_BRANCH_NONE the previous address stays in serverIp and serverPort, and only the
        // branch value changes.
        this.lineHQBranch = branch;

        if (branch == IXTCPManager.LINE_BRANCH_MAIN) {
            IXLog.i("-----修改配置--主线路");
            this.serverIp = IXConfig.HQ_Server_IP;
            this.serverPort = IXConfig.HQ_Port;
        } else if(branch == IXTCPManager.LINE_BRANCH_STANDBY){
            IXLog.i("-----修改配置--备用线路");
            this.serverIp = IXEnvironment.getQuoteStandbyLineURL();
            this.serverPort = IXEnvironment.getQuoteStandbyLinePort();
        }else if(branch == IXTCPManager.LINE_BRANCH_NONE){
            IXLog.i("-----修改配置--无可用线路---");
        }

        // The line-change broadcast goes out on every call, even when the branch is unchanged.
        Intent intent = new Intent();
        intent.setAction(IXNotification.LINE_BRANCH_CHANGED);
        IxBroadcastManager.send(mApplication, intent);
        IXLog.i("-----serverIp=" + serverIp + "serverPort=" + serverPort);
    }

    private void setProtocolCodecFilter(ProtocolEncoderAdapter encoder,
                                        CumulativeProtocolDecoder decoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /**
     * 发送行情请求
     * @param callBack 外部回调
     * @param param 参数
     * @param innerBack 内部适配返回
     * @return 返回请求序号
     */
    public synchronized int request(IXTCPCallBack callBack, final IXInnerRequestParam param, IXInnerTCPCallBack innerBack) {
        // A null parameter returns 0, registers no callback and sends nothing.
        if (param == null) {
            return 0;
        }
        long seq;
        // A positive sequence set by the caller is reused; otherwise a new one is generated and
        // written back into the parameter.
        if (param.getSeq() > 0) {
            seq = param.getSeq();
        } else {
            seq = IXTCPManager.getInstance().makeSequenceNo();
            param.setSeq(seq);
        }
        if (innerBack != null) {
            innerBack.setIXTCPCallBack(callBack);
            IXInnerCallBackBean bean = new IXInnerCallBackBean();
            bean.setCmd(param.getCmd());
            bean.setObserver(innerBack);
            // The long sequence is narrowed to int, both here and in the return value.
            bean.setSequenceNo((int) seq);
            IXTCPManager.getInstance().putCallBack(seq, bean);
        }

        IXRunnable lastPriceRunnable = new IXRunnable("lastPrice") {
            @Override
            public void run() {
                IXInnerRequestParam ixInnerRequestParam = getIxInnerRequestParam();
                IXLog.d("lastPriceIn" + ixInnerRequestParam.getCmd());
                try {
                    // The local lookup runs on the cached pool, separately from and alongside the
                    // network write; its exceptions are only logged.
                    dataHandler.loadLocalData(ixInnerRequestParam);
                } catch (Exception e) {
                    IXLog.d("outof" + e.getMessage());
                }

            }
        };
        lastPriceRunnable.setIxInnerRequestParam(param);
        executorService.execute(lastPriceRunnable);


        IXRunnable hqRunnable = new IXRunnable("HQ request") {
            @Override
            public void run() {
                IXInnerRequestParam ixInnerRequestParam = getIxInnerRequestParam();
                // A fully closed, unpaused line fails at once without trying to reconnect.
                if (isClose()) {
                    IXLog.i("---broadStatus--NET_STATUS_FAILURE=111");
                    broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
                    return;
                }
                if (!isTcpValid()) {
                    broadStatus(IXTCPManager.NET_STATUS_RECONNECTING, NetStatus.HQ_CONNECTING);
                    IXLog.d("yyy--tcp--init");
                    // Runs the full retry loop on the serial executor thread, holding back every
                    // queued task for up to about 25 s.
                    reconnectTask(IXTCPManager.LINE_BRANCH_NULL);
                    if (!isTcpValid()) {
                        IXLog.i("---broadStatus--NET_STATUS_FAILURE=222");
                        // On failure the request is not written and no error response is sent for
                        // its sequence.
                        broadStatus(IXTCPManager.NET_STATUS_FAILURE, NetStatus.HQ_FAILURE);
                    } else {
                        broadStatus(IXTCPManager.NET_STATUS_SUCCESS, NetStatus.HQ_SUCCESS);
                        session.write(ixInnerRequestParam);
                    }
                } else {
                    IXLog.d("yyy---行情发送cmd=" + ixInnerRequestParam.getCmd());
                    session.write(ixInnerRequestParam);
                }
            }
        };
        hqRunnable.setIxInnerRequestParam(param);
        // Queued behind any reconnect or lifecycle task, so the write uses whichever session is
        // current when it runs.
        mSerialExecutor.execute(hqRunnable);
        return (int) seq;
    }
}
