/*
 * A greenDAO entity, written and read through the session that MyApp opens on record.db. Records
 * of every user share one table. The date is kept as display text rather than a time value, so the
 * order of records depends on how they are queried, not on this field.
 */
package cn.dradavel.ibasecarev1.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A call record of a doctor (the signed-in user): type 1 is an outgoing call, type 2 an incoming
 * one.
 */
@Entity
public class RecordBean {
    /**
     * A null id on insert lets the database assign the next key, which greenDAO then sets on the
     * object; this is why the id is a boxed Long and not a long.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Records of several users share one table, and this value tells them apart.
     */
    private int doctorId;
    /**
     * RecordAdapter shows any value other than 1 as incoming, so a record with type 0 would also
     * appear as an incoming call.
     */
    private int type;
    private String avatar;
    private String callNumber;
    private String name;
    private String date;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
