/*
 * Displays a product's price and description above a request button, and passes button clicks on
 * to a listener. The owner fills the public fields. Product must be set before onCreateView runs,
 * since the text is written only while the view is built. Listener is looked up only when the
 * button is pressed, through RequestClickListener, so it can be set or swapped after the view
 * exists.
 */
package com.branelor.modules.scphotoprintingservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.branelor.BaseFragment;
import com.branelor.modules.scphotoprintingservice.util.AutoResizeTextView;

public class ChoseTypeFragment extends BaseFragment {

    public RequestListener listener;

    public ProductInfo product;

    public ChoseTypeFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(StringIds.scphotoprintingservice_my_fragment_title);

        View view = inflater.inflate(LayoutIds.scphotoprintingservice_fragment_chose_type, container, false);
        Button btnRequest = (Button) view.findViewById(ViewIds.scphotoprintingservice_btn_request);
        btnRequest.setOnClickListener(new RequestClickListener(this));

        if (product != null) {
            EditText txtPrice = (EditText) view.findViewById(ViewIds.scphotoprintingservice_txt_price);
            if (txtPrice != null) {
                String value = getResources().getString(StringIds.scphotoprintingservice_lbl_price);
                // With a price of 4.5 and a label string holding one %s, the label gets "$4.5" in
                // place of %s. Float.toString prints no fixed count of decimals, so a price of 5
                // shows as "$5.0".
                txtPrice.setText(String.format(value, "$" + Float.toString(product.getPrice())));
            }

            AutoResizeTextView txtChoseDescription = (AutoResizeTextView) view.findViewById(ViewIds.scphotoprintingservice_txt_chose_description);
            if (txtChoseDescription != null) {
                txtChoseDescription.setText(product.getDescription());
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
