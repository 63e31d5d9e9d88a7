package cn.dradavel.ibasecarev1.bean;

/**
 * A shared file; its content is HTML.
 */
public class FileBean {
    private String content;

    public String getContent() {
        return content;
    }
}
