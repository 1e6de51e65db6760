/*
 * Static helpers for an Android trading client, most of them building an item_data_version
 * protobuf that carries one version number per local table. getDataVersion reads each table's
 * maximum data version through a fresh database manager. getSymbolDataVersion does the same but
 * sends zero for the symbol, hot-symbol and symbol-category versions. getLoginDataVersion copies a
 * given message but takes the watchlist version from the local database. Other helpers send
 * broadcasts through IxBroadcastManager, turn Chinese text into pinyin, apply the saved locale,
 * choose a message language and convert dp to px. The rest use a real/demo symbol mapping that
 * reqSymbolMapping fetches over HTTP into ACache; the lookups read that cache and fall back to the
 * input or a default.
 */
package com.syveno.android.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.protobuf.ByteString;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBCompanyMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayMarginMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBKlineRepairMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBQuoteDelayMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleMarginMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolHotMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolLabelMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMarginSetMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolSubMgr;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.SymbolMappingBean;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.exception.IXJsonErrorException;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;

import ix.IxProtoUser;

import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * All members are static and the class holds no fields, so every call works only through its
 * arguments, SharedPreferencesUtils, the database managers, the application singleton and ACache.
 */
public class IXUtils {


    /**
     * Byte[] 转 ByteString
     */
    public static ByteString toByteString(byte[] bytes) {
        // copyFrom copies the array, so later writes to bytes do not change the returned
        // ByteString; a null array throws NullPointerException.
        return ByteString.copyFrom(bytes);
    }

    /**
     * 以当前账号id获取本地各表的data_version
     */
    public static IxProtoUser.item_data_version getDefaultDataVersion() {
        // The account id is whatever SharedPreferencesUtils currently stores, so the result
        // follows the last saved account rather than a value passed by the caller.
        return getDataVersion(SharedPreferencesUtils.getInstance().getAccountId());
    }

    //账号信息 商品交易时间 货币类型 等等更新信息
    public static IxProtoUser.item_data_version getDataVersion(long accounId) {
        // Each manager is built fresh for this call from the application singleton, and each query
        // returns its long before the next one runs, so the caller waits for every database read
        // below.
        IXApplication app = IXApplication.getIntance();
        IXDBAccountMgr ixdbAccountMgr = new IXDBAccountMgr(app);
        long data_version_account_max = ixdbAccountMgr.queryAccountUUIDMax();     //获取t_account表的data_version_max
        ixdbAccountMgr.queryAccountGroupIdByAccounId(accounId);       //查询账号分组id（结果未使用）

        //查询商品总表t_symobol中户data_version字段里的最大值
        IXDBSymbolMgr ixdbSymbolMgr = new IXDBSymbolMgr(app);           //商品全部信息表
        long data_version_symbol_max = ixdbSymbolMgr.querySymbolUUIDMax();       //获取t_symbol表的data_version_max

        //t_symbolcata
        IXDBSymbolCataMgr ixdbSymbolCataMgr = new IXDBSymbolCataMgr(app);  //商品分类表
        long data_version_symbolcata_max = ixdbSymbolCataMgr.querySymbolCatasUUIDMax();    //获取t_symbolcata表的data_version_max

        //查询该账号自选合约中data_version字段里的最大值
        IXDBSymbolSubMgr ixdbSymbolSubMgr = new IXDBSymbolSubMgr(app);     //自选商品信息表
        // Only the watchlist version is scoped to accounId; every other value in this method is a
        // table-wide maximum regardless of the account.
        long data_version_symbolsub_max = ixdbSymbolSubMgr.querySymbolSubUUIDMaxByAccountId(accounId);

        //查询 t_company表中的data_version信息
        IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(app);
        long data_version_company_max = ixdbCompanyMgr.queryCompanyUUIDMax();

        //t_holiday
        IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(app);
        long data_version_Holiday_max = ixdbHolidayMgr.queryHolidayUUIDMax();

        //t_holiday_cata
        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(app);
        long data_version_HolidayCata_max = ixdbHolidayCataMgr.queryHolidayCatasUUIDMax();

        //t_symhot
        IXDBSymbolHotMgr ixdbSymbolHotMgr = new IXDBSymbolHotMgr(app);
        long data_version_SymHot_max = ixdbSymbolHotMgr.querySymbolHotUUIDMax();

        //t_symacc_group
        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(app);
        long data_version_AccGroup_max = ixdbAccountGroupMgr.queryAccountGroupUUIDMax();

        //创建账号分组跟品种分类的管理类
        IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(app);
        // The account-group/symbol-category version is not read from any table here; it is always
        // sent as zero.
        long data_version_Accgroup_symcata = 0;

        //t_holiday_margin
        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
        long data_version_holiday_margin_max = ixdbHolidayMarginMgr.queryHolidayMarginUUIDMax();

        //t_language
        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
        long data_version_language_max = ixdbLanguageMgr.queryLanguageUUIDMax();


        //查询 t_symbol_margin_set表中的data_version信息
        IXDBSymbolMarginSetMgr mIXDBSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
        long data_version_marginSet_max = mIXDBSymbolMarginSetMgr.querySymbolMarginSetUUIDMax();

        //t_schedule
        long data_version_schedule_max = new IXDBScheduleMgr(IXApplication.getIntance()).queryScheduleUUIDMax();
        //t_schedule_cata
        long data_version_scheduleCata_max = new IXDBScheduleCataMgr(IXApplication.getIntance()).queryScheduleCataUUIDMax();
        //t_schedule_margin
        long data_version_scheduleMargin_max = new IXDBScheduleMarginMgr(IXApplication.getIntance()).queryScheduleMarginUUIDMax();

        //查询 t_symbol_label表中的data_version信息
        long data_version_symbolLabel_max = new IXDBSymbolLabelMgr(IXApplication.getIntance()).querySymbolLabelUUIDMax();
        //查询 t_quote_delay表中的data_version信息
        long data_version_quoteDelay_max = new IXDBQuoteDelayMgr(IXApplication.getIntance()).queryQuoteDelayUUIDMax();
        //查询 t_kline_repair表中的data_version信息
        long data_version_klineRepair_max = new IXDBKlineRepairMgr(IXApplication.getIntance()).queryKlineRepairUUIDMax();

        // Each value read above goes into exactly one setter, and the order of the setter calls
        // does not affect the built message.
        IxProtoUser.item_data_version.Builder data_version = IxProtoUser.item_data_version.newBuilder();
        data_version.setVerSymhot(data_version_SymHot_max);                       //ver_symhot
        data_version.setVerSym(data_version_symbol_max);                          //ver_sym :商品全量表更新信息
        data_version.setVerAccount(data_version_account_max);                     //ver_account :所有主帐号信息表更新信息(该字段标记所有主帐号的更新信息)
        data_version.setVerHolidayCata(data_version_HolidayCata_max);             //ver_holiday_cata :节假日分类表更新信息
        data_version.setVerHoliday(data_version_Holiday_max);                     //ver_holiday :节假日表更新信息(该字段标记用户可见的所有节假日表信息)
        data_version.setVerCompany(data_version_company_max);                     //ver_company :商品公司表更新信息

        data_version.setVerSymsub(data_version_symbolsub_max);                    //ver_symsub :该用户提交的自选表数据更新信息
        data_version.setVerSymcata(data_version_symbolcata_max);                  //ver_symcata :本地商品分类表更新信息
        data_version.setVerAccgroup(data_version_AccGroup_max);                   //ver_accgroup :账号组表更新信息
        data_version.setVerAccgroupSymcata(data_version_Accgroup_symcata);        //ver_accgroup_symcata :账号组品种分类表更新信息
        data_version.setVerHolidayMargin(data_version_holiday_margin_max);        //ver_holiday_margin:节假日保证金表
        data_version.setVerLanguage(data_version_language_max);                    //ver_language :语言表
        data_version.setVerMarginSet(data_version_marginSet_max);                 //ver_margin_set:保证金套餐
        data_version.setVerSchedule(data_version_schedule_max);                   //ver_schedule:交易时间表
        data_version.setVerScheduleCata(data_version_scheduleCata_max);           //ver_schedule_cata:交易时间类型表
        data_version.setVerScheduleMargin(data_version_scheduleMargin_max);      //ver_schedule_margin:周期交易时间表
        data_version.setVerSymLabel(data_version_symbolLabel_max);               //ver_sym_label:品种标签表
        data_version.setVerQuoteDelay(data_version_quoteDelay_max);              //ver_quote_delay:品种行情延迟表
        data_version.setVerKlineRepair(data_version_klineRepair_max);            //ver_kline_repair:品种K线修正表
        IxProtoUser.item_data_version data_version1 = data_version.build();
        // The whole message is logged through its toString, so the log shows every version that
        // will be sent.
        IXLog.d("2sxdc  data_version= " + data_version1);
        return data_version1;
    }

    //与getDataVersion相同，但商品、热门、商品分类的版本置0
    public static IxProtoUser.item_data_version getSymbolDataVersion(long accounId) {
        // Because the symbol, hot-symbol and symbol-category versions are hard-coded to zero
        // below, those three tables are not queried here; every other version is read the same way
        // as in getDataVersion.
        IXApplication app = IXApplication.getIntance();
        IXDBAccountMgr ixdbAccountMgr = new IXDBAccountMgr(app);
        long data_version_account_max = ixdbAccountMgr.queryAccountUUIDMax();     //获取t_account表的data_version_max

        //查询该账号自选合约中data_version字段里的最大值
        IXDBSymbolSubMgr ixdbSymbolSubMgr = new IXDBSymbolSubMgr(app);     //自选商品信息表
        long data_version_symbolsub_max = ixdbSymbolSubMgr.querySymbolSubUUIDMaxByAccountId(accounId);

        //查询 t_company表中的data_version信息
        IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(app);
        long data_version_company_max = ixdbCompanyMgr.queryCompanyUUIDMax();

        //t_holiday
        IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(app);
        long data_version_Holiday_max = ixdbHolidayMgr.queryHolidayUUIDMax();

        //t_holiday_cata
        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(app);
        long data_version_HolidayCata_max = ixdbHolidayCataMgr.queryHolidayCatasUUIDMax();


        //t_symacc_group
        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(app);
        long data_version_AccGroup_max = ixdbAccountGroupMgr.queryAccountGroupUUIDMax();

        //创建账号分组跟品种分类的管理类
        IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(app);
        long data_version_Accgroup_symcata = 0;

        //t_holiday_margin
        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
        long data_version_holiday_margin_max = ixdbHolidayMarginMgr.queryHolidayMarginUUIDMax();

        //t_language
        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
        long data_version_language_max = ixdbLanguageMgr.queryLanguageUUIDMax();


        //查询 t_symbol_margin_set表中的data_version信息
        IXDBSymbolMarginSetMgr mIXDBSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
        long data_version_marginSet_max = mIXDBSymbolMarginSetMgr.querySymbolMarginSetUUIDMax();

        //t_schedule
        long data_version_schedule_max = new IXDBScheduleMgr(IXApplication.getIntance()).queryScheduleUUIDMax();
        //t_schedule_cata
        long data_version_scheduleCata_max = new IXDBScheduleCataMgr(IXApplication.getIntance()).queryScheduleCataUUIDMax();
        //t_schedule_margin
        long data_version_scheduleMargin_max = new IXDBScheduleMarginMgr(IXApplication.getIntance()).queryScheduleMarginUUIDMax();

        //查询 t_symbol_label表中的data_version信息
        long data_version_symbolLabel_max = new IXDBSymbolLabelMgr(IXApplication.getIntance()).querySymbolLabelUUIDMax();
        //查询 t_quote_delay表中的data_version信息
        long data_version_quoteDelay_max = new IXDBQuoteDelayMgr(IXApplication.getIntance()).queryQuoteDelayUUIDMax();
        //查询 t_kline_repair表中的data_version信息
        long data_version_klineRepair_max = new IXDBKlineRepairMgr(IXApplication.getIntance()).queryKlineRepairUUIDMax();

        IxProtoUser.item_data_version.Builder data_version = IxProtoUser.item_data_version.newBuilder();
        // Zero is sent for ver_symhot, ver_sym and ver_symcata whatever the local tables hold,
        // while the remaining fields keep their local maximums.
        data_version.setVerSymhot(0l);                       //ver_symhot
        data_version.setVerSym(0l);                          //ver_sym :商品全量表更新信息
        data_version.setVerAccount(data_version_account_max);                     //ver_account :所有主帐号信息表更新信息(该字段标记所有主帐号的更新信息)
        data_version.setVerHolidayCata(data_version_HolidayCata_max);             //ver_holiday_cata :节假日分类表更新信息
        data_version.setVerHoliday(data_version_Holiday_max);                     //ver_holiday :节假日表更新信息(该字段标记用户可见的所有节假日表信息)
        data_version.setVerCompany(data_version_company_max);                     //ver_company :商品公司表更新信息

        data_version.setVerSymsub(data_version_symbolsub_max);                    //ver_symsub :该用户提交的自选表数据更新信息
        data_version.setVerSymcata(0l);                  //ver_symcata :本地商品分类表更新信息
        data_version.setVerAccgroup(data_version_AccGroup_max);                   //ver_accgroup :账号组表更新信息
        data_version.setVerAccgroupSymcata(data_version_Accgroup_symcata);        //ver_accgroup_symcata :账号组品种分类表更新信息
        data_version.setVerHolidayMargin(data_version_holiday_margin_max);        //ver_holiday_margin:节假日保证金表
        data_version.setVerLanguage(data_version_language_max);                    //ver_language :语言表
        data_version.setVerMarginSet(data_version_marginSet_max);                 //ver_margin_set:保证金套餐
        data_version.setVerSchedule(data_version_schedule_max);                   //ver_schedule:交易时间表
        data_version.setVerScheduleCata(data_version_scheduleCata_max);           //ver_schedule_cata:交易时间类型表
        data_version.setVerScheduleMargin(data_version_scheduleMargin_max);      //ver_schedule_margin:周期交易时间表
        data_version.setVerSymLabel(data_version_symbolLabel_max);               //ver_sym_label:品种标签表
        data_version.setVerQuoteDelay(data_version_quoteDelay_max);              //ver_quote_delay:品种行情延迟表
        data_version.setVerKlineRepair(data_version_klineRepair_max);            //ver_kline_repair:品种K线修正表
        IxProtoUser.item_data_version data_version1 = data_version.build();
        IXLog.d("2sxdc  data_version= " + data_version1);
        return data_version1;
    }


    //以当前账号id获取getSymbolDataVersion
    public static IxProtoUser.item_data_version getSymbolDataVersion() {
        // Uses the account id stored in SharedPreferencesUtils, matching getDefaultDataVersion but
        // with the zeroed symbol versions.
        return getSymbolDataVersion(SharedPreferencesUtils.getInstance().getAccountId());
    }

    //沿用传入的版本信息，自选表版本取本地值，账号组品种分类版本置0
    public static IxProtoUser.item_data_version getLoginDataVersion(IxProtoUser.item_data_version data_version, long accounId) {


        // Every version is copied from the given message except two: ver_symsub is replaced by the
        // local maximum for accounId, and ver_accgroup_symcata is forced to zero.
        long data_version_SymHot_max = data_version.getVerSymhot();
        long data_version_symbol_max = data_version.getVerSym();
        long data_version_account_max = data_version.getVerAccount();
        long data_version_HolidayCata_max = data_version.getVerHolidayCata();
        long data_version_Holiday_max = data_version.getVerHoliday();
        long data_version_company_max = data_version.getVerCompany();
        long data_version_symbolsub_max = data_version.getVerSymsub();
        long data_version_symbolcata_max = data_version.getVerSymcata();

        long data_version_AccGroup_max = data_version.getVerAccgroup();
        long data_version_Accgroup_symcata = data_version.getVerAccgroupSymcata();

        long data_version_holiday_margin_max = data_version.getVerHolidayMargin();
        long data_version_language_max = data_version.getVerLanguage();

        long data_version_marginSet_max = data_version.getVerMarginSet();
        long data_version_schedule_max = data_version.getVerSchedule();

        long data_version_scheduleCata_max = data_version.getVerScheduleCata();
        long data_version_scheduleMargin_max = data_version.getVerScheduleMargin();

        long data_version_symbolLabel_max = data_version.getVerSymLabel();
        long data_version_quoteDelay_max = data_version.getVerQuoteDelay();
        long data_version_klineRepair_max = data_version.getVerKlineRepair();


        //查询该账号自选合约中data_version字段里的最大值
        IXDBSymbolSubMgr ixdbSymbolSubMgr = new IXDBSymbolSubMgr(IXApplication.getIntance());     //自选商品信息表
        // This local watchlist maximum is the value actually sent as ver_symsub, so the watchlist
        // version reflects this device's database for accounId rather than the incoming message.
        long data_version_symbolsub_maxs = ixdbSymbolSubMgr.querySymbolSubUUIDMaxByAccountId(accounId);


        IxProtoUser.item_data_version.Builder data_version1 = IxProtoUser.item_data_version.newBuilder();
        data_version1.setVerSymhot(data_version_SymHot_max);                       //ver_symhot 商品热门表更新信息
        data_version1.setVerSym(data_version_symbol_max);                          //ver_sym :商品全量表更新信息
        data_version1.setVerAccount(data_version_account_max);                     //ver_account :所有主帐号信息表更新信息(该字段标记所有主帐号的更新信息)
        data_version1.setVerHolidayCata(data_version_HolidayCata_max);             //ver_holiday_cata :节假日分类表更新信息
        data_version1.setVerHoliday(data_version_Holiday_max);                     //ver_holiday :节假日表更新信息(该字段标记用户可见的所有节假日表信息)
        data_version1.setVerCompany(data_version_company_max);                     //ver_company :商品公司表更新信息

        data_version1.setVerSymsub(data_version_symbolsub_maxs);                    //ver_symsub :该用户提交的自选表数据更新信息
        data_version1.setVerSymcata(data_version_symbolcata_max);                  //ver_symcata :本地商品分类表更新信息
        data_version1.setVerAccgroup(data_version_AccGroup_max);                   //ver_accgroup :账号组表更新信息
        // Forced to zero even when the incoming message carries a non-zero
        // account-group/symbol-category version.
        data_version1.setVerAccgroupSymcata(0l);        //ver_accgroup_symcata :账号组品种分类表更新信息
        data_version1.setVerHolidayMargin(data_version_holiday_margin_max);        //ver_holiday_margin:节假日保证金表
        data_version1.setVerLanguage(data_version_language_max);                    //ver_language :语言表
        data_version1.setVerMarginSet(data_version_marginSet_max);                 //ver_margin_set:保证金套餐
        data_version1.setVerSchedule(data_version_schedule_max);                   //ver_schedule:交易时间表
        data_version1.setVerScheduleCata(data_version_scheduleCata_max);           //ver_schedule_cata:交易时间类型表
        data_version1.setVerScheduleMargin(data_version_scheduleMargin_max);      //ver_schedule_margin:周期交易时间表
        data_version1.setVerSymLabel(data_version_symbolLabel_max);              //ver_sym_label:品种标签表
        data_version1.setVerQuoteDelay(data_version_quoteDelay_max);               //ver_quote_delay:品种行情延迟表
        data_version1.setVerKlineRepair(data_version_klineRepair_max);              //ver_kline_repair:品种K线修正表

        // A new message is built, and the data_version argument is left unchanged because protobuf
        // messages are immutable.
        return data_version1.build();
    }


    /**
     * Sends an intent that has only an action and no extras, so receivers can tell events apart
     * only by action.
     */
    public static void notifyUI(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        IxBroadcastManager.send(context, intent);
    }

    public static void notifyUI(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        // A null bundle is skipped, so a caller may pass null and still get a broadcast with only
        // the action.
        if (bundle != null) intent.putExtras(bundle);
        IxBroadcastManager.send(context, intent);
    }

    /**
     * The quote response is attached under the "Price" extra key, which receivers must use to read
     * it back.
     */
    public static void notifyUI(Context context, IXTagQuoteRsp price, String action) {
        Intent intent = new Intent();
        intent.putExtra("Price", price);
        intent.setAction(action);
        IXLog.d("持仓找到了-发广播完了1");
        // Any exception from sending is caught and only logged, so the caller never learns that
        // the broadcast failed.
        try {
            IxBroadcastManager.send(context, intent);
        } catch (Exception e) {
            IXLog.d("持仓找到了-发广播完了2" + e.getMessage());
        }
        // This log runs whether or not the send threw.
        IXLog.d("持仓找到了-发广播完了2");
    }


    /**
     * 将汉字拼音输出为String类型
     */
    public static String toPinYin(String input) {
        // Null and empty input both return null, not an empty string, so callers must check for
        // null before using the result.
        if (input == null || input.equals("")) {
            return null;
        }
        // Output is lowercase with no tone marks or digits; for example "北京A" gives "beijingA",
        // because the letter A has no pinyin and is appended unchanged.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuilder sb = new StringBuilder();
        // Works one char at a time, so a character outside the Basic Multilingual Plane is seen as
        // two surrogate chars, each handled separately.
        for (int i = 0; i < input.length(); i ++) {
            char ch = input.charAt(i);
            String[] pinyinArr = new String[0];
            try {
                pinyinArr = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyinArr == null) {
                //如果转换结果为空的话，说明不是汉字，直接append
                sb.append(ch);
            } else {
                //取多音字的第一位进行拼接
                sb.append(pinyinArr[0]);
            }
        }
        return sb.toString();
    }

    /**
     * Applies the saved app language to the default locale and to the given context's resources;
     * on first launch it also picks a message language from the locale it has just set.
     */
    public static void initLanguage(Context context) {
        IXLog.d("language initLanguage context=" + context);

        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        String language = sharedPreferencesUtils.getCurrentLanguage();

        Locale appLocale = null;
        // getCurrentLanguage must return non-null for equals to work; any code other than zh_CN,
        // en_US or zh_TW, including an empty one, becomes Locale.US.
        if (language.equals("zh_CN"))
            appLocale = Locale.SIMPLIFIED_CHINESE;
        else if (language.equals("en_US"))
            appLocale = Locale.US;
        else if (language.equals("zh_TW"))
            appLocale = Locale.TRADITIONAL_CHINESE;
        else//默认改成英文
            appLocale = Locale.US;

        IXLog.d("language initLanguage language=" + language);
        // Setting the JVM default here means later Locale.getDefault calls in this process,
        // including the first-launch check below, see appLocale instead of the device locale.
        Locale.setDefault(appLocale);
        Configuration configuration = context.getResources().getConfiguration();
        // On API 24 and above setLocale is used, which also sets the configuration's locale list;
        // older versions write the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(configuration, appLocale);
        } else {
            setSystemLocaleLegacy(configuration, appLocale);
        }
        // Only the Resources of the context passed in are updated, so strings already loaded, or
        // other contexts, keep their old locale until they reload.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        if (sharedPreferencesUtils.getisFirst()) {
            Locale sysLocale;
            // This returns appLocale set above, so the message language follows the saved app
            // language; for example saved "zh_TW" gives "zh-TW", which matches neither branch and
            // stores "zh_CN", while saved "en_US" stores "en_US".
            sysLocale = Locale.getDefault();
            String lang = sysLocale.getLanguage() + "-" + sysLocale.getCountry();
            IXLog.d("message language = " + lang);
            if (lang.equals("en-US"))
                sharedPreferencesUtils.setMessageLanguage("en_US");
            else if (lang.equals("zh-CN"))
                sharedPreferencesUtils.setMessageLanguage("zh_CN");
            else//默认简体中文
                sharedPreferencesUtils.setMessageLanguage("zh_CN");
        }
    }

    /**
     * Runs only on first launch. It maps by the two-letter language code of the application
     * resources locale, zh in Taiwan to zh_TW, and any code other than zh or en falls back to
     * zh_CN.
     */
    public static void initMessageLanguage(Context context) {
        final SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        if (sharedPreferencesUtils.getisFirst()) {
            // The locale comes from the application's resources, not from the context argument, so
            // it reflects whatever configuration the application currently has.
            Locale locale = IXApplication.getIntance().getResources().getConfiguration().locale;
            String messageLanguage = locale.getLanguage();
            // The branch order matters: the first branch takes every zh locale outside Taiwan, so
            // the later zh branch only sees zh-TW; for example zh-HK gives zh_CN, zh-TW gives
            // zh_TW, en-GB gives en_US and fr-FR gives zh_CN.
            if (messageLanguage.equals("zh") && !locale.getCountry().equals("TW")) {
                sharedPreferencesUtils.setMessageLanguage("zh_CN");
            } else if (messageLanguage.equals("en")) {
                sharedPreferencesUtils.setMessageLanguage("en_US");
            } else if (messageLanguage.equals("zh")) {
                sharedPreferencesUtils.setMessageLanguage("zh_TW");
            } else {
                sharedPreferencesUtils.setMessageLanguage("zh_CN");
            }
        }
    }

    /**
     * 设置语言
     */
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        // Only changes the Configuration object; the change has no effect until it is passed to
        // updateConfiguration, as initLanguage does.
        config.locale = locale;
    }


    /**
     * 设置语言，在值api>= 24时使用
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        // TargetApi only silences lint, so callers must check SDK_INT first, as initLanguage does,
        // before calling this on older devices.
        config.setLocale(locale);
    }

    /**
     * dp转换成px
     *
     * @param dp 将要被转换的dp值
     * @return 返回转换后的px值
     */
    public static int dp2px(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 1 dp at
        // density 1.5 gives 2.0, so 2 px, and 3 dp at density 2.75 gives 8.75, so 8 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Null or empty input returns false; otherwise the check is a case-sensitive substring match
     * anywhere in the string.
     */
    public static boolean isFaceBookEmail(String email) {
        if(TextUtils.isEmpty(email))
            return false;
        else
            return email.contains("@facebook1");
    }

    /**
     * 取实盘与模拟盘商品的对应, 存进 ACache (Constant.ACACHE_SYMBOL_INFO); 启动时和登录后各取一次
     */
    public static void reqSymbolMapping() {
        // The request is asynchronous, so the cache entry is filled only after onSuccess runs, and
        // lookups made before then see the previous entry or none.
        IXHttpBo.getSymbolMapping(new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The parsed bean replaces any earlier entry under the same key; if parsing
                    // throws, the exception is printed and the old entry is kept.
                    ACache.get(IXApplication.getIntance().getApplicationContext()).put(Constant.ACACHE_SYMBOL_INFO,
                            IXJsonUtils.fromJson(result, SymbolMappingBean.class));
                } catch (IXJsonErrorException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the cache keeps its earlier mapping or stays empty and the
            // lookup methods fall back to their defaults.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Maps an id from either side of the real/demo mapping to the side matching the user type: for
     * an entry with real 1001 and demo 2001, input 2001 gives 1001 when getNewUserType is 2 and
     * 2001 otherwise.
     */
    public static long getSymbolIdByLoginType(long symbolid) {
        try {
            SymbolMappingBean symbolMappingBean = (SymbolMappingBean) ACache.get(IXApplication.getIntance()
                    .getApplicationContext()).getAsObject(Constant.ACACHE_SYMBOL_INFO);
            if (symbolMappingBean != null) {
                List<SymbolMappingBean.Result> results = symbolMappingBean.getResult();
                for (int i = 0; i < results.size(); i++) {
                    SymbolMappingBean.Result result = results.get(i);
                    // The first entry that matches either id wins, so if an id appears in more
                    // than one entry, only the earliest entry is used.
                    if (symbolid == result.getRealSymbolId() || symbolid == result.getDemoSymbolId()) {
                        if (IXOtherUtils.getNewUserType() == 2){
                            symbolid = result.getRealSymbolId();
                        }else
                        {
                            symbolid =  result.getDemoSymbolId();
                        }
                        return symbolid;
                    }
                }

                // No matching entry, a missing cache entry, or any exception while reading it all
                // return the input id unchanged.
                return symbolid;
            }
            return symbolid;
        } catch (Exception e) {
            return symbolid;
        }
    }


    /**
     * Matching is by substring on either name, so the first entry whose real or demo name contains
     * symbolName wins; an empty symbolName matches the first entry because every string contains
     * "".
     */
    public static long getSymbolIdByName(String symbolName) {
        try {
            SymbolMappingBean symbolMappingBean = (SymbolMappingBean) ACache.get(IXApplication.getIntance()
                    .getApplicationContext()).getAsObject(Constant.ACACHE_SYMBOL_INFO);
            if (symbolMappingBean != null) {
                List<SymbolMappingBean.Result> results = symbolMappingBean.getResult();
                for (int i = 0; i < results.size(); i++) {
                    SymbolMappingBean.Result result = results.get(i);
                    if (result.getRealSymbolName().contains(symbolName) || result.getDemoSymbolName().contains(symbolName)) {
                        if (IXOtherUtils.getNewUserType() == 2){
                            return result.getRealSymbolId();
                        }
                        else {
                            return result.getDemoSymbolId();
                        }
                    }
                }
                // Zero means no match or no cached mapping; a null name, whether the argument or
                // an entry's, throws inside the try and also yields zero.
                return 0;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Looks up the entry that holds the id on either side and returns the name for the side
     * matching the user type, so a demo id can return the real name when getNewUserType is 2.
     */
    public static String getSymbolNameById(long symbolid) {
        try {
            SymbolMappingBean symbolMappingBean = (SymbolMappingBean) ACache.get(IXApplication.getIntance()
                    .getApplicationContext()).getAsObject(Constant.ACACHE_SYMBOL_INFO);
            if (symbolMappingBean != null) {
                List<SymbolMappingBean.Result> results = symbolMappingBean.getResult();
                for (int i = 0; i < results.size(); i++) {
                    SymbolMappingBean.Result result = results.get(i);
                    if (result.getRealSymbolId() == symbolid || result.getDemoSymbolId() == symbolid) {
                        if (IXOtherUtils.getNewUserType() == 2){
                            return result.getRealSymbolName();
                        }else
                        {
                            return  result.getDemoSymbolName();
                        }
                    }
                }

                // An empty string is returned when no entry matches, the cache is empty, or
                // reading it throws.
                return "";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Unlike getSymbolIdByLoginType, this ignores the user type and always gives the real id of
     * the matching entry; for real 1001 and demo 2001, both 1001 and 2001 give 1001.
     */
    public static long getRealSymbolId(long symbolid) {
        try {
            SymbolMappingBean symbolMappingBean = (SymbolMappingBean) ACache.get(IXApplication.getIntance()
                    .getApplicationContext()).getAsObject(Constant.ACACHE_SYMBOL_INFO);
            if (symbolMappingBean != null) {
                List<SymbolMappingBean.Result> results = symbolMappingBean.getResult();
                for (int i = 0; i < results.size(); i++) {
                    SymbolMappingBean.Result result = results.get(i);
                    if (symbolid == result.getRealSymbolId() || symbolid == result.getDemoSymbolId()) {
                        symbolid = result.getRealSymbolId();
                        return symbolid;
                    }
                }

                return symbolid;
            }
            // Without a cached mapping, or on any exception, the input is returned as is, so a
            // demo id then stays a demo id.
            return symbolid;
        } catch (Exception e) {
            return symbolid;
        }
    }
}
