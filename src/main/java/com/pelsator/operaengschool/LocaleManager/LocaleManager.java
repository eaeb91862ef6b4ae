/*
 * Builds a context whose configuration uses the language saved under the "language" preference,
 * falling back to "en", and reads the primary locale back from a Resources object. setLocale
 * returns a new context and leaves the given one unchanged.
 */
package com.pelsator.operaengschool.LocaleManager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.pelsator.operaengschool.activitys.Common;

import java.util.Locale;

/**
 * Applies the language saved in the preferences (default "en") to a context.
 */
public class LocaleManager {

    private static final String LANGUAGE_KEY = "language";

    public static Context setLocale(Context context) {
        Locale locale = new Locale(Common.getPreferenceString(context, LANGUAGE_KEY, "en"));
        // Copying first leaves the configuration of the given context's resources unmodified.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // Android N and later keep a locale list, so the first entry is taken; earlier versions
        // only have the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
