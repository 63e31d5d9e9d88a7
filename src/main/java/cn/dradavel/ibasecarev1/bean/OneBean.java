package cn.dradavel.ibasecarev1.bean;

import java.io.Serializable;

/**
 * A member as the info screens pass it on: phone, name and avatar.
 */
public class OneBean implements Serializable {
    private String phone;
    private String name;
    private String avatar;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }
}
