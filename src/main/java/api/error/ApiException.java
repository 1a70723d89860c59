/*
 * Unchecked exception that carries the BaseResult of a request that did not succeed.
 */
package api.error;

import com.android.tvremoteime.bean.base.BaseResult;

public class ApiException extends RuntimeException {
    private BaseResult result;

    public ApiException(BaseResult baseRespObject) {
        result = baseRespObject;
    }
}
