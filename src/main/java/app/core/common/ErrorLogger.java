package app.core.common;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** An Rx error handler that logs the error and goes on. */
public enum ErrorLogger implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable throwable) {
        Log.w("ErrorLogger", throwable);
    }
}
