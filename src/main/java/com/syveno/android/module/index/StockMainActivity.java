/*
 * Main screen activity: on start it adds MainFragment, records itself in a static field and in
 * ObjectSessionStore, and fires start-up requests for remote config and symbol mapping, plus
 * account info for logged-in users. Other screens reach it through getInstance to switch to the
 * game page or to start account opening.
 */
package com.syveno.android.module.index;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.common.ObjectSessionStore;
import com.syveno.android.core.config.IXAppAccountInfo;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXRemoteConfig;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

/**
 * 主界面, 承载 MainFragment 的各个 tab
 */
public class StockMainActivity extends IXBaseActivity {

    //游戏 tab
    private static final int TAB_GAME = 2;

    /**
     * Set in initData and cleared in onDestroy; null before the first main screen starts or after
     * it is destroyed.
     */
    private static StockMainActivity instance;

    public MainFragment mMainFragment;
    //从首页进入开户 (KYC) 流程, 回到主界面前为 true
    public boolean isClickOpenAccount;

    public static StockMainActivity getInstance() {
        return instance;
    }

    @Override
    public int getResourceID() {
        return R.layout.stock_main_activity;
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;
        ObjectSessionStore.putObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum, this);
        mMainFragment = new MainFragment();
        // commitNow adds the fragment synchronously, so mMainFragment is in the fragment manager
        // when initData returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, mMainFragment, MainFragment.class.getSimpleName())
                .commitNow();
        //启动时取后台的弹窗与广告分组参数, 已登录的用户取身份信息
        IXRemoteConfig.instance().getPopupGroupParamNames(this);
        IXRemoteConfig.instance().getAdvertiseGroupParamNames(this);
        IXUtils.reqSymbolMapping();
        // Guests skip the account-info request.
        if (!IXGuestUtils.isGuest()) {
            IXAppAccountInfo.instance().reqAppAccountInfo(this);
        }
    }

    /**
     * 进入游戏 tab 的商品
     */
    public void goToGameProduct(long symbolId) {
        // Set before switching so the game page's title, built in showTitle on creation or on
        // show, includes the symbol.
        mMainFragment.gameSymbolId = symbolId;
        mMainFragment.setTabSelection(TAB_GAME);
        // Same order as a tab click: save the index first, then let showSearchOrFilter read it.
        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(TAB_GAME);
        mMainFragment.showSearchOrFilter();
    }

    /**
     * 开户
     *
     * @param deposit 开户后是否接着入金
     */
    public void openAccount(boolean deposit) {
        isClickOpenAccount = true;
        IXLinkUtils.linkToOpenAccount(this, deposit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground clears the flag set by openAccount: true while the
        // account-opening flow is in front, false once this screen resumes.
        isClickOpenAccount = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only while it still points to this activity, so destroying an
        // older instance does not drop a newer one; the store entry is removed with the same key
        // used in initData.
        if (instance == this) {
            instance = null;
            ObjectSessionStore.removeObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);
        }
    }
}
