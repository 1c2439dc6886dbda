/*
 * Wraps the app's default SharedPreferences in typed getters and setters, each bound to one fixed
 * key, with a default returned when the key is absent. Each setter opens its own editor and calls
 * commit, so values are written one call at a time; enablePasswordLock is the one method that
 * commits several keys together. A large group of getters reads one comma-separated configuration
 * string stored by setConfigDb. They split it again on every call, pick a field by position, and
 * fall back to a per-method default when that field is missing or unparseable. Counter methods
 * read the current value and write it back incremented, and a few values pass through CryptoHelper
 * or TripleDesCipher on the way in or out.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

/**
 * SettingsStore provides a way to access and modify the Shared Preferences used
 * by the app.
 */

public final class SettingsStore {
    /**
     * Set once by the constructor. Every method reads and writes through it, so all values of a
     * SettingsStore live in the app's default preferences file.
     */
    SharedPreferences prefs = null;

    /**
     * Instances built from different contexts of the same app open the same default preferences
     * file. A value committed through one SettingsStore is therefore seen by every other.
     */
    public SettingsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the text before the first colon in field 23 of the configuration string, or "" when
     * there are fewer than 24 fields. isUpdateCodeSame and saveUpdateCode compare and store
     * exactly this text.
     */
    private String getMinVersionText() {
        // 버전
        String minVersionText = "";
        String configDb = getConfigDb();
        try {
            // Field 23 is itself colon-separated, and part 0 is taken here as plain text.
            // isUpdateAvailable parses the same part as an int, so a non-numeric value still
            // reaches isUpdateCodeSame but makes isUpdateAvailable return false.
            minVersionText = configDb.split(",")[23].split(":")[0];

        } catch (Exception e) {
        }

        return minVersionText;
    }

    public final String getPasswordFindHint() {
        return prefs.getString("password_find_hint", ""); //$NON-NLS-1$
    }

    public final int getChosenWallpaper() {
        // Stored as a string and parsed on every read. Nothing here catches NumberFormatException,
        // so a stored value that is not an integer makes this call throw.
        return Integer.parseInt(prefs.getString("choose_wallpaper", "1")); //$NON-NLS-1$
    }

    public final int getSlideShowIntervalMs() {
        // Converts the stored seconds to milliseconds and adds half a second; the default "4"
        // gives 4 * 1000 + 500 = 4500 ms. A non-numeric value throws, as in getChosenWallpaper.
        return (Integer.parseInt(prefs.getString("slideshow_seconds", "4")) * 1000 + 500); //$NON-NLS-1$
    }

    public final void disablePattern() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("use_pattern", false); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean isAutoMediaScan() {
        return prefs.getBoolean("use_auto_media_scan", true);
    }

    public final String getOriginLocale() {
        return prefs.getString("origin_locale", ""); //$NON-NLS-1$
    }

    public final void clearOriginLocale() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("origin_locale", ""); //$NON-NLS-1$
        editor.commit();
    }

    public final String getFolderViewMode() {
        return prefs.getString("folder_view_mode", Constants.listViewMode);
    }

    /**
     * "2" is the only value that hides the icon. An absent key reads as "" and counts as visible,
     * like "1" or any other text.
     */
    public final boolean isNotiIconVisible() {
        // 1:Show, 2:hide
        if ("2".equals(prefs.getString("noti_icon2", ""))) {
            return false;
        }

        return true;
    }

    public final void showNotiIcon() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("noti_icon2", "1"); //$NON-NLS-1$
        editor.commit();
    }

    public final void hideNotiIcon() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("noti_icon2", "2"); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Stores the current time as the start of the window that isTmpDeleteTwoExpired checks.
     * Calling it again restarts that window.
     */
    public final void recordTmpDeleteTwoTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tmp_tobedelete2", System.currentTimeMillis()); //$NON-NLS-1$
        editor.commit();
    }

    public final long getTmpDeleteTwoTime() {
        return prefs.getLong("tmp_tobedelete2", 0); //$NON-NLS-1$
    }

    /**
     * Adds 20 days to the time stored by recordTmpDeleteTwoTime and compares the sum with now.
     * dayMs is 86,400,000, so the window is 1,728,000,000 ms. If the key was never written the
     * stored time is 0, and the check returns true at once.
     */
    public final boolean isTmpDeleteTwoExpired() {
        long twoTime = getTmpDeleteTwoTime();
        long currentTime = System.currentTimeMillis();

        // The product 1000 * 60 * 60 * 24 is computed in int and fits (86,400,000). Only the
        // multiplication by twentyMs happens in long.
        long dayMs = 1000 * 60 * 60 * 24; // 1day
        long twentyMs = 20;

        long trialDate = (dayMs * twentyMs);

        // Equality counts as expired, so a reading taken exactly 20 days after recording already
        // returns true.
        if ((twoTime + trialDate) <= currentTime) {
            return true;
        }

        return false;
    }

    public final int getTmpDeleteCount() {
        return prefs.getInt("tmp_tobedelete12", 0);
    }

    // registration code of the APPIA build; nothing stores one yet
    public final String getRegCode() {
        return prefs.getString("reg_code", "");
    }

    public final boolean isLicenseCheckOn() {
        return prefs.getBoolean("license_check_on", true);
    }

    /**
     * The record...Time methods store a start time and add their window when read. This method
     * instead stores an absolute deadline: the current time plus a fixed 432000000 ms.
     */
    public final void setTmpDeleteExpiry() {
        long currentTime = System.currentTimeMillis();
        long trialTime = currentTime + 432000000;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tmp_tobedelete", trialTime); //$NON-NLS-1$
        editor.commit();
    }

    public final String getVersion() {
        return prefs.getString("version", ""); //$NON-NLS-1$
    }

    public final int getStoredVersionCode() {
        return prefs.getInt("versionCode", -1);
    }

    public final String getSdRoot() {
        return prefs.getString("choose_sdroot", ""); //$NON-NLS-1$
    }

    public final boolean isPwdFaceTransparent() {
        return prefs.getBoolean("pwd_face_transparent", true);
    }

    public final boolean isImportNeverShown() {
        return prefs.getBoolean("importNeverShown", false);
    }

    public final void setImportNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("importNeverShown", true); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Holds the configuration string read by every positional getter below. Until setConfigDb
     * stores one it is "", and "".split(",") yields a single empty field, so any index above 0 is
     * out of range and those getters return their defaults.
     */
    public final String getConfigDb() {
        return prefs.getString("tmp_tobedelete8", "");
    }

    /**
     * Parses field 1 as an int, with 20 when the field is missing or not an integer. String.split
     * drops trailing empty fields, so "5,,," yields only one field; a field left empty at the end
     * reads as missing rather than as "".
     */
    public final int getAdTypeCheckMinutes() {
        String configDb = getConfigDb();
        int limit = 20;
        try {
            limit = Integer.parseInt(configDb.split(",")[1]);

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Each getConfigBooleanValueN is true only when field N is exactly "Y". "y", "YES", "N", an
     * empty field and a missing field all give false.
     */
    public final boolean getConfigBooleanValue2() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[2]);

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Builds a raw HashMap with keys "cnt" and "endDate" from fields 3 and 4. It returns null when
     * either field is absent (the index throws) or empty, so a caller gets both values or null.
     */
    public final HashMap getConfigPromotion() {
        String configDb = getConfigDb();
        HashMap hash = new HashMap();
        try {
            hash.put("cnt", configDb.split(",")[3]);
            hash.put("endDate", configDb.split(",")[4]);

        } catch (Exception e) {
            return null;
        }

        // With a configuration such as "a,b,c,,9" the split succeeds but cnt is "", so this check
        // turns the result into null.
        if (hash.get("cnt") == null || "".equals(hash.get("cnt")) || (hash.get("endDate") == null || "".equals(hash.get("endDate")))) {
            hash = null;
        }

        return hash;
    }

    public final void setVersionCode(int vc) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("versionCode", vc);
        editor.commit();
    }

    /**
     * Maps cloud ids 1 to 6 onto one logon key each. Any other id writes nothing, though commit
     * still runs.
     */
    public final void setCloudLogon(int cloud, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();

        switch (cloud) {
            case 1:
                editor.putBoolean("dropbox_logon", value);
                break;
            case 2:
                editor.putBoolean("drive_logon", value);
                break;
            case 3:
                editor.putBoolean("box_logon", value);
                break;
            case 4:
                editor.putBoolean("tcloud_logon", value);
                break;
            case 5:
                editor.putBoolean("naver_logon", value);
                break;
            case 6:
                editor.putBoolean("ucloud_logon", value);
                break;
        }

        editor.commit();
    }

    /**
     * Stores only the language code of the context's current locale, such as "en", so any country
     * part of the locale is not saved.
     */
    public final void saveOriginLocale(Context ctx) {
        ctx.getResources().getConfiguration().locale.getLanguage();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("origin_locale", //$NON-NLS-1$
                ctx.getResources().getConfiguration().locale.getLanguage());
        editor.commit();
    }

    public final void setPasswordFindHint(final String hint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("password_find_hint", hint); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * The album name is part of the key, so each album keeps its own order under "sortOrder_" plus
     * its name, read back by getSortOrder. The one-argument setSortOrder writes a separate
     * folder-level key instead.
     */
    public final void setSortOrder(final String album, final String sortOrder) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sortOrder_" + album, sortOrder); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteTwentyFiveFlag(final boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete25", flag); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean isFirstStart() {
        return prefs.getBoolean("firstStart", true);
    }

    public final boolean getConfigBooleanValue36() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            // Fields 36, 37 and 38 follow the same rule as every boolean field: only an exact "Y"
            // gives true.
            limit = "Y".equals(configDb.split(",")[36]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue37() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[37]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue38() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[38]);

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Like the other getConfigStringValueN methods, returns field 39 as raw text with no
     * validation. The default "21" applies only when the field is missing; an empty field in the
     * middle of the string comes back as "".
     */
    public final String getConfigStringValue39() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[39];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue40() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[40];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue41() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[41];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue42() {
        String configDb = getConfigDb();
        String limit = "5";
        try {
            limit = configDb.split(",")[42];

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * The three interstitial periods come from fields 43, 44 and 45 parsed as ints. A missing or
     * non-numeric field gives 0.
     */
    public final int getWatchDogInterstitialPeriod() {
        String configDb = getConfigDb();
        int limit = 0;
        try {
            limit = Integer.parseInt(configDb.split(",")[43]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final int getChooseAlbumInterstitialPeriod() {
        String configDb = getConfigDb();
        int limit = 0;
        try {
            limit = Integer.parseInt(configDb.split(",")[44]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final int getGalleryInterstitialPeriod() {
        String configDb = getConfigDb();
        int limit = 0;
        try {
            limit = Integer.parseInt(configDb.split(",")[45]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue46() {
        String configDb = getConfigDb();
        String limit = "23";
        try {
            limit = configDb.split(",")[46];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue47() {
        String configDb = getConfigDb();
        String limit = "24";
        try {
            limit = configDb.split(",")[47];

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Fields 48 and 50 default to "", so a caller cannot tell a missing field from an empty one.
     */
    public final String getConfigStringValue48() {
        String configDb = getConfigDb();
        String limit = "";
        try {
            limit = configDb.split(",")[48];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue50() {
        String configDb = getConfigDb();
        String limit = "";
        try {
            limit = configDb.split(",")[50];

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Runs the same check as isTmpDeleteTwoExpired, over 18 days (1,555,200,000 ms) from the time
     * stored by recordTmpDeleteFiveTime. If that time was never recorded it reads as 0, and the
     * method returns true at once.
     */
    public final boolean isTmpDeleteFiveExpired() {
        long fiveTime = prefs.getLong("tmp_tobedelete5", 0);
        long currentTime = System.currentTimeMillis();

        long dayMs = 1000 * 60 * 60 * 24; // 1day
        long twentyMs = 18;

        long trialDate = (dayMs * twentyMs);

        if ((fiveTime + trialDate) <= currentTime) {
            return true;
        }

        return false;
    }

    /**
     * Restarts the 18-day window checked by isTmpDeleteFiveExpired by storing the current time.
     */
    public final void recordTmpDeleteFiveTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tmp_tobedelete5", System.currentTimeMillis());
        editor.commit();
    }

    public final long getTmpDeleteFiveTime() {
        return prefs.getLong("tmp_tobedelete5", 0);
    }

    /**
     * Reads the current count and writes it plus one, so the first call on a fresh install stores
     * 1.
     */
    public final void increaseRun() {
        SharedPreferences.Editor editor = prefs.edit();
        int run = getRun();
        editor.putInt("run_cnt", run + 1);
        editor.commit();
    }

    public final int getRun() {
        return prefs.getInt("run_cnt", 0);
    }

    public final String getFolderSortOrder() {
        return prefs.getString("folderSortOrder", "SORT_DATE_ASC");
    }

    /**
     * Decrypts the stored value, splits it on underscores and returns the second part; a decrypted
     * "a_b_c" gives "b". The result is "" when the key is unset, when decryption throws, or when
     * the text has no underscore.
     */
    public final String getTmpDeleteSevenValue() {
        String key = "tmp_tobedelete7";
        String value = prefs.getString(key, "");

        String date = "";

        try {
            value = CryptoHelper.decrypt(value);
            String[] values = value.split("_");

            // The length test guards index 1: a decrypted value without an underscore yields one
            // part and leaves date as "".
            if (values != null && values.length >= 2) {
                date = values[1];
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return date;
    }

    /**
     * Reads the count, defaulting to 0, and commits it plus one. getFakePopupCnt reads the same
     * key.
     */
    public final void increaseFakePopupCnt() {
        SharedPreferences.Editor editor = prefs.edit();
        String key1 = "FakePopupCnt";
        int fakePopupCnt = prefs.getInt(key1, 0);
        editor.putInt(key1, fakePopupCnt + 1);
        editor.commit();
    }

    public final int getFakePopupCnt() {
        String key1 = "FakePopupCnt";
        return prefs.getInt(key1, 0);
    }

    public final boolean isUseFakePopup() {
        return prefs.getBoolean("use_fake_popup", false);
    }

    /**
     * setEventIconClicked only ever writes true to this key, so once set it stays true.
     */
    public final boolean isEventIconClicked() {
        String key = "tmp_tobedelete10_2";

        return prefs.getBoolean(key, false);
    }

    public final void setEventIconClicked() {
        String key = "tmp_tobedelete10_2";

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.commit();
    }

    public final String getConfigStringValue6() {
        String configDb = getConfigDb();
        String limit = "5";
        try {
            limit = configDb.split(",")[6];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue7() {
        String configDb = getConfigDb();
        String limit = "6";
        try {
            limit = configDb.split(",")[7];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue9() {
        String configDb = getConfigDb();
        String limit = "4";
        try {
            limit = configDb.split(",")[9];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue10() {
        String configDb = getConfigDb();
        String limit = "2";
        try {
            limit = configDb.split(",")[10];

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue11() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[11]);

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Unlike the other flags this defaults to true, but only when field 12 is missing. A present
     * field other than "Y", including "", turns ads off. An empty configuration string also gives
     * true, since index 12 is then out of range.
     */
    public final boolean isAdEnabled() {
        String configDb = getConfigDb();
        boolean limit = true;
        try {
            limit = "Y".equals(configDb.split(",")[12]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue13() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[13]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue15() {
        String configDb = getConfigDb();
        String limit = "2";
        try {
            limit = configDb.split(",")[15];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue17() {
        String configDb = getConfigDb();
        String limit = "9";
        try {
            limit = configDb.split(",")[17];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue19() {
        String configDb = getConfigDb();
        String limit = "5";
        try {
            limit = configDb.split(",")[19];

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * A present empty field 22 counts as true, as does "Y". Because split drops trailing empty
     * fields, an empty field 22 survives only when some later field is non-empty; otherwise the
     * index is missing and the result stays false.
     */
    public final boolean getConfigBooleanValue22() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            if ("Y".equals(configDb.split(",")[22]) || "".equals(configDb.split(",")[22])) {
                limit = true;

            } else {
                limit = false;

            }

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * Returns the text after the first colon of field 23; for field 23 "130:2.1:Y:N" this gives
     * "2.1". It returns "" when the field or its second part is missing.
     */
    public final String getLatestVersionName() {
        String configDb = getConfigDb();
        String minVersion = "";
        try {
            minVersion = configDb.split(",")[23].split(":")[1];

        } catch (Exception e) {
        }

        return minVersion;
    }

    /**
     * Parses part 0 of field 23 as a version code and compares it with the code saved by
     * setVersionCode. With 120 stored and field 23 "130:..." it returns true. With 130 or more
     * stored, nothing stored, or an unparseable field, it returns false.
     */
    public final boolean isUpdateAvailable() {
        boolean update = false;

        String configDb = getConfigDb();

        try {
            int newMinVersion = Integer.parseInt(configDb.split(",")[23].split(":")[0]);

            // -1 is the default of getStoredVersionCode, so a device that never saved its version
            // code is never told to update.
            if (getStoredVersionCode() == -1) {
                update = false;
            } else if (getStoredVersionCode() < newMinVersion) {
                update = true;
            }

        } catch (Exception e) {
        }

        return update;
    }

    /**
     * Parts 2 and 3 of field 23 are flags inside the same colon group. Both give false when the
     * group has fewer parts.
     */
    public final boolean getConfigBooleanValue230() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[23].split(":")[2]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue231() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[23].split(":")[3]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue25() {
        String configDb = getConfigDb();
        String limit = "5";
        try {
            limit = configDb.split(",")[25];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue26() {
        String configDb = getConfigDb();
        String limit = "2";
        try {
            limit = configDb.split(",")[26];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue27() {
        String configDb = getConfigDb();
        String limit = "";
        try {
            limit = configDb.split(",")[27];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue28() {
        String configDb = getConfigDb();
        String limit = "11";
        try {
            limit = configDb.split(",")[28];

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue29() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[29]);

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue30() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[30];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue31() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[31];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue32() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[32];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue33() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[33];

        } catch (Exception e) {
        }

        return limit;
    }

    public final String getConfigStringValue34() {
        String configDb = getConfigDb();
        String limit = "21";
        try {
            limit = configDb.split(",")[34];

        } catch (Exception e) {
        }

        return limit;
    }

    public final boolean getConfigBooleanValue35() {
        String configDb = getConfigDb();
        boolean limit = false;
        try {
            limit = "Y".equals(configDb.split(",")[35]);

        } catch (Exception e) {
        }

        return limit;
    }

    /**
     * The fallback comes from a string resource, so it follows the device language whenever no
     * custom message has been saved.
     */
    public final String getPwdFaceMessage(Context context) {
        return prefs.getString("pwd_face_msg", context.getResources().getString(R.string.msg_password_hint)); //$NON-NLS-1$
    }

    public final void setFirstStartDone() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstStart", false);
        editor.commit();
    }

    public final void setCurrentCloud(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_cloud", value);
        editor.commit();
    }

    public final void setChosenWallpaper(final String w) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("choose_wallpaper", w);
        editor.commit();
    }

    public final void setFilterBy(final String album, final String filterBy) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("filterBy_" + album, filterBy); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteTwentyNineFlag(final boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete29", flag); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Returns 140 when no alpha has been stored.
     */
    public final int getWallpaperAlpha() {
        return prefs.getInt("tmp_tobedelete27", 140);
    }

    public final void setTmpDeleteTwentyEightFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete28", true);
        editor.commit();
    }

    public final boolean getTmpDeleteTwentyNineFlag() {
        return prefs.getBoolean("tmp_tobedelete29", true);
    }

    public final void setTmpDeleteThirtyFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete30", true); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean getTmpDeleteThirtyFlag() {
        return prefs.getBoolean("tmp_tobedelete30", false);
    }

    public final String getSmtpAuth() {
        return prefs.getString("tmp_tobedelete31", "");
    }

    public final int getFirstVersionCode() {
        return prefs.getInt("tmp_tobedelete32", -1);
    }

    public final boolean getTmpDeleteThirtyThreeFlag() {
        return prefs.getBoolean("tmp_tobedelete33", false);
    }

    public final int getTmpDeleteThirtyFourValue() {
        return prefs.getInt("tmp_tobedelete34", 0);
    }

    public final boolean isWatchDogEnabled() {
        return prefs.getBoolean("watchdog_enabled", false);
    }

    /**
     * useIntruderCamera reads this same key, so this setter switches both at once.
     */
    public final void setWatchDogEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("watchdog_enabled", enabled);
        editor.commit();
    }

    // Intruder photos are taken while the WatchDog is switched on.
    public final boolean useIntruderCamera() {
        return isWatchDogEnabled();
    }

    public final boolean isWatchDogInitialized() {
        return prefs.getBoolean("watchdog_initialized", false);
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    public final void initWatchDog() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("watchdog_initialized", true);
        editor.commit();
    }

    // The intro panel is closed while the panel is expanded.
    public final boolean isWatchDogIntroClosed() {
        return prefs.getBoolean("watchdog_panel_expanded", false);
    }

    public final void setWatchDogPanelExpanded(boolean expanded) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("watchdog_panel_expanded", expanded);
        editor.commit();
    }

    // Unlimited intruder photos in the lite build; nothing sets it.
    public final boolean isIntruderCaptureUnlocked() {
        return prefs.getBoolean("intruder_capture_unlocked", false);
    }

    public final boolean getTmpDeleteThirtyFiveFlag() {
        return prefs.getBoolean("tmp_tobedelete35", false);
    }

    public final void setTmpDeleteThirtyFiveFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete35", true); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteThirtySixFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete36", true); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteThirtySevenFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete37", true); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteThirtyEightFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete38", true); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean getTmpDeleteThirtyEightFlag() {
        return prefs.getBoolean("tmp_tobedelete38", false);
    }

    public final void setTmpDeleteThirtyNineFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete39", true); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean getTmpDeleteThirtyNineFlag() {
        return prefs.getBoolean("tmp_tobedelete39", false);
    }

    public final void setTmpDeleteFortyFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete40", true); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean isPwdShareEnabled() {
        return prefs.getBoolean("use_password_share", false);
    }

    /**
     * Writes 0 to the counter key; no getter for it appears in this class.
     */
    public final void resetWrongCodeCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tmp_tobedelete42", 0); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteElevenFlag() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete11", true);
        editor.commit();
    }

    public final boolean isRandomOrderEnabled() {
        return prefs.getBoolean("random_order", false);
    }

    public final boolean isMp3AutoEnabled() {
        return prefs.getBoolean("mp3_auto_enable", true);
    }

    public final boolean isMp3RandomEnabled() {
        return prefs.getBoolean("mp3_random", false);
    }

    public final boolean isMp3ShowBarEnabled() {
        return prefs.getBoolean("mp3_show_bar", true);
    }

    public final boolean isMp3PlayOnEnabled() {
        return prefs.getBoolean("mp3_play_on", false);
    }

    public final String getMp3Path() {
        return prefs.getString("mp3_path", "");
    }

    public final boolean isFolderLongClicked() {
        return prefs.getBoolean("folder_long_clicked", false);
    }

    public final void setFolderLongClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("folder_long_clicked", true);
        editor.commit();
    }

    public final boolean isGalleryLongClicked() {
        return prefs.getBoolean("gallery_long_clicked", false);
    }

    public final void setGalleryLongClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gallery_long_clicked", true);
        editor.commit();
    }

    public final boolean isAddClicked() {
        return prefs.getBoolean("add_clicked", false);
    }

    public final void setAddClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("add_clicked", true);
        editor.commit();
    }

    public final boolean isFolderClicked() {
        return prefs.getBoolean("folder_clicked", false);
    }

    public final void setFolderClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("folder_clicked", true);
        editor.commit();
    }

    public final boolean isSlideMenuClicked() {
        return prefs.getBoolean("slide_menu_long_clicked", false);
    }

    public final void setSlideMenuClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("slide_menu_long_clicked", true);
        editor.commit();
    }

    public final void setPlusOneClicked() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("plus_one_clicked", true);
        editor.commit();
    }

    public final void setMarketVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("market_visited", true);
        editor.commit();
    }

    /**
     * Stores the current time, with the same one-shot overwrite as the other record...Time
     * methods.
     */
    public final void recordTmpDeleteFourteenTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tmp_tobedelete14", System.currentTimeMillis()); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean isMultiTransfer() {
        return prefs.getBoolean("multi_transfer", false);
    }

    public final boolean isWifiOnly() {
        return prefs.getBoolean("wifi_only", false);
    }

    /**
     * Returns 0 until setCurrentCloud stores an id. 0 is outside the 1 to 6 range that
     * setCloudLogon and isCloudLogon map.
     */
    public final int getCurrentCloud() {
        return prefs.getInt("current_cloud", 0);
    }

    public final String getDriveAccount() {
        return prefs.getString("drive_account", "");
    }

    public final int getAndroidVersion() {
        return prefs.getInt("android_version", 0);
    }

    public final String getRecoveryEmail() {
        return prefs.getString("tmp_tobedelete23", "");
    }

    /**
     * Resets the counter to 0 rather than removing the key.
     */
    public final void resetWrongPasswordCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tmp_tobedelete24", 0); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean getTmpDeleteTwentyFiveFlag() {
        return prefs.getBoolean("tmp_tobedelete25", false);
    }

    /**
     * Picks an ad type id by a weighted random draw from a rule stored as "types=weights", with
     * each list colon-separated. The Korean-carrier check chooses both the key and the built-in
     * rule. The result always parses as an int once "=" and ":" are removed; otherwise it becomes
     * "1" on a Korean carrier and "6" elsewhere.
     */
    public final String getRandomAdType(Context ctx) {
        String adType = ""; //$NON-NLS-1$

        boolean lang = GalleryLockUtils.isKoreanCarrier(ctx);

        String adTypes = "";

        if (lang) {
            // Built-in Korean rule "1:2:3:4=5:5:0:0": types 1 and 2 each take 5 of the 10 possible
            // draws, and 3 and 4 take none.
            adTypes = prefs.getString("ad_type", "1:2:3:4=5:5:0:0"); //$NON-NLS-1$
        } else {
            adTypes = prefs.getString("ad_type_eng", "6:7:8:9:11:12:13:14=2:1:1:2:1:1:1:1"); //$NON-NLS-1$
        }

        boolean isEmpty = false;

        try {
            // A stored value without "=" is not treated as a rule. The stored text is read back
            // and used as the ad type itself.
            isEmpty = !(adTypes != null && adTypes.indexOf("=") != -1);

            if (isEmpty) {
                if (lang) {
                    adType = prefs.getString("ad_type", "1"); //$NON-NLS-1$
                } else {
                    adType = prefs.getString("ad_type_eng", "6"); //$NON-NLS-1$
                }

            } else {
                Random random = new Random();
                String[] types = adTypes.split("=")[0].split(":");
                String[] probabilities = adTypes.split("=")[1].split(":");

                // Draws 0 to 9 and keeps a running sum of the weights, taking the first type whose
                // sum exceeds the draw. With the English default weights 2:1:1:2:1:1:1:1 the sums
                // are 2,3,4,6,7,8,9,10, so a draw of 5 stops at the fourth type, "9". Weights
                // summing below 10 can leave adType as "", which the checks below replace.
                int i = random.nextInt(10);
                int sum = 0;

                // A weight list longer than the type list throws ArrayIndexOutOfBoundsException
                // once it reaches the extra weight, and a non-numeric weight throws
                // NumberFormatException. Both land in the catch below and yield the default type.
                for (int t = 0; t < probabilities.length; t++) {
                    sum += Integer.parseInt(probabilities[t]);

                    if (i < sum) {
                        adType = types[t];
                        break;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading the rule gives "1" on a Korean carrier and "6" elsewhere.
            e.printStackTrace();

            if (lang) {
                adType = "1";
            } else {
                adType = "6";
            }
        }

        if (lang) {
            try {
                // This parse only checks that the chosen text, with "=" and ":" removed, is
                // numeric, and swaps in "1" if it is not. A single stored value like "1:2" passes
                // as "12" and is returned unchanged.
                int adNo = Integer.parseInt(adType.replaceAll("=", "").replaceAll(":", ""));

            } catch (Exception e) {
                adType = "1";
            }

            if ("".equals(adType)) {
                adType = "1";
            }

        } else {
            try {
                // Applies the same numeric check for non-Korean carriers, with "6" as the
                // fallback.
                int adNo = Integer.parseInt(adType.replaceAll("=", "").replaceAll(":", ""));

            } catch (Exception e) {
                adType = "6";
            }

            if ("".equals(adType)) {
                adType = "6";
            }
        }

        return adType;
    }

    public final void setFolderViewMode(final String f) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("folder_view_mode", f);
        editor.commit();
    }

    public final void setListingMode(final String album, final String listingMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("listing_mode_" + album, listingMode); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteThirtyThreeFlag(final boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tmp_tobedelete33", flag);
        editor.commit();
    }

    public final boolean isSampleGalleryInit() {
        return prefs.getBoolean("initSampleGallery", false);
    }

    /**
     * Unset keys read as true, so a cloud counts as logged on until setCloudLogon stores false.
     * Ids outside 1 to 6 give false.
     */
    public final boolean isCloudLogon(int cloud) {
        boolean logon = false;

        switch (cloud) {
            case 1:
                logon = prefs.getBoolean("dropbox_logon", true);
                break;
            case 2:
                logon = prefs.getBoolean("drive_logon", true);
                break;
            case 3:
                logon = prefs.getBoolean("box_logon", true);
                break;
            case 4:
                logon = prefs.getBoolean("tcloud_logon", true);
                break;
            case 5:
                logon = prefs.getBoolean("naver_logon", true);
                break;
            case 6:
                logon = prefs.getBoolean("ucloud_logon", true);
                break;
        }

        return logon;
    }

    public final void setSampleGalleryInit() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("initSampleGallery", true);
        editor.commit();
    }

    /**
     * Counts only while Constants.dialEnabled is set. It stores the next count encrypted behind a
     * fixed "3124" prefix and stops once the count reaches CloudConstants.maxProgress, so this
     * method never writes a value above it.
     */
    public final void increaseTmpDeleteSixteenValue(int cloud) {
        if (Constants.dialEnabled) {
            // The cloud id is appended without a separator, so cloud 1 uses the key
            // "tmp_tobedelete161".
            String key = "tmp_tobedelete16" + cloud;

            int count = getTmpDeleteSixteenValue(cloud);

            if (count < CloudConstants.maxProgress) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, CryptoHelper.encrypt("3124" + (count + 1)));
                editor.commit();
            }
        }
    }

    public final void setVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("version", version); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Field 0 holds "code:flag". Returns true only when the flag is exactly "Y" and the installed
     * versionCode is below the code: "120:Y" gives true with 110 installed and false with 120. Any
     * parse, index or package-lookup failure gives false.
     */
    public final boolean isVersionChecked(Context context) {
        String configDb = getConfigDb();

        try {
            int vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            if (!"Y".equals(configDb.split(",")[0].split(":")[1])) {
                return false;
            }

            if (vc >= Integer.parseInt(configDb.split(",")[0].split(":")[0])) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Reverses increaseTmpDeleteSixteenValue: decrypts, drops the four-character prefix and parses
     * the rest. Any failure in decrypting, trimming or parsing returns CloudConstants.maxProgress,
     * so a damaged value reads as the maximum and the increase method stops writing.
     */
    public final int getTmpDeleteSixteenValue(int cloud) {
        String key = "tmp_tobedelete16" + cloud;

        String valueForm = "0";
        try {
            valueForm = prefs.getString(key, "MzEyNDA=");

        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if reading the key throws, for instance when a non-string value is
            // stored under it. The maximum then goes through decrypt like a stored value.
            valueForm = CloudConstants.maxProgress + "";
        }

        try {
            valueForm = CryptoHelper.decrypt(valueForm);
            valueForm = valueForm.substring("3124".length());

            return Integer.parseInt(valueForm);

        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return CloudConstants.maxProgress;
    }

    public final boolean isPollNeverShown() {
        return prefs.getBoolean("pollNeverShown", false);
    }

    /**
     * Decrypts the device id stored under "tmp_tobedelete9" and compares it with
     * GalleryLockUtils.getDeviceId2. An unset key or a decryption failure leaves "" to compare, so
     * the result is then true only if getDeviceId2 also returns "".
     */
    public final boolean isDeviceMatch(Context context) {
        String key = "tmp_tobedelete9";

        String deviceIdSave = "";

        try {
            String stored = prefs.getString(key, "");

            new TripleDesCipher();
            if (!"".equals(stored)) {
                deviceIdSave = TripleDesCipher.decrypt(stored);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceIdSave.equals(GalleryLockUtils.getDeviceId2(context));
    }

    /**
     * An empty stored version means nothing was saved yet, and that is not reported as a change.
     * Otherwise any difference, an older version string included, returns true.
     */
    public final boolean isVersionChanged(String version) {
        if (!"".equals(getVersion()) && !getVersion().equals(version)) {
            return true;
        }

        return false;
    }

    public final String getPasswordQuestion(Context ctx) {
        return prefs.getString("question", ctx.getResources().getString(R.string.pref_password_find_hint_dialog_summary)); //$NON-NLS-1$
    }

    public final void setPollNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pollNeverShown", true);
        editor.commit();
    }

    public final boolean isRatingPromptShown() {
        return prefs.getBoolean("rating_prompt_shown", false);
    }

    public final void setRatingPromptShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rating_prompt_shown", true);
        editor.commit();
    }

    public final void setAndroidVersion(int androidVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("android_version", androidVersion);
        editor.commit();
    }

    /**
     * Stores the canonical form of the path, which resolves "." and ".." segments and symbolic
     * links; "/sdcard/a/../b" is saved as "/sdcard/b" when no links intervene. If canonicalization
     * throws IOException, "" is stored instead of the raw path.
     */
    public final void setSdRoot(final String root) {
        File file = new File(root);
        String folder = "";

        try {
            folder = file.getCanonicalPath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("choose_sdroot", folder); //$NON-NLS-1$
        editor.commit();
    }

    // Recorded by applySdRoot when it moves the old data folder.
    public final void setMigrationSdPath(final String sdPath) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("migration_sd_path", sdPath); //$NON-NLS-1$
        editor.commit();
    }

    public final void setMigrationItemCount(final int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("migration_item_count", count); //$NON-NLS-1$
        editor.commit();
    }

    public final void setTmpDeleteFortyOneValue(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tmp_tobedelete41", value); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Records the current version code from GalleryLockUtils. getFirstVersionCode reads it back,
     * returning -1 when it was never set.
     */
    public final void setFirstVersionCode(Context ctx) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tmp_tobedelete32", GalleryLockUtils.getVersionCode(ctx)); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Replaces the whole configuration in one write. Each positional getter re-splits the string
     * on its next call, so there is no cached copy to refresh.
     */
    public final void setConfigDb(String configDb) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tmp_tobedelete8", configDb); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Compares the saved update code (default "0") with the current code text of field 23. It
     * returns true after saveUpdateCode until a new configuration changes that text. With no field
     * 23, a save stores "" and both sides then match.
     */
    public final boolean isUpdateCodeSame() {
        if (prefs.getString("new_update_v_code", "0").equals(getMinVersionText())) {
            return true;
        }

        return false;
    }

    public final void saveUpdateCode() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_update_v_code", getMinVersionText()); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Stores the rule that getRandomAdType reads on Korean carriers. A value without "=" comes
     * back from there as a single type.
     */
    public final void setAdType(String adType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_type", adType); //$NON-NLS-1$
        editor.commit();
    }

    public final void setGridModeNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gridModeNeverShown", true); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Stores the rule that getRandomAdType reads on other carriers, in the same "types=weights"
     * form.
     */
    public final void setAdTypeEng(String adTypeEng) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_type_eng", adTypeEng); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * An empty stored value is treated like an absent one and gives "SORT_ID". getFilterBy and
     * getListingMode follow the same pattern with their own defaults.
     */
    public final String getSortOrder(final String album) {
        String sortOrder = prefs.getString("sortOrder_" + album, "SORT_ID"); //$NON-NLS-1$
        if ("".equals(sortOrder)) {
            return "SORT_ID";
        } else {
            return sortOrder;
        }
    }

    public final void setCloudShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cloud_tip", true);
        editor.commit();
    }

    /**
     * Writes the folder-level order, kept apart from the per-album keys. getFolderSortOrder reads
     * it back, defaulting to "SORT_DATE_ASC".
     */
    public final void setSortOrder(final String sortOrder) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("folderSortOrder", sortOrder);
        editor.commit();
    }

    public final boolean isCloudShown() {
        return prefs.getBoolean("cloud_tip", false);
    }

    public final String getFilterBy(final String album) {
        String filterBy = prefs.getString("filterBy_" + album, "FILTER_ALL"); //$NON-NLS-1$
        if ("".equals(filterBy)) {
            return "FILTER_ALL";
        } else {
            return filterBy;
        }
    }

    public final void setMultiModeNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("multiModeNeverShown", true); //$NON-NLS-1$
        editor.commit();
    }

    public final String getListingMode(final String album) {
        String listingMode = prefs.getString("listing_mode_" + album, //$NON-NLS-1$
                Constants.gridViewMode);
        if ("".equals(listingMode)) {
            return Constants.gridViewMode;
        } else {
            return listingMode;
        }
    }

    public final boolean isMultiModeNeverShown() {
        return prefs.getBoolean("multiModeNeverShown", false);
    }

    public final void setNewFeatureDriveNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("newFeatureDriveNeverShown", true); //$NON-NLS-1$
        editor.commit();
    }

    public final void setMp3Path(final String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mp3_path", path);
        editor.commit();
    }

    public final void setDriveAccount(final String account) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drive_account", account);
        editor.commit();
    }

    public final boolean isNewFeatureDriveNeverShown() {
        return prefs.getBoolean("newFeatureDriveNeverShown", false);
    }

    public final void setEventNeverShown() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("eventNeverShown", true); //$NON-NLS-1$
        editor.commit();
    }

    public final void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tmp_tobedelete22", phoneNumber); //$NON-NLS-1$
        editor.commit();
    }

    public final void setPasswordQuestion(String question) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("question", question); //$NON-NLS-1$
        editor.commit();
    }

    public final boolean isEventNeverShown() {
        return prefs.getBoolean("eventNeverShown", false);
    }

    /**
     * Puts the password lock flag, auto login and the "pwd" value into one editor, so a single
     * commit writes them together. The two conditions skip only the writes whose value is already
     * in place.
     */
    public final void enablePasswordLock() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enable_password", true); //$NON-NLS-1$

        if (!isAutoLogin()) {
            editor.putBoolean("auto_login", true); //$NON-NLS-1$
        }

        if (!"7777".equals(getPassword())) {
            editor.putString("pwd", "7777"); //$NON-NLS-1$
        }

        editor.commit();
    }

    public final void setPassword(String pwd) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pwd", pwd); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Per-screen counter keyed by "tmp_tobedelete43_" plus screenId. It starts at 0, and
     * resetInterstitialRunCount sets it back to 0.
     */
    public final void increaseInterstitialRunCount(String screenId) {
        SharedPreferences.Editor editor = prefs.edit();
        String key = "tmp_tobedelete43_" + screenId;
        int runCount = getInterstitialRunCount(screenId);
        editor.putInt(key, runCount + 1);
        editor.commit();
    }

    public final boolean isAutoLogin() {
        return prefs.getBoolean("auto_login", false);
    }

    public final int getInterstitialRunCount(String screenId) {
        return prefs.getInt("tmp_tobedelete43_" + screenId, 0);
    }

    public final void setAutoLogin() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto_login", true); //$NON-NLS-1$
        editor.commit();
    }

    /**
     * Returns "7777" when no password was ever saved, the same value that enablePasswordLock
     * writes.
     */
    public final String getPassword() {
        return prefs.getString("pwd", "7777");
    }

    public final void resetInterstitialRunCount(String screenId) {
        SharedPreferences.Editor editor = prefs.edit();
        String key = "tmp_tobedelete43_" + screenId;
        editor.putInt(key, 0);
        editor.commit();
    }

    public final boolean isStealthModeEnabled() {
        return prefs.getBoolean("stealth_mode", false);
    }

    /**
     * Password lock counts as enabled when the key is absent.
     */
    public final boolean isPasswordEnabled() {
        return prefs.getBoolean("enable_password", true);
    }

    public final boolean isHiddenHint() {
        return prefs.getBoolean("hidden_hint", false);
    }

    public final boolean useDrawPath() {
        return prefs.getBoolean("use_draw_path", true); //$NON-NLS-1$
    }

    public final boolean isUseVibra() {
        return prefs.getBoolean("use_vibra", false); //$NON-NLS-1$
    }
}
