/*
 * Builds the intents that open the app's screens and starts them from the given activity. Web
 * pages share webIntent, which puts the URL and title under IXWebActivity's keys. The plain
 * symbol-detail and order links call their follow-trade variants with a null bean. The order
 * screen is started for result with REQUEST_ORDER and the order result screen with request code 0,
 * and the opener's onActivityResult receives replies under those codes.
 */
package com.syveno.android.core.utils;

import android.app.Activity;
import android.content.Intent;

import com.syveno.android.R;
import com.syveno.android.core.bean.ChartCheckedIndexBean;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.module.index.IXWebActivity;
import com.syveno.android.module.me.NewOpenAccountActivity;
import com.syveno.android.module.me.messagecenter.IXMessageCenterActivity;
import com.syveno.android.module.me.messagecenter.IXPushMessageDetailActivity;
import com.syveno.android.module.me.messagecenter.PushMessageBean;
import com.syveno.android.module.order.IXOrderActivity;
import com.syveno.android.module.order.IXOrderCollection;
import com.syveno.android.module.order.IXOrderCommitActivity;
import com.syveno.android.module.trade.IXSymbolDetailActivity;
import com.syveno.android.module.trade.popularlist.PopularListDetailActivity;

import ix.IxItemOrder;
import ix.IxItemSymbol;

/**
 * 页面跳转
 */
public class IXLinkUtils {

    //客服聊天页
    public static final String URL_CHAT = "https://cs.example:8188/";
    //入金页
    public static final String URL_DEPOSIT = "https://" + IXSchemeRoute.SCHEME_TAG_URL4;
    //下单页的结果回到打开它的页面 (IXBaseActivity.onActivityResult)
    public static final int REQUEST_ORDER = 900;

    public static void linkToWebActivity(Activity activity, String url, String title) {
        activity.startActivity(webIntent(activity, url, title));
    }

    /**
     * Shared by all the web links, so the deposit variant below can add its own flag before the
     * activity is started.
     */
    private static Intent webIntent(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, IXWebActivity.class);
        intent.putExtra(IXWebActivity.EXTRA_WEB_URL, url);
        intent.putExtra(IXWebActivity.EXTRA_WEB_TITLE, title);
        return intent;
    }

    public static void linkToChat(Activity activity) {
        linkToWebActivity(activity, URL_CHAT, activity.getString(R.string.customer_service));
    }

    public static void linkToDeposit(Activity activity) {
        linkToWebActivity(activity, URL_DEPOSIT, activity.getString(R.string.web_deposit));
    }

    //D 用户入金页, 关闭时给 1003
    public static void linkToDuserDepositActivity(Activity activity, String entrance) {
        Intent intent = webIntent(activity, URL_DEPOSIT, activity.getString(R.string.web_deposit));
        // This flag is the only difference from linkToDeposit, which opens the same URL with the
        // same title.
        intent.putExtra(IXWebActivity.EXTRA_D_USER_DEPOSIT, true);
        activity.startActivity(intent);
    }

    //开户页
    public static void linkToOpenAccount(Activity activity, boolean checkPerfectTel) {
        activity.startActivity(new Intent(activity, NewOpenAccountActivity.class));
    }

    public static void linkToSimbolDetailActivity(Activity activity, long symbolId) {
        // Passes null for the follow-trade bean, so the detail page receives that extra as null.
        linkToSimbolDetailActivityFromFollowTrade(activity, symbolId, null);
    }

    //带上跟单的高手持仓, 下单时用
    public static void linkToSimbolDetailActivityFromFollowTrade(Activity activity, long symbolId, FollowTradeInfoBean followTradeInfoBean) {
        Intent intent = new Intent(activity, IXSymbolDetailActivity.class);
        intent.putExtra(IXSymbolDetailActivity.EXTRA_SYMBOL_ID, symbolId);
        intent.putExtra(IXSymbolDetailActivity.EXTRA_ITEM_FOLLOWTRADE, followTradeInfoBean);
        activity.startActivity(intent);
    }

    /**
     * @param type quotechange_up, quotechange_down, MaxLot, profit_symbol, TotalLot
     */
    public static void linkToPopularListDetailActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, PopularListDetailActivity.class);
        intent.putExtra(PopularListDetailActivity.EXTRA_RANK_TYPE, type);
        activity.startActivity(intent);
    }

    //消息详情页: 有 id 时向后台取详情, id 为 0 时显示 item 本身; 关闭时的结果回给 activity (消息中心)
    public static void linkPushMessageItemDetail(Activity activity, long messageId, PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item) {
        Intent intent = new Intent(activity, IXPushMessageDetailActivity.class);
        // Both extras are sent on every call; messageId 0 marks the case where the item itself is
        // shown.
        intent.putExtra(IXPushMessageDetailActivity.MESSAGE_ID, messageId);
        intent.putExtra(IXPushMessageDetailActivity.MESSAGE_ITEM, item);
        // The request code is taken from IXMessageCenterActivity so that its onActivityResult can
        // recognise the reply from this page.
        activity.startActivityForResult(intent, IXMessageCenterActivity.REQUEST_MESSAGE_DETAIL);
    }

    //下单页, direction 1 买 2 卖
    public static void linkToOrderActivity(Activity activity, long symbolId, int direction) {
        // Forwards with a null follow-trade bean, so a plain order carries no followed position.
        linkToOrderActivityFromFollowTrade(activity, symbolId, direction, null);
    }

    //跟单下单: 下单成功后记下跟随的高手持仓
    public static void linkToOrderActivityFromFollowTrade(Activity activity, long symbolId, int direction, FollowTradeInfoBean followTradeInfoBean) {
        Intent intent = new Intent(activity, IXOrderActivity.class);
        intent.putExtra(IXOrderActivity.EXTRA_SYMBOL_ID, symbolId);
        intent.putExtra(IXOrderActivity.EXTRA_DIRECTION, direction);
        intent.putExtra(IXOrderActivity.EXTRA_ITEM_FOLLOWTRADE, followTradeInfoBean);
        // Started for result with REQUEST_ORDER, so the reply reaches the opening activity's
        // onActivityResult under that code.
        activity.startActivityForResult(intent, REQUEST_ORDER);
    }

    //下单结果页, 它的结果回到下单页 (IXOrderActivity.onActivityResult)
    public static void linkToOrderCommitActivity(Activity activity, IxItemOrder.item_order order, IxItemSymbol.item_symbol symbol,
                                                 String margin, String commission, IXOrderCollection collection, ChartCheckedIndexBean chartCheckedIndexBean) {
        Intent intent = new Intent(activity, IXOrderCommitActivity.class);
        // Protobuf messages are Serializable, which lets the order and symbol travel as Intent
        // extras directly.
        intent.putExtra(IXOrderCommitActivity.EXTRA_ITEM_ORDER, order);
        intent.putExtra(IXOrderCommitActivity.EXTRA_ITEM_SYMBOL, symbol);
        intent.putExtra(IXOrderCommitActivity.EXTRA_MARGIN, margin);
        intent.putExtra(IXOrderCommitActivity.EXTRA_COMMISSION, commission);
        // Request code 0 is what the order screen's onActivityResult receives for this result
        // page.
        activity.startActivityForResult(intent, 0);
    }
}
