/*
 * Checked exception for API and action failures; wrap returns an existing ApiException as is
 * instead of nesting it.
 */
package api;

/**
 * 接口与动作执行中的错误
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public static ApiException wrap(Throwable e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException(e);
    }
}
