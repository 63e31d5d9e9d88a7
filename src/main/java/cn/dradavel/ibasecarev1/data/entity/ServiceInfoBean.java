package cn.dradavel.ibasecarev1.data.entity;

/**
 * A consulting service on the home tab, called on its xiaoyu (video) number.
 */
public class ServiceInfoBean {
    private String name;
    private String xiaoyu;

    public String getName() {
        return name;
    }

    public String getXiaoyu() {
        return xiaoyu;
    }
}
