/*
 * Carries a phone-login log entry with onlyIdentificationm, sign, ts and agentCode. There is no
 * @SerializedName, so a field-based serializer keys each value by its field name, and renaming a
 * field also renames its key, unlike in AddPlayHistoryRequest.
 */
package com.android.tvremoteime.mode.request;

public class SavePhoneLoginLogRequest {

    private String onlyIdentificationm;
    private String sign;
    private long ts;
    private String agentCode;

    public String getAgentCode() {
        return agentCode;
    }

    public String getOnlyIdentificationm() {
        return onlyIdentificationm;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setOnlyIdentificationm(String onlyIdentificationm) {
        this.onlyIdentificationm = onlyIdentificationm;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
