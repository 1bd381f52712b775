/*
 * Holds ten named int constants, compile-time values that are inlined into any class reading them.
 */
package com.eldero.platform.res;

/**
 * Unlike ColorResources, entries are listed in value order, each exactly one above the last, from
 * weibos to home_resource_selection_suguo.
 */
public final class IdResources {
	public static final int weibos = 2131296256;
	public static final int home_menu = 2131296257;
	public static final int content_menu = 2131296258;
	public static final int settings_fontsize_entry = 2131296259;
	public static final int settings_fontsize_entryvalues = 2131296260;
	public static final int settings_readmode_entryvalues = 2131296261;
	public static final int home_channel_selection = 2131296262;
	public static final int home_resource_selection1 = 2131296263;
	public static final int home_resource_selection = 2131296264;
	public static final int home_resource_selection_suguo = 2131296265;
}
