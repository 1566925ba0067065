package net.duohuo.core.net;

/** Gets the outcome of a request on the main thread. */
public abstract class Task<T> {

    /**
     * Net calls this once per get, on the main looper.
     */
    public abstract void onResult(T result);
}
