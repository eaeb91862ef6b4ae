/*
 * Builds an "@"-prefixed hex tag from the hash code of a Resources object's private implementation
 * field, read by reflection, or from the Resources itself when that field cannot be read.
 */
package com.pelsator.operaengschool.LocaleManager;

import android.content.res.Resources;

import java.lang.reflect.Field;

public class Utility {

    public static String hexString(Resources resources) {
        Object resourceImpl = getPrivateField("android.content.res.Resources", "mResourcesImpl", resources);
        return "@" + Integer.toHexString((resourceImpl != null ? resourceImpl : resources).hashCode());
    }

    public static Object getPrivateField(String className, String fieldName, Object inst) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(inst);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
