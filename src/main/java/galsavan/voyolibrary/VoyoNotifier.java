/*
 * A notifier keeps the latest result and meta pair and fans each notification out to callbacks and
 * then to parent notifiers, which repeat the fan-out for their own callbacks and parents.
 * notifyCallbacks copies both lists and stores the new pair under the lock, then calls each target
 * outside the lock, newest first. Exceptions from any target are logged and swallowed. A callback
 * added later is replayed the stored pair through callbackAdded, and clearValue stops that replay.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Holds the latest result and meta result and passes every notification on to its callbacks
 * and parent notifiers.
 *
 * @param <TResult>
 * @param <TMetaResult>
 */
public class VoyoNotifier<TResult, TMetaResult> {
    private ArrayList<VoyoCallback<TResult, TMetaResult>> callbacks = new ArrayList<>();
    private ArrayList<VoyoNotifier<TResult, TMetaResult>> parentNotifiers = new ArrayList<>();
    private TResult value = null;
    private TMetaResult meta = null;

    VoyoNotifier() {
    }

    VoyoNotifier(TResult initialValue, TMetaResult initialMeta) {
        value = initialValue;
        meta = initialMeta;
    }

    VoyoNotifier(TResult initialValue, TMetaResult initialMeta, VoyoNotifier<TResult, TMetaResult> parent) {
        this(initialValue, initialMeta);
        addParentNotifier(parent);
    }

    /**
     * Notify all callbacks with this VoyoNotifier itself as the result.
     */
    void notifyWithMeta(TMetaResult m) {
        // The unchecked cast holds only when TResult is the subclass's own type, as in VoyoPopUp.
        notifyCallbacks((TResult) this, m);
    }

    @SuppressWarnings("unchecked")
    void notifyCallbacks(TResult castedObject, TMetaResult m) {
        Object[] copyOfCallbacks, copyOfParentNotifiers;
        // Snapshotting under the lock lets callbacks add or remove listeners during delivery.
        // Calling them outside the lock keeps it from being held during delivery.
        synchronized (this) {
            copyOfCallbacks = callbacks.toArray();
            copyOfParentNotifiers = parentNotifiers.toArray();
            this.value = castedObject;
            this.meta = m;
        }
        // Iterating backwards notifies the most recently added callback first.
        for (int i = copyOfCallbacks.length - 1; i >= 0; i--) {
            VoyoCallback<TResult, TMetaResult> callback = (VoyoCallback<TResult, TMetaResult>) copyOfCallbacks[i];
            try {
                callback.onNotify(castedObject, m);
            } catch (Exception e) {
                MyLog.e("VoyoNotifier", "Uncaught exception in callback", e);
            }
        }

        for (int i = copyOfParentNotifiers.length - 1; i >= 0; i--) {
            VoyoNotifier<TResult, TMetaResult> parent = (VoyoNotifier<TResult, TMetaResult>) copyOfParentNotifiers[i];
            try {
                // Each parent stores the same pair and re-notifies its own parents, so parent
                // links must not form a cycle.
                parent.notifyCallbacks(castedObject, m);
            } catch (Exception e) {
                MyLog.e("VoyoNotifier", "Uncaught exception in callback", e);
            }
        }
    }

    void addParentNotifier(VoyoNotifier<TResult, TMetaResult> parentNotifier) {
        if (parentNotifier != null) {
            parentNotifiers.add(parentNotifier);
        } else {
            MyLog.e("VoyoNotifier", "null parentNotifier given to VoyoNotifier!");
        }
    }

    /**
     * this will call the callback immediately if value and meta are non-null
     *
     * @param callback
     */
    public void addCallback(VoyoCallback<TResult, TMetaResult> callback) {
        if (callback == null) throw new NullPointerException();
        boolean added = false;
        synchronized (this) {
            // A duplicate callback is neither added again nor replayed the stored pair.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
                added = true;
            }
        }

        if (added)
            callbackAdded(callback);
    }

    /**
     * Notify all callbacks with the given result, keeping the current meta object.
     */
    void notifyWithCurrentMeta(TResult castedObject) {
        // The meta is read without the lock, so a concurrent notify may supply a different meta.
        notifyCallbacks(castedObject, meta);
    }

    /**
     * Called after a callback is added. Default implementation will simply call the callback with the currently stored result and meta, if both are non-null
     *
     * @param callback
     */
    protected void callbackAdded(VoyoCallback<TResult, TMetaResult> callback) {
        if (value != null && meta != null)
            try {
                callback.onNotify(value, meta);
            } catch (Exception e) {
                MyLog.e("VoyoNotifier", "Uncaught exception in callback", e);
            }
    }

    protected void callbackRemoved(VoyoCallback<TResult, TMetaResult> callback) {

    }

    public synchronized int countCallbacks() {
        return callbacks.size();
    }

    public synchronized TResult get() {
        return value;
    }

    public synchronized TMetaResult getMeta() { return meta; }

    /**
     * After clearing, new callbacks get no replay until the next notify.
     */
    void clearValue() {
        value = null;
        meta = null;
    }

    public synchronized void removeCallback(VoyoCallback<TResult, TMetaResult> callback) {
        if (callbacks.remove(callback))
            callbackRemoved(callback);
    }

    public synchronized void removeCallbacks() {
        // Unlike removeCallback, clearing does not invoke callbackRemoved.
        callbacks.clear();
    }

    public synchronized void removeParentNotifier(VoyoNotifier<TResult, TMetaResult> parentNotifier) {
        parentNotifiers.remove(parentNotifier);
    }

    public synchronized void removeParentNotifiers() {
        parentNotifiers.clear();
    }
}
