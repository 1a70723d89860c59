/*
 * Pairs a ServiceItem with the outcome of checking it: a result string, check and request-success
 * flags (both false at first), and the domain-list response as a BaseResult. Every field is set
 * through setters after the no-arg constructor runs.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.DomainListResult;

public class OptServiceItem {
    private String result;
    private ServiceItem serviceItem;
    private boolean isCheck = false;
    private boolean isRequestSuccess = false;
    private BaseResult<DomainListResult> domainListResult;

    public OptServiceItem() {
    }

    public BaseResult<DomainListResult> getDomainListResult() {
        return domainListResult;
    }

    public String getResult() {
        return result;
    }

    public ServiceItem getServiceItem() {
        return serviceItem;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isRequestSuccess() {
        return isRequestSuccess;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDomainListResult(BaseResult<DomainListResult> domainListResult) {
        this.domainListResult = domainListResult;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        isRequestSuccess = requestSuccess;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServiceItem(ServiceItem serviceItem) {
        this.serviceItem = serviceItem;
    }

    @Override
    public String toString() {
        // The domain-list result is left out of this text, so log lines built from it do not show
        // the response.
        return "OptServiceItem{" +
                "result='" + result + '\'' +
                ", item=" + serviceItem +
                ", isCheck=" + isCheck +
                ", isRequestSuccess=" + isRequestSuccess +
                '}';
    }
}
