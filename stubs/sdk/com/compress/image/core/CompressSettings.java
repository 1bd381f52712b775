package com.compress.image.core;

/**
 * Plain stand-in for the image compression settings of the Sina Weibo SDK (not the real SDK).
 * ImageCompressor reads useScaling: true scales the longer side to 1600 px, false (the default)
 * only samples down to at most 1024 px.
 */
public class CompressSettings {
	public static boolean useScaling = false;
}
