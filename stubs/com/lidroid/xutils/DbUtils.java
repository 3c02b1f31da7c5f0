/** Stand-in for xUtils' DbUtils: stores annotated classes in tables of Android's SQLite, mapped by reflection, with @Foreign entities and @Finder lists. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    // One open helper per database file; every DbUtils of that file shares its connection.
    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<String, SQLiteOpenHelper>();
    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens the database; a stored version lower than dbVersion is handed to the listener first. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        SQLiteOpenHelper helper = helpers.get(path);
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Without a listener this stub keeps the old tables, while xUtils drops every
                    // table when the stored version differs. A dbVersion lower than the stored one
                    // fails here in SQLiteOpenHelper's default onDowngrade, which throws, while
                    // xUtils hands any differing version to the listener.
                    if (listener != null) {
                        listener.onUpgrade(new DbUtils(db), oldVersion, newVersion);
                    }
                }
            };
            helpers.put(path, helper);
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        // Released by close(); the helper keeps its own reference, so the shared connection stays open.
        database.acquireReference();
        return new DbUtils(database);
    }

    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    public void close() {
        database.close();
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + quote(table(entityType).name));
    }

    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    /** Saves the entity and writes an auto-assigned key back into it. */
    public void saveBindingId(Object entity) throws DbException {
        insert(entity, true);
    }

    public void saveAll(List<?> entities) throws DbException {
        insertAll(entities);
    }

    /** Writes the given columns (all but the key when none are named) of the rows that match. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        TableInfo info = table(entity.getClass());
        List<String> columns = columnNames.length > 0 ? Arrays.asList(columnNames) : new ArrayList<String>(info.columns.keySet());
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(info.name)).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        try {
            for (String column : columns) {
                sql.append(args.isEmpty() ? "" : ", ").append(quote(column)).append(" = ?");
                args.add(info.column(column).get(entity));
            }
            sql.append(" WHERE ").append(where);
            args.addAll(where.getArgs());
            // When the table does not exist, xUtils' update returns without touching the database,
            // while this stub creates the empty table first and then updates no row.
            createTableIfMissing(info);
            execute(sql.toString(), args, false);
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo info = table(entityType);
        try {
            // xUtils' delete also returns at once when the table does not exist; this stub creates
            // the empty table instead, and the delete then removes nothing.
            createTableIfMissing(info);
            execute("DELETE FROM " + quote(info.name) + " WHERE " + where, where.getArgs(), false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, "", null);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector, " LIMIT 1", null);
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    public long count(Selector selector) throws DbException {
        TableInfo info = table(selector.getEntityType());
        try {
            // xUtils returns 0 for a missing table without creating it. This stub gives the same 0
            // but leaves an empty table behind.
            createTableIfMissing(info);
            return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM " + quote(info.name) + where(selector),
                    queryArgs(selector));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // Rows of a table that was never made: null, as xUtils answers. parent is the entity whose
    // @Finder list is read; the rows' @Foreign field that names it gets it back.
    private List<Object> query(Selector selector, String limit, Object parent) throws DbException {
        TableInfo info = table(selector.getEntityType());
        List<Object> rows = new ArrayList<Object>();
        try {
            if (DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{info.name}) == 0) {
                return null;
            }
            String orderBy = selector.getOrderBy() == null ? "" : " ORDER BY " + selector.getOrderBy();
            Cursor cursor = database.rawQuery("SELECT * FROM " + quote(info.name) + where(selector) + orderBy + limit,
                    queryArgs(selector));
            try {
                while (cursor.moveToNext()) {
                    Object entity = info.constructor.newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Field field = info.column(cursor.getColumnName(i));
                        if (field != null && !cursor.isNull(i)) {
                            field.set(entity, read(cursor, i, field.getType()));
                        }
                        Field foreign = info.foreigns.get(cursor.getColumnName(i));
                        if (foreign != null && !cursor.isNull(i)) {
                            foreign.set(entity, foreignEntity(foreign, cursor, i, parent));
                        }
                    }
                    for (Field finder : info.finders) {
                        Finder f = finder.getAnnotation(Finder.class);
                        Class<?> type = (Class<?>) ((ParameterizedType) finder.getGenericType()).getActualTypeArguments()[0];
                        finder.set(entity, query(Selector.from(type).where(f.targetColumn(), "=", info.column(f.valueColumn()).get(entity)), "", entity));
                    }
                    rows.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return rows;
    }

    // The entity that a foreign column names: the parent when it is the one, else the stored one.
    private Object foreignEntity(Field field, Cursor cursor, int i, Object parent) throws DbException, IllegalAccessException {
        Field key = table(field.getType()).column(field.getAnnotation(Foreign.class).foreign());
        Object value = read(cursor, i, key.getType());
        if (field.getType().isInstance(parent) && value.equals(key.get(parent))) {
            return parent;
        }
        return findFirst(Selector.from(field.getType()).where(field.getAnnotation(Foreign.class).foreign(), "=", value));
    }

    // What a foreign column stores: the named column of the entity the field holds.
    private static Object foreignValue(Field field, Object entity) throws DbException, IllegalAccessException {
        Object target = field.get(entity);
        return target == null ? null : table(field.getType()).column(field.getAnnotation(Foreign.class).foreign()).get(target);
    }

    private static String where(Selector selector) {
        return selector.getWhere() == null ? "" : " WHERE " + selector.getWhere();
    }

    // Query values are bound as strings; the columns' declared types turn them back into numbers.
    private static String[] queryArgs(Selector selector) {
        if (selector.getWhere() == null) {
            return null;
        }
        List<Object> args = selector.getWhere().getArgs();
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(sqlValue(args.get(i)));
        }
        return strings;
    }

    private void insertAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                insert(entity, false);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    private void insert(Object entity, boolean bindId) throws DbException {
        TableInfo info = table(entity.getClass());
        try {
            Object key = info.key == null ? null : info.key.get(entity);
            // An int/long key of 0 is left out, so SQLite assigns the next one.
            boolean assignKey = info.autoKey && (key == null || ((Number) key).longValue() == 0);
            List<String> columns = new ArrayList<String>(info.columns.keySet());
            List<Object> args = new ArrayList<Object>();
            if (info.key != null && !assignKey) {
                columns.add(info.keyColumn);
            }
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String column : columns) {
                names.append(args.isEmpty() ? "" : ", ").append(quote(column));
                marks.append(args.isEmpty() ? "?" : ", ?");
                args.add(info.column(column).get(entity));
            }
            for (Map.Entry<String, Field> foreign : info.foreigns.entrySet()) {
                names.append(args.isEmpty() ? "" : ", ").append(quote(foreign.getKey()));
                marks.append(args.isEmpty() ? "?" : ", ?");
                args.add(foreignValue(foreign.getValue(), entity));
            }
            createTableIfMissing(info);
            long rowId = execute("INSERT INTO " + quote(info.name) + " (" + names + ") VALUES (" + marks + ")", args, true);
            if (bindId && assignKey) {
                info.key.set(entity, info.key.getType() == int.class || info.key.getType() == Integer.class
                        ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    // Runs one statement with its values bound as parameters; an insert returns the new row's id.
    private long execute(String sql, List<Object> args, boolean insert) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, sqlValue(args.get(i)));
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private void createTableIfMissing(TableInfo info) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.name)).append(" (");
        if (info.key != null) {
            sql.append(quote(info.keyColumn))
                    .append(info.autoKey ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(info.key.getType()) + " PRIMARY KEY");
        }
        for (Map.Entry<String, Field> column : info.columns.entrySet()) {
            sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ")
                    .append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
        }
        for (Map.Entry<String, Field> foreign : info.foreigns.entrySet()) {
            Field key = table(foreign.getValue().getType()).column(foreign.getValue().getAnnotation(Foreign.class).foreign());
            sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ")
                    .append(quote(foreign.getKey())).append(' ').append(sqlType(key.getType()));
        }
        database.execSQL(sql.append(')').toString());
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Object sqlValue(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return value;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class || type == char.class || type == Character.class ? "TEXT" : "INTEGER";
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == short.class || type == Short.class) return cursor.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(i);
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == char.class || type == Character.class) return cursor.getString(i).charAt(0);
        if (type == Date.class) return new Date(cursor.getLong(i));
        return cursor.getString(i);
    }

    /**
     * Only these types become columns in this stub, so a byte[] field is skipped and never stored,
     * while xUtils keeps byte[] fields in BLOB columns.
     */
    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Date.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Byte.class || type == Float.class
                || type == Double.class || type == Boolean.class || type == Character.class;
    }

    private static synchronized TableInfo table(Class<?> type) throws DbException {
        TableInfo info = tables.get(type);
        if (info == null) {
            try {
                info = new TableInfo(type);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
            tables.put(type, info);
        }
        return info;
    }

    /** A class's table: its name, key and the columns of its other stored fields. */
    private static class TableInfo {
        final String name;
        final Constructor<?> constructor;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
        final Map<String, Field> foreigns = new LinkedHashMap<String, Field>();
        final List<Field> finders = new ArrayList<Field>();
        Field key;
        String keyColumn;
        final boolean autoKey;

        TableInfo(Class<?> type) throws NoSuchMethodException {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Transient.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Foreign.class)) {
                        foreigns.put(field.getAnnotation(Foreign.class).column(), field);
                        continue;
                    }
                    if (field.isAnnotationPresent(Finder.class)) {
                        finders.add(field);
                        continue;
                    }
                    if (!isSimple(field.getType())) {
                        continue;
                    }
                    Id id = field.getAnnotation(Id.class);
                    Column column = field.getAnnotation(Column.class);
                    String columnName = id != null ? id.column() : column != null ? column.column() : "";
                    columnName = columnName.isEmpty() ? field.getName() : columnName;
                    if (id != null) {
                        key = field;
                        keyColumn = columnName;
                    } else {
                        columns.put(columnName, field);
                    }
                }
            }
            // Without @Id, a field named id or _id is the key.
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                String fieldName = column.getValue().getName();
                if (key == null && (fieldName.equals("id") || fieldName.equals("_id"))) {
                    key = column.getValue();
                    keyColumn = column.getKey();
                }
            }
            columns.remove(keyColumn);
            Class<?> keyType = key == null ? null : key.getType();
            autoKey = keyType == int.class || keyType == Integer.class || keyType == long.class || keyType == Long.class;
        }

        Field column(String columnName) {
            return columnName.equals(keyColumn) ? key : columns.get(columnName);
        }
    }
}
