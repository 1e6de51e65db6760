/*
 * Tracks, for one login, which server lists have arrived, and sends each list's own notice. Every
 * list method goes through the synchronized check, which records the list name and may send a
 * notice. The login reply also saves the current account ids and resets the user type. Paged
 * position lists are written straight into IXPositionManager's map. clear must run before a new
 * login, otherwise the arrived set still holds the previous login's lists and the combined
 * schedule/holiday notice will not fire again.
 */
package com.syveno.android.core.manage;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ix.IxItemPosition;
import ix.IxProtoAccount;
import ix.IxProtoAccountGroup;
import ix.IxProtoAccountGroupSymbolCata;
import ix.IxProtoCompany;
import ix.IxProtoDeal;
import ix.IxProtoEodTime;
import ix.IxProtoGroupSymbol;
import ix.IxProtoHoliday;
import ix.IxProtoHolidayCata;
import ix.IxProtoHolidayMargin;
import ix.IxProtoLanguage;
import ix.IxProtoLpchacc;
import ix.IxProtoLpchaccSymbol;
import ix.IxProtoLpchannelSymbol;
import ix.IxProtoLpibBind;
import ix.IxProtoOrder;
import ix.IxProtoPosition;
import ix.IxProtoQuoteDelay;
import ix.IxProtoSchedule;
import ix.IxProtoScheduleCata;
import ix.IxProtoScheduleMargin;
import ix.IxProtoSymbol;
import ix.IxProtoSymbolCata;
import ix.IxProtoSymbolHot;
import ix.IxProtoSymbolLabel;
import ix.IxProtoSymbolMarginSet;
import ix.IxProtoSymbolSub;
import ix.IxProtoUser;

/**
 * 登录同步: 登录后服务器下发的各个列表 (已由 IXTradeDataHandlerManager 存好) 到达时记下, 发该列表的分发完成通知;
 * 持仓列表在这里存进 IXPositionManager; 登录应答 (快照) 在这里保存账号. 交易时间和节假日的六个列表都到齐后另发一次通知.
 */
public class IxCmdListDispatchManager {

    /**
     * These names must match the strings passed to check by the six schedule and holiday methods
     * exactly; a mismatch means the combined notice never fires.
     */
    private static final List<String> SCHEDULE_HOLIDAY_LISTS = Arrays.asList("schedule", "schedule_cata",
            "schedule_margin", "holiday", "holiday_cata", "holiday_margin");

    private static IxCmdListDispatchManager instance;

    //本次登录已到达的列表
    private final Set<String> arrived = new HashSet<>();

    /**
     * Lazily created single instance, guarded by the class lock.
     */
    public static synchronized IxCmdListDispatchManager getInstance() {
        if (instance == null) {
            instance = new IxCmdListDispatchManager();
        }
        return instance;
    }

    //新的登录开始前清空
    public synchronized void clear() {
        // Empties the set, so every list counts as not yet arrived and the combined notice can
        // fire once more.
        arrived.clear();
    }

    /**
     * The group state is captured before adding, so the combined notice fires only on the arrival
     * that completes the six. With five present, holiday_margin turns false into true and fires
     * it; a repeated schedule afterwards starts from true and fires nothing. Synchronized so two
     * threads cannot both see that change; the notices are sent while the lock is held.
     */
    private synchronized void check(String list, String notice) {
        boolean scheduleHoliday = arrived.containsAll(SCHEDULE_HOLIDAY_LISTS);
        arrived.add(list);
        IXLog.d("登录同步 列表到达 " + list);
        // A null notice means the list is recorded without a notice of its own, though it still
        // counts toward the group check.
        if (notice != null) {
            IXUtils.notifyUI(IXApplication.getIntance(), notice);
        }
        if (!scheduleHoliday && arrived.containsAll(SCHEDULE_HOLIDAY_LISTS)) {
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_HOLIDAY_LIST_DISPATCH_FINISHED);
        }
    }

    //登录应答: 保存登录的账号和账号组, 用户类型从登录的账号算起 (未切换过)
    public void checkCmdUserLoginData(IxProtoUser.proto_user_login_data_total pbtotal) {
        // A failed login saves nothing and records no arrival, so no account-update notice is
        // sent.
        if (pbtotal.getResult() != Constant.RESULT_OK) {
            return;
        }
        SharedPreferencesUtils.getInstance().setAccountId(pbtotal.getAccountid());
        SharedPreferencesUtils.getInstance().setAccountGroupid(pbtotal.getAccountGroupid());
        // Clearing the user type makes it follow the login account again instead of an earlier
        // switch.
        IXOtherUtils.clearNewUserType();
        check("login", IXNotification.NOTICE_ACCOUNT_UPDATE);
    }

    //持仓可能分页下发: offset 为 0 的一页先清空, 最后一页到达时发通知
    public void checkPositionList(IxProtoPosition.proto_position_list list) {
        IXPositionManager positionManager = IXPositionManager.getInstance();
        // A page with offset 0 starts a new snapshot, so positions from before that are no longer
        // in the list are dropped; later pages only add or overwrite.
        if (list.getOffset() == 0) {
            positionManager.positions.clear();
        }
        for (IxItemPosition.item_position position : list.getPositionList()) {
            positionManager.positions.put(position.getId(), position);
        }
        // Only the last page records the arrival. With offset 40, 20 positions and total 60, 60 >=
        // 60 notifies; the first page, 0 + 20 < 60, does not. An empty list with total 0 notifies
        // at once.
        if (list.getOffset() + list.getPositionCount() >= list.getTotal()) {
            check("position", IXNotification.NOTICE_POSITION_ADD);
        }
    }

    /**
     * Like the other list methods below, the message itself is not read; only the arrival is
     * recorded and the matching notice sent.
     */
    public void checkCmdSymbolCataList(IxProtoSymbolCata.proto_symbol_cata_list list) {
        check("symbol_cata", IXNotification.NOTICE_SYMBOL_CATA_ADD);
    }

    public void checkCmdSymbolList(IxProtoSymbol.proto_symbol_list list) {
        check("symbol", IXNotification.NOTICE_SYMBOL_ADD);
    }

    public void checkCmdSymbolSubList(IxProtoSymbolSub.proto_symbol_sub_list list) {
        check("symbol_sub", IXNotification.NOTICE_SYMBOL_SUB_ADD);
    }

    public void checkCmdSymbolHotList(IxProtoSymbolHot.proto_symbol_hot_list list) {
        check("symbol_hot", IXNotification.NOTICE_SYMBOL_HOT_ADD);
    }

    /**
     * Recorded only, with no notice.
     */
    public void checkCmdSymbolLableList(IxProtoSymbolLabel.proto_symbol_label_list list) {
        check("symbol_label", null);
    }

    public void checkCmdSymbolMarginSetList(IxProtoSymbolMarginSet.proto_symbol_margin_set_list list) {
        check("symbol_margin_set", IXNotification.NOTICE_MARGIN_SET_LIST_ADD);
    }

    public void checkCmdLanguageList(IxProtoLanguage.proto_language_list list) {
        check("language", null);
    }

    public void checkCmdCompanyList(IxProtoCompany.proto_company_list list) {
        check("company", IXNotification.NOTICE_COMPANY_ADD);
    }

    public void checkCmdQuoteDelayList(IxProtoQuoteDelay.proto_quote_delay_list list) {
        check("quote_delay", null);
    }

    public void checkCmdAccountListDispatch(IxProtoAccount.proto_account_list list) {
        check("account", IXNotification.NOTICE_ACCOUNT_LIST_ADD);
    }

    public void checkCmdAccountGroupListDispatch(IxProtoAccountGroup.proto_account_group_list list) {
        check("account_group", IXNotification.NOTICE_ACCOUNT_GROUP_ADD);
    }

    public void checkCmdAccountGroupSymbolCataList(IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_list list) {
        check("account_group_symbol_cata", null);
    }

    public void checkCmdGroupSymbolList(IxProtoGroupSymbol.proto_group_symbol_list list) {
        check("group_symbol", null);
    }

    //挂单和成交列表的通知由 IXTradeDataHandlerManager 发
    public void checkCmdOrderList(IxProtoOrder.proto_order_list list) {
        check("order", null);
    }

    public void checkCmdDealList(IxProtoDeal.proto_deal_list list) {
        check("deal", null);
    }

    /**
     * The first of the six lists in SCHEDULE_HOLIDAY_LISTS; each also sends its own notice.
     */
    public void checkCmdScheduleListDispatch(IxProtoSchedule.proto_schedule_list list) {
        check("schedule", IXNotification.NOTICE_SCHEDULE_LIST_ADD);
    }

    public void checkCmdScheduleCataList(IxProtoScheduleCata.proto_schedule_cata_list list) {
        check("schedule_cata", IXNotification.NOTICE_SCHEDULE_CATA_LIST_ADD);
    }

    public void checkCmdScheduleMarginList(IxProtoScheduleMargin.proto_schedule_margin_list list) {
        check("schedule_margin", IXNotification.NOTICE_SCHEDULE_MARGIN_LIST_ADD);
    }

    public void checkCmdHolidayListDispatch(IxProtoHoliday.proto_holiday_list list) {
        check("holiday", IXNotification.NOTICE_HOLIDAY_LIST_ADD);
    }

    public void checkCmdHolidayCataList(IxProtoHolidayCata.proto_holiday_cata_list list) {
        check("holiday_cata", IXNotification.NOTICE_HOLIDAY_CATA_LIST_ADD);
    }

    public void checkCmdHolidayMarginList(IxProtoHolidayMargin.proto_holiday_margin_list list) {
        // Has no notice of its own but still completes the group, so it can be what triggers the
        // combined notice.
        check("holiday_margin", null);
    }

    /**
     * This and the LP lists below are recorded only, with no notice.
     */
    public void checkCmdEodTimeList(IxProtoEodTime.proto_eod_time_list list) {
        check("eod_time", null);
    }

    public void checkCmdLpChannelAccountList(IxProtoLpchacc.proto_lpchacc_list list) {
        check("lpchacc", null);
    }

    public void checkCmdLpChannelSymbolList(IxProtoLpchannelSymbol.proto_lpchannel_symbol_list list) {
        check("lpchannel_symbol", null);
    }

    public void checkCmdLpChannelAccountSymbolList(IxProtoLpchaccSymbol.proto_lpchacc_symbol_list list) {
        check("lpchacc_symbol", null);
    }

    public void checkCmdLpIbBindList(IxProtoLpibBind.proto_lpib_bind_list list) {
        check("lpib_bind", null);
    }
}
