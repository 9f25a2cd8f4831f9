/*
 * Maps RegionInfo objects to rows of REGION_INFO and back, keyed by the nullable Long id stored in
 * "_id". Writes go through bindValues and reads through readKey and readEntity, and all of them
 * rely on the same column order: id, parent id, name. After an insert, updateKeyAfterInsert copies
 * the new row id into the entity.
 */
package com.garvodex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvodex.yunshang.models.RegionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGION_INFO".
 */
public class RegionInfoDao extends AbstractDao<RegionInfo, Long> {

    public static final String TABLENAME = "REGION_INFO";

    /**
     * Properties of entity RegionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. It matches the offsets that readEntity adds
         * to the cursor offset, and, plus one, the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public RegionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PARENT_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionInfo entity) {
        // Clearing first matters for a reused statement. A slot left unbound for a null id or name
        // would otherwise keep the earlier value; once cleared, it binds NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so "_id", an INTEGER PRIMARY KEY, gets a row id chosen by
            // SQLite on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionInfo entity) {
        // Same binding as the DatabaseStatement version above, for a raw SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RegionInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: offset is "_id", offset+1 is the parent id and
        // offset+2 is the name. For example, with offset 0 the name is column 2.
        return new RegionInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, RegionInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(RegionInfo entity, long rowId) {
        // rowId is the id SQLite returned for the insert, so an entity saved without an id carries
        // its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RegionInfo entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(RegionInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
