/*
 * Stores the user's profile bean as JSON in preferences under one key and offers read-modify-write
 * updates of single fields. Unlike the login session, the profile is not cached in fields: every
 * read parses the stored JSON again. Parse or access errors are printed and turned into null or a
 * kept value. getMilkCount checks the stored profile's user name against the login session, so a
 * profile left by another user is not reported.
 */
package com.zalvovel.udder.support.dataWarpper;

import android.content.Context;
import android.text.TextUtils;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.user.GetProfileBean;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.PreferencesUtils;

public class ProfileDataWarpper {

    private static final String PROFILE = "profile";

    /**
     * Shared across calls and starts at -1, so a first call with no readable profile returns -1.
     */
    private static int milkCount = -1;

    public static synchronized void updateProfileInfo(Context context, GetProfileBean profileBean) {
        String profileInfo = GsonParseUtil.getGson().toJson(profileBean);
        PreferencesUtils.putString(context, PROFILE, profileInfo);
    }

    public static synchronized void clearProfileInfo(Context context) {
        PreferencesUtils.putString(context, PROFILE, null);
    }

    /**
     * Reads the stored profile, sets the nick and saves the whole bean back. With no stored
     * profile, nothing is written.
     */
    public static void updateNick(Context context,String nick) {
        try {
            GetProfileBean profileBean = getProfileBean(context);
            if (profileBean != null) {
                profileBean.getData().setNick(nick);
                updateProfileInfo(context, profileBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read-modify-write as updateNick, applied to the school field.
     */
    public static void updateSchool(Context context,String schoolName) {
        try {
            GetProfileBean profileBean = getProfileBean(context);
            if (profileBean != null) {
                profileBean.getData().setSchool(schoolName);
                updateProfileInfo(context, profileBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If the profile cannot be read, the value from the last call is kept. A profile of another
     * user, or none logged in, gives -1.
     */
    public static int getMilkCount(Context context) {
        try {
            GetProfileBean profileBean = getProfileBean(context);
            if (profileBean != null) {
                milkCount = profileBean.getData().getMilkCount();
                // If the profile's user name is null, equals throws after milkCount was already
                // set, so the catch leaves the profile's own count in place.
                if(!profileBean.getData().getUserName().equals(LoginDataWarpper.getUserName(context)))
                    milkCount = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milkCount;
    }

    public static GetProfileBean getProfileBean(Context context) {
        GetProfileBean profileBean = null;
        try {
            profileBean = GsonParseUtil.parseBeanFromJson(PreferencesUtils.getString(context, PROFILE), GetProfileBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileBean;
    }

    public static String getNick(Context context) {
        String nick = null;
        try {
            // Parses directly instead of calling getProfileBean. A missing profile throws a
            // NullPointerException on the next line, which the catch turns into a null nick.
            GetProfileBean profileBean = GsonParseUtil.parseBeanFromJson(PreferencesUtils.getString(context, PROFILE), GetProfileBean.class);
            nick = profileBean.getData().getNick();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nick;
    }

    public static boolean hasCompleteInfo() {
        GetProfileBean profileBean = getProfileBean(GlobalApplication.getApplication());
        // No stored profile counts as complete; otherwise both nick and school must be non-empty.
        // For example, a nick with an empty school gives false.
        return profileBean == null || (!TextUtils.isEmpty(profileBean.getData().getNick()) && !TextUtils.isEmpty(profileBean.getData().getSchool()));
    }

    public static class OnProfileChangeEvent {

    }

}
