// skin-support stand-in: makes the skinned view for a layout tag, or null to leave the tag to others.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
