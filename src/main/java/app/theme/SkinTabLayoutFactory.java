/*
 * Hooks into skin-aware layout inflation. When the inflated class name is the material TabLayout,
 * it returns a SkinTabLayout built from the same context and attributes; any other name yields
 * null.
 */
package app.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.skin.SkinTabLayout;

import skin.support.app.SkinLayoutInflater;

public class SkinTabLayoutFactory implements SkinLayoutInflater {

    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
        switch (name){
            case "com.google.android.material.tabs.TabLayout":{
                return  new SkinTabLayout(context,attrs);
            }
        }
        return null;
    }
}
