/*
 * Bundles the result of a verification-code step: an int type, an optional UserInfoResult and
 * UserOauthResult, and three separate token strings. Nothing here ties type to which token or
 * object is set, so any mix can be stored.
 */
package com.android.tvremoteime.mode.result;

public class VerificationCodeResult
{
    /**
     * setType does not check its argument against these four constants, so any int is stored.
     */
    public final static int type_Login = 0;
    public final static int type_Register = 1;
    public final static int type_RecoverPwd = 2;
    public final static int type_BindPhone = 3;

    public int getType()
    {
        return type;
    }

    public UserInfoResult getUser()
    {
        return user;
    }

    /**
     * The accessors keep the field's lowercase o, giving getoAuth and setoAuth.
     */
    public UserOauthResult getoAuth()
    {
        return oAuth;
    }

    public String getBindingPhoneToken()
    {
        return bindingPhoneToken;
    }

    public String getRegisterToken()
    {
        return registerToken;
    }

    public String getRecoverPwdToken()
    {
        return recoverPwdToken;
    }


    public void setType(int type)
    {
        this.type = type;
    }

    public void setUser(UserInfoResult user)
    {
        this.user = user;
    }

    public void setoAuth(UserOauthResult oAuth)
    {
        this.oAuth = oAuth;
    }

    public void setBindingPhoneToken(String bindingPhoneToken)
    {
        this.bindingPhoneToken = bindingPhoneToken;
    }

    public void setRegisterToken(String registerToken)
    {
        this.registerToken = registerToken;
    }

    public void setRecoverPwdToken(String recoverPwdToken)
    {
        this.recoverPwdToken = recoverPwdToken;
    }

    private int type;
    private UserInfoResult user;
    private UserOauthResult oAuth;
    private String bindingPhoneToken;
    private String registerToken;
    private String recoverPwdToken;
}
