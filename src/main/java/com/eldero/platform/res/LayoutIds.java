/*
 * Maps each layout name to a fixed int. The values rise by exactly one from 2130903040 in the
 * order the names are listed, so the list is in both alphabetical and value order. Every field is
 * a compile-time constant, so callers get the number copied into their own class files at
 * compilation and can use it as a switch case label. A changed value or an inserted name therefore
 * reaches only code that is recompiled.
 */
package com.eldero.platform.res;

/**
 * Final and holding only static constants, so no subclass can add or shadow names.
 */
public final class LayoutIds {
	/**
	 * Lowest value in the table, and each later name adds one: bind_after_spalsh, fourth in the
	 * list, is 2130903040 + 3 = 2130903043.
	 */
	public static final int about_pertool = 2130903040;
	public static final int bind_account = 2130903041;
	public static final int bind_account_itemlist = 2130903042;
	public static final int bind_after_spalsh = 2130903043;
	public static final int comment_list = 2130903044;
	public static final int comment_list_item = 2130903045;
	public static final int commentary = 2130903046;
	public static final int complate_layout = 2130903047;
	public static final int content = 2130903048;
	public static final int contentimage = 2130903049;
	public static final int contentmain = 2130903050;
	public static final int discount_grid = 2130903051;
	public static final int discount_grid_one = 2130903052;
	public static final int drag_list_item = 2130903053;
	public static final int footview = 2130903054;
	public static final int home_gridview = 2130903055;
	public static final int home_gridview_item = 2130903056;
	public static final int home_gridview_item_add = 2130903057;
	public static final int home_gridview_item_nopic = 2130903058;
	public static final int home_select_item = 2130903059;
	public static final int hometestnogridview = 2130903060;
	public static final int infolist = 2130903061;
	public static final int infolist_item = 2130903062;
	public static final int infolist_item_first = 2130903063;
	public static final int infolist_item_first_viewpager = 2130903064;
	public static final int infolist_item_for_huodong_three = 2130903065;
	public static final int infolist_item_for_movie = 2130903066;
	public static final int infolist_item_for_movie_three = 2130903067;
	public static final int infolist_item_nomal_pic = 2130903068;
	public static final int infolist_item_nopic = 2130903069;
	public static final int infolist_item_one_pic = 2130903070;
	public static final int infolist_item_other_pic = 2130903071;
	public static final int infolist_item_pic = 2130903072;
	public static final int infolist_item_two_pic = 2130903073;
	public static final int like_discount_info = 2130903074;
	public static final int login = 2130903075;
	public static final int main = 2130903076;
	/**
	 * The three night_ entries sit twelve above their counterparts without the prefix:
	 * night_infolist_item_for_movie is 2130903078 and infolist_item_for_movie is 2130903066, a
	 * difference of 12.
	 */
	public static final int night_infolist_item_for_huodong_three = 2130903077;
	public static final int night_infolist_item_for_movie = 2130903078;
	public static final int night_infolist_item_for_movie_three = 2130903079;
	public static final int notice2_notification = 2130903080;
	public static final int notice_notification = 2130903081;
	public static final int offdownload = 2130903082;
	public static final int offdownload_item = 2130903083;
	public static final int offdownload_select = 2130903084;
	public static final int offselect_item = 2130903085;
	public static final int offselect_parent_item = 2130903086;
	public static final int org_content = 2130903087;
	public static final int pic_browser = 2130903088;
	public static final int pic_item = 2130903089;
	public static final int poster = 2130903090;
	public static final int pull_refresh_header = 2130903091;
	/**
	 * Six renren_sdk_ names take the unbroken run 2130903092 to 2130903097, far below every
	 * ViewIds value, so none of them can equal a view constant.
	 */
	public static final int renren_sdk_create_album = 2130903092;
	public static final int renren_sdk_login_entry = 2130903093;
	public static final int renren_sdk_pay_repair = 2130903094;
	public static final int renren_sdk_pay_repair_item = 2130903095;
	public static final int renren_sdk_status_pub = 2130903096;
	public static final int renren_sdk_upload_photo = 2130903097;
	public static final int res_list_item = 2130903098;
	public static final int res_sort = 2130903099;
	public static final int res_sort_item = 2130903100;
	public static final int resgister = 2130903101;
	public static final int seekbar_dialog = 2130903102;
	public static final int share = 2130903103;
	public static final int share_demo = 2130903104;
	public static final int share_listview = 2130903105;
	public static final int shareweibo_listview = 2130903106;
	public static final int splash = 2130903107;
	public static final int suguo = 2130903108;
	public static final int suguo_grid_each = 2130903109;
	public static final int update_notification = 2130903110;
	public static final int user_guide = 2130903111;
	/**
	 * Highest value here is 2130903112, still below the smallest ViewIds value, 2131492864. The
	 * two tables never share a number, even though the compiler accepts either where an int is
	 * expected.
	 */
	public static final int youdao = 2130903112;
}
