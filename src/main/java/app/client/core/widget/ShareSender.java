/*
 * Shares a bitmap in two steps. send adds the source to the extras and asks ShareViewBuilder to
 * frame the image asynchronously, and its callback passes the framed image to showChannels. That
 * method writes the image as a PNG in the cache's share folder, then lists the share channels.
 * Picking a channel passes the file URI, the text and the channel name to ShareUtils.
 */
package app.client.core.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.ShareViewBuilder;

import app.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares a rendered image: frames it for its type (ShareViewBuilder.shareImageAsync), saves it and
 * offers the share channels; onDone hears when that dialog closes. source (5 to 12) tells which
 * share it is, for the QR code's link.
 */
public class ShareSender {
    private final Activity activity;
    private final Bitmap bitmap;
    private final String text;
    private final int source;

    public ShareSender(Activity activity, Bitmap bitmap, String text, int source) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.text = text;
        this.source = source;
    }

    public void send(ShareViewBuilder.Type type, @Nullable Bundle extras, @Nullable DialogInterface.OnDismissListener onDone) {
        // When extras are given, "source" is written into the caller's own bundle.
        Bundle share = extras == null ? new Bundle() : extras;
        share.putInt("source", source);
        ShareViewBuilder.shareImageAsync(activity, type, bitmap, share, image -> showChannels(image, onDone));
    }

    private void showChannels(Bitmap image, @Nullable DialogInterface.OnDismissListener onDone) {
        // The millisecond timestamp in the name keeps successive shares from overwriting each
        // other's file.
        File file = new File(activity.getCacheDir(), "share/share_" + System.currentTimeMillis() + ".png");
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // A false result from compress is handled like any other write failure.
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("image not written");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partial file. onDone is then called with a null dialog, so the caller
            // still learns the share ended even though no dialog was shown.
            file.delete();
            if (onDone != null) {
                onDone.onDismiss(null);
            }
            return;
        }
        String[] channels = activity.getResources().getStringArray(R.array.share_channels);
        // channels[which] indexes the same array the dialog shows, so the picked label and the
        // channel name always match.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_channel_title)
                .setItems(channels, (dialog, which) ->
                        ShareUtils.shareImageToChannel(activity, Uri.fromFile(file).toString(), text, channels[which]))
                .setOnDismissListener(onDone)
                .show();
    }
}
