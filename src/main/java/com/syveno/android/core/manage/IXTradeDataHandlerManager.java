/*
 * Decodes protobuf bodies pushed by the trading server and applies each one to local state. Each
 * parse method reads one message type and writes its items to the matching IXDB store or to the
 * order, position and deal managers. It then passes list messages to IxCmdListDispatchManager,
 * broadcasts a notice through IXUtils.notifyUI, or asks IXPositionManager, IXAuthorManager or
 * IXSpreadManager to rebuild data derived from those stores. Several caller-thread handlers sleep
 * for a fixed time between the store change and the broadcast, and the queued position tasks sleep
 * as well. A kick-out message clears cached data, drops the TCP connection and routes the user
 * back to the login screen.
 */
package com.syveno.android.core.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBCompanyMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBEodTimeMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayMarginMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBHolidayMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBKlineRepairMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLpChannelAccountMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLpChannelAccountSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLpChannelMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLpChannelSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBLpIbBindMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBNewGroupSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBNewGroupSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBQuoteDelayMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleMarginMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBScheduleMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSecureDevMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolHotMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolLabelMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMarginSetMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolSubMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.net.ixtcp.IXTCPManager;
import com.syveno.android.core.utils.ExecutorManager;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.IxTips;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.utils.executor.IXRunnable;
import com.syveno.android.core.utils.executor.IXSerialExecutor;
import com.syveno.android.core.view.CustomDialog;
import com.syveno.android.module.kayline.view.util.IxKlineRepair;
import com.syveno.android.module.login.IxLoginActivity;
import com.x2live.x2sdk.util.AppActivities;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;
import ix.IxItemAccountGroupSymbolCata;
import ix.IxItemCompany;
import ix.IxItemDeal;
import ix.IxItemEodTime;
import ix.IxItemGroupSymbol;
import ix.IxItemGroupSymbolCata;
import ix.IxItemHoliday;
import ix.IxItemHolidayCata;
import ix.IxItemHolidayMargin;
import ix.IxItemKlineRepair;
import ix.IxItemLanguage;
import ix.IxItemLpchacc;
import ix.IxItemLpchaccSymbol;
import ix.IxItemLpchannel;
import ix.IxItemLpchannelSymbol;
import ix.IxItemLpibBind;
import ix.IxItemOrder;
import ix.IxItemPosition;
import ix.IxItemQuoteDelay;
import ix.IxItemSchedule;
import ix.IxItemScheduleCata;
import ix.IxItemScheduleMargin;
import ix.IxItemSecureDev;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;
import ix.IxItemSymbolHot;
import ix.IxItemSymbolLabel;
import ix.IxItemSymbolMarginSet;
import ix.IxItemSymbolSub;
import ix.IxProtoAccount;
import ix.IxProtoAccountGroup;
import ix.IxProtoAccountGroupSymbolCata;
import ix.IxProtoCompany;
import ix.IxProtoDeal;
import ix.IxProtoEodTime;
import ix.IxProtoGroupSymbol;
import ix.IxProtoGroupSymbolCata;
import ix.IxProtoHoliday;
import ix.IxProtoHolidayCata;
import ix.IxProtoHolidayMargin;
import ix.IxProtoKlineRepair;
import ix.IxProtoLanguage;
import ix.IxProtoLpchacc;
import ix.IxProtoLpchaccSymbol;
import ix.IxProtoLpchannel;
import ix.IxProtoLpchannelSymbol;
import ix.IxProtoLpibBind;
import ix.IxProtoOrder;
import ix.IxProtoPosition;
import ix.IxProtoQuoteDelay;
import ix.IxProtoSchedule;
import ix.IxProtoScheduleCata;
import ix.IxProtoScheduleMargin;
import ix.IxProtoSecureDev;
import ix.IxProtoSymbol;
import ix.IxProtoSymbolCata;
import ix.IxProtoSymbolHot;
import ix.IxProtoSymbolLabel;
import ix.IxProtoSymbolMarginSet;
import ix.IxProtoSymbolSub;
import ix.IxProtoUser;

import java.util.List;

/**
 * 服务器响应后的数据处理逻辑
 */
public class IXTradeDataHandlerManager {
    /**
     * Single instance created at class load and shared by all callers. Handlers fall into three
     * groups by thread. Some parse and store on the caller's thread. Most hand the work to the
     * shared pool. Position add, position update, position list and deal list queue onto
     * ixSerialExecutor.
     */
    private static IXTradeDataHandlerManager intance = new IXTradeDataHandlerManager();
    /**
     * Position and deal work queues here, not on the shared pool. Each task is an IXRunnable
     * tagged with its command name. The sleeps inside position tasks occupy this executor rather
     * than the thread that received the message, and so does the deal-list parse.
     */
    private IXSerialExecutor ixSerialExecutor = IXSerialExecutor.newInstance();
    /**
     * Text for the kick-out dialog. tickoutLogic writes it on the pool thread from a string
     * resource just before it posts the UI runnable that reads it. It starts empty and is written
     * nowhere else.
     */
    private String tips = "";
    /**
     * Private, so the instance created at class load stays the only one and every handler shares
     * one ixSerialExecutor and one tips field.
     */
    private IXTradeDataHandlerManager(){
    }
    /**
     * Returns the eagerly built instance, so no locking or lazy check is needed and every caller
     * gets the same object.
     */
    public static IXTradeDataHandlerManager getIntance() {
        return intance;
    }

    /**
     * 更新品种分类信息
     */
    public void parseCmdSymbolCataList(final int cmd, final byte[]body){
        // Runs on the shared pool, so the caller returns at once. The body is parsed and every
        // symbol category is batch saved, and only after saveBatchSymbolCatas returns does
        // checkCmdSymbolCataList receive the whole list message. Only
        // InvalidProtocolBufferException is caught, and its trace prints only in debuggable
        // builds. An exception thrown by the save or the dispatch call is not caught inside run().
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolCata.proto_symbol_cata_list proto_symbol_cata_list = IxProtoSymbolCata.proto_symbol_cata_list.parseFrom(body);
                    List<IxItemSymbolCata.item_symbol_cata> symbolcataList = proto_symbol_cata_list.getSymbolcataList();
                    IXDBSymbolCataMgr ixDBSymbolCataMgr = new IXDBSymbolCataMgr(IXApplication.getIntance());
                    ixDBSymbolCataMgr.saveBatchSymbolCatas(symbolcataList);
                    IxCmdListDispatchManager.getInstance().checkCmdSymbolCataList(proto_symbol_cata_list);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 更新支持的货币
     */
    public void parseCmdSymbolList(final int cmd, final byte[]body){
        // Follows the same save-then-dispatch path as the category list, for symbols.
        // saveBatchSymbol gets every item_symbol, then checkCmdSymbolList gets the full message.
        // The debug log prints the entire parsed message, which for a long symbol list builds one
        // large string on the pool thread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbol.proto_symbol_list proto_symbol_list = IxProtoSymbol.proto_symbol_list.parseFrom(body);
                    IXLog.d("zzzzbb "+" proto_symbol_list="+proto_symbol_list);
                    List<IxItemSymbol.item_symbol> symbolList = proto_symbol_list.getSymbolList();
                    IXDBSymbolMgr ixdbSymbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
                    ixdbSymbolMgr.saveBatchSymbol(symbolList);
                    IxCmdListDispatchManager.getInstance().checkCmdSymbolList(proto_symbol_list);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新节假日类别
     */
    public void parseCmdHolidayCataList(final int cmd, final byte[]body){
        // Adds a step that the plain list handlers lack. After the batch save and
        // checkCmdHolidayCataList, reloadMarginSet asks IXPositionManager to rebuild its margin
        // set, and that rebuild starts only after the new holiday categories have been written.
        // The single add, update and delete handlers for holiday categories further down also end
        // with this reload.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHolidayCata.proto_holiday_cata_list proto_holiday_cata_list = IxProtoHolidayCata.proto_holiday_cata_list.parseFrom(body);
                    if(proto_holiday_cata_list!=null){
                        List<IxItemHolidayCata.item_holiday_cata> holidayCataList = proto_holiday_cata_list.getHolidayCataList();
                        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(IXApplication.getIntance());
                        ixdbHolidayCataMgr.saveBatchHolidayCatas(holidayCataList);
                        IxCmdListDispatchManager.getInstance().checkCmdHolidayCataList(proto_holiday_cata_list);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 更新全局节假日
     */
    public void parseCmdHolidayList(final int cmd, final byte[]body){
        // Saves every global holiday through saveBatchHoliday and then passes the message to
        // checkCmdHolidayListDispatch. Unlike the holiday category list, this list sync does not
        // reload margins. The single holiday add, update and delete handlers do reload them.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHoliday.proto_holiday_list proto_holiday_list = IxProtoHoliday.proto_holiday_list.parseFrom(body);
                    List<IxItemHoliday.item_holiday> holidayList = proto_holiday_list.getHolidayList();
                    IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(IXApplication.getIntance());
                    ixdbHolidayMgr.saveBatchHoliday(holidayList);
                    IxCmdListDispatchManager.getInstance().checkCmdHolidayListDispatch(proto_holiday_list);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新全局交易时段分类
     */
    public void parseCmdScheduleCataList(final int cmd, final byte[]body){
        // Runs entirely on the caller's thread, so the caller waits for the parse, the batch save
        // and checkCmdScheduleCataList. Any exception, not only a parse failure, is caught here
        // and its stack trace is printed in every build. The pool handlers print only when
        // IXLog.isDebuggable().
        try{
            IxProtoScheduleCata.proto_schedule_cata_list proto_schedule_cata_list = IxProtoScheduleCata.proto_schedule_cata_list.parseFrom(body);
            List<IxItemScheduleCata.item_schedule_cata> scheduleCataList = proto_schedule_cata_list.getScheduleCataList();
            IXDBScheduleCataMgr ixdbScheduleCataMgr = new IXDBScheduleCataMgr(IXApplication.getIntance());
            ixdbScheduleCataMgr.saveBatchScheduleCatas(scheduleCataList);
            IxCmdListDispatchManager.getInstance().checkCmdScheduleCataList(proto_schedule_cata_list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 新增全局交易时段分类
     */
    public void parseCmdScheduleCataAdd(int cmd, byte[]body){
        try{
            // Adds one schedule category on the caller's thread, in three steps: saveScheduleCatas
            // stores it, NOTICE_SCHEDULE_CATA_ADD is broadcast, and reloadMarginSet rebuilds the
            // position margins. The update and delete handlers below keep the same three steps,
            // each with its own notice.
            IxProtoScheduleCata.proto_schedule_cata_add proto_schedule_cata_add = IxProtoScheduleCata.proto_schedule_cata_add.parseFrom(body);
            IxItemScheduleCata.item_schedule_cata scheduleCata = proto_schedule_cata_add.getScheduleCata();
            IXDBScheduleCataMgr ixdbScheduleCataMgr = new IXDBScheduleCataMgr(IXApplication.getIntance());
            ixdbScheduleCataMgr.saveScheduleCatas(scheduleCata);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_CATA_ADD);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 修改全局交易时段分类
     */
    public void parseScheduleCataUpdate(int cmd, byte[]body){
        try{
            // Stores the category through the same saveScheduleCatas call that the add path uses.
            // Only the NOTICE_SCHEDULE_CATA_UPDATE constant tells receivers that this was a change
            // and not a new entry. The margin reload follows as with add.
            IxProtoScheduleCata.proto_schedule_cata_update proto_schedule_cata_update = IxProtoScheduleCata.proto_schedule_cata_update.parseFrom(body);
            IxItemScheduleCata.item_schedule_cata scheduleCata = proto_schedule_cata_update.getScheduleCata();
            IXDBScheduleCataMgr ixdbScheduleCataMgr = new IXDBScheduleCataMgr(IXApplication.getIntance());
            ixdbScheduleCataMgr.saveScheduleCatas(scheduleCata);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_CATA_UPDATE);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除全局交易时段分类
     */
    public void parseScheduleCataDelete(int cmd, byte[]body){
        try{
            // A delete carries only the id, and deleteScheduleCatas removes by that id. The delete
            // notice and the margin reload run whether or not a row with that id existed, because
            // nothing checks the delete result before them.
            IxProtoScheduleCata.proto_schedule_cata_delete proto_schedule_cata_delete = IxProtoScheduleCata.proto_schedule_cata_delete.parseFrom(body);
            long id = proto_schedule_cata_delete.getId();
            IXDBScheduleCataMgr ixdbScheduleCataMgr = new IXDBScheduleCataMgr(IXApplication.getIntance());
            ixdbScheduleCataMgr.deleteScheduleCatas(id);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_CATA_DEL);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询全局交易时段列表
     */
    public void parseScheduleList(int cmd ,byte[]body){
        try{
            // Syncs the full schedule list on the caller's thread. The list overload of
            // saveSchedule stores every entry before checkCmdScheduleListDispatch sees the
            // message. This list path reloads no margins, while the single add, update and delete
            // handlers below each end with reloadMarginSet.
            IxProtoSchedule.proto_schedule_list proto_schedule_list = IxProtoSchedule.proto_schedule_list.parseFrom(body);
            List<IxItemSchedule.item_schedule> scheduleList = proto_schedule_list.getScheduleList();
            IXDBScheduleMgr ixdbScheduleMgr = new IXDBScheduleMgr(IXApplication.getIntance());
            ixdbScheduleMgr.saveSchedule(scheduleList);
            IXLog.d("axc  proto_schedule_list="+proto_schedule_list);
            IxCmdListDispatchManager.getInstance().checkCmdScheduleListDispatch(proto_schedule_list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 新增全局交易时段
     */
    public void parseScheduleAdd(int cmd ,byte[] body){
        try{
            // Adds one schedule on the caller's thread through the single-item overload of
            // saveSchedule. It then sends NOTICE_SCHEDULE_ADD and reloads margins. Any exception
            // stops the chain at the failing step and is printed.
            IxProtoSchedule.proto_schedule_add proto_schedule_add = IxProtoSchedule.proto_schedule_add.parseFrom(body);
            IxItemSchedule.item_schedule schedule = proto_schedule_add.getSchedule();
            IXDBScheduleMgr ixdbScheduleMgr = new IXDBScheduleMgr(IXApplication.getIntance());
            ixdbScheduleMgr.saveSchedule(schedule);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_ADD);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 修改全局交易时段
     */
    public void parseScheduleUpdate(int cmd ,byte[] body){
        try{
            // Updates one schedule through the same single-item saveSchedule call as add. The step
            // order matches: store, NOTICE_SCHEDULE_UPDATE, then reloadMarginSet.
            IxProtoSchedule.proto_schedule_update proto_schedule_update = IxProtoSchedule.proto_schedule_update.parseFrom(body);
            IxItemSchedule.item_schedule schedule = proto_schedule_update.getSchedule();
            IXDBScheduleMgr ixdbScheduleMgr = new IXDBScheduleMgr(IXApplication.getIntance());
            ixdbScheduleMgr.saveSchedule(schedule);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_UPDATE);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除全局交易时段
     */
    public void parseScheduleDelete(int cmd ,byte[] body){
        try{
            // Removes one schedule by the id in the message with deleteSchedule. It then
            // broadcasts NOTICE_SCHEDULE_DEL and rebuilds margins, all on the caller's thread.
            IxProtoSchedule.proto_schedule_delete proto_schedule_delete = IxProtoSchedule.proto_schedule_delete.parseFrom(body);
            long id = proto_schedule_delete.getId();
            IXDBScheduleMgr ixdbScheduleMgr = new IXDBScheduleMgr(IXApplication.getIntance());
            ixdbScheduleMgr.deleteSchedule(id);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_DEL);
            IXPositionManager.getInstance().reloadMarginSet();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     获取全局的公司列表
     */
    public void parseCmdCompanyList(final int cmd, final byte[]body){
        // Pool handler for the global company list. saveCompanyInfo(List) writes every company
        // before checkCmdCompanyList receives the message. Parse failures print only in debuggable
        // builds.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoCompany.proto_company_list proto_company_list = IxProtoCompany.proto_company_list.parseFrom(body);
                    List<IxItemCompany.item_company> companyList = proto_company_list.getCompanyList();
                    IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(IXApplication.getIntance());
                    ixdbCompanyMgr.saveCompanyInfo(companyList);
                    IxCmdListDispatchManager.getInstance().checkCmdCompanyList(proto_company_list);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 管理员添加全局公司信息
     */
    public void parseCmdCompanyAdd(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // After the company is saved, initCloseByModel runs on the application object
                    // when getIntance() returns one. Then NOTICE_COMPANY_UPDATE is broadcast. The
                    // add and update handlers send this same notice, so a receiver cannot tell the
                    // two apart from the notice alone.
                    IxProtoCompany.proto_company_add proto_company_add = IxProtoCompany.proto_company_add.parseFrom(body);
                    IxItemCompany.item_company company = proto_company_add.getCompany();
                    IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(IXApplication.getIntance());
                    ixdbCompanyMgr.saveCompanyInfo(company);
                    IXApplication ixApplication= IXApplication.getIntance();
                    if(ixApplication!=null){
                        ixApplication.initCloseByModel();
                    }
                    IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_COMPANY_UPDATE);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     管理员修改全局公司信息
     */
    public void parseCmdCompanyUpdate(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // Uses the same steps as the add handler: log the message, save the company,
                    // call initCloseByModel when the application object exists, then broadcast
                    // NOTICE_COMPANY_UPDATE. The save runs before initCloseByModel, so that call
                    // starts only after the new company data has been written.
                    IxProtoCompany.proto_company_update proto_company_update = IxProtoCompany.proto_company_update.parseFrom(body);
                    IXLog.d("proto_company_update "+proto_company_update);
                    IxItemCompany.item_company company = proto_company_update.getCompany();
                    IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(IXApplication.getIntance());
                    ixdbCompanyMgr.saveCompanyInfo(company);
                    IXApplication ixApplication = IXApplication.getIntance();
                    if(ixApplication!=null){
                        ixApplication.initCloseByModel();
                    }
                    IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_COMPANY_UPDATE);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * 管理员删除全局公司信息
     */
    public  void parseCmdCompanyDelete(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // Removes the company row by the id in the message. This path ends at
                    // deleteCompanyById, with no initCloseByModel call and no broadcast.
                    IxProtoCompany.proto_company_delete proto_company_delete = IxProtoCompany.proto_company_delete.parseFrom(body);
                    long id = proto_company_delete.getId();
                    IXDBCompanyMgr ixdbCompanyMgr = new IXDBCompanyMgr(IXApplication.getIntance());
                    ixdbCompanyMgr.deleteCompanyById(id);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取全部挂单信息
     */
    public void parseCmdOrderList(final int cmd, final byte[]body){
        // Runs on the caller's thread. Parsing, the store update and the dispatch sit inside the
        // try, but the NOTICE_ORDER_UPDATE broadcast at the end is outside it. Receivers are
        // therefore told to refresh even when the body failed to parse.
        IXLog.d("---------------fxpp tcpserver---parseCmdOrderList");
        try {
            final IxProtoOrder.proto_order_list proto_order_list = IxProtoOrder.proto_order_list.parseFrom(body);//解析PB
            final List<IxItemOrder.item_order> orderList=proto_order_list.getOrderList();
            IXLog.d("WILLQW 下发orderList="+orderList);
            // A debug-only trace. accountId comes from the first order, or is 0 when the list is
            // empty, and the ids are joined with a trailing separator. Example: orders 11 and 12
            // log as "11   ,12   ,".
            if(IXLog.isDebuggable()){
                long accountId = orderList.size() > 0 ? orderList.get(0).getAccountid() : 0;
                String orderIds="";
                if(orderList.size() > 0){
                    for(int i = 0,s=orderList.size() ; i < s; i++) {
                        orderIds+=orderList.get(i).getId()+"   ,";
                    }
                    IXLog.d("WILLQW order ixtradeDataHanlder accountId="+accountId+" 订单："+orderIds);
                }else {
                    IXLog.d("WILLQW order ixtradeDataHanlder cmd_order_list  accountId="+accountId+" 订单："+"暂时没有挂单");
                }
            }
            // An empty list skips addOrders, so IXOrderManage keeps whatever orders it already
            // holds. The message still reaches checkCmdOrderList either way.
            if(orderList!=null&&orderList.size()>0){
                IXOrderManage.getInstance().addOrders(orderList);//更新订单
            }
            IxCmdListDispatchManager.getInstance().checkCmdOrderList(proto_order_list);
        } catch (Exception e) {
            if(IXLog.isDebuggable()){
                e.printStackTrace();
            }
        }
        IXLog.d("---------------fxpp tcpserver--send Broad-IXNotification.NOTICE_ORDER_UPDATE");
        // Broadcast with a null Bundle. The single-order handlers below attach the parsed message
        // instead.
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ORDER_UPDATE,null);
    }

    //取消挂单
    public void parseCmdOrderCancel(int cmd, byte[] body) {
        // Handles a cancel reply on the caller's thread. Only a result equal to Constant.RESULT_OK
        // removes the order from IXOrderManage and broadcasts NOTICE_ORDER_UPDATE. Any other
        // result is dropped silently. Only InvalidProtocolBufferException is caught here, so any
        // other exception reaches the caller.
        try {
            final IxProtoOrder.proto_order_cancel proto_order_cancel = IxProtoOrder.proto_order_cancel.parseFrom(body);
            int result = proto_order_cancel.getResult();
            if(result==Constant.RESULT_OK){
                IxItemOrder.item_order order=proto_order_cancel.getOrder();
                IXOrderManage.getInstance().deleteOrder(order);
                IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ORDER_UPDATE);
            }
        } catch (InvalidProtocolBufferException e) {
            if(IXLog.isDebuggable()){
                e.printStackTrace();
            }
        }

    }

    //更新订单
    public void parseCmdOrderUpdate(final int cmd, final byte[] body) {
        // Handles an order update on the caller's thread. The order's type chooses a case, and its
        // status decides whether IXOrderManage deletes or updates the order. The result and
        // comment fields are only logged and do not gate the change.
        try {
            final IxProtoOrder.proto_order_update proto_order_update = IxProtoOrder.proto_order_update.parseFrom(body);//解析PB
            IXLog.d("ooooo item_order_update "+proto_order_update);
            int result = proto_order_update.getResult();
            IxItemOrder.item_order order = proto_order_update.getOrder();
            String comment = proto_order_update.getComment();

            int type= order.getType();
            int status=order.getStatus();

            IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ORDER_UPDATE   result=" + result+"---status="+status+" curOrderType="+type+"  异常信息comment="+comment);

            // For types 1 to 4, status 2 or 6 deletes the order. Only types 2 and 3 also handle
            // status 1, by calling updateOrder, so types 1 and 4 leave a status 1 order untouched.
            // Any other type or status changes nothing, yet the broadcast below still runs.
            // Example: type 3 with status 1 updates the order, and type 4 with status 1 does
            // nothing.
            switch (type) {
                case 1://市价单
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ORDER_UPDATE   result=" + result+"---市价单 status="+status);
                    if (status == 2 || status == 6) {
                        IXOrderManage.getInstance().deleteOrder(order);
                    }
                    break;
                case 2://限价单
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ORDER_UPDATE   result=" + result+"---限价单 status="+status);
                    if (status == 2 || status == 6) {
                        IXOrderManage.getInstance().deleteOrder(order);
                    } else if (status == 1) {
                        IXOrderManage.getInstance().updateOrder(order);
                    }
                    break;
                case 3://停损单
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ORDER_UPDATE   result=" + result+"---停损单 status="+status);
                    if (status == 2 || status == 6) {
                        IXOrderManage.getInstance().deleteOrder(order);
                    } else if (status == 1) {
                        IXOrderManage.getInstance().updateOrder(order);
                    }
                    break;
                case 4://平仓部分
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ORDER_UPDATE   result=" + result+"---平仓部分 status="+status);
                    if (status == 2 || status == 6) {
                        IXOrderManage.getInstance().deleteOrder(order);
                    }
                    break;
            }
            // Blocks the calling thread for 500 ms after the store change and before the
            // broadcast. An interrupt only prints its trace, and execution continues to the
            // notice.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //通知UI更新
            Bundle bundle=new Bundle();
            // The parsed message travels under the key "proto_order_update", so receivers can read
            // result, order and comment from the bundle instead of querying IXOrderManage.
            bundle.putSerializable("proto_order_update",proto_order_update);
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ORDER_UPDATE, bundle);

        } catch ( Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the reply to an order add on the caller's thread. With RESULT_OK, status 1 stores
     * the order, waits 600 ms and broadcasts NOTICE_ORDER_ADD with the message, status 6 is only
     * logged, and any other status does nothing. With any other result, the order is deleted when
     * its status is 6, and the 600 ms wait and the broadcast always run. Example: a failed result
     * with status 2 skips the delete but still broadcasts.
     */
    public void parseCmdOrderAdd(final int cmd, final byte[] body) {
        try {
            final IxProtoOrder.proto_order_add proto_order_add = IxProtoOrder.proto_order_add.parseFrom(body);//解析PB
            int result = proto_order_add.getResult();
            IxItemOrder.item_order order = proto_order_add.getOrder();
            final int status = order.getStatus();
            final String comment = proto_order_add.getComment();
            // This stored account id appears only in the log line and plays no part in any
            // decision below.
            long AccoutId = SharedPreferencesUtils.getInstance().getAccountId();
            IXLog.d("-----jiexi 回复 cmd=" + cmd + "  cmd_order_add   状态码result=" + result+"---订单OrderId="+proto_order_add.getOrder().getId()+" 账户AccountId="+AccoutId+"  订单状态status="+status+"  异常信息comment="+comment);
            if (result==Constant.RESULT_OK){
                switch (status) {
                    case 1:
                        IXOrderManage.getInstance().addOrder(order);
                        try {
                            Thread.sleep(600);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("proto_order_add",proto_order_add);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ORDER_ADD, bundle);
                        break;
                    case 6:
                        IXLog.d("-----jiexi 回复 cmd=" + cmd + "  cmd_order_add   result=" + result+"---getOrder().getId()="+proto_order_add.getOrder().getId()+" AccountId="+AccoutId+"  status="+status);
                        break;
                }
            }else {
                // On a failed add, status 6 removes any copy of the order that IXOrderManage
                // already holds. Every other status leaves the store as it is before the notice
                // goes out.
                if (status == 6){
                    IXOrderManage.getInstance().deleteOrder(order);
                }
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The failure notice carries the full message under "proto_order_add", the same
                // key the success path uses, so receivers read result and comment from one place.
                Bundle bundle=new Bundle();
                bundle.putSerializable("proto_order_add",proto_order_add);
                IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ORDER_ADD, bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //新增持仓
    public void parseCmdPositionAdd(final int cmd, final byte[] body) {
        // The body is parsed on the caller's thread. Only a RESULT_OK message is queued for the
        // store, and a failed result ends here with a log line and no notice from this method.
        try {
            final IxProtoPosition.proto_position_add proto_position_add = IxProtoPosition.proto_position_add.parseFrom(body);//解析PB
            int result = proto_position_add.getResult();
            IXLog.d("chichang proto_position_add="+proto_position_add);
            IXLog.d("-----jiexi 回复 cmd=" + cmd + "  cmd_position_add   result=" + result + "---");
            if (result==Constant.RESULT_OK){
                final IxItemPosition.item_position position =  proto_position_add.getPosition();
                // addPosition runs on ixSerialExecutor with both the item and the whole message.
                // The 700 ms sleep after it keeps the serial thread busy, so the next queued
                // position or deal task starts at least 700 ms after this position was added.
                ixSerialExecutor.execute(new IXRunnable("CMD_POSITION_ADD") {
                    @Override
                    public void run() {
                        IXPositionManager.getInstance().addPosition(position, proto_position_add);
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (InvalidProtocolBufferException e) {
            if(IXLog.isDebuggable()){
                e.printStackTrace();
            }
        }
    }

    //成交
    public void parseCmdDealAdd(int cmd, byte[] body) {
        // Handles one new deal on the caller's thread. With RESULT_OK, a reason of 2 or 3 first
        // calls IxTips statTips(), then IXDealManage.addDeal stores the deal, and then the
        // caller's thread sleeps for 500 ms. A non-OK result is only logged. This method sends no
        // broadcast of its own.
        try {
            final IxProtoDeal.proto_deal_add proto_deal_add = IxProtoDeal.proto_deal_add.parseFrom(body);//解析PB
            int result = proto_deal_add.getResult();
            IxItemDeal.item_deal deal = proto_deal_add.getDeal();
            int status=deal.getStatus();
            int reason=deal.getReason();
            IXLog.d("-----jiexi 回复 cmd=" + cmd + "  cmd_deal_add   状态码result=" + result+"---  Deal状态status="+status+"  reason="+reason);
            if (result==Constant.RESULT_OK){
                IXLog.d("wydeal parseCmdDealAdd reason="+reason);
                if (reason==2||reason==3){
                    IxTips.getInstance().statTips();
                }
                IXDealManage.getInstance().addDeal(proto_deal_add.getDeal());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (InvalidProtocolBufferException e) {
            if(IXLog.isDebuggable()){
                e.printStackTrace();
            }
        }
    }


    //个人持仓更新
    public void parseCmdPositionList(final int cmd, final byte[] body) {
        // Parsed on the caller's thread. The hand-off to checkPositionList goes through
        // ixSerialExecutor, so it waits behind earlier position adds and updates. A page with no
        // positions is never queued, so checkPositionList does not see it. Total and offset are
        // logged here and reach the dispatcher inside the message.
        try{
            final IxProtoPosition.proto_position_list proto_position_list = IxProtoPosition.proto_position_list.parseFrom(body);
            IXLog.d("chichang proto_position_list="+proto_position_list);
            IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_POSITION_LIST "+proto_position_list.getTotal()+"_"+proto_position_list.getOffset());
            List<IxItemPosition.item_position> positionList = proto_position_list.getPositionList();
            if(positionList!=null&&positionList.size()>0){
                ixSerialExecutor.execute(new IXRunnable("CMD_POSITION_LIST") {
                    @Override
                    public void run() {
                        try {
                            IxCmdListDispatchManager.getInstance().checkPositionList(proto_position_list);//在线程中处理持仓单
                        } catch (Exception e) {
                            IXLog.d("handle positions 持仓处理异常"+e.getMessage());
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses and applies a deal list entirely on ixSerialExecutor, behind any queued position
     * work. A non-empty list goes to IXDealManage.addDeals. NOTICE_DEAL_UPDATE and
     * checkCmdDealList run even for an empty list. A parse failure skips all three steps and
     * prints in every build.
     */
    public void parseCmdDealList(final int cmd, final byte[] body) {
        ixSerialExecutor.execute(new IXRunnable("CMD_DEAL_LIST") {
            @Override
            public void run() {
                try {
                    IxProtoDeal.proto_deal_list proto_deal_list=IxProtoDeal.proto_deal_list.parseFrom(body);
                    List<IxItemDeal.item_deal> dealList = proto_deal_list.getDealList();
                    if (dealList!=null&&dealList.size()>0){
                        IXDealManage.getInstance().addDeals(dealList);
                    }
                    // The broadcast goes out before checkCmdDealList runs, so receivers are
                    // notified as soon as the deals are stored, ahead of the dispatch step.
                    IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_DEAL_UPDATE);
                    IxCmdListDispatchManager.getInstance().checkCmdDealList(proto_deal_list);

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取全局的产品所属品种信息
     */
    public void parseCmdSymbolSubAdd(final int cmd, final byte[]body){
        // Reads the body as a symbol_sub list, not as a single add message, and batch saves every
        // entry on the pool. Unlike parseCmdSymbolSubList, no checkCmdSymbolSubList call follows.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolSub.proto_symbol_sub_list proto_symbol_sub_list = IxProtoSymbolSub.proto_symbol_sub_list.parseFrom(body);
                    if(proto_symbol_sub_list!=null){
                        List<IxItemSymbolSub.item_symbol_sub> symbolSubList = proto_symbol_sub_list.getSymbolSubList();
                        IXDBSymbolSubMgr ixdbSymbolSubMgr = new IXDBSymbolSubMgr(IXApplication.getIntance());
                        ixdbSymbolSubMgr.saveBatchSymbolSub(symbolSubList);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 如用户使用次货币需更新
     */
    public void parseCmdSymbolSubList(final int cmd, final byte[]body){
        // Saves the symbol_sub list through saveBatchSymbolSub and only then passes the message to
        // checkCmdSymbolSubList. The full message is also logged before the save.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolSub.proto_symbol_sub_list proto_symbol_sub_list = IxProtoSymbolSub.proto_symbol_sub_list.parseFrom(body);
                    IXLog.d("zzzz "+" proto_symbol_sub_list="+proto_symbol_sub_list);
                    if(proto_symbol_sub_list!=null){
                        List<IxItemSymbolSub.item_symbol_sub> symbolSubList = proto_symbol_sub_list.getSymbolSubList();
                        IXDBSymbolSubMgr ixdbSymbolSubMgr = new IXDBSymbolSubMgr(IXApplication.getIntance());
                        ixdbSymbolSubMgr.saveBatchSymbolSub(symbolSubList);
                        IxCmdListDispatchManager.getInstance().checkCmdSymbolSubList(proto_symbol_sub_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pool handler that saves the hot-symbol list through saveBatchSymbolHot and then passes the
     * message to checkCmdSymbolHotList. The add, update and delete handlers further down change
     * single rows and have no dispatch step.
     */
    public void parseCmdSymbolHotList(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolHot.proto_symbol_hot_list proto_symbol_hot_list = IxProtoSymbolHot.proto_symbol_hot_list.parseFrom(body);
                    IXLog.d("wer3496zzzz "+" proto_symbol_hot_list="+proto_symbol_hot_list);
                    if(proto_symbol_hot_list!=null){
                        List<IxItemSymbolHot.item_symbol_hot> symbolHotList = proto_symbol_hot_list.getSymbolHotList();
                        IXDBSymbolHotMgr ixdbSymbolHotMgr = new IXDBSymbolHotMgr(IXApplication.getIntance());
                        ixdbSymbolHotMgr.saveBatchSymbolHot(symbolHotList);
                        IxCmdListDispatchManager.getInstance().checkCmdSymbolHotList(proto_symbol_hot_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Saves two lists from one message into the same account store, getAccountList first and
     * getAccountMt4LicList second, both through saveBatchAccount. checkCmdAccountListDispatch
     * receives the message only after both saves return.
     */
    public void parseCmdAccountList(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoAccount.proto_account_list proto_account_list = IxProtoAccount.proto_account_list.parseFrom(body);
                    IXLog.d("fxpp "+" proto_account_list="+proto_account_list);
                    if(proto_account_list!=null){
                        List<IxItemAccount.item_account> accountList = proto_account_list.getAccountList();
                        IXDBAccountMgr ixdbAccountMgr = new IXDBAccountMgr(IXApplication.getIntance());
                        ixdbAccountMgr.saveBatchAccount(accountList);
                        // The same saveBatchAccount call stores this second list, so an account
                        // that appears in both lists is passed through it twice, with the
                        // getAccountMt4LicList copy last.
                        List<IxItemAccount.item_account> accountMt4LicList = proto_account_list.getAccountMt4LicList();
                        ixdbAccountMgr.saveBatchAccount(accountMt4LicList);
                        IxCmdListDispatchManager.getInstance().checkCmdAccountListDispatch(proto_account_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 更新多语言
     */
    public void parseCmdLanguageList(final int cmd, final byte[]body){
        // Saves the language list with the list overload of saveLanguage, then hands the message
        // to checkCmdLanguageList. Single language changes are handled by parseLanguageAdd,
        // parseLanguageUpdate and parseLanguageDelete further down.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLanguage.proto_language_list proto_language_list = IxProtoLanguage.proto_language_list.parseFrom(body);
                    if(proto_language_list!=null){
                        List<IxItemLanguage.item_language> languageList = proto_language_list.getLanguageList();
                        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
                        ixdbLanguageMgr.saveLanguage(languageList);
                        IxCmdListDispatchManager.getInstance().checkCmdLanguageList(proto_language_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新商品保证金设定
     */
    public void parseCmdSymbolMarginSetList(final int cmd, final byte[]body){
        // Saves every symbol margin setting and then dispatches the list through
        // checkCmdSymbolMarginSetList. This list path does not call reloadMarginSet, while the
        // single add, update and delete handlers for margin settings do.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolMarginSet.proto_symbol_margin_set_list proto_symbol_margin_set_list = IxProtoSymbolMarginSet.proto_symbol_margin_set_list.parseFrom(body);
                    IXLog.d("proto_symbol_margin_set_list ="+proto_symbol_margin_set_list);
                    if(proto_symbol_margin_set_list!=null){
                        List<IxItemSymbolMarginSet.item_symbol_margin_set> symbolMarginSetList = proto_symbol_margin_set_list.getSymbolMarginSetList();
                        IXDBSymbolMarginSetMgr ixdbSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
                        ixdbSymbolMarginSetMgr.saveSymbolMarginSet(symbolMarginSetList);
                        IxCmdListDispatchManager.getInstance().checkCmdSymbolMarginSetList(proto_symbol_margin_set_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取用户组列表
     */
    public void parseCmdAccountGroupList(final int cmd, final byte[]body){
        // Stores the account group list with saveAccountGroup(List) and then calls
        // checkCmdAccountGroupListDispatch. No spread refresh runs here, although the single group
        // add, update and delete handlers call refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoAccountGroup.proto_account_group_list proto_account_group_list = IxProtoAccountGroup.proto_account_group_list.parseFrom(body);
                    if(proto_account_group_list!=null){
                        List<IxItemAccountGroup.item_account_group> accountGroupList = proto_account_group_list.getAccountGroupList();
                        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                        ixdbAccountGroupMgr.saveAccountGroup(accountGroupList);
                        IxCmdListDispatchManager.getInstance().checkCmdAccountGroupListDispatch(proto_account_group_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新交易时段类别保证金
     */
    public void parseCmdScheduleMarginList(final int cmd, final byte[]body) {
        // Saves the schedule margin list and passes the message to checkCmdScheduleMarginList, on
        // the pool. The single-item handlers below also notify and reload margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoScheduleMargin.proto_schedule_margin_list proto_schedule_margin_list = IxProtoScheduleMargin.proto_schedule_margin_list.parseFrom(body);
                    if (proto_schedule_margin_list != null) {
                        List<IxItemScheduleMargin.item_schedule_margin> scheduleMarginList = proto_schedule_margin_list.getScheduleMarginList();
                        IXDBScheduleMarginMgr ixdbScheduleMarginMgr = new IXDBScheduleMarginMgr(IXApplication.getIntance());
                        ixdbScheduleMarginMgr.saveScheduleMargin(scheduleMarginList);
                        IxCmdListDispatchManager.getInstance().checkCmdScheduleMarginList(proto_schedule_margin_list);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if (IXLog.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新增交易时段类别保证金
     */
    public void parseCmdScheduleMarginAdd(final int cmd, final byte[]body) {
        // Stores one schedule margin with the single-item saveScheduleMargin. It then broadcasts
        // NOTICE_SCHEDULE_MARGIN_ADD and calls reloadMarginSet, so the rebuild starts only after
        // the new value is written.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoScheduleMargin.proto_schedule_margin_add proto_schedule_margin_add = IxProtoScheduleMargin.proto_schedule_margin_add.parseFrom(body);
                    if (proto_schedule_margin_add != null) {
                        IxItemScheduleMargin.item_schedule_margin scheduleMargin = proto_schedule_margin_add.getScheduleMargin();
                        IXDBScheduleMarginMgr ixdbScheduleMarginMgr = new IXDBScheduleMarginMgr(IXApplication.getIntance());
                        ixdbScheduleMarginMgr.saveScheduleMargin(scheduleMargin);
                        IXUtils.notifyUI(IXApplication.getIntance(),IXNotification.NOTICE_SCHEDULE_MARGIN_ADD);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if (IXLog.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新交易时段类别保证金
     */
    public void parseCmdScheduleMarginUpdate(final int cmd, final byte[]body) {
        // Uses the same store call as add for a changed schedule margin, then sends
        // NOTICE_SCHEDULE_MARGIN_UPDATE and reloads margins on the pool thread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoScheduleMargin.proto_schedule_margin_update proto_schedule_margin_update = IxProtoScheduleMargin.proto_schedule_margin_update.parseFrom(body);
                    if (proto_schedule_margin_update != null) {
                        IxItemScheduleMargin.item_schedule_margin scheduleMargin = proto_schedule_margin_update.getScheduleMargin();
                        IXDBScheduleMarginMgr ixdbScheduleMarginMgr = new IXDBScheduleMarginMgr(IXApplication.getIntance());
                        ixdbScheduleMarginMgr.saveScheduleMargin(scheduleMargin);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_MARGIN_UPDATE);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if (IXLog.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除交易时段类别保证金
     */
    public void parseCmdScheduleMarginDelete(final int cmd, final byte[]body) {
        // Deletes one schedule margin by id, then broadcasts NOTICE_SCHEDULE_MARGIN_DEL and
        // reloads margins. The notice and reload run whatever the delete found.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoScheduleMargin.proto_schedule_margin_delete proto_schedule_margin_delete = IxProtoScheduleMargin.proto_schedule_margin_delete.parseFrom(body);
                    if (proto_schedule_margin_delete != null) {
                        long id = proto_schedule_margin_delete.getId();
                        IXDBScheduleMarginMgr ixdbScheduleMarginMgr = new IXDBScheduleMarginMgr(IXApplication.getIntance());
                        ixdbScheduleMarginMgr.deleteScheduleMargin(id);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_SCHEDULE_MARGIN_DEL);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if (IXLog.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新节假日类别保证金设定
     */
    public void parseCmdHolidayMarginList(final int cmd, final byte[]body){
        // Saves the holiday margin list and then dispatches it through checkCmdHolidayMarginList.
        // No margin reload happens on this list path.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoHolidayMargin.proto_holiday_margin_list proto_holiday_margin_list = IxProtoHolidayMargin.proto_holiday_margin_list.parseFrom(body);
                    if(proto_holiday_margin_list!=null){
                        List<IxItemHolidayMargin.item_holiday_margin> holidayMarginList = proto_holiday_margin_list.getHolidayMarginList();
                        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
                        ixdbHolidayMarginMgr.saveHolidayMargin(holidayMarginList);
                        IxCmdListDispatchManager.getInstance().checkCmdHolidayMarginList(proto_holiday_margin_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新增节假日类别保证金
     */
    public void parseCmdHolidayMarginAdd(final int cmd, final byte[]body){
        // Stores one holiday margin and calls reloadMarginSet. Unlike the schedule margin
        // handlers, the holiday margin add, update and delete paths send no UI notice.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoHolidayMargin.proto_holiday_margin_add proto_holiday_margin_add = IxProtoHolidayMargin.proto_holiday_margin_add.parseFrom(body);
                    if(proto_holiday_margin_add!=null){
                        IxItemHolidayMargin.item_holiday_margin holidayMargin = proto_holiday_margin_add.getHolidayMargin();
                        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
                        ixdbHolidayMarginMgr.saveHolidayMargin(holidayMargin);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 更新节假日类别保证金
     */
    public void parseCmdHolidayMarginUpdate(final int cmd, final byte[]body){
        // Saves the changed holiday margin through the same saveHolidayMargin call as add, then
        // reloads margins. No broadcast is sent.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoHolidayMargin.proto_holiday_margin_update proto_holiday_margin_update = IxProtoHolidayMargin.proto_holiday_margin_update.parseFrom(body);
                    if(proto_holiday_margin_update!=null){
                        IxItemHolidayMargin.item_holiday_margin holidayMargin = proto_holiday_margin_update.getHolidayMargin();
                        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
                        ixdbHolidayMarginMgr.saveHolidayMargin(holidayMargin);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除节假日类别保证金
     */
    public void parseCmdHolidayMarginDelete(final int cmd, final byte[]body){
        // Deletes the holiday margin whose id the message carries and then reloads margins. There
        // is no notice.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHolidayMargin.proto_holiday_margin_delete proto_holiday_margin_delete = IxProtoHolidayMargin.proto_holiday_margin_delete.parseFrom(body);
                    if(proto_holiday_margin_delete!=null){
                        long id = proto_holiday_margin_delete.getId();
                        IXDBHolidayMarginMgr ixdbHolidayMarginMgr = new IXDBHolidayMarginMgr(IXApplication.getIntance());
                        ixdbHolidayMarginMgr.deleteHolidayMargin(id);
                        IXPositionManager.getInstance().reloadMarginSet();

                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 更新品种标签对应
     */
    public void parseCmdSymbolLabelList(final int cmd, final byte[]body){
        // Saves the symbol label list and dispatches it with checkCmdSymbolLableList, on the pool.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolLabel.proto_symbol_label_list proto_symbol_label_list = IxProtoSymbolLabel.proto_symbol_label_list.parseFrom(body);
                    if(proto_symbol_label_list!=null){
                        List<IxItemSymbolLabel.item_symbol_label> symbolLabelList = proto_symbol_label_list.getSymbolLabelList();
                        IXDBSymbolLabelMgr ixdbSymbolLabelMgr = new IXDBSymbolLabelMgr(IXApplication.getIntance());
                        ixdbSymbolLabelMgr.saveSymbolLabel(symbolLabelList);
                        IxCmdListDispatchManager.getInstance().checkCmdSymbolLableList(proto_symbol_label_list);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     新增品种标签对应
     */
    public void parseCmdSymbolLabelAdd(final int cmd, final byte[]body){
        // Stores one symbol label. The label add, update and delete paths touch only the database,
        // with no notice, dispatch or refresh.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolLabel.proto_symbol_label_add proto_symbol_label_add = IxProtoSymbolLabel.proto_symbol_label_add.parseFrom(body);
                    if(proto_symbol_label_add!=null){
                        IxItemSymbolLabel.item_symbol_label symbolLabel = proto_symbol_label_add.getSymbolLabel();
                        IXDBSymbolLabelMgr ixdbSymbolLabelMgr = new IXDBSymbolLabelMgr(IXApplication.getIntance());
                        ixdbSymbolLabelMgr.saveSymbolLabel(symbolLabel);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改品种标签对照
     */
    public void parseCmdSymbolLabelUpdate(final int cmd, final byte[]body){
        // Saves the changed label with the same saveSymbolLabel call that add uses.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolLabel.proto_symbol_label_update proto_symbol_label_update = IxProtoSymbolLabel.proto_symbol_label_update.parseFrom(body);
                    if(proto_symbol_label_update!=null){
                        IxItemSymbolLabel.item_symbol_label symbolLabel = proto_symbol_label_update.getSymbolLabel();
                        IXDBSymbolLabelMgr ixdbSymbolLabelMgr = new IXDBSymbolLabelMgr(IXApplication.getIntance());
                        ixdbSymbolLabelMgr.saveSymbolLabel(symbolLabel);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除品种标签对照
     */
    public void parseCmdSymbolLabelDelete(final int cmd, final byte[]body){
        // Removes the label row whose id the message carries.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolLabel.proto_symbol_label_delete proto_symbol_label_delete = IxProtoSymbolLabel.proto_symbol_label_delete.parseFrom(body);
                    if(proto_symbol_label_delete!=null){
                        long id = proto_symbol_label_delete.getId();
                        IXDBSymbolLabelMgr ixdbSymbolLabelMgr = new IXDBSymbolLabelMgr(IXApplication.getIntance());
                        ixdbSymbolLabelMgr.deleteSymbolLabel(id);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改账户信息
     */
    public void parseCmdAccountUpdate(final int cmd, final byte[]body){
        // Pool handler for an account change. Only RESULT_OK saves the account and sends two
        // notices, NOTICE_ACCOUNT_UPDATE first and NOTICE_GAINS_UPDATE second. A different result
        // leaves the stored account unchanged and sends nothing.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoAccount.proto_account_update proto_account_update = IxProtoAccount.proto_account_update.parseFrom(body);//解析PB
                    int result = proto_account_update.getResult();
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  CMD_ACCOUNT_UPDATE   result=" + result + "---");
                    if(result==Constant.RESULT_OK){
                        IxItemAccount.item_account account = proto_account_update.getAccount();
                        IXDBAccountMgr ixdbAccountMgr = new IXDBAccountMgr(IXApplication.getIntance());
                        ixdbAccountMgr.saveAccountInfo(account);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ACCOUNT_UPDATE);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GAINS_UPDATE);//更新收益显示
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取个人持仓更新
     */
    public void parseCmdPositionUpdate(final int cmd, final byte[]body){
        // Position updates queue onto ixSerialExecutor like position adds and position lists, so
        // a close never runs before the add of its position.
        ixSerialExecutor.execute(new IXRunnable("CMD_POSITION_UPDATE") {
            @Override
            public void run() {
                try{
                    // Parsing happens inside the serial task, so a malformed body shows up only
                    // when this task reaches the front of ixSerialExecutor.
                    final IxProtoPosition.proto_position_update proto_position_update = IxProtoPosition.proto_position_update.parseFrom(body);//解析PB
                    IXLog.d("chichang proto_position_update="+proto_position_update);
                    int result = proto_position_update.getResult();
                    IxItemPosition.item_position position = proto_position_update.getPosition();
                    // getStatus() returns the enum, and getNumber() converts it to the int that
                    // the *_VALUE constants in the switch compare against.
                    int status=position.getStatus().getNumber();
                    IXLog.d("-----jiexi 回复 cmd=" + cmd + "  NOTICE_POSITION_UPDATE   result=" + result+"---status="+status);
                    // A non-OK result changes nothing and skips the sleep and the notice. The
                    // serial executor moves straight on to its next task.
                    if(result==Constant.RESULT_OK){
                        // STATUS_OPENING only logs, STATUS_OPENED updates the stored position and
                        // STATUS_CLOSED deletes it. Any other status falls through with no store
                        // change, but with RESULT_OK the sleep and the notice below still run.
                        switch (status){
                            case IxItemPosition.item_position.estatus.STATUS_OPENING_VALUE:
                                IXLog.d("-----jiexi 回复 cmd=" + cmd + "  NOTICE_POSITION_UPDATE   result=" + result+"---STATUS_OPENING_VALUE");
                                break;
                            case IxItemPosition.item_position.estatus.STATUS_OPENED_VALUE:
                                IXLog.d("-----jiexi 回复 cmd=" + cmd + "  NOTICE_POSITION_UPDATE   result=" + result+"---部分 STATUS_OPENED_VALUE");
                                //修改持仓信息
                                IXPositionManager.getInstance().updatePosition(position);
                                break;
                            case IxItemPosition.item_position.estatus.STATUS_CLOSED_VALUE://全部平仓状态  status=2
                                IXLog.d("-----jiexi 回复 cmd=" + cmd + "  NOTICE_POSITION_UPDATE   result=" + result+"---全部平仓 STATUS_CLOSED_VALUE");
                                IXPositionManager.getInstance().deletePosition(position);
                                break;
                        }
                        // The 700 ms pause holds ixSerialExecutor after the store change and before
                        // the broadcast. Receivers hear about the update at least 700 ms after
                        // IXPositionManager changed.
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Receivers get the position id as a long under "positionId" and the full
                        // message under "POSITION_UPDATE". For a closed position, deletePosition
                        // has already been called when they read it.
                        Bundle bundle=new Bundle();
                        bundle.putLong("positionId",position.getId());
                        bundle.putSerializable("POSITION_UPDATE",proto_position_update);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_POSITION_UPDATE,bundle);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 同步全局的组别品种的分类的产品列表
     * 包含不同组别的点差、手续费、占用保证金等基本信息
     */
    public void parseCmdAccountGroupSymbolCataList(final int cmd, final byte[]body){
        // Saves every account-group symbol category in one batch, logs the message and then passes
        // it to checkCmdAccountGroupSymbolCataList. The list path runs neither refreshAuthorTable
        // nor refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_list proto_account_group_symbol_cata_list = IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_list.parseFrom(body);
                    List<IxItemAccountGroupSymbolCata.item_account_group_symbol_cata> accountGroupSymbolCataList = proto_account_group_symbol_cata_list.getAccountGroupSymbolCataList();
                    //批量处理
                    IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(IXApplication.getIntance());
                    ixdbAccountGroupSymbolCataMgr.saveAccountGroupSymbolCata(accountGroupSymbolCataList);
                    IXLog.d(" fxpp proto_account_group_symbol_cata_list="+proto_account_group_symbol_cata_list);
                    IxCmdListDispatchManager.getInstance().checkCmdAccountGroupSymbolCataList(proto_account_group_symbol_cata_list);
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }




    /**
     * 新增品种产品的变更
     */
    public void parseCmdAccountGroupSymbolCataAdd(final int cmd, final byte[]body) {
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Saves one account-group symbol category and then runs two rebuilds in order:
                    // refreshAuthorTable, then refreshSpread. Both run on the same pool thread
                    // after the save returns. The string arguments only label the call site.
                    final IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_add proto_account_group_symbol_cata_add =
                            IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_add.parseFrom(body);
                    if(proto_account_group_symbol_cata_add!=null){
                        IxItemAccountGroupSymbolCata.item_account_group_symbol_cata accountGroupSymbolCata = proto_account_group_symbol_cata_add.getAccountGroupSymbolCata();
                        IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(IXApplication.getIntance());
                        ixdbAccountGroupSymbolCataMgr.saveAccountGroupSymbolCata(accountGroupSymbolCata);
                        //权限表出现需要更新的时候
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 权限表增加元素的时候");
                        //发设置点差的循环广播
                        IXSpreadManager.getInstance().refreshSpread("新增item_account_group_symbol_cata");
                    }

                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 修改品种产品的变更
     */
    public void parseCmdAccountGroupSymbolCataUpdate(final int cmd, final byte[]body) {
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the same save call as add for a changed entry, followed by the same two
                    // rebuilds in the same order.
                    final IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_update proto_account_group_symbol_cata_update =
                            IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_update.parseFrom(body);
                    if(proto_account_group_symbol_cata_update!=null){
                        IxItemAccountGroupSymbolCata.item_account_group_symbol_cata accountGroupSymbolCata = proto_account_group_symbol_cata_update.getAccountGroupSymbolCata();
                        IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(IXApplication.getIntance());
                        ixdbAccountGroupSymbolCataMgr.saveAccountGroupSymbolCata(accountGroupSymbolCata);
                        //权限表出现需要更新的时候
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 权限表更新元素的时候");
                        //发设置点差的循环广播
                        IXSpreadManager.getInstance().refreshSpread("修改item_account_group_symbol_cata");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除品种产品的变更
     */
    public void parseCmdAccountGroupSymbolCataDelete(final int cmd, final byte[]body) {
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes by id and then runs refreshAuthorTable and refreshSpread, so both
                    // rebuilds start after the row is gone.
                    IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_delete proto_account_group_symbol_cata_delete =
                            IxProtoAccountGroupSymbolCata.proto_account_group_symbol_cata_delete.parseFrom(body);
                    if(proto_account_group_symbol_cata_delete!=null){
                        long id = proto_account_group_symbol_cata_delete.getId();
                        IXDBAccountGroupSymbolCataMgr ixdbAccountGroupSymbolCataMgr = new IXDBAccountGroupSymbolCataMgr(IXApplication.getIntance());
                        ixdbAccountGroupSymbolCataMgr.deleteAccountGroupSymbolCata(id);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 权限表更新元素的时候");
                        //发设置点差的循环广播
                        IXSpreadManager.getInstance().refreshSpread("删除 item_account_group_symbol_cata");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 修改货币交易信息
     */
    public void parseCmdSymbolUpdate(final int cmd, final byte[]body) {
        // After the symbol is saved, three rebuilds run in order: refreshAuthorTable,
        // refreshSymbolsToSymbols and reloadMarginSet. parseSymbolAdd runs only the first of
        // these, and parseSymbolDelete runs the first and the last.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbol.proto_symbol_update proto_symbol_update = IxProtoSymbol.proto_symbol_update.parseFrom(body);
                    if(proto_symbol_update!=null){
                        IxItemSymbol.item_symbol symbol = proto_symbol_update.getSymbol();
                        IXDBSymbolMgr ixdbSymbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
                        ixdbSymbolMgr.saveSymbol(symbol);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品表修改元素的时候");
                        IXPositionManager.getInstance().refreshSymbolsToSymbols();
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 更新全局节假日
     */
    public void parseCmdHolidayUpdate(final int cmd, final byte[]body) {
        // Saves the changed holiday, broadcasts NOTICE_HOLIDAY_UPDATE and then reloads margins,
        // all on one pool thread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHoliday.proto_holiday_update proto_holiday_update = IxProtoHoliday.proto_holiday_update.parseFrom(body);
                    if(proto_holiday_update!=null){
                        IxItemHoliday.item_holiday holiday = proto_holiday_update.getHoliday();
                        IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(IXApplication.getIntance());
                        ixdbHolidayMgr.saveHoliday(holiday);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_UPDATE);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除全局节假日
     */
    public void parseHolidayDelete(final int cmd, final byte[]body) {
        // Holiday deletes pass the whole item_holiday to deleteHoliday, not just an id as most
        // other delete handlers here do. The notice and margin reload follow.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHoliday.proto_holiday_delete proto_holiday_delete = IxProtoHoliday.proto_holiday_delete.parseFrom(body);
                    if(proto_holiday_delete!=null){
                        IxItemHoliday.item_holiday holiday = proto_holiday_delete.getHoliday();
                        IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(IXApplication.getIntance());
                        ixdbHolidayMgr.deleteHoliday(holiday);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_DEL);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     增加新的全局节假日
     */
    public void parseHolidayAdd(final int cmd, final byte[]body) {
        // Stores the new holiday with the same saveHoliday call as update, then sends
        // NOTICE_HOLIDAY_ADD and reloads margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHoliday.proto_holiday_add proto_holiday_add = IxProtoHoliday.proto_holiday_add.parseFrom(body);
                    if(proto_holiday_add!=null){
                        IxItemHoliday.item_holiday holiday = proto_holiday_add.getHoliday();
                        IXDBHolidayMgr ixdbHolidayMgr = new IXDBHolidayMgr(IXApplication.getIntance());
                        ixdbHolidayMgr.saveHoliday(holiday);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_ADD);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改品种分类信息
     */
    public void parseSymbolCataUpdate(final int cmd, final byte[]body) {
        // Saves the changed symbol category and refreshes the author table. There is no notice and
        // no margin reload on this path.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolCata.proto_symbol_cata_update proto_symbol_cata_update = IxProtoSymbolCata.proto_symbol_cata_update.parseFrom(body);
                    if(proto_symbol_cata_update!=null){
                        IxItemSymbolCata.item_symbol_cata symbolcata = proto_symbol_cata_update.getSymbolcata();
                        IXDBSymbolCataMgr ixdbSymbolCataMgr = new IXDBSymbolCataMgr(IXApplication.getIntance());
                        ixdbSymbolCataMgr.saveSymbolCatas(symbolcata);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品类型表更新元素的时候");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除品种分类
     */
    public void parseSymbolCataDelete(final int cmd, final byte[]body){
        // Removes the symbol category by id and then refreshes the author table.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolCata.proto_symbol_cata_delete proto_symbol_cata_delete = IxProtoSymbolCata.proto_symbol_cata_delete.parseFrom(body);
                    if(proto_symbol_cata_delete!=null){
                        long id = proto_symbol_cata_delete.getId();
                        IXDBSymbolCataMgr ixdbSymbolCataMgr = new IXDBSymbolCataMgr(IXApplication.getIntance());
                        ixdbSymbolCataMgr.deleteSymbolCatas(id);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品表新增元素的时候");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加品种分类
     */
    public void parseSymbolCataAdd(final int cmd, final byte[]body) {
        // Stores the new symbol category and refreshes the author table, the same two steps as
        // update.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolCata.proto_symbol_cata_add proto_symbol_cata_add = IxProtoSymbolCata.proto_symbol_cata_add.parseFrom(body);
                    if(proto_symbol_cata_add!=null){
                        IxItemSymbolCata.item_symbol_cata symbolcata = proto_symbol_cata_add.getSymbolcata();
                        IXDBSymbolCataMgr ixdbSymbolCataMgr = new IXDBSymbolCataMgr(IXApplication.getIntance());
                        ixdbSymbolCataMgr.saveSymbolCatas(symbolcata);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品类型表新增元素的时候");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加新的多语言数据
     */
    public void parseLanguageAdd(final int cmd, final byte[]body) {
        // Stores one language entry through the single-item saveLanguage. No dispatch or notice
        // follows.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLanguage.proto_language_add proto_language_add = IxProtoLanguage.proto_language_add.parseFrom(body);
                    if(proto_language_add!=null){
                        IxItemLanguage.item_language language = proto_language_add.getLanguage();
                        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
                        ixdbLanguageMgr.saveLanguage(language);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Saves a changed language entry with the same single-item saveLanguage call as add, on the
     * shared pool, and sends no notice.
     */
    public void parseLanguageUpdate(final int cmd, final byte[]body) {
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLanguage.proto_language_update proto_language_update = IxProtoLanguage.proto_language_update.parseFrom(body);
                    if(proto_language_update!=null){
                        IxItemLanguage.item_language language = proto_language_update.getLanguage();
                        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
                        ixdbLanguageMgr.saveLanguage(language);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Deletes one language entry by the id in the message, on the shared pool, and sends no
     * notice.
     */
    public void parseLanguageDelete(final int cmd, final byte[]body) {
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLanguage.proto_language_delete proto_language_delete = IxProtoLanguage.proto_language_delete.parseFrom(body);
                    if(proto_language_delete!=null){
                        long id = proto_language_delete.getId();
                        IXDBLanguageMgr ixdbLanguageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
                        ixdbLanguageMgr.deleteLanguage(id);
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 新增节假日类别
     */
    public void parseHolidayCataAdd(final int cmd, final byte[]body) {
        // Stores one holiday category, broadcasts NOTICE_HOLIDAY_CATA_ADD and then reloads
        // margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHolidayCata.proto_holiday_cata_add proto_holiday_cata_add = IxProtoHolidayCata.proto_holiday_cata_add.parseFrom(body);
                    if(proto_holiday_cata_add!=null){
                        IxItemHolidayCata.item_holiday_cata holidayCata = proto_holiday_cata_add.getHolidayCata();
                        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(IXApplication.getIntance());
                        ixdbHolidayCataMgr.saveHolidayCatas(holidayCata);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_CATA_ADD);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /***
     * 修改节假日类别
     */
    public void parseHolidayCataUpdate( final int cmd,  final byte[] body){
        // Saves the changed holiday category with the add call, then sends
        // NOTICE_HOLIDAY_CATA_UPDATE and reloads margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHolidayCata.proto_holiday_cata_update proto_holiday_cata_update = IxProtoHolidayCata.proto_holiday_cata_update.parseFrom(body);
                    if(proto_holiday_cata_update!=null){
                        IxItemHolidayCata.item_holiday_cata holidayCata = proto_holiday_cata_update.getHolidayCata();
                        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(IXApplication.getIntance());
                        ixdbHolidayCataMgr.saveHolidayCatas(holidayCata);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_CATA_UPDATE);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 删除节假日类别
     */
    public void parseHolidayCataDelete(final int cmd,  final byte[] body){
        // Deletes the holiday category by id, then sends NOTICE_HOLIDAY_CATA_DEL and reloads
        // margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoHolidayCata.proto_holiday_cata_delete proto_holiday_cata_delete = IxProtoHolidayCata.proto_holiday_cata_delete.parseFrom(body);
                    if(proto_holiday_cata_delete!=null){
                        long id = proto_holiday_cata_delete.getId();
                        IXDBHolidayCataMgr ixdbHolidayCataMgr = new IXDBHolidayCataMgr(IXApplication.getIntance());
                        ixdbHolidayCataMgr.deleteHolidayCatas(id);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_HOLIDAY_CATA_DEL);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     添加新的组别
     */
    public void parseAccountGroupAdd(final int cmd, final byte[]body){
        // Stores the new account group and then recalculates spreads through refreshSpread. No UI
        // notice is sent on this path.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoAccountGroup.proto_account_group_add proto_account_group_add = IxProtoAccountGroup.proto_account_group_add.parseFrom(body);
                    if(proto_account_group_add!=null){
                        IxItemAccountGroup.item_account_group accountGroup = proto_account_group_add.getAccountGroup();
                        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                        ixdbAccountGroupMgr.saveAccountGroup(accountGroup);
                        IXSpreadManager.getInstance().refreshSpread("AccountGroupAdd");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /***
     修改组别信息
     */
    public void parseAccountGroupUpdate(final int cmd, final byte[] body){
        // Saves the changed group, broadcasts NOTICE_ACCOUNT_GROUP_ADD and then calls
        // refreshSpread, so the broadcast goes out before the spread recalculation starts.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoAccountGroup.proto_account_group_update proto_account_group_update = IxProtoAccountGroup.proto_account_group_update.parseFrom(body);
                    if(proto_account_group_update!=null){
                        IxItemAccountGroup.item_account_group accountGroup = proto_account_group_update.getAccountGroup();
                        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                        ixdbAccountGroupMgr.saveAccountGroup(accountGroup);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ACCOUNT_GROUP_ADD);
                        IXSpreadManager.getInstance().refreshSpread("AccountGroupUpdate");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });



    }

    /**
     * 删除组别信息
     */
    public void parseAccountGroupDelete(final int cmd, final byte[]body){
        // Removes the account group by id and then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoAccountGroup.proto_account_group_delete proto_account_group_delete = IxProtoAccountGroup.proto_account_group_delete.parseFrom(body);
                    if(proto_account_group_delete!=null){
                        long id = proto_account_group_delete.getId();
                        IXDBAccountGroupMgr ixdbAccountGroupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
                        ixdbAccountGroupMgr.deleteAccountGroup(id);
                        IXSpreadManager.getInstance().refreshSpread("AccountGroupDelete");
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Logs the parsed message and stores one hot symbol through saveSymbolHot. No
     * checkCmdSymbolHotList step and no notice follow.
     */
    public void parseSymbolHotAdd(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolHot.proto_symbol_hot_add proto_symbol_hot_add = IxProtoSymbolHot.proto_symbol_hot_add.parseFrom(body);
                    if(proto_symbol_hot_add!=null){
                        IXLog.d("wer3496zzzz "+" proto_symbol_hot_add="+proto_symbol_hot_add);
                        IxItemSymbolHot.item_symbol_hot symbolHot = proto_symbol_hot_add.getSymbolHot();
                        IXDBSymbolHotMgr ixdbSymbolHotMgr = new IXDBSymbolHotMgr(IXApplication.getIntance());
                        ixdbSymbolHotMgr.saveSymbolHot(symbolHot);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Saves a changed hot symbol with the same saveSymbolHot call that add uses.
     */
    public void parseSymbolHotUpdate(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolHot.proto_symbol_hot_update proto_symbol_hot_update = IxProtoSymbolHot.proto_symbol_hot_update.parseFrom(body);
                    if(proto_symbol_hot_update!=null){
                        IXLog.d("wer3496zzzz "+" proto_symbol_hot_update="+proto_symbol_hot_update);
                        IxItemSymbolHot.item_symbol_hot symbolHot = proto_symbol_hot_update.getSymbolHot();
                        IXDBSymbolHotMgr ixdbSymbolHotMgr = new IXDBSymbolHotMgr(IXApplication.getIntance());
                        ixdbSymbolHotMgr.saveSymbolHot(symbolHot);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes one hot symbol by the id in the message, after logging the message.
     */
    public void parseSymbolHotDelete(final int cmd, final byte[]body){
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbolHot.proto_symbol_hot_delete proto_symbol_hot_delete = IxProtoSymbolHot.proto_symbol_hot_delete.parseFrom(body);
                    if(proto_symbol_hot_delete!=null){
                        IXLog.d("wer3496zzzz "+" proto_symbol_hot_delete="+proto_symbol_hot_delete);
                        long id = proto_symbol_hot_delete.getId();
                        IXDBSymbolHotMgr ixdbSymbolHotMgr = new IXDBSymbolHotMgr(IXApplication.getIntance());
                        ixdbSymbolHotMgr.deleteSymbolHot(id);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加货币
     */
    public void parseSymbolAdd(final int cmd, final byte[]body){
        // Saves the new symbol and refreshes the author table. Positions and margins are not
        // reloaded on this path.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoSymbol.proto_symbol_add proto_symbol_add = IxProtoSymbol.proto_symbol_add.parseFrom(body);
                    if(proto_symbol_add!=null){
                        IxItemSymbol.item_symbol symbol = proto_symbol_add.getSymbol();
                        IXDBSymbolMgr ixdbSymbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
                        ixdbSymbolMgr.saveSymbol(symbol);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品表新增元素的时候");
                    }

                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除货币
     */
    public void parseSymbolDelete(final int cmd, final byte[]body){
        // Deletes the symbol by id through delteSymbol, then refreshes the author table and
        // reloads margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbol.proto_symbol_delete proto_symbol_delete = IxProtoSymbol.proto_symbol_delete.parseFrom(body);
                    if(proto_symbol_delete!=null){
                        long id = proto_symbol_delete.getId();
                        IXDBSymbolMgr ixdbSymbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
                        ixdbSymbolMgr.delteSymbol(id);
                        IXAuthorManager.getInstance().refreshAuthorTable("ffxpp 产品表新增元素的时候");
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新增商品保证金设定
     */
    public void parseSymbolMarginSetAdd(final int cmd, final byte[]body){
        // Stores one symbol margin setting, broadcasts NOTICE_MARGIN_SET_ADD and then rebuilds
        // position margins with reloadMarginSet.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolMarginSet.proto_symbol_margin_set_add proto_symbol_margin_set_add = IxProtoSymbolMarginSet.proto_symbol_margin_set_add.parseFrom(body);
                    if(proto_symbol_margin_set_add!=null){
                        IxItemSymbolMarginSet.item_symbol_margin_set symbolMarginSet = proto_symbol_margin_set_add.getSymbolMarginSet();
                        IXDBSymbolMarginSetMgr ixdbSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
                        ixdbSymbolMarginSetMgr.saveSymbolMarginSet(symbolMarginSet);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_MARGIN_SET_ADD);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 修改商品保证金设定
     */
    public void parseSymbolMarginSetUpdate(final int cmd, final byte[] body){
        // Saves the changed margin setting with the add call, sends NOTICE_MARGIN_SET_UPDATE and
        // reloads margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolMarginSet.proto_symbol_margin_set_update proto_symbol_margin_set_update = IxProtoSymbolMarginSet.proto_symbol_margin_set_update.parseFrom(body);
                    if(proto_symbol_margin_set_update!=null){
                        IxItemSymbolMarginSet.item_symbol_margin_set symbolMarginSet = proto_symbol_margin_set_update.getSymbolMarginSet();
                        IXDBSymbolMarginSetMgr ixdbSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
                        ixdbSymbolMarginSetMgr.saveSymbolMarginSet(symbolMarginSet);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_MARGIN_SET_UPDATE);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 删除商品保证金设定
     */
    public void parseSymbolMarginSetDelete(final int cmd, final byte[] body){
        // Deletes the margin setting by id, sends NOTICE_MARGIN_SET_DEL and reloads margins.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoSymbolMarginSet.proto_symbol_margin_set_delete proto_symbol_margin_set_delete = IxProtoSymbolMarginSet.proto_symbol_margin_set_delete.parseFrom(body);
                    if(proto_symbol_margin_set_delete!=null){
                        long id = proto_symbol_margin_set_delete.getId();
                        IXDBSymbolMarginSetMgr ixdbSymbolMarginSetMgr = new IXDBSymbolMarginSetMgr(IXApplication.getIntance());
                        ixdbSymbolMarginSetMgr.deleteSymbolMarginSet(id);
                        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_MARGIN_SET_DEL);
                        IXPositionManager.getInstance().reloadMarginSet();
                    }
                } catch (InvalidProtocolBufferException e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 管理员或业务员获取全部的有效用户行情延时列表
     */
    public void parseQuoteDelayList(final int cmd, final byte[] body){
        // Pool handler for the full quote-delay list. Parse failures print only in debuggable
        // builds.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoQuoteDelay.proto_quote_delay_list proto_quote_delay_list = IxProtoQuoteDelay.proto_quote_delay_list.parseFrom(body);
                    if(proto_quote_delay_list!=null){
                        List<IxItemQuoteDelay.item_quote_delay> quoteDelayList = proto_quote_delay_list.getQuoteDelayList();
                        IXDBQuoteDelayMgr ixdbQuoteDelayMgr = new IXDBQuoteDelayMgr(IXApplication.getIntance());
                        // The quote delay list is saved, then passed to checkCmdQuoteDelayList.
                        ixdbQuoteDelayMgr.saveQuoteDelay(quoteDelayList);
                        IxCmdListDispatchManager.getInstance().checkCmdQuoteDelayList(proto_quote_delay_list);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新增行情延时
     */
    public void parseQuoteDelayAdd(final int cmd, final byte[] body){
        // Stores one quote-delay entry through the single-item saveQuoteDelay. No notice follows.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoQuoteDelay.proto_quote_delay_add proto_quote_delay_add = IxProtoQuoteDelay.proto_quote_delay_add.parseFrom(body);
                    if(proto_quote_delay_add!=null){
                        IxItemQuoteDelay.item_quote_delay quoteDelay = proto_quote_delay_add.getQuoteDelay();
                        IXDBQuoteDelayMgr ixdbQuoteDelayMgr = new IXDBQuoteDelayMgr(IXApplication.getIntance());
                        ixdbQuoteDelayMgr.saveQuoteDelay(quoteDelay);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 更新行情延时
     */
    public void parseQuoteDelayUpdate(final int cmd, final byte[] body){
        // Saves a changed quote-delay entry with the same call as add.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoQuoteDelay.proto_quote_delay_update proto_quote_delay_update = IxProtoQuoteDelay.proto_quote_delay_update.parseFrom(body);
                    if(proto_quote_delay_update!=null){
                        IxItemQuoteDelay.item_quote_delay quoteDelay = proto_quote_delay_update.getQuoteDelay();
                        IXDBQuoteDelayMgr ixdbQuoteDelayMgr = new IXDBQuoteDelayMgr(IXApplication.getIntance());
                        ixdbQuoteDelayMgr.saveQuoteDelay(quoteDelay);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除行情延时
     */
    public void parseQuoteDelayDelete(final int cmd, final byte[] body){
        // Quote delays are deleted by the pair of user id and record id, both read from the
        // message and passed to deleteQuoteDelay as (userid, id).
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoQuoteDelay.proto_quote_delay_delete proto_quote_delay_delete = IxProtoQuoteDelay.proto_quote_delay_delete.parseFrom(body);
                    if(proto_quote_delay_delete!=null){
                        long id = proto_quote_delay_delete.getId();
                        long userid = proto_quote_delay_delete.getUserid();
                        IXDBQuoteDelayMgr ixdbQuoteDelayMgr = new IXDBQuoteDelayMgr(IXApplication.getIntance());
                        ixdbQuoteDelayMgr.deleteQuoteDelay(userid,id);
                    }
                }catch (InvalidProtocolBufferException e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 解析被踢回应
     */
    public void parseUserKickOut(final int cmd, final byte[] body){
        // Parses the kick-out message on the pool and runs tickoutLogic on the same pool thread.
        // Any exception from either step, not only a parse failure, is caught and printed in
        // debuggable builds.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoUser.proto_user_kickout proto_user_kickout = IxProtoUser.proto_user_kickout.parseFrom(body);
                    if(proto_user_kickout!=null){
                        tickoutLogic(proto_user_kickout);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 校验是否需要被踢出
     */
    private void tickoutLogic(IxProtoUser.proto_user_kickout proto_user_kickout){
        // Picks one of three paths by getKickoutType(). Each path clears the app cache, destroys
        // the TCP connection and, if an activity is in front, shows a non-cancelable dialog whose
        // button leads to IxLoginActivity. Only type 0 first checks the user type and the account
        // id.
        if (proto_user_kickout != null) {
            int type = proto_user_kickout.getType();
            long accountId = proto_user_kickout.getAccountid();
            // Compared with the message's account id only when kickoutType is 0. Types 1 and 2 act
            // without this check.
            long currAccountid = SharedPreferencesUtils.getInstance().getAccountId();
            int tickoutType = proto_user_kickout.getKickoutType();
            IXLog.d("ixtick proto_user_kickout="+proto_user_kickout);
            //被踢出的原因：0->踢出账号  1->修改密码  2->同户有其他人登陆
            //type 用户类型: 7->APP终端
            if(tickoutType==0){//账号踢出
                // Both conditions must hold: the user type is 7, and the account named in the
                // message equals the one stored locally. Example: type 7 naming account 1001 while
                // 1002 is stored only logs, and the session stays up.
                if(type== 7&&accountId==currAccountid){
                    //清除所有的app数据 退出到重新登录
                    IXDataManager.getInstance().clearAppCache();
                    // Local data was cleared on the line above, before this call drops the
                    // connection. Both steps run on the pool thread even when no activity is
                    // found.
                    IXTCPManager.getInstance().destroyConnection();
                    // The dialog needs a live activity. With none, the cache and the connection
                    // are already gone, but the user sees no dialog.
                    Activity activity = AppActivities.getSingleton().currentActivity();
                    if(activity!=null){
                        // The text is read from resources here, on the pool thread, and kept in
                        // tips for the UI runnable posted next.
                        tips = activity.getResources().getString(R.string.tick_out);
                        // The dialog is built on the main thread through runOnUiThread because
                        // this code runs on a pool thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setCancelable(false) stops back presses and outside touches from
                                // closing the dialog, so the positive button is the only way
                                // forward.
                                new CustomDialog.Builder(activity)
                                        .setPositiveButton(activity.getResources().getString(R.string.confirm))//确定
                                        .setTitles(activity.getResources().getString(R.string.tick_out_title))//系统提示
                                        .setContent(tips)
                                        .setCancelable(false)
                                        .setPositiveButton(activity.getString(R.string.ok),new CustomDialog.OnPositiveListener() {
                                            @Override
                                            public void onPositve() {
                                                // Every activity is finished before the login screen
                                                // starts, so back navigation cannot reach screens
                                                // that were built on the cleared data. The intent
                                                // carries "source" set to "welcome".
                                                AppActivities.finishAllActivities();
                                                Intent intent = new Intent(activity, IxLoginActivity.class);
                                                intent.putExtra("source", "welcome");
                                                activity.startActivity(intent);
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                }else {
                    // Reached for kickoutType 0 when the user type is not 7 or the account ids
                    // differ. The session is left running.
                    IXLog.d("tickout proto_user_kickout activity=null  type == typeAppValue="+(type== 7)+"   accountid == currAccountid="+(accountId==currAccountid) );
                }
            }else if(tickoutType==1){//修改密码踢出
                //清除所有的app数据 退出到重新登录
                IXDataManager.getInstance().clearAppCache();
                // kickoutType 1 acts without comparing account ids: the connection is dropped here
                // after the cache clear above, and the dialog uses the change_password_tickout
                // text.
                IXTCPManager.getInstance().destroyConnection();
                Activity activity = AppActivities.getSingleton().currentActivity();
                if(activity!=null){
                    tips = activity.getResources().getString(R.string.change_password_tickout);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is shown only while getChangePassword() returns false.
                            if(!SharedPreferencesUtils.getInstance().getChangePassword()){
                                SharedPreferencesUtils.getInstance().setChangePassword(false);
                                new CustomDialog.Builder(activity)
                                        .setPositiveButton(activity.getResources().getString(R.string.confirm))//确定
                                        .setTitles(activity.getResources().getString(R.string.tick_out_title))//系统提示
                                        .setContent(tips)
                                        .setCancelable(false)
                                        .setPositiveButton(activity.getString(R.string.ok),new CustomDialog.OnPositiveListener() {
                                            @Override
                                            public void onPositve() {
                                                // The same exit path as type 0: finish every
                                                // activity, then open IxLoginActivity with "source"
                                                // set to "welcome".
                                                AppActivities.finishAllActivities();
                                                Intent intent = new Intent(activity, IxLoginActivity.class);
                                                intent.putExtra("source", "welcome");
                                                activity.startActivity(intent);
                                            }
                                        })
                                        .show();
                            }

                        }
                    });
                }
            }else if(tickoutType==2){//同户其他人登录踢出
                //清除所有的app数据 退出到重新登录
                IXDataManager.getInstance().clearAppCache();
                // kickoutType 2 follows the same steps with the pin_households text and no extra
                // condition. A kickoutType other than 0, 1 or 2 matches no branch and changes
                // nothing.
                IXTCPManager.getInstance().destroyConnection();
                Activity activity = AppActivities.getSingleton().currentActivity();
                if(activity!=null){
                    tips = activity.getResources().getString(R.string.pin_households);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new CustomDialog.Builder(activity)
                                    .setPositiveButton(activity.getResources().getString(R.string.confirm))//确定
                                    .setTitles(activity.getResources().getString(R.string.tick_out_title))//系统提示
                                    .setContent(tips)
                                    .setCancelable(false)
                                    .setPositiveButton(activity.getString(R.string.ok),new CustomDialog.OnPositiveListener() {
                                        @Override
                                        public void onPositve() {
                                            // Finishing all activities before starting the login
                                            // screen leaves it as the only screen in the task
                                            // history.
                                            AppActivities.finishAllActivities();
                                            Intent intent = new Intent(activity, IxLoginActivity.class);
                                            intent.putExtra("source", "welcome");
                                            activity.startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    });
                }

            }
        }
    }

    /**
     * 用户登录成功返回值
     */
    public void parseUserLoginData(final int cmd, final byte[] body){
        // Parses the login data bundle on the pool and passes it whole to checkCmdUserLoginData.
        // Nothing is stored here.
        IXLog.d("fxpp pbtotal  解析");
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IXLog.d("fxpp pbtotal  解析");
                    IxProtoUser.proto_user_login_data_total pbtotal = IxProtoUser.proto_user_login_data_total.parseFrom(body);
                    if(pbtotal!=null){
                        IXLog.d("logdata fxpp  解析完成pbtotal  "+pbtotal);
                        IxCmdListDispatchManager.getInstance().checkCmdUserLoginData(pbtotal);
                    }
                }catch (InvalidProtocolBufferException e){
                    if (IXLog.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 服务器新增K线修复数据到本地
     */
    public void parseKlineRepairAdd(final int cmd,final byte[]body){
        // Stores the new K-line repair in the database first and then adds it to the in-memory
        // IxKlineRepair cache. A failed save throws before the cache step, so the cache never
        // holds an entry that the save rejected.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoKlineRepair.proto_kline_repair_add proto_kline_repair_add = IxProtoKlineRepair.proto_kline_repair_add.parseFrom(body);
                    IXLog.d("klineDB repair proto_kline_repair_add="+proto_kline_repair_add);
                    IxItemKlineRepair.item_kline_repair klineRepair = proto_kline_repair_add.getKlineRepair();
                    IXDBKlineRepairMgr ixdbKlineRepairMgr = new IXDBKlineRepairMgr(IXApplication.getIntance());
                    ixdbKlineRepairMgr.saveKlineRepair(klineRepair);
                    //更新缓存
                    IxKlineRepair.getIntance().klineRepairAdd(klineRepair);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新K线修复数据
     */
    public void parseKlineRepairUpdate(final int cmd,final byte[]body){
        // Uses the same database-then-cache order as add. saveKlineRepair stores the changed
        // entry, and klineRepairUpdate then applies it to IxKlineRepair.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoKlineRepair.proto_kline_repair_update proto_kline_repair_update = IxProtoKlineRepair.proto_kline_repair_update.parseFrom(body);
                    IXLog.d("klineDB repair proto_kline_repair_update="+proto_kline_repair_update);
                    IxItemKlineRepair.item_kline_repair klineRepair = proto_kline_repair_update.getKlineRepair();
                    IXDBKlineRepairMgr ixdbKlineRepairMgr = new IXDBKlineRepairMgr(IXApplication.getIntance());
                    ixdbKlineRepairMgr.saveKlineRepair(klineRepair);
                    //更新缓存
                    IxKlineRepair.getIntance().klineRepairUpdate(klineRepair);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     *删除K线修复数据
     */
    public void parseKlineRepairDelete(final int cmd,final byte[]body){
        // Any exception is caught and printed in debuggable builds only. If the database delete
        // throws, the cache delete is skipped.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoKlineRepair.proto_kline_repair_delete proto_kline_repair_delete = IxProtoKlineRepair.proto_kline_repair_delete.parseFrom(body);
                    IXLog.d("klineDB repair proto_kline_repair_delete="+proto_kline_repair_delete);
                    long id = proto_kline_repair_delete.getId();
                    IXDBKlineRepairMgr ixdbKlineRepairMgr = new IXDBKlineRepairMgr(IXApplication.getIntance());
                    // Delete removes the database row, then the in-memory IxKlineRepair entry
                    ixdbKlineRepairMgr.deleteKlineRepair(id);
                    IxKlineRepair.getIntance().klineRepairDelete(id);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取K线数据列表（同步全局的K线数据）
     */
    public void parseKlineRepairList(final int cmd,final byte[]body){
        // Saves the whole repair list with the list overload of saveKlineRepair and then hands the
        // same list to klineRepairList. There is no dispatch step.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoKlineRepair.proto_kline_repair_list proto_kline_repair_list = IxProtoKlineRepair.proto_kline_repair_list.parseFrom(body);
                    IXLog.d("klineDB repair proto_kline_repair_list="+proto_kline_repair_list);
                    List<IxItemKlineRepair.item_kline_repair> klineRepairList = proto_kline_repair_list.getKlineRepairList();
                    IXDBKlineRepairMgr ixdbKlineRepairMgr = new IXDBKlineRepairMgr(IXApplication.getIntance());
                    ixdbKlineRepairMgr.saveKlineRepair(klineRepairList);
                    IxKlineRepair.getIntance().klineRepairList(klineRepairList);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取日周月修复数据列表（同步全局的K线数据）
     */
    public void parseEodTimeList(final int cmd,final byte[]body){
        // Saves every EOD time entry and then passes the message to checkCmdEodTimeList. Any
        // exception is caught.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoEodTime.proto_eod_time_list proto_eod_time_list = IxProtoEodTime.proto_eod_time_list.parseFrom(body);
                    List<IxItemEodTime.item_eod_time> eodTimeList = proto_eod_time_list.getEodTimeList();
                    IXLog.d("klineDB repair proto_eod_time_list="+proto_eod_time_list);
                    IXDBEodTimeMgr ixdbEodTimeMgr = new IXDBEodTimeMgr(IXApplication.getIntance());
                    ixdbEodTimeMgr.saveEodTime(eodTimeList);
                    IxCmdListDispatchManager.getInstance().checkCmdEodTimeList(proto_eod_time_list);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新日周月修复日期(eod线收线时间)
     */
    public void parseEodTimeUpdate(final int cmd,final byte[]body){
        // Saves the changed EOD time and broadcasts NOTICE_EOD_TIME_UPDATE.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoEodTime.proto_eod_time_update proto_eod_time_update  = IxProtoEodTime.proto_eod_time_update.parseFrom(body);
                    IxItemEodTime.item_eod_time eodTime = proto_eod_time_update.getEodTime();
                    IXLog.d("klineDB repair proto_eod_time_update="+proto_eod_time_update);
                    IXDBEodTimeMgr ixdbEodTimeMgr = new IXDBEodTimeMgr(IXApplication.getIntance());
                    ixdbEodTimeMgr.saveEodTime(eodTime);
                    IXUtils.notifyUI(IXApplication.getIntance(),IXNotification.NOTICE_EOD_TIME_UPDATE);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /***
     增加日周月
     */
    public void parseEodTimeAdd(final int cmd,final byte[]body){
        // An add broadcasts the same NOTICE_EOD_TIME_UPDATE as update and delete, so receivers
        // refresh the same way for all three.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoEodTime.proto_eod_time_add proto_eod_time_add  = IxProtoEodTime.proto_eod_time_add.parseFrom(body);
                    IxItemEodTime.item_eod_time eodTime = proto_eod_time_add.getEodTime();
                    IXLog.d("klineDB repair proto_eod_time_add="+proto_eod_time_add);
                    IXDBEodTimeMgr ixdbEodTimeMgr = new IXDBEodTimeMgr(IXApplication.getIntance());
                    ixdbEodTimeMgr.saveEodTime(eodTime);
                    IXUtils.notifyUI(IXApplication.getIntance(),IXNotification.NOTICE_EOD_TIME_UPDATE);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     删除日周月
     */
    public void parseEodTimeDelete(final int cmd,final byte[]body){
        // Deletes the EOD time by id, then broadcasts NOTICE_EOD_TIME_UPDATE.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoEodTime.proto_eod_time_delete proto_eod_time_delete  = IxProtoEodTime.proto_eod_time_delete.parseFrom(body);
                    long id = proto_eod_time_delete.getId();
                    IXLog.d("klineDB repair proto_eod_time_delete="+proto_eod_time_delete);
                    IXDBEodTimeMgr ixdbEodTimeMgr = new IXDBEodTimeMgr(IXApplication.getIntance());
                    ixdbEodTimeMgr.deleteEodTime(id);
                    IXUtils.notifyUI(IXApplication.getIntance(),IXNotification.NOTICE_EOD_TIME_UPDATE);
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取全部安全设备码绑定的信息
     */
    public void parseSecureDevList(final int cmd,final byte[]body){
        // Runs on the caller's thread. Parsing and saveSecureDevList sit in one try, and any
        // failure is logged by its message only, with no stack trace.
        try {
            List<IxItemSecureDev.item_secure_dev> secureDevList = IxProtoSecureDev.proto_secure_dev_list.parseFrom(body).getSecureDevList();
            IXDBSecureDevMgr ixdbSecureDevMgr = new IXDBSecureDevMgr(IXApplication.getIntance());
            ixdbSecureDevMgr.saveSecureDevList(secureDevList);
        }catch (Exception e){
            IXLog.d("secure:"+ e.getMessage());
        }
    }

    /**
     * 添加安全设备码绑定
     */
    public void parseCmdSecureDevAdd(final int cmd,final byte[]body){
        // Adds one secure device binding through addSecureDev, on the caller's thread.
        try {
            IxItemSecureDev.item_secure_dev secureDev = IxProtoSecureDev.proto_secure_dev_add.parseFrom(body).getSecureDev();
            IXDBSecureDevMgr ixdbSecureDevMgr = new IXDBSecureDevMgr(IXApplication.getIntance());
            ixdbSecureDevMgr.addSecureDev(secureDev);
        }catch (Exception e){
            IXLog.d("secure:"+ e.getMessage());
        }
    }
    /**
     * 修改安全设备码绑定信息
     */
    public void parseCmdSecureDevUpdate(final int cmd,final byte[]body){
        // The secure device store has separate add and update calls, unlike most stores here,
        // which use one save method for both.
        try {
            IxItemSecureDev.item_secure_dev secureDev = IxProtoSecureDev.proto_secure_dev_update.parseFrom(body).getSecureDev();
            IXDBSecureDevMgr ixdbSecureDevMgr = new IXDBSecureDevMgr(IXApplication.getIntance());
            ixdbSecureDevMgr.updateSecureDev(secureDev);
        }catch (Exception e){
            IXLog.d("secure:"+ e.getMessage());
        }
    }
    /**
     *  删除安全设备码绑定信息
     */
    public void parseCmdSecureDevDel(final int cmd,final byte[]body){
        // Deletes the binding by the id in the parsed message, on the caller's thread.
        try {
            IxProtoSecureDev.proto_secure_dev_delete secureDevDelete = IxProtoSecureDev.proto_secure_dev_delete.parseFrom(body);

            IXDBSecureDevMgr ixdbSecureDevMgr = new IXDBSecureDevMgr(IXApplication.getIntance());
            ixdbSecureDevMgr.deleteSecureDevById(secureDevDelete.getId());
        }catch (Exception e){
            IXLog.d("secure:"+ e.getMessage());
        }
    }


    /**
     * Runs on the caller's thread and takes no cmd argument. It saves every group symbol in the
     * message, then runs refreshAuthorTable, refreshSpread and reloadMarginSet, and broadcasts
     * NOTICE_GROUP_SYMBOL_ADD last. Any exception stops the chain at that step and is logged by
     * message.
     */
    public void parseCmdGroupSymbolAdd(final byte[]body){
        try {
            List<IxItemGroupSymbol.item_group_symbol> groupSymbolList = IxProtoGroupSymbol.proto_group_symbol_add.parseFrom(body).getGroupSymbolList();
            IXDBNewGroupSymbolMgr ixdbNewGroupSymbolMgr = new IXDBNewGroupSymbolMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolMgr.saveBatchNewGroupSymbol(groupSymbolList);
            IXAuthorManager.getInstance().refreshAuthorTable("yxau122ffxpp newSymbol表发生变化的时候parseCmdGroupSymbolAdd");
            IXSpreadManager.getInstance().refreshSpread("GroupSymbolAdd");
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_ADD);
        }catch (Exception e){
            IXLog.d("group_symbol_add:"+ e.getMessage());
        }
    }
    /**
     * Follows the add path exactly: batch save, author table, spread, margins, then the
     * NOTICE_GROUP_SYMBOL_UPDATE broadcast, all on the caller's thread.
     */
    public void parseCmdGroupSymbolUpdate(final byte[]body){
        try {
            List<IxItemGroupSymbol.item_group_symbol> groupSymbolList = IxProtoGroupSymbol.proto_group_symbol_update.parseFrom(body).getGroupSymbolList();
            IXDBNewGroupSymbolMgr ixdbNewGroupSymbolMgr = new IXDBNewGroupSymbolMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolMgr.saveBatchNewGroupSymbol(groupSymbolList);
            IXAuthorManager.getInstance().refreshAuthorTable("yxau122ffxpp newSymbol表发生变化的时候parseCmdGroupSymbolUpdate");
            IXSpreadManager.getInstance().refreshSpread("GroupSymbolUpdate");
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_UPDATE);
        }catch (Exception e){
            IXLog.d("group_symbol_add:"+ e.getMessage());
        }
    }
    /**
     * The list path saves, then runs checkCmdGroupSymbolList, reloadMarginSet and refreshSpread,
     * and sends NOTICE_GROUP_SYMBOL_LIST_ADD last. Unlike add and update, it does not call
     * refreshAuthorTable.
     */
    public void parseCmdGroupSymbolList(final byte[]body){
        try {
            final IxProtoGroupSymbol.proto_group_symbol_list proto_group_symbol_list = IxProtoGroupSymbol.proto_group_symbol_list.parseFrom(body);
            List<IxItemGroupSymbol.item_group_symbol> groupSymbolList = proto_group_symbol_list.getGroupSymbolList();
            IXDBNewGroupSymbolMgr ixdbNewGroupSymbolMgr = new IXDBNewGroupSymbolMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolMgr.saveBatchNewGroupSymbol(groupSymbolList);
            IxCmdListDispatchManager.getInstance().checkCmdGroupSymbolList(proto_group_symbol_list);
            IXPositionManager.getInstance().reloadMarginSet();
            IXSpreadManager.getInstance().refreshSpread("GroupSymbolList");
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_LIST_ADD);
        }catch (Exception e){
            IXLog.d("group_symbol_list:"+ e.getMessage());
        }
    }
    /**
     * Deletes several group symbols at once with the id list from the message. The author table,
     * margins and spreads are then rebuilt before NOTICE_GROUP_SYMBOL_DEL is sent.
     */
    public void parseCmdGroupSymbolDelete(final byte[]body){
        try {
            IxProtoGroupSymbol.proto_group_symbol_delete proto_group_symbol_delete = IxProtoGroupSymbol.proto_group_symbol_delete.parseFrom(body);
            IXDBNewGroupSymbolMgr ixdbNewGroupSymbolMgr = new IXDBNewGroupSymbolMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolMgr.deleteNewGroupSymbols(proto_group_symbol_delete.getIdsList());
            IXAuthorManager.getInstance().refreshAuthorTable("yxau122ffxpp newSymbol表发生变化的时候 parseCmdGroupSymbolDelete");
            IXPositionManager.getInstance().reloadMarginSet();
            IXSpreadManager.getInstance().refreshSpread("GroupSymbolDelete");
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_DEL);
        }catch (Exception e){
            IXLog.d("group_symbol_delete:"+ e.getMessage());
        }
    }

    /**
     * Saves every group symbol category in the message, reloads margins and then sends
     * NOTICE_GROUP_SYMBOL_CATA_ADD, on the caller's thread.
     */
    public void parseCmdGroupSymbolCataAdd(final byte[]body){
        try {
            List<IxItemGroupSymbolCata.item_group_symbol_cata> groupSymbolCataList = IxProtoGroupSymbolCata.proto_group_symbol_cata_add.parseFrom(body).getGroupSymbolCataList();
            IXDBNewGroupSymbolCataMgr ixdbNewGroupSymbolCataMgr = new IXDBNewGroupSymbolCataMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolCataMgr.saveBatchNewGroupSymbolCata(groupSymbolCataList);
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_CATA_ADD);
        }catch (Exception e){
            IXLog.d("group_symbol_cata_add:"+ e.getMessage());
        }
    }
    /**
     * Uses the same batch save and margin reload as add, with NOTICE_GROUP_SYMBOL_CATA_UPDATE.
     */
    public void parseCmdGroupSymbolCataUpdate(final byte[]body){
        try {
            List<IxItemGroupSymbolCata.item_group_symbol_cata> groupSymbolCataList = IxProtoGroupSymbolCata.proto_group_symbol_cata_update.parseFrom(body).getGroupSymbolCataList();
            IXDBNewGroupSymbolCataMgr ixdbNewGroupSymbolCataMgr = new IXDBNewGroupSymbolCataMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolCataMgr.saveBatchNewGroupSymbolCata(groupSymbolCataList);
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_CATA_UPDATE);
        }catch (Exception e){
            IXLog.d("group_symbol_cata_add:"+ e.getMessage());
        }
    }
    /**
     * The list path has no dispatch step. It saves the list, reloads margins and sends
     * NOTICE_GROUP_SYMBOL_CATA_LIST_ADD.
     */
    public void parseCmdGroupSymbolCataList(final byte[]body){
        try {
            List<IxItemGroupSymbolCata.item_group_symbol_cata> groupSymbolCataList = IxProtoGroupSymbolCata.proto_group_symbol_cata_list.parseFrom(body).getGroupSymbolCataList();
            IXDBNewGroupSymbolCataMgr ixdbNewGroupSymbolCataMgr = new IXDBNewGroupSymbolCataMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolCataMgr.saveBatchNewGroupSymbolCata(groupSymbolCataList);
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_CATA_LIST_ADD);
        }catch (Exception e){
            IXLog.d("group_symbol_cata_list:"+ e.getMessage());
        }
    }
    /**
     * Removes every category whose id is in the message's id list, reloads margins and sends
     * NOTICE_GROUP_SYMBOL_CATA_DEL.
     */
    public void parseCmdGroupSymbolCataDelete(final byte[]body){
        try {
            IxProtoGroupSymbolCata.proto_group_symbol_cata_delete proto_group_symbol_cata_delete = IxProtoGroupSymbolCata.proto_group_symbol_cata_delete.parseFrom(body);
            IXDBNewGroupSymbolCataMgr ixdbNewGroupSymbolCataMgr = new IXDBNewGroupSymbolCataMgr(IXApplication.getIntance());
            ixdbNewGroupSymbolCataMgr.deleteNewGroupSymbolCatas(proto_group_symbol_cata_delete.getIdsList());
            IXPositionManager.getInstance().reloadMarginSet();
            IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GROUP_SYMBOL_CATA_DEL);
        }catch (Exception e){
            IXLog.d("group_symbol_cata`_delete:"+ e.getMessage());
        }
    }

    /**
     * 添加LP通道
     */
    public void parseCmdLpchannelAdd(final byte[]body){
        // Stores one LP channel on the pool. The LP channel add, update and delete handlers touch
        // only the database and call no refresh.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLpchannel.proto_lpchannel_add proto_lpchannel_add = IxProtoLpchannel.proto_lpchannel_add.parseFrom(body);
                    if(proto_lpchannel_add!=null){
                        IxItemLpchannel.item_lpchannel lpchannel = proto_lpchannel_add.getLpchannel();
                        IXDBLpChannelMgr ixdbLpChannelMgr = new IXDBLpChannelMgr(IXApplication.getIntance());
                        ixdbLpChannelMgr.saveLpChannel(lpchannel);
                    }
                } catch (Exception e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改LP通道
     */
    public void parseCmdLpchannelUpdate(final byte[]body){
        // Saves the changed LP channel with the same saveLpChannel call as add.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannel.proto_lpchannel_update proto_lpchannel_update = IxProtoLpchannel.proto_lpchannel_update.parseFrom(body);
                    if(proto_lpchannel_update!=null){
                        IxItemLpchannel.item_lpchannel lpchannel = proto_lpchannel_update.getLpchannel();
                        IXDBLpChannelMgr ixdbLpChannelMgr = new IXDBLpChannelMgr(IXApplication.getIntance());
                        ixdbLpChannelMgr.saveLpChannel(lpchannel);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除LP通道
     */
    public void parseCmdLpchannelDelete(final byte[]body){
        // Deletes the LP channel by the id in the message.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannel.proto_lpchannel_delete proto_lpchannel_delete = IxProtoLpchannel.proto_lpchannel_delete.parseFrom(body);
                    if(proto_lpchannel_delete!=null){
                        long id = proto_lpchannel_delete.getId();
                        IXDBLpChannelMgr ixdbLpChannelMgr = new IXDBLpChannelMgr(IXApplication.getIntance());
                        ixdbLpChannelMgr.deleteLpChannel(id);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 同步全局Lp通道
     */
    public void parseCmdLpchannelList(final byte[]body){
        // Saves the whole LP channel list with the list overload of saveLpChannel. Unlike the LP
        // account and symbol lists, it has no dispatch step.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannel.proto_lpchannel_list proto_lpchannel_list = IxProtoLpchannel.proto_lpchannel_list.parseFrom(body);
                    if(proto_lpchannel_list!=null){
                        List<IxItemLpchannel.item_lpchannel> lpchannelList = proto_lpchannel_list.getLpchannelList();
                        IXDBLpChannelMgr ixdbLpChannelMgr = new IXDBLpChannelMgr(IXApplication.getIntance());
                        ixdbLpChannelMgr.saveLpChannel(lpchannelList);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加LP通道账户
     */
    public void parseCmdLpChannelAccountAdd(final byte[]body){
        // Reads the channel account straight from the parsed add message and saves it.
        // refreshSpread then recalculates spreads with the new account in the store.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxItemLpchacc.item_lpchacc lpchacc = IxProtoLpchacc.proto_lpchacc_add.parseFrom(body).getLpchacc();
                    IXDBLpChannelAccountMgr ixdbLpChannelAccountMgr = new IXDBLpChannelAccountMgr(IXApplication.getIntance());
                    ixdbLpChannelAccountMgr.saveLpChannelAccount(lpchacc);
                    IXSpreadManager.getInstance().refreshSpread("LpChannelAccountAdd 触发的点差重新计算");
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 更新LP通道账户
     */
    public void parseCmdLpChannelAccountUpdate(final byte[]body){
        // Saves the changed channel account and then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IxProtoLpchacc.proto_lpchacc_update proto_lpchacc_update = IxProtoLpchacc.proto_lpchacc_update.parseFrom(body);
                    if(proto_lpchacc_update!=null){
                        IxItemLpchacc.item_lpchacc lpchacc = proto_lpchacc_update.getLpchacc();
                        IXDBLpChannelAccountMgr ixdbLpChannelAccountMgr = new IXDBLpChannelAccountMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountMgr.saveLpChannelAccount(lpchacc);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelAccountUpdate 触发的点差重新计算");
                    }

                } catch (Exception e) {
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 删除LP通道账户
     */
    public void parseCmdLpChannelAccountDelete(final byte[]body){
        // Deletes the channel account by id and then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchacc.proto_lpchacc_delete proto_lpchacc_delete = IxProtoLpchacc.proto_lpchacc_delete.parseFrom(body);
                    if(proto_lpchacc_delete!=null){
                        long id = proto_lpchacc_delete.getId();
                        IXDBLpChannelAccountMgr ixdbLpChannelAccountMgr = new IXDBLpChannelAccountMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountMgr.deleteLpChannelAccount(id);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelAccountDelete 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 获取全局的LP通道账户列表
     */
    public void parseCmdLpChannelAccountList(final byte[]body){
        // Saves the channel account list and passes the message to checkCmdLpChannelAccountList.
        // The list path does not call refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchacc.proto_lpchacc_list proto_lpchacc_list = IxProtoLpchacc.proto_lpchacc_list.parseFrom(body);
                    if(proto_lpchacc_list!=null){
                        List<IxItemLpchacc.item_lpchacc> lpchaccList = proto_lpchacc_list.getLpchaccList();
                        IXDBLpChannelAccountMgr ixdbLpChannelAccountMgr = new IXDBLpChannelAccountMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountMgr.saveLpChannelAccount(lpchaccList);
                        IxCmdListDispatchManager.getInstance().checkCmdLpChannelAccountList(proto_lpchacc_list);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加品种到LP通道
     */
    public void parseCmdLpChannelSymbolAdd(final byte[] body){
        // Stores one LP channel symbol and then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannelSymbol.proto_lpchannel_symbol_add proto_lpchannel_symbol_add = IxProtoLpchannelSymbol.proto_lpchannel_symbol_add.parseFrom(body);
                    if(proto_lpchannel_symbol_add!=null){
                        IxItemLpchannelSymbol.item_lpchannel_symbol lpchannelSymbol = proto_lpchannel_symbol_add.getLpchannelSymbol();
                        IXDBLpChannelSymbolMgr ixdbLpChannelSymbolMgr = new IXDBLpChannelSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelSymbolMgr.saveLpChannelSymbol(lpchannelSymbol);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelSymbolAdd 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改LP通道品种
     */
    public void parseCmdLpChannelSymbolUpdate(final byte[] body){
        // Saves the changed LP channel symbol with the add call, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannelSymbol.proto_lpchannel_symbol_update proto_lpchannel_symbol_update = IxProtoLpchannelSymbol.proto_lpchannel_symbol_update.parseFrom(body);
                    if(proto_lpchannel_symbol_update!=null){
                        IxItemLpchannelSymbol.item_lpchannel_symbol lpchannelSymbol = proto_lpchannel_symbol_update.getLpchannelSymbol();
                        IXDBLpChannelSymbolMgr ixdbLpChannelSymbolMgr = new IXDBLpChannelSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelSymbolMgr.saveLpChannelSymbol(lpchannelSymbol);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelSymbolUpdate 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 删除LP通道品种
     */
    public void parseCmdLpChannelSymbolDelete(final byte[] body){
        // Deletes the LP channel symbol by id, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannelSymbol.proto_lpchannel_symbol_delete proto_lpchannel_symbol_delete = IxProtoLpchannelSymbol.proto_lpchannel_symbol_delete.parseFrom(body);
                    if(proto_lpchannel_symbol_delete!=null){
                        long id = proto_lpchannel_symbol_delete.getId();
                        IXDBLpChannelSymbolMgr ixdbLpChannelSymbolMgr = new IXDBLpChannelSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelSymbolMgr.deleteLpChannelSymbol(id);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelSymbolDelete 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 同步全局的LP通道品种列表
     */
    public void parseCmdLpChannelSymbolList(final byte[] body){
        // Saves the channel symbol list and dispatches it with checkCmdLpChannelSymbolList,
        // without a spread refresh.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchannelSymbol.proto_lpchannel_symbol_list proto_lpchannel_symbol_list = IxProtoLpchannelSymbol.proto_lpchannel_symbol_list.parseFrom(body);
                    if(proto_lpchannel_symbol_list!=null){
                        List<IxItemLpchannelSymbol.item_lpchannel_symbol> lpchannelSymbolList = proto_lpchannel_symbol_list.getLpchannelSymbolList();
                        IXDBLpChannelSymbolMgr ixdbLpChannelSymbolMgr = new IXDBLpChannelSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelSymbolMgr.saveLpChannelSymbol(lpchannelSymbolList);
                        IxCmdListDispatchManager.getInstance().checkCmdLpChannelSymbolList(proto_lpchannel_symbol_list);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 添加新的LP通道账户品种
     */
    public void parseCmdLpChannelAccountSymbolAdd(final byte[] body){
        // Stores one channel account symbol, then calls refreshSpread on the pool thread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchaccSymbol.proto_lpchacc_symbol_add proto_lpchacc_symbol_add = IxProtoLpchaccSymbol.proto_lpchacc_symbol_add.parseFrom(body);
                    if(proto_lpchacc_symbol_add!=null){
                        IxItemLpchaccSymbol.item_lpchacc_symbol lpchaccSymbol = proto_lpchacc_symbol_add.getLpchaccSymbol();
                        IXDBLpChannelAccountSymbolMgr ixdbLpChannelAccountSymbolMgr = new IXDBLpChannelAccountSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountSymbolMgr.saveLpChannelAccountSymbol(lpchaccSymbol);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelAccountSymbolAdd 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改LP通道账户品种
     */
    public void parseCmdLpChannelAccountSymbolUpdate(final byte[] body){
        // Saves the changed channel account symbol with the add call, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchaccSymbol.proto_lpchacc_symbol_update proto_lpchacc_symbol_update = IxProtoLpchaccSymbol.proto_lpchacc_symbol_update.parseFrom(body);
                    if(proto_lpchacc_symbol_update!=null){
                        IxItemLpchaccSymbol.item_lpchacc_symbol lpchaccSymbol = proto_lpchacc_symbol_update.getLpchaccSymbol();
                        IXDBLpChannelAccountSymbolMgr ixdbLpChannelAccountSymbolMgr = new IXDBLpChannelAccountSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountSymbolMgr.saveLpChannelAccountSymbol(lpchaccSymbol);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelAccountSymbolUpdate 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 删除LP通道账户品种
     */
    public void parseCmdLpChannelAccountSymbolDelete(final byte[] body){
        // Deletes the channel account symbol by id, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchaccSymbol.proto_lpchacc_symbol_delete proto_lpchacc_symbol_delete = IxProtoLpchaccSymbol.proto_lpchacc_symbol_delete.parseFrom(body);
                    if(proto_lpchacc_symbol_delete!=null){
                        long id = proto_lpchacc_symbol_delete.getId();
                        IXDBLpChannelAccountSymbolMgr ixdbLpChannelAccountSymbolMgr = new IXDBLpChannelAccountSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountSymbolMgr.deleteLpChannelAccountSymbol(id);
                        IXSpreadManager.getInstance().refreshSpread("LpChannelAccountSymbolDelete 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 同步全部的LP通道账户品种列表
     */
    public void parseCmdLpChannelAccountSymbolList(final byte[] body){
        // Saves the channel account symbol list and passes it to
        // checkCmdLpChannelAccountSymbolList, without a spread refresh.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpchaccSymbol.proto_lpchacc_symbol_list proto_lpchacc_symbol_list = IxProtoLpchaccSymbol.proto_lpchacc_symbol_list.parseFrom(body);
                    if(proto_lpchacc_symbol_list!=null){
                        List<IxItemLpchaccSymbol.item_lpchacc_symbol> lpchaccSymbolList = proto_lpchacc_symbol_list.getLpchaccSymbolList();
                        IXDBLpChannelAccountSymbolMgr ixdbLpChannelAccountSymbolMgr = new IXDBLpChannelAccountSymbolMgr(IXApplication.getIntance());
                        ixdbLpChannelAccountSymbolMgr.saveLpChannelAccountSymbol(lpchaccSymbolList);
                        IxCmdListDispatchManager.getInstance().checkCmdLpChannelAccountSymbolList(proto_lpchacc_symbol_list);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 添加LP账户IB账户绑定
     */
    public void parseLpIbBindAdd(final byte[] body){
        // Stores one LP and IB binding, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpibBind.proto_lpib_bind_add proto_lpib_bind_add = IxProtoLpibBind.proto_lpib_bind_add.parseFrom(body);
                    if(proto_lpib_bind_add!=null){
                        IxItemLpibBind.item_lpib_bind lpibBind = proto_lpib_bind_add.getLpibBind();
                        IXDBLpIbBindMgr ixdbLpIbBindMgr = new IXDBLpIbBindMgr(IXApplication.getIntance());
                        ixdbLpIbBindMgr.saveLpIbBind(lpibBind);
                        IXSpreadManager.getInstance().refreshSpread("LpIbBindAdd 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改LP账户IB账户绑定
     */
    public void parseLpIbBindUpdate(final byte[] body){
        // Saves the changed binding with the add call, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpibBind.proto_lpib_bind_update proto_lpib_bind_update = IxProtoLpibBind.proto_lpib_bind_update.parseFrom(body);
                    if(proto_lpib_bind_update!=null){
                        IxItemLpibBind.item_lpib_bind lpibBind = proto_lpib_bind_update.getLpibBind();
                        IXDBLpIbBindMgr ixdbLpIbBindMgr = new IXDBLpIbBindMgr(IXApplication.getIntance());
                        ixdbLpIbBindMgr.saveLpIbBind(lpibBind);
                        IXSpreadManager.getInstance().refreshSpread("LpIbBindUpdate 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除LP账户IB账户绑定
     */
    public void parseLpIbBindDelete(final byte[] body){
        // Deletes the binding by id, then calls refreshSpread.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpibBind.proto_lpib_bind_delete proto_lpib_bind_delete = IxProtoLpibBind.proto_lpib_bind_delete.parseFrom(body);
                    if(proto_lpib_bind_delete!=null){
                        long id = proto_lpib_bind_delete.getId();
                        IXDBLpIbBindMgr ixdbLpIbBindMgr = new IXDBLpIbBindMgr(IXApplication.getIntance());
                        ixdbLpIbBindMgr.deleteLpIbBind(id);
                        IXSpreadManager.getInstance().refreshSpread("LpIbBindDelete 触发的点差重新计算");
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 同步LP账户IB账户绑定
     */
    public void parseLpIbBindList(final byte[] body){
        // Saves the binding list and dispatches it through checkCmdLpIbBindList. No spread refresh
        // runs on the list path.
        ExecutorManager.getInstance().thread_pool_executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    IxProtoLpibBind.proto_lpib_bind_list proto_lpib_bind_list = IxProtoLpibBind.proto_lpib_bind_list.parseFrom(body);
                    if(proto_lpib_bind_list!=null){
                        List<IxItemLpibBind.item_lpib_bind> lpibBindList = proto_lpib_bind_list.getLpibBindList();
                        IXDBLpIbBindMgr ixdbLpIbBindMgr = new IXDBLpIbBindMgr(IXApplication.getIntance());
                        ixdbLpIbBindMgr.saveLpIbBind(lpibBindList);
                        IxCmdListDispatchManager.getInstance().checkCmdLpIbBindList(proto_lpib_bind_list);
                    }
                }catch (Exception e){
                    if(IXLog.isDebuggable()){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
