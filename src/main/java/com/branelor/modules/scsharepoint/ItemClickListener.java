/*
 * Handles taps on the field rows that showListItems displays for one item. A row whose arguments
 * carry a scheme goes first to the fragment's special-link handler and, if that declines it, to
 * the system viewer. Any other row starts the activity described by its FragmentInfo without
 * waiting for a result.
 */
package com.branelor.modules.scsharepoint;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.FragmentInfo;
import com.branelor.modules.scsharepoint.utils.IntentUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SharePointFragment fragment;
    final SPItemAdapter adapter;

    ItemClickListener(SharePointFragment fragment, SPItemAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        // A null info means the tapped row opens nothing.
        FragmentInfo info = adapter.getItemInfo(list, view, position, id);
        if (info != null) {
            if(info.getArguments().containsKey("scheme")){
                String scheme = info.getArguments().getString("scheme");
                boolean handled = SharePointFragment.openSpecialLink(scheme, fragment.getActivity(), fragment);
                if(!handled){
                    // open any other link with the system viewer
                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(scheme));
                    IntentUtils.launchIntent(fragment.getActivity(), intent);
                }
            } else {
                Intent intent = IntentUtils.createIntent(info, fragment.getActivity());
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
