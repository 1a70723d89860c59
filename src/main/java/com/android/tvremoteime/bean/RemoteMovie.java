/*
 * Plain mutable holder for a remote movie response: two int fields, code and success, and seven
 * string fields, each with a getter and a setter that do no checking, so every value is 0 or null
 * until it is set.
 */
package com.android.tvremoteime.bean;

public class RemoteMovie {

    private int code;
    private String url;
    private String msg;
    /**
     * From and From_Url keep their capitalised names; their setters assign them without this.
     * because the lower-case parameter names already differ from the field names.
     */
    private String From;
    private String From_Url;
    private String metareferer;
    private String type;
    private String jx;
    private int success;

    public int getCode() {
        return code;
    }

    public String getFrom() {
        return From;
    }

    public String getFrom_Url() {
        return From_Url;
    }

    public String getJx() {
        return jx;
    }

    public String getMetareferer() {
        return metareferer;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFrom(String from) {
        From = from;
    }

    public void setFrom_Url(String from_Url) {
        From_Url = from_Url;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public void setMetareferer(String metareferer) {
        this.metareferer = metareferer;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
