/*
 * Builds the DAOs of one session from the configs the master shares, so that each session gets its
 * own identity scope.
 */
package cn.dradavel.ibasecarev1.db.greendao;

import cn.dradavel.ibasecarev1.data.entity.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one database session.
 */
public class DaoSession extends AbstractDaoSession {

    private final RecordBeanDao recordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so that initIdentityScope below changes only this session's copy and not the map
        // that the DaoMaster passes to every session.
        DaoConfig recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        // Registering by entity class lets the base session send the insert, load and delete calls
        // for a RecordBean to this DAO.
        registerDao(RecordBean.class, recordBeanDao);
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }
}
