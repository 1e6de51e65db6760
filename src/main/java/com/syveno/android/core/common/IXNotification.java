/*
 * Defines string event names for notifications about loaded or changed data: accounts, companies,
 * symbols and their categories, positions, orders, deals, margin settings and tiers, holidays,
 * line changes and game data. Several families follow one pattern: an ADD name announcing that a
 * list was dispatched, a LIST_ADD name for added records, then UPDATE and DEL or DELETE. The class
 * holds no state and has no methods, so senders and listeners agree only by using the same
 * constant.
 */
package com.syveno.android.core.common;

/**
 * Each value is a shared package-style prefix plus the constant's own name, with one exception:
 * LINE_BRANCH_CHANGED carries NOTICE_LINE_BRANCH_CHANGED. No two constants share a value, and new
 * ones should keep that so listeners cannot confuse events. Deletion names end in DELETE for
 * symbols, hot symbols, symbol categories and positions, but in DEL everywhere else.
 */
public class IXNotification {
    /**
     * This is the only constant whose name and value both lack the NOTICE_ part.
     */
    public static final String NEED_REFRESH_HQ_SCRIBE = "com.hanson.forex.NEED_REFRESH_HQ_SCRIBE";
    /**
     * 帐号组信息添加
     */
    public static final String NOTICE_ACCOUNT_GROUP_ADD = "com.hanson.forex.NOTICE_ACCOUNT_GROUP_ADD";

    /**
     * 帐号列表信息添加
     */
    public static final String NOTICE_ACCOUNT_LIST_ADD = "com.hanson.forex.NOTICE_ACCOUNT_LIST_ADD";

    /**
     * 企业信息添加
     */
    public static final String NOTICE_COMPANY_ADD = "com.hanson.forex.NOTICE_COMPANY_ADD";

    /**
     * 授权人信息添加
     */
    public static final String NOTICE_AUTHOR_ADD = "com.hanson.forex.NOTICE_AUTHOR_ADD";

    /**
     * 品种操作归档列表消息
     */
    public static final String NOTICE_SYMBOL_HOT_ADD = "com.hanson.forex.NOTICE_SYMBOL_HOT_ADD";

    /**
     * 新增品种
     */
    public static final String NOTICE_SYMBOL_ADD = "com.hanson.forex.NOTICE_SYMBOL_ADD";

    /**
     * 修改品种
     */
    public static final String NOTICE_SYMBOL_UPDATE = "com.hanson.forex.NOTICE_SYMBOL_UPDATE";

    /**
     * 删除品种
     */
    public static final String NOTICE_SYMBOL_DELETE = "com.hanson.forex.NOTICE_SYMBOL_DELETE";

    /**
     * 修改热门品种
     */
    public static final String NOTICE_SYMBOL_HOT_UPDATE = "com.hanson.forex.NOTICE_SYMBOL_HOT_UPDATE";

    /**
     * 删除热门品种
     */
    public static final String NOTICE_SYMBOL_HOT_DELETE = "com.hanson.forex.NOTICE_SYMBOL_HOT_DELETE";



    /**
     * 品种分类同步成功
     */
    public static final String NOTICE_SYMBOL_CATA_ADD = "com.hanson.forex.NOTICE_SYMBOL_CATA_ADD";

    /**
     * 品种分类修改
     */
    public static final String NOTICE_SYMBOL_CATA_UPDATE = "com.hanson.forex.NOTICE_SYMBOL_CATA_UPDATE";

    /**
     * 品种分类删除
     */
    public static final String NOTICE_SYMBOL_CATA_DELETE = "com.hanson.forex.NOTICE_SYMBOL_CATA_DELETE";

    /**
     * 系统设置品种分类类型样式变更
     */
    public static final String NOTICE_TYPE_STYLE_CHANGE = "com.hanson.forex.NOTICE_TYPE_STYLE_CHANGE";

    /**
     * 品种子列表
     */
    public static final String NOTICE_SYMBOL_SUB_ADD = "com.hanson.forex.NOTICE_SYMBOL_SUB_ADD";

    /**
     * 持仓列表分发完成
     */
    public static final String NOTICE_POSITION_ADD = "com.hanson.forex.NOTICE_POSITION_ADD";

    /**
     * 持仓列表删除
     */
    public static final String NOTICE_POSITION_DELETE = "com.hanson.forex.NOTICE_POSITION_DELETE";

    /**
     * 持仓修改
     */
    public static final String NOTICE_POSITION_UPDATE = "com.hanson.forex.NOTICE_POSITION_UPDATE";

    /**
     * 持仓浮亏更新
     */
    public static final String NOTICE_GAINS_UPDATE = "com.hanson.forex.NOTICE_GAINS_UPDATE";

    /**
     * 当前帐号登入成功
     */
    public static final String NOTICE_ACCOUNT_UPDATE = "com.hanson.forex.NOTICE_ACCOUNT_UPDATE";

    /**
     * 当前帐号切换
     */
    public static final String NOTICE_ACCOUNT_SWITCH = "com.hanson.forex.NOTICE_ACCOUNT_SWITCH";

    /**
     * 委托列表分发完成
     */
    public static final String NOTICE_ORDER_ADD = "com.hanson.forex.NOTICE_ORDER_ADD";

    /**
     * 委托更新
     */
    public static final String NOTICE_ORDER_UPDATE = "com.hanson.forex.NOTICE_ORDER_UPDATE";

    /**
     * 最后行情时间变更
     */
    public static final String NOTICE_EOD_TIME_UPDATE = "com.hanson.forex.NOTICE_EOD_TIME_UPDATE";

    /**
     * 成交列表分发完成
     */
    public static final String NOTICE_DEAL_UPDATE = "com.hanson.forex.NOTICE_DEAL_UPDATE";

    /**
     * 游戏问题
     */
    public static final String NOTICE_GAMEGUIDE_UPDATE = "com.hanson.forex.NOTICE_GAMEGUIDE_UPDATE";

    /**
     * 游戏当前级别
     */
    public static final String NOTICE_GAMETASK_UPDATE = "com.hanson.forex.NOTICE_GAMETASK_UPDATE";

    /**
     * 模拟游戏交易
     */
    public static final String NOTICE_GAMEGTRADE_UPDATE = "com.hanson.forex.NOTICE_GAMEGTRADE_UPDATE";

    /**
     * 持仓价格更新，持仓浮亏
     */
    public static final String NOTICE_POSITION_PRICE_UPDATE = "com.hanson.forex.NOTICE_POSITION_PRICE_UPDATE";

    /**
     * 持仓编辑框更新
     */
    public static final String NOTICE_POSITION_EDIT = "com.hanson.forex.NOTICE_POSITION_EDIT";

    /**
     * 持仓过滤器
     */
    public static final String NOTICE_POSITION_FILTER_EDIT = "com.hanson.forex.NOTICE_POSITION_FILTER_EDIT";

    /**
     * 品种分类组同步成功
     */
    public static final String NOTICE_GROUP_SYMBOL_CATA_ADD = "com.hanson.forex.NOTICE_GROUP_SYMBOL_CATA_ADD";

    /**
     * 品种分类组修改
     */
    public static final String NOTICE_GROUP_SYMBOL_CATA_UPDATE = "com.hanson.forex.NOTICE_GROUP_SYMBOL_CATA_UPDATE";

    /**
     * 品种分类组删除
     */
    public static final String NOTICE_GROUP_SYMBOL_CATA_DEL = "com.hanson.forex.NOTICE_GROUP_SYMBOL_CATA_DEL";

    /**
     * 纸交货品种列表分发完成
     */
    public static final String NOTICE_GROUP_SYMBOL_ADD = "com.hanson.forex.NOTICE_GROUP_SYMBOL_ADD";

    /**
     * 某一品种配置新增
     */
    public static final String NOTICE_GROUP_SYMBOL_LIST_ADD = "com.hanson.forex.NOTICE_GROUP_SYMBOL_LIST_ADD";

    /**
     * 纸交货品种更新
     */
    public static final String NOTICE_GROUP_SYMBOL_UPDATE = "com.hanson.forex.NOTICE_GROUP_SYMBOL_UPDATE";

    /**
     * 纸交货品种删除
     */
    public static final String NOTICE_GROUP_SYMBOL_DEL = "com.hanson.forex.NOTICE_GROUP_SYMBOL_DEL";

    /**
     * 子账号被审核通过
     */
    public static final String NOTICE_OPEN_ACCOUNT_APPROVED = "com.hanson.forex.NOTICE_OPEN_ACCOUNT_APPROVED";

    /**
     * 用户出金状态更新
     */
    public static final String NOTICE_D_USER_DEPOSIT_STATUS = "com.hanson.forex.NOTICE_D_USER_DEPOSIT_STATUS";

    /**
     * 行情备用线路更换
     */
    public static final String LINE_BRANCH_CHANGED = "com.hanson.forex.NOTICE_LINE_BRANCH_CHANGED";

    /**
     * 保证金配置分发完成
     */
    public static final String NOTICE_MARGIN_SET_ADD = "com.hanson.forex.NOTICE_MARGIN_SET_ADD";
    /**
     * 保证金配置新增
     */
    public static final String NOTICE_MARGIN_SET_LIST_ADD = "com.hanson.forex.NOTICE_MARGIN_SET_LIST_ADD";
    /**
     * 保证金配置更新
     */
    public static final String NOTICE_MARGIN_SET_UPDATE = "com.hanson.forex.NOTICE_MARGIN_SET_UPDATE";
    /**
     * 保证金配置删除
     */
    public static final String NOTICE_MARGIN_SET_DEL = "com.hanson.forex.NOTICE_MARGIN_SET_DEL";
    /**
     * 保证金档位分发完成
     */
    public static final String NOTICE_SCHEDULE_ADD = "com.hanson.forex.NOTICE_SCHEDULE_ADD";
    /**
     * 保证金档位新增
     */
    public static final String NOTICE_SCHEDULE_LIST_ADD = "com.hanson.forex.NOTICE_SCHEDULE_LIST_ADD";
    /**
     * 保证金档位更新
     */
    public static final String NOTICE_SCHEDULE_UPDATE = "com.hanson.forex.NOTICE_SCHEDULE_UPDATE";
    /**
     * 保证金档位删除
     */
    public static final String NOTICE_SCHEDULE_DEL = "com.hanson.forex.NOTICE_SCHEDULE_DEL";
    /**
     * 保证金配置类型分发完成
     */
    public static final String NOTICE_SCHEDULE_CATA_ADD = "com.hanson.forex.NOTICE_SCHEDULE_CATA_ADD";
    /**
     * 保证金配置类型新增
     */
    public static final String NOTICE_SCHEDULE_CATA_LIST_ADD = "com.hanson.forex.NOTICE_SCHEDULE_CATA_LIST_ADD";
    /**
     * 保证金配置类型更新
     */
    public static final String NOTICE_SCHEDULE_CATA_UPDATE = "com.hanson.forex.NOTICE_SCHEDULE_CATA_UPDATE";
    /**
     * 保证金配置类型删除
     */
    public static final String NOTICE_SCHEDULE_CATA_DEL = "com.hanson.forex.NOTICE_SCHEDULE_CATA_DEL";
    /**
     * 品种分类组新增
     */
    public static final String NOTICE_GROUP_SYMBOL_CATA_LIST_ADD = "com.hanson.forex.NOTICE_GROUP_SYMBOL_CATA_LIST_ADD";
    /**
     * 假日设置分发完成
     */
    public static final String NOTICE_HOLIDAY_ADD = "com.hanson.forex.NOTICE_HOLIDAY_ADD";
    /**
     * 假日设置分发完成-多记录
     */
    public static final String NOTICE_HOLIDAY_LIST_ADD = "com.hanson.forex.NOTICE_HOLIDAY_LIST_ADD";
    /**
     * 假日设置更新
     */
    public static final String NOTICE_HOLIDAY_UPDATE = "com.hanson.forex.NOTICE_HOLIDAY_UPDATE";
    /**
     * 假日设置删除
     */
    public static final String NOTICE_HOLIDAY_DEL = "com.hanson.forex.NOTICE_HOLIDAY_DEL";
    /**
     * 假日设置类型分发完成
     */
    public static final String NOTICE_HOLIDAY_CATA_ADD = "com.hanson.forex.NOTICE_HOLIDAY_CATA_ADD";
    /**
     * 假日设置类型-多记录分发完成
     */
    public static final String NOTICE_HOLIDAY_CATA_LIST_ADD = "com.hanson.forex.NOTICE_HOLIDAY_CATA_LIST_ADD";
    /**
     * 假日设置类型更新
     */
    public static final String NOTICE_HOLIDAY_CATA_UPDATE = "com.hanson.forex.NOTICE_HOLIDAY_CATA_UPDATE";
    /**
     * 假日设置类型删除
     */
    public static final String NOTICE_HOLIDAY_CATA_DEL = "com.hanson.forex.NOTICE_HOLIDAY_CATA_DEL";
    /**
     * 保证金档位购买完成
     */
    public static final String NOTICE_SCHEDULE_MARGIN_ADD = "com.hanson.forex.NOTICE_SCHEDULE_MARGIN_ADD";
    /**
     * 保证金档位购买新增
     */
    public static final String NOTICE_SCHEDULE_MARGIN_LIST_ADD = "com.hanson.forex.NOTICE_SCHEDULE_MARGIN_LIST_ADD";
    /**
     * 保证金档位购买更新
     */
    public static final String NOTICE_SCHEDULE_MARGIN_UPDATE = "com.hanson.forex.NOTICE_SCHEDULE_MARGIN_UPDATE";
    /**
     * 保证金档位购买删除
     */
    public static final String NOTICE_SCHEDULE_MARGIN_DEL = "com.hanson.forex.NOTICE_SCHEDULE_MARGIN_DEL";

    /**
     * 节假日列表分发完成
     */
    public static final String NOTICE_SCHEDULE_HOLIDAY_LIST_DISPATCH_FINISHED = "com.hanson.forex.NOTICE_SCHEDULE_HOLIDAY_LIST_DISPATCH_FINISHED";

    /**
     * 企业信息更新
     */
    public static final String NOTICE_COMPANY_UPDATE = "com.hanson.forex.NOTICE_COMPANY_UPDATE";
}
