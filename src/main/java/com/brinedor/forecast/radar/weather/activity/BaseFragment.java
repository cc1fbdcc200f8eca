/*
 * Base fragment that keeps its host as a FragmentActivity in a field that subclasses can use once
 * the fragment is attached.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
