// Stand-in for LitePal's org.litepal.LitePal (LitePal is not served): reads assets/litepal.xml,
// keeps one table per mapped model in SQLite (columns = field names, primary key id) and queries it.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Field ID;

    static {
        try {
            ID = LitePalSupport.class.getDeclaredField("baseObjId");
            ID.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This stub parses assets/litepal.xml here and throws if it cannot read it, whereas LitePal's
     * initialize only keeps the context and reads the file when the database is first used.
     */
    public static synchronized void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                if (p.getName().equals("dbname")) name = value;
                else if (p.getName().equals("version")) version = Integer.parseInt(value);
                else if (p.getName().equals("mapping")) models.add(Class.forName(p.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override public void onCreate(SQLiteDatabase db) { createTables(db, models); }
            // On a version change this stub only creates missing tables and adds missing columns,
            // while LitePal's upgrade also drops the tables of models no longer mapped and the
            // columns of removed fields.
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { createTables(db, models); }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** The work behind LitePalSupport.save(): update the row of a saved or loaded model, else insert one. */
    public static boolean save(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Double || v instanceof Float) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), ((Number) v).longValue());
            }
            SQLiteDatabase db = getDatabase();
            String table = table(model.getClass());
            long id = ID.getLong(model);
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            id = db.insert(table, null, values);
            if (id > 0) ID.setLong(model, id);
            return id > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The work behind LitePalSupport.delete(): removes the model's row; it counts as unsaved afterwards. */
    public static int delete(LitePalSupport model) {
        try {
            long id = ID.getLong(model);
            if (id <= 0) return 0;
            ID.setLong(model, 0);
            return getDatabase().delete(table(model.getClass()), "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    static <T> T read(Cursor c, Class<T> modelClass) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field f : columns(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i >= 0) f.set(model, value(c, i, f.getType()));
            }
            ID.setLong(model, c.getLong(c.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }

    /** The value in column i as type t; NULL gives 0/false for a primitive type, else null. */
    static Object value(Cursor c, int i, Class<?> t) {
        if (c.isNull(i) && !t.isPrimitive()) return null;
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getString(i);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** The model's stored fields: its own and its superclasses' below LitePalSupport, of a column type. */
    private static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> list = COLUMNS.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only String, number and boolean fields become columns here, so a Date field,
                // which LitePal stores, is neither saved nor read by this stub.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        COLUMNS.put(modelClass, list);
        return list;
    }

    /** Creates missing tables and adds missing columns (a new version may add fields). */
    private static void createTables(SQLiteDatabase db, List<Class<?>> models) {
        for (Class<?> model : models) {
            String table = table(model);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
            for (Field f : columns(model)) {
                if (!have.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
    }
}
