/*
 * Shows one file's details: onCreateView pulls a java.net.URI from the "urlResource" argument and
 * hands it to a new FileDetailView, whose inflated view becomes the fragment's view; the other
 * overrides only call through to BaseFragment.
 */
package com.branelor.modules.scsharepoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;

import java.net.URI;

public class FileDetailFragment extends BaseFragment {

    private URI fileUri = null;

    /**
     * Reads the file URI from the arguments and builds the file detail view for it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        Bundle args = getArguments();

        // Checks the argument before the cast, so a missing one leaves fileUri null and the detail
        // view then loads nothing.
        if(args != null && args.getSerializable("urlResource") != null){
            fileUri = (URI)args.getSerializable("urlResource");
        }
        return new FileDetailView(getActivity(), fileUri).createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

}
