/*
 * Wraps Android SharedPreferences in static helpers. put and get use the file
 * "shared_preference_setting", while putToPreferences and getFromPreferences take any file name.
 * Values are written and read by switching on the runtime class of the value or of the default.
 * Each write ends in EditorCompat.apply, which calls Editor.apply through a Method looked up once
 * and falls back to the synchronous commit. Reads return the stored value or the given default.
 */
package com.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreferenceUtil {

    private static final String TAG = "SharedPreferenceUtil";
    private static final String PREFERENCE_NAME = "shared_preference_setting";

    /**
     * Static-only helper; calling the constructor throws.
     */
    public SharedPreferenceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * SharedPreferences存数据
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        putToPreferences(context, PREFERENCE_NAME, key, object);
    }

    public static void putToPreferences(Context context, String name, String key, Object object) {

        // MODE_PRIVATE keeps the file readable only by this app's uid.
        SharedPreferences sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        // The editor is created before the null check, so a null object returns without writing
        // anything and the key keeps whatever value it had.
        SharedPreferences.Editor editor = sp.edit();

        if (object == null) {
            return;
        }

        // The branch is chosen by runtime class; any other value, such as a Double 1.5, is stored
        // as the String "1.5" and must be read back with a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // apply不可用或调用失败时改用commit
        EditorCompat.apply(editor);

    }


    /**
     * SharedPreferences取数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return getFromPreferences(context, PREFERENCE_NAME, key, defaultObject);
    }

    public static Object getFromPreferences(Context context, String name, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        // The default's class picks the getter, so it must match the stored type; asking getInt
        // for a key stored as a String makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null default, or one of another type such as Double, returns null without reading the
        // key.
        return null;
    }


    /**
     * 移除SharedPreferences数据
     */
    public static void remove(Context context, String key) {
        // remove, clear, contains and getAll act only on the default file, never on a file named
        // through putToPreferences.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        // apply不可用或调用失败时改用commit
        EditorCompat.apply(editor);
    }


    /**
     * 清除SharedPreferences中的所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();

        // apply不可用或调用失败时改用commit
        EditorCompat.apply(editor);
    }


    /**
     * 查询SharedPreferences中是否包含指定key对应的值
     *
     * @param context
     * @param key
     * @return 是否包含
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        return sp.contains(key);
    }


    /**
     * 返回Map集合，包含此sp下的所有键值对
     *
     * @param context
     * @return map
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        return sp.getAll();
    }


    /**
     * 通过反射调用SharedPreferences.Editor的apply方法，找不到该方法或调用失败时调用commit.
     */
    public static class EditorCompat {

        /**
         * Resolved once when EditorCompat is first loaded; null means apply was not found, and
         * every call then goes straight to commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private EditorCompat() {}

        // 反射查找apply的方法
        private static Method findApplyMethod() {

            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod sees public methods only, which covers the interface's apply.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }


        /**
         * 优先调用apply，失败时同步commit。
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {

            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }

            // commit writes synchronously, and its boolean success result is discarded here.
            editor.commit();
        }
    }

}
