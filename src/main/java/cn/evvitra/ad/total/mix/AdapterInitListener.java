package cn.evvitra.ad.total.mix;

/**
 * Result of the internal source's init. Implementors override one name of each pair; the others
 * forward to it.
 */
public interface AdapterInitListener {
    default void onSuccess() {
        onInitSuccess();
    }

    default void onInitSuccess() {
        onAdapterInitSuccess();
    }

    default void onAdapterInitSuccess() {
    }

    default void onFailure() {
        onInitFail();
    }

    default void onInitFail() {
        onInitFailed();
    }

    default void onInitFailed() {
        onAdapterInitFailed();
    }

    default void onAdapterInitFailed() {
    }
}
