/*
 * Exposes the photo printing module's view and menu item ids as public int constants, each copied
 * from the R.id field of the same name. The names mix styles, from plain gridview to camel-case
 * btnSendMessage to prefixed ones, and each must keep its resource's exact spelling to compile.
 */
package com.branelor.modules.scphotoprintingservice;

/**
 * The view and menu item ids of this module.
 */
public final class ViewIds {
    /**
     * fragment_container and fragment_container_p are two distinct ids, so each finds only the
     * view declared with that exact id.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int fragment_container_p = R.id.fragment_container_p;
    public static final int progress_bar_frame = R.id.progress_bar_frame;
    public static final int payment_custom_scroll_view = R.id.payment_custom_scroll_view;
    public static final int send_email_custom_scroll = R.id.send_email_custom_scroll;
    public static final int gridview = R.id.gridview;
    public static final int btnSendMessage = R.id.btnSendMessage;
    public static final int ptr_layout = R.id.ptr_layout;
    public static final int mosaic_refresh = R.id.mosaic_refresh;
    public static final int scphotoprintingservice_add = R.id.scphotoprintingservice_add;
    public static final int scphotoprintingservice_PaymentMainContainer = R.id.scphotoprintingservice_PaymentMainContainer;
    public static final int scphotoprintingservice_btn_pay = R.id.scphotoprintingservice_btn_pay;
    public static final int scphotoprintingservice_btn_request = R.id.scphotoprintingservice_btn_request;
    public static final int scphotoprintingservice_txt_price = R.id.scphotoprintingservice_txt_price;
    public static final int scphotoprintingservice_txt_chose_description = R.id.scphotoprintingservice_txt_chose_description;
    public static final int scphotoprintingservice_payment_txtDescription = R.id.scphotoprintingservice_payment_txtDescription;
    public static final int scphotoprintingservice_payment_txt_price = R.id.scphotoprintingservice_payment_txt_price;
    /**
     * The six payment text field ids are separate entries; none of them is tied to a payment form
     * setter here.
     */
    public static final int scphotoprintingservice_payment_txt_card_nr = R.id.scphotoprintingservice_payment_txt_card_nr;
    public static final int scphotoprintingservice_payment_txt_card_code = R.id.scphotoprintingservice_payment_txt_card_code;
    public static final int scphotoprintingservice_payment_txt_card_month = R.id.scphotoprintingservice_payment_txt_card_month;
    public static final int scphotoprintingservice_payment_txt_card_year = R.id.scphotoprintingservice_payment_txt_card_year;
    public static final int scphotoprintingservice_payment_txt_card_fname = R.id.scphotoprintingservice_payment_txt_card_fname;
    public static final int scphotoprintingservice_payment_txt_card_lname = R.id.scphotoprintingservice_payment_txt_card_lname;
    /**
     * SendOrderFragment reads the five send_ text fields when its button is clicked, and
     * setFieldsEnabled turns those five on or off together with scphotoprintingservice_btn_send,
     * so a new field in that form belongs in both of those places.
     */
    public static final int scphotoprintingservice_send_name = R.id.scphotoprintingservice_send_name;
    public static final int scphotoprintingservice_send_email = R.id.scphotoprintingservice_send_email;
    public static final int scphotoprintingservice_send_phone = R.id.scphotoprintingservice_send_phone;
    public static final int scphotoprintingservice_send_address = R.id.scphotoprintingservice_send_address;
    public static final int scphotoprintingservice_send_message = R.id.scphotoprintingservice_send_message;
    /**
     * This is the button whose click starts the order send in SendOrderFragment, and it is
     * disabled and enabled together with the send fields.
     */
    public static final int scphotoprintingservice_btn_send = R.id.scphotoprintingservice_btn_send;
    public static final int scphotoprintingservice_pager = R.id.scphotoprintingservice_pager;
    public static final int scphotoprintingservice_remove = R.id.scphotoprintingservice_remove;
}
