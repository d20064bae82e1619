/*
 * Opens the choice list for a lookup field, passing true to populateChoices. It records its picker
 * view on the owner. When populateChoices returns false, it shows the loading view and loads the
 * lookup list through the shared ResourceLoader, handing the result to MultiListFieldCallback.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.feedback.Field;
import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.util.ArrayList;

class MultiListFieldClickListener implements View.OnClickListener {

    final ItemEditorView owner;
    final PickerView pickerView;
    final Field field;
    final SPField spField;

    MultiListFieldClickListener(ItemEditorView owner, PickerView pickerView, Field field, SPField spField) {
        this.owner = owner;
        this.pickerView = pickerView;
        this.field = field;
        this.spField = spField;
    }

    @Override
    public void onClick(View v)
    {
        owner.pickerView = pickerView;
        if(!owner.populateChoices(field, true)) {
            // display ProgressBar
            owner.loadingView.setVisibility(View.VISIBLE);

            // A lookup list named Self means the owner's own list; any other name is used as
            // given.
            SPList lookupList = new SPList(StringUtils.areEqual(spField.lookupListName, "Self") ? owner.list.name :spField.lookupListName);
            lookupList.fields = new ArrayList<SPField>();
            // The list sent to loadItems carries just one field, the lookup field.
            SPField lookupField = new SPField(spField.lookupFieldName);
            lookupList.fields.add(lookupField);
            ResourceLoader.getInstance().loadItems(lookupList, new MultiListFieldCallback(this));
        }
    }
}
