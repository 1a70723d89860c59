/*
 * Models a layered response for a media item as plain mutable beans. The top level holds a status
 * code, a message and ids plus a body; the body nests a ContentBean for the item, a UrlInfoBean
 * for one stream and a list of MediaFilesBean entries. Every accessor only stores or returns a
 * reference, with no copying, checks or defaults, so each field stays null until a setter or other
 * writer fills it. To reach the stream address a caller walks getBody(), then getUrlInfo(), then
 * getUrl(), and any link in that chain can be null. Fields typed Object keep whatever value is
 * assigned, unconverted.
 */
package com.android.tvremoteime.json;

import java.util.List;

/**
 * Top-level envelope; code, playCode and message are Strings, so any status check compares text
 * rather than numbers.
 */
public class MiguResouceJson {

    /**
     * Null until setBody is called; the nested content, stream and media file data are reachable
     * only through it.
     */
    private BodyBean body;
    private String code;
    private String message;
    private String playCode;
    private String respId;
    private String rid;
    /**
     * Long wrapper rather than long, so a missing time stamp reads as null, and unboxing it into a
     * long while null throws NullPointerException.
     */
    private Long timeStamp;

    public BodyBean getBody() {
        return body;
    }

    /**
     * Returns the status code text exactly as stored; nothing here interprets it, so deciding
     * success is left to the caller.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayCode() {
        return playCode;
    }

    public String getRespId() {
        return respId;
    }

    /**
     * rid and respId are separate String ids, and no link between them is enforced.
     */
    public String getRid() {
        return rid;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public void setRespId(String respId) {
        this.respId = respId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Groups the three parts of the response body; none of the setters depend on one another, so
     * they can be called in any order.
     */
    public static class BodyBean {

        private ContentBean content;
        /**
         * startRate is a String, so any numeric use needs parsing first.
         */
        private String startRate;
        private UrlInfoBean urlInfo;
        /**
         * null and empty are distinct states for this list, since nothing here replaces null with
         * an empty list.
         */
        private List<MediaFilesBean> mediaFiles;

        public ContentBean getContent() {
            return content;
        }

        public String getStartRate() {
            return startRate;
        }

        /**
         * Null until setUrlInfo is called; this is the middle link between getBody() and the
         * stream url.
         */
        public UrlInfoBean getUrlInfo() {
            return urlInfo;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<MediaFilesBean> getMediaFiles() {
            return mediaFiles;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setStartRate(String startRate) {
            this.startRate = startRate;
        }

        public void setUrlInfo(UrlInfoBean urlInfo) {
            this.urlInfo = urlInfo;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show up here.
         */
        public void setMediaFiles(List<MediaFilesBean> mediaFiles) {
            this.mediaFiles = mediaFiles;
        }

        /**
         * Identifiers and sizes here are Strings, flags are Boolean wrappers and counts are
         * Integer wrappers, so every value can be null when absent.
         */
        public static class ContentBean {

            private String albumIDS;
            private String assetId;
            private String bcName;
            /**
             * Typed Object, so whatever value is assigned, from a string to a nested structure, is
             * stored unconverted, and callers must check its runtime type before casting.
             */
            private Object chipMatch;
            /**
             * contId here is a String while UrlInfoBean.contId is an Object, so comparing the two
             * needs a type check or conversion first.
             */
            private String contId;
            private String contName;
            private String contentLevel;
            private ContentMediaTypeBean contentMediaType;
            private String copyRightObjectID;
            private String cpName;
            private String cutVideo;
            private Object dimension;
            /**
             * drm, hasAudio and needAuth are Boolean wrappers that can each be true, false or
             * null; unboxing a null one in a condition throws NullPointerException.
             */
            private Boolean drm;
            /**
             * duration is a String, so arithmetic on it needs parsing first.
             */
            private String duration;
            /**
             * endValue and titleValue are Integer wrappers, so unboxing an unset one into an int
             * throws NullPointerException.
             */
            private Integer endValue;
            private Object formatOf3D;
            private Boolean hasAudio;
            private String miguPublish;
            private String mmsId;
            private Boolean needAuth;
            /**
             * ottEnable is a String, not a Boolean, so any test of it compares text.
             */
            private String ottEnable;
            private Object playerType;
            private String prdPackageId;
            private Object preRecord;
            private String productIds;
            private String progSnapshot;
            private Object serialContentId;
            /**
             * thumbViewer, thumbViewerName and thumbViewerPath are all Object, so even a name or
             * path may hold any type and needs a check before use as text.
             */
            private Object thumbViewer;
            private Object thumbViewerName;
            private Object thumbViewerPath;
            private Object tip;
            private Integer titleValue;
            private Object vid;
            private Object viewDegree;
            private Object vrContentType;
            /**
             * vrImageDepth and vrImageDistortion are Strings while vrContentType is an Object, so
             * the three need different handling.
             */
            private String vrImageDepth;
            private String vrImageDistortion;

            public String getAlbumIDS() {
                return albumIDS;
            }

            public String getAssetId() {
                return assetId;
            }

            public String getBcName() {
                return bcName;
            }

            public Object getChipMatch() {
                return chipMatch;
            }

            public String getContId() {
                return contId;
            }

            public String getContName() {
                return contName;
            }

            public String getContentLevel() {
                return contentLevel;
            }

            /**
             * Returns the nested media type object, which is null until setContentMediaType is
             * called.
             */
            public ContentMediaTypeBean getContentMediaType() {
                return contentMediaType;
            }

            public String getCopyRightObjectID() {
                return copyRightObjectID;
            }

            public String getCpName() {
                return cpName;
            }

            public String getCutVideo() {
                return cutVideo;
            }

            public Object getDimension() {
                return dimension;
            }

            public Boolean getDrm() {
                return drm;
            }

            public String getDuration() {
                return duration;
            }

            public Integer getEndValue() {
                return endValue;
            }

            public Object getFormatOf3D() {
                return formatOf3D;
            }

            public Boolean getHasAudio() {
                return hasAudio;
            }

            public String getMiguPublish() {
                return miguPublish;
            }

            public String getMmsId() {
                return mmsId;
            }

            public Boolean getNeedAuth() {
                return needAuth;
            }

            public String getOttEnable() {
                return ottEnable;
            }

            public Object getPlayerType() {
                return playerType;
            }

            public String getPrdPackageId() {
                return prdPackageId;
            }

            public Object getPreRecord() {
                return preRecord;
            }

            public String getProductIds() {
                return productIds;
            }

            public String getProgSnapshot() {
                return progSnapshot;
            }

            /**
             * Returns the raw Object as stored; casting it to String without an instanceof check
             * throws ClassCastException if another type was assigned.
             */
            public Object getSerialContentId() {
                return serialContentId;
            }

            public Object getThumbViewer() {
                return thumbViewer;
            }

            public Object getThumbViewerName() {
                return thumbViewerName;
            }

            public Object getThumbViewerPath() {
                return thumbViewerPath;
            }

            public Object getTip() {
                return tip;
            }

            public Integer getTitleValue() {
                return titleValue;
            }

            public Object getVid() {
                return vid;
            }

            public Object getViewDegree() {
                return viewDegree;
            }

            public Object getVrContentType() {
                return vrContentType;
            }

            public String getVrImageDepth() {
                return vrImageDepth;
            }

            public String getVrImageDistortion() {
                return vrImageDistortion;
            }

            public void setAlbumIDS(String albumIDS) {
                this.albumIDS = albumIDS;
            }

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public void setBcName(String bcName) {
                this.bcName = bcName;
            }

            public void setChipMatch(Object chipMatch) {
                this.chipMatch = chipMatch;
            }

            public void setContId(String contId) {
                this.contId = contId;
            }

            public void setContName(String contName) {
                this.contName = contName;
            }

            public void setContentLevel(String contentLevel) {
                this.contentLevel = contentLevel;
            }

            public void setContentMediaType(ContentMediaTypeBean contentMediaType) {
                this.contentMediaType = contentMediaType;
            }

            public void setCopyRightObjectID(String copyRightObjectID) {
                this.copyRightObjectID = copyRightObjectID;
            }

            public void setCpName(String cpName) {
                this.cpName = cpName;
            }

            public void setCutVideo(String cutVideo) {
                this.cutVideo = cutVideo;
            }

            public void setDimension(Object dimension) {
                this.dimension = dimension;
            }

            public void setDrm(Boolean drm) {
                this.drm = drm;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setEndValue(Integer endValue) {
                this.endValue = endValue;
            }

            public void setFormatOf3D(Object formatOf3D) {
                this.formatOf3D = formatOf3D;
            }

            public void setHasAudio(Boolean hasAudio) {
                this.hasAudio = hasAudio;
            }

            public void setMiguPublish(String miguPublish) {
                this.miguPublish = miguPublish;
            }

            public void setMmsId(String mmsId) {
                this.mmsId = mmsId;
            }

            public void setNeedAuth(Boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setOttEnable(String ottEnable) {
                this.ottEnable = ottEnable;
            }

            public void setPlayerType(Object playerType) {
                this.playerType = playerType;
            }

            public void setPrdPackageId(String prdPackageId) {
                this.prdPackageId = prdPackageId;
            }

            public void setPreRecord(Object preRecord) {
                this.preRecord = preRecord;
            }

            public void setProductIds(String productIds) {
                this.productIds = productIds;
            }

            public void setProgSnapshot(String progSnapshot) {
                this.progSnapshot = progSnapshot;
            }

            public void setSerialContentId(Object serialContentId) {
                this.serialContentId = serialContentId;
            }

            public void setThumbViewer(Object thumbViewer) {
                this.thumbViewer = thumbViewer;
            }

            public void setThumbViewerName(Object thumbViewerName) {
                this.thumbViewerName = thumbViewerName;
            }

            public void setThumbViewerPath(Object thumbViewerPath) {
                this.thumbViewerPath = thumbViewerPath;
            }

            public void setTip(Object tip) {
                this.tip = tip;
            }

            public void setTitleValue(Integer titleValue) {
                this.titleValue = titleValue;
            }

            public void setVid(Object vid) {
                this.vid = vid;
            }

            public void setViewDegree(Object viewDegree) {
                this.viewDegree = viewDegree;
            }

            public void setVrContentType(Object vrContentType) {
                this.vrContentType = vrContentType;
            }

            public void setVrImageDepth(String vrImageDepth) {
                this.vrImageDepth = vrImageDepth;
            }

            public void setVrImageDistortion(String vrImageDistortion) {
                this.vrImageDistortion = vrImageDistortion;
            }

            /**
             * Holds eleven Boolean wrapper flags, each null until written; with no accessors
             * declared, only code that reaches private fields directly, such as reflection, can
             * set or read them.
             */
            public static class ContentMediaTypeBean {

                private Boolean is120FPS;
                private Boolean is3D;
                private Boolean isAdvance;
                private Boolean isDolbyContent;
                private Boolean isDrmContent;
                private Boolean isH265;
                private Boolean isMultiViewContent;
                private Boolean isPekMultView;
                private Boolean isSpecialBlest;
                private Boolean isVRContent;
                private Boolean ishx;
            }
        }

        /**
         * Mixes String, Integer, Boolean and Object fields for one stream entry; sizes come in
         * mixed types, with mediaHeight and mediaWidth as Strings but mediaSize as an Integer.
         */
        public static class UrlInfoBean {

            private Object authRightSource;
            private String codeRate;
            /**
             * Object-typed fields here, such as contId, sdkPlay and streamCode, keep whatever
             * value is assigned with no conversion.
             */
            private Object contId;
            private Object definitionRightSource;
            private Object hdCodeType;
            private Object iconImgUrl;
            private String mediaHeight;
            private Integer mediaSize;
            private String mediaType;
            private String mediaWidth;
            /**
             * needClothHat is the only Boolean in this class, so it alone has three states: true,
             * false and null.
             */
            private Boolean needClothHat;
            private String outPutFormat;
            private String rateDesc;
            private String rateType;
            private String resultCode;
            private Object sdkPlay;
            private Object streamCode;
            /**
             * trySeeDuration is a String, like ContentBean.duration, so arithmetic on it needs
             * parsing first.
             */
            private String trySeeDuration;
            /**
             * url is a plain String with no format check, so an empty or malformed address is
             * stored as given.
             */
            private String url;
            private String urlType;
            private String usageCode;
            private Object userDolbyPlay;
            private String videoCoding;

            public Object getAuthRightSource() {
                return authRightSource;
            }

            public String getCodeRate() {
                return codeRate;
            }

            public Object getContId() {
                return contId;
            }

            public Object getDefinitionRightSource() {
                return definitionRightSource;
            }

            public Object getHdCodeType() {
                return hdCodeType;
            }

            public Object getIconImgUrl() {
                return iconImgUrl;
            }

            public String getMediaHeight() {
                return mediaHeight;
            }

            public Integer getMediaSize() {
                return mediaSize;
            }

            public String getMediaType() {
                return mediaType;
            }

            public String getMediaWidth() {
                return mediaWidth;
            }

            public Boolean getNeedClothHat() {
                return needClothHat;
            }

            public String getOutPutFormat() {
                return outPutFormat;
            }

            public String getRateDesc() {
                return rateDesc;
            }

            public String getRateType() {
                return rateType;
            }

            public String getResultCode() {
                return resultCode;
            }

            public Object getSdkPlay() {
                return sdkPlay;
            }

            public Object getStreamCode() {
                return streamCode;
            }

            public String getTrySeeDuration() {
                return trySeeDuration;
            }

            /**
             * Returns the stored stream address unchanged; null when no setUrl call or other
             * writer has filled it.
             */
            public String getUrl() {
                return url;
            }

            public String getUrlType() {
                return urlType;
            }

            public String getUsageCode() {
                return usageCode;
            }

            public Object getUserDolbyPlay() {
                return userDolbyPlay;
            }

            public String getVideoCoding() {
                return videoCoding;
            }

            public void setAuthRightSource(Object authRightSource) {
                this.authRightSource = authRightSource;
            }

            public void setCodeRate(String codeRate) {
                this.codeRate = codeRate;
            }

            public void setContId(Object contId) {
                this.contId = contId;
            }

            public void setDefinitionRightSource(Object definitionRightSource) {
                this.definitionRightSource = definitionRightSource;
            }

            public void setHdCodeType(Object hdCodeType) {
                this.hdCodeType = hdCodeType;
            }

            public void setIconImgUrl(Object iconImgUrl) {
                this.iconImgUrl = iconImgUrl;
            }

            public void setMediaHeight(String mediaHeight) {
                this.mediaHeight = mediaHeight;
            }

            public void setMediaSize(Integer mediaSize) {
                this.mediaSize = mediaSize;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public void setMediaWidth(String mediaWidth) {
                this.mediaWidth = mediaWidth;
            }

            public void setNeedClothHat(Boolean needClothHat) {
                this.needClothHat = needClothHat;
            }

            public void setOutPutFormat(String outPutFormat) {
                this.outPutFormat = outPutFormat;
            }

            public void setRateDesc(String rateDesc) {
                this.rateDesc = rateDesc;
            }

            public void setRateType(String rateType) {
                this.rateType = rateType;
            }

            public void setResultCode(String resultCode) {
                this.resultCode = resultCode;
            }

            public void setSdkPlay(Object sdkPlay) {
                this.sdkPlay = sdkPlay;
            }

            public void setStreamCode(Object streamCode) {
                this.streamCode = streamCode;
            }

            public void setTrySeeDuration(String trySeeDuration) {
                this.trySeeDuration = trySeeDuration;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }

            public void setUsageCode(String usageCode) {
                this.usageCode = usageCode;
            }

            public void setUserDolbyPlay(Object userDolbyPlay) {
                this.userDolbyPlay = userDolbyPlay;
            }

            public void setVideoCoding(String videoCoding) {
                this.videoCoding = videoCoding;
            }

            /**
             * Carries rateDesc and rateType as UrlInfoBean does, plus source and toast, all
             * Strings that are null until written.
             */
            public static class HdEquityInfoBean {

                private String rateDesc;
                private String rateType;
                private String source;
                private String toast;
            }
        }

        /**
         * One element type of the body's mediaFiles list; codeRate, mediaType, rateDesc, rateType,
         * usageCode and videoCoding repeat UrlInfoBean fields with the same String types.
         */
        public static class MediaFilesBean {

            private String codeRate;
            /**
             * currentTerminalCanSwitch is a String rather than a Boolean, so checking it means
             * comparing text.
             */
            private String currentTerminalCanSwitch;
            /**
             * fileSize is a String here, whereas UrlInfoBean.mediaSize is an Integer, so comparing
             * them needs a conversion first.
             */
            private String fileSize;
            /**
             * hdCodeType, iconImgUrl and userDolbyPlay are Object-typed here just as the same
             * names are in UrlInfoBean.
             */
            private Object hdCodeType;
            private Object iconImgUrl;
            private String mediaType;
            private Boolean needAuth;
            private String ottEnable;
            private String rateDesc;
            private String rateType;
            /**
             * rateTypeDesc is typed Object, unlike the String rateDesc beside it, so its runtime
             * type must be checked before use.
             */
            private Object rateTypeDesc;
            private String usageCode;
            private Object userDolbyPlay;
            private String videoCoding;
        }
    }
}
