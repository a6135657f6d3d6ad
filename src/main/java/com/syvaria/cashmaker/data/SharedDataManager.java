/*
 * Process-wide wrapper around one private SharedPreferences file, created by init(activity) and
 * reached through getInstance(). getInstance() returns null until init() has run. Every write goes
 * through one shared editor and commits synchronously, and reads return null unless a default is
 * passed.
 */
package com.syvaria.cashmaker.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedDataManager {

    private static SharedDataManager sharedDataManager;

    private final int PRIVATE_MODE = Context.MODE_PRIVATE;

    private final String PREF_NAME ="sdl";

    private Context _mainContext;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private SharedDataManager(Activity activity){
        // Keeps the application context, so the singleton does not hold on to the activity.
        _mainContext = activity.getApplicationContext();
        pref = _mainContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public static void init (Activity activity) {
        // Calling init() again replaces the instance; older references still write to the same
        // file.
        sharedDataManager = new SharedDataManager(activity);
    }

    public static SharedDataManager getInstance() {
        return sharedDataManager;
    }

    public void storeData(DataKey key, String value){
        editor.putString(key.toString(),value);
        // commit() writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    /**
     * Raw-string overload for keys that are not in DataKey.
     */
    public void storeData(String key, String value){
        editor.putString(key,value);
        editor.commit();
    }

    public String getValue(DataKey key){
        return pref.getString(key.toString(), null);
    }

    public String getValue(DataKey key, String defaultVal){
         return pref.getString(key.toString(), defaultVal);
    }

    public String getValue(String key){
        return pref.getString(key, null);
    }

    public void remove(DataKey key) {
        editor.remove(key.toString());
        editor.commit();
    }
}
