package com.branelor.modules.scphotoprintingservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.branelor.BaseFragment;

/**
 * The order form: the customer's contact details, which SendOrderTask sends with the paid order's
 * photos. The caller sets productInfo and listener before the fragment is shown.
 */
public class SendOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * productInfo and listener are plain fields, not arguments, so they are null in a fragment the
     * system recreates.
     */
    public ProductInfo productInfo;
    public OnSendClickListener listener;
    String pageId;
    String successMessage;
    ContactInfo contactInfo = new ContactInfo();
    ProgressBar progressBar = null;
    boolean sendClicked = false;

    public static SendOrderFragment newInstance(Bundle args) {
        SendOrderFragment fragment = new SendOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments pageId stays null.
            pageId = getArguments().getString("PAGE_ID");
        }
        // successMessage is read only once, here; a productInfo set after onCreate leaves it null.
        if (productInfo != null) {
            successMessage = productInfo.getSuccessMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(StringIds.scphotoprintingservice_send_title);
        View view = inflater.inflate(LayoutIds.scphotoprintingservice_fragment_send_email, container, false);
        // The fragment handles the send click itself, in onClick.
        view.findViewById(ViewIds.scphotoprintingservice_btn_send).setOnClickListener(this);
        return view;
    }

    /**
     * Send: the form is read into contactInfo and the order is sent.
     */
    @Override
    public void onClick(View view) {
        // Fields are read at click time through getView, so the form's view must still exist.
        contactInfo.setName(fieldText(ViewIds.scphotoprintingservice_send_name));
        contactInfo.setEmail(fieldText(ViewIds.scphotoprintingservice_send_email));
        contactInfo.setPhoneNumber(fieldText(ViewIds.scphotoprintingservice_send_phone));
        contactInfo.setAddress(fieldText(ViewIds.scphotoprintingservice_send_address));
        contactInfo.setMessage(fieldText(ViewIds.scphotoprintingservice_send_message));
        // Every click starts a new SendOrderTask.
        new SendOrderTask(this).execute();
    }

    private String fieldText(int id) {
        // The text is returned as typed, with no trimming; an empty field gives an empty string.
        return ((EditText) getView().findViewById(id)).getText().toString();
    }

    /**
     * Turns the form's fields and its send button on or off while the order is on its way.
     */
    void setFieldsEnabled(boolean isEnabled) {
        // The send button is in the list, so it is turned off along with the fields while the
        // order is sent.
        int[] ids = {ViewIds.scphotoprintingservice_send_name, ViewIds.scphotoprintingservice_send_email,
                ViewIds.scphotoprintingservice_send_phone, ViewIds.scphotoprintingservice_send_address,
                ViewIds.scphotoprintingservice_send_message, ViewIds.scphotoprintingservice_btn_send};
        for (int id : ids) {
            getView().findViewById(id).setEnabled(isEnabled);
        }
    }
}
