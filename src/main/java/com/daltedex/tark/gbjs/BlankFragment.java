/*
 * Supplies an empty page with a transparent background; the lock pager keeps it at index 0 as the
 * target of the swipe that unlocks.
 */
package com.daltedex.tark.gbjs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so nothing is added to the container
        // here.
        View view = new View(getActivity());
        view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }
}
