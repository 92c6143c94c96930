/*
 * Reads login values from the private preferences file UserSharedPrefrence. Each getter rereads
 * the file, and a key that was never stored gives null.
 */
package com.selretra.erp.rajschool.util;

import android.content.Context;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class UserSharedPrefrence {

    private final Context context;

    /**
     * Returns this object, so callers such as Utility can chain the getters.
     */
    public UserSharedPrefrence getLoginModel() {
        return this;
    }

    private String get(String key) {
        return context.getSharedPreferences("UserSharedPrefrence", Context.MODE_PRIVATE).getString(key, null);
    }

    public String getMemberID() { return get("MemberID"); }
    public String getUserID() { return get("UserID"); }
    public String getClientID() { return get("ClientID"); }
    public String getInstituteID() { return get("InstituteID"); }
    public String getBatchID() { return get("BatchID"); }
    public String getDivisionID() { return get("DivisionID"); }
    public String getGradeID() { return get("GradeID"); }
    public String getRoleName() { return get("RoleName"); }
    public String getDisplayName() { return get("DisplayName"); }
}
