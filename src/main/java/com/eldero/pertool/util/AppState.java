package com.eldero.pertool.util;

/**
 * Process-wide flags shared between screens and background threads.
 */
public class AppState {
	/** A user is logged in. */
	public static volatile boolean loggedIn;
	/** The resource groups were fetched once in this process. */
	public static volatile boolean sortsLoaded;
	/** The catalogue data is loaded; opening the resource centre waits for it. */
	public static volatile boolean resourcesReady;
	/** The home screen has built its views; false makes the next reload build them again. */
	public static volatile boolean homeInitialized;
	/** Home must reload its channels on resume (after subscribing, login or logout). */
	public static volatile boolean needRefresh;
	/** Subscriptions changed: home reloads its accounts and items on resume. */
	public static volatile boolean subscriptionsChanged;
	/** Night mode changed: home redraws its pages on resume. */
	public static volatile boolean nightChanged;
	/** Home skips one resource reload on resume. */
	public static volatile boolean skipResourceLoad;
	/** A share waits for an account binding to finish. */
	public static volatile boolean pendingShare;
	/**
	 * Every flag starts false in each new process and is never stored. volatile makes each write
	 * visible to all threads, but testing a flag and then resetting it takes two separate steps.
	 */
	public static volatile boolean cacheCleared;
	public static volatile boolean refreshRequired;
	public static volatile boolean appStarted;
	public static volatile boolean bindSkipped;
	public static volatile boolean homeLoaded;
	public static volatile boolean reloadPending;
	public static volatile boolean inInfoList;
	public static volatile boolean sharing;
	public static volatile boolean subscriptionSynced;
	public static volatile boolean sortChanged;
	public static volatile boolean subPageOpened;
}
