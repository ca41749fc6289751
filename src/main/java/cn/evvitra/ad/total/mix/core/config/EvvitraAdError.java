package cn.evvitra.ad.total.mix.core.config;

/**
 * 对外回调的广告错误; platformCode/platformMSG 为下层广告源的错误
 */
public class EvvitraAdError {
    private final int errorCode;
    private final String errorMessage;
    private final String platformCode;
    private final String platformMSG;

    public EvvitraAdError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, "", "");
    }

    public EvvitraAdError(int errorCode, String errorMessage, String platformCode, String platformMSG) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /**
     * 错误码(字符串形式)
     */
    public String getCode() {
        return String.valueOf(errorCode);
    }

    /**
     * 错误描述
     */
    public String getDesc() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code=" + errorCode + ", msg=" + errorMessage + ", platformCode=" + platformCode + ", platformMSG=" + platformMSG;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
