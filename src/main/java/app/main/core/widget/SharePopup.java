/*
 * Builds the share sheet on show and routes its three buttons. The two WeChat buttons build an
 * image message from the bitmap and send it through the API held by WxApiProvider; the third
 * starts a text chooser. isShowing can only be true after show, and each show makes a new window.
 */
package app.main.core.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvimex.portfolio.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import app.main.core.share.wechat.WxApiProvider;

/**
 * A bottom sheet that shares an image to a WeChat chat or Moments, or its text through the
 * system's share sheet. The answer of WeChat comes back through WxResultDispatcher.
 */
public class SharePopup {
    private final Activity activity;
    private final Bitmap bitmap;
    private final String text;
    private final int type;
    private PopupWindow window;

    public SharePopup(Activity activity, Bitmap bitmap, String text, int type) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.text = text;
        this.type = type;
    }

    public void show(View anchor, Runnable onDismiss) {
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_share_popup, null);
        // Full width, with the height taken from the content; the last argument makes the window
        // focusable.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs onDismiss whenever the window closes, whatever closed it; a null onDismiss means
        // there is nothing to run.
        window.setOnDismissListener(() -> {
            if (onDismiss != null) onDismiss.run();
        });
        content.findViewById(R.id.shareWechat).setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneSession));
        content.findViewById(R.id.shareMoments).setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneTimeline));
        content.findViewById(R.id.shareMore).setOnClickListener(v -> shareText());
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /**
     * Sending does not dismiss the window; scene picks either a chat or Moments.
     */
    private void shareToWechat(int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the share type and the send time in milliseconds, so type 2 gives
        // "share2_" followed by the time.
        req.transaction = "share" + type + "_" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        WxApiProvider.getInstance().getApi().sendReq(req);
    }

    private void shareText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system ask which app to use each time, titled with the
        // share_more string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_more)));
    }
}
