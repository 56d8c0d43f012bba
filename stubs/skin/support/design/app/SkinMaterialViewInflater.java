// skin-support stand-in: skinned versions of the material views.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;
import skin.support.design.widget.SkinMaterialTabLayout;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Only TabLayout is skinned; skin-support also skins FloatingActionButton, NavigationView
        // and more.
        if ("com.google.android.material.tabs.TabLayout".equals(name)) {
            return new SkinMaterialTabLayout(context, attrs, 0);
        }
        return null;
    }
}
