/*
 * Shows a fixed error screen: it asks for options-menu callbacks when created, then sets its title
 * and inflates a static layout each time its view is built.
 */
package com.branelor.modules.scphotoprintingservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;

public class ErrorFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(StringIds.scphotoprintingservice_error_fragment_title);

        return inflater.inflate(LayoutIds.scphotoprintingservice_fragment_error, container, false);
    }
}
