/*
 * Generic envelope for a server reply, carrying the server time, a result code, a message and a
 * typed data payload. createTipsResult builds such a reply locally, without any request, holding
 * only a business-exception code, a tip message and the current server clock time.
 */
package com.android.tvremoteime.bean.base;

import com.android.tvremoteime.bean.enums.ResponseCode;
import com.android.tvremoteime.manager.ServerClock;

/**
 * 基础实体。
 */
public class BaseResult<T> {

    /**
     * 服务器时间。
     */
    private long currentTime;

    /**
     * 结果。
     */
    private int resultCode;

    /**
     * 结果描述。
     */
    private String resultMsg;

    /**
     * 数据实体。
     */
    private T data;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns a raw BaseResult whose data is never set, so getData on it gives null.
     */
    public static BaseResult createTipsResult(String tips) {
        BaseResult baseResult = new BaseResult();
        baseResult.setResultCode(ResponseCode.BusinessException.getValue());
        baseResult.setResultMsg(tips);
        // 服务器时间，单位秒
        baseResult.setCurrentTime((int) (ServerClock.getInstance().getServerTime() / 1000L));
        return baseResult;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "currentTime=" + currentTime +
                ", resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
