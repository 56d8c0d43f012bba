// skin-support stand-in: skinned versions of the platform and AppCompat views.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.SkinCompatEditText;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Only three tags are skinned; skin-support also skins Button, ImageView, LinearLayout and
        // more.
        switch (name) {
            case "TextView":
                return new SkinCompatTextView(context, attrs);
            case "EditText":
                return new SkinCompatEditText(context, attrs);
            case "RelativeLayout":
                return new SkinCompatRelativeLayout(context, attrs, 0);
            default:
                return null;
        }
    }
}
