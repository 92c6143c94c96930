/*
 * Static helpers for the signed-in user's role, name and rights, for network state and for date
 * formatting, plus a reload flag.
 */
package com.selretra.erp.rajschool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selretra.erp.rajschool.model.RightsModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {

    public static boolean ISLOADCLASSWORK;

    public static boolean isTeacher(Context context) {
        // The constant comes first, so a missing RoleName gives false rather than throwing.
        return "Teacher".equalsIgnoreCase(new UserSharedPrefrence(context).getLoginModel().getRoleName());
    }

    public static String GetFirstName(Context context) {
        // E.g. Asha Patel gives Asha; a missing DisplayName throws.
        return new UserSharedPrefrence(context).getLoginModel().getDisplayName().split(" ")[0];
    }

    public static RightsModel ReadWriteSetting(String moduleName) {
        // A module with no entry reads as having no create right.
        return Global.userRights.getOrDefault(moduleName, new RightsModel(false));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // Formats in the default locale and time zone.
        return new SimpleDateFormat(dateFormat).format(new Date(milliSeconds));
    }
}
