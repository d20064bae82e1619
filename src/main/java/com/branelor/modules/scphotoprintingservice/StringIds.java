/*
 * Exposes the photo printing module's string resource ids as public int constants, each copied
 * from the R.string field of the same name. A constant is only an id, and a Context turns it into
 * text; SendOrderFragment, for one, passes scphotoprintingservice_send_title to setTitle.
 */
package com.branelor.modules.scphotoprintingservice;

/**
 * The string resources of this module.
 */
public final class StringIds {
    /**
     * Each name must match its R.string field exactly, so removing or renaming the resource stops
     * this class from compiling.
     */
    public static final int scphotoprintingservice_my_fragment_title = R.string.scphotoprintingservice_my_fragment_title;
    public static final int scphotoprintingservice_error_fragment_title = R.string.scphotoprintingservice_error_fragment_title;
    public static final int scphotoprintingservice_payment_title = R.string.scphotoprintingservice_payment_title;
    public static final int scphotoprintingservice_mosaic_title = R.string.scphotoprintingservice_mosaic_title;
    public static final int scphotoprintingservice_lbl_price = R.string.scphotoprintingservice_lbl_price;
    public static final int scphotoprintingservice_alert_price = R.string.scphotoprintingservice_alert_price;
    /**
     * The alert_ constants from card_nr to last_name are separate resources, one per name, not one
     * shared message.
     */
    public static final int scphotoprintingservice_alert_card_nr = R.string.scphotoprintingservice_alert_card_nr;
    public static final int scphotoprintingservice_alert_card_code = R.string.scphotoprintingservice_alert_card_code;
    public static final int scphotoprintingservice_alert_expir_month = R.string.scphotoprintingservice_alert_expir_month;
    public static final int scphotoprintingservice_alert_expir_year = R.string.scphotoprintingservice_alert_expir_year;
    public static final int scphotoprintingservice_alert_first_name = R.string.scphotoprintingservice_alert_first_name;
    public static final int scphotoprintingservice_alert_last_name = R.string.scphotoprintingservice_alert_last_name;
    public static final int scphotoprintingservice_alert_error_title = R.string.scphotoprintingservice_alert_error_title;
    /**
     * The name keeps its resource's spelling and capitals, Successfuly included, because it must
     * match the R.string field letter for letter.
     */
    public static final int scphotoprintingservice_payment_Successfuly_message = R.string.scphotoprintingservice_payment_Successfuly_message;
    public static final int scphotoprintingservice_payment_OK_btn = R.string.scphotoprintingservice_payment_OK_btn;
    public static final int scphotoprintingservice_sendEmail_NewOrder_btn = R.string.scphotoprintingservice_sendEmail_NewOrder_btn;
    public static final int scphotoprintingservice_send_title = R.string.scphotoprintingservice_send_title;
    public static final int scphotoprintingservice_warning = R.string.scphotoprintingservice_warning;
    public static final int scphotoprintingservice_feature_cant_take_photos = R.string.scphotoprintingservice_feature_cant_take_photos;
}
