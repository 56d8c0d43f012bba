// AWS S3 TransferUtility stand-in: one upload's outcome, told to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private final int id;
    private final long bytes;
    private final Exception error;

    TransferObserver(int id, long bytes, Exception error) {
        this.id = id;
        this.bytes = bytes;
        this.error = error;
    }

    public void setTransferListener(TransferListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStateChanged(id, TransferState.IN_PROGRESS);
            if (error != null) {
                listener.onError(id, error);
                listener.onStateChanged(id, TransferState.FAILED);
                return;
            }
            // Progress comes as one call for the whole file size, not the SDK's running progress
            // updates.
            listener.onProgressChanged(id, bytes, bytes);
            listener.onStateChanged(id, TransferState.COMPLETED);
        });
    }
}
