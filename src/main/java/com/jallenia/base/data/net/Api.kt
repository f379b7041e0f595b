/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations. Each method posts its map as the request body to the path in @POST, relative to the
 * client's base URL. Every method is a suspend function, so a caller runs it in a coroutine;
 * Retrofit returns the parsed body, or throws on a network failure or a non-2xx status. Every
 * answer but text2audio's comes wrapped in BaseResponse, with the payload type as its parameter.
 */
package com.jallenia.base.data.net

import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.base.data.bean.IdiomExtraRewardBean
import com.jallenia.base.data.bean.IdiomGuessDetail
import com.jallenia.base.data.bean.HolidayData
import com.jallenia.base.data.bean.JiemengDetailBean
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.LotteryDetailBean
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.bean.MinuteRainBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.ReportBean
import com.jallenia.base.data.bean.ReportIpBean
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.bean.SubmitAnswer
import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.TuiANumData
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.data.bean.TodayInHistoryBean
import com.jallenia.base.data.bean.WeatherAreaBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.bean.WithDrawListBean
import com.jallenia.base.data.bean.WithdrawAgreementBean
import com.jallenia.base.data.bean.WithdrawMethodBean
import com.jallenia.base.data.bean.WithdrawSubmitBean
import com.jallenia.base.data.model.WithdrawResultBean
import com.jallenia.base.data.bean.WeatherWarningBean
import com.jallenia.base.data.bean.AliPayOrderBean
import com.jallenia.base.data.bean.OSSBean
import com.jallenia.base.data.bean.VipPayWechatBean
import com.jallenia.base.data.bean.YiJiDetailBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's API. Every request posts its parameters as a JSON object.
 */
@JvmSuppressWildcards
interface Api {
    /**
     * Answers a settings object whose nullable fields let callers tell a missing value from zero.
     */
    @POST("app/config")
    suspend fun getAppConfig(@Body map: Map<String, String>): BaseResponse<AppConfigBean>

    @POST("report/ip")
    suspend fun getReportIp(@Body map: Map<String, String>): BaseResponse<ReportIpBean>

    /**
     * Registers the device as a tourist. It answers in the same LoginInfoBean shape as the mobile,
     * one-key and WeChat logins.
     */
    @POST("user/tourist")
    suspend fun doRegisterTourist(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    @POST("report/plan")
    suspend fun getReportPlan(@Body map: Map<String, String>): BaseResponse<ReportBean>

    /**
     * Sends a behavior record. The payload type Any means callers read no data from it, only the
     * envelope.
     */
    @POST("report/behavior")
    suspend fun reportBehavior(@Body map: Map<String, String>): BaseResponse<Any>

    // Weather
    @POST("weather/home")
    suspend fun getHomeWeatherInfo(@Body map: Map<String, String>): BaseResponse<WeatherHomeBean>

    /**
     * HomeWeatherTotalData stores this answer as its fortyDayTrendBean.
     */
    @POST("weather/forty")
    suspend fun getFortyDayTrend(@Body map: Map<String, String>): BaseResponse<FortyDayTrendBean>

    /**
     * Answers a single LifeIndexDetailBean, not a list.
     */
    @POST("weather/lifeIndex")
    suspend fun lifeIndexDetailV2(@Body map: Map<String, String>): BaseResponse<LifeIndexDetailBean>

    /**
     * Answers the current weather and air quality together; HomeWeatherTotalData stores this
     * answer as its airQuality.
     */
    @POST("weather/current")
    suspend fun getCurrentWeatherDetail(@Body map: Map<String, String>): BaseResponse<WeatherCurrentDetailBean>

    /** Callers pass maps typed differently, and Retrofit takes no wildcard type: so the map is [Any]. */
    @POST("weather/todaySkycon")
    suspend fun todaySkycon(@Body map: Any): BaseResponse<WeatherShortBean>

    /**
     * HomeWeatherTotalData stores this answer as its sunnyBean.
     */
    @POST("weather/sun")
    suspend fun getTodaySunData(@Body map: Map<String, String>): BaseResponse<SunnyBean>

    /**
     * Answers the hourly list and the chart's temperature range together in one
     * AirQualityHourBean.
     */
    @POST("weather/airQualityHour")
    suspend fun getAirQualityHour(@Body map: Map<String, String>): BaseResponse<AirQualityHourBean>

    /**
     * Answers one day's detail as a single ItemWeatherDailyBeanV2, rather than the
     * WeatherDailyBeanV2 wrapper with its list.
     */
    @POST("weather/daily")
    suspend fun getDailyDetail(@Body map: Map<String, String>): BaseResponse<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>

    @POST("weather/hear")
    suspend fun getHearWeather(@Body map: Map<String, String>): BaseResponse<ListenerWeatherBean>

    /** Answers the audio as a data URI string, not in the envelope. */
    @POST("weather/text2audio")
    suspend fun text2audio(@Body map: Map<String, String>): String

    @POST("weather/minuteRain")
    suspend fun minuteRain(@Body map: Map<String, String>): BaseResponse<MinuteRainBean>

    @POST("weather/warning")
    suspend fun getCurrentWeatherWarning(@Body map: Map<String, String>): BaseResponse<WeatherWarningBean>

    // The user's cities
    @POST("user/address/list")
    suspend fun getMyAddressList(@Body map: Map<String, String>): BaseResponse<MyAddressBean>

    /** The map is [Any] as in [todaySkycon]. */
    @POST("user/address/edit")
    suspend fun addAddressData(@Body map: Any): BaseResponse<Any>

    /** The map is [Any] as in [todaySkycon]. */
    @POST("user/chooseCity")
    suspend fun setChooseCity(@Body map: Any): BaseResponse<Any>

    /**
     * Answers a bare list of WeatherAreaBean inside the envelope, one entry for each area
     * compared.
     */
    @POST("area/contrast")
    suspend fun getAreaContrast(@Body map: Map<String, String>): BaseResponse<List<WeatherAreaBean>>

    // Points
    @POST("point/sign")
    suspend fun doSign(@Body map: Map<String, String> = HashMap()): BaseResponse<ReceiveGoldData>

    /**
     * Answers in ReceiveGoldData, the type DoublePointBean aliases, so a doubled reward reads like
     * the first one.
     */
    @POST("point/double")
    suspend fun receiveDoublePoint(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    /** The map is [Any] as in [todaySkycon]. */
    @POST("point/doubleSign")
    suspend fun receiveDoubleSignPoint(@Body map: Any): BaseResponse<ReceiveGoldData>

    /**
     * Claims a daily task's reward; it answers ReceiveGoldData like the other reward calls.
     */
    @POST("point/dailyTask")
    suspend fun receiveDailyTaskPoint(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    // Lotteries
    @POST("lottery/ongoing")
    suspend fun ongoingLotteryList(@Body map: Map<String, String>): BaseResponse<LotteryData>

    @POST("lottery/detail")
    suspend fun lotteryDetail(@Body map: Map<String, String>): BaseResponse<LotteryDetailBean>

    /**
     * Joining answers in the reward shape, ReceiveGoldData, not as a LotteryDetailBean.
     */
    @POST("lottery/join")
    suspend fun joinLottery(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    // Task centre and rewards
    @POST("task/center")
    suspend fun getTaskCenterData(@Body map: Map<String, String>): BaseResponse<TaskCenterData>

    @POST("task/gameCount")
    suspend fun queryTuiaGameNumber(@Body map: Map<String, String>): BaseResponse<TuiANumData>

    /**
     * The phone and WeChat binding rewards both answer ReceiveGoldData, like the daily ones.
     */
    @POST("task/bindMobile")
    suspend fun receiveBindMobilePoint(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    @POST("task/bindWechat")
    suspend fun receiveBindWechatPoint(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * Answers totals in the PointInfoBean shape that PointInfoHelper holds and that withDraw also
     * answers with.
     */
    @POST("point/info")
    suspend fun pointInfo(@Body map: Map<String, String>): BaseResponse<PointInfoBean>

    @POST("idiom/detail")
    suspend fun idiomGuessDetail(@Body map: Map<String, String>): BaseResponse<IdiomGuessDetail>

    @POST("idiom/answer")
    suspend fun submitAnswer(@Body map: Map<String, String>): BaseResponse<SubmitAnswer>

    /**
     * Answers today's correct count together with each extra reward's status, in one
     * IdiomExtraRewardBean.
     */
    @POST("idiom/extra/status")
    suspend fun idiomExtraRewardStatus(@Body map: Map<String, String>): BaseResponse<IdiomExtraRewardBean>

    @POST("idiom/extra/receive")
    suspend fun receiveExtraRewardPoint(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * Answers the wheel's prizes and draws left. turntableDraw answers a separate GetLuckBean with
     * the drawn prize's index and the new total.
     */
    @POST("turntable/info")
    suspend fun turntableInfo(@Body map: Map<String, String>): BaseResponse<LuckBean>

    @POST("turntable/draw")
    suspend fun turntableDraw(@Body map: Map<String, String>): BaseResponse<GetLuckBean>

    @POST("barrier/progress")
    suspend fun barrierProgress(@Body map: Map<String, String>): BaseResponse<StormBean>

    /**
     * Claims the red-packet game's level reward; it answers ReceiveGoldData like the other
     * rewards.
     */
    @POST("barrier/receive")
    suspend fun barrier(@Body map: Map<String, String>): BaseResponse<ReceiveGoldData>

    // Withdrawal
    @POST("withdraw/items")
    suspend fun queryWithDrawItem(@Body map: Map<String, String>): BaseResponse<WithDrawListBean>

    /**
     * Answers a PointInfoBean, the same shape as point/info, rather than a WithdrawSubmitBean.
     */
    @POST("withdraw/do")
    suspend fun withDraw(@Body map: Map<String, String>): BaseResponse<PointInfoBean>

    /**
     * Answers the certification flag and the last application. WithdrawResultBean sits in the
     * data.model package, unlike the other answer types.
     */
    @POST("withdraw/result")
    suspend fun withdrawQueryResult(@Body map: Map<String, String>): BaseResponse<WithdrawResultBean>

    @POST("withdraw/method")
    suspend fun getWithdrawMethod(@Body map: Map<String, String>): BaseResponse<WithdrawMethodBean>

    @POST("withdraw/agreement")
    suspend fun withdrawAgreement(@Body map: Map<String, String>): BaseResponse<WithdrawAgreementBean>

    @POST("withdraw/submit")
    suspend fun withdrawSubmit(@Body map: Map<String, String>): BaseResponse<WithdrawSubmitBean>

    /**
     * Amends a failed application; it answers no data, only the envelope.
     */
    @POST("withdraw/edit")
    suspend fun withdrawEdit(@Body map: Map<String, String>): BaseResponse<Any>

    // Settings
    @POST("user/cancel")
    suspend fun cancelLogin(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    // Accounts, membership, uploads and feedback
    @POST("user/mobile/code")
    suspend fun sendMobileCode(@Body map: Map<String, String>): BaseResponse<Any?>

    /**
     * The logins and the WeChat binding all answer LoginInfoBean, like doRegisterTourist.
     */
    @POST("user/mobile/login")
    suspend fun doMobileLogin(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    @POST("user/wechat")
    suspend fun doBindWechat(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    @POST("user/onekey")
    suspend fun doMobileCodeLogin(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    /**
     * The Any? payload marks an answer that carries no data callers read, and may carry none at
     * all.
     */
    @POST("user/device")
    suspend fun upgradeDeviceId(@Body map: Map<String, String>): BaseResponse<Any?>

    @POST("member/info")
    suspend fun getMemberInfo(@Body map: Map<String, String>): BaseResponse<VipInfoBean>

    /**
     * Answers the WeChat pay request's fields in VipPayWechatBean; buyVipAli answers an Alipay
     * order string instead.
     */
    @POST("member/wechat")
    suspend fun purchaseMember(@Body map: Map<String, String>): BaseResponse<VipPayWechatBean>

    @POST("member/alipay")
    suspend fun buyVipAli(@Body map: Map<String, String>): BaseResponse<AliPayOrderBean>

    /**
     * Claims the new-user membership gift; VipInfoBean's isNewGive tells whether it was claimed.
     */
    @POST("member/gift")
    suspend fun newGiveMember(@Body map: Map<String, String>): BaseResponse<Any?>

    @POST("oss/param")
    suspend fun getOSSParam(@Body map: Map<String, String>): BaseResponse<OSSBean>

    @POST("feedback")
    suspend fun feedBack(@Body map: Map<String, String>): BaseResponse<Any>

    // Calendar and dreams
    @POST("calendar/holiday")
    suspend fun getHoliday(@Body map: Map<String, String>): BaseResponse<List<HolidayData>>

    /**
     * Answers a bare list of events inside the envelope, as getHoliday does for holidays.
     */
    @POST("calendar/todayInHistory")
    suspend fun todayInHistory(@Body map: Map<String, String>): BaseResponse<List<TodayInHistoryBean>>

    @POST("calendar/searchYiJi")
    suspend fun searchYiJi(@Body map: Map<String, String>): BaseResponse<YiJiDetailBean>

    @POST("jiemeng/detail")
    suspend fun jiemengDetail(@Body map: Map<String, String>): BaseResponse<JiemengDetailBean>
}
