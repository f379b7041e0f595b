/*
 * Maps layout resource ids and root-view tags to binding objects for 117 data-bound layouts. A
 * static SparseIntArray turns each R.layout id into an internal number from 1 to 117.
 * getDataBinder switches on that number, checks the root view's tag against the one string
 * expected for that layout, and constructs the matching binding class. getLayoutId goes the other
 * way, from a tag string to an R.layout id, through a HashMap in a nested holder class that is
 * built on first use; convertBrIdToString reads a one-entry table. collectDependencies returns
 * three further mappers that can answer for layouts this class does not list.
 */
package com.jallenia.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.databinding.ActivityAboutBindingImpl;
import com.jallenia.weather.databinding.ActivityAccountSetBindingImpl;
import com.jallenia.weather.databinding.ActivityAddCityBindingImpl;
import com.jallenia.weather.databinding.ActivityAddRemindBindingImpl;
import com.jallenia.weather.databinding.ActivityAirQualityBindingImpl;
import com.jallenia.weather.databinding.ActivityCompairCityBindingImpl;
import com.jallenia.weather.databinding.ActivityCompassBindingImpl;
import com.jallenia.weather.databinding.ActivityEditCityBindingImpl;
import com.jallenia.weather.databinding.ActivityFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.ActivityFrondBindingImpl;
import com.jallenia.weather.databinding.ActivityFrontSplashBindingImpl;
import com.jallenia.weather.databinding.ActivityIdiomBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengGroupBindingImpl;
import com.jallenia.weather.databinding.ActivityJiemengSearchBindingImpl;
import com.jallenia.weather.databinding.ActivityLifeDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginBindBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginOneKeyBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginVerifyBindingImpl;
import com.jallenia.weather.databinding.ActivityLoginWxBindingImpl;
import com.jallenia.weather.databinding.ActivityLuckyBindingImpl;
import com.jallenia.weather.databinding.ActivityLunarBindingImpl;
import com.jallenia.weather.databinding.ActivityMainBindingImpl;
import com.jallenia.weather.databinding.ActivityNewFeedbackBindingImpl;
import com.jallenia.weather.databinding.ActivityNewLunarBindingImpl;
import com.jallenia.weather.databinding.ActivityOldAlmanacBindingImpl;
import com.jallenia.weather.databinding.ActivityPrizeDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityPromptDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivityQualityDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityRemoveRedBindingImpl;
import com.jallenia.weather.databinding.ActivitySecondaryCityBindingImpl;
import com.jallenia.weather.databinding.ActivitySettingBindingImpl;
import com.jallenia.weather.databinding.ActivityShareBindingImpl;
import com.jallenia.weather.databinding.ActivityShouldAvoidDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivitySmartLotBindingImpl;
import com.jallenia.weather.databinding.ActivitySplashBindingImpl;
import com.jallenia.weather.databinding.ActivityStubBindingImpl;
import com.jallenia.weather.databinding.ActivityTabooBindingImpl;
import com.jallenia.weather.databinding.ActivityTemperatureReminderBindingImpl;
import com.jallenia.weather.databinding.ActivityTimeAvoidDetailsBindingImpl;
import com.jallenia.weather.databinding.ActivityTodayInHistoryBindingImpl;
import com.jallenia.weather.databinding.ActivityVipInfoBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherChangeBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherDetailBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherLineBindingImpl;
import com.jallenia.weather.databinding.ActivityWeatherWarningBindingImpl;
import com.jallenia.weather.databinding.ActivityWebviewBindingImpl;
import com.jallenia.weather.databinding.ActivityWelfareCenterBindingImpl;
import com.jallenia.weather.databinding.ActivityWithdrawBindingImpl;
import com.jallenia.weather.databinding.ActivityWrapperBindingImpl;
import com.jallenia.weather.databinding.ActivityWrapperVideoBindingImpl;
import com.jallenia.weather.databinding.DialogAgreementStrictModeBindingImpl;
import com.jallenia.weather.databinding.DialogBuyVipAgreementBindingImpl;
import com.jallenia.weather.databinding.DialogBuyVipBindingImpl;
import com.jallenia.weather.databinding.DialogFeedbackSuccessBindingImpl;
import com.jallenia.weather.databinding.DialogGuideWithdrawalTimeBindingImpl;
import com.jallenia.weather.databinding.DialogKnowledgeDetailBindingImpl;
import com.jallenia.weather.databinding.DialogLoginAgreementBindingImpl;
import com.jallenia.weather.databinding.DialogLoginExitBindingImpl;
import com.jallenia.weather.databinding.DialogLoginOutBindingImpl;
import com.jallenia.weather.databinding.DialogRefreshGapSettingBindingImpl;
import com.jallenia.weather.databinding.DialogRewardVideoTipBindingImpl;
import com.jallenia.weather.databinding.DialogShareBindingImpl;
import com.jallenia.weather.databinding.DialogSplashLoginFailBindingImpl;
import com.jallenia.weather.databinding.DialogVipRightsBindingImpl;
import com.jallenia.weather.databinding.DialogYinsiNewBindingImpl;
import com.jallenia.weather.databinding.FooterEditWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentAboutBindingImpl;
import com.jallenia.weather.databinding.FragmentAirQualityBindingImpl;
import com.jallenia.weather.databinding.FragmentCalendarBindingImpl;
import com.jallenia.weather.databinding.FragmentCityCenterBindingImpl;
import com.jallenia.weather.databinding.FragmentComfortBindingImpl;
import com.jallenia.weather.databinding.FragmentFeedbackWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFifteenWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentFuture15DaysWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentHomeContainerBindingImpl;
import com.jallenia.weather.databinding.FragmentListenWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentLuckyBindingImpl;
import com.jallenia.weather.databinding.FragmentNewWeatherBindingImpl;
import com.jallenia.weather.databinding.FragmentRankBindingImpl;
import com.jallenia.weather.databinding.FragmentRemindBindingImpl;
import com.jallenia.weather.databinding.FragmentReminderDayBindingImpl;
import com.jallenia.weather.databinding.FragmentReminderHBindingImpl;
import com.jallenia.weather.databinding.FragmentServiceBindingImpl;
import com.jallenia.weather.databinding.FragmentServiceDetailBindingImpl;
import com.jallenia.weather.databinding.FragmentSunriseAndSunsetBindingImpl;
import com.jallenia.weather.databinding.FragmentTaskCenterBindingImpl;
import com.jallenia.weather.databinding.FragmentTemperatureWearBindingImpl;
import com.jallenia.weather.databinding.FragmentToolBindingImpl;
import com.jallenia.weather.databinding.FragmentWeatherLineBindingImpl;
import com.jallenia.weather.databinding.FragmentWeatherRankBindingImpl;
import com.jallenia.weather.databinding.FragmentWindBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarDateBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarHeaderBindingImpl;
import com.jallenia.weather.databinding.IncludeCalendarLunarBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengBottomBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengClassTitleBindingImpl;
import com.jallenia.weather.databinding.IncludeJiemengSearchInputBindingImpl;
import com.jallenia.weather.databinding.IncludeSplashLayoutLoadingBindingImpl;
import com.jallenia.weather.databinding.ItemAd2BindingImpl;
import com.jallenia.weather.databinding.ItemAgreementBindingImpl;
import com.jallenia.weather.databinding.ItemChannelAdBindingImpl;
import com.jallenia.weather.databinding.ItemCyzsBindingImpl;
import com.jallenia.weather.databinding.ItemDateHeaderBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengAllGroupBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengGroupBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengGroupKeywordBindingImpl;
import com.jallenia.weather.databinding.ItemJiemengSearchKeywordBindingImpl;
import com.jallenia.weather.databinding.ItemOldAlmanacBindingImpl;
import com.jallenia.weather.databinding.ItemReminderBindingImpl;
import com.jallenia.weather.databinding.ItemWeatherFortyWeatherBindingImpl;
import com.jallenia.weather.databinding.ItemWeatherNewsBindingImpl;
import com.jallenia.weather.databinding.PopupwindowHomeMoreBindingImpl;
import com.jallenia.weather.databinding.WidgetAirQualityBindingImpl;
import com.jallenia.weather.databinding.WidgetLifeQualityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the abstract lookups of DataBinderMapper with three static tables: the layout-id
 * table filled by the static block below, the tag-to-id map in InnerLayoutIdLookup, and the
 * variable-name map in InnerBrLookup. The class keeps no instance state, so every instance reads
 * the same tables. Adding a layout means touching four places together: the constant list, the
 * static block, the switch in getDataBinder and InnerLayoutIdLookup. If any one of them is
 * skipped, that lookup misses the layout and returns null or 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as not a layout of this mapper. A layout given the number 0
   * could not be told apart from a miss and would always reach the null return. Activity layouts
   * take 1 to 52, in alphabetical order of their layout names.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSET = 2;

  private static final int LAYOUT_ACTIVITYADDCITY = 3;

  private static final int LAYOUT_ACTIVITYADDREMIND = 4;

  private static final int LAYOUT_ACTIVITYAIRQUALITY = 5;

  private static final int LAYOUT_ACTIVITYCOMPAIRCITY = 6;

  private static final int LAYOUT_ACTIVITYCOMPASS = 7;

  private static final int LAYOUT_ACTIVITYEDITCITY = 8;

  private static final int LAYOUT_ACTIVITYFORTYWEATHER = 9;

  private static final int LAYOUT_ACTIVITYFROND = 10;

  private static final int LAYOUT_ACTIVITYFRONTSPLASH = 11;

  private static final int LAYOUT_ACTIVITYIDIOM = 12;

  private static final int LAYOUT_ACTIVITYJIEMENG = 13;

  private static final int LAYOUT_ACTIVITYJIEMENGDETAIL = 14;

  private static final int LAYOUT_ACTIVITYJIEMENGGROUP = 15;

  private static final int LAYOUT_ACTIVITYJIEMENGSEARCH = 16;

  private static final int LAYOUT_ACTIVITYLIFEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYLOGINBIND = 18;

  private static final int LAYOUT_ACTIVITYLOGINONEKEY = 19;

  private static final int LAYOUT_ACTIVITYLOGINVERIFY = 20;

  private static final int LAYOUT_ACTIVITYLOGINWX = 21;

  private static final int LAYOUT_ACTIVITYLUCKY = 22;

  private static final int LAYOUT_ACTIVITYLUNAR = 23;

  /**
   * This is the running example used further down. R.layout.activity_main is stored against 24 in
   * the static block, so getDataBinder looks up 24 and lands in the case that expects the tag
   * layout/activity_main_0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 24;

  private static final int LAYOUT_ACTIVITYNEWFEEDBACK = 25;

  /**
   * activity_new_lunar (26) and activity_lunar (23) are unrelated entries with their own tags and
   * binding classes; the shared word in their names links them in no lookup.
   */
  private static final int LAYOUT_ACTIVITYNEWLUNAR = 26;

  private static final int LAYOUT_ACTIVITYOLDALMANAC = 27;

  private static final int LAYOUT_ACTIVITYPRIZEDETAIL = 28;

  private static final int LAYOUT_ACTIVITYPROMPTDETAILS = 29;

  private static final int LAYOUT_ACTIVITYQUALITYDETAIL = 30;

  private static final int LAYOUT_ACTIVITYREMOVERED = 31;

  private static final int LAYOUT_ACTIVITYSECONDARYCITY = 32;

  private static final int LAYOUT_ACTIVITYSETTING = 33;

  private static final int LAYOUT_ACTIVITYSHARE = 34;

  private static final int LAYOUT_ACTIVITYSHOULDAVOIDDETAILS = 35;

  private static final int LAYOUT_ACTIVITYSMARTLOT = 36;

  private static final int LAYOUT_ACTIVITYSPLASH = 37;

  private static final int LAYOUT_ACTIVITYSTUB = 38;

  private static final int LAYOUT_ACTIVITYTABOO = 39;

  private static final int LAYOUT_ACTIVITYTEMPERATUREREMINDER = 40;

  private static final int LAYOUT_ACTIVITYTIMEAVOIDDETAILS = 41;

  private static final int LAYOUT_ACTIVITYTODAYINHISTORY = 42;

  private static final int LAYOUT_ACTIVITYVIPINFO = 43;

  private static final int LAYOUT_ACTIVITYWEATHERCHANGE = 44;

  private static final int LAYOUT_ACTIVITYWEATHERDETAIL = 45;

  private static final int LAYOUT_ACTIVITYWEATHERLINE = 46;

  private static final int LAYOUT_ACTIVITYWEATHERWARNING = 47;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 48;

  private static final int LAYOUT_ACTIVITYWELFARECENTER = 49;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 50;

  private static final int LAYOUT_ACTIVITYWRAPPER = 51;

  private static final int LAYOUT_ACTIVITYWRAPPERVIDEO = 52;

  /**
   * Dialog layouts continue the sequence at 53 and run to 67. The values only need to be distinct
   * and nonzero for the switch in getDataBinder. Java rejects two case labels with the same
   * constant value, so a doubled number would stop the switch from compiling instead of silently
   * picking one layout.
   */
  private static final int LAYOUT_DIALOGAGREEMENTSTRICTMODE = 53;

  /**
   * dialog_buy_vip takes 54 and dialog_buy_vip_agreement takes 55; the shorter name sorts first,
   * and the puts and cases below follow the same order.
   */
  private static final int LAYOUT_DIALOGBUYVIP = 54;

  private static final int LAYOUT_DIALOGBUYVIPAGREEMENT = 55;

  private static final int LAYOUT_DIALOGFEEDBACKSUCCESS = 56;

  private static final int LAYOUT_DIALOGGUIDEWITHDRAWALTIME = 57;

  private static final int LAYOUT_DIALOGKNOWLEDGEDETAIL = 58;

  private static final int LAYOUT_DIALOGLOGINAGREEMENT = 59;

  private static final int LAYOUT_DIALOGLOGINEXIT = 60;

  private static final int LAYOUT_DIALOGLOGINOUT = 61;

  private static final int LAYOUT_DIALOGREFRESHGAPSETTING = 62;

  private static final int LAYOUT_DIALOGREWARDVIDEOTIP = 63;

  private static final int LAYOUT_DIALOGSHARE = 64;

  private static final int LAYOUT_DIALOGSPLASHLOGINFAIL = 65;

  private static final int LAYOUT_DIALOGVIPRIGHTS = 66;

  private static final int LAYOUT_DIALOGYINSINEW = 67;

  /**
   * The single footer layout sits alone at 68, between the dialog and fragment ranges.
   */
  private static final int LAYOUT_FOOTEREDITWEATHER = 68;

  /**
   * Fragment layouts take 69 to 94, twenty-six numbers in all, again in alphabetical order of
   * layout name.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 69;

  private static final int LAYOUT_FRAGMENTAIRQUALITY = 70;

  private static final int LAYOUT_FRAGMENTCALENDAR = 71;

  private static final int LAYOUT_FRAGMENTCITYCENTER = 72;

  private static final int LAYOUT_FRAGMENTCOMFORT = 73;

  private static final int LAYOUT_FRAGMENTFEEDBACKWEATHER = 74;

  private static final int LAYOUT_FRAGMENTFIFTEENWEATHER = 75;

  private static final int LAYOUT_FRAGMENTFORTYWEATHER = 76;

  /**
   * The constant name drops the underscores of fragment_future_15_days_weather. The tag compared
   * in its case keeps them: layout/fragment_future_15_days_weather_0. The binding class
   * FragmentFuture15DaysWeatherBindingImpl keeps the digits with no separators. When adding or
   * renaming a layout, take the tag from the layout name, not from the constant.
   */
  private static final int LAYOUT_FRAGMENTFUTURE15DAYSWEATHER = 77;

  private static final int LAYOUT_FRAGMENTHOMECONTAINER = 78;

  private static final int LAYOUT_FRAGMENTLISTENWEATHER = 79;

  private static final int LAYOUT_FRAGMENTLUCKY = 80;

  private static final int LAYOUT_FRAGMENTNEWWEATHER = 81;

  private static final int LAYOUT_FRAGMENTRANK = 82;

  private static final int LAYOUT_FRAGMENTREMIND = 83;

  private static final int LAYOUT_FRAGMENTREMINDERDAY = 84;

  /**
   * fragment_reminder_h (85) and fragment_reminder_day (84) are separate layouts with separate
   * tags and binding classes; a view tagged for one is rejected by the other's case.
   */
  private static final int LAYOUT_FRAGMENTREMINDERH = 85;

  private static final int LAYOUT_FRAGMENTSERVICE = 86;

  private static final int LAYOUT_FRAGMENTSERVICEDETAIL = 87;

  private static final int LAYOUT_FRAGMENTSUNRISEANDSUNSET = 88;

  private static final int LAYOUT_FRAGMENTTASKCENTER = 89;

  private static final int LAYOUT_FRAGMENTTEMPERATUREWEAR = 90;

  private static final int LAYOUT_FRAGMENTTOOL = 91;

  private static final int LAYOUT_FRAGMENTWEATHERLINE = 92;

  private static final int LAYOUT_FRAGMENTWEATHERRANK = 93;

  private static final int LAYOUT_FRAGMENTWIND = 94;

  /**
   * Include layouts take 95 to 101. Each needs its own number and tag, because getDataBinder
   * builds a binding only for a root view whose tag names that exact layout.
   */
  private static final int LAYOUT_INCLUDECALENDARDATE = 95;

  private static final int LAYOUT_INCLUDECALENDARHEADER = 96;

  private static final int LAYOUT_INCLUDECALENDARLUNAR = 97;

  private static final int LAYOUT_INCLUDEJIEMENGBOTTOM = 98;

  private static final int LAYOUT_INCLUDEJIEMENGCLASSTITLE = 99;

  private static final int LAYOUT_INCLUDEJIEMENGSEARCHINPUT = 100;

  private static final int LAYOUT_INCLUDESPLASHLAYOUTLOADING = 101;

  /**
   * Item layouts take 102 to 114. item_ad2 follows the same naming rule as the future-15 fragment:
   * its tag is layout/item_ad2_0, with the digit kept next to the word.
   */
  private static final int LAYOUT_ITEMAD2 = 102;

  private static final int LAYOUT_ITEMAGREEMENT = 103;

  private static final int LAYOUT_ITEMCHANNELAD = 104;

  private static final int LAYOUT_ITEMCYZS = 105;

  private static final int LAYOUT_ITEMDATEHEADER = 106;

  private static final int LAYOUT_ITEMJIEMENGALLGROUP = 107;

  private static final int LAYOUT_ITEMJIEMENGGROUP = 108;

  private static final int LAYOUT_ITEMJIEMENGGROUPKEYWORD = 109;

  private static final int LAYOUT_ITEMJIEMENGSEARCHKEYWORD = 110;

  private static final int LAYOUT_ITEMOLDALMANAC = 111;

  private static final int LAYOUT_ITEMREMINDER = 112;

  private static final int LAYOUT_ITEMWEATHERFORTYWEATHER = 113;

  private static final int LAYOUT_ITEMWEATHERNEWS = 114;

  /**
   * 115 is the only popup window layout.
   */
  private static final int LAYOUT_POPUPWINDOWHOMEMORE = 115;

  /**
   * The two widget layouts close the list at 116 and 117.
   */
  private static final int LAYOUT_WIDGETAIRQUALITY = 116;

  /**
   * 117 is both the largest internal number and the count of layouts, so the SparseIntArray below
   * and the HashMap in InnerLayoutIdLookup are both sized 117. A layout added after this one would
   * take 118. The capacities would then be one short, which costs an extra array growth on insert
   * but changes no lookup result.
   */
  private static final int LAYOUT_WIDGETLIFEQUALITY = 117;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. SparseIntArray keeps
   * its keys in a sorted array and finds them by binary search, so with 117 entries a lookup takes
   * at most seven comparisons, since 2^7 = 128. Its int values need no boxing, unlike the Integer
   * values of the tag map.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(117);

  static {
    // The static block runs once, when the JVM initializes this class, which finishes before any
    // instance can exist. getDataBinder therefore sees all 117 pairs. A second put with an
    // R.layout id already present would replace the earlier value, leaving the first layout
    // unreachable through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_set, LAYOUT_ACTIVITYACCOUNTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_city, LAYOUT_ACTIVITYADDCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_remind, LAYOUT_ACTIVITYADDREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_air_quality, LAYOUT_ACTIVITYAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compair_city, LAYOUT_ACTIVITYCOMPAIRCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass, LAYOUT_ACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_city, LAYOUT_ACTIVITYEDITCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forty_weather, LAYOUT_ACTIVITYFORTYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frond, LAYOUT_ACTIVITYFROND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_front_splash, LAYOUT_ACTIVITYFRONTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idiom, LAYOUT_ACTIVITYIDIOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng, LAYOUT_ACTIVITYJIEMENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_detail, LAYOUT_ACTIVITYJIEMENGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_group, LAYOUT_ACTIVITYJIEMENGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiemeng_search, LAYOUT_ACTIVITYJIEMENGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_life_detail, LAYOUT_ACTIVITYLIFEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_bind, LAYOUT_ACTIVITYLOGINBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_one_key, LAYOUT_ACTIVITYLOGINONEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_verify, LAYOUT_ACTIVITYLOGINVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_wx, LAYOUT_ACTIVITYLOGINWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky, LAYOUT_ACTIVITYLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lunar, LAYOUT_ACTIVITYLUNAR);
    // For the running example, this pair makes
    // INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.activity_main) return 24, the value of
    // LAYOUT_ACTIVITYMAIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_feedback, LAYOUT_ACTIVITYNEWFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_lunar, LAYOUT_ACTIVITYNEWLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_old_almanac, LAYOUT_ACTIVITYOLDALMANAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prize_detail, LAYOUT_ACTIVITYPRIZEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_details, LAYOUT_ACTIVITYPROMPTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quality_detail, LAYOUT_ACTIVITYQUALITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remove_red, LAYOUT_ACTIVITYREMOVERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secondary_city, LAYOUT_ACTIVITYSECONDARYCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_should_avoid_details, LAYOUT_ACTIVITYSHOULDAVOIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_lot, LAYOUT_ACTIVITYSMARTLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stub, LAYOUT_ACTIVITYSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_taboo, LAYOUT_ACTIVITYTABOO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_reminder, LAYOUT_ACTIVITYTEMPERATUREREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_avoid_details, LAYOUT_ACTIVITYTIMEAVOIDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_today_in_history, LAYOUT_ACTIVITYTODAYINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_info, LAYOUT_ACTIVITYVIPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_change, LAYOUT_ACTIVITYWEATHERCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_detail, LAYOUT_ACTIVITYWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_line, LAYOUT_ACTIVITYWEATHERLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_warning, LAYOUT_ACTIVITYWEATHERWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welfare_center, LAYOUT_ACTIVITYWELFARECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrapper, LAYOUT_ACTIVITYWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wrapper_video, LAYOUT_ACTIVITYWRAPPERVIDEO);
    // Dialog layouts are stored under 53 to 67. The order of puts does not matter to
    // SparseIntArray, which places each key in sorted position on insert, but keeping the constant
    // order makes this block easy to check line by line against the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement_strict_mode, LAYOUT_DIALOGAGREEMENTSTRICTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_vip, LAYOUT_DIALOGBUYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_vip_agreement, LAYOUT_DIALOGBUYVIPAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback_success, LAYOUT_DIALOGFEEDBACKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_withdrawal_time, LAYOUT_DIALOGGUIDEWITHDRAWALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_knowledge_detail, LAYOUT_DIALOGKNOWLEDGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_agreement, LAYOUT_DIALOGLOGINAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_exit, LAYOUT_DIALOGLOGINEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_out, LAYOUT_DIALOGLOGINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_refresh_gap_setting, LAYOUT_DIALOGREFRESHGAPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_video_tip, LAYOUT_DIALOGREWARDVIDEOTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash_login_fail, LAYOUT_DIALOGSPLASHLOGINFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_rights, LAYOUT_DIALOGVIPRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yinsi_new, LAYOUT_DIALOGYINSINEW);
    // footer_edit_weather maps to 68, the only footer entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_edit_weather, LAYOUT_FOOTEREDITWEATHER);
    // Fragment puts start here and store 69 through 94.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_air_quality, LAYOUT_FRAGMENTAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_center, LAYOUT_FRAGMENTCITYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comfort, LAYOUT_FRAGMENTCOMFORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_weather, LAYOUT_FRAGMENTFEEDBACKWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fifteen_weather, LAYOUT_FRAGMENTFIFTEENWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forty_weather, LAYOUT_FRAGMENTFORTYWEATHER);
    // The key is R.layout.fragment_future_15_days_weather, written with the underscores of the
    // layout name, while the stored value is the constant that drops them; both name the same
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_15_days_weather, LAYOUT_FRAGMENTFUTURE15DAYSWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_container, LAYOUT_FRAGMENTHOMECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen_weather, LAYOUT_FRAGMENTLISTENWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lucky, LAYOUT_FRAGMENTLUCKY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_weather, LAYOUT_FRAGMENTNEWWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remind, LAYOUT_FRAGMENTREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder_day, LAYOUT_FRAGMENTREMINDERDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder_h, LAYOUT_FRAGMENTREMINDERH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service, LAYOUT_FRAGMENTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_detail, LAYOUT_FRAGMENTSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sunrise_and_sunset, LAYOUT_FRAGMENTSUNRISEANDSUNSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_center, LAYOUT_FRAGMENTTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_temperature_wear, LAYOUT_FRAGMENTTEMPERATUREWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool, LAYOUT_FRAGMENTTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_line, LAYOUT_FRAGMENTWEATHERLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_rank, LAYOUT_FRAGMENTWEATHERRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wind, LAYOUT_FRAGMENTWIND);
    // Include puts store 95 through 101.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_date, LAYOUT_INCLUDECALENDARDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_header, LAYOUT_INCLUDECALENDARHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_calendar_lunar, LAYOUT_INCLUDECALENDARLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_bottom, LAYOUT_INCLUDEJIEMENGBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_class_title, LAYOUT_INCLUDEJIEMENGCLASSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_jiemeng_search_input, LAYOUT_INCLUDEJIEMENGSEARCHINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_splash_layout_loading, LAYOUT_INCLUDESPLASHLAYOUTLOADING);
    // Item puts store 102 through 114, starting with item_ad2 at 102.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad2, LAYOUT_ITEMAD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agreement, LAYOUT_ITEMAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_ad, LAYOUT_ITEMCHANNELAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cyzs, LAYOUT_ITEMCYZS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_header, LAYOUT_ITEMDATEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_all_group, LAYOUT_ITEMJIEMENGALLGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_group, LAYOUT_ITEMJIEMENGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_group_keyword, LAYOUT_ITEMJIEMENGGROUPKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jiemeng_search_keyword, LAYOUT_ITEMJIEMENGSEARCHKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_old_almanac, LAYOUT_ITEMOLDALMANAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reminder, LAYOUT_ITEMREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_forty_weather, LAYOUT_ITEMWEATHERFORTYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_news, LAYOUT_ITEMWEATHERNEWS);
    // The popup window layout maps to 115.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_home_more, LAYOUT_POPUPWINDOWHOMEMORE);
    // widget_air_quality maps to 116.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_air_quality, LAYOUT_WIDGETAIRQUALITY);
    // The last put stores 117, filling the table to exactly its initial capacity of 117 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_life_quality, LAYOUT_WIDGETLIFEQUALITY);
  }

  /**
   * Builds the binding for a single root view by passing three checks in order. First, the layout
   * id must be one this mapper knows. Second, the view must carry a tag. Third, the tag must equal
   * the one string expected for that layout. Only when all three pass is a binding constructed. An
   * unknown layout returns null, a missing tag throws RuntimeException and a wrong tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that is not a key. An R.layout id this table does not
    // hold, or any other int, therefore yields 0 here rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of the 117. The tag is then never read, and the method goes
    // straight to the null return, which signals that this mapper has no binding for the id.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known. Root views of layouts this mapper does not
      // handle may carry no tag at all, and they must not reach the exception below.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched against its expected string, so
      // this stops with an unchecked exception. Returning null here would wrongly report the
      // layout as unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to exactly one string of the form layout/<name>_0, then either
      // returns a new binding or throws, so no case falls through to the next. For example,
      // layoutId R.layout.activity_about gives 1, this first case runs, and a view tagged
      // layout/activity_about_0 yields an ActivityAboutBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The string literal is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply compares false and reaches the throw below; no ClassCastException
          // occurs. Only the _0 suffix is accepted, so a tag for the same layout ending in any
          // other suffix is rejected.
          if ("layout/activity_about_0".equals(tag)) {
            // The component and view are passed on unchanged. Each call constructs a new binding
            // with new and caches nothing, so two calls with the same view give two distinct
            // binding objects.
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message includes the received tag through its toString. A mismatch such as
          // layout/activity_about_1 therefore reads: The tag for activity_about is invalid.
          // Received: layout/activity_about_1.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSET: {
          if ("layout/activity_account_set_0".equals(tag)) {
            return new ActivityAccountSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCITY: {
          if ("layout/activity_add_city_0".equals(tag)) {
            return new ActivityAddCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDREMIND: {
          if ("layout/activity_add_remind_0".equals(tag)) {
            return new ActivityAddRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIRQUALITY: {
          if ("layout/activity_air_quality_0".equals(tag)) {
            return new ActivityAirQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_air_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPAIRCITY: {
          if ("layout/activity_compair_city_0".equals(tag)) {
            return new ActivityCompairCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compair_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPASS: {
          if ("layout/activity_compass_0".equals(tag)) {
            return new ActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCITY: {
          if ("layout/activity_edit_city_0".equals(tag)) {
            return new ActivityEditCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORTYWEATHER: {
          if ("layout/activity_forty_weather_0".equals(tag)) {
            return new ActivityFortyWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forty_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFROND: {
          if ("layout/activity_frond_0".equals(tag)) {
            return new ActivityFrondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frond is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRONTSPLASH: {
          if ("layout/activity_front_splash_0".equals(tag)) {
            return new ActivityFrontSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_front_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDIOM: {
          if ("layout/activity_idiom_0".equals(tag)) {
            return new ActivityIdiomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_idiom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIEMENG: {
          if ("layout/activity_jiemeng_0".equals(tag)) {
            return new ActivityJiemengBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jiemeng is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIEMENGDETAIL: {
          if ("layout/activity_jiemeng_detail_0".equals(tag)) {
            return new ActivityJiemengDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jiemeng_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIEMENGGROUP: {
          if ("layout/activity_jiemeng_group_0".equals(tag)) {
            return new ActivityJiemengGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jiemeng_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIEMENGSEARCH: {
          if ("layout/activity_jiemeng_search_0".equals(tag)) {
            return new ActivityJiemengSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jiemeng_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIFEDETAIL: {
          if ("layout/activity_life_detail_0".equals(tag)) {
            return new ActivityLifeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_life_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINBIND: {
          if ("layout/activity_login_bind_0".equals(tag)) {
            return new ActivityLoginBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINONEKEY: {
          if ("layout/activity_login_one_key_0".equals(tag)) {
            return new ActivityLoginOneKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_one_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINVERIFY: {
          if ("layout/activity_login_verify_0".equals(tag)) {
            return new ActivityLoginVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINWX: {
          if ("layout/activity_login_wx_0".equals(tag)) {
            return new ActivityLoginWxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_wx is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLUCKY: {
          if ("layout/activity_lucky_0".equals(tag)) {
            return new ActivityLuckyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lucky is invalid. Received: " + tag);
        }
        // activity_lunar (23) accepts only layout/activity_lunar_0. A root tagged
        // layout/activity_new_lunar_0 that arrives with this layout id is rejected here, even
        // though that string is valid for number 26.
        case  LAYOUT_ACTIVITYLUNAR: {
          if ("layout/activity_lunar_0".equals(tag)) {
            return new ActivityLunarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lunar is invalid. Received: " + tag);
        }
        // For the running example, lookup value 24 selects this case. A root tagged
        // layout/activity_main_0 returns an ActivityMainBindingImpl. A root tagged
        // layout/activity_main_1 or layout/activity_lunar_0 throws IllegalArgumentException,
        // because each case checks only its own string.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFEEDBACK: {
          if ("layout/activity_new_feedback_0".equals(tag)) {
            return new ActivityNewFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLUNAR: {
          if ("layout/activity_new_lunar_0".equals(tag)) {
            return new ActivityNewLunarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_lunar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOLDALMANAC: {
          if ("layout/activity_old_almanac_0".equals(tag)) {
            return new ActivityOldAlmanacBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_old_almanac is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIZEDETAIL: {
          if ("layout/activity_prize_detail_0".equals(tag)) {
            return new ActivityPrizeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prize_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMPTDETAILS: {
          if ("layout/activity_prompt_details_0".equals(tag)) {
            return new ActivityPromptDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prompt_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUALITYDETAIL: {
          if ("layout/activity_quality_detail_0".equals(tag)) {
            return new ActivityQualityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quality_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVERED: {
          if ("layout/activity_remove_red_0".equals(tag)) {
            return new ActivityRemoveRedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove_red is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDARYCITY: {
          if ("layout/activity_secondary_city_0".equals(tag)) {
            return new ActivitySecondaryCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_secondary_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOULDAVOIDDETAILS: {
          if ("layout/activity_should_avoid_details_0".equals(tag)) {
            return new ActivityShouldAvoidDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_should_avoid_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMARTLOT: {
          if ("layout/activity_smart_lot_0".equals(tag)) {
            return new ActivitySmartLotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_lot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUB: {
          if ("layout/activity_stub_0".equals(tag)) {
            return new ActivityStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABOO: {
          if ("layout/activity_taboo_0".equals(tag)) {
            return new ActivityTabooBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_taboo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPERATUREREMINDER: {
          if ("layout/activity_temperature_reminder_0".equals(tag)) {
            return new ActivityTemperatureReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_temperature_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMEAVOIDDETAILS: {
          if ("layout/activity_time_avoid_details_0".equals(tag)) {
            return new ActivityTimeAvoidDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_avoid_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTODAYINHISTORY: {
          if ("layout/activity_today_in_history_0".equals(tag)) {
            return new ActivityTodayInHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_today_in_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPINFO: {
          if ("layout/activity_vip_info_0".equals(tag)) {
            return new ActivityVipInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERCHANGE: {
          if ("layout/activity_weather_change_0".equals(tag)) {
            return new ActivityWeatherChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERDETAIL: {
          if ("layout/activity_weather_detail_0".equals(tag)) {
            return new ActivityWeatherDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERLINE: {
          if ("layout/activity_weather_line_0".equals(tag)) {
            return new ActivityWeatherLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERWARNING: {
          if ("layout/activity_weather_warning_0".equals(tag)) {
            return new ActivityWeatherWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELFARECENTER: {
          if ("layout/activity_welfare_center_0".equals(tag)) {
            return new ActivityWelfareCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welfare_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAW: {
          if ("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRAPPER: {
          if ("layout/activity_wrapper_0".equals(tag)) {
            return new ActivityWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRAPPERVIDEO: {
          if ("layout/activity_wrapper_video_0".equals(tag)) {
            return new ActivityWrapperVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wrapper_video is invalid. Received: " + tag);
        }
        // The dialog cases cover 53 to 67. They differ from the activity cases only in the tag
        // string and the binding class they name; the checks and exceptions are the same.
        case  LAYOUT_DIALOGAGREEMENTSTRICTMODE: {
          if ("layout/dialog_agreement_strict_mode_0".equals(tag)) {
            return new DialogAgreementStrictModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement_strict_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYVIP: {
          // dialog_buy_vip (54) and dialog_buy_vip_agreement (55) share a prefix. equals compares
          // whole strings, so a view tagged layout/dialog_buy_vip_agreement_0 never matches this
          // case and makes it throw.
          if ("layout/dialog_buy_vip_0".equals(tag)) {
            return new DialogBuyVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYVIPAGREEMENT: {
          if ("layout/dialog_buy_vip_agreement_0".equals(tag)) {
            return new DialogBuyVipAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_vip_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACKSUCCESS: {
          if ("layout/dialog_feedback_success_0".equals(tag)) {
            return new DialogFeedbackSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDEWITHDRAWALTIME: {
          if ("layout/dialog_guide_withdrawal_time_0".equals(tag)) {
            return new DialogGuideWithdrawalTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_withdrawal_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKNOWLEDGEDETAIL: {
          if ("layout/dialog_knowledge_detail_0".equals(tag)) {
            return new DialogKnowledgeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_knowledge_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINAGREEMENT: {
          if ("layout/dialog_login_agreement_0".equals(tag)) {
            return new DialogLoginAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINEXIT: {
          if ("layout/dialog_login_exit_0".equals(tag)) {
            return new DialogLoginExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINOUT: {
          if ("layout/dialog_login_out_0".equals(tag)) {
            return new DialogLoginOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_out is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREFRESHGAPSETTING: {
          if ("layout/dialog_refresh_gap_setting_0".equals(tag)) {
            return new DialogRefreshGapSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_refresh_gap_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDVIDEOTIP: {
          if ("layout/dialog_reward_video_tip_0".equals(tag)) {
            return new DialogRewardVideoTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_video_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPLASHLOGINFAIL: {
          if ("layout/dialog_splash_login_fail_0".equals(tag)) {
            return new DialogSplashLoginFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_splash_login_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPRIGHTS: {
          if ("layout/dialog_vip_rights_0".equals(tag)) {
            return new DialogVipRightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_rights is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGYINSINEW: {
          if ("layout/dialog_yinsi_new_0".equals(tag)) {
            return new DialogYinsiNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_yinsi_new is invalid. Received: " + tag);
        }
        // Value 68, the footer layout, is built as FooterEditWeatherBindingImpl once its tag
        // matches.
        case  LAYOUT_FOOTEREDITWEATHER: {
          if ("layout/footer_edit_weather_0".equals(tag)) {
            return new FooterEditWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_edit_weather is invalid. Received: " + tag);
        }
        // Fragment cases begin at 69. A fragment's root view goes through the same tag check as an
        // activity's; the switch uses only the layout id and tag, not the kind of component that
        // inflated the view.
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAIRQUALITY: {
          if ("layout/fragment_air_quality_0".equals(tag)) {
            return new FragmentAirQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_air_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCITYCENTER: {
          if ("layout/fragment_city_center_0".equals(tag)) {
            return new FragmentCityCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_city_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMFORT: {
          if ("layout/fragment_comfort_0".equals(tag)) {
            return new FragmentComfortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comfort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKWEATHER: {
          if ("layout/fragment_feedback_weather_0".equals(tag)) {
            return new FragmentFeedbackWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIFTEENWEATHER: {
          if ("layout/fragment_fifteen_weather_0".equals(tag)) {
            return new FragmentFifteenWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fifteen_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORTYWEATHER: {
          if ("layout/fragment_forty_weather_0".equals(tag)) {
            return new FragmentFortyWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forty_weather is invalid. Received: " + tag);
        }
        // The expected tag keeps the underscores around 15 that LAYOUT_FRAGMENTFUTURE15DAYSWEATHER
        // drops. Built from the constant name, a tag like layout/fragmentfuture15daysweather_0
        // would be rejected here.
        case  LAYOUT_FRAGMENTFUTURE15DAYSWEATHER: {
          if ("layout/fragment_future_15_days_weather_0".equals(tag)) {
            return new FragmentFuture15DaysWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_future_15_days_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECONTAINER: {
          if ("layout/fragment_home_container_0".equals(tag)) {
            return new FragmentHomeContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTENWEATHER: {
          if ("layout/fragment_listen_weather_0".equals(tag)) {
            return new FragmentListenWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLUCKY: {
          if ("layout/fragment_lucky_0".equals(tag)) {
            return new FragmentLuckyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lucky is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWWEATHER: {
          if ("layout/fragment_new_weather_0".equals(tag)) {
            return new FragmentNewWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK: {
          if ("layout/fragment_rank_0".equals(tag)) {
            return new FragmentRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMIND: {
          if ("layout/fragment_remind_0".equals(tag)) {
            return new FragmentRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMINDERDAY: {
          if ("layout/fragment_reminder_day_0".equals(tag)) {
            return new FragmentReminderDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reminder_day is invalid. Received: " + tag);
        }
        // Value 85 accepts only layout/fragment_reminder_h_0. A root tagged
        // layout/fragment_reminder_day_0 reaching this case throws, because that string belongs to
        // case 84.
        case  LAYOUT_FRAGMENTREMINDERH: {
          if ("layout/fragment_reminder_h_0".equals(tag)) {
            return new FragmentReminderHBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reminder_h is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICE: {
          if ("layout/fragment_service_0".equals(tag)) {
            return new FragmentServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEDETAIL: {
          if ("layout/fragment_service_detail_0".equals(tag)) {
            return new FragmentServiceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUNRISEANDSUNSET: {
          if ("layout/fragment_sunrise_and_sunset_0".equals(tag)) {
            return new FragmentSunriseAndSunsetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sunrise_and_sunset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKCENTER: {
          if ("layout/fragment_task_center_0".equals(tag)) {
            return new FragmentTaskCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEMPERATUREWEAR: {
          if ("layout/fragment_temperature_wear_0".equals(tag)) {
            return new FragmentTemperatureWearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_temperature_wear is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOL: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERLINE: {
          if ("layout/fragment_weather_line_0".equals(tag)) {
            return new FragmentWeatherLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_line is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERRANK: {
          if ("layout/fragment_weather_rank_0".equals(tag)) {
            return new FragmentWeatherRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIND: {
          if ("layout/fragment_wind_0".equals(tag)) {
            return new FragmentWindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wind is invalid. Received: " + tag);
        }
        // Include layouts, 95 to 101, get bindings through the same switch. An included layout's
        // root must carry its own layout/include_..._0 tag to pass.
        case  LAYOUT_INCLUDECALENDARDATE: {
          if ("layout/include_calendar_date_0".equals(tag)) {
            return new IncludeCalendarDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_calendar_date is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECALENDARHEADER: {
          if ("layout/include_calendar_header_0".equals(tag)) {
            return new IncludeCalendarHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_calendar_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECALENDARLUNAR: {
          if ("layout/include_calendar_lunar_0".equals(tag)) {
            return new IncludeCalendarLunarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_calendar_lunar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJIEMENGBOTTOM: {
          if ("layout/include_jiemeng_bottom_0".equals(tag)) {
            return new IncludeJiemengBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_jiemeng_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJIEMENGCLASSTITLE: {
          if ("layout/include_jiemeng_class_title_0".equals(tag)) {
            return new IncludeJiemengClassTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_jiemeng_class_title is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJIEMENGSEARCHINPUT: {
          if ("layout/include_jiemeng_search_input_0".equals(tag)) {
            return new IncludeJiemengSearchInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_jiemeng_search_input is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESPLASHLAYOUTLOADING: {
          if ("layout/include_splash_layout_loading_0".equals(tag)) {
            return new IncludeSplashLayoutLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_splash_layout_loading is invalid. Received: " + tag);
        }
        // Item layouts start here at 102. Each call builds a fresh ItemAd2BindingImpl, so every
        // row view passed in gets its own binding object.
        case  LAYOUT_ITEMAD2: {
          if ("layout/item_ad2_0".equals(tag)) {
            return new ItemAd2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ad2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGREEMENT: {
          if ("layout/item_agreement_0".equals(tag)) {
            return new ItemAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELAD: {
          if ("layout/item_channel_ad_0".equals(tag)) {
            return new ItemChannelAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCYZS: {
          if ("layout/item_cyzs_0".equals(tag)) {
            return new ItemCyzsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cyzs is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATEHEADER: {
          if ("layout/item_date_header_0".equals(tag)) {
            return new ItemDateHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJIEMENGALLGROUP: {
          if ("layout/item_jiemeng_all_group_0".equals(tag)) {
            return new ItemJiemengAllGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jiemeng_all_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJIEMENGGROUP: {
          if ("layout/item_jiemeng_group_0".equals(tag)) {
            return new ItemJiemengGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jiemeng_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJIEMENGGROUPKEYWORD: {
          if ("layout/item_jiemeng_group_keyword_0".equals(tag)) {
            return new ItemJiemengGroupKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jiemeng_group_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJIEMENGSEARCHKEYWORD: {
          if ("layout/item_jiemeng_search_keyword_0".equals(tag)) {
            return new ItemJiemengSearchKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jiemeng_search_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOLDALMANAC: {
          if ("layout/item_old_almanac_0".equals(tag)) {
            return new ItemOldAlmanacBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_old_almanac is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREMINDER: {
          if ("layout/item_reminder_0".equals(tag)) {
            return new ItemReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEATHERFORTYWEATHER: {
          if ("layout/item_weather_forty_weather_0".equals(tag)) {
            return new ItemWeatherFortyWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_forty_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEATHERNEWS: {
          if ("layout/item_weather_news_0".equals(tag)) {
            return new ItemWeatherNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_news is invalid. Received: " + tag);
        }
        // Value 115, the popup window layout, follows the same match-or-throw rule as every other
        // case.
        case  LAYOUT_POPUPWINDOWHOMEMORE: {
          if ("layout/popupwindow_home_more_0".equals(tag)) {
            return new PopupwindowHomeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_home_more is invalid. Received: " + tag);
        }
        // The widget cases, 116 and 117, close the switch.
        case  LAYOUT_WIDGETAIRQUALITY: {
          if ("layout/widget_air_quality_0".equals(tag)) {
            return new WidgetAirQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_air_quality is invalid. Received: " + tag);
        }
        // This is the last case. Every value the table can return, 1 to 117, has its own case
        // above, so a nonzero lookup always ends in a return or a throw inside the switch.
        case  LAYOUT_WIDGETLIFEQUALITY: {
          if ("layout/widget_life_quality_0".equals(tag)) {
            return new WidgetLifeQualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_life_quality is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the id is unknown. Every known id either
    // returns inside the switch or throws.
    return null;
  }

  /**
   * Applies the same first two checks to views[0] only. Every path that passes them still ends at
   * the null return, so this mapper builds no binding from an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array and no ArrayIndexOutOfBoundsException can arise.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method: 0 for an unknown id, 1 to 117 otherwise.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown id skips the tag check, so untagged views of foreign layouts pass through to the
    // null return.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; later entries in the array are not examined, and a null
      // later entry is never dereferenced.
      final Object tag = views[0].getTag();
      // A known layout with an untagged first view throws here, just as the single-view method
      // does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids whose first view has a tag.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the match in getDataBinder. For
   * example, layout/dialog_share_0 gives R.layout.dialog_share. Passing that id to getDataBinder
   * leads to internal number 64 and the case that expects the same tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. Since 0 is also the result for an unknown
    // tag, callers get one value for both cases.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's initialization. The
    // 117-entry map is therefore built on the first call to this method, not when the outer class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a tag it does not hold. The ternary turns that null into 0
    // instead of letting auto-unboxing throw NullPointerException. For example,
    // layout/activity_main_1 is not a key, so the result is 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its name through InnerBrLookup. The table holds only id 0,
   * whose name is _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. So 0 gives _all and any other id,
    // for example 5, gives null; no default name is substituted.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that cover layouts and ids outside this class's tables. Each call
   * makes a new ArrayList holding three new mapper instances, so a caller can keep or change the
   * list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 equals the number of adds below, so the list never grows during
    // this method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The data binding library's base-adapter mapper comes first, followed by the two other
    // mappers; the list order is the insertion order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    // The third mapper comes from the base package under the same top-level package as this class,
    // and its tables are its own; nothing here merges them with the ones above.
    result.add(new com.jallenia.base.DataBinderMapperImpl());
    // The returned list is never null and always holds exactly three elements, because no add is
    // conditional.
    return result;
  }

  /**
   * Holds the variable-name table used only by convertBrIdToString. As a separate static nested
   * class, it is initialized on the first read of sKeys rather than together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, so convertBrIdToString returns a non-null name for 0 alone.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id map for getLayoutId. The keys are the strings compared in the
   * switch of getDataBinder. The values are the R.layout ids used as keys in
   * INTERNAL_LAYOUT_ID_LOOKUP, so all three must be edited together. A tag that appears in the
   * switch but not here makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap is filled once in the static block and only read afterwards. The JVM completes class
     * initialization before any thread can see sKeys, so lookups need no locking as long as
     * nothing writes to the map later. A capacity of 117 with the default load factor of 0.75
     * gives a table of 128 buckets. The threshold is 96, so the 97th put resizes it once.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(117);

    static {
      // Each value is boxed into an Integer because the map is a HashMap. A second put with the
      // same tag would replace the first value without any error, leaving one tag pointing at the
      // later layout id.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_set_0", R.layout.activity_account_set);
      sKeys.put("layout/activity_add_city_0", R.layout.activity_add_city);
      sKeys.put("layout/activity_add_remind_0", R.layout.activity_add_remind);
      sKeys.put("layout/activity_air_quality_0", R.layout.activity_air_quality);
      sKeys.put("layout/activity_compair_city_0", R.layout.activity_compair_city);
      sKeys.put("layout/activity_compass_0", R.layout.activity_compass);
      sKeys.put("layout/activity_edit_city_0", R.layout.activity_edit_city);
      sKeys.put("layout/activity_forty_weather_0", R.layout.activity_forty_weather);
      sKeys.put("layout/activity_frond_0", R.layout.activity_frond);
      sKeys.put("layout/activity_front_splash_0", R.layout.activity_front_splash);
      sKeys.put("layout/activity_idiom_0", R.layout.activity_idiom);
      sKeys.put("layout/activity_jiemeng_0", R.layout.activity_jiemeng);
      sKeys.put("layout/activity_jiemeng_detail_0", R.layout.activity_jiemeng_detail);
      sKeys.put("layout/activity_jiemeng_group_0", R.layout.activity_jiemeng_group);
      sKeys.put("layout/activity_jiemeng_search_0", R.layout.activity_jiemeng_search);
      sKeys.put("layout/activity_life_detail_0", R.layout.activity_life_detail);
      sKeys.put("layout/activity_login_bind_0", R.layout.activity_login_bind);
      sKeys.put("layout/activity_login_one_key_0", R.layout.activity_login_one_key);
      sKeys.put("layout/activity_login_verify_0", R.layout.activity_login_verify);
      sKeys.put("layout/activity_login_wx_0", R.layout.activity_login_wx);
      sKeys.put("layout/activity_lucky_0", R.layout.activity_lucky);
      sKeys.put("layout/activity_lunar_0", R.layout.activity_lunar);
      // For the running example, layout/activity_main_0 maps back to R.layout.activity_main, which
      // the outer table turns into 24.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_new_feedback_0", R.layout.activity_new_feedback);
      sKeys.put("layout/activity_new_lunar_0", R.layout.activity_new_lunar);
      sKeys.put("layout/activity_old_almanac_0", R.layout.activity_old_almanac);
      sKeys.put("layout/activity_prize_detail_0", R.layout.activity_prize_detail);
      sKeys.put("layout/activity_prompt_details_0", R.layout.activity_prompt_details);
      sKeys.put("layout/activity_quality_detail_0", R.layout.activity_quality_detail);
      sKeys.put("layout/activity_remove_red_0", R.layout.activity_remove_red);
      sKeys.put("layout/activity_secondary_city_0", R.layout.activity_secondary_city);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_should_avoid_details_0", R.layout.activity_should_avoid_details);
      sKeys.put("layout/activity_smart_lot_0", R.layout.activity_smart_lot);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_stub_0", R.layout.activity_stub);
      sKeys.put("layout/activity_taboo_0", R.layout.activity_taboo);
      sKeys.put("layout/activity_temperature_reminder_0", R.layout.activity_temperature_reminder);
      sKeys.put("layout/activity_time_avoid_details_0", R.layout.activity_time_avoid_details);
      sKeys.put("layout/activity_today_in_history_0", R.layout.activity_today_in_history);
      sKeys.put("layout/activity_vip_info_0", R.layout.activity_vip_info);
      sKeys.put("layout/activity_weather_change_0", R.layout.activity_weather_change);
      sKeys.put("layout/activity_weather_detail_0", R.layout.activity_weather_detail);
      sKeys.put("layout/activity_weather_line_0", R.layout.activity_weather_line);
      sKeys.put("layout/activity_weather_warning_0", R.layout.activity_weather_warning);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/activity_welfare_center_0", R.layout.activity_welfare_center);
      sKeys.put("layout/activity_withdraw_0", R.layout.activity_withdraw);
      sKeys.put("layout/activity_wrapper_0", R.layout.activity_wrapper);
      sKeys.put("layout/activity_wrapper_video_0", R.layout.activity_wrapper_video);
      // Dialog tags start here. Each ends in _0, the only suffix the switch accepts, so
      // getLayoutId and getDataBinder agree on every dialog layout.
      sKeys.put("layout/dialog_agreement_strict_mode_0", R.layout.dialog_agreement_strict_mode);
      sKeys.put("layout/dialog_buy_vip_0", R.layout.dialog_buy_vip);
      sKeys.put("layout/dialog_buy_vip_agreement_0", R.layout.dialog_buy_vip_agreement);
      sKeys.put("layout/dialog_feedback_success_0", R.layout.dialog_feedback_success);
      sKeys.put("layout/dialog_guide_withdrawal_time_0", R.layout.dialog_guide_withdrawal_time);
      sKeys.put("layout/dialog_knowledge_detail_0", R.layout.dialog_knowledge_detail);
      sKeys.put("layout/dialog_login_agreement_0", R.layout.dialog_login_agreement);
      sKeys.put("layout/dialog_login_exit_0", R.layout.dialog_login_exit);
      sKeys.put("layout/dialog_login_out_0", R.layout.dialog_login_out);
      sKeys.put("layout/dialog_refresh_gap_setting_0", R.layout.dialog_refresh_gap_setting);
      sKeys.put("layout/dialog_reward_video_tip_0", R.layout.dialog_reward_video_tip);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_splash_login_fail_0", R.layout.dialog_splash_login_fail);
      sKeys.put("layout/dialog_vip_rights_0", R.layout.dialog_vip_rights);
      sKeys.put("layout/dialog_yinsi_new_0", R.layout.dialog_yinsi_new);
      // The footer tag maps back to R.layout.footer_edit_weather, whose internal number is 68.
      sKeys.put("layout/footer_edit_weather_0", R.layout.footer_edit_weather);
      // Fragment tags start here and correspond to internal numbers 69 through 94.
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_air_quality_0", R.layout.fragment_air_quality);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/fragment_city_center_0", R.layout.fragment_city_center);
      sKeys.put("layout/fragment_comfort_0", R.layout.fragment_comfort);
      sKeys.put("layout/fragment_feedback_weather_0", R.layout.fragment_feedback_weather);
      sKeys.put("layout/fragment_fifteen_weather_0", R.layout.fragment_fifteen_weather);
      sKeys.put("layout/fragment_forty_weather_0", R.layout.fragment_forty_weather);
      // The key keeps the underscores around 15, matching the string in the case for internal
      // number 77; a key without them would never be found for a view tagged by that layout.
      sKeys.put("layout/fragment_future_15_days_weather_0", R.layout.fragment_future_15_days_weather);
      sKeys.put("layout/fragment_home_container_0", R.layout.fragment_home_container);
      sKeys.put("layout/fragment_listen_weather_0", R.layout.fragment_listen_weather);
      sKeys.put("layout/fragment_lucky_0", R.layout.fragment_lucky);
      sKeys.put("layout/fragment_new_weather_0", R.layout.fragment_new_weather);
      sKeys.put("layout/fragment_rank_0", R.layout.fragment_rank);
      sKeys.put("layout/fragment_remind_0", R.layout.fragment_remind);
      sKeys.put("layout/fragment_reminder_day_0", R.layout.fragment_reminder_day);
      sKeys.put("layout/fragment_reminder_h_0", R.layout.fragment_reminder_h);
      sKeys.put("layout/fragment_service_0", R.layout.fragment_service);
      sKeys.put("layout/fragment_service_detail_0", R.layout.fragment_service_detail);
      sKeys.put("layout/fragment_sunrise_and_sunset_0", R.layout.fragment_sunrise_and_sunset);
      sKeys.put("layout/fragment_task_center_0", R.layout.fragment_task_center);
      sKeys.put("layout/fragment_temperature_wear_0", R.layout.fragment_temperature_wear);
      sKeys.put("layout/fragment_tool_0", R.layout.fragment_tool);
      sKeys.put("layout/fragment_weather_line_0", R.layout.fragment_weather_line);
      sKeys.put("layout/fragment_weather_rank_0", R.layout.fragment_weather_rank);
      sKeys.put("layout/fragment_wind_0", R.layout.fragment_wind);
      // Include tags correspond to internal numbers 95 through 101.
      sKeys.put("layout/include_calendar_date_0", R.layout.include_calendar_date);
      sKeys.put("layout/include_calendar_header_0", R.layout.include_calendar_header);
      sKeys.put("layout/include_calendar_lunar_0", R.layout.include_calendar_lunar);
      sKeys.put("layout/include_jiemeng_bottom_0", R.layout.include_jiemeng_bottom);
      sKeys.put("layout/include_jiemeng_class_title_0", R.layout.include_jiemeng_class_title);
      sKeys.put("layout/include_jiemeng_search_input_0", R.layout.include_jiemeng_search_input);
      sKeys.put("layout/include_splash_layout_loading_0", R.layout.include_splash_layout_loading);
      // Item tags start here with layout/item_ad2_0, the tag the case for 102 compares against.
      sKeys.put("layout/item_ad2_0", R.layout.item_ad2);
      sKeys.put("layout/item_agreement_0", R.layout.item_agreement);
      sKeys.put("layout/item_channel_ad_0", R.layout.item_channel_ad);
      sKeys.put("layout/item_cyzs_0", R.layout.item_cyzs);
      sKeys.put("layout/item_date_header_0", R.layout.item_date_header);
      sKeys.put("layout/item_jiemeng_all_group_0", R.layout.item_jiemeng_all_group);
      sKeys.put("layout/item_jiemeng_group_0", R.layout.item_jiemeng_group);
      sKeys.put("layout/item_jiemeng_group_keyword_0", R.layout.item_jiemeng_group_keyword);
      sKeys.put("layout/item_jiemeng_search_keyword_0", R.layout.item_jiemeng_search_keyword);
      sKeys.put("layout/item_old_almanac_0", R.layout.item_old_almanac);
      sKeys.put("layout/item_reminder_0", R.layout.item_reminder);
      sKeys.put("layout/item_weather_forty_weather_0", R.layout.item_weather_forty_weather);
      sKeys.put("layout/item_weather_news_0", R.layout.item_weather_news);
      // The popup window tag maps back to the layout with internal number 115.
      sKeys.put("layout/popupwindow_home_more_0", R.layout.popupwindow_home_more);
      // Widget tags close the map, corresponding to internal numbers 116 and 117.
      sKeys.put("layout/widget_air_quality_0", R.layout.widget_air_quality);
      // This is the 117th and last put. The map now holds one key for each layout in the outer
      // table, so a round trip from any tag listed here through getLayoutId and getDataBinder
      // reaches the case expecting that tag.
      sKeys.put("layout/widget_life_quality_0", R.layout.widget_life_quality);
    }
  }
}
