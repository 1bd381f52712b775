/*
 * Holds 306 named int constants whose values run without gaps from 2130837504 to 2130837809, with
 * no two fields sharing a value. Nothing here computes or keeps state, and callers read the fields
 * directly. Each field is a static final int set from a literal, so javac copies the number into
 * every class that uses it. A changed value therefore reaches a caller only after that caller is
 * recompiled. Because the values are distinct constant expressions, any of them can be used
 * together as case labels in one switch.
 */
package com.eldero.platform.res;

/**
 * Declared final with no constructor, so Java supplies a public no-argument constructor. An
 * instance holds nothing, because every member is static and is read through the class name.
 */
public final class DrawableRes {
  /**
   * Apart from a, each value is one more than the field listed before it. After a, a field's value
   * is 2130837504 plus its position counted from alpha1 as 1: alpha1 gives 2130837504 + 1 =
   * 2130837505, and arrow, third in the list, gives 2130837507.
   */
  public static final int alpha1 = 2130837505;

  public static final int alpha2 = 2130837506;

  public static final int arrow = 2130837507;

  public static final int arrow_down = 2130837508;

  public static final int arrow_up = 2130837509;

  public static final int backpic = 2130837510;

  public static final int bg_btn = 2130837511;

  public static final int bg_btn_pressed = 2130837512;

  public static final int bg_content = 2130837513;

  public static final int bg_delwords = 2130837514;

  public static final int bg_delwords_nor = 2130837515;

  public static final int bg_delwords_sel = 2130837516;

  public static final int bg_title = 2130837517;

  public static final int bind_after_spalsh = 2130837518;

  public static final int bind_bg = 2130837519;

  public static final int btn_back_highlight = 2130837520;

  public static final int btn_back_normal = 2130837521;

  public static final int btn_press = 2130837522;

  /**
   * check_update, check_update_normal and check_update_press are adjacent at 2130837523,
   * 2130837524 and 2130837525. Adding 1 or 2 to the first reaches the others only while no new
   * field is numbered between them.
   */
  public static final int check_update = 2130837523;

  public static final int check_update_normal = 2130837524;

  public static final int check_update_press = 2130837525;

  public static final int comment = 2130837526;

  public static final int comment_cancle = 2130837527;

  public static final int comment_send = 2130837528;

  public static final int commentlist_write = 2130837529;

  public static final int content_fontsize = 2130837530;

  public static final int content_morning = 2130837531;

  public static final int content_night = 2130837532;

  public static final int content_set = 2130837533;

  public static final int content_toolbar = 2130837534;

  public static final int content_toolbar1 = 2130837535;

  public static final int dazhe_back = 2130837536;

  public static final int del_pic = 2130837537;

  public static final int dian1 = 2130837538;

  public static final int dian2 = 2130837539;

  /**
   * dot_focused is 2130837540 and dot_normal is 2130837541. Code that picks between them by a flag
   * should name both fields rather than add an offset, so that renumbering cannot silently point
   * it at a third drawable.
   */
  public static final int dot_focused = 2130837540;

  public static final int dot_normal = 2130837541;

  public static final int download_finish = 2130837542;

  public static final int download_setting = 2130837543;

  public static final int downloadpic = 2130837544;

  public static final int drag_order = 2130837545;

  public static final int email = 2130837546;

  public static final int enddownload = 2130837547;

  public static final int enddownload_normal = 2130837548;

  public static final int enddownload_press = 2130837549;

  public static final int enter_button1 = 2130837550;

  public static final int favorite_highlight = 2130837551;

  public static final int favorite_normal = 2130837552;

  /**
   * findfriends_topbg is 2130837553. The next number in sequence, 2130837554, belongs to help1,
   * while a, listed just below, holds 2130837504, the lowest value in the class.
   */
  public static final int findfriends_topbg = 2130837553;

  /**
   * a sits here in the source yet holds the lowest value. Field order in a Java class does not
   * affect constant values, so moving this line changes nothing that callers see.
   */
  public static final int a = 2130837504;

  /**
   * help1 through help5 hold 2130837554 to 2130837558, so help1 + (n - 1) equals helpn for n from
   * 1 to 5. That arithmetic holds only while these five stay contiguous.
   */
  public static final int help1 = 2130837554;

  public static final int help2 = 2130837555;

  public static final int help3 = 2130837556;

  public static final int help4 = 2130837557;

  public static final int help5 = 2130837558;

  public static final int home_addres_normal = 2130837559;

  public static final int home_addres_pressed = 2130837560;

  public static final int home_default = 2130837561;

  public static final int home_item_dingyue = 2130837562;

  public static final int home_logo = 2130837563;

  public static final int home_menu_center = 2130837564;

  public static final int home_menu_download = 2130837565;

  public static final int home_menu_login = 2130837566;

  public static final int home_menu_quit = 2130837567;

  public static final int home_menu_setting = 2130837568;

  public static final int home_menu_star = 2130837569;

  public static final int home_menu_subres = 2130837570;

  public static final int home_relative_progressbar = 2130837571;

  public static final int home_subres_normal = 2130837572;

  public static final int home_subres_pressed = 2130837573;

  public static final int home_sure_normal = 2130837574;

  public static final int home_sure_pressed = 2130837575;

  public static final int home_tab_refresh = 2130837576;

  public static final int home_update_download = 2130837577;

  public static final int huodong_address = 2130837578;

  public static final int huodong_message = 2130837579;

  public static final int huodong_time = 2130837580;

  public static final int ic_action_search = 2130837581;

  /**
   * ic_launcher is 2130837582, between ic_action_search at 2130837581 and icon at 2130837583. A
   * caller compiled against this number keeps using it even if the number here is later edited.
   */
  public static final int ic_launcher = 2130837582;

  public static final int icon = 2130837583;

  public static final int icon_delwords = 2130837584;

  public static final int icon_weixin_default = 2130837585;

  public static final int iconn = 2130837586;

  public static final int image_background = 2130837587;

  public static final int info_list_first = 2130837588;

  public static final int info_list_first1 = 2130837589;

  public static final int infolist_dingyue = 2130837590;

  public static final int infolist_divider = 2130837591;

  public static final int infolist_item_movie_address = 2130837592;

  public static final int infolist_item_movie_but = 2130837593;

  public static final int infolist_item_movie_image_bg = 2130837594;

  public static final int infolist_item_movie_kind = 2130837595;

  public static final int infolist_item_movie_mid = 2130837596;

  public static final int infolist_item_movie_people = 2130837597;

  public static final int infolist_item_movie_time = 2130837598;

  public static final int infolist_item_movie_top = 2130837599;

  public static final int infolist_tab_back_gray = 2130837600;

  public static final int infolist_tab_back_white = 2130837601;

  public static final int infolist_tab_refresh = 2130837602;

  public static final int infolist_tuiding = 2130837603;

  public static final int inforlistbackdown = 2130837604;

  public static final int inforlistbackup = 2130837605;

  public static final int jianbian = 2130837606;

  public static final int listview_item_select = 2130837607;

  public static final int login_bg = 2130837608;

  public static final int login_pertool = 2130837609;

  public static final int login_weibo = 2130837610;

  public static final int loginbtn = 2130837611;

  public static final int logo = 2130837612;

  public static final int message_highlight = 2130837613;

  public static final int message_normal = 2130837614;

  public static final int mima = 2130837615;

  public static final int movie = 2130837616;

  public static final int my_infolist_item_outside = 2130837617;

  /**
   * The night_ fields run from 2130837618 to night_zhanghao at 2130837692, which makes 75 fields.
   * The gap to an unprefixed partner is not fixed: arrow 2130837507 to night_arrow 2130837619 is
   * 112, but bind_bg 2130837519 to night_bind_bg 2130837620 is 101. A switch between the two sets
   * must therefore pair fields by name.
   */
  public static final int night_action_highlight = 2130837618;

  public static final int night_arrow = 2130837619;

  public static final int night_bind_bg = 2130837620;

  public static final int night_btn_back_highlight = 2130837621;

  public static final int night_btn_back_normal = 2130837622;

  public static final int night_check_update = 2130837623;

  public static final int night_comment = 2130837624;

  public static final int night_commentlist_write = 2130837625;

  public static final int night_content_toolbar = 2130837626;

  public static final int night_drag_order = 2130837627;

  public static final int night_enddownload = 2130837628;

  public static final int night_enter_button1 = 2130837629;

  public static final int night_favorite_highlight = 2130837630;

  public static final int night_favorite_normal = 2130837631;

  /**
   * night_home_addres has no unprefixed counterpart field named home_addres. Only
   * home_addres_normal, home_addres_pressed and style_home_addres exist, so a name-based pairing
   * must handle a missing partner.
   */
  public static final int night_home_addres = 2130837632;

  public static final int night_home_addres_normal = 2130837633;

  public static final int night_home_addres_pressed = 2130837634;

  public static final int night_home_default = 2130837635;

  public static final int night_home_logo = 2130837636;

  public static final int night_home_relative_progressbar = 2130837637;

  public static final int night_home_subres_normal = 2130837638;

  public static final int night_home_subres_pressed = 2130837639;

  public static final int night_home_sure_normal = 2130837640;

  public static final int night_home_sure_pressed = 2130837641;

  public static final int night_home_tab_refresh = 2130837642;

  public static final int night_info_list_first = 2130837643;

  public static final int night_infolist_divider = 2130837644;

  public static final int night_infolist_item_movie_but = 2130837645;

  public static final int night_infolist_item_movie_image_bg = 2130837646;

  public static final int night_infolist_item_movie_mid = 2130837647;

  public static final int night_infolist_item_movie_top = 2130837648;

  public static final int night_inforlistbackdown = 2130837649;

  public static final int night_inforlistbackup = 2130837650;

  /**
   * night_listview_item_select is 2130837651, and listview_item_select is 2130837607. Their
   * difference of 44 is unlike the 112 and 101 seen for other pairs.
   */
  public static final int night_listview_item_select = 2130837651;

  public static final int night_login_bg = 2130837652;

  public static final int night_login_pertool = 2130837653;

  public static final int night_login_weibo = 2130837654;

  public static final int night_loginbtn = 2130837655;

  public static final int night_message_highlight = 2130837656;

  public static final int night_message_normal = 2130837657;

  public static final int night_mima = 2130837658;

  public static final int night_my_infolist_item_outside = 2130837659;

  public static final int night_pertool_topbg = 2130837660;

  public static final int night_pertoolbg = 2130837661;

  public static final int night_press_commentlist_write = 2130837662;

  public static final int night_qqlogin = 2130837663;

  public static final int night_qzone = 2130837664;

  public static final int night_radio_select = 2130837665;

  public static final int night_refash_highlight = 2130837666;

  public static final int night_refash_normal = 2130837667;

  public static final int night_registerbtn = 2130837668;

  public static final int night_reslist_item_dingyue_no = 2130837669;

  public static final int night_reslist_item_dingyue_ok = 2130837670;

  public static final int night_ressort_normal = 2130837671;

  public static final int night_ressort_search_btn = 2130837672;

  public static final int night_ressort_search_text = 2130837673;

  public static final int night_ressort_selected = 2130837674;

  public static final int night_ressort_sep = 2130837675;

  public static final int night_ressort_subres = 2130837676;

  public static final int night_sinaweibologin = 2130837677;

  public static final int night_startdownload = 2130837678;

  public static final int night_style_article_back = 2130837679;

  public static final int night_style_article_collect = 2130837680;

  public static final int night_style_article_original = 2130837681;

  public static final int night_style_article_share = 2130837682;

  public static final int night_style_commentlist_write = 2130837683;

  public static final int night_style_home_addres = 2130837684;

  public static final int night_style_home_subres = 2130837685;

  public static final int night_style_home_sure = 2130837686;

  public static final int night_tablerow = 2130837687;

  public static final int night_third_qq = 2130837688;

  public static final int night_third_renren = 2130837689;

  public static final int night_third_sina = 2130837690;

  public static final int night_youdao_bind = 2130837691;

  public static final int night_zhanghao = 2130837692;

  /**
   * no_collection, at 2130837693, follows straight after night_zhanghao at 2130837692. The night_
   * run therefore ends with no gap before the next field.
   */
  public static final int no_collection = 2130837693;

  public static final int no_photo = 2130837694;

  public static final int offlinet_item_select = 2130837695;

  public static final int org_content_foword = 2130837696;

  public static final int org_content_goback = 2130837697;

  public static final int pertool_default = 2130837698;

  public static final int pertool_downloadpic = 2130837699;

  public static final int pertool_news_logo = 2130837700;

  public static final int pertool_res_logo = 2130837701;

  public static final int pertool_topbg = 2130837702;

  public static final int pertoolbg = 2130837703;

  public static final int pic_browser_bg = 2130837704;

  public static final int pic_notxuanzhong = 2130837705;

  public static final int pic_xuanzhong = 2130837706;

  public static final int press_comment = 2130837707;

  public static final int press_comment_cancle = 2130837708;

  public static final int press_comment_send = 2130837709;

  public static final int press_commentlist_write = 2130837710;

  public static final int progress_black = 2130837711;

  public static final int progress_white = 2130837712;

  public static final int progressbar = 2130837713;

  public static final int pull_refresh_down = 2130837714;

  public static final int qqlogin = 2130837715;

  public static final int qzone = 2130837716;

  public static final int radio = 2130837717;

  public static final int radio_select = 2130837718;

  public static final int refash_highlight = 2130837719;

  public static final int refash_normal = 2130837720;

  public static final int refresh_black = 2130837721;

  public static final int refresh_white = 2130837722;

  public static final int registerbtn = 2130837723;

  /**
   * The renren_ fields span 2130837724 to 2130837756, which makes 33 fields. Similar names under
   * the two prefixes are separate values, so each reference must use the exact field:
   * renren_login_button is 2130837728 and renren_sdk_login_button is 2130837742.
   */
  public static final int renren_android_title_bg = 2130837724;

  public static final int renren_android_title_logo = 2130837725;

  public static final int renren_connect = 2130837726;

  public static final int renren_connect_icon = 2130837727;

  public static final int renren_login_button = 2130837728;

  public static final int renren_login_button_down = 2130837729;

  public static final int renren_login_button_up = 2130837730;

  public static final int renren_logout_button = 2130837731;

  public static final int renren_logout_button_down = 2130837732;

  public static final int renren_logout_button_up = 2130837733;

  public static final int renren_sdk_activity_title_bg = 2130837734;

  public static final int renren_sdk_android_title_bg = 2130837735;

  public static final int renren_sdk_android_title_logo = 2130837736;

  public static final int renren_sdk_connect = 2130837737;

  public static final int renren_sdk_connect_icon = 2130837738;

  /**
   * renren_sdk_default_button_unselected is 2130837739. It sits among the renren_sdk_ run with no
   * matching selected field here.
   */
  public static final int renren_sdk_default_button_unselected = 2130837739;

  public static final int renren_sdk_edittext_bg = 2130837740;

  public static final int renren_sdk_line = 2130837741;

  public static final int renren_sdk_login_button = 2130837742;

  public static final int renren_sdk_login_button_down = 2130837743;

  public static final int renren_sdk_login_button_up = 2130837744;

  public static final int renren_sdk_logo = 2130837745;

  public static final int renren_sdk_logout_button = 2130837746;

  public static final int renren_sdk_logout_button_down = 2130837747;

  public static final int renren_sdk_logout_button_up = 2130837748;

  public static final int renren_sdk_pay_repair_btn = 2130837749;

  public static final int renren_sdk_pay_repair_btn_down = 2130837750;

  public static final int renren_sdk_pay_repair_logo = 2130837751;

  public static final int renren_sdk_repair_btn_style = 2130837752;

  public static final int renren_sdk_select_emotion_button_bg = 2130837753;

  public static final int renren_sdk_status_add_postion_bg = 2130837754;

  public static final int renren_sdk_title = 2130837755;

  public static final int renren_sdk_vertical_line = 2130837756;

  /**
   * reslist_item_dingyue_no and reslist_item_dingyue_ok are 2130837757 and 2130837758. Their
   * night_ pair is 2130837669 and 2130837670, which is 88 lower.
   */
  public static final int reslist_item_dingyue_no = 2130837757;

  public static final int reslist_item_dingyue_ok = 2130837758;

  public static final int ressort_normal = 2130837759;

  public static final int ressort_search_btn = 2130837760;

  public static final int ressort_search_text = 2130837761;

  public static final int ressort_selected = 2130837762;

  public static final int ressort_sep = 2130837763;

  public static final int ressort_subres = 2130837764;

  public static final int select_father_download = 2130837765;

  public static final int sharepic = 2130837766;

  public static final int side = 2130837767;

  public static final int sina_bind = 2130837768;

  public static final int sinaweibologin = 2130837769;

  public static final int sms = 2130837770;

  public static final int splash_testpic1 = 2130837771;

  public static final int start = 2130837772;

  /**
   * startdownload, startdownload_normal and startdownload_press hold 2130837773, 2130837774 and
   * 2130837775. This is the same three-step layout as enddownload at 2130837547 to 2130837549.
   */
  public static final int startdownload = 2130837773;

  public static final int startdownload_normal = 2130837774;

  public static final int startdownload_press = 2130837775;

  /**
   * The style_article_ fields run from 2130837776 to 2130837779. Their night_ forms run from
   * 2130837679 to 2130837682, 97 lower.
   */
  public static final int style_article_back = 2130837776;

  public static final int style_article_collect = 2130837777;

  public static final int style_article_original = 2130837778;

  public static final int style_article_share = 2130837779;

  public static final int style_commentary_cancle = 2130837780;

  public static final int style_commentary_send = 2130837781;

  public static final int style_commentlist_write = 2130837782;

  public static final int style_home_addres = 2130837783;

  public static final int style_home_subres = 2130837784;

  public static final int style_home_sure = 2130837785;

  public static final int style_infolist_back = 2130837786;

  public static final int suguo_outside = 2130837787;

  public static final int suguo_res_back = 2130837788;

  public static final int tablerow = 2130837789;

  public static final int text_notxuanzhong = 2130837790;

  public static final int text_xuanzhong = 2130837791;

  public static final int third_qq = 2130837792;

  public static final int third_qzone = 2130837793;

  public static final int third_renren = 2130837794;

  public static final int third_sina = 2130837795;

  /**
   * thirds_qq at 2130837796 is a different constant from third_qq at 2130837792. The two names
   * differ by one letter, so a typo compiles and still yields a valid but different value.
   */
  public static final int thirds_qq = 2130837796;

  public static final int thirds_renren = 2130837797;

  public static final int thirds_sina = 2130837798;

  public static final int top = 2130837799;

  public static final int weixin_icon = 2130837800;

  public static final int weixin_timeline = 2130837801;

  /**
   * yindao, yindao_normal and yindao_press are 2130837802, 2130837803 and 2130837804, another
   * adjacent three like check_update.
   */
  public static final int yindao = 2130837802;

  public static final int yindao_normal = 2130837803;

  public static final int yindao_press = 2130837804;

  public static final int youdao_bind = 2130837805;

  public static final int youdao_share = 2130837806;

  public static final int zhanghao = 2130837807;

  public static final int zhengwen_dividerline = 2130837808;

  /**
   * zhuanti holds the largest value, 2130837809, which is 305 above a. That matches 306 distinct
   * fields with no gaps. The remaining headroom to Integer.MAX_VALUE is 2147483647 - 2130837809 =
   * 16645838, so adding fields cannot overflow int.
   */
  public static final int zhuanti = 2130837809;
}
