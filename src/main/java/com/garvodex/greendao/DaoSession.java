/*
 * Builds the greenDAO session for the RegionInfo entity. The constructor clones the RegionInfoDao
 * config from the supplied map and sets that copy's identity scope to the given type. It then
 * creates the DAO bound to this session and registers it for RegionInfo. clear() empties only that
 * cloned config's identity scope, and getRegionInfoDao returns the one DAO instance.
 */
package com.garvodex.greendao;

import com.garvodex.yunshang.models.RegionInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig regionInfoDaoConfig;

    private final RegionInfoDao regionInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        regionInfoDaoConfig = daoConfigMap.get(RegionInfoDao.class).clone();
        regionInfoDaoConfig.initIdentityScope(type);

        regionInfoDao = new RegionInfoDao(regionInfoDaoConfig, this);

        registerDao(RegionInfo.class, regionInfoDao);
    }
    
    public void clear() {
        regionInfoDaoConfig.clearIdentityScope();
    }

    public RegionInfoDao getRegionInfoDao() {
        return regionInfoDao;
    }

}
