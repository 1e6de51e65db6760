/*
 * Collects the server endpoint paths used by the app's network layer as string constants, grouped
 * by feature: login and registration, marketing, verification codes, account, KYC, deposit and
 * withdrawal, messages, surveys, investment, questionnaires, and pop-ups and bonuses. All but
 * three are relative paths beginning with '/', so a base address has to be joined in front before
 * a request. Two deposit entries are instead URL templates whose #name# tokens are filled in with
 * values. The last field is neither a path nor final.
 */
package com.syveno.android.core.config;

public class IXBoConfig {
	/**
	 * Login sits at the root as /loginApi rather than under /app/, so it cannot be built by
	 * joining a fixed /app prefix to a short name.
	 */
	public static final String URL_BO_LOGIN = "/loginApi";//用户登录
	/**
	 * The two registration paths differ by whether the verification code is checked, as their
	 * comments state, so picking one decides which check the server applies.
	 */
	public static final String URL_BO_REGIST = "/app/appNewCustomer";//用户注册用校验验证码
	public static final String URL_BO_REGIST_WITHOUT_VERIFI = "/app/appNewCustomerWithoutVerifi";//用户注册不校验验证码
	public static final String URL_BO_WX_REGIST = "/app/appNewWeChatCustomer";//使用微信注册新用户
	public static final String URL_UPDATE_CUSTOMER = "/app/appUpdateCustomer";//更新客户信息
	public static final String URL_GET_VERSION = "/app/appGetLatestVersion";//获取app最新版本
	/**
	 * Differs from the previous path only by the New suffix; both constants exist side by side,
	 * and changing one leaves the other as it is.
	 */
	public static final String URL_GET_LATEST_VERSION = "/app/appGetLatestVersionNew";//获取app最新版本
	public static final String URL_GET_AREA_LIST = "/app/appGetAreaListByVersionNo";//获取省市区最新列表
	public static final String URL_UPDATE_PASSWORD = "/app/appUpdateCustomerPwd";//更新客户密码
	public static final String URL_ADD_USER_DEVICE = "/app/appAddUserDevice";//添加用户设备
	public static final String URL_DELETE_USER_DEVICE = "/app/appDeleteUserDevice";//删除用户设备
	public static final String URL_RESET_PASSWORD = "/app/appChangeCustomerPwd";//重置客户密码
	public static final String URL_BIND_WECHAT = "/app/appBindWeChat";//App绑定微信
	public static final String URL_CHECK_EMAIL = "/app/appValidatePhoneAndEmail";//验证邮箱、手机号是否存在
	public static final String URL_APP_ACTIVE_EMAIL = "/app/appActiveEmail";
	public static final String URL_DEPOSIT_DATA_VALIDATE = "/app/appIsDepositDataValidate";//充值信息校验
	public static final String URL_CHECK_USER_TYPE = "/app/appCheckUserType";//获取用户类型
	public static final String URL_GET_QUESTIONNAIREACTIVITYLIST = "/app/getQuestionnaireActivityList";//获取问卷列表
	public static final String URL_API_INFO = "/api/infos";//获取urlConfig文件
	public static final String URL_CASH_SUBSCRIBE = "/cash/subscribe";  //消息推送订阅
	public static final String URL_CASH_UNSUBSCRIBE = "/cash/unsubscribe";//消息推送取消订阅
	/**
	 * A template, not a relative path: #depositSubmitUrl#, #cpid#, #bankAccount# and #accId# are
	 * tokens to substitute. The query key is accid while its token is #accId#, so any replacement
	 * has to match the token's case, not the key's.
	 */
	public static final String URL_ENABLBE_PAY_METHOD_FO = "#depositSubmitUrl#/appGetPayMethodByBank.do?cpid=#cpid#&bankAccount=#bankAccount#&accid=#accId#";//获取支付方式
	/**
	 * Shares the #depositSubmitUrl# and #cpid# tokens with the template above, so the same values
	 * can fill both.
	 */
	public static final String URL_ENABLBE_BANK_LIST_FO = "#depositSubmitUrl#/appGetEnableBankList.do?cpid=#cpid#";//渠道号+支付方式获得支持支付的银行

	/*
	营销接口
	 */
	public static final String URL_QUERY_HOME_CONFIG = "/app/index/label";//首页图标
	/**
	 * The marketing paths use the /app/index, /app/special, /app/user and /app/list prefixes, so
	 * they share nothing beyond /app.
	 */
	public static final String URL_QUERY_HOTSHOT_RANK = "/app/special/hotshot/rank";//风云榜
	public static final String URL_QUERY_ICON_NICKNAME = "/app/user/nickName/find";//用户头像、昵称
	public static final String URL_SAVE_ICON_NICKNAME = "/app/user/nickName/save";
	public static final String URL_VOUCHER_TICKET = "/app/getVouchers";//优惠券查询
	public static final String URL_SYMBOL_MAPPING = "/app/list/symbol/mapping";//商品映射
	public static final String URL_APPGETGROWTHPOINTUSERSUMMARYINFO = "/app/appGetGrowthPointUserSummaryInfo";//获取用户成长值汇总信息
	public static final String URL_APPGETNOTICE = "/app/appGetNotice";//获取公告
	/**
	 * 发送验证码
	 */
	public static final String API_INVOKE = "/invokeApi/invoke";
	/**
	 * These paths share the /verificode prefix rather than /app, like the invoke path above, which
	 * sits under /invokeApi.
	 */
	public static final String API_GET_EMAIL_VERIFICODE = "/verificode/getEmailVerifiCode";//获得邮箱验证码
	public static final String API_GET_VERIFICODE = "/verificode/getVerifiCode";//获取验证验证码
	public static final String API_CHECK_VERIFICODE = "/verificode/checkVerifiCode";//校验短信验证码
	/**
	 * Per its comment, this is the variant that skips the image-code check.
	 */
	public static final String API_GET_UNBRASH_VERIFICODE = "/verificode/getVerifiCodeWithLimited";//获取不校验图形验证码的验证码
	
	//用户账户相关
	public static final String URL_GET_HASPARTICIPATENEWUSERACTIVITY = "/app/hasParticipateNewUserActivity";//是否参加新手活动
	public static final String URL_BIND_EMAIL_PHONE = "/app/appBindDetailCustomerInfo";//新增邮箱或手机号
	public static final String URL_CANCELCUSTOMER = "/app/cancelCustomer";//注销用户账号
	public static final String URL_GET_ALL_COUNTRY = "/app/appGetAllCountryList";//获取国家列表  
	public static final String URL_GET_ALL_PAYMETHOD = "/app/appGetAllPayMethodByCompany";//获取支付方式（by:packageCodeList）
	public static final String URL_GET_COMMPANY_PROPERTIES = "/app/getCompanyProperties4Package";//获取当前app设置的公司属性
	public static final String URL_NEW_ACCOUNT = "/app/appUpdateCustomerAndNewAccount";//更新客户信息并开立账户
	public static final String URL_UPDATE_FIRE_BASE_TOKEN = "/app/appUpdateFirebaseToken";//更新Firebase token
	public static final String URL_DEMOACCOUNT_ISSIGNED = "/app/appCheckIsSignGrants";//查询是否已签名
	public static final String URL_DEMOACCOUNT_SIGN = "/app/appSignGrants";//签名
	/**
	 * This path and the two below return related customer data (account view with current group,
	 * tag info with current VIP, account group), so each one fetches its own part and nothing is
	 * shared between them.
	 */
	public static final String URL_CUSTOMER_ACCOUNT_INFO = "/app/appGetCustomerAccountViewNew";//查询客户账户信息（含“当前账户组”）
	public static final String URL_GET_CUSTOMERTAGINFO = "/app/getCustomerTagInfo";//查询客户信息标签、标签分组信息（含“当前VIP”）
	public static final String URL_GET_CUSTOMERACCOUNTGROUPINFO = "/app/getCustomerAccountGroupInfo";//查询客户账户组信息
	public static final String URL_UPDATE_CUSTOMERTAG = "/app/updateCustomerTag";//更新客户标签
	public static final String URL_GET_INVTITECUSTOMER_INFO = "/app/getInvtiteCustomerInfo";//获取邀请客户信息

	//SSO
	public static final String SSO_Author = "/sso/register";

	//登录和注册
	public static final String URL_UPLOAD_FILE = "/app/appUploadFile";//上传文件（KYC等）
	/**
	 * The step numbers in these comments (first, fourth, fifth) place each call in the KYC
	 * sequence, so the status, bank and submit paths are requested in that order.
	 */
	public static final String URL_GET_KYC_STATUS = "/app/appGetKycStatusByCustomerId";//客户基本信息与审核状态(含驳回原因)(KYC第1步)
	public static final String URL_GET_CERTIFY_FILES_STATUS = "/app/appGetCustomerFiles";//获取图片信息
	public static final String URL_KYC_SUBMIT = "/app/appSubmitKycProposal";//提交KYC单据（KYC第5步）
	public static final String URL_UPDATE_CUSTOMER_FILE = "/app/appUpdateCustomerFiles";//更新客户文件
	public static final String URL_GET_GATEWAY_BANK_LIST = "/app/getEnableBankListByGateWayCodeType";//根据指定类型获取网关支持的银行				
	public static final String URL_UPDATE_CUSTOMER_BANK = "/app/appUpdateCustomerBanks";//更新客户银行信息（KYC第4步）	
	public static final String URL_UNBIND_BANKS = "/app/appCancelCustomerBanks";//解绑客户银行信息	
	public static final String URL_GET_DICT = "/app/appGetDictChildListNew";//获取国籍、证件类别
	/**
	 * Under /uploadCustomerFiles rather than /app, unlike the general file-upload path.
	 */
	public static final String URL_UPLOAD_AVATAR = "/uploadCustomerFiles/save";//修改用户头像
	public static final String THIRD_PARTY_LOGIN = "/app/thirdPartyLogin";//第三方登录
	public static final String SET_THIRD_PARTY_LOGIN_INFO = "/app/setThirdPartyLoginInfo";//绑定/解绑第三方登入方式

	//充值及取现
	public static final String URL_GET_PAY_GATEWAY = "/app/appGetBestPayMethodByBank";//根据银行获取最佳支付方式
	public static final String URL_GET_DEPOSIT_URL = "/app/appGetDepositUrl";//获取入金地址
	/**
	 * Holds the same path string as APP_GET_DEPOSIT_PROPOSAL_DEAL_PAGE further down; the two are
	 * separate constants, so editing one does not change the other.
	 */
	public static final String URL_RUJIN_DETIAL = "/app/appGetDepositProposalDealPage";//入金明细
	public static final String URL_CHUJIN_DETIAL = "/app/appGetWithdrawProposalPage";
	public static final String URL_GET_CASHOUTREASONLIST = "/app/getCashOutReasonList";//提款原因
	public static final String URL_WITH_DRAW = "/app/appAddWithdraw";//提款申请
	public static final String URL_WIN_PRICE = "/app/appGetWinPriceByCustomerId";//当前资金
	public static final String URL_EGPAY_APPLY_PAY = "/app/appEgpayApplyPay";//支付申请
	public static final String URL_EGPAY_RESEND_SMS = "/app/appEgpayResendSms";//支付短信
	public static final String URL_EGPAY_COMFIRM_PAY = "/app/appEgpayConfirmPay";//支付确认
	/**
	 * The single-withdrawal fee, whether withdrawal is allowed, and the fee configuration are
	 * three separate endpoints, each requested on its own.
	 */
	public static final String URL_WITHDRAW_FEE = "/app/appGetCashOutFee";//提款手续费（单笔）
	public static final String URL_WITHDRAW_ENABLE = "/app/getCustomerWouldCashOut";//是否可以提款
	public static final String URL_WITHDRAW_FEE_CONFIG = "/app/appGetCashOutFeeConfig";//提款手续费配置（最低起提、剩余配置、手续费配置）
	public static final String URL_GET_DAILYSTATEMENT_LIST = "/app/getDailyStatementList";//买卖详情
	public static final String URL_GET_GETDUSERDEPOSITINFO = "/app/getDuserDepositInfo";//获取入金信息(入金界面)
	public static final String URL_GET_GETDUSERDEPOSITRECORD = "/app/getDuserDepositRecord";//获取入账信息(入金界面)
	
	
	//信息中心
	public static final String URL_MESSAGE_LIST = "/app/appGetMessageTypeList";//App获取消息分类列表
	public static final String URL_POST_MESSAGE_UN_READ = "/app/appGetUnreadCountByParentType";//App获取未读消息数量
	public static final String URL_POST_JPUSH_MESSAGE_DETAIL = "/app/getAppJpushMessageDetail";//App获取推送消息详情
	public static final String URL_POST_MESSAGE_LIST = "/app/appGetMessageByParentTypePage";//App消息列表
	public static final String URL_POST_MESSAGE_DETAIL = "/app/appGetMessageDetail";//获取app消息详情
	public static final String URL_UPDATE_MESSAGE_READ = "/app/appUpdateAllMsgStatusToRead";//更新所有消息为已读状态
	/**
	 * Lies under /api, next to /api/infos, rather than under /app.
	 */
	public static final String URL_NEWS_API_TOKEN = "/api/token";//重新获取资讯token
	public static final String URL_ASKED_QUESTIONSLIST = "/app/appGetAskedAndQuestionsList";
	public static final String URL_GET_ASKED_QUESTIONSDETAIL = "/app/appGetAskedAndQuestionsDetail";//常见问题类别详情
	public static final String URL_UPDATE_MESSAGE_LANG = "/app/appUpdateMessageLang";
	//消息推送
	public static final String URL_APP_CLICKPUSHMESSAGE = "/app/appClickPushMessage";//点击app消息推送
	public static final String URL_FIND_PUSHMESSAGEPAGE = "/app/findPushMessagePage";//分页查询我的信息主页
	public static final String URL_POST_PUSHMESSAGE_UNREAD = "/app/getAppPushMessageUnreadCount";
	//待确认问卷
	public static final String URL_GET_SURVEY_PAPER = "/app/appGetSurveyPaper";//获取问卷
	public static final String URL_GET_SURVEY_QUESTION_LIST = "/app/appGetSurveyQuestionList";//获取试卷问题列表
	public static final String URL_UPDATE_SURVEY_PAPER = "/app/appUpdateSurveyPaper";//待确认问卷回复
	public static final String URL_GET_PROTOCOL_LIST = "/app/appGetProtocolList";//获取协议列表
	public static final String URL_GET_PROTOCOL_DETAIL = "/app/appGetProtocolDetail";//获取协议详情
	
	
	//investtment升级
	public static final String URL_GET_SAVEDOCUMENTARYRECORDS= "/app/saveDocumentaryRecords";//保存跟单记录
	public static final String URL_GET_COMMISSION_ACTIVITY_DETAIL = "/app/getCommissionActivityDetail";//当前佣金活动详情
	public static final String URL_GETSYMBOLSTRATEGYDETAIL = "/app/getSymbolStrategyDetail";//查询理财策略品种详情（大师策略）
	public static final String URL_GETALLSYMBOLSTRATEGY = "/app/getAllSymbolStrategy";//查询理财策略列表（大师策略）
	public static final String URL_TRADE_REPORT = "/app/appGetTradeReportPage";//分页查询交易报告
	public static final String URL_TECH_ANALYSIS = "/app/tech/analysis";//技术分析
	public static final String URL_UPDATECLICKNUMBER = "/app/updateClickNumber";//更新推荐品种点击量
	public static final String URL_UPDATESYMBOLREADNUMBER = "/app/updateSymbolReadNumber";//更新品种阅读量
	public static final String URL_GETCURADVERTISELISTBYCUSTNO = "/app/getCurAdvertiseListByCustNo";//查询当前广告列表
	public static final String URL_GET_ACTIVITYANDBONUS_INFO = "/app/getActivityAndBonus";//查询活动和活动上线彩金
	public static final String URL_USERWARN_CONFIG = "/app/getUserWarnConfig";//获取客户警告配置
	public static final String URL_GET_ADVERTISEGROUPPARAMNAMES = "/app/getAdvertiseGroupParamNames";//查询现行有效的所有广告配置参数类型
	public static final String URL_ADDADVERTISECLICKCOUNT = "/app/addAdvertiseClickCount";//点击广告
	public static final String URL_BANNER_ADVERTISEMENT = "/app/appGetBannerAdvertisementList";//全局广告
	public static final String URL_POST_STATISTICAL_ACTION= "/app/appAddEventTrack";//埋点统计
	public static final String URL_SAVECUSTOMERINDEXRECORD = "/app/saveCustomerIndexRecord";//记录客户点击首页tab
	
	//问卷
	public static final String URL_GET_TRADERANKDATA = "/app/tradeRankData";//交易排名
	public static final String URL_GET_HOTSHOTRANKLISTDATA = "/app/hotshotRankListData";//风云榜列表数据
	public static final String URL_SUBMIT_QUESTIONNAIRESTATISTICAL = "/app/submitQuestionnaireStatistical";//提交问卷埋点数据
	public static final String URL_ADDPOPUPCLICKCOUNT = "/app/addPopupClickCount";//活动弹窗点击量
	
	
	//广告弹窗
	public static final String URL_GETCURPOPUPBYCUSTNO = "/app/getCurPopupByCustNo";//查询当前有效的弹窗
	/**
	 * The bonus paths use the /bonus prefix, while the game-award and game-account paths among
	 * them stay under /app.
	 */
	public static final String URL_BONUS = "/bonus/config/appGetBonusConfig";//查询活动赠金配置
	public static final String URL_BONUS_TICKET = "/bonus/user/ticket";//查询用户赠金券
	public static final String GET_GAME_AWARD = "/app/appGetGameAward";//游戏奖励领取
	public static final String FIND_FOREXGAME_GUIDE = "/bonus/find/tiro/guide";//获取用户引导状态
	public static final String SWITCH_FOREXGAME_GUIDE = "/bonus/switch/tiro/guide";//向后端发送切换引导状态请求
	public static final String GET_FOREXGAME_INFO = "/bonus/icon/user/info";//获取游戏入口图标信息
	public static final String GET_FOREXGAME_TASK = "/bonus/icon/task";//获取任务信息
	public static final String OPEN_FOREXGAME_ACCOUNT = "/app/appOpenForexGameAccount";
	public static final String URL_GET_POPUPGROUPPARAMNAMES = "/app/getPopupGroupParamNames";//查询所有生效的弹窗参数
	public static final String URL_CUSTOMER_ACTIVITY_BALANCE = "/app/appCustomerActivityBalanceQuery";//返回账户的赠金余额
	public static final String URL_CUSTOMER_ACTIVITY_BALANCE_CHANGE = "/app/customerActivityBalanceChange";
	/**
	 * The same path as URL_RUJIN_DETIAL above, held as a second constant.
	 */
	public static final String APP_GET_DEPOSIT_PROPOSAL_DEAL_PAGE = "/app/appGetDepositProposalDealPage";//分页查询入金申请

	/**
	 * Uses slash-separated words in the path, and its field name is partly lowercase, unlike most
	 * entries here.
	 */
	public static final String URL_change_quote_data = "/app/change/quote/data";//变更报价数据
	public static final String URL_SAVE_BURIEDPOINT = "/app/saveBuriedPoint";//保存埋点

	/**
	 * Not final, so it can be reassigned at runtime, and its value has no leading slash, so it is
	 * not an endpoint path like the other fields.
	 */
	public static String ACACHE_BONUS_CONFIG = "acache_bonus_config";
}
