/*
 * Stand-in for com.finddreams.languagelib.MultiLanguageUtil (not served on Maven Central): keeps the
 * chosen language id and applies its Locale to the application's Configuration and to each activity
 * created after it. Ids 0 (and any id it does not know) follow the system language; the numbering of
 * the others is this stand-in's own, with 8, the app's default, for English.
 */
package com.finddreams.languagelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class MultiLanguageUtil {
    private static final String[] LANGUAGE_TAGS = {"", "zh-CN", "zh-TW", "fr", "de", "es", "it", "ja", "en", "ko", "ru", "pt"};
    private static MultiLanguageUtil instance;
    private final Context context;
    private final SharedPreferences preferences;

    private MultiLanguageUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("multi_language", Context.MODE_PRIVATE);
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    applyLocale(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new MultiLanguageUtil(context.getApplicationContext());
        }
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    public int getLanguageType() {
        return preferences.getInt("languageType", 0);
    }

    public void updateLanguage(int languageType) {
        preferences.edit().putInt("languageType", languageType).apply();
        applyLocale(context);
    }

    public Locale getLanguageLocale() {
        int type = getLanguageType();
        if (type <= 0 || type >= LANGUAGE_TAGS.length) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.forLanguageTag(LANGUAGE_TAGS[type]);
    }

    public String getLanguageName(Context context) {
        return getLanguageLocale().getLanguage();
    }

    private void applyLocale(Context target) {
        Locale locale = getLanguageLocale();
        Locale.setDefault(locale);
        Resources resources = target.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
