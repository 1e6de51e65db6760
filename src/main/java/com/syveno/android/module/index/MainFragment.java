/*
 * Hosts the main screen: a title bar, a page area filled with child fragments, and five bottom
 * tabs. A tab click maps the tab to a page index, with guests getting a different page on two
 * tabs. It shows that page through setTabSelection, saves the index in SharedPreferencesUtils, and
 * then lets showSearchOrFilter read it back to update the title bar; StockMainActivity drives the
 * same sequence for the game page. Pages are created on first use and then kept hidden under tags
 * "tab_<index>"; page 0 is IndexFragment and every other index is a PageFragment, whose title also
 * reads gameSymbolId and marketPopular from this fragment.
 */
package com.syveno.android.module.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syveno.android.R;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IxBroadcastManager;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.me.messagecenter.IXMessageCenterActivity;
import com.syveno.android.module.me.messagecenter.IXMessageNetRequest;
import com.syveno.android.module.me.messagecenter.UnreadCountMessageBean;
import com.syveno.android.module.me.subscribeqoute.IXSubQuoteRecordActivity;

/**
 * 主界面的 tab 容器: 顶部标题, 中间页面, 底部 tab
 */
public class MainFragment extends Fragment {

    //底部 tab 对应的页面: 首页, 行情, 持仓(登录/游客), 资产(登录/游客), 我的
    private static final int[][] TAB_PAGES = {{0}, {1}, {3, 7}, {5, 8}, {6}};
    /**
     * Parallel to TAB_PAGES: tab i uses TAB_PAGES[i], so both arrays must keep the same length and
     * order. Where a tab lists two pages the second is for guests, e.g. the position tab opens
     * page 3 when logged in and page 7 for a guest.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_market, R.id.tab_position, R.id.tab_asset, R.id.tab_me};

    /**
     * Holds the page index, not the tab index, last shown by any MainFragment; being static, it
     * outlives this instance.
     */
    public static int bottomTabCurrentIndex;

    public TextView title;
    //顶部栏: 网页后退, 刷新, 头像, 账户类型, 未读消息, 更多, 筛选
    View titleBar;
    LinearLayout mTitleBackLl;
    LinearLayout mRefreshLl;
    ImageView circleImageView;
    TextView titleAccountTypeTv;
    TextView mNoticeMessageTv;
    ImageView mThreePointIv;
    ImageView mChoiceIv;
    //有未读消息时显示 mNoticeMessageTv
    boolean hasUnreadMsg;
    //网页是否用顶部栏显示标题
    boolean isWebTitleShow = true;
    /**
     * Filled in onCreateView, one view per TAB_IDS entry, in the same order.
     */
    private final View[] tabs = new View[TAB_IDS.length];

    /**
     * Symbol appended to the title of page 2; a value of zero or below leaves the title plain.
     */
    long gameSymbolId;
    //行情页显示热门
    boolean marketPopular;

    //登录, 切换账户后刷新账户类型
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the account type so the title bar follows a login or an account switch.
            showAccountType();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        title = view.findViewById(R.id.main_title);
        titleBar = view.findViewById(R.id.main_title_bar);
        mTitleBackLl = view.findViewById(R.id.main_title_back_ll);
        mRefreshLl = view.findViewById(R.id.main_refresh_ll);
        circleImageView = view.findViewById(R.id.main_circle_iv);
        titleAccountTypeTv = view.findViewById(R.id.main_title_account_type_tv);
        mNoticeMessageTv = view.findViewById(R.id.main_notice_message_tv);
        mThreePointIv = view.findViewById(R.id.main_three_point_iv);
        mChoiceIv = view.findViewById(R.id.main_choice_iv);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int[] pages = TAB_PAGES[i];
            tabs[i] = view.findViewById(TAB_IDS[i]);
            // pages is captured per tab, so each listener keeps its own page list.
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guest state is checked at click time, so logging in or out between clicks
                    // changes which page the tab opens.
                    int index = pages.length > 1 && IXGuestUtils.isGuest() ? pages[1] : pages[0];
                    setTabSelection(index);
                    // Saved before showSearchOrFilter, which reads the index back from preferences
                    // rather than taking it as a parameter.
                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(index);
                    showSearchOrFilter();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every newly created view starts on the home page, and the index is written to
        // preferences too so the title bar matches.
        setTabSelection(0);
        SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(0);
        showSearchOrFilter();
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // registration.
        IxBroadcastManager.register(getActivity(), accountReceiver, IXNotification.NOTICE_ACCOUNT_UPDATE, IXNotification.NOTICE_ACCOUNT_SWITCH);
    }

    //启动和回到前台时: 账户类型, 已登录时向后台取未读消息数, 由 IndexFragment.isHideUserHead 显示未读标记
    @Override
    public void onResume() {
        super.onResume();
        showAccountType();
        if (!IXGuestUtils.isGuest()) {
            IXMessageNetRequest.getInstance().reqPushMessageUnreadCount(new IXHttpCallBack<UnreadCountMessageBean>() {
                @Override
                public void onSuccess(UnreadCountMessageBean bean) {
                    // A missing result counts as no unread messages; the title-bar badge is kept
                    // invisible here and the home page is notified with the key "unread" instead.
                    hasUnreadMsg = bean.getResult() != null && bean.getResult().getContext().getPushMessageCount() > 0;
                    mNoticeMessageTv.setVisibility(View.INVISIBLE);
                    IndexFragment home = homeFragment();
                    // homeFragment returns null when the home page has not been added, and then no
                    // page is notified.
                    if (home != null) {
                        home.isHideUserHead("unread");
                    }
                }

                // Failures are ignored, so hasUnreadMsg and the badge keep their previous state.
                @Override
                public void onFailure(String code, String message) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IxBroadcastManager.unregister(getActivity(), accountReceiver);
    }

    //首页 (tab 0), 还没打开过时为 null
    public IndexFragment homeFragment() {
        // Uses the same "tab_" + index tag that setTabSelection adds pages under.
        return (IndexFragment) getChildFragmentManager().findFragmentByTag("tab_0");
    }

    //账户类型: 游客, 模拟, 实盘, 游戏
    void showAccountType() {
        // getNewUserType is used directly as the array index, so R.array.account_types needs an
        // entry, in matching order, for every value it returns.
        titleAccountTypeTv.setText(getResources().getStringArray(R.array.account_types)[IXOtherUtils.getNewUserType()]);
    }

    /**
     * 显示 index 对应的页面并选中它的 tab
     */
    public void setTabSelection(int index) {
        // Stores the page index, e.g. 7 for a guest's position page, not the position of the tab.
        bottomTabCurrentIndex = index;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every child is hidden first, the target included; the target is shown again below, so
        // only one page is visible after the commit.
        for (Fragment fragment : fm.getFragments()) {
            ft.hide(fragment);
        }
        String tag = "tab_" + index;
        Fragment page = fm.findFragmentByTag(tag);
        if (page == null) {
            // A page is created only on its first visit and then kept, so its state survives
            // switching tabs.
            ft.add(R.id.main_page_container, index == 0 ? new IndexFragment() : PageFragment.newInstance(index), tag);
        } else {
            ft.show(page);
        }
        // Runs the transaction immediately, so the page exists under its tag when this returns,
        // and does not throw if the activity's state was already saved.
        ft.commitNowAllowingStateLoss();
        // A tab is selected when its page list contains index: index 7 selects the position tab,
        // while index 2, which no tab lists, leaves every tab unselected.
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = false;
            for (int tabPage : TAB_PAGES[i]) {
                selected |= tabPage == index;
            }
            tabs[i].setSelected(selected);
        }
    }

    /**
     * 按当前 tab 刷新顶部栏
     */
    public void showSearchOrFilter() {
        // Reads the saved page index, so callers must save it first.
        int index = SharedPreferencesUtils.getInstance().getCurrentTabPageIndex();
        //首页的标题是网页自己的 (IndexFragment)
        if (index != 0) {
            // R.array.main_tab_titles is indexed by page index, here and in PageFragment, so it
            // needs an entry for every page up to 8.
            title.setText(getResources().getStringArray(R.array.main_tab_titles)[index]);
        }
        //刷新只给首页的网页
        mRefreshLl.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置是否显示顶部栏
     */
    public void setShowTop(boolean isShowTop) {
        // GONE removes the bar from the layout, so the page gets its height.
        titleBar.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
    }

    //网页自己带标题栏时
    public void hideTitleBar() {
        setShowTop(false);
    }

    /**
     * 行情页切到热门
     */
    public void ChangeToPopular() {
        // The flag is kept so a market page created later also shows the popular title; a market
        // page that already exists is refreshed now.
        marketPopular = true;
        Fragment page = getChildFragmentManager().findFragmentByTag("tab_1");
        if (page != null) {
            ((PageFragment) page).showTitle();
        }
    }

    /**
     * 还没有内容的 tab 页: 只显示标题
     */
    public static class PageFragment extends Fragment {

        //"我的"页的入口: 标题, 页面
        private static final Object[][] ME_ENTRIES = {
                {R.string.subquote_title, IXSubQuoteRecordActivity.class},
                {R.string.message_center_title, IXMessageCenterActivity.class},
        };

        /**
         * Set in onCreateView; showTitle writes to it.
         */
        private TextView pageTitle;

        /**
         * The page index travels in the arguments, so it is still there when the system recreates
         * the fragment.
         */
        static PageFragment newInstance(int index) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.main_page, container, false);
            pageTitle = view.findViewById(R.id.page_title);
            showTitle();
            // Only page 6, the "me" page, gets the entry rows.
            if (getArguments().getInt("index") == 6) {
                for (final Object[] entry : ME_ENTRIES) {
                    // Inflated without attaching and added explicitly below; the cast requires the
                    // layout's root to be a ViewGroup.
                    TextView item = (TextView) inflater.inflate(R.layout.main_me_entry, (ViewGroup) view, false);
                    item.setText((Integer) entry[0]);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // entry[1] is the activity class paired with the title in ME_ENTRIES.
                            startActivity(new Intent(getActivity(), (Class<?>) entry[1]));
                        }
                    });
                    ((ViewGroup) view).addView(item);
                }
            }
            return view;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // setTabSelection hides and shows pages, so the title is rebuilt on each show to pick
            // up a new gameSymbolId or the popular flag.
            if (!hidden) {
                showTitle();
            }
        }

        //游戏页带上要进入的商品, 行情页带上热门
        private void showTitle() {
            // Example: index 1 with marketPopular gives "<market title> <popular text>", index 2
            // with gameSymbolId 1005 gives "<title> 1005", and any other case gives the plain
            // title.
            int index = getArguments().getInt("index");
            String text = getResources().getStringArray(R.array.main_tab_titles)[index];
            // The parent is cast to MainFragment, so a PageFragment only works as a child of
            // MainFragment.
            MainFragment main = (MainFragment) getParentFragment();
            long symbolId = main.gameSymbolId;
            if (index == 1 && main.marketPopular) {
                text = text + " " + getString(R.string.market_popular);
            }
            pageTitle.setText(index == 2 && symbolId > 0 ? text + " " + symbolId : text);
        }
    }
}
