/*
 * Holds app-wide string and integer constants: intent extra keys, locale codes, date patterns,
 * store and contact addresses, and a request code.
 */
package br.com.telvazo.autocom2018;

public class Constants {

    /**
     * Each extra key is prefixed with the package name, so it cannot collide with keys that other
     * apps or libraries put into the same Intent.
     */
    public static final String EXTRA_ACTIVITY_TITLE = "br.com.telvazo.autocom2018.EXTRA_ACTIVITY_TITLE";

    public static final String EXTRA_EVENT = "br.com.telvazo.autocom2018.EXTRA_EVENT";

    public static final String EXTRA_FEED = "br.com.telvazo.autocom2018.EXTRA_FEED";

    public static final String EXTRA_EXHIBITOR = "br.com.telvazo.autocom2018.EXTRA_EXHIBITOR";

    public static final String EXTRA_EXHIBITOR_TYPE = "br.com.telvazo.autocom2018.EXTRA_EXHIBITOR_TYPE";

    public static final String EXTRA_MAP_URL = "br.com.telvazo.autocom2018.EXTRA_MAP_URL";

    public static final String EXTRA_URL = "br.com.telvazo.autocom2018.EXTRA_URL";

    public static final String EXTRA_FILE_PATH = "br.com.telvazo.autocom2018.EXTRA_FILE_PATH";

    public static final String EXTRA_PICTURE = "br.com.telvazo.autocom2018.EXTRA_PICTURE";

    public static final String COUNTRY_BR = "BR";

    public static final String LANGUAGE_PT = "pt";

    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * The quoted 'de' is a literal, MMMM gives the full month name and HH a 24-hour clock, so a
     * date formats like "05 de março • 14:30" when the Portuguese locale is used.
     */
    public static final String DATE_TEXT_FORMAT = "dd 'de' MMMM • HH:mm";

    /**
     * Day comes before month, so "03/04/2018 09:15" reads as 3 April, not 4 March.
     */
    public static final String SERVER_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=br.com.telvazo.autocom2018";

    public static final String PACKAGE_NAME = "br.com.telvazo.autocom2018";

    /**
     * Only meaningful when compared against the request code that comes back with an activity
     * result.
     */
    public static final int REQUEST_CODE_POST_ACTION = 100;

    public static final String CONTACT_EMAIL = "support@company.example";
}
