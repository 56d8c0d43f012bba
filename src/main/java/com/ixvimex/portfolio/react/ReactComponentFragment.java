package com.ixvimex.portfolio.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;

import app.core.main.ui.base.BaseFragment;

/**
 * A page that hosts one React Native component, with the fragment's arguments as its props. The
 * host activity forwards its resume, pause and destroy to the shared React instance.
 */
public abstract class ReactComponentFragment extends BaseFragment {
    @Nullable
    public ReactRootView rootView;

    /** The JS component this page shows. */
    protected abstract String getComponentName();

    /** Gives the fragment a copy of the props, so pages never share one Bundle. */
    protected static <T extends ReactComponentFragment> T withProps(T fragment, @Nullable Bundle props) {
        fragment.setArguments(props == null ? new Bundle() : new Bundle(props));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = new ReactRootView(inflater.getContext());
        start();
        return rootView;
    }

    /** Starts the component again with the current arguments; nothing while there is no view. */
    public void restart() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            start();
        }
    }

    private void start() {
        rootView.startReactApplication(ReactInstanceHolder.INSTANCE.getReactInstance(),
                getComponentName(), getArguments());
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        super.onDestroyView();
    }
}
