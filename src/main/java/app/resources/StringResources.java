/*
 * Holds int identifiers for string resources as public constants, with names in ASCII order and
 * values rising strictly in that same order. Fields with literal initializers are compile-time
 * constants and are copied into the classes that use them. The nineteen blank finals are assigned
 * in the static block at the end and are read at run time.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class StringResources {

    /**
     * The 27 abc_ fields take consecutive ids from 2131755009 to 2131755035, one per field in name
     * order.
     */
    public static final int abc_action_bar_home_description = 2131755009;

    public static final int abc_action_bar_up_description = 2131755010;

    public static final int abc_action_menu_overflow_description = 2131755011;

    public static final int abc_action_mode_done = 2131755012;

    public static final int abc_activity_chooser_view_see_all = 2131755013;

    public static final int abc_activitychooserview_choose_application = 2131755014;

    public static final int abc_capital_off = 2131755015;

    public static final int abc_capital_on = 2131755016;

    public static final int abc_menu_alt_shortcut_label = 2131755017;

    public static final int abc_menu_ctrl_shortcut_label = 2131755018;

    public static final int abc_menu_delete_shortcut_label = 2131755019;

    public static final int abc_menu_enter_shortcut_label = 2131755020;

    public static final int abc_menu_function_shortcut_label = 2131755021;

    public static final int abc_menu_meta_shortcut_label = 2131755022;

    public static final int abc_menu_shift_shortcut_label = 2131755023;

    public static final int abc_menu_space_shortcut_label = 2131755024;

    public static final int abc_menu_sym_shortcut_label = 2131755025;

    public static final int abc_prepend_shortcut_label = 2131755026;

    public static final int abc_search_hint = 2131755027;

    public static final int abc_searchview_description_clear = 2131755028;

    public static final int abc_searchview_description_query = 2131755029;

    public static final int abc_searchview_description_search = 2131755030;

    public static final int abc_searchview_description_submit = 2131755031;

    public static final int abc_searchview_description_voice = 2131755032;

    public static final int abc_shareactionprovider_share_with = 2131755033;

    public static final int abc_shareactionprovider_share_with_application = 2131755034;

    public static final int abc_toolbar_collapse_description = 2131755035;

    /**
     * The mr_ run starts at 2131755425 after a jump from 2131755035. From here to
     * mr_user_route_category_name at 2131755449, the 25 ids are contiguous, whether a field's
     * value is written inline or set in the static block.
     */
    public static final int mr_button_content_description = 2131755425;

    /**
     * A blank final that the static block sets to 2131755426. It is therefore not a compile-time
     * constant and cannot be used as a switch case label, although code that reads it after class
     * initialization gets the value.
     */
    public static final int mr_cast_button_connected;

    public static final int mr_cast_button_connecting;

    public static final int mr_cast_button_disconnected;

    public static final int mr_cast_dialog_title_view_placeholder;

    public static final int mr_chooser_searching = 2131755430;

    public static final int mr_chooser_title;

    public static final int mr_controller_album_art = 2131755432;

    public static final int mr_controller_casting_screen;

    public static final int mr_controller_close_description = 2131755434;

    public static final int mr_controller_collapse_group;

    public static final int mr_controller_disconnect;

    public static final int mr_controller_expand_group;

    public static final int mr_controller_no_info_available;

    public static final int mr_controller_no_media_selected;

    public static final int mr_controller_pause;

    public static final int mr_controller_play;

    public static final int mr_controller_stop;

    public static final int mr_controller_stop_casting;

    public static final int mr_controller_volume_slider = 2131755444;

    public static final int mr_dialog_default_group_name;

    public static final int mr_dialog_groupable_header;

    public static final int mr_dialog_transferable_header;

    public static final int mr_system_route_name = 2131755448;

    public static final int mr_user_route_category_name;

    /**
     * search_menu_title and status_bar_notification_info_overflow stand apart at 2131755568 and
     * 2131755611, the only ids here above the mr_ run.
     */
    public static final int search_menu_title = 2131755568;

    public static final int status_bar_notification_info_overflow = 2131755611;

    static {
        // Each of the nineteen blank finals above must be assigned here exactly once, or
        // compilation fails. The numbers continue the mr_ run. For example, mr_chooser_title gets
        // 2131755431, between mr_chooser_searching at 2131755430 and mr_controller_album_art at
        // 2131755432.
        mr_cast_button_connected = 2131755426;
        mr_cast_button_connecting = 2131755427;
        mr_cast_button_disconnected = 2131755428;
        mr_cast_dialog_title_view_placeholder = 2131755429;
        mr_chooser_title = 2131755431;
        mr_controller_casting_screen = 2131755433;
        mr_controller_collapse_group = 2131755435;
        mr_controller_disconnect = 2131755436;
        mr_controller_expand_group = 2131755437;
        mr_controller_no_info_available = 2131755438;
        mr_controller_no_media_selected = 2131755439;
        mr_controller_pause = 2131755440;
        mr_controller_play = 2131755441;
        mr_controller_stop = 2131755442;
        mr_controller_stop_casting = 2131755443;
        mr_dialog_default_group_name = 2131755445;
        mr_dialog_groupable_header = 2131755446;
        mr_dialog_transferable_header = 2131755447;
        mr_user_route_category_name = 2131755449;
    }

}
