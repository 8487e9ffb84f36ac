/*
 * Switches the app's display language at runtime and remembers the choice under the setting
 * forceLanguageRuntime. retrieveStoredLanguage reads the saved code and re-applies it, writing it
 * back again along the way. setNewLanguageByName looks up a code from its display name and hands
 * it to setNewLanguageByCode, which stores the code and then builds a context with the new locale.
 * An empty code leaves the context as it is.
 */
package com.talbeto.lovebot;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CulturaManager {

    /**
     * Maps each supported code to the language's name written in that language, for example "de"
     * to "Deutsch". setNewLanguageByName relies on these exact names when searching in reverse.
     */
    public static final Map<String, String> languagesMap;
    static {
        languagesMap = new HashMap<String, String>();
        Locale locale;

        locale = new Locale("en");
        languagesMap.put("en", locale.getDisplayLanguage(locale));
        locale = new Locale("ar");
        languagesMap.put("ar", locale.getDisplayLanguage(locale));
        locale = new Locale("de");
        languagesMap.put("de", locale.getDisplayLanguage(locale));
        locale = new Locale("es");
        languagesMap.put("es", locale.getDisplayLanguage(locale));
        locale = new Locale("fr");
        languagesMap.put("fr", locale.getDisplayLanguage(locale));
        locale = new Locale("it");
        languagesMap.put("it", locale.getDisplayLanguage(locale));
        locale = new Locale("ja");
        languagesMap.put("ja", locale.getDisplayLanguage(locale));
        locale = new Locale("ko");
        languagesMap.put("ko", locale.getDisplayLanguage(locale));
        locale = new Locale("pl");
        languagesMap.put("pl", locale.getDisplayLanguage(locale));
        locale = new Locale("pt");
        languagesMap.put("pt", locale.getDisplayLanguage(locale));
        locale = new Locale("ru");
        languagesMap.put("ru", locale.getDisplayLanguage(locale));
        locale = new Locale("tr");
        languagesMap.put("tr", locale.getDisplayLanguage(locale));
        locale = new Locale("zh");
        languagesMap.put("zh", locale.getDisplayLanguage(locale));
    }

    // Applica la lingua salvata nelle preferenze
    public static Context retrieveStoredLanguage(Context context)
    {
        return setNewLanguageByCode(context, getStoredLanguageCode(context));
    }

    /**
     * Searches in reverse on the display names. If the name isn't found, nothing is stored and the
     * context passed in is returned as it is.
     */
    public static Context setNewLanguageByName (Context context, String languageName){
        Context c=context;
        for (Map.Entry<String, String> entry : languagesMap.entrySet()){
            if(entry.getValue().equals(languageName)){
                c = setNewLanguageByCode(context, entry.getKey());
                break;
            }
        }
        return c;
    }


    /**
     * The code is saved before it is applied, so the choice persists even if the caller discards
     * the returned context.
     */
    public static Context setNewLanguageByCode(Context context, String languageCode)
    {
        appSettings.getset_stringa(context, "forceLanguageRuntime", "", true, languageCode);
        return updateResources(context, languageCode);
    }

    public static String getStoredLanguageCode(Context context)
    {
        String stored_language=appSettings.getset_stringa(context, "forceLanguageRuntime", "", false,"");
        return stored_language;
    }

    /**
     * From Android N onward it reads the first locale in the configuration, falling back to the
     * system default list when the configuration's list is empty. Older versions use the single
     * locale field.
     */
    public static String getCurrentLanguageCode(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String langCode = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) langCode = configuration.getLocales().isEmpty() ? LocaleList.getDefault().get(0).getLanguage() : configuration.getLocales().get(0).getLanguage();
        else langCode = configuration.locale.getLanguage();
        return langCode;
    }

    public static String getCurrentLanguageName(Context context) {
        String langCode=CulturaManager.getCurrentLanguageCode(context);
        String languageName = languagesMap.get(langCode);
        // Codes not in the map, such as "nl", fall back to the literal "English".
        return languageName != null ? languageName : "English";
    }

    /**
     * On API 17 and later, this returns a new context built from a copy of the configuration. On
     * older versions, it changes the shared Resources in place and returns the same context.
     * Locale.setDefault also changes the default locale for the whole process.
     */
    private static Context updateResources(Context context, String language)
    {
        Context c=context;
        if (!language.isEmpty()){
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                config.setLocale(locale);
                c = context.createConfigurationContext(config);
            }
            else
            {
                config.locale = locale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return c;
    }

}
