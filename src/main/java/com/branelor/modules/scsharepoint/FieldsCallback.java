/*
 * Stores the fields loaded for the fragment's selected list, then picks the next load from the
 * shared settings: an empty editor for a new item, one item by its numeric id, or every list item,
 * each answering the fragment's loadCallback.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.util.ArrayList;

/**
 * Receives the loaded fields of the selected list and continues loading
 * its items or opens the editor.
 */
class FieldsCallback implements DataCallback {
    final SharePointFragment fragment;
    final ResourceLoader manager;

    FieldsCallback(SharePointFragment fragment, ResourceLoader manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onItemsLoaded(ArrayList result, String resourceUrl) {
        // A leading ArrayList entry is the header row; it moves to fieldsHeader so that fields
        // holds only field entries.
        Object firstEntry = result.get(0);
        if(firstEntry instanceof ArrayList){
            fragment.selectedList.fieldsHeader = (ArrayList) firstEntry;
            result.remove(0);
        }
        fragment.selectedList.fields = result;

        // Because && binds tighter than ||, an empty item id always lands here; only item, edit or
        // file with an id goes on to load a single item.
        if(!manager.auth.getDataType().equalsIgnoreCase("item") && !manager.auth.getDataType().equalsIgnoreCase("edit") 
				&& !manager.auth.getDataType().equalsIgnoreCase("file") || StringUtils.isEmpty(manager.auth.getItemId())){
            if(manager.auth.getDataType().equalsIgnoreCase("new") && !StringUtils.isEmpty(manager.auth.getListName())){
	    		fragment.loadingView.setVisibility(View.GONE);
	    		fragment.editForm.setItem(fragment.selectedList, null, fragment.selectedList.fields);
            } else {
                manager.loadListItems(fragment.selectedList, fragment.loadCallback);
            }
        } 
        else {
			fragment.selectedItem = new SPListItem(Integer.parseInt(manager.auth.getItemId())); 
			manager.loadItem(fragment.selectedList, fragment.selectedItem, fragment.loadCallback);
        }
    }

	@Override
	public void onError(String Error) {
		// A 401 starts a fresh login with empty credentials; any other error only hides the
		// loading view.
		if (Error.equals("401 - UNAUTHORIZED")){
			SharePointFragment.startLogin(fragment, "", "");
		}
		fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onTimeout() {
		fragment.loadingView.setVisibility(View.GONE);
	}

}
