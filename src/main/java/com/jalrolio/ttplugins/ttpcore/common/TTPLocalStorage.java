/*
 * Wraps one app-private SharedPreferences file with typed get and set methods keyed by string.
 * Each setter queues its write with apply, so the new value reads back at once while the disk
 * write happens in the background, and it returns true after queuing. Each getter returns the
 * caller's default, or null for strings, when the key is absent. When mPrefs is null, every method
 * returns false, null, an empty set or the default instead of touching storage.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class TTPLocalStorage
{
    final SharedPreferences mPrefs;

    public TTPLocalStorage(Activity activity)
    {
        // The file is named after the package name, so every instance built from any activity of
        // this app reads and writes the same stored values.
        mPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean setString(String key, String value)
    {
        if (null == mPrefs) return false;
        mPrefs.edit().putString(key, value).apply();
        return true;
    }

    public String getString(String key)
    {
        if (null == mPrefs) return null;
        // A missing key reads back as null, so callers cannot tell an absent key from a stored
        // null.
        return mPrefs.getString(key, null);
    }

    public boolean setBoolean(String key, boolean value)
    {
        if (null == mPrefs) return false;
        mPrefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        if (null == mPrefs) return defValue;
        return mPrefs.getBoolean(key, defValue);
    }

    public boolean setLong(String key, long value)
    {
        if (null == mPrefs) return false;
        mPrefs.edit().putLong(key, value).apply();
        return true;
    }

    public long getLong(String key, long defValue)
    {
        if (null == mPrefs) return defValue;
        return mPrefs.getLong(key, defValue);
    }

    public boolean setFloat(String key, float value)
    {
        if (null == mPrefs) return false;
        mPrefs.edit().putFloat(key, value).apply();
        return true;
    }

    public float getFloat(String key, float defValue)
    {
        if (null == mPrefs) return defValue;
        return mPrefs.getFloat(key, defValue);
    }

    public boolean setInt(String key, int value)
    {
        if (null == mPrefs) return false;
        mPrefs.edit().putInt(key, value).apply();
        return true;
    }

    public int getInt(String key, int defValue)
    {
        if (null == mPrefs) return defValue;
        return mPrefs.getInt(key, defValue);
    }

    public boolean hasKey(String key)
    {
        if (null == mPrefs) return false;
        return mPrefs.contains(key);
    }

    public boolean delete(String key)
    {
        if (null == mPrefs) return false;
        // The key is removed through apply, and the method returns true even if the key was not
        // there.
        mPrefs.edit().remove(key).apply();
        return true;
    }

    public Set<String> getStringSet(String key)
    {
        // Starting from a new empty set means a missing key yields an empty, non-null set.
        Set<String> value = new HashSet<>();
        if (mPrefs != null)
        {
            // When the key exists, this returns the set SharedPreferences holds, which Android
            // says callers must not modify.
            value = mPrefs.getStringSet(key, value);
        }

        return value;
    }

    public boolean setStringSet(String key, Set<String> value)
    {
        if (mPrefs == null) return false;
        mPrefs.edit().putStringSet(key, value).apply();
        return true;
    }

}
