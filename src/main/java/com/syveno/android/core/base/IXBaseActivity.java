/*
 * Base class for full pages. onCreate adds the activity to AppActivities and sets the layout from
 * getResourceID. It then binds views, calls initViews and initData, and applies the status bar
 * settings before it registers for network broadcasts. A receiver sends quote and trade success
 * broadcasts to netSuccess and the failure broadcasts to netFailure. onDestroy unregisters the
 * receiver, removes the AppActivities entry and defers unbinding by one main-loop turn, and a
 * result from the order page can return the user to a main screen tab.
 */
package com.syveno.android.core.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.order.IXOrderCommitActivity;
import com.x2live.x2sdk.util.AppActivities;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类: 设置布局, 绑定控件, 然后 initViews, initData; 网络状态回调 netSuccess / netFailure
 */
public abstract class IXBaseActivity extends FragmentActivity {

    /**
     * Shared preferences helper, available to subclasses before any lifecycle call.
     */
    protected SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

    //状态栏颜色 (0 为不改) 和状态栏文字是否用深色, 子类在 initData 里设置
    protected int statusColor;
    protected boolean isFontColorDark;

    private Unbinder unbinder;

    /**
     * Only the four actions registered in onCreate reach this receiver, so any action that is not
     * one of the two success actions is one of the two failures.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NetStatus.HQ_SUCCESS.equals(action) || NetStatus.TRADE_SUCCESS.equals(action)) {
                netSuccess();
            } else {
                netFailure();
            }
        }
    };

    public abstract int getResourceID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivities.getSingleton().addActivity(this);
        setContentView(getResourceID());
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
        // Must come after initData, because setStatusBar reads fields that initData assigns;
        // called earlier, it would see the defaults 0 and false.
        setStatusBar();
        IxBroadcastManager.register(this, netReceiver, NetStatus.HQ_SUCCESS, NetStatus.TRADE_SUCCESS,
                NetStatus.HQ_FAILURE, NetStatus.TRADE_FAILURE);
    }

    private void setStatusBar() {
        // A color of 0 leaves the window's current status bar color unchanged.
        if (statusColor != 0) {
            getWindow().setStatusBarColor(statusColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Starts from the current flags so that only the light-status-bar bit changes: true
            // ORs the bit in and false masks it out, and every other bit is kept. Below API 23 the
            // bit is not touched at all.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(isFontColorDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void netSuccess() {
    }

    public void netFailure() {
    }

    //下单结果页点了查看持仓: 回到主界面的持仓页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IXLinkUtils.REQUEST_ORDER && resultCode == IXOrderCommitActivity.RESULT_POSITION) {
            showMainTab(3);
        }
    }

    /**
     * 关掉主界面之上的页面, 主界面显示 tab 页 index
     */
    protected void showMainTab(int index) {
        StockMainActivity main = StockMainActivity.getInstance();
        // With no main screen instance there is nothing to return to, so the method does nothing.
        if (main == null) {
            return;
        }
        // Closes every tracked page above the main screen before the tab is switched, so the main
        // screen is what shows.
        AppActivities.getSingleton().popAllActivityExceptOne(main);
        main.mMainFragment.setTabSelection(index);
        // Stores the chosen index so that later reads of the current tab page agree with the
        // selection.
        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(index);
        main.mMainFragment.showSearchOrFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IxBroadcastManager.unregister(this, netReceiver);
        AppActivities.getSingleton().removeActivity(this);
        // 子类的 onDestroy 在 super 之后还会用到控件, 解绑放到它之后
        final Unbinder bound = unbinder;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bound.unbind();
            }
        });
    }
}
