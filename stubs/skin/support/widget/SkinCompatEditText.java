// skin-support stand-in: an EditText whose background follows the skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import skin.support.SkinCompatManager;

public class SkinCompatEditText extends AppCompatEditText implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);

    public SkinCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        SkinCompatManager.getInstance().addSkinView(this);
        applySkin();
    }

    /**
     * Only the background is re-skinned; skin-support's EditText also re-applies text and hint
     * colours.
     */
    @Override
    public void applySkin() {
        backgroundHelper.applySkin();
    }
}
