/*
 * Maps protobuf messages to rows of one SQLite table: save flattens an item into columns plus its
 * serialized bytes, and the query methods filter on those columns and parse the bytes back with
 * the prototype's parser. Subclasses pass the table name, the message's default instance and the
 * field names to mirror as columns; the constructor turns those names into column definitions and
 * has IXDBOpenHelper create the table on first use. Every method works on the one writable
 * database taken at construction.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One table of the app database. A row keeps the item's protobuf bytes, its id, its data version
 * (the item's uuid, 0 when the item has none) and the item fields that queries filter on.
 */
abstract class IXDBBaseMgr<T extends Message> {

    private final T prototype;
    private final String table;
    private final String[] columns;
    private final SQLiteDatabase db;

    IXDBBaseMgr(Context context, String table, T prototype, String... columns) {
        this.prototype = prototype;
        this.table = table;
        this.columns = columns;
        // Builds one ", name TYPE" piece per column, matching how IXDBOpenHelper.open splices it
        // in: with "name" and "language" the text is ", name TEXT, language TEXT", giving (id
        // INTEGER PRIMARY KEY, uuid INTEGER, name TEXT, language TEXT, data BLOB).
        StringBuilder sql = new StringBuilder();
        for (String column : columns) {
            // Each column name must be a field of the message, since findFieldByName returns null
            // otherwise and this call fails.
            boolean text = field(column).getJavaType() == Descriptors.FieldDescriptor.JavaType.STRING;
            sql.append(", ").append(column).append(text ? " TEXT" : " INTEGER");
        }
        this.db = IXDBOpenHelper.getIntance(context).open(table, sql.toString());
    }

    private Descriptors.FieldDescriptor field(String name) {
        return prototype.getDescriptorForType().findFieldByName(name);
    }

    //按id插入或替换
    void save(T item) {
        ContentValues values = new ContentValues();
        // The cast needs an id field whose Java type is long, because getField boxes those as
        // Long.
        values.put("id", (Long) item.getField(field("id")));
        values.put("uuid", field("uuid") == null ? 0L : (Long) item.getField(field("uuid")));
        for (String column : columns) {
            Object value = item.getField(field(column));
            if (value instanceof String) {
                values.put(column, (String) value);
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        values.put("data", item.toByteArray());
        // id is the primary key, so saving an item with an existing id replaces the whole row,
        // columns and bytes alike.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void save(List<T> items) {
        inTransaction(items, this::save);
    }

    void delete(String where, Object... args) {
        db.delete(table, where, strings(args));
    }

    void delete(long id) {
        delete("id=?", id);
    }

    void delete(List<Long> ids) {
        // The method reference resolves to delete(long), unboxing each id in turn.
        inTransaction(ids, this::delete);
    }

    /**
     * If any action throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * every change made for the list; an empty list commits nothing.
     */
    private <E> void inTransaction(List<E> list, Consumer<E> action) {
        db.beginTransaction();
        try {
            for (E e : list) {
                action.accept(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //最大的data_version，空表为0
    long queryUUIDMax(String where, Object... args) {
        try (Cursor cursor = db.query(table, new String[]{"MAX(uuid)"}, where, strings(args), null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    long queryUUIDMax() {
        return queryUUIDMax(null);
    }

    @SuppressWarnings("unchecked")
    T query(String where, Object... args) {
        // With several matches the row with the lowest id is returned, since rows are ordered by
        // id and limited to 1; null means no match.
        try (Cursor cursor = db.query(table, new String[]{"data"}, where, strings(args), null, null, "id", "1")) {
            return cursor.moveToFirst() ? (T) prototype.getParserForType().parseFrom(cursor.getBlob(0)) : null;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    List<T> queryList(String where, Object... args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table, new String[]{"data"}, where, strings(args), null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add((T) prototype.getParserForType().parseFrom(cursor.getBlob(0)));
            }
            return list;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    T queryById(long id) {
        return query("id=?", id);
    }

    /**
     * Every argument is bound as its String.valueOf text, e.g. 42L becomes "42".
     */
    private static String[] strings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
