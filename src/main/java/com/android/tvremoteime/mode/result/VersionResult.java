/*
 * Describes an app version together with download state: version codes, the file address, the size
 * and the update text sit beside progress, isDownloading and isShowTips. Every accessor only
 * stores or returns its own field, and no method here compares versionCode with disableVersionCode
 * or with anything else.
 */
package com.android.tvremoteime.mode.result;

public class VersionResult
{
    /**
     * Both version codes are long, so values above the int range are kept whole.
     */
    public long getDisableVersionCode()
    {
        return disableVersionCode;
    }

    public String getDownloadPage()
    {
        return downloadPage;
    }

    public String getFileDownloadAddress()
    {
        return fileDownloadAddress;
    }

    /**
     * fileSize is a long, so sizes past 2^31-1 fit; this class fixes no unit.
     */
    public long getFileSize()
    {
        return fileSize;
    }

    /**
     * isMustUpdate is an int, not a boolean, so any int, including a negative one, is stored as
     * given.
     */
    public int getIsMustUpdate()
    {
        return isMustUpdate;
    }

    public String getNotificationDescription()
    {
        return notificationDescription;
    }

    public String getNotificationTitle()
    {
        return notificationTitle;
    }

    /**
     * progress has no range check, so 150 or -1 is returned exactly as set.
     */
    public int getProgress()
    {
        return progress;
    }

    public String getUpdateContent()
    {
        return updateContent;
    }

    /**
     * updateTime is kept as an unparsed String.
     */
    public String getUpdateTime()
    {
        return updateTime;
    }

    public long getVersionCode()
    {
        return versionCode;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public boolean isDownloading()
    {
        return isDownloading;
    }

    public boolean isShowTips()
    {
        return isShowTips;
    }

    public void setDisableVersionCode(long disableVersionCode)
    {
        this.disableVersionCode = disableVersionCode;
    }

    public void setDownloadPage(String downloadPage)
    {
        this.downloadPage = downloadPage;
    }

    /**
     * This setter and isDownloading form the boolean pair for the isDownloading field; setShowTips
     * and isShowTips do the same for isShowTips.
     */
    public void setDownloading(boolean downloading)
    {
        isDownloading = downloading;
    }

    public void setFileDownloadAddress(String fileDownloadAddress)
    {
        this.fileDownloadAddress = fileDownloadAddress;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setIsMustUpdate(int isMustUpdate)
    {
        this.isMustUpdate = isMustUpdate;
    }

    public void setNotificationDescription(String notificationDescription)
    {
        this.notificationDescription = notificationDescription;
    }

    public void setNotificationTitle(String notificationTitle)
    {
        this.notificationTitle = notificationTitle;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setShowTips(boolean showTips)
    {
        isShowTips = showTips;
    }

    public void setUpdateContent(String updateContent)
    {
        this.updateContent = updateContent;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setVersionCode(long versionCode)
    {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    /**
     * Until set, Strings read null, longs and ints read 0, and booleans read false.
     */
    private String downloadPage;
    private long disableVersionCode;
    private String fileDownloadAddress;
    private long fileSize;
    private int isMustUpdate;
    private String notificationDescription;
    private String notificationTitle;
    private boolean isShowTips;
    private String updateContent;
    private String updateTime;
    private long versionCode;
    private String versionName;
    private int progress;
    private boolean isDownloading;
}
