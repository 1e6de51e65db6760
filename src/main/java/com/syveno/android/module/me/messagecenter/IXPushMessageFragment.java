/*
 * Shows the user's push messages as a paged, pull-to-refresh list that can be filtered by a
 * message type picked from a popup, and sends a tapped message to a main-screen tab, a symbol
 * detail page, an external viewer or a message detail page. initData wires the list listeners and
 * starts the first load. loadData tracks pageIndex and sends the request; on success it rebuilds
 * the type titles and passes the page to updateUI, which creates or extends the adapter or shows
 * the empty view. A popup choice sets positionType and mMsgType, and the next request sends
 * mMsgType as its filter.
 */
package com.syveno.android.module.me.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syveno.android.R;
import com.syveno.android.core.base.IXIndexBaseFragment;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.ObjectSessionStore;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.helper.IXSymbolHelper;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.AppsFlyerUtils;
import com.syveno.android.core.utils.IXGuestUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.index.StockMainActivity;
import com.syveno.android.module.me.messagecenter.adapter.IXPushMessageAdapter;
import com.x2live.x2sdk.util.AppActivities;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class IXPushMessageFragment extends IXIndexBaseFragment {

    @BindView(R.id.message_center_title)
    TextView messageCenterTitle;
    @BindView(R.id.message_center_choice_iv)
    ImageView messageCenterChoiceIv;
    @BindView(R.id.message_all_read_btn)
    Button messageAllReadBtn;
    @BindView(R.id.message_center_lv)
    PullToRefreshListView mMessageCenterLv;
    @BindView(R.id.message_center_nothing_ll)
    LinearLayout mMessageCenterNothing;
    @BindView(R.id.message_center_choice_rl)
    RelativeLayout messageCenterChoiceRl;

    /**
     * Built on the first tap of the filter row and reused for every later tap.
     */
    private PopupWindow popupWindow;
    private IXMessageCenterActivity mIXMessageCenterActivity;
    /**
     * Popup entries: index 0 is the all-messages label and index i above 0 is server type i-1, so
     * positionType and the popup's click index both address this list.
     */
    private List<String> centerTitle = new ArrayList<>();
    private IXPushMessageAdapter ixMessageAdapter;
    /**
     * One-based page to request next; a refresh resets it to 1, a next page raises it before
     * sending, and a failed next page lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    public static final int MSG_TYPE = 0;
    /**
     * Type filter sent with each list request; null asks for every type and matches popup entry 0.
     */
    private String mMsgType = null;
    public static final String zh_CN = "zh_CN";
    public static final String zh_TW = "zh_TW";
    public static final String en_US = "en_US";
    /**
     * Index into centerTitle of the chosen entry, used to set the title again each time the types
     * are rebuilt.
     */
    private int positionType = MSG_TYPE;

    @Override
    public int getResourceID() {
        return R.layout.ix_message_center_layout;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The host must be an IXMessageCenterActivity or this cast throws; it also serves as the
        // context for the adapter, the popup and the detail links.
        mIXMessageCenterActivity = (IXMessageCenterActivity) getActivity();
        // BOTH turns on pull-down to refresh and pull-up to fetch the next page.
        mMessageCenterLv.setMode(PullToRefreshBase.Mode.BOTH);
        mMessageCenterLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-down indicator closes after one second whatever the response; a
                // successful load closes it as well.
                mMessageCenterLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mMessageCenterLv) {
                            mMessageCenterLv.onRefreshComplete();
                        }
                    }
                }, 1000);
                loadData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }
        });

        mMessageCenterLv.setOnItemClickListener((parent, view, position, id) -> {
            // The click position counts the list's header row, so one is subtracted to index the
            // adapter.
            PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 dataBean2 = ixMessageAdapter.getItem(position - 1);
            long pushMessageId = dataBean2.getId();
            if (dataBean2 != null) {
                // Type 1 opens an in-app destination named by the content template; it needs the
                // main activity stored in ObjectSessionStore under its simple class name plus
                // IXConfig.mainNum, and without it only the read styling below changes.
                if (dataBean2.getContentType() == 1) {
                    StockMainActivity stockMainActivity = (StockMainActivity) ObjectSessionStore.getObject(StockMainActivity.class.getSimpleName() + IXConfig.mainNum);
                    if (stockMainActivity != null && stockMainActivity.mMainFragment != null) {
                        // Reports the open to the server; both results are ignored.
                        IXMessageNetRequest.getInstance().reqAppClickPushMessage(dataBean2.getTemplateId()
                                , dataBean2.getFollowId(), "opened", new IXHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                            }
                        });
                        String action = dataBean2.getContentTemplate();
                        if (stockMainActivity != null) {
                            // Each named action closes the activities above the main one, selects
                            // a tab, saves it as the current tab and calls showSearchOrFilter,
                            // except "me", which skips that call. Only "JelaJah" is matched
                            // ignoring case.
                            if (action.equals("home")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                stockMainActivity.mMainFragment.setTabSelection(0);
                                SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(0);
                                stockMainActivity.mMainFragment.showSearchOrFilter();
                            } else if (action.equals("market")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                stockMainActivity.mMainFragment.setTabSelection(1);
                                SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(1);
                                stockMainActivity.mMainFragment.showSearchOrFilter();
                            } else if (action.equalsIgnoreCase("JelaJah")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                int jelajah = 9;
                                stockMainActivity.mMainFragment.setTabSelection(jelajah);
                                SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(jelajah);
                                stockMainActivity.mMainFragment.showSearchOrFilter();
                            } else if (action.equals("posisi")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                // Records a tracking event before switching; guests get a
                                // different tab index (7 instead of 3).
                                AppsFlyerUtils.AFSingleTrace("再营销_APP打开持仓");
                                if (IXGuestUtils.isGuest()) {
                                    stockMainActivity.mMainFragment.setTabSelection(7);
                                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(7);
                                } else {
                                    stockMainActivity.mMainFragment.setTabSelection(3);
                                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(3);
                                }
                                stockMainActivity.mMainFragment.showSearchOrFilter();
                            } else if (action.equals("aset")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                AppsFlyerUtils.AFSingleTrace("再营销_APP打开资产");
                                if (IXGuestUtils.isGuest()) {
                                    stockMainActivity.mMainFragment.setTabSelection(8);
                                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(8);
                                } else {
                                    stockMainActivity.mMainFragment.setTabSelection(5);
                                    SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(5);
                                }
                                stockMainActivity.mMainFragment.showSearchOrFilter();
                            } else if (action.equals("me")) {
                                AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                AppsFlyerUtils.AFSingleTrace("再营销_APP打开我的");
                                stockMainActivity.mMainFragment.setTabSelection(6);
                                SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(6);
                            } else {
                                // Any other template: "App" in any case does nothing, a
                                // non-numeric value does nothing, and a number is read as a symbol
                                // id. For example "12345" is mapped through
                                // getSymbolIdByLoginType; if that id is unknown the app falls back
                                // to tab 0, otherwise it opens the symbol detail page.
                                String pushContent = dataBean2.getContentTemplate();
                                if (!"App".equalsIgnoreCase(pushContent)) {
                                    if (isValidLong(pushContent)) {
                                        long symbolIdByLoginType = IXUtils.getSymbolIdByLoginType(Long.valueOf(pushContent));
                                        if (IXSymbolHelper.getInstance().querySymbolId(symbolIdByLoginType) == null) {
                                            AppActivities.getSingleton().popAllActivityExceptOne(stockMainActivity);
                                            stockMainActivity.mMainFragment.setTabSelection(0);
                                            SharedPreferencesUtils.getInstance().setCurrentTabPageIndex(0);
                                            stockMainActivity.mMainFragment.showSearchOrFilter();
                                        } else {
                                            IXLinkUtils.linkToSimbolDetailActivity(stockMainActivity, symbolIdByLoginType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (dataBean2.getContentType() == 2) {
                    // Type 2 carries a link: a nonzero browserType opens it on the in-app detail
                    // page, while zero reports the open and passes the template as a URI to an
                    // ACTION_VIEW intent.
                    if (dataBean2.getBrowserType() != 0) {
                        IXLinkUtils.linkPushMessageItemDetail(mIXMessageCenterActivity, pushMessageId, dataBean2);
                    } else {
                        IXMessageNetRequest.getInstance().reqAppClickPushMessage(dataBean2.getTemplateId(), dataBean2.getFollowId(), "opened", new IXHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                            }
                        });
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // NEW_TASK lets the viewer start in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri url = Uri.parse(dataBean2.getContentTemplate());
                        intent.setData(url);
                        mIXMessageCenterActivity.startActivity(intent);
                    }
                } else {
                    // Any other content type opens the in-app detail page.
                    IXLinkUtils.linkPushMessageItemDetail(mIXMessageCenterActivity, pushMessageId, dataBean2);
                }
            }
            // Runs for every tap whatever branch was taken, so the row always looks read.
            refreshItemReadStatus(view);
        });
        refershData();
    }

    /**
     * True only when the whole string parses as a signed decimal long: "123" and "-5" pass, while
     * "12a" and "9223372036854775808" (too large) fail. Null also fails, because parseLong throws
     * NumberFormatException for it.
     */
    public static boolean isValidLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException err) {
            return false;
        }
    }

    /**
     * After 500 ms, hides the row's unread tip and recolors its four text views with the current
     * skin's read color.
     */
    private void refreshItemReadStatus(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView typeTV = view.findViewById(R.id.message_center_item_type);
                TextView tipView = view.findViewById(R.id.message_center_item_tip);
                TextView timeTV = view.findViewById(R.id.message_item_time_tv);
                TextView titleTV = view.findViewById(R.id.message_center_item_content);
                TextView contentTV = view.findViewById(R.id.message_content);
                tipView.setVisibility(View.GONE);
                typeTV.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
                timeTV.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
                titleTV.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
                contentTV.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
            }
        }, 500);
    }

    /**
     * Rebuilds centerTitle as the all-messages label followed by the server types in order; for
     * example ["A","B"] gives [all, A, B], and positionType 2 sets the title "B". A null or empty
     * list keeps the old titles and shows a data-error toast.
     */
    private void initMessageTypes(List<String> msgTypeList) {
        if (msgTypeList != null && msgTypeList.size() > 0) {
            centerTitle.clear();
            int size = msgTypeList.size();
            centerTitle.add(getResources().getString(R.string.message_center_all_msg));
            for (int i = 0; i < size; i++) {
                String msgType = msgTypeList.get(i);
                centerTitle.add(msgType);
            }
            String title = centerTitle.get(positionType);
            messageCenterTitle.setText(title);
        } else {
            IXToastUtils.showDataError();
        }
    }

    /**
     * A type of 0 refreshes from page 1; any other value fetches the next page.
     */
    private void loadData(int type) {
        if (type == 0) {
            pageIndex = 1;
            // The rows and the all-read flag are cleared on the UI thread before the request is
            // sent, so a refresh starts from an empty adapter.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ixMessageAdapter != null) {
                        ixMessageAdapter.clear();
                        ixMessageAdapter.setAllReaded(false);
                    }
                }
            });
        } else {
            pageIndex += 1;
        }
        IXMessageNetRequest.getInstance().reqPushMsgList(pageIndex, pageSize, mMsgType, new IXHttpCallBack<PushMessageBean>() {
            @Override
            public void onSuccess(PushMessageBean dataBeanObject) {
                // Only a case-insensitive "SUCCESS" code with a result changes the screen.
                // Anything else is dropped with no message, as a failure for a next page.
                if (dataBeanObject != null && "SUCCESS".equalsIgnoreCase(dataBeanObject.getCode())) {
                    if (dataBeanObject.getResult() != null) {
                        List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> list = dataBeanObject.getResult().getContext().getData().getData();
                        // Types are rebuilt after every successful page, so the title is set again
                        // from positionType.
                        initMessageTypes(dataBeanObject.getResult().getContext().getMsgTypeList());
                        updateUI(list);
                        // Closes the indicator for both pull directions.
                        mMessageCenterLv.onRefreshComplete();
                        return;
                    }
                }
                nextPageFailed(type);
            }

            @Override
            public void onFailure(String code, String msg) {
                nextPageFailed(type);
                // The next page is rolled back first, then the server's message is shown.
                IXToastUtils.showShort(msg);
            }
        });
    }

    /**
     * A next page that did not come is asked for again on the next pull-up, and its indicator
     * closes. A refresh closes its own indicator (onPullDownToRefresh).
     */
    private void nextPageFailed(int type) {
        if (type != 0) {
            pageIndex -= 1;
            mMessageCenterLv.onRefreshComplete();
        }
    }

    /**
     * A null list always shows the empty view. A non-null list shows the list view; on page 1 an
     * empty list switches to the empty view, while on a later page an empty list changes nothing.
     * For example, page 3 returning [] leaves the existing rows visible.
     */
    private void updateUI(List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> list) {
        if (list != null) {
            mMessageCenterLv.setVisibility(View.VISIBLE);
            mMessageCenterNothing.setVisibility(View.GONE);
            if (pageIndex == 1) {
                if (list != null && list.size() > 0) {
                    initAdapter(list);
                } else {
                    initEmptyUI();
                }
            } else {
                if (list != null && list.size() > 0) {
                    initAdapter(list);
                }
            }

        } else {
            initEmptyUI();
        }
    }


    /**
     * The first non-empty page creates and attaches the adapter, and later pages are appended with
     * addData. A refresh only clears the adapter and keeps it, so page 1 after a refresh is also
     * appended to the emptied adapter.
     */
    private void initAdapter(List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> list) {
        if (ixMessageAdapter == null) {
            ixMessageAdapter = new IXPushMessageAdapter(mIXMessageCenterActivity, list);
            mMessageCenterLv.setAdapter(ixMessageAdapter);
        } else {
            ixMessageAdapter.addData(list);
        }
    }

    /**
     * Swaps visibility between the list and the empty-state layout.
     */
    private void initEmptyUI() {
        mMessageCenterLv.setVisibility(View.GONE);
        mMessageCenterNothing.setVisibility(View.VISIBLE);
    }

    /**
     * Measures every popup row with unspecified constraints and adds its height plus one divider,
     * so the list is tall enough to show all entries; three 40-pixel rows with a 1-pixel divider
     * give 123. The window is focusable with a transparent background and outside touch, so a tap
     * outside closes it.
     */
    private PopupWindow creatPopupWindow(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_popupwindow, null);
        CornerListView popListView = (CornerListView) view.findViewById(R.id.message_center_pop_listview);
        final IXMessagePopAdapter popAdapter = new IXMessagePopAdapter(context, centerTitle);
        popListView.setAdapter(popAdapter);
        ListAdapter adapter = popListView.getAdapter();
        int totalHeight = 0;
        for (int index = 0, len = adapter.getCount(); index < len; index++) {
            View listViewItem = popAdapter.getView(index, null, popListView);
            listViewItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listViewItem.getMeasuredHeight(); // 统计所有子项的总高度
            totalHeight += popListView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = popListView.getLayoutParams();
        params.height = totalHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        popListView.setLayoutParams(params);
        popupWindow = new PopupWindow(mIXMessageCenterActivity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int indexOfSelect, long id) {
                // The chosen entry sets the title and the highlighted row, closes the popup, sets
                // the filter (null for entry 0, otherwise that title), clears the rows and reloads
                // from page 1.
                positionType = indexOfSelect;
                String title = centerTitle.get(positionType);
                messageCenterTitle.setText(title);
                popAdapter.indexOfSelect = indexOfSelect;
                popupWindow.dismiss();
                if (indexOfSelect == 0) {
                    mMsgType = null;
                } else {
                    mMsgType = centerTitle.get(indexOfSelect);
                }
                if (ixMessageAdapter != null) {
                    ixMessageAdapter.clear();
                }
                refershData();
            }
        });
        return popupWindow;
    }

    /**
     * Refreshes the list from page 1 with the current filter.
     */
    private void refershData() {
        loadData(0);
    }

    @OnClick({R.id.message_all_read_btn, R.id.message_center_choice_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_center_choice_rl:
                // The popup is built lazily because its entries come from the types loaded with
                // the first page.
                if (popupWindow == null) {
                    popupWindow = creatPopupWindow(mIXMessageCenterActivity);
                }
                popupWindow.showAsDropDown(messageCenterChoiceRl);
                break;
            case R.id.message_all_read_btn:
                updateMessageToAllReadState();
                break;
        }
    }

    /**
     * Sends "readAll" with -1 for both ids. On success it sets the adapter's all-read flag on the
     * list's thread, and nothing happens on failure. The null check covers a callback that arrives
     * after unbind has cleared the list field.
     */
    private void updateMessageToAllReadState() {
        IXMessageNetRequest.getInstance().reqAppClickPushMessage(-1, -1, "readAll", new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                IXLog.e("reqAppClickPushMessage success");
                if (mMessageCenterLv != null) {
                    mMessageCenterLv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ixMessageAdapter != null) {
                                ixMessageAdapter.setAllReaded(true);
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Network state callbacks required by the base fragment; they do nothing here.
     */
    @Override
    public void onNetConnecting() {

    }

    @Override
    public void onNetReconnecting() {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void onNetFailure() {

    }

}
