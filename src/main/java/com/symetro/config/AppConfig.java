/*
 * Holds the app's fixed service addresses as string constants, many built by joining a host
 * constant with a path, plus a small key-value store kept as a Java Properties file in the app's
 * private storage. getAppConfig lazily creates one shared instance bound to the first Context it
 * receives. get() reads the whole file from disk on every call and get(key) looks up one entry in
 * that fresh copy. remove() reads the file, drops the given keys, then rewrites the whole file
 * through setProps. Nothing is cached in memory between calls, so each read or removal touches the
 * file.
 */
package com.symetro.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    /**
     * Used twice: as the directory name passed to getDir, which Android prefixes with "app_", and
     * as the file name inside it, giving a path ending in app_config/config.
     */
    private static final String APP_CONFIG = "config";

    /**
     * Host for the account endpoints further down: login, registration, password, SMS code,
     * profile and score.
     */
    public static final String USER_XKY = "http://user.svc-one.example";//用户中心基础地址
    /**
     * Host for the care-plan endpoints: areas, delivery addresses, reminders, stored medicines,
     * lottery and version checks.
     */
    public static final String GHJH_XKY = "http://care.svc-one.example";//基础地址

    /**
     * Same value as GHJH_XKY, so changing one does not change the other.
     */
    public static final String BASSS = "http://care.svc-one.example";//基础地址
    public static final String BASSS1 = "http://192.168.1.100";
    /**
     * Prefix for MOTHER, GRANDMA, GRANDPA and FATHER, which append "/baojianpin_jiaren_N" and
     * TAIL.
     */
    public static final String BASEP = "http://app.svc-one.example/hdzt/baojianpin"; //保健品基础地址
    /**
     * Private, so it is reachable only through the shop, cart, order, payment, search, invoice and
     * survey constants built from it below.
     */
    private static final String BASET = "http://shop.svc-one.example";//基础商城地址
    /**
     * Host for VERSION, SEARCH_AUTO, SEARCH_DETAIL, QUERYSELFDRUGLIST and SERACHBYLETER.
     */
    public static final String BASE = "http://drugs.svc-two.example";
    /**
     * Forum host; LUNTANB further down holds the same value under a name that differs only in
     * case, and every forum constant here uses this lowercase-b one.
     */
    public static final String LUNTANb = "http://forum.svc-four.example";

    /**
     * Three host pairs follow (svc-two, svc-three, svc-one), each with a drug-lookup and a guide
     * host. The relative paths further down that start with "/json!", "/healthjson!" or
     * "/app/disease/" carry no host and must be joined to one before use.
     */
    public static final String FRIST_SEEK = "http://drugs.svc-two.example";//药品查询地址
    public static final String FRIST_SELF = "http://guide.svc-two.example";//用药指南地址
    public static final String SECOND_SEEK = "http://drugs.svc-three.example";//药品查询地址
    public static final String SECOND_SELF = "http://guide.svc-three.example";//用药指南地址
    public static final String FRIST_SEEK2 = "http://drugs.svc-one.example";//药品查询地址
    public static final String FRIST_SELF2 = "http://guide.svc-one.example";//用药指南地址
    /**
     * Same value as FRIST_SELF; DIVICE_BIND and REQUEST are built from this one.
     */
    public static final String C_BASE = "http://guide.svc-two.example";

    /**
     * The only int among these constants; every other one is a String.
     */
    public static final int SelectDurgReSULT_CODE = 1000;

    /**
     * Affects only the four addresses built from BASEP below; HUSBAND, WIFE and CHILDREN spell
     * ".aspx" out literally and would not follow a change here.
     */
    public static final String TAIL = ".aspx";

    /**
     * HUSBAND, WIFE and CHILDREN write the BASEP prefix out in full and continue the page
     * numbering at 4, 5 and 6 after the 0 to 3 used below.
     */
    public static final String HUSBAND = "http://app.svc-one.example/hdzt/baojianpin/baojianpin_jiaren_4.aspx";

    public static final String WIFE = "http://app.svc-one.example/hdzt/baojianpin/baojianpin_jiaren_5.aspx";

    public static final String CHILDREN = "http://app.svc-one.example/hdzt/baojianpin/baojianpin_jiaren_6.aspx";

    public static final String GOTO = "http://app.svc-one.example/hdzt/shop_apk.aspx";

    /**
     * Resolves to BASEP + "/baojianpin_jiaren_1.aspx". These concatenations of constants are
     * compile-time constants, which Java inlines into calling classes, so after changing a host or
     * path every class that uses the value must be recompiled too.
     */
    public static final String MOTHER = BASEP
            + "/baojianpin_jiaren_1" + TAIL;

    public static final String GRANDMA = BASEP
            + "/baojianpin_jiaren_3" + TAIL;

    public static final String GRANDPA = BASEP
            + "/baojianpin_jiaren_2" + TAIL;

    public static final String FATHER = BASEP
            + "/baojianpin_jiaren_0" + TAIL;

    /*----------------body part activity start---------------*/
    public static final String BODYPART_LIST = "http://disease.svc-one.example/GetList_ShenTiBuWei.ashx";

    /**
     * Second level below BODYPART_LIST; its host differs from the diseasedata host used by the
     * RENQUN constants.
     */
    public static final String BODYPART_CHILD_LIST = "http://disease.svc-one.example/GetList_JuTiBuWei.ashx";

    //查询身体部位的疾病
    public static final String SEARCH_BY_BODY = "http://disease.svc-one.example/SearchByBuWei.ashx";
    /*----------------body part activity end---------------*/

    /*----------------department start---------------*/
    public static final String DEPARTMENT_LIST = "http://disease.svc-one.example/GetList_KeShi.ashx";

    /**
     * Second level below DEPARTMENT_LIST.
     */
    public static final String DEPARTMENT_CHILD_LIST = "http://disease.svc-one.example/GetList_ZiKeShi.ashx";

    public static final String DEPARTMENT_DETAIL = "http://disease.svc-one.example/GetJiBing.ashx";

    //查询科室的疾病
    public static final String SEARCH_BY_DEPARTMENT = "http://disease.svc-one.example/SearchByKeShi.ashx";
    /*----------------department end---------------*/

    //查询症状详情
    public static final String SYMPTOMDETAIL = "http://disease.svc-one.example/GetZhengZhuang.ashx";
    /**
     * Barcode lookup on its own host, separate from the disease and shop hosts.
     */
    public static final String QRCODE = "http://barcode.svc-one.example/GetByBarcode.ashx";//条码扫描接口

    //首页接口
    public static final String HOME_L = "http://care.svc-one.example/ghjh/sylbt/home/apk.html";
    /**
     * A full literal on the shop host rather than one built from BASET, so changing BASET leaves
     * it as it is.
     */
    public static final String NEW_SEARCH = "http://shop.svc-one.example/j/myshop/search/home/newSearchbykeyword";
    public static final String GHJH = "http://care.svc-one.example/ghjh/carePlan/plan/planMessage.html";
    public static final String HY_HOME = "http://shop.svc-one.example/j/myshop/testShopHome/home";
    public static final String DIVICE_BIND = C_BASE + "/app/disease/bind";
    //省区域查询接口
    public static final String PROVINES = GHJH_XKY + "/ghjh/jfsc/area/getProvinces.html";
    //市区域查询接口
    public static final String CITIESBY = GHJH_XKY + "/ghjh/jfsc/area/getCitiesByProvinceId.html";
    //区域查询接口
    public static final String DISTRICT = GHJH_XKY + "/ghjh/jfsc/area/getCountriesByCityId.html";
    //收货地址列表接口
    public static final String ADDRESSES_LIST = GHJH_XKY + "/ghjh/jfsc/address/getAddressesByUserId.html";
    //收货地址添加接口
    public static final String ADD_ADDRESSES = GHJH_XKY + "/ghjh/jfsc/address/saveOrUpdate.html";
    public static final String DRUGDETAIL = BASET + "/j/myshop/product/getProduct";
    //添加购物车接口
    public static final String ADDSHOP = BASET + "/j/myshop/mycart/add";
    public static final String EDITSHOP = BASET + "/j/myshop/mycart/updateAll";
    public static final String GETSHOP = BASET + "/j/myshop/mycart/get";
    public static final String MYCARTSIZE = BASET + "/j/myshop/mycart/myCartSize";
    public static final String ORDERSHOP = BASET + "/j/myshop/productOrder/createOrderByMyCart";
    /**
     * Creates an order straight from one product, whereas ORDERSHOP creates it from the contents
     * of the cart.
     */
    public static final String PAYNOWSHOP = BASET + "/j/myshop/productOrder/createOrderByProduct";
    public static final String COMMOTSHOP = BASET + "/j/myshop/productOrder/commitOrder";
    /**
     * One of two alipay paths on the shop host; COMMOTZFBSHOP points to the other.
     */
    public static final String BUYSHOP = BASET + "/j/myshop/alipay/haoYaoShiPay";
    public static final String COMMOTWEIXIN = BASET + "/j/myshop/weiXinPay/appPay";
    public static final String COMMOTZFBSHOP = BASET + "/j/myshop/alipay/appPay";
    public static final String CHECKORDERLIST = BASET + "/j/myshop/productOrder/postQuery";
    public static final String GETORDERLIST = BASET + "/j/myshop/productOrder/getOrderList";
    public static final String GETONEORDERLIST = BASET + "/j/myshop/productOrder/getProductOrderById";
    public static final String DELEORDERLIST = BASET + "/j/myshop/productOrder/deleteOrder";
    public static final String RECEIVINGOK = BASET + "/j/myshop/productOrder/receivingOK";
    public static final String CATAGORY = BASET + "/j/myshop/symptom/getTestCategoryTree";
    public static final String SYMPTOMSLIST = BASET + "/j/myshop/symptom/getSymptomCategory";
    public static final String ARTICLELIST = BASET + "/j/myshop/articleinfo/getArticleInfoById";
    public static final String COMMENTLIST = BASET + "/j/myshop/comment/list";
    public static final String COMMENT = BASET + "/j/myshop/comment/save";
    /**
     * Collection endpoints are split across hosts: list, add and COLLEDELETE use the forum host,
     * while COLLECTIONDELETE and COLLECTIONN use the same paths on the shop host, so pick the
     * constant that matches the host the request must reach.
     */
    public static final String COLLECTION = LUNTANb + "/j/app/collection/list";
    public static final String COLLECTIONADD = LUNTANb + "/j/app/collection/add";
    public static final String COLLECTIONDELETE = BASET + "/j/app/collection/delete";
    public static final String COLLEDELETE = LUNTANb + "/j/app/collection/delete";
    public static final String COLLECTIONN = BASET + "/j/app/collection/add";
    public static final String COMMCOFAQ = BASET + "/m/webshop/mall/faqforapp";
    public static final String APPDOWLOAD = GHJH_XKY + "/ghjh/application/applications.html";
    public static final String SUBJECTS = BASET + "/j/myshop/home/subject";
    public static final String SUBJECT = BASET + "/j/myshop/subject/getSubjectById";
    public static final String COMMODIT = GHJH_XKY + "/ghjh/jfsc/commodity/getCommodityById.html";
    public static final String COMMODITIES = GHJH_XKY + "/ghjh/jfsc/category/getCommoditiesByCategoryV2.html";
    public static final String CRNTERINFO = USER_XKY + "/portal/user/center.html";
    /**
     * One preview page per guide host; the three match the svc-two, svc-one and svc-three host
     * sets above.
     */
    public static final String SWITCH_INTERFACE = "http://guide.svc-two.example/preview8.jsp";
    public static final String SWITCH_INTERFACE2 = "http://guide.svc-one.example/preview8.jsp";
    public static final String SWITCH_INTERFACE3 = "http://guide.svc-three.example/preview8.jsp";

    /*----------------shop login start---------------*/
    public static final String REFRESHUSER = USER_XKY + "/portal/user/refreshUser.html";
    public static final String USER_LOGIN = USER_XKY + "/portal/user/login.html";
    public static final String USER_UPDATA_PASS = USER_XKY + "/portal/user/update.html";
    public static final String SAVE_USER_INFO = USER_XKY + "/portal/user/userInfo.html";
    public static final String REG = USER_XKY + "/portal/user/register.html";
    public static final String USER_FIND_PASS = USER_XKY + "/portal/user/findPassword.html";
    public static final String CODE = USER_XKY + "/portal/sms/sendCode.html";
    public static final String BOUND = USER_XKY + "/portal/user/bindingMobile.html";
    public static final String UNIONLOGIN = USER_XKY + "/portal/user/unionLogin.html";
    public static final String LUNTAN_LIST = LUNTANb + ("/j/app/bigCatalog/list");
    public static final String LUNTAN_RUKOU = LUNTANb + ("/j/app/bigCatalog/newCatalog");
    /**
     * Ends with "?", so query parameters can be appended directly; SEDJF, ADD_VOUCHER and VOUCHER
     * end the same way.
     */
    public static final String LUNTANZS = LUNTANb + ("/m/bbs/forum/list?");
    public static final String TOPIC_LIST = LUNTANb + ("/j/app/topic/list");
    public static final String TOPIC_ONE = LUNTANb + ("/j/app/topic/one");
    public static final String MYHUIFU = LUNTANb + ("/j/app/topic/myReply");
    public static final String REPLY_ONE = LUNTANb + ("/j/app/reply/add");
    public static final String RETIE = "http://app.svc-one.example/hdzt/findredian.aspx";
    public static final String SEDJF = USER_XKY + "/portal/jsxz/downLoadAddScore.html?";
    public static final String PRAISE = LUNTANb + ("/j/app/praise/add");
    public static final String TOPIC_TITLE = LUNTANb + ("/j/app/topic/add");
    /**
     * Same value as LUNTANb. It is private and not referenced anywhere in this class.
     */
    private static final String LUNTANB = "http://forum.svc-four.example";
    public static final String PJXX = LUNTANb + ("/j/app/medicineTopic/add");
    public static final String YPPJ = LUNTANb + ("/j/app/medicineTopic/list");
    public static final String SYSTEMMESSAGE = LUNTANb + ("/j/app/systemmessage/noSeeCount");
    public static final String SYSTEMMESSAGELIST = LUNTANb + ("/j/app/systemmessage/list");
    public static final String SYSTEMMESSAGEUPDATE = LUNTANb + ("/j/app/systemmessage/update");
    public static final String SYSTEMMESSAGEDELE = LUNTANb + ("/j/app/systemmessage/delete");
    public static final String SYSTEMMESSAGEDELEALL = LUNTANb + ("/j/app/systemmessage/deleteAll");
    public static final String FEEDBACK = LUNTANb + ("/j/app/userfeedback");
    public static final String MESSAGE = LUNTANb + ("/j/app/message/list");
    public static final String DETMESSAGE = LUNTANb + ("/j/app/message/delete");
    public static final String SENDFALY = LUNTANb + ("/j/app/productRecommend/list");
    public static final String SENDFALY2 = LUNTANb + ("/j/app/productRecommend/test");
    public static final String SENDHORT = GHJH_XKY + ("/ghjh/zcls/saveZcls.html");//症词列上传
    public static final String SENDBAOJIAN = GHJH_XKY + ("/ghjh/bjcs/shouYe.html");
    public static final String SENDERROR = LUNTANb + ("/j/app/exceptionLog/save");
    public static final String UPMESSAGE = LUNTANb + ("/j/app/message/update");
    public static final String UPLOADIMG = USER_XKY + ("/portal/user/uploadImg.html");
    public static final String VERSION = BASE + ("/update.jsp");
    public static final String CHOUJIANG = GHJH_XKY + ("/ghjh/choujiang/choujiang.html");
    public static final String CJORDER = GHJH_XKY + ("/ghjh/choujiang/order.html");
    public static final String CJCG = GHJH_XKY + ("/ghjh/choujiang/chouJianChengGong.html");
    public static final String SENDARIC = GHJH_XKY + ("/ghjh/bjcs/articles.html");//获取资讯
    public static final String SENDTEST = GHJH_XKY + ("/ghjh/wdcp/healthQuestion.html");//获取测试问题
    public static final String INFORMITION = GHJH_XKY + ("/ghjh/cpjl/save.html");
    public static final String MUSTUPDATE = GHJH_XKY + ("/ghjh/version/appUpdate.html");//强制更新
    public static final String BANDUPDATE = GHJH_XKY + ("/ghjh/version/appUpdateStatus.html");//软件更新
    public static final String RECOMMENDS = GHJH_XKY + ("/ghjh/wdcp/recommends.html");
    public static final String CEPPING = GHJH_XKY + ("/ghjh/sylbt/cepping/apk.html");
    //查询历史症词
    public static final String HUOQULISI = GHJH_XKY + ("/ghjh/zcls/zclses.html");
    //查询详细症词
    public static final String HUOQUDETIL = GHJH_XKY + ("/ghjh/zcls/symptomAndMedicines.html");
    //删除查询症词
    public static final String HUOQUDELT = GHJH_XKY + ("/ghjh/zcls/deleteTest.html");
    /**
     * Relative path with no host; it needs one of the hosts above prefixed before a request can be
     * made.
     */
    public static final String HEALTH_LIST = "/healthjson!getCategory.action";
    public static final String USER_UPDATA_INFO = USER_XKY + "/portal/user/updateUserInfo.html";
    public static final String SCORE_RECORE = USER_XKY + "/portal/score/scoreRecoredLogs.html";
    public static final String INFO_SINGA = USER_XKY + "/portal/score/signIn.html";
    public static final String SHARE_DATA = USER_XKY + "/portal/score/share.html";
    public static final String SHARE_APK_DATA = USER_XKY + "/portal/score/shareApp.html";
    //新健康测评网络请求 start
    public static final String NEWHETHYTEST = BASET + ("/m/surveytest/surveyTestForApp/getOne");
    public static final String NEWHETHYRLIST = BASET + ("/m/surveytest/surveyTestForApp/list");
    public static final String NEWHETHYRESUT = BASET + ("/m/surveytest/surveyTestForApp/treeResult");
    public static final String NEWHETHYRMAP = BASET + ("/m/surveytest/surveyTestForApp/mapResult");
    public static final String NEWHEALHTYHOME = BASET + ("/m/surveytest/surveyTestForApp/home");
    /**
     * Cache key names, not addresses, mixed in with the endpoints.
     */
    public static final String CACHE_SEEK_DRUG = "SEEK_DRUG_C";
    public static final String CACHE_HEALTH = "HEALTH_C";
    //search interface path start
    public static final String SEARCH_VIEW = BASET + "/j/myshop/search/home/searchProductTips4Test";
    public static final String SERCH = BASET + "/j/myshop/search/home/searchbykeyword4Test";
    public static final String SERCHHISTORY = BASET + "/j/myshop/searchwords/getHistoryAndHotSearchWords";
    public static final String SERCHCLEAR = BASET + "/j/myshop/searchwords/clearHistorySearchWords";
    public static final String SEEK_DRUG_DETAIL = "/json!getCategoryByCategoryId.action";
    /**
     * Same path as SEEK_DRUG_TYPE_LIST further down.
     */
    public static final String SEEK_DRUG_DETAIL_PAGE = "/json!getCategoryByCategoryIdAndParam.action";

    /**
     * Its SEARCH_AUTO is a cache key, while the outer AppConfig.SEARCH_AUTO is an address, so
     * always qualify which one is meant.
     */
    public static class Constant {
        public static final String SEARCH_AUTO = "serchauto_cache";
    }

    public static final String ALTER_CONTACTS = GHJH_XKY + "/ghjh/yytc/member/saveOrUpdateMember.html";
    public static final String SEARCH_AUTO = BASE + "/json!getCategory.action";
    public static final String WEB_HOST = "http://www.svc-five.example";//基础web地址
    public static final String DUIHUAN = GHJH_XKY + "/ghjh/jfsc/order/scoreExchangeRecoreds.html";
    public static final String DUIHUANXQ = GHJH_XKY + "/ghjh/jfsc/order/scoreExchangeRecoredDetails.html";
    public static final String USER_CONTACTS = GHJH_XKY + "/ghjh/yytc/member/getMembersByUserId.html";
    public static final String OPEN_SHUTREMIND = GHJH_XKY + "/ghjh/yytc/remind/openOrShutRemind.html";
    public static final String DELETE_NOTIFY = GHJH_XKY + "/ghjh/yytc/remind/delete.html";
    public static final String SAVE_NOTIFY = GHJH_XKY + "/ghjh/yytc/remind/saveOrUpdate.html";
    public static final String MEDICINE_LIST = GHJH_XKY + "/ghjh/yytc/remind/show.html";
    public static final String NOTIFY_DETAIL = GHJH_XKY + "/ghjh/yytc/remind/getuseMedicineRemindById.html";
    public static final String REMOVE_CONTACTS = GHJH_XKY + "/ghjh/yytc/member/delete.html";
    public static final String SEEK_DRUG = "/json!getCategoryByChinesePY.action";
    /**
     * The full-address form of the relative SEEK_DRUG_DETAIL path, fixed to BASE.
     */
    public static final String SEARCH_DETAIL = BASE + "/json!getCategoryByCategoryId.action";
    /**
     * HISTORY holds exactly the same path, so both constants reach the same endpoint.
     */
    public static final String SELFDRUG_LIST = "/app/disease/listDiseaseCategory";//疾病分类列表
    /**
     * Full address on C_BASE, while SELFDRUG_DETAIL holds the same path without a host.
     */
    public static final String REQUEST = C_BASE + "/app/disease/diseaseSurveyInit";//请求调查
    public static final String HISTORY = "/app/disease/listDiseaseCategory";//历史病历查询
    public static final String SELFDRUG_COMMIT = "/app/disease/diseaseSurvey";//提交调查
    public static final String REPORT_DETAIL = "/app/disease/diseaseSurveyReport";
    public static final String SELFDRUG_DETAIL = "/app/disease/diseaseSurveyInit";
    public static final String SELFDRUG_PRODUCT = "/app/disease/diseaseSurveyFinish"; //结果查询
    public static final String SEEK_DRUG_TYPE = "/json!getSubCategoryByCategoryId.action";
    public static final String SEEK_DRUG_TYPE_LIST = "/json!getCategoryByCategoryIdAndParam.action";
    public static final String PERSONAL_INFO = "/app/disease/personalEssentialInfoUpdateForDisease";//信息点
    public static final String HEALTH_DETAIL_TYPE = "/healthjson!getCategoryByCategoryId.action";
    public static final String HEALTH_DETAIL_PRO = "/healthjson!getMedicineByCategoryId.action";
    /**
     * The three RENQUN endpoints use the diseasedata host, not the disease host used for body
     * parts and departments.
     */
    public static final String RENQUN_LIST = "http://diseasedata.svc-one.example/GetList_RenQun.ashx";
    public static final String RENQUN_CHILD_LIST = "http://diseasedata.svc-one.example/SearchJiBingByRenQun.ashx";
    public static final String RENQUN_BY_BODY = "http://diseasedata.svc-one.example/SearchByRenQun.ashx";
    public static final String SEARCH_BY_NAME = "http://disease.svc-one.example/SearchByName.ashx";
    //查询自编码药品
    public static final String QUERYSELFDRUGLIST = BASE + "/json!getParentCategory.action";
    //查询字母
    public static final String SERACHBYLETER = BASE + "/json!getCategoryByChinesePY.action";
    //获取用药列表
    public static final String YONGYAOLIST = GHJH_XKY + "/ghjh/yytc/membersV2.html";
    //删除用药列表
    public static final String YONGYAODELTE = GHJH_XKY + "/ghjh/yytc/deleteuseMedicineRemind.html";
    //用药提醒
    public static final String YONGYAOTX = GHJH_XKY + "/ghjh/yytc/saveMemberAndMedicineRemind.html";
    //用药编辑
    public static final String YONGYAOUPDTE = GHJH_XKY + "/ghjh/yytc/useMedicineRemind.html";
    //我的药品
    public static final String MYMEDICION = GHJH_XKY + "/ghjh/ypsc/medicines.html";
    /**
     * Pairs with MYMEDICION and MEDICINEINTRO on the same "/ghjh/ypsc" prefix.
     */
    public static final String DELETEMEDI = GHJH_XKY + "/ghjh/ypsc/deleteMedicine.html";//删除药品
    //药品介绍
    public static final String MEDICINEINTRO = GHJH_XKY + "/ghjh/ypsc/medicineIntro.html";
    //保存更新发票信息
    public static final String ADD_VOUCHER = BASET + "/j/myshop/invoiceHeadMsg/save?";
    //发票信息列表
    public static final String VOUCHER = BASET + "/j/myshop/invoiceHeadMsg/list?";
    //积分兑换
    public static final String EXCHANGE = GHJH_XKY + "/ghjh/jfsc/commodity/exchange.html";
    //收藏药品
    public static final String FAVORITEMEDICINE = GHJH_XKY + "/ghjh/ypsc/favoriteMedicine.html";
    //判断药品收藏状态
    public static final String YSE_NO_COLLECTION = GHJH_XKY + "/ghjh/ypsc/medicineExist.html";
    //删除地址接口
    public static final String DELETE_ADDRESSES = GHJH_XKY + "/ghjh/jfsc/address/delete.html";
    //更新时候拿取用户地址
    public static final String GAIN_UPDATA_ADDRESSES = GHJH_XKY + "/ghjh/jfsc/address/getAddressByAddressId.html";

    /**
     * The single shared instance, set on the first call to getAppConfig and never replaced after
     * that.
     */
    private static AppConfig appConfig;
    /**
     * Used only by the file methods below to locate the private config directory; it must be set
     * before get, remove or setProps run.
     */
    private Context mContext;

    /**
     * Returns the same instance on every call; the context is stored only on the first call, and
     * contexts passed on later calls are ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * Reads the whole file again on each call. The result is null when the key is absent, and also
     * when the file could not be read, because a failed read yields empty Properties.
     */
    public String get(String key) {
        Properties props = get();
        return props != null ? props.getProperty(key) : null;
    }

    //读取应用私有目录下的配置文件，读取失败时返回已加载的内容
    public Properties get() {
        // When the file does not exist yet, opening it throws, props stays empty, and fis.close()
        // in the finally block throws on null; the empty inner catch absorbs that, so callers just
        // get empty Properties.
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // getDir creates the directory if it is missing, so only the file itself can be absent
            // on first run.
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Keys that are not present are ignored. Passing no keys still rewrites the file with its
     * current contents. If the read fails, the empty result is written back, which replaces the
     * file with an empty one.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        // The file is rewritten with whatever get() returned, so changes written to the file
        // between that read and this write are lost.
        setProps(props);
    }

    /**
     * Opening FileOutputStream truncates the existing file before store writes the full set of
     * entries. Passing null as the comment still leaves the timestamp line that Properties.store
     * always writes. On failure the exception is only printed, so callers cannot tell the write
     * did not happen.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the stream failed, fos is null and this close throws; the empty catch
                // absorbs it so the failure does not reach the caller.
                fos.close();
            } catch (Exception e) {
            }
        }
    }
}
