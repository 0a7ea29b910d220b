/*
 * Gathers encoding names as plain strings rather than Charset objects. They cover multi-byte East
 * Asian sets, single-byte Cyrillic, Greek, Hebrew and Western sets, and Unicode forms with a fixed
 * byte order.
 */
package com.lorretec;

/**
 * Charset name constants.
 */
public final class Charsets {
    /**
     * ISO-2022 encodings switch between character sets with escape sequences inside 7-bit text.
     */
    public static final String ISO_2022_JP = "ISO-2022-JP";
    public static final String ISO_2022_CN = "ISO-2022-CN";
    public static final String ISO_2022_KR = "ISO-2022-KR";
    public static final String ISO_8859_5 = "ISO-8859-5";
    public static final String ISO_8859_7 = "ISO-8859-7";
    public static final String ISO_8859_8 = "ISO-8859-8";
    public static final String BIG5 = "BIG5";
    public static final String GB18030 = "GB18030";
    public static final String EUC_JP = "EUC-JP";
    public static final String EUC_KR = "EUC-KR";
    public static final String EUC_TW = "EUC-TW";
    public static final String SHIFT_JIS = "SHIFT_JIS";
    public static final String IBM855 = "IBM855";
    public static final String IBM866 = "IBM866";
    public static final String KOI8_R = "KOI8-R";
    public static final String MAC_CYRILLIC = "MACCYRILLIC";
    public static final String WINDOWS_1251 = "WINDOWS-1251";
    public static final String WINDOWS_1252 = "WINDOWS-1252";
    public static final String WINDOWS_1253 = "WINDOWS-1253";
    public static final String WINDOWS_1255 = "WINDOWS-1255";
    public static final String UTF_8 = "UTF-8";
    /**
     * The suffix fixes the byte order, so decoding these forms does not rely on a byte order mark.
     */
    public static final String UTF_16BE = "UTF-16BE";
    public static final String UTF_16LE = "UTF-16LE";
    public static final String UTF_32BE = "UTF-32BE";
    public static final String UTF_32LE = "UTF-32LE";
    public static final String HZ_GB_2312 = "HZ-GB-2312";
    /**
     * These are four-byte UCS-4 in the two unusual octet orders, 3412 and 2143. A runtime may not
     * know them by name, and Charset.forName throws for names it does not support.
     */
    public static final String X_ISO_10646_UCS_4_3412 = "X-ISO-10646-UCS-4-3412";
    public static final String X_ISO_10646_UCS_4_2143 = "X-ISO-10646-UCS-4-2143";
}
