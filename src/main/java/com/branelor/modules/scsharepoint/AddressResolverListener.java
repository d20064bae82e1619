package com.branelor.modules.scsharepoint;

import android.widget.EditText;

/**
 * Shows the address that AddressResolver found in the location field's text.
 */
public class AddressResolverListener {
	final ItemEditorView owner;
	final EditText editText;

	public AddressResolverListener(ItemEditorView owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	public void onAddressResolved(String address) {
		// Replaces whatever the field held.
		editText.setText(address);
	}
}
