/*
 * Groups Android resource ids into static nested classes by kind: strings, layouts, view ids,
 * drawables and integers. Each value is only a number; it selects a resource when passed to an API
 * that resolves ids at run time, and nothing here checks that it matches one. Every field is a
 * compile-time constant, so the Java compiler copies the number into each class that reads it, and
 * a changed value only reaches callers once they are recompiled. Within this package an
 * unqualified Resources means this class, not android.content.res.Resources, so code that needs
 * the platform type must import or qualify it.
 */
package com.ralroza.feedback;

/**
 * Resource id constants of the feedback module.
 */
public final class Resources {

    /**
     * String resource ids, from 2131689472 to 2131689695. Every field in every nested class is a
     * plain int, so the compiler accepts a Strings constant wherever a layout, view or drawable id
     * is expected. Such a mix-up compiles and only surfaces at run time, when the lookup fails or
     * returns another resource. The nested classes are static, so Resources.Strings.ok needs no
     * outer instance.
     */
    public static final class Strings {
        /**
         * These abc_ ids run without a break, one value per line, from 2131689472 here to
         * 2131689500 for abc_toolbar_collapse_description. Java code reads each constant by name,
         * so reordering these declarations changes nothing, while editing a number changes which
         * resource a caller gets.
         */
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        /**
         * After the abc_ run the values stop being contiguous. abc_toolbar_collapse_description is
         * 2131689500, but appbar_scrolling_view_behavior is 2131689507 and bottom_sheet_behavior
         * jumps to 2131689513. No id can be worked out from its neighbour by adding an offset, so
         * each number has to be copied as it is.
         */
        public static final int appbar_scrolling_view_behavior = 2131689507;
        public static final int bottom_sheet_behavior = 2131689513;
        public static final int character_counter_pattern = 2131689530;

        /**
         * From here to your_feedback the names are listed alphabetically and the values rise with
         * them: for example, dont_show_again is 2131689564, enter_your_email 2131689567,
         * enter_your_feedback 2131689568 and enter_your_name 2131689569.
         */
        public static final int dont_show_again = 2131689564;
        public static final int enter_your_email = 2131689567;
        public static final int enter_your_feedback = 2131689568;
        public static final int enter_your_name = 2131689569;
        public static final int ex_msg_number_warning = 2131689572;
        public static final int ex_msg_text_input_dialog_empty = 2131689573;
        /**
         * not_be_empty (2131689629) and ex_msg_text_input_dialog_empty (2131689573) are distinct
         * ids, so code that reads one never receives the other's text, whatever their wording.
         */
        public static final int not_be_empty = 2131689629;
        public static final int ok = 2131689631;
        public static final int password_toggle_content_description = 2131689632;
        /**
         * The four path_password_ ids follow password_toggle_content_description without a gap,
         * from 2131689633 to 2131689636, so they are four separate resources even though their
         * names share a stem.
         */
        public static final int path_password_eye = 2131689633;
        public static final int path_password_eye_mask_strike_through = 2131689634;
        public static final int path_password_eye_mask_visible = 2131689635;
        public static final int path_password_strike_through = 2131689636;
        public static final int search_menu_title = 2131689657;
        public static final int status_bar_notification_info_overflow = 2131689673;
        public static final int your_feedback = 2131689695;

        /**
         * feedback and thank_you_for_your_feedback are listed after your_feedback, yet they are
         * not the largest values. 2131689576 lies between ex_msg_text_input_dialog_empty
         * (2131689573) and not_be_empty (2131689629), and 2131689676 lies between
         * status_bar_notification_info_overflow (2131689673) and your_feedback (2131689695).
         * Strings.feedback is a different constant from Integers.feedback (2131492864); with
         * static imports of both, a bare feedback becomes ambiguous, so name the nested class.
         */
        public static final int feedback = 2131689576;
        public static final int thank_you_for_your_feedback = 2131689676;
    }

    /**
     * Layout ids, from 2131427328 to 2131427448. The five nested classes never share a value
     * because their ranges do not overlap; from lowest to highest they are Drawables, Ids,
     * Layouts, Integers and Strings. Names can still repeat across classes:
     * Layouts.design_menu_item_action_area is 2131427373, while Ids.design_menu_item_action_area
     * is 2131296353, so the qualifying class decides which number is used.
     */
    public static final class Layouts {
        /**
         * The abc_ layouts run contiguously, one value per line, from 2131427328 to 2131427354 for
         * abc_tooltip.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        public static final int abc_tooltip = 2131427354;

        /**
         * The design_ layouts continue contiguously from 2131427367 to 2131427380. Of the layouts
         * in this class, only activity_feedback (2131427356) falls between the end of the abc_ run
         * and the start of this one.
         */
        public static final int design_bottom_navigation_item = 2131427367;
        public static final int design_bottom_sheet_dialog = 2131427368;
        public static final int design_layout_snackbar = 2131427369;
        public static final int design_layout_snackbar_include = 2131427370;
        public static final int design_layout_tab_icon = 2131427371;
        public static final int design_layout_tab_text = 2131427372;
        public static final int design_menu_item_action_area = 2131427373;
        public static final int design_navigation_item = 2131427374;
        public static final int design_navigation_item_header = 2131427375;
        public static final int design_navigation_item_separator = 2131427376;
        public static final int design_navigation_item_subheader = 2131427377;
        public static final int design_navigation_menu = 2131427378;
        public static final int design_navigation_menu_item = 2131427379;
        public static final int design_text_input_password_icon = 2131427380;

        /**
         * The dialog_ ids are unevenly spaced: 2131427381, 2131427382, 2131427387, 2131427391,
         * 2131427393 and 2131427394. None of them can be derived from the one before, so each must
         * be copied exactly.
         */
        public static final int dialog_choice = 2131427381;
        public static final int dialog_custom = 2131427382;

        public static final int dialog_info = 2131427387;

        public static final int dialog_progress = 2131427391;

        public static final int dialog_standard = 2131427393;
        public static final int dialog_text_input = 2131427394;
        /**
         * item_simple_text and item_simple_text_multichoice are adjacent values, 2131427400 and
         * 2131427401, and the notification_ run that follows picks up directly at 2131427402.
         */
        public static final int item_simple_text = 2131427400;
        public static final int item_simple_text_multichoice = 2131427401;

        /**
         * The notification_ layouts run without a break from 2131427402 to 2131427416 across these
         * fifteen lines.
         */
        public static final int notification_action = 2131427402;
        public static final int notification_action_tombstone = 2131427403;
        public static final int notification_media_action = 2131427404;
        public static final int notification_media_cancel_action = 2131427405;
        public static final int notification_template_big_media = 2131427406;
        public static final int notification_template_big_media_custom = 2131427407;
        public static final int notification_template_big_media_narrow = 2131427408;
        public static final int notification_template_big_media_narrow_custom = 2131427409;
        public static final int notification_template_custom_big = 2131427410;
        public static final int notification_template_icon_group = 2131427411;
        public static final int notification_template_lines_media = 2131427412;
        public static final int notification_template_media = 2131427413;
        public static final int notification_template_media_custom = 2131427414;
        public static final int notification_template_part_chronometer = 2131427415;
        public static final int notification_template_part_time = 2131427416;
        /**
         * The last entries before activity_feedback rise unevenly. The select_dialog_ trio takes
         * 2131427434 to 2131427436, followed by 2131427437, 2131427439 and finally 2131427448, the
         * largest layout id here.
         */
        public static final int select_dialog_item_material = 2131427434;
        public static final int select_dialog_multichoice_material = 2131427435;
        public static final int select_dialog_singlechoice_material = 2131427436;
        public static final int support_simple_spinner_dropdown_item = 2131427437;
        public static final int view_color_area = 2131427439;
        public static final int view_title_and_message = 2131427448;

        /**
         * activity_feedback sits at the end of the list, but its value, 2131427356, is near the
         * bottom of the range, just above abc_tooltip (2131427354). Declaration order here says
         * nothing about the numbers.
         */
        public static final int activity_feedback = 2131427356;
    }

    /**
     * View ids, from 2131296270 to 2131296606. They are compared with the id a view carries in its
     * hierarchy, so a lookup such as findViewById returns null when no view in the searched tree
     * has that number. The caller must handle that null before using the result.
     */
    public static final class Ids {
        /**
         * action0 through action_context_bar run contiguously from 2131296270 to 2131296279. After
         * that the action_ values step unevenly: for example, action_divider is 2131296281,
         * action_image 2131296284 and action_mode_close_button 2131296290.
         */
        public static final int action0 = 2131296270;
        public static final int action_bar = 2131296271;
        public static final int action_bar_activity_content = 2131296272;
        public static final int action_bar_container = 2131296273;
        public static final int action_bar_root = 2131296274;
        public static final int action_bar_spinner = 2131296275;
        public static final int action_bar_subtitle = 2131296276;
        public static final int action_bar_title = 2131296277;
        public static final int action_container = 2131296278;
        public static final int action_context_bar = 2131296279;
        public static final int action_divider = 2131296281;
        public static final int action_image = 2131296284;
        public static final int action_menu_divider = 2131296286;
        public static final int action_menu_presenter = 2131296287;
        public static final int action_mode_bar = 2131296288;
        public static final int action_mode_bar_stub = 2131296289;
        public static final int action_mode_close_button = 2131296290;

        public static final int action_text = 2131296295;
        public static final int actions = 2131296296;
        public static final int activity_chooser_view_content = 2131296297;
        public static final int add = 2131296298;
        public static final int alertTitle = 2131296301;
        public static final int async = 2131296305;
        public static final int auto = 2131296306;
        public static final int blocking = 2131296310;
        public static final int bottom = 2131296311;
        public static final int buttonPanel = 2131296325;
        public static final int cancel_action = 2131296328;
        public static final int center = 2131296329;
        public static final int checkbox = 2131296335;
        public static final int chronometer = 2131296336;
        public static final int container = 2131296343;
        public static final int contentPanel = 2131296345;
        public static final int coordinator = 2131296346;
        public static final int custom = 2131296347;
        public static final int customPanel = 2131296348;
        public static final int decor_content_parent = 2131296350;
        public static final int default_activity_button = 2131296351;
        public static final int design_bottom_sheet = 2131296352;
        public static final int design_menu_item_action_area = 2131296353;
        public static final int design_menu_item_action_area_stub = 2131296354;
        public static final int design_menu_item_text = 2131296355;
        public static final int design_navigation_view = 2131296356;
        /**
         * edit_query through expanded_menu are unevenly spaced (2131296364, 2131296366,
         * 2131296367, 2131296374, 2131296375). The et_ ids declared further down fill 2131296370
         * to 2131296372 between them.
         */
        public static final int edit_query = 2131296364;
        public static final int end = 2131296366;
        public static final int end_padder = 2131296367;
        public static final int expand_activities_button = 2131296374;
        public static final int expanded_menu = 2131296375;
        public static final int fill = 2131296381;
        public static final int fixed = 2131296384;
        public static final int forever = 2131296388;
        public static final int ghost_view = 2131296390;
        public static final int home = 2131296395;
        public static final int icon = 2131296397;
        public static final int icon_group = 2131296399;
        public static final int image = 2131296402;
        public static final int info = 2131296404;
        public static final int italic = 2131296406;
        public static final int item_touch_helper_previous_elevation = 2131296414;
        public static final int largeLabel = 2131296424;
        public static final int left = 2131296435;
        public static final int line1 = 2131296437;
        public static final int line3 = 2131296438;
        public static final int listMode = 2131296440;
        public static final int list_item = 2131296441;
        public static final int masked = 2131296445;
        public static final int media_actions = 2131296446;
        public static final int message = 2131296447;
        public static final int mini = 2131296449;
        public static final int multiply = 2131296463;
        public static final int navigation_header_container = 2131296464;
        public static final int none = 2131296467;
        public static final int normal = 2131296468;
        public static final int notification_background = 2131296470;
        public static final int notification_main_column = 2131296471;
        public static final int notification_main_column_container = 2131296472;
        public static final int parallax = 2131296476;
        public static final int parentPanel = 2131296478;
        public static final int parent_matrix = 2131296479;
        public static final int pin = 2131296481;
        public static final int progress_circular = 2131296496;
        public static final int progress_horizontal = 2131296497;
        public static final int radio = 2131296499;
        public static final int right = 2131296503;
        public static final int right_icon = 2131296504;
        public static final int right_side = 2131296505;
        public static final int save_image_matrix = 2131296507;
        public static final int save_non_transition_alpha = 2131296508;
        public static final int save_scale_type = 2131296509;
        public static final int screen = 2131296510;
        /**
         * scrollIndicatorDown through search_voice_btn form one unbroken run, from 2131296512 to
         * 2131296525. Spelling must match exactly, since scrollView and scrollable are different
         * constants.
         */
        public static final int scrollIndicatorDown = 2131296512;
        public static final int scrollIndicatorUp = 2131296513;
        public static final int scrollView = 2131296514;
        public static final int scrollable = 2131296515;
        public static final int search_badge = 2131296516;
        public static final int search_bar = 2131296517;
        public static final int search_button = 2131296518;
        public static final int search_close_btn = 2131296519;
        public static final int search_edit_frame = 2131296520;
        public static final int search_go_btn = 2131296521;
        public static final int search_mag_icon = 2131296522;
        public static final int search_plate = 2131296523;
        public static final int search_src_text = 2131296524;
        public static final int search_voice_btn = 2131296525;
        public static final int select_dialog_listview = 2131296530;
        public static final int shortcut = 2131296531;
        public static final int smallLabel = 2131296536;
        public static final int snackbar_action = 2131296537;
        public static final int snackbar_text = 2131296538;
        public static final int spacer = 2131296541;
        public static final int split_action_bar = 2131296546;
        public static final int src_atop = 2131296550;
        public static final int src_in = 2131296551;
        public static final int src_over = 2131296552;
        public static final int start = 2131296554;
        public static final int status_bar_latest_event_content = 2131296555;
        public static final int submenuarrow = 2131296556;
        public static final int submit_area = 2131296557;
        public static final int tabMode = 2131296559;
        public static final int tag_transition_group = 2131296560;
        public static final int text = 2131296561;
        public static final int text2 = 2131296562;
        public static final int textSpacerNoButtons = 2131296563;
        public static final int textSpacerNoTitle = 2131296564;
        /**
         * text_input_password_toggle, textinput_counter and textinput_error (2131296566 to
         * 2131296568) spell their stem differently. A misspelling either fails to compile or picks
         * another constant.
         */
        public static final int text_input_password_toggle = 2131296566;
        public static final int textinput_counter = 2131296567;
        public static final int textinput_error = 2131296568;
        public static final int time = 2131296572;
        public static final int title = 2131296573;
        public static final int titleDividerNoCustom = 2131296574;
        public static final int title_template = 2131296575;

        /**
         * top follows title_template with 2131296577; toolbar, declared at the end of the class,
         * takes 2131296576 between them.
         */
        public static final int top = 2131296577;
        public static final int topPanel = 2131296578;
        public static final int touch_outside = 2131296579;
        /**
         * The transition_ ids run without a gap from 2131296580 to 2131296584, directly after
         * touch_outside at 2131296579.
         */
        public static final int transition_current_scene = 2131296580;
        public static final int transition_layout_save = 2131296581;
        public static final int transition_position = 2131296582;
        public static final int transition_scene_layoutid_cache = 2131296583;
        public static final int transition_transform = 2131296584;
        public static final int uniform = 2131296597;
        public static final int up = 2131296598;
        public static final int view_offset_helper = 2131296600;
        public static final int visible = 2131296601;
        /**
         * wrap_content, at 2131296606, is the largest view id in this class.
         */
        public static final int wrap_content = 2131296606;

        /**
         * action_send_feedback is declared apart from the other action_ ids, yet its value,
         * 2131296293, lies among them, between action_mode_close_button (2131296290) and
         * action_text (2131296295).
         */
        public static final int action_send_feedback = 2131296293;

        /**
         * app_bar (2131296304) likewise falls between alertTitle (2131296301) and async
         * (2131296305).
         */
        public static final int app_bar = 2131296304;

        /**
         * et_name (2131296372) is declared apart from et_email and et_feedback, but the three
         * values are consecutive: 2131296370, 2131296371 and 2131296372, in the alphabetical order
         * of their names.
         */
        public static final int et_name = 2131296372;

        /**
         * The ld_ ids are contiguous from 2131296425 to 2131296434, placed between largeLabel
         * (2131296424) and left (2131296435).
         */
        public static final int ld_cb_dont_show_again = 2131296425;
        public static final int ld_choices = 2131296426;
        public static final int ld_color_area = 2131296427;
        public static final int ld_custom_view_container = 2131296428;
        public static final int ld_icon = 2131296429;
        public static final int ld_input_layout = 2131296430;
        public static final int ld_message = 2131296431;
        public static final int ld_text_input = 2131296432;
        public static final int ld_title = 2131296433;
        public static final int ld_top_title = 2131296434;

        public static final int et_email = 2131296370;
        public static final int et_feedback = 2131296371;
        /**
         * fab (2131296376) directly follows expanded_menu (2131296375).
         */
        public static final int fab = 2131296376;

        /**
         * til_email (2131296569) is declared last of the three but has the lowest value;
         * til_feedback and til_name follow at 2131296570 and 2131296571. Each til_ id differs from
         * the et_ id with the same suffix, for example til_name 2131296571 against et_name
         * 2131296372, so the prefix decides which view a lookup returns.
         */
        public static final int til_feedback = 2131296570;
        public static final int til_name = 2131296571;
        public static final int til_email = 2131296569;
        /**
         * toolbar (2131296576) belongs numerically between title_template (2131296575) and top
         * (2131296577).
         */
        public static final int toolbar = 2131296576;
    }

    /**
     * Drawable ids, from 2131230726 to 2131230930, the lowest range of the five classes. The run
     * from abc_ab_share_pack_mtrl_alpha to avd_show_password is unbroken, from 2131230726 to
     * 2131230810.
     */
    public static final class Drawables {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        /**
         * Digits at the end of names such as abc_btn_check_to_on_mtrl_000 and
         * abc_btn_check_to_on_mtrl_015 are part of the field name only; the ids themselves are
         * 2131230730 and 2131230731, one apart.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        /**
         * The six star entries are separate ids, 2131230757 to 2131230762, so switching between
         * them means naming another constant.
         */
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;

        /**
         * The blank line above marks no break in the numbers:
         * abc_text_select_handle_left_mtrl_light is 2131230798 and this entry continues at
         * 2131230799.
         */
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        public static final int avd_hide_password = 2131230809;
        public static final int avd_show_password = 2131230810;

        /**
         * The design_ drawables run without a gap from 2131230831 to 2131230836.
         */
        public static final int design_bottom_navigation_item_background = 2131230831;
        public static final int design_fab_background = 2131230832;
        public static final int design_ic_visibility = 2131230833;
        public static final int design_ic_visibility_off = 2131230834;
        public static final int design_password_eye = 2131230835;
        public static final int design_snackbar_background = 2131230836;

        /**
         * ic_dialog_feedback is 2131230854, and navigation_empty_icon jumps to 2131230914. The
         * notification_ run after it is contiguous up to notify_panel_notification_icon_bg at
         * 2131230926.
         */
        public static final int ic_dialog_feedback = 2131230854;
        public static final int navigation_empty_icon = 2131230914;
        public static final int notification_action_background = 2131230915;
        public static final int notification_bg = 2131230916;
        public static final int notification_bg_low = 2131230917;
        public static final int notification_bg_low_normal = 2131230918;
        public static final int notification_bg_low_pressed = 2131230919;
        public static final int notification_bg_normal = 2131230920;
        public static final int notification_bg_normal_pressed = 2131230921;
        public static final int notification_icon_background = 2131230922;
        public static final int notification_template_icon_bg = 2131230923;
        public static final int notification_template_icon_low_bg = 2131230924;
        public static final int notification_tile_bg = 2131230925;
        public static final int notify_panel_notification_icon_bg = 2131230926;

        /**
         * ic_menu_send is declared after the notification_ group but has the smaller value
         * 2131230886, between ic_dialog_feedback (2131230854) and navigation_empty_icon
         * (2131230914).
         */
        public static final int ic_menu_send = 2131230886;
        public static final int tooltip_frame_dark = 2131230929;
        public static final int tooltip_frame_light = 2131230930;

        /**
         * send_feedback_header (2131230928) is declared last but sits just below
         * tooltip_frame_dark (2131230929). tooltip_frame_light ends the range at 2131230930.
         */
        public static final int send_feedback_header = 2131230928;
    }

    /**
     * Integer resource ids. Integers.feedback holds the id 2131492864, not the integer stored in
     * that resource. Using the field as a number yields the id itself, so the stored value has to
     * be read through a resource lookup.
     */
    public static final class Integers {
        public static final int feedback = 2131492864;
    }
}
