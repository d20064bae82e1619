/*
 * Hosts the list-item editor. onCreateView reads the selected list, item, language code and
 * separator lines from the fragment arguments and hands them to an ItemEditorView, which builds
 * the layout. Activity results are forwarded to that same controller, and onDestroyView has it
 * save remembered values and stop its location tracker. The controller only exists once
 * onCreateView has run, so the other callbacks depend on that order.
 */
package com.branelor.modules.scsharepoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemEditorFragment extends BaseFragment {
    private SPList selectedList = null;
    private SPListItem selectedItem = null;
    private List separatorLines;
    private String languageCode;
    private ItemEditorView controller;
    private View loadingView;
    private View emptyView;

    @Override
    public void onDestroyView() {
        // Remembered values are stored each time the view is torn down, not only when the fragment
        // itself ends.
        controller.saveRememberedValues();
        // Location tracking that still waits for a fix ends with the editor.
        if (controller.locationTracker != null) {
            controller.locationTracker.stop();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = this.getArguments();

        if (args != null) {
            if (args.getParcelable("listSelected") != null) {
                selectedList = args.getParcelable("listSelected");
            }
            if (args.getParcelable("listItemSelected") != null) {
                selectedItem = args.getParcelable("listItemSelected");
            }
            if (args.getString("languageCode") != null) {
                languageCode = args.getString("languageCode");
            }

            // Starts as an empty list so the controller gets a non-null list when the argument is
            // missing or empty.
            separatorLines = new ArrayList();
            if (!StringUtils.isEmpty(args.getString("hasSeperatorLine"))) {
                // The argument is a pipe-separated string, so "a|b" becomes ["a", "b"]; the list
                // returned by Arrays.asList has a fixed size.
                separatorLines = Arrays.asList(args.getString("hasSeperatorLine").split("\\|"));
            }
        }

        controller = new ItemEditorView(this, selectedList, selectedItem, selectedList.fields, separatorLines, languageCode);
        View rootView = controller.createView(inflater, container, savedInstanceState);
        loadingView = rootView.findViewById(ViewIds.scsharepoint_loadingView);
        emptyView = rootView.findViewById(android.R.id.empty);
        // Both helper views start hidden, so the editor shows its fields straight away.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
