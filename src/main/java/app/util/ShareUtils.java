/*
 * Shares a local image with other apps. Most shares first copy the image into the media store
 * through insertImageToMediaStore and put the resulting content URI in an ACTION_SEND intent. That
 * intent is aimed at one activity, limited to one package, or open to any app. One channel instead
 * copies the file to a public DCIM folder and opens a deep link. shareImageToChannel maps a
 * channel name to one of these paths.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixvimex.portfolio.R;

public class ShareUtils {

    public static Uri insertImageToMediaStore(Context context, String uriString) throws Exception {
        // Only the path part of the given URI is used as the source file, and the title is a fixed
        // prefix plus the current time in milliseconds.
        Uri uri = Uri.parse(uriString);
        String stringUrl = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), uri.getPath(), "exampletrade_" + System.currentTimeMillis(), null);
        // A null result from insertImage makes Uri.parse throw, which each share method catches
        // and prints.
        return Uri.parse(stringUrl);
    }

    public static String getScreenshotFilePath() {
        // Each call gives a new name from the current time under a subfolder of the public DCIM
        // folder; copyFile creates that subfolder when needed.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/exampletrade/" + System.currentTimeMillis() + ".jpg";
    }

    public static void shareImageToComponent(Context context, String imageUri, String packageName, String activity) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, insertImageToMediaStore(context, imageUri));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");
            ComponentName componentName = new ComponentName(packageName, activity);
            // The explicit component skips app resolution, and the chooser around it has an empty
            // title.
            shareIntent.setComponent(componentName);
            context.startActivity(Intent.createChooser(shareIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareImageToPackage(Context context, String imageUri, String text, String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A null package leaves the intent open, so the chooser lists every app that takes
            // images.
            if (packageName != null) {
                shareIntent.setPackage(packageName);
            }
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, insertImageToMediaStore(context, imageUri));
            if (!TextUtils.isEmpty(text)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            }
            shareIntent = Intent.createChooser(shareIntent,
                    context.getString(R.string.app_name));
            // The read grant is put on the chooser intent that is actually started.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareImageToLine(Context context, String imageUri, String text) {
        try {
            String tempPath = getScreenshotFilePath();
            FileUtils.copyFile(Uri.parse(imageUri).getPath(), tempPath);
            // The deep link carries the copied file's path, not the original URI.
            Intent intent = Intent.parseUri("line://msg/image/" + tempPath, Intent.URI_INTENT_SCHEME);
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareImageToChannel(Context context, String imageUri, String text, String channel) {
        // A channel name not listed here does nothing.
        switch (channel) {
            case "WeChat":
                shareImageToComponent(context, imageUri, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case "WeChatTimeline":
                shareImageToComponent(context, imageUri, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case "WhatsApp":
                shareImageToPackage(context, imageUri, text, "com.whatsapp");
                break;
            case "KakaoTalk":
                shareImageToPackage(context, imageUri, text, "com.kakao.talk");
                break;
            case "Telegram":
                shareImageToPackage(context, imageUri, text, "org.telegram.messenger");
                break;
            case "QQ":
                shareImageToComponent(context, imageUri, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case "Line":
                shareImageToLine(context, imageUri, text);
                break;
            case "Other":
                shareImageToPackage(context, imageUri, text, null);
                break;
        }
    }
}
