/*
 * Declares integer handles for named colors, one public static final int per name, which other
 * classes read by field name instead of writing the number out. The class has no methods and holds
 * no state beyond these values, so there is no call order to keep. Most fields get a literal in
 * their declaration; a block of them is left blank and filled once by the static initializer at
 * the end. That split decides whether a caller gets the number copied in when it is compiled or
 * reads it when it runs.
 */
package com.branelor.modules.scpdfviewer;

/**
 * The class is final, so it cannot be subclassed to add or shadow names, and all its content is
 * static. Every value here lies between 0x7f0d0000 and 0x7f0d0117, so each is a positive int and
 * is safe to compare or sort as a signed number.
 */
public final class PdfViewerColors {
	/**
	 * Each field from here down to white_12 is a constant variable, because it is a final
	 * primitive with a literal initializer. Any other class that names one gets the literal
	 * compiled into its own bytecode, so changing a number here does nothing until those callers
	 * are recompiled too. These fields can also be used as case labels in a switch statement.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d0100;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0d0101;
	public static final int abc_color_highlight_material = 0x7f0d0102;
	/**
	 * Declaration order does not follow numeric order. This field is the smallest value at
	 * 0x7f0d0000, yet it sits after abc_color_highlight_material at 0x7f0d0102. Code must look
	 * values up by name and never infer one from a neighbour's position or by adding an offset.
	 */
	public static final int abc_input_method_navigation_guard = 0x7f0d0000;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0d0103;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0d0104;
	public static final int abc_primary_text_material_dark = 0x7f0d0105;
	public static final int abc_primary_text_material_light = 0x7f0d0106;
	/**
	 * Values are not contiguous. Here abc_search_url_text is 0x7f0d0107 while the next three lines
	 * drop back to 0x7f0d0001, 0x7f0d0002 and 0x7f0d0003. Ranges or loops over numbers would
	 * therefore land on values that belong to other names or to no name in this class.
	 */
	public static final int abc_search_url_text = 0x7f0d0107;
	public static final int abc_search_url_text_normal = 0x7f0d0001;
	public static final int abc_search_url_text_pressed = 0x7f0d0002;
	public static final int abc_search_url_text_selected = 0x7f0d0003;
	public static final int abc_secondary_text_material_dark = 0x7f0d0108;
	public static final int abc_secondary_text_material_light = 0x7f0d0109;
	/**
	 * The numbering also skips values. accent_material_light is 0x7f0d0005 and
	 * annotation_flashing_box is 0x7f0d0007, and no field in the class holds 0x7f0d0006. An int
	 * outside this set is not guaranteed to match any name here.
	 */
	public static final int accent_material_dark = 0x7f0d0004;
	public static final int accent_material_light = 0x7f0d0005;
	public static final int annotation_flashing_box = 0x7f0d0007;
	public static final int background_floating_material_dark = 0x7f0d0009;
	public static final int background_floating_material_light = 0x7f0d000a;
	public static final int background_material_dark = 0x7f0d000b;
	public static final int background_material_light = 0x7f0d000c;
	public static final int black_12 = 0x7f0d000e;
	public static final int black_translucent = 0x7f0d000f;
	public static final int bright_foreground_dark = 0x7f0d0013;
	public static final int bright_foreground_disabled_material_dark = 0x7f0d0014;
	public static final int bright_foreground_disabled_material_light = 0x7f0d0015;
	public static final int bright_foreground_inverse_material_dark = 0x7f0d0016;
	public static final int bright_foreground_inverse_material_light = 0x7f0d0017;
	public static final int bright_foreground_material_dark = 0x7f0d0018;
	public static final int bright_foreground_material_light = 0x7f0d0019;
	public static final int button_material_dark = 0x7f0d001c;
	public static final int button_material_light = 0x7f0d001d;
	public static final int cardview_dark_background = 0x7f0d001e;
	public static final int cardview_light_background = 0x7f0d001f;
	public static final int cardview_shadow_end_color = 0x7f0d0020;
	public static final int cardview_shadow_start_color = 0x7f0d0021;
	/**
	 * Names keep whatever prefix they were declared with, including ones that look like other
	 * libraries' naming. They are ordinary int constants like the rest, and renaming one breaks
	 * every caller that refers to it by name.
	 */
	public static final int com_facebook_blue = 0x7f0d002a;
	public static final int com_facebook_likeboxcountview_border_color = 0x7f0d0037;
	public static final int com_facebook_likeboxcountview_text_color = 0x7f0d0038;
	public static final int com_facebook_likeview_text_color = 0x7f0d0039;
	public static final int common_action_bar_splitter = 0x7f0d003c;
	public static final int common_google_signin_btn_text_dark_default = 0x7f0d003d;
	public static final int common_google_signin_btn_text_dark_disabled = 0x7f0d003e;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f0d003f;
	public static final int common_google_signin_btn_text_dark_pressed = 0x7f0d0040;
	public static final int common_google_signin_btn_text_light_default = 0x7f0d0041;
	public static final int common_google_signin_btn_text_light_disabled = 0x7f0d0042;
	public static final int common_google_signin_btn_text_light_focused = 0x7f0d0043;
	public static final int common_google_signin_btn_text_light_pressed = 0x7f0d0044;
	public static final int common_plus_signin_btn_text_dark_default = 0x7f0d0045;
	public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0d0046;
	public static final int common_plus_signin_btn_text_dark_focused = 0x7f0d0047;
	public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0d0048;
	public static final int common_plus_signin_btn_text_light_default = 0x7f0d0049;
	public static final int common_plus_signin_btn_text_light_disabled = 0x7f0d004a;
	public static final int common_plus_signin_btn_text_light_focused = 0x7f0d004b;
	public static final int common_plus_signin_btn_text_light_pressed = 0x7f0d004c;
	/**
	 * This group shares the controls_ prefix and sits in ascending numeric order from 0x7f0d004d
	 * to 0x7f0d005e. That ordering is local to the group and does not hold across the class.
	 */
	public static final int controls_annotation_ink_toolbar_background = 0x7f0d004d;
	public static final int controls_annotation_ink_toolbar_background_transparency = 0x7f0d004e;
	public static final int controls_annotation_toolbar_background = 0x7f0d004f;
	public static final int controls_annotation_toolbar_background_transparency = 0x7f0d0050;
	public static final int controls_annotation_toolbar_btn_save_disabled = 0x7f0d0051;
	public static final int controls_outline_fragment_navigation_background = 0x7f0d0052;
	public static final int controls_search_results_popup_highlight = 0x7f0d0053;
	public static final int controls_search_results_popup_page_number = 0x7f0d0054;
	public static final int controls_search_results_popup_shadow = 0x7f0d0055;
	public static final int controls_tab_close_button_bg_highlight = 0x7f0d0056;
	public static final int controls_thumbnail_slider_scrubber_state_normal = 0x7f0d0057;
	public static final int controls_thumbnail_slider_scrubber_state_pressed = 0x7f0d0058;
	public static final int controls_thumbnails_view_bg = 0x7f0d0059;
	public static final int controls_thumbnails_view_bg_dark = 0x7f0d005a;
	public static final int controls_thumbnails_view_current_indicator = 0x7f0d005b;
	public static final int controls_thumbnails_view_image_foreground = 0x7f0d005c;
	public static final int controls_thumbnails_view_page_label_background = 0x7f0d005d;
	public static final int controls_thumbnails_view_toolbar_bg = 0x7f0d005e;
	public static final int crop_dark_blue = 0x7f0d005f;
	public static final int dark = 0x7f0d0061;
	public static final int default_circle_indicator_fill_color = 0x7f0d0064;
	public static final int default_circle_indicator_page_color = 0x7f0d0065;
	public static final int default_circle_indicator_stroke_color = 0x7f0d0066;
	public static final int default_line_indicator_selected_color = 0x7f0d0067;
	public static final int default_line_indicator_unselected_color = 0x7f0d0068;
	public static final int default_title_indicator_footer_color = 0x7f0d0069;
	public static final int default_title_indicator_selected_color = 0x7f0d006a;
	public static final int default_title_indicator_text_color = 0x7f0d006b;
	public static final int default_underline_indicator_selected_color = 0x7f0d006c;
	public static final int design_fab_shadow_end_color = 0x7f0d006d;
	public static final int design_fab_shadow_mid_color = 0x7f0d006e;
	public static final int design_fab_shadow_start_color = 0x7f0d006f;
	public static final int design_fab_stroke_end_inner_color = 0x7f0d0070;
	public static final int design_fab_stroke_end_outer_color = 0x7f0d0071;
	public static final int design_fab_stroke_top_inner_color = 0x7f0d0072;
	public static final int design_fab_stroke_top_outer_color = 0x7f0d0073;
	public static final int design_snackbar_background_color = 0x7f0d0074;
	public static final int design_textinput_error_color_dark = 0x7f0d0075;
	public static final int design_textinput_error_color_light = 0x7f0d0076;
	public static final int dim_foreground_disabled_material_dark = 0x7f0d0077;
	public static final int dim_foreground_disabled_material_light = 0x7f0d0078;
	public static final int dim_foreground_material_dark = 0x7f0d0079;
	public static final int dim_foreground_material_light = 0x7f0d007a;
	public static final int fab_dark_blue = 0x7f0d007b;
	public static final int fab_light_blue = 0x7f0d007c;
	public static final int fab_menu_background = 0x7f0d007d;
	public static final int fab_menu_label_background = 0x7f0d007e;
	public static final int foreground_material_dark = 0x7f0d007f;
	public static final int foreground_material_light = 0x7f0d0080;
	/**
	 * Plain color names such as gray600, highlight, light and normal share the same numbering as
	 * the prefixed names around them. Nothing in the class groups or tags them apart, so the
	 * prefix is the only grouping signal a caller has.
	 */
	public static final int gray600 = 0x7f0d0082;
	public static final int highlight = 0x7f0d0085;
	public static final int highlighted_text_material_dark = 0x7f0d0086;
	public static final int highlighted_text_material_light = 0x7f0d0087;
	public static final int hint_foreground_material_dark = 0x7f0d0088;
	public static final int hint_foreground_material_light = 0x7f0d0089;
	public static final int holo_checked = 0x7f0d008a;
	public static final int holo_focused = 0x7f0d008b;
	public static final int holo_pressed = 0x7f0d008c;
	public static final int light = 0x7f0d008f;
	public static final int material_blue_grey_800 = 0x7f0d0093;
	public static final int material_blue_grey_900 = 0x7f0d0094;
	public static final int material_blue_grey_950 = 0x7f0d0095;
	public static final int material_deep_teal_200 = 0x7f0d0096;
	public static final int material_deep_teal_500 = 0x7f0d0097;
	public static final int material_grey_100 = 0x7f0d0098;
	public static final int material_grey_300 = 0x7f0d0099;
	public static final int material_grey_50 = 0x7f0d009a;
	public static final int material_grey_600 = 0x7f0d009b;
	public static final int material_grey_800 = 0x7f0d009c;
	public static final int material_grey_850 = 0x7f0d009d;
	public static final int material_grey_900 = 0x7f0d009e;
	public static final int normal = 0x7f0d009f;
	public static final int overlay_material_dark = 0x7f0d00a2;
	public static final int overlay_material_light = 0x7f0d00a3;
	public static final int piechart_default_line_color = 0x7f0d00a4;
	public static final int piechart_default_slice_color = 0x7f0d00a5;
	public static final int place_autocomplete_prediction_primary_text = 0x7f0d00a7;
	public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0d00a8;
	public static final int place_autocomplete_prediction_secondary_text = 0x7f0d00a9;
	public static final int place_autocomplete_search_hint = 0x7f0d00aa;
	public static final int place_autocomplete_search_text = 0x7f0d00ab;
	public static final int place_autocomplete_separator = 0x7f0d00ac;
	public static final int primary_dark_material_dark = 0x7f0d00ad;
	public static final int primary_dark_material_light = 0x7f0d00ae;
	public static final int primary_material_dark = 0x7f0d00af;
	public static final int primary_material_light = 0x7f0d00b0;
	public static final int primary_text_default_material_dark = 0x7f0d00b1;
	public static final int primary_text_default_material_light = 0x7f0d00b2;
	public static final int primary_text_disabled_material_dark = 0x7f0d00b3;
	public static final int primary_text_disabled_material_light = 0x7f0d00b4;
	public static final int purple = 0x7f0d00b5;
	public static final int red_focused = 0x7f0d00b9;
	public static final int red_light = 0x7f0d00ba;
	public static final int red_pressed = 0x7f0d00bb;
	public static final int ripple_material_dark = 0x7f0d00bc;
	public static final int ripple_material_light = 0x7f0d00bd;
	public static final int secondary_text_default_material_dark = 0x7f0d00c2;
	public static final int secondary_text_default_material_light = 0x7f0d00c3;
	public static final int secondary_text_disabled_material_dark = 0x7f0d00c4;
	public static final int secondary_text_disabled_material_light = 0x7f0d00c5;
	public static final int switch_thumb_disabled_material_dark = 0x7f0d00c7;
	public static final int switch_thumb_disabled_material_light = 0x7f0d00c8;
	public static final int switch_thumb_normal_material_dark = 0x7f0d00c9;
	public static final int switch_thumb_normal_material_light = 0x7f0d00ca;
	/**
	 * The tools_ names are split between constant declarations here and blank finals assigned in
	 * the static initializer. For example, tools_gray here is a compile-time constant, while
	 * tools_dark_gray further down is not. Whether a given tools_ field can be a case label
	 * depends on which side it landed on.
	 */
	public static final int tools_annotation_button_select = 0x7f0d00cf;
	public static final int tools_colors_transparent = 0x7f0d00d0;
	public static final int tools_dialog_annotation_popup_background = 0x7f0d00d3;
	public static final int tools_dialog_annotation_popup_button_text = 0x7f0d00d4;
	public static final int tools_dialog_annotation_popup_textbox_background = 0x7f0d00d5;
	public static final int tools_dialog_floating_sig_dialog_bg = 0x7f0d00d6;
	public static final int tools_dialog_floating_sig_signhere_color = 0x7f0d00d8;
	public static final int tools_dialog_sticky_note_style_options_background = 0x7f0d00d9;
	public static final int tools_gray = 0x7f0d00dc;
	public static final int tools_popup_signature_state = 0x7f0d00e1;
	public static final int tools_radio_button_unselected_color = 0x7f0d00e7;
	public static final int tools_selection_background = 0x7f0d00e8;
	public static final int translucent_dark = 0x7f0d00f0;
	public static final int translucenter_dark = 0x7f0d00f1;
	/**
	 * The vpi__ names contain a double underscore and are used exactly as written.
	 */
	public static final int vpi__background_holo_dark = 0x7f0d00f4;
	public static final int vpi__background_holo_light = 0x7f0d00f5;
	public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d00f6;
	public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0d00f7;
	public static final int vpi__bright_foreground_holo_dark = 0x7f0d00f8;
	public static final int vpi__bright_foreground_holo_light = 0x7f0d00f9;
	public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0d00fa;
	public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0d00fb;
	/**
	 * white_12 at 0x7f0d00fd sits between white at 0x7f0d00fc and yellow at 0x7f0d00fe. So numeric
	 * neighbours need not be related names either.
	 */
	public static final int white_12 = 0x7f0d00fd;
	// Assigned in the static initializer below, so these are not compile-time constants.
	public static final int black;
	public static final int blue;
	public static final int brown;
	public static final int gray;
	public static final int green;
	public static final int orange;
	public static final int red;
	public static final int teal;
	public static final int tools_annot_edit_line_shadow;
	public static final int tools_annot_edit_line_shadow_no_permission;
	public static final int tools_colors_white;
	public static final int tools_dark_gray;
	public static final int tools_dialog_floating_sig_signature_view;
	public static final int tools_dialog_sticky_note_textbox_background;
	public static final int tools_eraser_gray;
	public static final int tools_light_gray;
	public static final int tools_link;
	public static final int tools_pageindicator_background;
	public static final int tools_pageindicator_text;
	public static final int tools_quickmenu_background;
	public static final int tools_quickmenu_button_pressed;
	public static final int tools_quickmenu_separator;
	public static final int tools_quickmenu_text;
	public static final int tools_radio_button_selected_color;
	public static final int tools_selection_control_point;
	public static final int tools_selection_control_point_border;
	public static final int tools_text_highlighter_highlight_color;
	public static final int tools_text_highlighter_highlight_color_inverse;
	public static final int tools_text_highlighter_selection_color;
	public static final int tools_text_highlighter_selection_color_inverse;
	public static final int tools_text_select_color;
	public static final int transparent;
	public static final int violet;
	public static final int white = 0x7f0d00fc;
	public static final int yellow;
	/**
	 * The fields from here to vpi__light_theme return to literal initializers and are compile-time
	 * constants again. Their values run from 0x7f0d010a to 0x7f0d0117, above most earlier fields
	 * but mixed in with the 0x7f0d0100 to 0x7f0d0109 block at the top.
	 */
	public static final int button_dialog_annotation_note_color = 0x7f0d010a;
	public static final int button_text_color = 0x7f0d010b;
	public static final int common_google_signin_btn_text_dark = 0x7f0d010e;
	public static final int common_google_signin_btn_text_light = 0x7f0d010f;
	public static final int common_plus_signin_btn_text_dark = 0x7f0d0110;
	public static final int common_plus_signin_btn_text_light = 0x7f0d0111;
	public static final int segmented_control_text = 0x7f0d0112;
	public static final int signature_stamp_imageview_border = 0x7f0d0113;
	public static final int switch_thumb_material_dark = 0x7f0d0114;
	public static final int switch_thumb_material_light = 0x7f0d0115;
	public static final int vpi__dark_theme = 0x7f0d0116;
	public static final int vpi__light_theme = 0x7f0d0117;

	static {
		// Assignments follow declaration order, but nothing depends on that, because no line here
		// reads another field. Each value is still a plain literal, so moving any of these into
		// its declaration would make it a compile-time constant again. Callers built against the
		// old form would then need recompiling to see later changes.
		black = 0x7f0d000d;
		blue = 0x7f0d0010;
		brown = 0x7f0d001a;
		gray = 0x7f0d0081;
		green = 0x7f0d0083;
		orange = 0x7f0d00a0;
		// red is 0x7f0d00b7, which falls between purple at 0x7f0d00b5 and red_focused at
		// 0x7f0d00b9 in the constant declarations. The blank-final values are interleaved with the
		// constant ones rather than kept in a separate range, so a value alone does not show which
		// kind of field it came from.
		red = 0x7f0d00b7;
		teal = 0x7f0d00cb;
		tools_annot_edit_line_shadow = 0x7f0d00cd;
		tools_annot_edit_line_shadow_no_permission = 0x7f0d00ce;
		tools_colors_white = 0x7f0d00d1;
		tools_dark_gray = 0x7f0d00d2;
		tools_dialog_floating_sig_signature_view = 0x7f0d00d7;
		tools_dialog_sticky_note_textbox_background = 0x7f0d00da;
		tools_eraser_gray = 0x7f0d00db;
		tools_light_gray = 0x7f0d00dd;
		tools_link = 0x7f0d00de;
		tools_pageindicator_background = 0x7f0d00df;
		tools_pageindicator_text = 0x7f0d00e0;
		tools_quickmenu_background = 0x7f0d00e2;
		tools_quickmenu_button_pressed = 0x7f0d00e3;
		tools_quickmenu_separator = 0x7f0d00e4;
		tools_quickmenu_text = 0x7f0d00e5;
		tools_radio_button_selected_color = 0x7f0d00e6;
		tools_selection_control_point = 0x7f0d00e9;
		tools_selection_control_point_border = 0x7f0d00ea;
		tools_text_highlighter_highlight_color = 0x7f0d00eb;
		tools_text_highlighter_highlight_color_inverse = 0x7f0d00ec;
		tools_text_highlighter_selection_color = 0x7f0d00ed;
		tools_text_highlighter_selection_color_inverse = 0x7f0d00ee;
		tools_text_select_color = 0x7f0d00ef;
		// transparent is assigned 0x7f0d00f2, and tools_colors_transparent above is a different
		// constant, 0x7f0d00d0. Two names with similar meaning are therefore not interchangeable
		// ints, and code that compares against one will not match the other.
		transparent = 0x7f0d00f2;
		violet = 0x7f0d00f3;
		// yellow is the last blank final, at 0x7f0d00fe. Once this block ends, every field in the
		// class holds its final value for the life of the class loader.
		yellow = 0x7f0d00fe;
	}
}
