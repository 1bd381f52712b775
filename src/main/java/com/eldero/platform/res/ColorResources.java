/*
 * Gathers named int constants in one place so other code can refer to each number by name. Every
 * member is a public static final int set from a literal, which makes it a compile-time constant:
 * javac copies the value into each class that reads it, so a changed number only reaches those
 * classes once they are recompiled. Names are listed in alphabetical order, and many night_ names
 * have a partner without the prefix, such as night_comment_color and comment_color.
 */
package com.eldero.platform.res;

/**
 * Holds only static fields, so callers never need an instance and read each constant directly, as
 * in ColorResources.black; being final, it cannot be subclassed.
 */
public final class ColorResources {
	/**
	 * Values neither follow name order nor sit next to their neighbours' values (black is
	 * 2131165200, blue 2131165203), so no constant can be worked out from another by an offset and
	 * each must be read by name.
	 */
	public static final int background_default = 2131165222;
	public static final int black = 2131165200;
	public static final int blue = 2131165203;
	public static final int cache_color = 2131165320;
	public static final int comment_color = 2131165318;
	public static final int comment_text_color = 2131165313;
	public static final int common_banner_text_color = 2131165242;
	/**
	 * A separate constant with its own value, 2131165244, not derived from
	 * common_banner_text_color, which is 2131165242.
	 */
	public static final int common_banner_text_color_2 = 2131165244;
	public static final int common_banner_title_text_color = 2131165243;
	public static final int common_blue = 2131165248;
	public static final int common_orange = 2131165247;
	public static final int common_section_row_subtitle_color = 2131165246;
	public static final int common_section_row_title_color = 2131165245;
	public static final int darkgray = 2131165216;
	public static final int dialog_title_blue = 2131165196;
	public static final int down_notify_color = 2131165197;
	public static final int downcolor = 2131165215;
	public static final int edit_text_color = 2131165294;
	public static final int empty_text_color = 2131165293;
	public static final int enter_about_info_en_text_color = 2131165232;
	/**
	 * These two hold the highest values in the class, 2131165335 and 2131165336.
	 */
	public static final int feedback_content_normal = 2131165335;
	public static final int feedback_content_reply = 2131165336;
	public static final int gray = 2131165202;
	public static final int guanyu = 2131165201;
	public static final int head_color = 2131165315;
	public static final int home_add_item_background = 2131165299;
	public static final int home_list_section_title_color = 2131165233;
	public static final int home_logo_color = 2131165297;
	public static final int home_page_text_color = 2131165300;
	public static final int home_screen_name_color = 2131165298;
	public static final int hotsection_text_color = 2131165253;
	public static final int info_popup = 2131165218;
	public static final int info_popup1 = 2131165217;
	public static final int info_popup2 = 2131165219;
	public static final int infolist_driver = 2131165220;
	public static final int infolist_subtext = 2131165209;
	public static final int infolist_time = 2131165210;
	public static final int infolist_title = 2131165208;
	public static final int item_image_text_color = 2131165314;
	public static final int item_time_color = 2131165311;
	public static final int itemgray = 2131165205;
	public static final int link_text = 2131165305;
	public static final int list_item_title_color = 2131165236;
	public static final int list_item_tweet_content_color = 2131165237;
	public static final int loading_color = 2131165252;
	public static final int login_bg = 2131165224;
	public static final int login_table_bg = 2131165225;
	public static final int login_table_line = 2131165227;
	public static final int menu_color = 2131165316;
	public static final int more_channel_title_text_color = 2131165256;
	public static final int more_section_color = 2131165303;
	public static final int more_selected_text_color = 2131165255;
	public static final int name = 2131165223;
	/**
	 * Nothing in this class links a night_ name to its unprefixed partner, so when one of a pair
	 * is added, renamed or changed, the other has to be handled by hand.
	 */
	public static final int night_comment_color = 2131165279;
	public static final int night_comment_text_color = 2131165288;
	public static final int night_common_banner_title_text_color = 2131165251;
	public static final int night_common_section_row_subtitle_color = 2131165250;
	public static final int night_common_section_row_title_color = 2131165249;
	public static final int night_edit_text_color = 2131165283;
	public static final int night_empty_text_color = 2131165280;
	public static final int night_enter_about_info_en_text_color = 2131165275;
	public static final int night_head_color = 2131165260;
	public static final int night_home_add_item_background = 2131165266;
	public static final int night_home_page_text_color = 2131165292;
	public static final int night_hotsection_text_color = 2131165278;
	public static final int night_item_image_text_color = 2131165287;
	public static final int night_item_time_color = 2131165291;
	public static final int night_list_item_title_color = 2131165240;
	public static final int night_list_item_tweet_content_color = 2131165241;
	public static final int night_login_table_bg = 2131165226;
	public static final int night_more_channel_title_text_color = 2131165276;
	public static final int night_more_featured_color = 2131165265;
	public static final int night_more_section_color = 2131165264;
	/**
	 * This name carries the prefix twice; its unprefixed partner is home_screen_name_color, so a
	 * search for night_home_screen_name_color will not find it.
	 */
	public static final int night_night_home_screen_name_color = 2131165277;
	public static final int night_page_num_color = 2131165261;
	public static final int night_pulldownlistview_color = 2131165238;
	public static final int night_pulldownlistview_time_color = 2131165239;
	public static final int night_register_avatar_title_text_color = 2131165274;
	public static final int night_register_enter_cancel_text_color = 2131165258;
	public static final int night_register_enter_desp_text_color = 2131165270;
	public static final int night_register_enter_edit_text_color = 2131165290;
	public static final int night_register_enter_title_text_color = 2131165269;
	public static final int night_register_title_text_color = 2131165286;
	public static final int night_retweet_content_color = 2131165268;
	public static final int night_search_edit_text_color = 2131165289;
	public static final int night_section_select_banner_title_color = 2131165284;
	public static final int night_section_select_color = 2131165263;
	public static final int night_section_select_title_color = 2131165285;
	public static final int night_section_text_color = 2131165262;
	public static final int night_section_title_seperate_line_color = 2131165257;
	public static final int night_setting_content_title_disable_font_color = 2131165259;
	public static final int night_setting_content_title_font_color = 2131165334;
	public static final int night_setting_layout_title_solid_font_color = 2131165333;
	public static final int night_solid_white = 2131165282;
	public static final int night_subhead_color = 2131165281;
	public static final int night_text_color = 2131165214;
	public static final int night_topic_content_text_color = 2131165272;
	public static final int night_topic_label_text_color = 2131165271;
	public static final int night_tweet_content_color = 2131165267;
	public static final int night_xianguo_account_text_color = 2131165273;
	/**
	 * None of the offline_down_ names has a night_ counterpart.
	 */
	public static final int offline_down_item_cancel = 2131165330;
	public static final int offline_down_item_title = 2131165329;
	public static final int offline_down_progress_bg = 2131165327;
	public static final int offline_down_progress_color = 2131165326;
	public static final int offline_down_text = 2131165328;
	public static final int orang = 2131165204;
	public static final int page_num_color = 2131165317;
	public static final int pertool_bgcolor = 2131165221;
	public static final int popup_cache = 2131165212;
	public static final int pulldownlistview_color = 2131165234;
	public static final int pulldownlistview_time_color = 2131165235;
	public static final int red = 2131165198;
	public static final int register_avatar_title_text_color = 2131165231;
	public static final int register_enter_cancel_text_color = 2131165228;
	public static final int register_enter_desp_text_color = 2131165325;
	public static final int register_enter_edit_text_color = 2131165296;
	public static final int register_enter_login_text_color = 2131165230;
	public static final int register_enter_register_text_color = 2131165229;
	public static final int register_enter_title_text_color = 2131165324;
	/**
	 * The renren_sdk_ group holds the lowest values in the class, 2131165184 through 2131165193,
	 * and none of its names has a night_ counterpart.
	 */
	public static final int renren_sdk_edittext_bg = 2131165185;
	public static final int renren_sdk_edittext_border = 2131165184;
	public static final int renren_sdk_pay_repair_bg = 2131165191;
	public static final int renren_sdk_pay_repair_btn_text = 2131165190;
	public static final int renren_sdk_pay_repair_item_bg = 2131165193;
	public static final int renren_sdk_pay_repair_list_bg = 2131165192;
	public static final int renren_sdk_status_username_text = 2131165187;
	public static final int renren_sdk_title_bg = 2131165189;
	public static final int renren_sdk_title_border = 2131165188;
	public static final int renren_sdk_title_text = 2131165186;
	public static final int retweet_content_color = 2131165307;
	public static final int search_edit_text_color = 2131165295;
	public static final int section_select_color = 2131165304;
	public static final int section_text_color = 2131165312;
	public static final int section_title_seperate_line_color = 2131165254;
	/**
	 * The only camelCase name in the class; references must match this exact casing.
	 */
	public static final int sendWeiboContentHintTextColor = 2131165211;
	public static final int setting_content_title_disable_font_color = 2131165332;
	public static final int setting_content_title_font_color = 2131165331;
	public static final int sign_in_text_color = 2131165308;
	public static final int solid_black = 2131165309;
	public static final int solid_font_gray = 2131165322;
	public static final int solid_white = 2131165321;
	public static final int subhead_color = 2131165310;
	public static final int text_color = 2131165213;
	public static final int text_num_gray = 2131165195;
	public static final int topic_content_text_color = 2131165301;
	public static final int topic_label_text_color = 2131165302;
	public static final int touming = 2131165207;
	/**
	 * transparent and transparent_background are distinct constants with different values,
	 * 2131165194 and 2131165206.
	 */
	public static final int transparent = 2131165194;
	public static final int transparent_background = 2131165206;
	public static final int tweet_content_color = 2131165306;
	public static final int tweet_normal_text = 2131165319;
	public static final int white = 2131165199;
	/**
	 * Pairs with night_xianguo_account_text_color, whose value is 2131165273 against 2131165323
	 * here.
	 */
	public static final int xianguo_account_text_color = 2131165323;
}
