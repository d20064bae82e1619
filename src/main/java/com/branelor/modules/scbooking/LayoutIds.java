/*
 * Maps layout names to int resource ids that the module hands to a LayoutInflater, as
 * ScheduleFragment does with scbooking_schedule_view when it builds its screen. Most fields are
 * compile-time constants, so javac copies their values into each class that reads them. The last
 * eight scbooking fields are blank finals set once in the static initializer, so readers load them
 * from this class at run time. Every value shown is distinct, so no two names select the same
 * layout.
 */
package com.branelor.modules.scbooking;

/**
 * Holds only static fields, so code reads them as LayoutIds.name with no instance; final stops a
 * subclass from adding or shadowing ids.
 */
public final class LayoutIds {
    /**
     * Every value here is below Integer.MAX_VALUE (2147483647), so each fits a plain int without
     * overflow; this first entry, 2130903040, is also the smallest value in the class.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * The constant entries are sorted by name and their values rise in the same order; for
     * example, about at 2130903065 follows abc_select_dialog_material at 2130903064.
     */
    public static final int about = 2130903065;
    public static final int activity_agreement = 2130903066;
    public static final int activity_app_tabs = 2130903068;
    public static final int activity_fragment = 2130903069;
    public static final int activity_no_resources = 2130903070;
    public static final int activity_order_detail = 2130903071;
    public static final int activity_pollpage_results = 2130903072;
    public static final int activity_previewer_appmart = 2130903073;
    public static final int activity_sc_page = 2130903074;
    public static final int activity_sc_tabs_app = 2130903075;
    public static final int activity_welcome = 2130903076;
    public static final int announcement_activity = 2130903077;
    public static final int app_starter = 2130903078;
    public static final int barcode_description_view = 2130903079;
    public static final int barcode_scanner_list_cell = 2130903080;
    public static final int barcode_scanner_view = 2130903081;
    public static final int bmi_calulator_layout = 2130903082;
    public static final int calendar_activity = 2130903083;
    public static final int calendar_event_category_list_item = 2130903084;
    public static final int calendar_event_days_on_days_off_field = 2130903085;
    public static final int calendar_event_edit = 2130903086;
    public static final int calendar_event_list_item = 2130903087;
    public static final int calendar_event_list_item_header = 2130903088;
    public static final int calendar_info_dialog = 2130903089;
    public static final int calendar_view = 2130903090;
    public static final int calendar_view_day_container = 2130903091;
    public static final int calendar_view_days_table = 2130903092;
    public static final int camera_cover_activity = 2130903093;
    public static final int camera_cover_list_cell = 2130903094;
    public static final int camera_cover_overlay = 2130903095;
    public static final int camera_cover_overlay_land = 2130903096;
    public static final int camera_covers_preview = 2130903097;
    public static final int com_facebook_tooltip_bubble = 2130903101;
    public static final int coupon_activity = 2130903122;
    public static final int date_time_picker = 2130903124;
    public static final int design_bottom_sheet_dialog = 2130903125;
    public static final int design_layout_snackbar = 2130903126;
    public static final int design_layout_snackbar_include = 2130903127;
    public static final int design_layout_tab_icon = 2130903128;
    public static final int design_layout_tab_text = 2130903129;
    public static final int design_menu_item_action_area = 2130903130;
    public static final int design_navigation_item = 2130903131;
    public static final int design_navigation_item_header = 2130903132;
    public static final int design_navigation_item_separator = 2130903133;
    public static final int design_navigation_item_subheader = 2130903134;
    public static final int design_navigation_menu = 2130903135;
    public static final int design_navigation_menu_item = 2130903136;
    public static final int dialog_webview_auth = 2130903138;
    public static final int download_hosted_resources_fragment = 2130903139;
    public static final int dynamic_list = 2130903140;
    public static final int dynamic_list_item_header = 2130903141;
    public static final int dynamic_list_item_header_custom = 2130903142;
    public static final int dynamic_list_item_image_custom = 2130903143;
    public static final int dynamic_list_item_one_line_custom = 2130903144;
    public static final int dynamic_list_item_two_line = 2130903145;
    public static final int dynamic_list_item_two_line_custom = 2130903146;
    public static final int dynamic_list_item_two_line_horizontal = 2130903147;
    public static final int dynamic_list_item_two_line_horizontal_custom = 2130903148;
    public static final int dynamic_list_separator = 2130903149;
    public static final int empty = 2130903150;
    public static final int favorites_activity = 2130903151;
    public static final int favorites_list_cell = 2130903152;
    public static final int feedback = 2130903153;
    public static final int feedback_date_time_picker = 2130903154;
    public static final int feedback_datetime_dialog = 2130903155;
    public static final int feedback_richtext_field = 2130903156;
    public static final int feedback_switch_picker = 2130903157;
    public static final int feedbackcameracapture = 2130903158;
    public static final int feedbackdatepicker = 2130903159;
    public static final int feedbackdeletebutton = 2130903160;
    public static final int feedbackimagepicker = 2130903161;
    public static final int feedbacklistpicker = 2130903162;
    public static final int feedbacklocationpicker = 2130903163;
    public static final int feedbackmapview = 2130903164;
    public static final int feedbacknumberfield = 2130903165;
    public static final int feedbacksignaturepicker = 2130903167;
    public static final int feedbacksubmitbutton = 2130903168;
    public static final int feedbacktextfield = 2130903169;
    public static final int feedbacktimepicker = 2130903170;
    public static final int feedbackvoicerecordpicker = 2130903171;
    public static final int fragment_announcement = 2130903174;
    public static final int fragment_app_sign_in = 2130903177;
    public static final int fragment_epub_reader = 2130903182;
    public static final int fragment_fusion_charts_editor = 2130903183;
    public static final int fragment_gcm_topics = 2130903184;
    public static final int fragment_geofence_message = 2130903185;
    public static final int fragment_golf_scorecard = 2130903186;
    public static final int fragment_location_detector = 2130903187;
    public static final int fragment_location_lock = 2130903188;
    public static final int fragment_login = 2130903189;
    public static final int fragment_magazine_details = 2130903190;
    public static final int fragment_magazine_store = 2130903191;
    public static final int fragment_map = 2130903192;
    public static final int fragment_messenger = 2130903193;
    public static final int fragment_messenger_conversation = 2130903194;
    public static final int fragment_mosaic_image = 2130903195;
    public static final int fragment_mosaic_image_slide = 2130903196;
    public static final int fragment_navigation = 2130903197;
    public static final int fragment_new_order_billing_address = 2130903198;
    public static final int fragment_new_order_color_palette = 2130903199;
    public static final int fragment_new_order_color_palette_swatch = 2130903200;
    public static final int fragment_new_order_color_piker = 2130903201;
    public static final int fragment_new_order_design = 2130903202;
    public static final int fragment_new_order_features = 2130903203;
    public static final int fragment_new_order_features_list_items = 2130903204;
    public static final int fragment_new_order_information = 2130903205;
    public static final int fragment_new_order_item_divider = 2130903206;
    public static final int fragment_new_order_payment = 2130903207;
    public static final int fragment_new_order_payment_credit_card = 2130903208;
    public static final int fragment_new_order_payment_list_item = 2130903209;
    public static final int fragment_new_order_summary = 2130903210;
    public static final int fragment_new_order_summary_list_item = 2130903211;
    public static final int fragment_podcast = 2130903212;
    public static final int fragment_podcast_audio_player = 2130903213;
    public static final int fragment_podcast_downloads = 2130903214;
    public static final int fragment_podcast_item_info = 2130903215;
    public static final int fragment_previewer_app_view = 2130903216;
    public static final int fragment_previewer_app_view_with_ad = 2130903217;
    public static final int fragment_previewer_apps = 2130903218;
    public static final int fragment_previewer_apps_with_ad = 2130903219;
    public static final int fragment_previewer_create_app = 2130903220;
    public static final int fragment_previewer_forgot_password = 2130903221;
    public static final int fragment_previewer_login = 2130903222;
    public static final int fragment_previewer_send_announcement = 2130903223;
    public static final int fragment_previewer_template_details = 2130903224;
    public static final int fragment_previewer_templates = 2130903225;
    public static final int fragment_purchase = 2130903226;
    public static final int fragment_scan_document = 2130903227;
    public static final int fragment_scan_document_image = 2130903228;
    public static final int fragment_scan_document_image_crop = 2130903229;
    public static final int fragment_slotmachine = 2130903230;
    public static final int fragment_widget_demo = 2130903235;
    public static final int goal_tracker_details_goal_fragment = 2130903236;
    public static final int goal_tracker_edit_goal_fragment = 2130903237;
    public static final int golf_scorecard_list_item_view = 2130903238;
    public static final int golf_scorecard_player_info_picker = 2130903239;
    public static final int golf_scorecard_table_footer_view = 2130903240;
    public static final int golf_scorecard_table_header_view = 2130903241;
    public static final int grid_item_template_card = 2130903242;
    public static final int imagelist_activity = 2130903243;
    public static final int imagelist_row = 2130903244;
    public static final int karaoke_view = 2130903245;
    public static final int loading_view = 2130903247;
    public static final int location_info_window_with_image = 2130903248;
    public static final int location_list_item = 2130903249;
    public static final int location_picker_button_container = 2130903250;
    public static final int locations_list = 2130903251;
    public static final int login_page_forgot_password = 2130903252;
    public static final int login_register_fragment = 2130903253;
    public static final int login_register_login_fragment = 2130903254;
    public static final int login_register_register_fragment = 2130903255;
    public static final int loyalty_activity = 2130903256;
    public static final int main = 2130903257;
    public static final int media_controls = 2130903258;
    public static final int memo_game_view = 2130903259;
    public static final int messenger_conversations_list_item = 2130903266;
    public static final int messenger_messages_list_item = 2130903267;
    public static final int mosaicgrid = 2130903269;
    public static final int mosaicimage = 2130903270;
    public static final int mosaicimageview = 2130903271;
    public static final int multimapview = 2130903272;
    public static final int multipodcast_header_view = 2130903273;
    public static final int native_tetris_layout = 2130903274;
    public static final int new_order_fragment = 2130903275;
    public static final int new_order_spinner_item = 2130903276;
    public static final int new_rate_comment_activity = 2130903277;
    public static final int note = 2130903278;
    public static final int note_pager = 2130903279;
    public static final int notes_list = 2130903280;
    public static final int notes_list_item = 2130903281;
    public static final int notification_media_action = 2130903282;
    public static final int notification_media_cancel_action = 2130903283;
    public static final int notification_template_big_media = 2130903284;
    public static final int notification_template_big_media_narrow = 2130903285;
    public static final int notification_template_lines = 2130903286;
    public static final int notification_template_media = 2130903287;
    public static final int notification_template_part_chronometer = 2130903288;
    public static final int notification_template_part_time = 2130903289;
    public static final int order_alipay_person_to_person = 2130903290;
    public static final int order_alipay_thankyou_message = 2130903291;
    public static final int order_item_cell = 2130903292;
    public static final int order_list = 2130903293;
    public static final int order_list_footer = 2130903294;
    public static final int order_list_header = 2130903295;
    public static final int order_subitem_cell = 2130903296;
    public static final int paypal_express_checkout_activity = 2130903297;
    public static final int paypal_message_activity = 2130903298;
    public static final int pdfeditorreader_tocitem = 2130903299;
    public static final int pdfreader_fragment = 2130903300;
    public static final int pdfvideo_fragment = 2130903301;
    public static final int people_directory_list_item = 2130903302;
    public static final int people_directory_list_section = 2130903303;
    public static final int people_directory_person_info = 2130903304;
    public static final int photo_effect = 2130903305;
    public static final int place_autocomplete_fragment = 2130903306;
    public static final int place_autocomplete_item_powered_by_google = 2130903307;
    public static final int place_autocomplete_item_prediction = 2130903308;
    public static final int place_autocomplete_progress = 2130903309;
    public static final int podcast_downloads_grid = 2130903310;
    public static final int podcast_downloads_grid_item = 2130903311;
    public static final int podcast_downloads_list_item = 2130903312;
    public static final int podcast_downloads_remote_control = 2130903313;
    public static final int podcast_header_view = 2130903314;
    public static final int podcast_list_item = 2130903315;
    public static final int podcast_player_remote_control = 2130903316;
    public static final int pollpage_results_item_view = 2130903317;
    public static final int product_order_company_info = 2130903318;
    public static final int product_order_list_item_detail_image = 2130903319;
    public static final int product_order_product_list_item = 2130903320;
    public static final int puzzle_view = 2130903321;
    public static final int quiz_highscores = 2130903322;
    public static final int quiz_highscores_list_cell = 2130903323;
    public static final int quiz_highscores_list_view = 2130903324;
    public static final int quiz_play = 2130903325;
    public static final int quiz_play_dynamic_view = 2130903326;
    public static final int quiz_result = 2130903327;
    public static final int quiz_root = 2130903328;
    public static final int quizweb = 2130903329;
    public static final int rateandreview_activity = 2130903330;
    public static final int rateandreview_activity_tablet = 2130903331;
    public static final int save_photo = 2130903332;
    /**
     * These scbooking entries are ordinary constants like the rest, unlike the scbooking fields
     * set in the static block below. Their values, 2130903339 to 2130903341 and 2130903346,
     * interleave with the block's values without repeating any of them.
     */
    public static final int scbooking_calendar_day_view_container = 2130903339;
    public static final int scbooking_calendar_month_view_container = 2130903340;
    public static final int scbooking_calendar_view_days_table = 2130903341;
    public static final int scbooking_view_months_table = 2130903346;
    public static final int scoreboard_app_item_view = 2130903349;
    public static final int scoreboard_fighter_info_picker = 2130903350;
    public static final int scoreboard_round_list = 2130903351;
    public static final int scoreboard_round_view = 2130903352;
    public static final int scoreboard_table_footer_view = 2130903353;
    public static final int scoreboard_table_header_view = 2130903354;
    public static final int search = 2130903395;
    public static final int select_dialog_item_material = 2130903396;
    public static final int select_dialog_multichoice_material = 2130903397;
    public static final int select_dialog_singlechoice_material = 2130903398;
    public static final int signature_stamp_activity = 2130903399;
    public static final int slideshow_view = 2130903400;
    public static final int status_bar_ongoing_event_progress_bar = 2130903401;
    public static final int support_simple_spinner_dropdown_item = 2130903402;
    public static final int toast_notification = 2130903403;
    public static final int videolist_downloading_file_view = 2130903425;
    public static final int videolist_online_local_file_view = 2130903426;
    public static final int view_app_card = 2130903427;
    public static final int view_magazine_card = 2130903429;
    public static final int view_pdf_webview_video_loading_progress = 2130903430;
    public static final int view_pdf_youtube_webview_custom_screen = 2130903431;
    public static final int view_sc_tab_indicator = 2130903432;
    public static final int view_webview_video_progress = 2130903433;
    public static final int voicerecord_list_item = 2130903434;
    public static final int voicerecord_list_view = 2130903435;
    public static final int voicerecord_picker_view = 2130903436;
    public static final int voicerecord_upload_list_item = 2130903437;
    public static final int webview = 2130903438;
    public static final int zbar_scanner_view = 2130903439;
    /**
     * These are declared final without an initializer, so Java requires the static block to assign
     * each one exactly once. Because they are not constant expressions, a reader gets the value at
     * run time when LayoutIds is initialized, not a copy fixed at compile time.
     */
    public static final int scbooking_activity_service_details;
    public static final int scbooking_booking_details_view;
    public static final int scbooking_booking_entry_item_view;
    public static final int scbooking_calendar;
    public static final int scbooking_create_booking_view;
    /**
     * ScheduleFragment.onCreateView inflates this layout as its whole screen, so every id that
     * ScheduleFragment.bindViews looks up has to exist in it.
     */
    public static final int scbooking_schedule_view;
    public static final int scbooking_services_list_item;
    public static final int scbooking_services_list_layout;

    static {
        // Reading any of these blank finals triggers class initialization, so this block runs
        // before such a read and no reader sees the default 0. Reading only the constant fields
        // above does not run it.
        scbooking_activity_service_details = 2130903335;
        scbooking_booking_details_view = 2130903336;
        scbooking_booking_entry_item_view = 2130903337;
        scbooking_calendar = 2130903338;
        // The value jumps from 2130903338 to 2130903342 because 2130903339 to 2130903341 already
        // belong to the three scbooking calendar constants declared above. Reusing one of those
        // values here would let two names inflate the same layout.
        scbooking_create_booking_view = 2130903342;
        scbooking_schedule_view = 2130903343;
        scbooking_services_list_item = 2130903344;
        scbooking_services_list_layout = 2130903345;
    }
}
