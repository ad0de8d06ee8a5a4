/*
 * Reports whether the device runs API 23 or later, where runtime permissions apply.
 */
package com.zendetia.pp.support.main.util;

import android.os.Build;

public class PermissionUtil {
    public static boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
