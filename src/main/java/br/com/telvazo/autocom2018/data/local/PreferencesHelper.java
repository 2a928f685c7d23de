/*
 * Keeps session, user and map data in one private preferences file behind a single shared
 * instance. initializeInstance must run with a Context before any getInstance call, or getInstance
 * throws. Every string getter returns "" for a missing key, so callers test with isEmpty rather
 * than for null. Writes use apply, so they are queued to disk without blocking.
 */
package br.com.telvazo.autocom2018.data.local;

import android.content.Context;
import android.content.SharedPreferences;

// Singleton wrapper around the app's SharedPreferences.
public class PreferencesHelper {

    public static final String SHARED_PREFERENCES_NAME = "br.com.telvazo.autocom2018.SHARED_PREFERENCES";

    public static final String PREF_SESSION_COOKIE = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_SESSION_COOKIE";

    public static final String PREF_BASIC_AUTH = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_BASIC_AUTH";

    public static final String PREF_USER_ID = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_USER_ID";

    public static final String PREF_MAP = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_MAP";

    public static final String PREF_USER_IMAGE = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_USER_IMAGE";

    public static final String PREF_CAN_SCAN = "br.com.telvazo.autocom2018.SHARED_PREFERENCES.PREF_CAN_SCAN";

    /**
     * Set at most once, by the first initializeInstance call, and never reset to null afterwards.
     */
    private static PreferencesHelper sInstance;

    private SharedPreferences mSharedPreferences;

    private PreferencesHelper(Context context) {
        // MODE_PRIVATE limits the file to this app's user ID.
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A second call, even with a different Context, does nothing because the instance already
     * exists.
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesHelper(context);
        }
    }

    /**
     * Synchronized like initializeInstance, so a caller cannot see the field midway through its
     * first assignment.
     */
    public static synchronized PreferencesHelper getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesHelper.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public void putSessionCookie(String sessionCookieString) {
        // apply returns at once and writes to disk in the background, unlike commit, which blocks.
        mSharedPreferences.edit().putString(PREF_SESSION_COOKIE, sessionCookieString).apply();
    }

    public String getSessionCookie() {
        return mSharedPreferences.getString(PREF_SESSION_COOKIE, "");
    }

    public String getBasicAuth() {
        return mSharedPreferences.getString(PREF_BASIC_AUTH, "");
    }

    public void clearBasicAuth() {
        // Writing "" instead of removing the key still makes getBasicAuth return "", the same as
        // if it were never set.
        mSharedPreferences.edit().putString(PREF_BASIC_AUTH, "").apply();
    }

    public void putUserId(String id) {
        mSharedPreferences.edit().putString(PREF_USER_ID, id).apply();
    }

    public String getUserId() {
        return mSharedPreferences.getString(PREF_USER_ID, "");
    }

    public void putMap(String map) {
        mSharedPreferences.edit().putString(PREF_MAP, map).apply();
    }

    public String getPicture() {
        return mSharedPreferences.getString(PREF_USER_IMAGE, "");
    }

    public void putPicture(String picture) {
        mSharedPreferences.edit().putString(PREF_USER_IMAGE, picture).apply();
    }

    public boolean getCanScan() {
        // Defaults to false, so scanning stays off until putCanScan(true) is stored.
        return mSharedPreferences.getBoolean(PREF_CAN_SCAN, false);
    }

    public void putCanScan(boolean canScan) {
        mSharedPreferences.edit().putBoolean(PREF_CAN_SCAN, canScan).apply();
    }

    public String getMap() {
        return mSharedPreferences.getString(PREF_MAP, "");
    }

    public boolean isLogged() {
        // Login state is derived only from the cookie: an unset or empty cookie counts as logged
        // out.
        return !getSessionCookie().isEmpty();
    }

    public void clearSharedPref() {
        // Removes every key in this file, including the user ID, picture, map and scan flag, not
        // just the session cookie.
        mSharedPreferences.edit().clear().apply();
    }
}
