package cn.dradavel.ibasecarev1.bean;

/**
 * A message to a member; created is "yyyy-MM-dd HH:mm:ss".
 */
public class MsgBean {
    private String title;
    private String content;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
