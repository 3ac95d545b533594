package com.zendelia.sdk.util;

/**
 * The {@code AdSize} class is an Enum defining the different ad sizes for the banner ad.
 * 
 **/
public enum AdSize {

	// Smartphone ad sizes
	BANNER_SMARTPHONE_480x80(480, 80),
	BANNER_SMARTPHONE_320x53(320, 53),
	BANNER_SMARTPHONE_320x50(320, 50),
	BANNER_SMARTPHONE_480x75(480, 75),
	BANNER_SMARTPHONE_240x38(240, 38),
	BANNER_SMARTPHONE_300x50(300, 50),
	
	// Tablet ad sizes
	BANNER_TABLET_768x96(768, 96),
	BANNER_TABLET_1024x98(1024, 98),
	BANNER_TABLET_1280x102(1280, 102),
	BANNER_TABLET_1280x106(1280, 106),
	BANNER_TABLET_600x100(600, 100),
	BANNER_TABLET_640x100(640, 100),
	BANNER_TABLET_720x90(720, 90),
	
	// Interstitial
	BANNER_INTERSTITIAL(1, 1);
	
	/**
	 * Values are set only by the constructor and never reassigned, so each constant's size is
	 * fixed for the life of the program.
	 */
	private int _width;
	private int _height;
	
	private AdSize(int width, int height) {
		_width = width;
		_height = height;
	}
	
	/**
	 * Returns the width of the AdSize
	 * 
	 * @return the width of the AdSize
	 */
	public final int getWidth() {
		return _width;
	}
	
	/**
	 * Returns the height of the AdSize
	 * 
	 * @return the height of the AdSize
	 */
	public final int getHeight() {
		return _height;
	}
}
