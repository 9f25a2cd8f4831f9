/*
 * Sets up the database at schema version 1 around the single REGION_INFO table of RegionInfoDao.
 * An OpenHelper builds the tables when the database file is first created. A DaoMaster over the
 * open database registers the DAO class, and each newSession call passes the registered configs to
 * a fresh DaoSession.
 */
package com.garvodex.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RegionInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RegionInfoDao.class);
    }

    public DaoSession newSession() {
        // The no-argument form uses session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates the tables the first time.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A plain CREATE TABLE is enough here, since onCreate runs only for a newly created
            // database.
            createAllTables(db, false);
        }
    }
}
