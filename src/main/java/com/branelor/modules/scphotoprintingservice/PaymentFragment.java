/*
 * Payment screen that collects card details, checks them and starts the charge request.
 * onCreateView inflates the layout, fills the expiry spinners, attaches text watchers and
 * keyboard-hiding touch listeners, and creates a fresh paymentForm. When order is set, it also
 * shows the order's price and description. A pay click reaches executePayment, which copies price
 * and expiry from the views into paymentForm, runs validateForm and, if that passes, starts
 * PostPaymentTask. That task reads paymentForm and pageId from this fragment, toggles the inputs
 * through setPaymentFieldsEnabled, and calls listener once the success dialog closes.
 */
package com.branelor.modules.scphotoprintingservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.branelor.BaseFragment;
import com.branelor.modules.scphotoprintingservice.util.AutoResizeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PaymentFragment extends BaseFragment  {


    /**
     * Set from the PAGE_ID argument in onCreate. PostPaymentTask uses it to key the order
     * preferences after a successful charge.
     */
    String pageId;
    public PaymentCallback listener;
    /**
     * Product being paid for. It is read only in onCreateView, so it must be assigned before the
     * view is created or the price and description are not filled in.
     */
    public ProductInfo order;
    /**
     * Looked up and shown or hidden by PostPaymentTask around the request. It stays null until the
     * task first runs.
     */
    ProgressBar progressBar = null;
    /**
     * Holds the values sent in the request. onCreateView replaces it with a new OrderSettings each
     * time, so values from an earlier view do not carry over.
     */
    protected OrderSettings paymentForm = null;
    /**
     * Copies only the price and card expiry from the views into paymentForm; the other fields keep
     * whatever paymentForm already holds. It needs the view to exist, because getView() is used
     * without a check.
     */
    private void readPaymentFields()
    {
        TextView txt = (TextView) getView().findViewById(ViewIds.scphotoprintingservice_payment_txt_price);
        if (txt != null)
        {
            // Strips the label down to the number before parsing. For example, "Total Price $12.5"
            // loses the "$", is lowercased to "total price 12.5", loses the phrase and the
            // whitespace to become "12.5", and parses to 12.5f.
            paymentForm.setPrice(
                    Float.parseFloat
                            (
                                    txt
                                    .getText()
                                    .toString()
                                    .replace("$","")
                                    .toLowerCase()
                                    .replace("total price","")
                                    .replaceAll("\\s+","")
                                    .trim()
                            )
            );
        }

        Spinner spinner = (Spinner) getView().findViewById(ViewIds.scphotoprintingservice_payment_txt_card_month);
        if (spinner !=null)
        {
            // Keeps only the digits, so "12 - Dec" becomes "12" and the "-" placeholder becomes
            // "", which validateForm then reports as missing.
            paymentForm.setCardExpMonth( spinner.getSelectedItem().toString().replaceAll("\\D+",""));
        }

        spinner = (Spinner) getView().findViewById(ViewIds.scphotoprintingservice_payment_txt_card_year);
        if (spinner != null)
        {
            // The year entry is stored as it is, so an unchosen year stays "-".
            paymentForm.setCardExpYear( spinner.getSelectedItem().toString());
        }
    }

   /**
    * Needs a focused view to get a window token; when nothing has focus the keyboard is left as it
    * is.
    */
   public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Standard fragment factory. The args become the fragment arguments, and onCreate reads
     * PAGE_ID from them.
     */
    public static PaymentFragment newInstance(Bundle args){
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PPSPaymentFragment", "onCreateView");
        setTitle(StringIds.scphotoprintingservice_payment_title);
        Log.d("loaded payment fragment", "Payment fragment was loaded");
        View view = inflater.inflate(LayoutIds.scphotoprintingservice_fragment_payment, container, false);
        // Set up an OnTouchListener for every non-EditText.
        attachTouchListeners(view.findViewById(ViewIds.fragment_container_p));
        setupTextWatchers(view);
        // A new form is built for every inflated view, after the watchers are attached to the
        // inputs.
        paymentForm = new OrderSettings();
        Button payBtn = (Button)view.findViewById(ViewIds.scphotoprintingservice_btn_pay);
        payBtn.setOnClickListener(new PayButtonListener(this));
        TextView txt = (TextView)view.findViewById(ViewIds.scphotoprintingservice_payment_txtDescription);
        if (txt != null)
        {
            txt.setMovementMethod(new ScrollingMovementMethod());
        }

        if (order != null)
        {
            txt = (TextView) view.findViewById(ViewIds.scphotoprintingservice_payment_txt_price);
            if (txt!=null)
            {
                String priceLabel = getActivity().getString(StringIds.scphotoprintingservice_lbl_price);
                // Fills the price label from order. For example, price 12.5 gives "$12.5", which
                // is inserted into the label's format string; readPaymentFields later parses this
                // same label back into a number.
                txt.setText(String.format(priceLabel,"$" + Float.toString(order.getPrice())));
            }

            // The description view is fetched again, this time cast to AutoResizeTextView, so the
            // layout must use that class for this ID or the cast throws.
            AutoResizeTextView txtProdDesc =(AutoResizeTextView) view.findViewById(ViewIds.scphotoprintingservice_payment_txtDescription);
            if ((txtProdDesc != null))
            {
                txtProdDesc.setText(order.getDescription());
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, along with order, listener and pageId, across configuration
        // changes. The view and paymentForm are still rebuilt in onCreateView.
        setRetainInstance(true);
        Bundle bd = this.getArguments();
        if (bd != null)
        {
            pageId =  bd.getString("PAGE_ID");
            Log.d("Payment, PAGE_ID",pageId);
        }

    }


    /**
     * Walks only two levels: the direct LinearLayout children of the main container, then their
     * direct EditText and Spinner children. Inputs nested any deeper are not changed. It locks the
     * form while a request runs and unlocks it when the answer arrives.
     */
    protected void setPaymentFieldsEnabled(boolean isEnabled)
    {
        LinearLayout parent = (LinearLayout)getView().findViewById(ViewIds.scphotoprintingservice_PaymentMainContainer);

        for (int i = 0;i<parent.getChildCount();i++)
        {
            if (parent.getChildAt(i) instanceof LinearLayout)
            {
                LinearLayout child = (LinearLayout)parent.getChildAt(i);

                for (int j=0;j<child.getChildCount();j++)
                {
                    if (child.getChildAt(j) instanceof EditText)
                    {
                        ((EditText)child.getChildAt(j)).setEnabled(isEnabled);
                        ((EditText)child.getChildAt(j)).setFocusable(isEnabled);
                        ((EditText)child.getChildAt(j)).setFocusableInTouchMode(isEnabled);
                    }

                    if (child.getChildAt(j) instanceof Spinner)
                    {
                        ((Spinner)child.getChildAt(j)).setEnabled(isEnabled);
                        ((Spinner)child.getChildAt(j)).setFocusable(isEnabled);
                    }
                }
            }
        }

        //button
        Button payBtn = (Button)getView().findViewById(ViewIds.scphotoprintingservice_btn_pay);
        if (payBtn != null)
        {
            payBtn.setEnabled(isEnabled);
        }
    }

    public void executePayment()
    {
        readPaymentFields();

        Log.v("executePayment", "click");
        if (validateForm())
        {
            Log.v("form", "is Valid");
            // postPayment builds its body from paymentForm and does not read the string array
            // passed here.
            new PostPaymentTask(this).execute(new String[]{""});
        }
        else
        {
            Log.v("form", "is Invalid");
        }
    }


    /**
     * Collects one message for each missing value and shows them all together in a single alert.
     * Returns false if any value is missing.
     */
    protected boolean validateForm(){
        boolean valid = true;
        String price = Float.toString(paymentForm.getPrice());
        String card_nr = paymentForm.getCardNumber();
        String card_code = paymentForm.getCardCode();
        String card_exp_month = paymentForm.getCardExpMonth();
        String card_exp_year = paymentForm.getCardExpYear();
        String fname = paymentForm.getFirstName();
        String lname = paymentForm.getLastName();
        StringBuilder msg = new StringBuilder();
        if ("".equalsIgnoreCase(price)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_price));}
        if ("".equalsIgnoreCase(card_nr)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_card_nr));}
        if ("".equalsIgnoreCase(card_code)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_card_code));}
        if ("".equalsIgnoreCase(card_exp_month) || "-".equalsIgnoreCase(card_exp_month)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_expir_month));}
        if ("".equalsIgnoreCase(card_exp_year) || "-".equalsIgnoreCase(card_exp_year)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_expir_year));}
        if ("".equalsIgnoreCase(fname)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_first_name));}
        if ("".equalsIgnoreCase(lname)) {msg.append(getActivity().getString(StringIds.scphotoprintingservice_alert_last_name));}
        // For the month, only the empty check is needed here, because readPaymentFields has
        // already turned its "-" placeholder into "".
        if ("".equalsIgnoreCase(price) ||
            "".equalsIgnoreCase(card_nr) ||
            "".equalsIgnoreCase(card_code) ||
            "".equalsIgnoreCase(card_exp_month) ||
            "".equalsIgnoreCase(card_exp_year) ||
            "-".equalsIgnoreCase(card_exp_year) ||
            "".equalsIgnoreCase(fname) ||
            "".equalsIgnoreCase(lname)
           ) { valid = false; }


        if (!valid)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(StringIds.scphotoprintingservice_alert_error_title);


            builder.setMessage(msg.toString());
            builder.setPositiveButton("OK", null);

            builder.show();
        }
        return valid;
    }

    /**
     * Every view listed here is used without a null check, so the layout must contain all of these
     * IDs.
     */
    public void setupTextWatchers(View view){
        //card number
        EditText txt = (EditText)view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_nr);
        txt.addTextChangedListener(new TextWatcherCardNumber(this));
        //card code
        txt = (EditText)view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_code);
        txt.addTextChangedListener(new TextWatcherCardCode(this));
        //card exp month
        Spinner spinner = (Spinner) view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_month);

        // Month entries are "-" followed by "1 - Jan" through "12 - Dec", with names in the
        // default locale. Only the month part of each date is formatted.
        SimpleDateFormat df = new SimpleDateFormat("MMM");
        ArrayList<String> values = new ArrayList<String>();
        values.add("-");
        for (int i=1;i<13;i++)
        {
            // The Date constructor takes a zero-based month, hence i-1. The year argument has no
            // effect, because the "MMM" format shows only the month.
            values.add(Integer.toString(i) +" - " + df.format(new java.util.Date(2000,i-1,1)));
        }

// Create an ArrayAdapter using the values and a default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                values);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        //card exp year
        spinner = (Spinner) view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_year);
        df = new SimpleDateFormat("yyyy");
        values = new ArrayList<String>();
        values.add("-");
        // Year entries are "-" followed by 20 years starting at the current one. If the current
        // year is Y, they run from Y to Y+19.
        String currentYear = df.format(new java.util.Date());
        for (int i=0;i<20;i++)
        {
            int y = Integer.parseInt(currentYear);
            int next = y+i;
            values.add(Integer.toString(next));
        }
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                values);
        spinner.setAdapter(adapter);
// first name
        txt = (EditText)view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_fname);
        txt.addTextChangedListener(new TextWatcherFirstName(this));
        // last name
        txt = (EditText)view.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_lname);
        txt.addTextChangedListener(new TextWatcherLastName(this));

    }

    /**
     * Recurses through the view tree so that every view except an EditText gets the
     * keyboard-hiding touch listener. EditTexts are skipped so that touching one can still bring
     * up the keyboard.
     */
    public void attachTouchListeners(View view) {
        // Set up touch listener for non-text box views to hide keyboard.

        if (view instanceof EditText) {
            return;
        }
        else{
            view.setOnTouchListener(new TouchHideKeyboardListener(this));
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

}
