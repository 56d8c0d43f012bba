// Data-binding runtime stand-in: inflates a layout and asks the app's generated mapper
// (com.ixvimex.portfolio.DataBinderMapperImpl, then the mappers it depends on) for its binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                DataBinderMapper app = (DataBinderMapper) Class.forName("com.ixvimex.portfolio.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
                mappers.add(app);
                mappers.addAll(app.collectDependencies());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data binding mapper", e);
            }
        }
        return mappers;
    }

    /** The binding of a view inflated from layoutId, or null when no mapper knows the layout. */
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                @SuppressWarnings("unchecked") T t = (T) binding;
                return t;
            }
        }
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (parent != null && attachToParent) {
            parent.addView(view);
        }
        // A null component is passed here, where the library's inflate passes the default
        // component set with setDefaultComponent.
        return bind(null, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // This also binds with a null component, unlike the library, which uses the default
        // component.
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }
}
