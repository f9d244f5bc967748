/*
 * Catalogues the tracking events the app can report, pairing each constant with a numeric type
 * code, an origin string and a description. Callers that hold only an origin string turn it into
 * its code through the static getType(String), which scans the constants and falls back to the
 * error constant's -1 when nothing matches. All three fields can be changed through setters, and
 * because each constant is a single shared instance, any change is seen by every later lookup in
 * the process.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.StringUtils;

public enum TrackTypeEnum 
{
    /**
     * Arguments are, in order, the numeric code, the origin string that getType(String) matches
     * against, and a description held in info.
     */
    openApp(1, "openApp", "打开app"),
    clickHP(2, "clickHP", "点击体力值"),
    clickFreeHP(3, "clickFreeHP", "点击免费体力值"),
    adErrorForFreeHP(4, "adErrorForFreeHP", "领取免费体力值广告失败"),
    adSuccessForFreeHP(5, "adSuccessForFreeHP", "领取免费体力值广告成功"),
    clickCashOut(6, "clickCashOut", "点击提现"),
    cashOut(7, "cashOut", "红包提现"),
    clickTaskCash(8, "clickTaskCash", "点击立即提现"),
    taskCashReward(9, "taskCashReward", "领取关卡奖励(当前领取的关卡标识)"),
    clickRankList(10, "clickRankList", "点击排行榜"),
    clickIdiom(11, "clickIdiom", "点击成语百科"),
    clickIdiomItem(12, "clickIdiomItem", "点击某个成语"),
    searchIdiom(13, "searchIdiom", "搜索某个成语"),
    clickSign(14, "clickSign", "点击每日签到"),
    clickSignIn(15, "clickSignIn", "用户普通签到"),
    clickSignInPlus(16, "clickSignInPlus", "用户高级签到"),
    adErrorForSignInPlus(17, "adErrorForSignInPlus", "高级签到广告失败"),
    adSuccessForSignInPlus(18, "adSuccessForSignInPlus", "高级签到广告成功"),
    clickTaskList(19, "clickTaskList", "点击任务"),
    clickTaskReward(20, "clickTaskReward", "领取任务奖励"),
    clickRedGift(21, "clickRedGift", "点击领红包"),
    adErrorForRedGift(22, "adErrorForRedGift", "领红包广告失败"),
    adSuccessForRedGift(23, "adSuccessForRedGift", "领红包广告成功"),
    /**
     * adFillIn and clickQuestion both carry code 24, so the code alone does not tell these two
     * events apart; only their origins differ.
     */
    adFillIn(24, "adFillIn", "点击答题领红包"),
    clickQuestion(24, "clickQuestion", "点击答题领红包"),
    adErrorQuestion(25, "adErrorQuestion", "答题范围广告失败"),
    adSuccessQuestion(26, "adSuccessQuestion", "答题范围广告成功"),
    clickWord(27, "clickWord", "点击答题中某个字"),
    questionDone(28, "questionDone", "通关"),
    adErrorQuestionDone(29, "adErrorQuestionDone", "通关广告失败"),
    adSuccessQuestionDone(30, "adSuccessQuestionDone", "通关广告成功"),
    wrongAnswer(31, "wrongAnswer", "用户答题出错"),
    getNewTitle(32, "getNewTitle", "获得新称号"),
    clickNextQuestion(33, "clickNextQuestion", "点击下一题"),
    clickCash(34, "clickCash", "点击领取现金"),
    clickRedGiftRain(35, "clickRedGiftRain", "点击红包雨"),
    redGiftRainEnd(36, "redGiftRainEnd", "红包雨结束"),
    adErrorRedGiftRain(37, "adErrorRedGiftRain", "红包雨领取红包广告失败"),
    adSuccessRedGiftRain(38, "adSuccessRedGiftRain", "红包雨领取红包广告成功"),
    clickIdiomIdentify(39, "clickIdiomIdentify", "点击成语辨真假"),
    startIdiomIdentify(40, "startIdiomIdentify", "开始挑战成语辨真假"),
    errorIdiomIdentify(41, "errorIdiomIdentify", "成语辨真假中答题出错"),
    errorIdiomIdentifyCancel(42, "errorIdiomIdentifyCancel", "成语辨真假中答题出错后点击取消复活"),
    idiomIdentifyEnd(43, "idiomIdentifyEnd", "成语辨真假结束，免费体力+6的button"),
    errorIdiomIdentifysure(44, "errorIdiomIdentifysure", "成语辨真假中答题出错后点击确认复活"),
    adErrorIdiomIdentifysure(45, "adErrorIdiomIdentifysure", "确认复活广告失败"),
    adSuccessIdiomIdentifysure(46, "adSuccessIdiomIdentifysure", "确认复活广告成功"),
    clickPhoneReward(47, "clickPhoneReward", "点击领手机"),
    clickDraw(48, "clickDraw", "点击抽奖"),
    adErrorDraw(49, "adErrorDraw", "点击抽奖广告失败"),
    adSuccesDraw(50, "adSuccesDraw", "点击抽奖广告成功"),
    drawDone(51, "drawDone", "抽奖结束"),

    clickDoubleCashReward(52, "clickDoubleCashReward", "点击五倍领取"),
    adClickDoubleCashRewardSuccess(53, "adClickDoubleCashRewardSuccess", "点击五倍领取广告成功"),
    adClickDoubleCashRewardError(54, "adClickDoubleCashRewardError", "点击五倍领取广告失败"),

    /**
     * From here some origins differ from the constant names, e.g. addUser reports as "newUser";
     * because getType(String) matches origins, getType("newUser") gives 55 while
     * getType("addUser") logs and gives -1.
     */
    addUser(55, "newUser", "新增用户"),
    requestCash(56, "withdrawRequest", "请求提现"),
    userUpdateAdCount(57, "updateAdCount", "用户更新看广告次数"),
    bindWeChat(58, "bindWeChat", "绑定微信"),

    /**
     * These origins also differ from the names: the cold-start event is looked up as "splash", and
     * the device-id events as "oaidFirstSave" and "oaidGetError".
     */
    openNoDeviceId(59, "splash", "冷启动打开"),
    openDeviceId(60, "oaidFirstSave", "oaid第一次获取"),
    openDeviceIdError(61, "oaidGetError", "oaid获取异常"),

    clickGold(62, "userGold", "用户查看金果"),
    goldWithdrawSuccess(63, "goldWithdrawSuccess", "用户金果提现成功"),
    clickGoldWithdraw(64, "goldWithdraw", "用户点击金果提现"),
    saveImage(65, "saveImage", "用户保存二维码图片"),
    clickInviteUser(66, "clickInviteUser", "点击立即邀请"),
    /**
     * The origin "clickShare" is shared with clickShare (136); getType(String) returns the first
     * match in declaration order, so "clickShare" always resolves to 67 and never to 136.
     */
    clickShareButton(67, "clickShare", "点击分享按钮"),

    /**
     * Codes jump here from 67 to 102, and later to 1000 and 2001, so type values are not
     * contiguous and do not equal ordinal().
     */
    networkFailure(102, "networkFailure", "网络异常"),
    jsGameError(103, "jsGameError", "小游戏报错"),
    gameLoginPage(104, "gameLoginPage", "游戏登录"),
    gameHomePage(105, "gameHomePage", "游戏主页"),
    goldPage(106, "goldPage", "金果页"),
    withdrawalRecordPage(107, "withdrawalRecordPage", "提现记录页"),
    levelWithdrawalPage(108, "levelWithdrawalPage", "关卡提现页"),
    sharePage(109, "sharePage", "桃李满园页"),
    redWithdrawalPage(110, "redWithdrawalPage", "红包提现页"),
    withDrawalRulPage(111, "withDrawalRulPage", "提现规则页"),
    idiomEncyclopediaPage(112, "idiomEncyclopediaPage", "成语百科页"),
    gameTaskPage(113, "gameTaskPage", "游戏任务页"),
    redRainPage(114, "redRainPage", "红包雨页"),
    idiomTruePage(115, "idiomTruePage", "成语辨真假页"),
    luckyTurntablePage(116, "luckyTurntablePage", "大转盘页"),
    receiveRedPage(117, "receiveRedPage", "答题领红包页"),
    saveHP(118, "saveHP", "点击领取体力奖励按钮"),
    doubleSaveHP(119, "doubleSaveHP", "点击双倍领取体力"),
    clickHomeGold(120, "clickHomeGold", "点击首页右上角金果"),
    clickGoldWithdrawal(121, "clickGoldWithdrawal", "点击金果页面提现按钮"),
    clickGoldWithdrawalRecord(122, "clickGoldWithdrawalRecord", "点击金果页面提现记录"),
    clickTaskBigWithdrawal(123, "clickTaskBigWithdrawal", "点击大额关卡提现按钮"),
    clickHomeShared(124, "clickHomeShared", "点击首页分享有赚"),
    clickSharedSave(125, "clickSharedSave", "点击分享有赚保存图片"),
    clickSharedInvite(126, "clickSharedInvite", "点击分享有赚立即邀请"),
    clickRedWithdrawal(127, "clickRedWithdrawal", "点击红包提现规则"),
    clickRedWithdrawalBtn(128, "clickRedWithdrawalBtn", "点击红包提现页提现按钮"),
    clickHomeAnimGoldBtn(129, "clickHomeAnimGoldBtn", "点击首页浮层金币按钮"),
    clickHomeCollectGold(130, "clickHomeCollectGold", "点击首页领金果按钮"),
    clickHomeLuckyTurntable(131, "clickHomeLuckyTurntable", "点击首页幸运转盘"),
    clickLuckyTurntableStartBtn(132, "clickLuckyTurntableStartBtn", "点击转盘页面开始转盘"),
    clickHomeSetting(133, "clickHomeSetting", "点击首页设置"),
    gameException(134, "gameException", "游戏异常报错"),
    clickFragmentRedemption(135, "clickFragmentRedemption", "点击碎片兑换"),
    clickShare(136, "clickShare", "点击分享"),
    showRedEnvelopeList(137, "showRedEnvelopeList", "打开红包列表"),
    openRedEnvelope(138, "openRedEnvelope", "拆红包列表中红包"),
    gameWhite(139, "gameWhite", "游戏白屏"),

    clickGoldWithdrawalReceiveGold(1000, "clickGoldWithdrawalReceiveGold", "金果页面点击领取金果"),
    comeInLoginView(1001, "comeInLoginView", "用户同意授权"),
    userAgreePrivate(1002, "userAgreePrivate", "用户拒绝授权"),
    userRefusePrivate(1003, "userRefusePrivate", "用户拒绝授权"),
    userClickLoginBtn(1004, "userClickLoginBtn", "用户点击登录按钮"),
    checkTraceShare(1005, "checkTraceShare", "检测用户邀请id"),

    offlineAward_adx2(2001, "offlineAward_adx2", "离线收益x2"),
    offlineAward_adx3(2002, "offlineAward_adx3", "离线收益x3"),
    btn_revive_ad(2003, "btn_revive_ad", "点击领取并复活按钮"),
    btn_revive_close(2004, "btn_revive_close", "取消复活"),
    btn_angry_ad(2005, "btn_angry_ad", "点击免费获取狂暴按钮"),
    btn_angry_diamond(2006, "btn_angry_diamond", "点击钻石狂暴按钮"),
    btn_drop_ad(2007, "btn_drop_ad", "点击免费获取快速掉落按钮"),
    btn_drop_diamond(2008, "btn_drop_diamond", "点击钻石快速掉落按钮"),
    btn_doubleCoin_ad(2009, "btn_doubleCoin_ad", "点击免费获取双倍收益按钮"),
    btn_doubleCoin_diamond(2010, "btn_doubleCoin_diamond", "点击钻石双倍收益按钮"),
    btn_autoCom_ad(2011, "btn_autoCom_ad", "点击免费获取自动合成按钮"),
    btn_autoCom_diamond(2012, "btn_autoCom_diamond", "点击钻石自动合成按钮"),
    btn_homeTixian(2013, "btn_homeTixian", "点击主页提现按钮"),
    btn_homeMorejinguo(2014, "btn_homeMorejinguo", "点击主页更多收益按钮"),
    btn_homeShare(2015, "btn_homeShare", "点击主页分享按钮"),
    btn_morejinguo_ad(2016, "btn_morejinguo_ad", "点击领取更多收益领取视频按钮"),
    btn_dropBox(2017, "btn_dropBox", "点击小精灵的礼物按钮"),
    btn_dropBox_ad(2018, "btn_dropBox_ad", "点击空投免费获取按钮"),
    btn_dropBox_diamond(2019, "btn_dropBox_diamond", "点击空投钻石按钮"),
    btn_newPlant(2020, "btn_newPlant", "点击新植物解锁领取按钮"),
    /**
     * The last three constants drop "home" from their origins, e.g. btn_homeShop reports as
     * "btn_shop", so their names cannot be passed to getType(String).
     */
    btn_homeSetting(2021, "btn_setting", "点击设置按钮"),
    btn_homeShop(2022, "btn_shop", "点击商店按钮"),
    btn_homeBuy(2023, "btn_buy", "点击购买按钮"),
    /**
     * Fallback constant whose code getType(String) returns for empty and unknown origins;
     * getType("error") also yields -1, so -1 alone does not show which case occurred.
     */
    error(-1, "error", "异常");

    /**
     * Numeric event code returned by getType(); it is not unique across constants and can be
     * replaced through setType.
     */
    private int type;
    /**
     * Key compared case-sensitively with String.equals in getType(String); it need not equal the
     * constant's name().
     */
    private String origin;
    private String info;

    TrackTypeEnum(int type, String origin, String info)
    {
        this.type = type;
        this.origin = origin;
        this.info = info;
    }

    /**
     * Finds the code by a linear scan over values(), which builds a fresh array on each call. An
     * origin that StringUtils.isEmpty reports as empty returns -1 at once without logging; a
     * non-empty origin with no match is logged and also returns -1.
     */
    public static int getType(String origin)
    {
        if (StringUtils.isEmpty(origin))
            return error.getType();

        // values() is in declaration order and the loop returns on the first equal origin, so
        // where origins repeat, the earlier constant wins.
        for (TrackTypeEnum tte: TrackTypeEnum.values())
        {
            if (origin.equals(tte.getOrigin()))
                return tte.getType();
        }

        Logger.log("error origin = " + origin);
        return error.getType();
    }

    public String getInfo() {
        return info;
    }

    public String getOrigin() {
        return origin;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * This mutates the shared constant: after setOrigin("x") on openApp, getType("x") returns 1
     * and getType("openApp") falls through to -1 for every caller in the process.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * A new code changes what getType(String) returns for this constant's origin everywhere, and
     * it can create or remove collisions such as the shared 24.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
