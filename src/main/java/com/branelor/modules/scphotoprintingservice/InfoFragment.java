/*
 * Shows a static information screen by inflating one layout, with no title, menu or data of its
 * own.
 */
package com.branelor.modules.scphotoprintingservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;

public class InfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        return inflater.inflate(LayoutIds.scphotoprintingservice_info_fragment, container, false);
    }

}
