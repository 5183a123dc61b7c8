package galsavan.voyolibrary;

/**
 * Receives a result together with its meta result (usually a VoyoError) from a VoyoNotifier or request.
 */
public interface VoyoCallback<TResult, TMetaResult> {
    void onNotify(TResult result, TMetaResult meta);
}
