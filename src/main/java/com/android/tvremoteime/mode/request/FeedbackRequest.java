package com.android.tvremoteime.mode.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so a request can travel in an Intent or Bundle. All seven fields are strings and may
 * be null.
 */
public class FeedbackRequest implements Parcelable {

    private String feedbackParentType;
    private String feedbackType;
    private String userContent;
    private String targetId;
    private String targetName;
    private String targetResourcesName;
    private String targetResourcesAddress;

    public String getFeedbackParentType() {
        return feedbackParentType;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetResourcesAddress() {
        return targetResourcesAddress;
    }

    public String getTargetResourcesName() {
        return targetResourcesName;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setFeedbackParentType(String feedbackParentType) {
        this.feedbackParentType = feedbackParentType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetResourcesAddress(String targetResourcesAddress) {
        this.targetResourcesAddress = targetResourcesAddress;
    }

    public void setTargetResourcesName(String targetResourcesName) {
        this.targetResourcesName = targetResourcesName;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    /**
     * feedbackParentType does not appear in this text, though it is written to the parcel.
     */
    @Override
    public String toString() {
        return "FeedbackRequest{" +
                "feedbackType='" + feedbackType + '\'' +
                ", userContent='" + userContent + '\'' +
                ", targetId='" + targetId + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetResourcesName='" + targetResourcesName + '\'' +
                ", targetResourcesAddress='" + targetResourcesAddress + '\'' +
                '}';
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENT_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptor is included.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The constructor and readFromParcel read the same
        // seven strings in this order. A reorder or an added field that is not mirrored in both
        // shifts every later value into the wrong field.
        dest.writeString(feedbackParentType);
        dest.writeString(feedbackType);
        dest.writeString(userContent);
        dest.writeString(targetId);
        dest.writeString(targetName);
        dest.writeString(targetResourcesName);
        dest.writeString(targetResourcesAddress);
    }

    /**
     * No-arg constructor for building a request field by field through the setters.
     */
    public FeedbackRequest() {
    }

    /**
     * Used by CREATOR and reads in writeToParcel order. writeString and readString carry null
     * through as null.
     */
    protected FeedbackRequest(Parcel in) {
        this.feedbackParentType = in.readString();
        this.feedbackType = in.readString();
        this.userContent = in.readString();
        this.targetId = in.readString();
        this.targetName = in.readString();
        this.targetResourcesName = in.readString();
        this.targetResourcesAddress = in.readString();
    }

    /**
     * Refills this instance from a parcel positioned at a written request. It repeats the
     * constructor's order, so both must change together.
     */
    public void readFromParcel(Parcel parcel) {
        this.feedbackParentType = parcel.readString();
        this.feedbackType = parcel.readString();
        this.userContent = parcel.readString();
        this.targetId = parcel.readString();
        this.targetName = parcel.readString();
        this.targetResourcesName = parcel.readString();
        this.targetResourcesAddress = parcel.readString();
    }

    /**
     * Parcelable requires this static field. Without it the platform cannot rebuild a request from
     * a parcel.
     */
    public static final Parcelable.Creator<FeedbackRequest> CREATOR = new Parcelable.Creator<FeedbackRequest>() {
        @Override
        public FeedbackRequest createFromParcel(Parcel source) {
            return new FeedbackRequest(source);
        }

        // Returns an array of the given size with every slot null.
        @Override
        public FeedbackRequest[] newArray(int size) {
            return new FeedbackRequest[size];
        }
    };
}
