/*
 * Each key's value equals its constant's name, so code that builds the intent with these constants
 * and the screen that reads it agree on every extra.
 */
package com.spark.browser.framework.fragment;

/**
 * Names of the extras SingleFragmentActivity reads from its intent.
 */
public class FragmentExtras {
    public static final String FRAGMENT_CLASS = "FRAGMENT_CLASS";
    public static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    public static final String TITLE = "TITLE";
    public static final String SHOW_TOOLBAR = "SHOW_TOOLBAR";
    public static final String FULL_SCREEN = "FULL_SCREEN";
    public static final String IMMERSIVE = "IMMERSIVE";
}
