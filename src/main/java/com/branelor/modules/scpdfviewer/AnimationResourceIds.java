/*
 * Holds fixed int ids, one public static final field per animation name, for code that refers to
 * those animations by number. The ids climb by one in alphabetical name order, from 2130968576 for
 * abc_fade_in up to 2130968642 for sc_zoom_pop_exit. Most fields are compile-time constants that
 * callers inline when they compile. The fab_ fields get their values in the static initializer at
 * the end, so callers read those when the class initializes.
 */
package com.branelor.modules.scpdfviewer;

@SuppressWarnings("all")
public final class AnimationResourceIds {

	/**
	 * Lowest id in the run; each following name in alphabetical order is one higher, so
	 * abc_fade_out is 2130968577.
	 */
	public static final int abc_fade_in = 2130968576;

	public static final int abc_fade_out = 2130968577;

	public static final int abc_grow_fade_in_from_bottom = 2130968578;

	public static final int abc_popup_enter = 2130968579;

	public static final int abc_popup_exit = 2130968580;

	public static final int abc_shrink_fade_out_from_bottom = 2130968581;

	public static final int abc_slide_in_bottom = 2130968582;

	public static final int abc_slide_in_top = 2130968583;

	public static final int abc_slide_out_bottom = 2130968584;

	public static final int abc_slide_out_top = 2130968585;

	public static final int action_mode_enter = 2130968586;

	public static final int action_mode_exit = 2130968587;

	public static final int button_elevation = 2130968588;

	public static final int controls_annotation_property_popup_hide = 2130968589;

	public static final int controls_annotation_property_popup_quickmenu_hide = 2130968590;

	public static final int controls_annotation_property_popup_quickmenu_show = 2130968591;

	public static final int controls_annotation_property_popup_show = 2130968592;

	public static final int controls_annotation_toolbar_hide = 2130968593;

	public static final int controls_annotation_toolbar_show = 2130968594;

	public static final int controls_search_results_popup_fadein = 2130968595;

	public static final int controls_search_results_popup_fadeout = 2130968596;

	public static final int controls_signature_dialog_property_popup_hide = 2130968597;

	public static final int controls_signature_dialog_property_popup_show = 2130968598;

	public static final int controls_thumbnails_view_fadein = 2130968599;

	public static final int coupon_redeem_scale = 2130968600;

	public static final int design_bottom_sheet_slide_in = 2130968601;

	public static final int design_bottom_sheet_slide_out = 2130968602;

	public static final int design_fab_in = 2130968603;

	public static final int design_fab_out = 2130968604;

	public static final int design_snackbar_in = 2130968605;

	public static final int design_snackbar_out = 2130968606;

	/**
	 * Declared blank and assigned in the static block below, so it is not a compile-time constant:
	 * it cannot be a switch case label, and callers pick up a changed value without being
	 * recompiled.
	 */
	public static final int fab_scale_down;

	public static final int fab_scale_up;

	public static final int fab_slide_in_from_left;

	public static final int fab_slide_in_from_right;

	public static final int fab_slide_out_to_left;

	public static final int fab_slide_out_to_right;

	/**
	 * Resumes the run after the six fab_ ids: design_snackbar_out is 2130968606, the fab_ fields
	 * take 2130968607 to 2130968612, and freeze takes 2130968613.
	 */
	public static final int freeze = 2130968613;

	public static final int rotation_minus_90 = 2130968614;

	/**
	 * The sc_ fields come in groups of four per transition style (enter, exit, pop_enter,
	 * pop_exit), each group taking four consecutive ids; sc_fade, for example, uses 2130968615 to
	 * 2130968618.
	 */
	public static final int sc_fade_enter = 2130968615;

	public static final int sc_fade_exit = 2130968616;

	public static final int sc_fade_pop_enter = 2130968617;

	public static final int sc_fade_pop_exit = 2130968618;

	public static final int sc_flip_enter = 2130968619;

	public static final int sc_flip_exit = 2130968620;

	public static final int sc_flip_pop_enter = 2130968621;

	public static final int sc_flip_pop_exit = 2130968622;

	public static final int sc_push_down_enter = 2130968623;

	public static final int sc_push_down_exit = 2130968624;

	public static final int sc_push_down_pop_enter = 2130968625;

	public static final int sc_push_down_pop_exit = 2130968626;

	public static final int sc_push_left_enter = 2130968627;

	public static final int sc_push_left_exit = 2130968628;

	public static final int sc_push_left_pop_enter = 2130968629;

	public static final int sc_push_left_pop_exit = 2130968630;

	public static final int sc_push_right_enter = 2130968631;

	public static final int sc_push_right_exit = 2130968632;

	public static final int sc_push_right_pop_enter = 2130968633;

	public static final int sc_push_right_pop_exit = 2130968634;

	public static final int sc_push_up_enter = 2130968635;

	public static final int sc_push_up_exit = 2130968636;

	public static final int sc_push_up_pop_enter = 2130968637;

	public static final int sc_push_up_pop_exit = 2130968638;

	public static final int sc_zoom_enter = 2130968639;

	public static final int sc_zoom_exit = 2130968640;

	public static final int sc_zoom_pop_enter = 2130968641;

	public static final int sc_zoom_pop_exit = 2130968642;

	static {
		// Assigns the blank finals declared above, continuing the same +1 run in name order; each
		// must be assigned exactly once here or the class does not compile.
		fab_scale_down = 2130968607;
		fab_scale_up = 2130968608;
		fab_slide_in_from_left = 2130968609;
		fab_slide_in_from_right = 2130968610;
		fab_slide_out_to_left = 2130968611;
		fab_slide_out_to_right = 2130968612;
	}
}
