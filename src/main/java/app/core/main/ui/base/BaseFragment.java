package app.core.main.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Common base of the native fragments. */
public class BaseFragment extends Fragment {
    /** The activity's context while attached, else null. */
    public Context getHostContext() {
        return getContext();
    }
}
