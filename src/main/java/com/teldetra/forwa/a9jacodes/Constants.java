package com.teldetra.forwa.a9jacodes;

/**
 * Keys shared between screens.
 */
public class Constants {
    /**
     * SaveData key: "1" when the next add-code action may request an interstitial, "0" after.
     */
    public static final String MenuClickStatus = "MenuClickStatus";
}
