/*
 * Pairs a tag name with a selected flag that starts false, both read and written through plain
 * accessors; toString prints them under the label SourceClassificationHeadTagBean.
 */
package com.android.tvremoteime.json;

public class SourceClassificationHeadLableBean {

    private String tagName;

    private boolean isSelecte = false;

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "SourceClassificationHeadTagBean{" +
                "tagName='" + tagName + '\'' +
                ", isSelecte=" + isSelecte +
                '}';
    }
}
