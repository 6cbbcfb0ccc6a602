/*
 * Holds one constant: the asset path of a TrueType font file.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.helper;

public class Font {
    public static final String FONTTYPE="fonts/hacen-tunisia-lt.ttf";

}
