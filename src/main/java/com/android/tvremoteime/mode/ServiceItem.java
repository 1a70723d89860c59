/*
 * Mutable record for one service URL, tracking it through a request. It holds whether the URL is
 * checked, whether the request has ended and succeeded, any error text and type, and the
 * ConfigBean, domain list and API URL results that come back. Most state is in public fields that
 * also have getters and setters, so callers may use either; apiUrlItem and domainListResult have
 * no accessors and are reached only as fields.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.ConfigBean;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.DomainListResult;
import com.android.tvremoteime.mode.result.DomainListResultItem;

public class ServiceItem {
    public String url;
    /**
     * isCheck, isRequestEnd and isRequestSuccess start false and isExist starts true, so a new
     * item reports as existing, unchecked and not yet finished.
     */
    public boolean isCheck = false;
    public int type;
    public boolean isRequestEnd = false;
    public boolean isRequestSuccess = false;
    public String errorMessage;
    private int index;
    private int errorType;
    private boolean isExist = true;

    public BaseResult<ConfigBean> configBean;
    public DomainListResultItem apiUrlItem;
    public DomainListResult domainListResult;

    public BaseResult<ConfigBean> getConfigBean() {
        return configBean;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isExist() {
        return isExist;
    }

    public boolean isRequestEnd() {
        return isRequestEnd;
    }

    public boolean isRequestSuccess() {
        return isRequestSuccess;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setConfigBean(BaseResult<ConfigBean> configBean) {
        this.configBean = configBean;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRequestEnd(boolean requestEnd) {
        isRequestEnd = requestEnd;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        isRequestSuccess = requestSuccess;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * With this constructor type keeps its default 0; index and errorType also start at 0 in both
     * constructors.
     */
    public ServiceItem(String url) {
        this.url = url;
    }

    public ServiceItem(String url, int type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field and calls toString on the three nested results, so the output grows
        // with whatever those produce.
        return "ServiceItem{" +
                "url='" + url + '\'' +
                ", isCheck=" + isCheck +
                ", type=" + type +
                ", isRequestEnd=" + isRequestEnd +
                ", isRequestSuccess=" + isRequestSuccess +
                ", errorMessage='" + errorMessage + '\'' +
                ", index=" + index +
                ", errorType=" + errorType +
                ", isExist=" + isExist +
                ", configBean=" + configBean +
                ", apiUrlItem=" + apiUrlItem +
                ", domainListResult=" + domainListResult +
                '}';
    }
}
