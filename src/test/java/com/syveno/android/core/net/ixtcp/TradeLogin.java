package com.syveno.android.core.net.ixtcp;

import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.syveno.android.AppStart;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.utils.ExecutorManager;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.standin.TradeServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-ins, records every app notice (IXNotification, NetStatus) and logs a customer in on the trade
 * channel as the login screen does; await() runs the main looper until a condition holds.
 */
public class TradeLogin {

    public final List<Intent> notices = new CopyOnWriteArrayList<>();
    public final TradeServer server;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notices.add(intent);
        }
    };

    public TradeLogin() throws Exception {
        AppStart.startStandIns();
        server = AppStart.tradeServer;
        List<String> actions = new ArrayList<>();
        for (Class<?> c : new Class<?>[]{IXNotification.class, NetStatus.class}) {
            for (Field field : c.getFields()) {
                actions.add((String) field.get(null));
            }
        }
        IxBroadcastManager.register(RuntimeEnvironment.getApplication(), receiver, actions.toArray(new String[0]));
    }

    /** Logs in and waits for the login sync to end: the deal list is the last list sent, then the pool runs dry. */
    public TradeLogin login(String customer, String password) throws InterruptedException {
        SharedPreferencesUtils.getInstance().setCustomerNo(customer);
        SharedPreferencesUtils.getInstance().setPassword(password);
        int logins = server.logins.get();
        notices.clear();
        IXTCPManager.getInstance().login();
        await(() -> server.logins.get() > logins && count(IXNotification.NOTICE_DEAL_UPDATE) > 0
                && count(IXNotification.NOTICE_ACCOUNT_UPDATE) > 0);
        awaitPool();
        return this;
    }

    /** Waits until the shared pool has run every handler given to it. */
    public static void awaitPool() throws InterruptedException {
        ThreadPoolExecutor pool = ExecutorManager.getInstance().thread_pool_executor;
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    public void close() {
        IXTCPManager.getInstance().destroyConnection();
        server.stop();
        IxBroadcastManager.unregister(RuntimeEnvironment.getApplication(), receiver);
    }

    public int count(String action) {
        int n = 0;
        for (Intent intent : notices) {
            n += action.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** The last notice with this action, or null. */
    public Intent last(String action) {
        Intent last = null;
        for (Intent intent : notices) {
            last = action.equals(intent.getAction()) ? intent : last;
        }
        return last;
    }

    /** The ids of a table of the app database in order, comma separated ("" while the table is not there). */
    public static String ids(String table) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ix.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT group_concat(id) FROM (SELECT id FROM " + table + " ORDER BY id)", null)) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } catch (SQLiteException e) {
            return "";
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
