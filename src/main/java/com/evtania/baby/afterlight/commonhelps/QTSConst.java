package com.evtania.baby.afterlight.commonhelps;

/**
 * Asset paths of the app's font files.
 */
public class QTSConst {
	public static final String FONT_ARIAL = "fonts/Arial Rounded MT Bold.ttf";
	public static final String FONT_FLEUR = "fonts/Fleur.ttf";
}
