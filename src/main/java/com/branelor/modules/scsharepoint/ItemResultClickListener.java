/*
 * Handles taps on the list items that showItems displays. Links carrying a scheme are handled as
 * for field rows, but other rows start their activity for result with request code 1.
 * SharePointFragment.onActivityResult reacts only to code 1 with RESULT_OK and data, and then
 * refreshes the list or passes the change on.
 */
package com.branelor.modules.scsharepoint;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.FragmentInfo;
import com.branelor.modules.scsharepoint.utils.IntentUtils;

class ItemResultClickListener implements AdapterView.OnItemClickListener {
    final SharePointFragment fragment;
    final SPItemAdapter adapter;

    ItemResultClickListener(SharePointFragment fragment, SPItemAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        FragmentInfo info = adapter.getItemInfo(list, view, position, id);
        if (info != null) {
            if (info.getArguments().containsKey("scheme")) {
                String scheme = info.getArguments().getString("scheme");
                boolean handled = SharePointFragment.openSpecialLink(scheme, fragment.getActivity(), fragment);
                if(!handled){
                    // open any other link with the system viewer
                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(scheme));
                    IntentUtils.launchIntent(fragment.getActivity(), intent);
                }
            } else {
                Intent intent = IntentUtils.createIntent(info, fragment.getActivity());
                // Request code 1 must match the check in onActivityResult; with any other code the
                // list would not be updated.
                fragment.startActivityForResult(intent, 1);
            }
        }
    }
}
