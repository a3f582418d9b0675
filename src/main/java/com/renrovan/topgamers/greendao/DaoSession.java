/*
 * Builds one UploadVideoBeanDao per session from the config DaoMaster registered, and registers it
 * so the session's generic entity methods can find it.
 */
package com.renrovan.topgamers.greendao;

import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig uploadVideoBeanDaoConfig;
    private final UploadVideoBeanDao uploadVideoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope instead of sharing one
        // cache.
        uploadVideoBeanDaoConfig = daoConfigMap.get(UploadVideoBeanDao.class).clone();
        uploadVideoBeanDaoConfig.initIdentityScope(type);

        uploadVideoBeanDao = new UploadVideoBeanDao(uploadVideoBeanDaoConfig, this);

        registerDao(UploadVideoBean.class, uploadVideoBeanDao);
    }

    public void clear() {
        // Empties only the in-memory entity cache; no rows are changed.
        uploadVideoBeanDaoConfig.clearIdentityScope();
    }

    public UploadVideoBeanDao getUploadVideoBeanDao() {
        return uploadVideoBeanDao;
    }
}
