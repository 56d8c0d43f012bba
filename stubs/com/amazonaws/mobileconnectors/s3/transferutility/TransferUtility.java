// AWS S3 TransferUtility stand-in: no S3; an upload is copied to <s3 dir>/<bucket>/<key>, the s3 dir
// being the system property "s3.dir" or the app's cache folder "s3".
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final File root;

    private TransferUtility(Context context) {
        root = new File(System.getProperty("s3.dir", new File(context.getCacheDir(), "s3").getPath()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(context);
        }
    }

    public TransferObserver upload(String bucket, String key, File file) {
        File target = new File(new File(root, bucket), key);
        try {
            target.getParentFile().mkdirs();
            // The copy runs at once on the calling thread, so the upload is already done before it
            // returns; the SDK's upload records the transfer and runs it in the background.
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Log.i("TransferUtility", "uploaded " + target);
            return new TransferObserver(IDS.incrementAndGet(), target.length(), null);
        } catch (Exception e) {
            return new TransferObserver(IDS.incrementAndGet(), 0, e);
        }
    }
}
