/*
 * Persists and reads RecordBean rows through the greenDAO RecordBeanDao taken from the shared
 * DaoSession that MyApp exposes, using static insert, delete-by-key, update and paged per-doctor
 * queries.
 */
package cn.dradavel.ibasecarev1.db.helper;

import cn.dradavel.ibasecarev1.MyApp;
import cn.dradavel.ibasecarev1.data.entity.RecordBean;
import cn.dradavel.ibasecarev1.db.greendao.RecordBeanDao;

import java.util.List;

public class RecordHelper {
    //插入记录
    public static void insertRecord(RecordBean bean) {
        MyApp.getmDaoSession().getRecordBeanDao().insert(bean);
    }

    //删除记录
    public static void deleteRecord(long id) {
        MyApp.getmDaoSession().getRecordBeanDao().deleteByKey(id);
    }

    //更新记录
    public static void updateRecord(RecordBean bean) {
        MyApp.getmDaoSession().getRecordBeanDao().update(bean);
    }

    //按医生分页查询记录 - Asc
    public static List<RecordBean> queryRecordAsc(int doctorId,int page, int pageSize) {
        // Pages are zero-based: with page 2 and pageSize 10 the offset is 20, so rows 21 to 30 for
        // the doctor come back, or fewer on the last page. No order is set here.
        return MyApp.getmDaoSession().getRecordBeanDao().queryBuilder()
                .offset(page * pageSize)
                .limit(pageSize)
                .where(RecordBeanDao.Properties.DoctorId.eq(doctorId))
                .list();
    }

    //按医生分页查询记录 - Desc
    public static List<RecordBean> queryRecordDesc(int doctorId,int page, int pageSize) {
        // Same paging as the ascending query, but with rows sorted by Id from highest to lowest
        // before the offset and limit apply.
        return MyApp.getmDaoSession().getRecordBeanDao().queryBuilder()
                .offset(page * pageSize)
                .limit(pageSize)
                .where(RecordBeanDao.Properties.DoctorId.eq(doctorId))
                .orderDesc(RecordBeanDao.Properties.Id)
                .list();
    }

}
