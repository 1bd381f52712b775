/*
 * Assigns each view name a fixed int, listed by name with capitalised names first, so QQlogin
 * leads even though its value is not the lowest. Unlike LayoutIds, the values do not follow the
 * listing order. They range from 2131492864 (beijing) to 2131493168 (webView1), and names that
 * appear together on one screen or row mostly hold neighbouring values. Every field is a
 * compile-time constant, so it is copied into referencing classes at compilation and fits a switch
 * case label. A changed value reaches only recompiled code.
 */
package com.eldero.platform.res;

/**
 * Final, with only static members. Because these fields and the LayoutIds fields are all plain
 * ints, the compiler accepts one where the other is meant, and only their separate number ranges
 * tell them apart.
 */
public final class ViewIds {
	/**
	 * Sorts ahead of about_back because capital letters order before lower-case ones, yet its
	 * value 2131493028 is one above sina_login at 2131493027. A name's place in the file says
	 * nothing about its value.
	 */
	public static final int QQlogin = 2131493028;
	public static final int about_back = 2131492866;
	public static final int about_top = 2131492865;
	public static final int aboutbb = 2131492871;
	public static final int aboutimage = 2131492868;
	public static final int abouttext = 2131492870;
	public static final int account_bind = 2131492878;
	public static final int account_img = 2131492877;
	public static final int account_name = 2131492879;
	public static final int activity_time = 2131492933;
	public static final int activity_time_right = 2131492941;
	public static final int back_iv = 2131492887;
	public static final int backbuttom = 2131493116;
	/**
	 * Smallest value in the table, 2131492864; about_top at 2131492865 and about_back at
	 * 2131492866 follow directly.
	 */
	public static final int beijing = 2131492864;
	public static final int biaoti = 2131493046;
	public static final int bigimage = 2131493004;
	public static final int bigimage1 = 2131493005;
	public static final int bindaccount_list = 2131492876;
	public static final int bindaccount_subtext = 2131492875;
	public static final int bindaccount_top = 2131492873;
	public static final int bindaccount_top_text = 2131492874;
	/**
	 * change_text_num, etEdit, comment_bottom, btnSend and btnClose fill 2131492899 to 2131492903
	 * with no gap, with btnSend one below btnClose even though it is listed after it.
	 */
	public static final int btnClose = 2131492903;
	public static final int btnSend = 2131492902;
	/**
	 * button1 to button3 hold 2131493143 to 2131493145, rising with the suffix, so button3 is
	 * button1 + 2.
	 */
	public static final int button1 = 2131493143;
	public static final int button2 = 2131493144;
	public static final int button3 = 2131493145;
	public static final int button_checkBb = 2131492872;
	public static final int change_text_num = 2131492899;
	public static final int checkbox = 2131493132;
	public static final int collection_top_text = 2131492867;
	public static final int comlist_num = 2131492885;
	public static final int comment_bottom = 2131492901;
	public static final int comment_iv = 2131492888;
	public static final int comment_num = 2131492918;
	public static final int comment_time = 2131492894;
	public static final int comment_title = 2131492897;
	public static final int commentary_bg = 2131492896;
	public static final int commentbottom = 2131492886;
	/**
	 * The complate_ names span 2131492904 to 2131492909 in an order unlike their listed one:
	 * complate_top is lowest and complate_regist highest. zc01 at 2131492910 comes directly after
	 * them.
	 */
	public static final int complate_come = 2131492906;
	public static final int complate_headUrl = 2131492905;
	public static final int complate_mailnameTV = 2131492907;
	public static final int complate_ncET = 2131492908;
	public static final int complate_regist = 2131492909;
	public static final int complate_top = 2131492904;
	/**
	 * Values here break alphabetical order: content_bottom at 2131492912 precedes content_back at
	 * 2131492913. The block runs on through pinglun, comment_num, viewpager and image up to
	 * content_webview at 2131492924.
	 */
	public static final int content_back = 2131492913;
	public static final int content_backgroundpage = 2131492920;
	public static final int content_bottom = 2131492912;
	public static final int content_collect = 2131492915;
	public static final int content_oritext = 2131492917;
	public static final int content_proRelLayout = 2131492921;
	public static final int content_progressbarloading = 2131492922;
	public static final int content_share = 2131492914;
	public static final int content_webview = 2131492924;
	public static final int dian = 2131492958;
	public static final int discount_infolist_listview = 2131493013;
	/**
	 * The discount_left_ names, with line and activity_time, run from 2131492926 to 2131492933.
	 * The discount_right_ set repeats the same order eight higher: discount_left_title 2131492929
	 * + 8 = discount_right_title 2131492937.
	 */
	public static final int discount_left = 2131492926;
	public static final int discount_left_count = 2131492932;
	public static final int discount_left_image = 2131492927;
	public static final int discount_left_text = 2131492928;
	public static final int discount_left_title = 2131492929;
	public static final int discount_left_value = 2131492931;
	public static final int discount_normal_image = 2131492925;
	public static final int discount_right = 2131492934;
	public static final int discount_right_count = 2131492940;
	public static final int discount_right_image = 2131492935;
	public static final int discount_right_text = 2131492936;
	public static final int discount_right_title = 2131492937;
	public static final int discount_right_value = 2131492939;
	public static final int discount_show_top = 2131493008;
	public static final int discount_show_top_back = 2131493009;
	public static final int discount_show_top_text = 2131493010;
	public static final int discount_text = 2131493014;
	public static final int discount_top_progressbar = 2131493012;
	public static final int discount_top_refresh = 2131493011;
	public static final int down_iv = 2131493057;
	public static final int drag_list_item_image = 2131492943;
	public static final int drag_list_item_text = 2131492942;
	public static final int etEdit = 2131492900;
	public static final int firstviewpager = 2131492973;
	public static final int flPic = 2131493140;
	public static final int footTV01 = 2131492944;
	public static final int foot_progressbarloading = 2131492945;
	public static final int fram = 2131493059;
	/**
	 * The head_ names fill 2131493065 to 2131493069 in the order contentLayout, arrowImageView,
	 * progressBar, tipsTextView, lastUpdatedTextView, which differs from their alphabetical order
	 * in the file.
	 */
	public static final int head_arrowImageView = 2131493066;
	public static final int head_contentLayout = 2131493065;
	public static final int head_lastUpdatedTextView = 2131493069;
	public static final int head_progressBar = 2131493067;
	public static final int head_tipsTextView = 2131493068;
	public static final int headofres = 2131493115;
	public static final int hide_iv = 2131493062;
	public static final int home_logo = 2131492951;
	public static final int home_orderres = 2131492956;
	public static final int home_progressbar = 2131492954;
	public static final int home_relative_progressbar = 2131492953;
	public static final int home_select_item_text = 2131492949;
	public static final int home_subres = 2131492955;
	public static final int home_text = 2131492952;
	public static final int hometest_droplist = 2131492957;
	public static final int hometest_top = 2131492950;
	public static final int imag = 2131493060;
	public static final int image = 2131492923;
	/**
	 * image1 to image5 hold 2131493163 to 2131493167, so image4 is image1 + 3. webView1 at
	 * 2131493168 follows directly and is the largest value in the table.
	 */
	public static final int image1 = 2131493163;
	public static final int image2 = 2131493164;
	public static final int image3 = 2131493165;
	public static final int image4 = 2131493166;
	public static final int image5 = 2131493167;
	public static final int imageView1 = 2131492996;
	public static final int imageView2 = 2131492997;
	public static final int imageView3 = 2131492998;
	public static final int imagelayout = 2131492981;
	public static final int infolist_item_content = 2131492969;
	public static final int infolist_item_first_img = 2131492972;
	public static final int infolist_item_first_text = 2131492977;
	public static final int infolist_item_image = 2131492967;
	public static final int infolist_item_linear_image = 2131492966;
	public static final int infolist_item_time = 2131492970;
	public static final int infolist_item_title = 2131492968;
	public static final int infolist_item_total = 2131492965;
	public static final int infolist_item_zhuanti = 2131492971;
	public static final int infolist_listview = 2131492891;
	public static final int infolist_top = 2131492883;
	public static final int infolist_top_back = 2131492959;
	public static final int infolist_top_progressbar = 2131492961;
	public static final int infolist_top_refresh = 2131492960;
	public static final int infolist_top_text = 2131492884;
	public static final int item_beijing = 2131493122;
	/**
	 * item_pic1 to item_pic4 step by three (2131492984, 2131492987, 2131492990, 2131492993)
	 * because each sits between mylayoutN one below and item_textN one above. For example,
	 * mylayout3 at 2131492989 + 2 gives item_text3 at 2131492991.
	 */
	public static final int item_pic1 = 2131492984;
	public static final int item_pic2 = 2131492987;
	public static final int item_pic3 = 2131492990;
	public static final int item_pic4 = 2131492993;
	public static final int item_picshow = 2131492982;
	public static final int item_text1 = 2131492985;
	public static final int item_text2 = 2131492988;
	public static final int item_text3 = 2131492991;
	public static final int item_text4 = 2131492994;
	public static final int ivDelPic = 2131493142;
	public static final int ivImage = 2131493141;
	public static final int line = 2131492930;
	public static final int line_right = 2131492938;
	public static final int ll_text_limit_unit = 2131493138;
	public static final int llImage = 2131493136;
	/**
	 * The login_ names, with more_zypxTR, more_rwpxTR, sina_login and QQlogin, fill every value
	 * from 2131493015 to 2131493028 without a gap, starting at login_topview and ending at
	 * QQlogin.
	 */
	public static final int login_background = 2131493019;
	public static final int login_btnLogin = 2131493024;
	public static final int login_btnRegister = 2131493025;
	public static final int login_centerview = 2131493017;
	public static final int login_mail_input = 2131493021;
	public static final int login_normal_div = 2131493018;
	public static final int login_password_input = 2131493023;
	public static final int login_third_div = 2131493026;
	public static final int login_topview = 2131493015;
	public static final int login_topview_center = 2131493016;
	public static final int logo = 2131492880;
	public static final int midlayoyt = 2131492980;
	public static final int more_rwpxTR = 2131493022;
	public static final int more_zypxTR = 2131493020;
	public static final int mycontent = 2131492911;
	public static final int mylayout1 = 2131492983;
	public static final int mylayout2 = 2131492986;
	public static final int mylayout3 = 2131492989;
	public static final int mylayout4 = 2131492992;
	public static final int no_collection_image = 2131492962;
	public static final int no_comment_image = 2131492889;
	public static final int no_comment_text = 2131492890;
	public static final int no_coolection_text = 2131492963;
	public static final int normal_image = 2131492995;
	public static final int notify_image = 2131493159;
	public static final int notify_pb = 2131493160;
	public static final int notify_tv = 2131493161;
	/**
	 * The off_select_ run, 2131493041 to 2131493044, follows the offdownload_ names (2131493031 to
	 * 2131493038) and the two offline_item_ values 2131493039 and 2131493040, so off_select_list
	 * is offdownload_list + 6.
	 */
	public static final int off_select_list = 2131493044;
	public static final int off_select_navigater = 2131493041;
	public static final int off_select_sure = 2131493043;
	public static final int off_select_top = 2131493042;
	public static final int offdownload_list = 2131493038;
	public static final int offdownload_model = 2131493034;
	public static final int offdownload_model_pic = 2131493036;
	public static final int offdownload_model_text = 2131493035;
	public static final int offdownload_navigater = 2131493031;
	public static final int offdownload_progress = 2131493032;
	public static final int offdownload_setting = 2131493033;
	public static final int offdownload_startdownload = 2131493037;
	public static final int offline_item_dingyue = 2131493045;
	public static final int offline_item_progress = 2131493040;
	public static final int offline_item_resname = 2131493039;
	public static final int offline_parent_item_resname = 2131493047;
	public static final int onepic = 2131492999;
	public static final int onepic1 = 2131493006;
	public static final int onepic2 = 2131493007;
	public static final int org_content_back = 2131493051;
	public static final int org_content_bottom = 2131493049;
	public static final int org_content_foword = 2131493053;
	public static final int org_content_goback = 2131493052;
	public static final int pic_progressbarloading = 2131493061;
	public static final int pic_toptext = 2131493055;
	public static final int pic_viewPager = 2131493054;
	public static final int picbuttom = 2131493056;
	public static final int pinglun = 2131492916;
	public static final int poster_progressbar = 2131493064;
	public static final int progressbar = 2131493050;
	/**
	 * register_topview through register_btnRegister hold 2131493124 to 2131493131 in an order
	 * other than alphabetical: register_mail at 2131493127 directly precedes register_mail_input
	 * at 2131493128, and the button is last.
	 */
	public static final int register_btnRegister = 2131493131;
	public static final int register_centerview = 2131493126;
	public static final int register_mail = 2131493127;
	public static final int register_mail_input = 2131493128;
	public static final int register_password = 2131493129;
	public static final int register_password_input = 2131493130;
	public static final int register_topview = 2131493124;
	public static final int register_topview_center = 2131493125;
	public static final int relativeLayout = 2131493150;
	/**
	 * A separate constant from renren_sdk_album_name_value, which is 2131493073. The two names
	 * differ only by sdk_, and their values are nine apart, so neither can stand in for the other.
	 */
	public static final int renren_album_name_value = 2131493082;
	public static final int renren_sdk_album_description_label = 2131493078;
	public static final int renren_sdk_album_description_value = 2131493079;
	public static final int renren_sdk_album_location_label = 2131493076;
	public static final int renren_sdk_album_location_value = 2131493077;
	public static final int renren_sdk_album_name_label = 2131493072;
	public static final int renren_sdk_album_name_value = 2131493073;
	public static final int renren_sdk_album_visible_label = 2131493074;
	public static final int renren_sdk_album_visible_value = 2131493075;
	public static final int renren_sdk_create_album_cancel = 2131493081;
	public static final int renren_sdk_create_album_submit = 2131493080;
	public static final int renren_sdk_login_confirm_button = 2131493085;
	public static final int renren_sdk_login_entry_password = 2131493084;
	public static final int renren_sdk_login_entry_username = 2131493083;
	/**
	 * The repair item itself takes 2131493090. Its parts follow in value order order_num, amount,
	 * time, bid, des, status and repair_button, ending at 2131493097, which differs from their
	 * alphabetical order.
	 */
	public static final int renren_sdk_pay_repair_item = 2131493090;
	public static final int renren_sdk_pay_repair_item_amount = 2131493092;
	public static final int renren_sdk_pay_repair_item_bid = 2131493094;
	public static final int renren_sdk_pay_repair_item_des = 2131493095;
	public static final int renren_sdk_pay_repair_item_order_num = 2131493091;
	public static final int renren_sdk_pay_repair_item_repair_button = 2131493097;
	public static final int renren_sdk_pay_repair_item_status = 2131493096;
	public static final int renren_sdk_pay_repair_item_time = 2131493093;
	public static final int renren_sdk_pay_repair_logo_image_view = 2131493086;
	public static final int renren_sdk_pay_repair_order_list = 2131493088;
	public static final int renren_sdk_pay_repair_overview_text_view = 2131493087;
	public static final int renren_sdk_pay_repair_remove_all_button = 2131493089;
	public static final int renren_sdk_photo_caption_counter = 2131493106;
	public static final int renren_sdk_photo_caption_value = 2131493107;
	public static final int renren_sdk_photo_view_image = 2131493108;
	public static final int renren_sdk_profile_name = 2131493071;
	public static final int renren_sdk_profile_photo = 2131493070;
	public static final int renren_sdk_status_cancel = 2131493101;
	public static final int renren_sdk_status_ch_counter = 2131493098;
	public static final int renren_sdk_status_edit_text = 2131493099;
	public static final int renren_sdk_status_pub_buttons = 2131493105;
	public static final int renren_sdk_status_publish = 2131493100;
	public static final int renren_sdk_status_user_info = 2131493102;
	public static final int renren_sdk_title_logo = 2131493103;
	public static final int renren_sdk_title_text = 2131493104;
	public static final int renren_sdk_upload_photo_cancel = 2131493110;
	public static final int renren_sdk_upload_photo_submit = 2131493109;
	public static final int res_sort_text = 2131493117;
	public static final int reslist_item_arrow = 2131493113;
	public static final int reslist_item_dingyue = 2131493112;
	public static final int reslist_item_img = 2131493111;
	public static final int reslist_item_resname = 2131493114;
	/**
	 * respic, restitle and resname take 2131492946, 2131492947 and 2131492948 in that order, not
	 * their alphabetical one, and home_select_item_text follows at 2131492949.
	 */
	public static final int resname = 2131492948;
	public static final int respic = 2131492946;
	public static final int ressort_item_groupname = 2131493123;
	public static final int ressort_reslist = 2131493121;
	public static final int ressort_search_btn = 2131493119;
	public static final int ressort_search_text = 2131493118;
	public static final int ressort_sortlist = 2131493120;
	public static final int restitle = 2131492947;
	public static final int rlTitle = 2131493134;
	public static final int rlTotal = 2131493137;
	public static final int seekbar = 2131493133;
	public static final int share_TV = 2131493147;
	public static final int share_iv = 2131493058;
	public static final int share_listviewImg = 2131493146;
	public static final int sharewebo_listviewImg = 2131493148;
	public static final int shareweiboTV = 2131493149;
	public static final int show_iv = 2131493063;
	public static final int sina_bind = 2131492881;
	public static final int sina_login = 2131493027;
	public static final int small1 = 2131493002;
	public static final int small11 = 2131493001;
	public static final int small2 = 2131493003;
	public static final int smallimage1 = 2131493000;
	/**
	 * splash_bgimg and splash_filpin at 2131493151 and 2131493152 are followed without a gap by
	 * the suguo_ and su_grid_ names up to 2131493157, then update_layout at 2131493158.
	 */
	public static final int splash_bgimg = 2131493151;
	public static final int splash_filpin = 2131493152;
	public static final int start = 2131492882;
	public static final int su_grid_image = 2131493156;
	public static final int su_grid_name = 2131493157;
	public static final int suguo_back = 2131493153;
	public static final int suguo_title_name = 2131493154;
	public static final int suguo_webview = 2131493155;
	public static final int supertool = 2131492869;
	public static final int tencent = 2131493135;
	public static final int text = 2131492964;
	public static final int time = 2131493030;
	public static final int title = 2131493029;
	public static final int top_text = 2131492898;
	public static final int toptext1 = 2131492979;
	public static final int toptext11 = 2131492978;
	public static final int tv_text_limit = 2131493139;
	public static final int update_layout = 2131493158;
	public static final int user_content = 2131492895;
	public static final int user_location = 2131492892;
	public static final int user_name = 2131492893;
	/**
	 * v_dot0 to v_dot2 hold 2131492974 to 2131492976, directly above firstviewpager at 2131492973,
	 * so v_dot1 is firstviewpager + 2.
	 */
	public static final int v_dot0 = 2131492974;
	public static final int v_dot1 = 2131492975;
	public static final int v_dot2 = 2131492976;
	public static final int viewpager = 2131492919;
	public static final int viewpagerLayout = 2131493162;
	public static final int web = 2131493048;
	public static final int webView1 = 2131493168;
	/**
	 * Listed last only because it sorts last by name. Its value 2131492910 sits between
	 * complate_regist at 2131492909 and mycontent at 2131492911.
	 */
	public static final int zc01 = 2131492910;
}
