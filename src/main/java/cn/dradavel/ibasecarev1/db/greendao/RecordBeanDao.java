/*
 * Maps RecordBean to the RECORD_BEAN table for greenDAO: createTable makes the table, bindValues
 * writes an entity's fields into an insert or update statement, and readEntity rebuilds an entity
 * from a cursor row. All three follow the column order of Properties, so a column moved in one
 * place must move in all three. The key is the SQLite row id: it is null before the insert and is
 * written back by updateKeyAfterInsert.
 */
package cn.dradavel.ibasecarev1.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dradavel.ibasecarev1.data.entity.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the RECORD_BEAN table, written by hand in the shape of greenDAO's generated DAOs.
 */
public class RecordBeanDao extends AbstractDao<RecordBean, Long> {

    public static final String TABLENAME = "RECORD_BEAN";

    /**
     * Columns of RECORD_BEAN, in the order bindValues and readEntity use.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; the Long stays null until the row exists.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoctorId = new Property(1, int.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property CallNumber = new Property(4, String.class, "callNumber", false, "CALL_NUMBER");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
    }

    public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, CREATE fails on an existing table; OpenHelper.onCreate passes false
     * because it runs only on a new database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DOCTOR_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"AVATAR\" TEXT," +
                "\"CALL_NUMBER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DATE\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordBean entity) {
        // Clearing first means that a null field left unbound below is stored as SQL NULL rather
        // than the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement indexes start at 1, one past the property ordinal: DoctorId has ordinal 1 and
        // binds at 2.
        stmt.bindLong(2, entity.getDoctorId());
        stmt.bindLong(3, entity.getType());
        bindString(stmt, 4, entity.getAvatar());
        bindString(stmt, 5, entity.getCallNumber());
        bindString(stmt, 6, entity.getName());
        bindString(stmt, 7, entity.getDate());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        RecordBean entity = new RecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        // offset is where this entity's columns begin in the row, which can be past 0 when the
        // cursor carries other columns first; with offset 0, NAME is read at 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // DOCTOR_ID and TYPE are NOT NULL, so they are read without a null check into ints.
        entity.setDoctorId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        // Gives the entity its new row id so that a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(RecordBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update rewrite stored rows by their key.
        return true;
    }
}
