/*
 * Maps menu names to int resource ids for a MenuInflater; ScheduleFragment inflates
 * scbooking_my_menu into its options menu. All fields except scbooking_my_menu are compile-time
 * constants that javac inlines into the classes that read them. scbooking_my_menu is a blank final
 * set in the static block and read at run time. Every value is distinct.
 */
package com.branelor.modules.scbooking;

/**
 * Only static fields, read as MenuIds.name; final prevents subclassing.
 */
public final class MenuIds {
    public static final int calendar = 2131689475;
    public static final int calendar_event = 2131689476;
    public static final int calendar_event_context = 2131689477;
    public static final int coupon_menu = 2131689478;
    public static final int covers_preview_menu = 2131689479;
    public static final int customize = 2131689480;
    public static final int draw_surface_menu = 2131689481;
    public static final int dropbox_menu = 2131689482;
    public static final int dynamic_list_menu = 2131689483;
    public static final int epub_reader = 2131689484;
    public static final int fusioncharts_editor_menu = 2131689485;
    public static final int gcm_topics = 2131689486;
    public static final int goal_tracker_category_menu = 2131689487;
    public static final int goal_tracker_context_menu = 2131689488;
    public static final int goal_tracker_details_menu = 2131689489;
    public static final int golf_scorecard_menu = 2131689490;
    public static final int home = 2131689491;
    public static final int imagelist_context = 2131689492;
    public static final int imagelist_menu = 2131689493;
    public static final int login_register_register_menu = 2131689494;
    public static final int loyalty_menu_getstamp = 2131689495;
    public static final int messenger = 2131689496;
    public static final int messenger_conversation = 2131689497;
    public static final int mosaic_image_menu = 2131689499;
    public static final int mosaic_menu = 2131689500;
    public static final int nearby_locations_menu = 2131689501;
    public static final int note = 2131689502;
    public static final int notes = 2131689503;
    public static final int notes_context_menu = 2131689504;
    public static final int order_paypal_menu = 2131689505;
    public static final int people_directory_menu = 2131689506;
    public static final int photouploadcontextmenu = 2131689507;
    public static final int podcast_downloaded_action_menu = 2131689508;
    public static final int podcast_downloading_action_menu = 2131689509;
    public static final int podcast_item_info_menu = 2131689510;
    public static final int podcast_menu = 2131689511;
    public static final int pollpage_menu = 2131689512;
    public static final int pollpage_results_menu = 2131689513;
    public static final int previewer_activity = 2131689514;
    public static final int previewer_app_view = 2131689515;
    public static final int previewer_appmart_apps = 2131689516;
    public static final int previewer_apps = 2131689517;
    public static final int previewer_send_announcement = 2131689518;
    public static final int previewer_templates = 2131689519;
    public static final int previewer_templates_details = 2131689520;
    public static final int product_order_cart_menu = 2131689521;
    public static final int product_order_info_menu = 2131689522;
    public static final int rate = 2131689523;
    public static final int rateandreview = 2131689524;
    public static final int scan_document_menu = 2131689525;
    /**
     * scoreboard_menu, at 2131689528, sits directly after 2131689527, the value the static block
     * gives scbooking_my_menu, so the two never collide.
     */
    public static final int scoreboard_menu = 2131689528;
    public static final int send = 2131689536;
    public static final int signature_stamp_menu = 2131689537;
    public static final int videolist_menu = 2131689538;
    public static final int voicerecord_ftp_upload_menu = 2131689539;
    public static final int voicerecord_list_context_menu = 2131689540;
    public static final int voicerecord_list_menu = 2131689541;
    public static final int voicerecord_picker_menu = 2131689542;
    /**
     * These two are declared last but hold the two lowest values in the class, 2131689472 and
     * 2131689473, so declaration order here does not follow value order.
     */
    public static final int app_main = 2131689472;
    public static final int barcode_list_menu = 2131689473;
    /**
     * This is a blank final, so it must be assigned exactly once in the static block, and it is
     * not inlined into ScheduleFragment the way the constants above are.
     */
    public static final int scbooking_my_menu;

    static {
        // The first read of scbooking_my_menu initializes MenuIds and runs this assignment first,
        // so onCreateOptionsMenu never inflates the default 0.
        scbooking_my_menu = 2131689527;
    }
}
