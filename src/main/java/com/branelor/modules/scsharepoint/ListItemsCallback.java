/*
 * Shows the items loaded for the fragment in the form the shared data type calls for: one item's
 * fields, a file URI, an item in the editor, or the plain item list. The loading view is hidden
 * first whatever the outcome, and updateViews runs after every load result. Errors and timeouts
 * end in a dialog unless a 401 restarts the login.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import com.branelor.modules.scsharepoint.utils.DialogUtil;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Receives the loaded list items for the fragment.
 */
class ListItemsCallback implements DataCallback{
    final SharePointFragment fragment;

    ListItemsCallback(SharePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsLoaded(ArrayList items, String resourceUrl) {
        fragment.loadingView.setVisibility(View.GONE);
        // Null or empty results skip every branch and only show the no-items message.
        if (items != null && items.size() > 0){
            ResourceLoader manager =  ResourceLoader.getInstance();
            if(manager.auth.getDataType().equalsIgnoreCase("item") && !StringUtils.isEmpty(manager.auth.getItemId())){
				// The list view starts hidden in onCreateView; refreshData then shows the item's
				// fields, or a folder's contents when the list's baseType is non-zero and
				// folderFlag is "1".
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.selectedItem = (SPListItem) items.get(0);
				fragment.refreshData();
            } else if(manager.auth.getDataType().equalsIgnoreCase("file") && !StringUtils.isEmpty(manager.auth.getItemId())){
            
				fragment.selectedItem = (SPListItem) items.get(0);
				
				URI uri;
				try {
					uri = new URI(manager.auth.getUri().getScheme(), manager.auth.getUri().getAuthority(), "/" + fragment.selectedItem.fileRef, null, null);
					fragment.fileForm.setUri(uri);

				} catch (URISyntaxException e) {
				    Log.e(fragment.logTag, e.getMessage());
				    DialogUtil.showDialog(fragment.getActivity(), fragment.resources.getString(SharePointResources.error), e.getMessage());
				    
				}	            
            } else if(manager.auth.getDataType().equalsIgnoreCase("edit") && !StringUtils.isEmpty(manager.auth.getListName()) && !StringUtils.isEmpty(manager.auth.getItemId())){
            	fragment.selectedItem = (SPListItem) items.get(0);
            	fragment.editForm.setItem(fragment.selectedList, fragment.selectedItem, fragment.selectedList.fields);
            }else {
                fragment.showItems(items);
            }
        } else {
        	DialogUtil.showDialog(fragment.getActivity(), "", fragment.resources.getString(SharePointResources.scsharepoint_client_message_no_items));
        }
				fragment.updateViews();
    }

	@Override
	public void onError(String error) {
		fragment.loadingView.setVisibility(View.GONE); 
		if (error.equals("401 - UNAUTHORIZED")){
			SharePointFragment.startLogin(fragment, "", "");
		} else {
			DialogUtil.showDialog(fragment.getActivity(), fragment.resources.getString(SharePointResources.error), error);
		}
	}

	@Override
	public void onTimeout() {
		fragment.loadingView.setVisibility(View.GONE);
		DialogUtil.showDialog(fragment.getActivity(), "", fragment.resources.getString(SharePointResources.scsharepoint_client_message_time_out));
	}
    
}
