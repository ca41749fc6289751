package cn.evvitra.ad.total.mix.core.bean;

/**
 * 广告SDK内部错误(错误码 + 错误信息)
 */
public class EvvitraAdBaseError {
    public static final EvvitraAdBaseError AD_IS_NOT_FILL = new EvvitraAdBaseError(10001, "ad is not fill");
    public static final EvvitraAdBaseError SERVER_URL_IS_EMPTY = new EvvitraAdBaseError(10003, "server url is empty");
    public static final EvvitraAdBaseError NO_FILL_BODY = new EvvitraAdBaseError(10007, "no fill, body is empty");
    public static final EvvitraAdBaseError SERVER_DATA_JSON_IS_NULL = new EvvitraAdBaseError(10008, "server data json is null");
    public static final EvvitraAdBaseError LOAD_BODY_NULL = new EvvitraAdBaseError(10009, "load body is null");
    public static final EvvitraAdBaseError AD_AD_CONFIG_ERROR = new EvvitraAdBaseError(20001, "ad config error");
    public static final EvvitraAdBaseError AD_APP_ID_IS_EMPTY = new EvvitraAdBaseError(20002, "appId is empty");
    public static final EvvitraAdBaseError AD_TAG_ID_IS_EMPTY = new EvvitraAdBaseError(20003, "tagId is empty");
    public static final EvvitraAdBaseError AD_CONFIG_IS_NULL = new EvvitraAdBaseError(20004, "ad config is null");
    public static final EvvitraAdBaseError AD_RESPONSE_IS_NULL = new EvvitraAdBaseError(20009, "ad response is null");
    public static final EvvitraAdBaseError AD_TYPE_VIDEO_UNMATCHED = new EvvitraAdBaseError(20010, "ad type video unmatched");
    public static final EvvitraAdBaseError AD_TYPE_JSON_UNMATCHED = new EvvitraAdBaseError(20011, "ad type json unmatched");
    public static final EvvitraAdBaseError AD_TYPE_HTML_UNMATCHED = new EvvitraAdBaseError(20012, "ad type html unmatched");
    public static final EvvitraAdBaseError NO_MATCH_AD_TYPE = new EvvitraAdBaseError(20013, "no match ad type");
    public static final EvvitraAdBaseError AD_PARSERS_IS_NULL = new EvvitraAdBaseError(20014, "ad parsers is null");
    public static final EvvitraAdBaseError AD_DATA_DATA_NULL = new EvvitraAdBaseError(20015, "ad data is null");
    public static final EvvitraAdBaseError LOAD_IMAGE_LOAD_WEB_DATA_NULL = new EvvitraAdBaseError(20018, "load web data is null");
    public static final EvvitraAdBaseError LOAD_IMAGE_LOAD_BITMAP_NULL = new EvvitraAdBaseError(20019, "load bitmap is null");
    public static final EvvitraAdBaseError LOAD_AD_CONTEXT_IS_NULL = new EvvitraAdBaseError(20020, "context is null");
    public static final EvvitraAdBaseError LOAD_AD_SLOT_IS_NULL = new EvvitraAdBaseError(20021, "slot config is null");
    public static final EvvitraAdBaseError AD_NOT_READY_ERROR = new EvvitraAdBaseError(20022, "ad is not ready");
    public static final EvvitraAdBaseError AD_NOT_LOAD_ERROR = new EvvitraAdBaseError(20023, "ad is not loaded");
    public static final EvvitraAdBaseError LOAD_REWARD_VIDEO_PLAY_ERROR = new EvvitraAdBaseError(20024, "reward video load error");
    public static final EvvitraAdBaseError AD_REWARD_VIDEO_PLAY_ERROR = new EvvitraAdBaseError(20025, "reward video play error");
    public static final EvvitraAdBaseError AD_RENDER_ERROR = new EvvitraAdBaseError(10026, "ad render error");

    private final int errorCode;
    private final String errorMessage;

    public EvvitraAdBaseError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "EvvitraAdBaseError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
