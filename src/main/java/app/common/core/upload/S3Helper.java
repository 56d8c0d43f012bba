package app.common.core.upload;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

/**
 * The S3 transfer client that log uploads go through.
 */
public final class S3Helper {

    public static TransferUtility getTransferUtility(Context context) {
        return TransferUtility.builder().context(context.getApplicationContext()).build();
    }
}
