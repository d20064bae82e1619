/*
 * Opens the choice list for a lookup field. On click it records its picker view on the owner and
 * asks the owner to show the choices. When populateChoices reports false, it shows the loading
 * view and asks the shared ResourceLoader to load the lookup list, and ListFieldCallback finishes
 * the work.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.feedback.Field;
import com.branelor.modules.scsharepoint.feedback.PickerView;

import java.util.ArrayList;

class ListFieldClickListener implements View.OnClickListener {

    final ItemEditorView owner;
    final PickerView pickerView;
    final Field field;
    final SPField spField;

    ListFieldClickListener(ItemEditorView owner, PickerView pickerView, Field field, SPField spField) {
        this.owner = owner;
        this.pickerView = pickerView;
        this.field = field;
        this.spField = spField;
    }

    @Override
    public void onClick(View v)
    {
        owner.pickerView = pickerView;
        if(!owner.populateChoices(field, false)) {
            // display ProgressBar
            owner.loadingView.setVisibility(View.VISIBLE);

            // The name Self stands for the owner's own list; any other name is used as given.
            SPList lookupList = new SPList(spField.lookupListName.equals("Self") ? owner.list.name :spField.lookupListName);
            lookupList.fields = new ArrayList<SPField>();
            SPField lookupField = new SPField(spField.lookupFieldName);
            lookupList.fields.add(lookupField);
            ResourceLoader.getInstance().loadItems(lookupList, new ListFieldCallback(this));
        }
    }
}
