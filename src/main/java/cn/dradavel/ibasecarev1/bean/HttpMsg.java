package cn.dradavel.ibasecarev1.bean;

/**
 * The member service's answer: httpcode ("200", "201", ...) and message.
 */
public class HttpMsg {
    private String httpcode;
    private String message;

    public String getHttpcode() {
        return httpcode;
    }

    public String getMessage() {
        return message;
    }
}
