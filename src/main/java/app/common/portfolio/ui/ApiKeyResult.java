package app.common.portfolio.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a running job as its screen observes it: 1 running, 2 done, 3 failed or stopped
 * (getCode is the same value), with its data, an activity result code, an error code and extras.
 */
public class ApiKeyResult {
    private final int state;
    private final Object data;
    private int resultCode;
    private String errorCode;
    private final Map<String, Object> extras = new HashMap<>();

    public ApiKeyResult(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public static ApiKeyResult success(Object data) {
        return new ApiKeyResult(2, data);
    }

    public static ApiKeyResult failure(Object data) {
        return new ApiKeyResult(3, data);
    }

    public int getState() {
        return state;
    }

    public int getCode() {
        return state;
    }

    public Object getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ApiKeyResult setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ApiKeyResult setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ApiKeyResult put(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public String getString(String key) {
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(extras.get(key));
    }
}
