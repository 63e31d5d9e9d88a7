/*
 * There are no setters or constructor, so fields can only be filled by reflection, and each field
 * name must match its source key exactly. number and xiaoyu_id are separate values.
 */
package cn.dradavel.ibasecarev1.bean;

/**
 * A member of the address book: who, where, and the xiaoyu (video) number to call.
 */
public class MeetingBean {
    private String id;
    private String name;
    private String number;
    private String address;
    private String position;
    private String desc;
    private String thumb;
    private String xiaoyu_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getXiaoyu_id() {
        return xiaoyu_id;
    }
}
