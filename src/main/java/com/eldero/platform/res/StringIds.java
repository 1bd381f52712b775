/*
 * Holds named int identifiers for text entries, grouped loosely by feature: sharing and account
 * binding, settings, login and registration, menus, content, offline download, and a block
 * prefixed renren_sdk. Callers read the static fields directly, and the class has no methods and
 * no mutable state. Most fields get their value where they are declared. A set of blank finals
 * gets its value in the single static initializer, which the JVM runs once when the class is first
 * initialized. That split matters to callers, because only the fields with a literal at their
 * declaration are compile-time constants.
 */
package com.eldero.platform.res;

/**
 * Marked final so it cannot be subclassed. It declares no constructor, so Java supplies the
 * implicit public one, but every member is static and an instance would carry nothing.
 */
public final class StringIds {
	/**
	 * A static final int set to a literal here is a constant variable under Java rules. Compilers
	 * copy its value into each calling class, so changing a number means every caller must be
	 * recompiled, and the field may serve as a switch case label. The largest value in the class,
	 * 2131230970 (v_version), is still below Integer.MAX_VALUE (2147483647), so every value fits
	 * in an int.
	 */
	public static final int app_name = 2131230756;
    public static final int hello_world = 2131230757;
    public static final int menu_settings = 2131230758;
    public static final int title_activity_main = 2131230759;
    public static final int weibo_bind = 2131230760;
    public static final int oauth_success = 2131230762;
    /**
     * oauth_fail has no initializer here. As a blank static final it must be assigned exactly once
     * in the static block below, which sets it to 2131230761, just before oauth_success
     * (2131230762), or the class fails to compile.
     */
    public static final int oauth_fail;
    /**
     * Assigned in the static block below as 2131230763. Because it is not a constant variable,
     * callers read it from the class at run time rather than having it copied in.
     */
    public static final int share2weibo;
    public static final int weibo_login = 2131230890;
    public static final int qweibo = 2131230888;
    public static final int sina = 2131230887;
    public static final int weibo_bind_tv_text = 2131230891;
    public static final int qweibo_bind_tv_text = 2131230892;
    public static final int bind = 2131230886;
    public static final int renrenzhanghao = 2131230903;
    public static final int congratulation = 2131230889;
    public static final int bind_success = 2131230897;
    public static final int tenxunzhanghao = 2131230898;
    public static final int pleasebang = 2131230899;
    public static final int pleasebangrr = 2131230904;
    public static final int querenbangd = 2131230900;
    public static final int querenbangdrr = 2131230901;
    public static final int renren_bind_tv_text = 2131230893;
    public static final int cancle_bind_message_bfore = 2131230894;
    public static final int cancle_bind_message_mid = 2131230895;
    public static final int cancle_bind_message_after = 2131230896;
    /**
     * share_fail also gets its value (2131230769) in the static block, so it cannot be used as a
     * switch case label, unlike content_share_failure further down.
     */
    public static final int share_fail;
    public static final int tishi = 2131230902;
    public static final int renren_check_failure = 2131230905;
    public static final int patengdingyuepinglun = 2131230906;
    public static final int commentlist_top = 2131230876;
    public static final int settings_system = 2131230907;
    public static final int settings_fontsize = 2131230908;
    public static final int settings_fontsize_dialogtitle = 2131230909;
    public static final int settings_bright_dark = 2131230910;
    public static final int settings_account_seetings = 2131230911;
    public static final int settings_account_manager_title = 2131230912;
    public static final int settings_account_manager_title_loginout = 2131230913;
    public static final int settings_account_manager_summary = 2131230914;
    public static final int settings_account_bind_title = 2131230915;
    public static final int settings_account_bind_summary = 2131230916;
    public static final int settings_other = 2131230917;
    public static final int settings_clearcache_title = 2131230918;
    public static final int settings_use_guide = 2131230919;
    public static final int settings_cancle_account = 2131230920;
    public static final int settings_cancle_account_sure = 2131230921;
    public static final int settings_cancle_message = 2131230922;
    public static final int settings_cancle_loading = 2131230923;
    public static final int settings_clearcacht_loading = 2131230924;
    public static final int settings_nowdenglu = 2131230925;
    public static final int settings_click_cancle = 2131230926;
    public static final int settings_current_selected = 2131230927;
    public static final int settings_sure_cancel_account = 2131230928;
    public static final int settings_sure_cancel_account_last = 2131230929;
    public static final int settings_current_cachesize = 2131230930;
    /**
     * The four font-size entries take consecutive values 2131230931 to 2131230934 in declaration
     * order. Nothing in this class groups them, so a caller that needs all four must name each
     * field.
     */
    public static final int settings_fontsize_large = 2131230931;
    public static final int settings_fontsize_big = 2131230932;
    public static final int settings_fontsize_normal = 2131230933;
    public static final int settings_fontsize_small = 2131230934;
    public static final int toastnocollect = 2131230935;
    public static final int settings_mode = 2131230937;
    public static final int settings_read_mode = 2131230936;
    public static final int nightmode = 2131230942;
    public static final int closesound = 2131230941;
    public static final int closeTS = 2131230943;
    public static final int checkclosesound = 2131230944;
    public static final int checkcloseT = 2131230945;
    public static final int checkcloseNight = 2131230946;
    public static final int txt_mode_desc = 2131230940;
    public static final int pic_mode_desc = 2131230939;
    public static final int smart_mode_desc = 2131230938;
    public static final int tuiding_title = 2131230947;
    public static final int tuiding_message = 2131230948;
    public static final int banben = 2131230950;
    public static final int about_parten = 2131230949;
    public static final int guanjianzi = 2131230952;
    public static final int jieshao = 2131230951;
    public static final int guanjianzi1 = 2131230953;
    public static final int guanjianzi2 = 2131230954;
    public static final int guanjianzi3 = 2131230955;
    /**
     * fornetaddressN and netaddressN come in pairs of consecutive values for N from 1 to 5. For
     * example, fornetaddress1 is 2131230956 and netaddress1 is 2131230957, continuing up to
     * netaddress5 at 2131230965.
     */
    public static final int fornetaddress1 = 2131230956;
    public static final int netaddress1 = 2131230957;
    public static final int fornetaddress2 = 2131230958;
    public static final int netaddress2 = 2131230959;
    public static final int fornetaddress3 = 2131230960;
    public static final int netaddress3 = 2131230961;
    public static final int fornetaddress4 = 2131230962;
    public static final int netaddress4 = 2131230963;
    public static final int fornetaddress5 = 2131230964;
    public static final int netaddress5 = 2131230965;
    public static final int kongge = 2131230966;
    public static final int home_res_too_many = 2131230967;
    public static final int settings_smart_mode_title = 2131230968;
    public static final int settings_smart_mode_summary = 2131230969;
    public static final int v_version = 2131230970;

    /**
     * Fields in this group that have no value at their declaration are assigned only in the static
     * block. Reading one from another class triggers initialization of this class on first access,
     * and none of them may appear as a switch case label.
     */
    public static final int cancel;
    public static final int ok;
    public static final int attention;
    public static final int delete_all;
    public static final int cancle_bind_title;
    public static final int cancle_bind_message;
    public static final int sina_weibo;
    public static final int weixin;
    public static final int weixin_friend;
    public static final int tencent;
    public static final int renren;
    public static final int qzone;
    public static final int share_sina_success;
    public static final int share_renren_success;
    public static final int share_tencent_success;
    /**
     * share_qzone_success and share_weichar_success sit among the blank finals but carry literals,
     * so unlike their neighbours they are compile-time constants. Their values interleave with the
     * ones assigned below: 2131230788 falls between share_renren_success (2131230787) and
     * share_tencent_success (2131230789).
     */
    public static final int share_qzone_success = 2131230788;
    public static final int share_weichar_success = 2131230790;
    public static final int share_youdao_success;
    public static final int del_pic;
    public static final int sharing;
    public static final int not_support_weixin;
    public static final int not_install_weixin;
    public static final int youdao_note = 2131230778;
    public static final int select_shrae = 2131230785;

    static {
		// Runs once, when the class is initialized. Each blank final must be assigned here exactly
		// once, since leaving one out or assigning it twice is a compile error. The block also
		// covers oauth_fail, share2weibo and share_fail, which are declared in the first group
		// rather than beside it, so removing one of those declarations means removing its
		// assignment here too.
		cancel = 2131230767;
		ok = 2131230768;
		attention = 2131230770;
		delete_all = 2131230771;
		share_fail = 2131230769;
		cancle_bind_title = 2131230765;
		cancle_bind_message = 2131230766;
		sina_weibo = 2131230772;
		weixin = 2131230773;
		weixin_friend = 2131230774;
		tencent = 2131230775;
		renren = 2131230776;
		qzone = 2131230777;
		share_sina_success = 2131230786;
		share_renren_success = 2131230787;
		share_tencent_success = 2131230789;
		share_youdao_success = 2131230791;
		del_pic = 2131230784;
		sharing = 2131230782;
		not_support_weixin = 2131230780;
		not_install_weixin = 2131230779;
		// The values assigned here follow no declaration order. For example, not_install_weixin
		// gets 2131230779 and not_support_weixin gets 2131230780, although they are declared in
		// the reverse order.
		oauth_fail = 2131230761;
		share2weibo = 2131230763;
	}

    /**
     * The fields after the static block still hold literal constants. Constant variables are
     * initialized before any static initializer code runs, so their position relative to the block
     * does not affect their values.
     */
    public static final int sysexit_title = 2131230805;
    public static final int sysexit_message = 2131230806;
    public static final int splash_filpin = 2131230807;
    public static final int neterror = 2131230810;
    public static final int netouttime = 2131230809;
    public static final int netfalse = 2131230808;
    public static final int account = 2131230813;
    public static final int password = 2131230814;
    public static final int register = 2131230812;
    public static final int login = 2131230811;
    public static final int password_sure = 2131230815;
    public static final int password_hint = 2131230818;
    public static final int password_hint1 = 2131230819;
    public static final int password_sure_hint = 2131230820;
    public static final int login_account_empty = 2131230824;
    public static final int account_hint = 2131230817;
    public static final int login_password_empty = 2131230823;
    public static final int account_same = 2131230816;
    public static final int login_error = 2131230821;
    public static final int register_accountORpassword_empty = 2131230822;
    public static final int register_error = 2131230825;
    public static final int register_loading = 2131230827;
    public static final int login_loading = 2131230826;
    public static final int zhuce = 2131230830;
    public static final int register_atonce = 2131230829;
    public static final int register_check_doublepassword = 2131230828;
    public static final int home_menu_collect_dialog = 2131230831;
    public static final int home_menu_collect_dialog_messgage = 2131230832;
    public static final int home_menu_collection = 2131230833;
    public static final int home_menu_order = 2131230834;
    public static final int home_menu_load = 2131230835;
    public static final int home_menu_offline_download = 2131230836;
    public static final int home_menu_setting = 2131230837;
    public static final int home_menu_exit = 2131230838;
    public static final int home_menu_subres = 2131230839;
    public static final int home_modelview_open = 2131230840;
    public static final int home_modelview_seeres = 2131230841;
    public static final int home_modelview_offline_download = 2131230842;
    public static final int home_modelview_unsubres = 2131230843;
    /**
     * Grouping in this file does not follow numeric order. For example, wait (2131230781) and
     * requesting (2131230783) fall inside the range used by the sharing fields above, between
     * not_support_weixin (2131230780) and del_pic (2131230784).
     */
    public static final int wait = 2131230781;
    public static final int requesting = 2131230783;
    public static final int loading = 2131230804;
    public static final int all = 2131230796;
    public static final int back = 2131230797;
    public static final int end = 2131230799;
    public static final int more = 2131230798;
    public static final int refuse = 2131230793;
    public static final int sure = 2131230792;
    /**
     * cancle (2131230800) is a separate identifier from cancel (2131230767) declared earlier, and
     * from renren_sdk_cancel. Each points at a different entry, so a caller that swaps one for
     * another gets a different entry with no compile error.
     */
    public static final int cancle = 2131230800;
    public static final int finish = 2131230801;
    public static final int collect = 2131230802;
    public static final int settings = 2131230803;
    public static final int version_update_hint = 2131230794;
    public static final int res_sub = 2131230845;
    public static final int res_search = 2131230844;
    public static final int res_searchHint = 2131230846;
    public static final int res_sort_keyword = 2131230847;
    public static final int res_search_noresource = 2131230848;
    public static final int res_subres = 2131230849;
    public static final int res_unsubres = 2131230850;
    public static final int res_sub_success = 2131230851;
    public static final int res_sub_failure = 2131230852;
    public static final int res_tuiding_success = 2131230853;
    public static final int res_tuiding_failure = 2131230854;
    public static final int content_last = 2131230855;
    public static final int content_first = 2131230856;
    public static final int content_only_one = 2131230857;
    public static final int content_share_success = 2131230858;
    public static final int content_share_failure = 2131230859;
    public static final int content_collect_success = 2131230860;
    public static final int content_collect_failure = 2131230861;
    public static final int content_time_unknown = 2131230862;
    public static final int content_from = 2131230863;
    public static final int content_nodata = 2131230864;
    public static final int content_from_nodata = 2131230865;
    public static final int content_menu_morning = 2131230866;
    public static final int content_menu_night = 2131230867;
    public static final int content_font_size = 2131230868;
    public static final int content_go_setting = 2131230869;
    public static final int info_last_update = 2131230870;
    public static final int info_pull_to_refresh = 2131230871;
    public static final int info_release_to_refresh = 2131230872;
    public static final int info_click_to_refresh = 2131230873;
    public static final int no_collection = 2131230874;
    public static final int no_comment = 2131230875;
    public static final int offline_selectres = 2131230877;
    public static final int offline_nowifi = 2131230878;
    public static final int offline_finish = 2131230879;
    public static final int offline_download = 2131230880;
    public static final int offline_download_success = 2131230882;
    public static final int offline_startdownload = 2131230881;
    public static final int offline_model_text = 2131230883;
    public static final int offline_model_pictext = 2131230884;
    public static final int offline_iswifi_down = 2131230885;
    /**
     * settings_bind_subtext is declared here, but its value 2131230764 sits between share2weibo
     * (2131230763) and cancle_bind_title (2131230765), well away from the other settings fields in
     * the 2131230907 to 2131230937 range.
     */
    public static final int settings_bind_subtext = 2131230764;
    public static final int already_newest = 2131230795;
    /**
     * The renren_sdk fields hold the lowest values in the class and use every number from
     * 2131230720 to 2131230755, 36 in all, matching the 36 fields. They are not declared in
     * numeric order: renren_sdk_submit is 2131230726 while the next field,
     * renren_sdk_album_description_label, is 2131230725. app_name continues the run at 2131230756.
     */
    public static final int renren_sdk_title_label = 2131230720;
    public static final int renren_sdk_title_upload_label = 2131230721;
    public static final int renren_sdk_album_name_label = 2131230722;
    public static final int renren_sdk_album_visible_label = 2131230723;
    public static final int renren_sdk_album_location_label = 2131230724;
    public static final int renren_sdk_submit = 2131230726;
    public static final int renren_sdk_album_description_label = 2131230725;
    public static final int renren_sdk_cancel = 2131230727;
    public static final int renren_sdk_album_name_hint = 2131230729;
    public static final int renren_sdk_upload = 2131230728;
    public static final int renren_sdk_album_location_hint = 2131230730;
    public static final int renren_sdk_album_description_hint = 2131230731;
    public static final int renren_sdk_photo_caption_hint = 2131230732;
    public static final int renren_sdk_mobile_album = 2131230733;
    public static final int renren_sdk_status_hint = 2131230734;
    public static final int renren_sdk_status_publish_success = 2131230735;
    public static final int renren_sdk_status_publish_failed = 2131230736;
    public static final int renren_sdk_status_publish = 2131230737;
    public static final int renren_sdk_status_cancel = 2131230738;
    public static final int renren_sdk_long_status = 2131230739;
    public static final int renren_sdk_publish_status_hint = 2131230740;
    public static final int renren_sdk_object_init_error = 2131230741;
    public static final int renren_sdk_publish_null_status_alert = 2131230742;
    public static final int renren_sdk_username = 2131230743;
    public static final int renren_sdk_password = 2131230744;
    public static final int renren_sdk_login = 2131230745;
    public static final int renren_sdk_upload_photo_change_user = 2131230746;
    public static final int renren_sdk_pay_repair_overview = 2131230747;
    public static final int renren_sdk_pay_repair_remove_all = 2131230748;
    public static final int renren_sdk_pay_repair_btn_text = 2131230749;
    public static final int renren_sdk_pay_repair_order_number = 2131230750;
    public static final int renren_sdk_pay_repair_order_amount = 2131230751;
    public static final int renren_sdk_pay_repair_order_time = 2131230752;
    public static final int renren_sdk_pay_repair_order_bid = 2131230753;
    public static final int renren_sdk_pay_repair_order_des = 2131230754;
    /**
     * The last of the renren_sdk run, at 2131230755, which is one below app_name (2131230756). A
     * field added to this group with a literal value becomes a compile-time constant like the
     * others here.
     */
    public static final int renren_sdk_pay_repair_order_status = 2131230755;
}
