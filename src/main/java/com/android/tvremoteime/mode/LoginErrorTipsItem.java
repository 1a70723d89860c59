/*
 * Carries the title, content, message and image resource id of a login error dialog, and is
 * Parcelable so it can be passed between Android components. Strings are written and read in one
 * fixed order (title, content, message, then the image id). writeToParcel, readFromParcel and the
 * Parcel constructor must all keep that order.
 */
package com.android.tvremoteime.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：: 登录错误对话框的信息成员类
 */

public class LoginErrorTipsItem implements Parcelable {
    /** 标题信息 */
    private String title;
    /** 提示内容信息 */
    private String content;
    /** 提示消息 */
    private String message;
    /** 图片资源 */
    private int imageId;

    /** 提示内容信息 */
    public String getContent() {
        return content;
    }

    /** 图片资源 */
    public int getImageId() {
        return imageId;
    }

    /** 标题信息 */
    public String getTitle() {
        return title;
    }

    /** 提示消息 */
    public String getMessage() {
        return message;
    }

    /** 提示内容信息 */
    public void setContent(String content) {
        this.content = content;
    }

    /** 图片资源 */
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /** 标题信息 */
    public void setTitle(String title) {
        this.title = title;
    }

    /** 提示消息 */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor and readFromParcel exactly, or the fields
     * get mixed up when read back. The flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(message);
        parcel.writeInt(imageId);
    }

    /**
     * 对序列化信息进行读取
     * @param in 输入序列化对象变量
     */
    public void readFromParcel(Parcel in) {
        title = in.readString();
        content = in.readString();
        message = in.readString();
        imageId = in.readInt();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances from a Parcel, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<LoginErrorTipsItem> CREATOR = new Creator<LoginErrorTipsItem>() {
        @Override
        public LoginErrorTipsItem createFromParcel(Parcel source) {
            return new LoginErrorTipsItem(source);
        }

        @Override
        public LoginErrorTipsItem[] newArray(int size) {
            return new LoginErrorTipsItem[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them, the same steps as readFromParcel.
     */
    protected LoginErrorTipsItem(Parcel in) {
        title = in.readString();
        content = in.readString();
        message = in.readString();
        imageId = in.readInt();
    }

    public LoginErrorTipsItem() {
    }
}
