/*
 * Holds integer resource ids as public static final int fields in three nested holder classes: one
 * for string ids, one for integer ids and one for a tracker id. No method runs here, and other
 * code reads each field by name. Most fields are set by an int literal and are compile-time
 * constants, so Java copies their value into every class that reads them. ga_dispatchPeriod and
 * analytics_tracker are instead assigned in static initializers, so their values are read at run
 * time, when their holder class is first initialized.
 */
package es.zalnetor.gconnect.analytics;

/**
 * Resource ids used by the analytics module, grouped by resource type.
 */
public final class AnalyticsResourceIds {

    /**
     * Each field here is set by an int literal, so each is a constant expression. That lets it
     * serve as a switch case label or an annotation value. It also means a class that reads one
     * compiles the number into itself, so changing a value here has no effect on that class until
     * it is recompiled too. If two of these constants ever held the same value, a switch using
     * both as case labels would fail to compile.
     */
    public static final class StringResourceIds {

        /**
         * The six screen ids run from 2131231801 to 2131231806 with no gap. Their values rise with
         * the alphabetical order of the suffix, from conversations up to welcome, which here is
         * also their declaration order.
         */
        public static final int screen_id_walkthrough_conversations = 2131231801;
        public static final int screen_id_walkthrough_multidevice = 2131231802;
        public static final int screen_id_walkthrough_onnet = 2131231803;
        public static final int screen_id_walkthrough_roaming = 2131231804;
        public static final int screen_id_walkthrough_switcher = 2131231805;
        public static final int screen_id_walkthrough_welcome = 2131231806;

        /**
         * The category ids fill 2131231542 to 2131231559 with no gap, eighteen values for eighteen
         * fields. Their order follows the names sorted alphabetically, not the order of
         * declaration. For example, category_registration_flow is declared first but holds
         * 2131231557, while category_event_brand holds the lowest value, 2131231542. Code must
         * refer to a category by its name and not by its position in this list.
         */
        public static final int category_registration_flow = 2131231557;
        public static final int category_event_call = 2131231543;
        public static final int category_event_contacts = 2131231544;
        public static final int category_event_timeline = 2131231551;
        public static final int category_event_messages = 2131231546;
        public static final int category_event_regflow = 2131231549;
        public static final int category_event_hotspots = 2131231545;
        public static final int category_event_settings = 2131231550;
        public static final int category_event_rate_app = 2131231548;
        public static final int category_event_voicemail = 2131231552;
        public static final int category_event_brand = 2131231542;
        public static final int category_event_point_of_interest = 2131231547;
        public static final int category_groups = 2131231553;
        public static final int category_profile = 2131231556;
        public static final int category_onnet_onnet = 2131231554;
        public static final int category_onnet_timeline = 2131231555;
        public static final int category_video = 2131231558;
        public static final int category_weblink = 2131231559;

        /**
         * Within the action ids, declaration order says nothing about value. For example,
         * action_event_welcome_screen is 2131231531 while the walkthrough entry just below it is
         * 2131231526. The login entry, 2131231460, sits far from the phone entry, 2131231474, so
         * no id here can be computed from a neighbour.
         */
        public static final int action_event_welcome_screen = 2131231531;
        public static final int action_event_walkthrough_screen = 2131231526;
        public static final int action_event_enter_number_register_screen = 2131231446;
        public static final int action_event_enter_pin_code_screen = 2131231449;
        public static final int action_event_branding_entering = 2131231415;
        public static final int action_event_branding_first_screen = 2131231416;
        public static final int action_event_login_button = 2131231460;
        public static final int action_event_phone_entered = 2131231474;
        public static final int action_event_resend_sms = 2131231483;
        public static final int action_event_enter_number_login_screen = 2131231445;
        public static final int action_event_response_same_action = 2131231485;
        public static final int action_event_validate_pin = 2131231515;
        public static final int action_event_signup_button = 2131231489;
        public static final int action_event_tandc = 2131231498;
        public static final int action_event_call_failed = 2131231417;

        /**
         * The message actions fall between 2131231462 and 2131231471. The two delete entries,
         * 2131231463 and 2131231464, are adjacent because their names sort together, not because
         * of any link enforced here.
         */
        public static final int action_event_message_send = 2131231468;
        public static final int action_event_message_resend = 2131231467;
        public static final int action_event_new_conversation = 2131231471;
        public static final int action_event_message_delete = 2131231463;
        public static final int action_event_message_delete_bulk = 2131231464;
        public static final int action_event_message_edit = 2131231465;
        public static final int action_event_message_failed = 2131231466;
        public static final int action_event_mark_as_read = 2131231462;

        /**
         * The timeline actions sit mostly in 2131231499 to 2131231514, but
         * action_event_reset_timeline (2131231484) and the two contactpop_up entries (2131231429,
         * 2131231430) sit outside that span. Code testing for a timeline action by value range
         * would therefore miss them.
         */
        public static final int action_event_timeline_edit = 2131231508;
        public static final int action_event_timeline_copy = 2131231499;
        public static final int action_event_timeline_forward = 2131231509;
        public static final int action_event_timeline_copy_bulk = 2131231500;
        public static final int action_event_timeline_forward_bulk = 2131231510;
        public static final int action_event_timeline_delete = 2131231501;
        public static final int action_event_timeline_delete_all = 2131231502;
        public static final int action_event_reset_timeline = 2131231484;
        public static final int action_event_contactpop_up_call = 2131231429;
        public static final int action_event_contactpop_up_text = 2131231430;
        public static final int action_event_timeline_search = 2131231512;
        public static final int action_event_timeline_voicemail = 2131231514;
        public static final int action_event_timeline_switch_number = 2131231513;
        public static final int action_event_timeline_general_contactpop_up = 2131231511;
        public static final int action_event_timeline_detail_switch_to_off_net = 2131231506;
        public static final int action_event_timeline_detail_switch_to_on_net = 2131231507;
        public static final int action_event_timeline_detail_call = 2131231503;
        public static final int action_event_timeline_detail_messages = 2131231505;
        public static final int action_event_timeline_detail_contactpop_up = 2131231504;

        /**
         * Taking, declining and ending a call get 2131231497, 2131231436 and 2131231444. These
         * values are far apart, so each must be named on its own.
         */
        public static final int action_event_take_call = 2131231497;
        public static final int action_event_decline_call = 2131231436;
        public static final int action_event_end_call = 2131231444;

        /**
         * Declared from on_user down to off_hotspot, these four hold 2131231496 down to
         * 2131231493. Their values are in reverse of declaration order, matching the alphabetical
         * order off_hotspot, off_user, on_hotspot, on_user.
         */
        public static final int action_event_switcher_on_user = 2131231496;
        public static final int action_event_switcher_on_hotspot = 2131231495;
        public static final int action_event_switcher_off_user = 2131231494;
        public static final int action_event_switcher_off_hotspot = 2131231493;

        public static final int action_event_csp_settings_change = 2131231435;

        /**
         * The four regional entries and action_event_csp_settings_change above them fill
         * 2131231431 to 2131231435. The order by value is always, cancel, once, warn, then
         * settings_change, and the declaration order differs from it.
         */
        public static final int action_event_csp_regional_once = 2131231433;
        public static final int action_event_csp_regional_always = 2131231431;
        public static final int action_event_csp_regional_warn = 2131231434;
        public static final int action_event_csp_regional_cancel = 2131231432;

        /**
         * show is declared first but holds 2131231414, the highest of the three. close holds
         * 2131231412 and invite holds 2131231413.
         */
        public static final int action_event_after_call_show = 2131231414;
        public static final int action_event_after_call_close = 2131231412;
        public static final int action_event_after_call_invite = 2131231413;

        public static final int action_event_notification = 2131231472;
        public static final int action_event_rate_app = 2131231479;
        public static final int action_event_device_logout = 2131231439;
        public static final int action_event_rate_app_shown = 2131231480;
        public static final int action_event_remind_later = 2131231482;
        public static final int action_event_declined_rate_app = 2131231437;
        public static final int action_event_help = 2131231458;

        public static final int action_event_profile_add_name = 2131231477;
        public static final int action_event_profile_change_name = 2131231478;
        public static final int action_event_logout = 2131231461;
        public static final int action_event_delete_account = 2131231438;
        public static final int action_event_contactdetails_whatsintugo = 2131231428;

        public static final int action_event_onnet_timeline_conversations = 2131231473;
        public static final int action_event_enter_onnet_conversation = 2131231448;
        public static final int action_event_enter_onnet_contact_detail = 2131231447;

        public static final int action_event_group_create = 2131231452;
        public static final int action_event_group_invite = 2131231454;
        public static final int action_event_group_change_name = 2131231451;
        public static final int action_event_group_delete = 2131231453;
        public static final int action_event_group_leave = 2131231455;
        public static final int action_event_group_leave_delete = 2131231456;

        public static final int action_event_contact_favourite = 2131231424;
        public static final int action_event_contact_detail = 2131231420;
        public static final int action_event_contact_tab_all = 2131231426;
        public static final int action_event_contact_tab_intugo = 2131231427;
        public static final int action_event_add_contact = 2131231411;
        public static final int action_event_contact_edit = 2131231423;
        public static final int action_event_contact_detail_messages = 2131231422;
        public static final int action_event_contact_detail_call = 2131231421;
        public static final int action_event_contact_list_validation_api_result = 2131231425;

        public static final int action_event_set_password = 2131231486;
        public static final int action_event_remember_password = 2131231481;
        public static final int action_event_forgot_password = 2131231450;
        public static final int action_event_change_password = 2131231419;
        public static final int action_event_set_password_screen = 2131231487;

        /**
         * Mute and speaker each have a single action id. The label section has no label_event_mute
         * or label_event_speaker field. It has label_event_mute_on and label_event_mute_off, and
         * label_event_speaker_on and label_event_speaker_off, instead. Code pairing an action with
         * a label by the same suffix will find no match for these two.
         */
        public static final int action_event_mute = 2131231469;
        public static final int action_event_speaker = 2131231492;

        public static final int action_event_incall_controls = 2131231459;

        public static final int action_event_gsm_fallback = 2131231457;

        public static final int action_event_socialtwitter = 2131231491;
        public static final int action_event_sharebyemail = 2131231488;
        public static final int action_event_socialfacebook = 2131231490;

        public static final int action_event_weblink_set_password = 2131231527;
        public static final int action_event_weblink_set_password_now = 2131231529;
        public static final int action_event_weblink_set_password_later = 2131231528;
        public static final int action_event_weblink_set_password_submit = 2131231530;

        public static final int action_event_video_ready = 2131231518;
        public static final int action_event_video_error = 2131231516;
        public static final int action_event_video_start = 2131231519;
        public static final int action_event_video_stop = 2131231520;
        public static final int action_event_video_poi_dismiss = 2131231517;

        public static final int action_event_voicemail = 2131231521;
        public static final int action_event_voicemail_delete = 2131231522;
        public static final int action_event_voicemail_pause = 2131231523;
        public static final int action_event_voicemail_play = 2131231524;
        public static final int action_event_voicemail_seek = 2131231525;

        /**
         * These four names lack the event part and fall outside the action_event_ span. The add
         * pair is 2131231409 and 2131231410, below every action_event_ id, and the remove pair is
         * 2131231536 and 2131231537, above it.
         */
        public static final int action_add_preferred_hotspot_dialog = 2131231409;
        public static final int action_add_preferred_hotspot_settings = 2131231410;
        public static final int action_remove_preferred_hotspot_dialog = 2131231536;
        public static final int action_remove_preferred_hotspot_settings = 2131231537;

        public static final int action_event_cellular_data_calling = 2131231418;
        public static final int action_event_dial_in_gsm = 2131231441;
        public static final int action_event_dial_in_gsm_no_sip = 2131231442;
        /**
         * The uppercase TU is part of the identifier and must be written exactly so. Its value
         * 2131231440 is one below action_event_dial_in_gsm's 2131231441, consistent with the names
         * sorting byte-wise, where uppercase letters come before lowercase ones.
         */
        public static final int action_event_dial_in_TU_no_sip = 2131231440;
        public static final int action_event_dont_show_dial_in = 2131231443;


        public static final int action_event_network_priority = 2131231470;

        /**
         * The invite actions take 2131231532 to 2131231535, directly after
         * action_event_welcome_screen (2131231531) and before the remove hotspot pair. Their value
         * order is composer, contact_detail, contact_pickup, conversation, which is not their
         * declaration order.
         */
        public static final int action_invite_composer = 2131231532;
        public static final int action_invite_conversation = 2131231535;
        public static final int action_invite_contact_pickup = 2131231534;
        public static final int action_invite_contact_detail = 2131231533;


        /**
         * The two poi_cdc actions are 2131231476 (shown) and 2131231475 (dismissed). Their labels
         * further down are 2131231688 and 2131231687, so in both groups dismissed holds the lower
         * value.
         */
        public static final int action_event_poi_cdc_shown = 2131231476;
        public static final int action_event_poi_cdc_dismissed = 2131231475;

        /**
         * These ids carry no action, label or category prefix, and their values are scattered.
         * accept is 2131231407, below every action id. decline is 2131231575. settings is
         * 2131231807, just after the screen ids. swrve__indexTag keeps its double underscore, and
         * any reference must match that exact name.
         */
        public static final int invite_event = 2131231608;
        public static final int accept = 2131231407;
        public static final int decline = 2131231575;
        public static final int master_device = 2131231764;
        public static final int settings = 2131231807;
        public static final int create_calendar_title = 2131231574;
        public static final int create_calendar_message = 2131231573;
        public static final int store_picture_title = 2131231819;
        public static final int store_picture_message = 2131231818;
        public static final int swrve__indexTag = 2131231820;


        /**
         * The gap between an action id and the label id with the same suffix is not fixed.
         * csp_regional_always is 2131231431 against 2131231646, a difference of 215.
         * after_call_show is 2131231414 against 2131231628, a difference of 214. So a label id
         * cannot be computed from its action id, and each has to be named.
         */
        public static final int label_event_cancel = 2131231632;
        public static final int label_event_weblink_set_password_submit = 2131231739;
        public static final int label_event_weblink_set_password_later = 2131231737;
        public static final int label_event_weblink_set_password_now = 2131231738;

        public static final int label_event_weblink_set_password = 2131231736;
        public static final int label_event_notification = 2131231684;
        public static final int label_event_logout = 2131231670;
        public static final int label_event_device_logout = 2131231654;
        public static final int label_event_delete_account = 2131231653;
        public static final int label_event_help = 2131231667;
        public static final int label_event_tandc = 2131231712;
        public static final int label_event_rate_app = 2131231691;
        public static final int label_event_rate_app_shown = 2131231692;
        public static final int label_event_declined_rate_app = 2131231652;
        public static final int label_event_remind_later = 2131231694;
        public static final int label_event_contact_favourite = 2131231639;
        public static final int label_event_contact_edit = 2131231638;
        public static final int label_event_contact_detail_call = 2131231636;
        public static final int label_event_contact_list_validation_api_result = 2131231640;
        public static final int label_event_contact_tab_intugo = 2131231642;
        public static final int label_event_contact_detail_messages = 2131231637;
        public static final int label_event_add_contact = 2131231625;
        public static final int label_event_contact_detail = 2131231635;
        public static final int label_event_contact_tab_all = 2131231641;

        /**
         * The password labels are 2131231698, 2131231634, 2131231693 and 2131231658, with no run
         * among them. label_event_set_password has no label for the set_password_screen action
         * above, which has its own action id 2131231487.
         */
        public static final int label_event_set_password = 2131231698;
        public static final int label_event_change_password = 2131231634;
        public static final int label_event_remember_password = 2131231693;
        public static final int label_event_forgot_password = 2131231658;

        public static final int label_event_group_leave = 2131231663;
        public static final int label_event_group_change_name = 2131231659;
        public static final int label_event_group_invite = 2131231662;
        public static final int label_event_group_create = 2131231660;
        public static final int label_event_group_delete = 2131231661;
        public static final int label_event_group_leave_delete = 2131231664;

        public static final int label_event_profile_add_name = 2131231689;
        public static final int label_event_profile_change_name = 2131231690;

        public static final int label_event_phone_entered = 2131231686;
        public static final int label_event_signup_button = 2131231702;
        public static final int label_event_login_button = 2131231669;
        public static final int label_event_validate_pin = 2131231730;
        public static final int label_event_enter_onnet_conversation = 2131231657;
        public static final int label_event_enter_onnet_contact_detail = 2131231656;
        public static final int label_event_resend_sms = 2131231695;
        public static final int label_event_response_same_action = 2131231697;

        /**
         * label_event_timeline_edit (2131231722) is grouped here with the message labels. By value
         * it belongs with the other timeline labels, 2131231713 to 2131231728, so the grouping in
         * the source is not a grouping of values.
         */
        public static final int label_event_message_edit = 2131231675;
        public static final int label_event_timeline_edit = 2131231722;
        public static final int label_event_message_resend = 2131231678;
        public static final int label_event_message_failed = 2131231676;

        public static final int label_event_timeline_copy = 2131231713;
        public static final int label_event_timeline_forward = 2131231723;
        public static final int label_event_timeline_copy_bulk = 2131231714;
        public static final int label_event_timeline_forward_bulk = 2131231724;
        public static final int label_event_timeline_delete = 2131231715;
        public static final int label_event_timeline_delete_all = 2131231716;


        public static final int label_event_message_delete = 2131231673;
        public static final int label_event_message_delete_bulk = 2131231674;
        public static final int label_event_mark_as_read = 2131231671;
        public static final int label_event_onnet_timeline_conversations = 2131231685;
        public static final int label_event_reset_timeline = 2131231696;
        public static final int label_event_contactpop_up_call = 2131231644;
        public static final int label_event_contactpop_up_text = 2131231645;
        public static final int label_event_timeline_search = 2131231726;
        public static final int label_event_timeline_voicemail = 2131231728;
        public static final int label_event_timeline_switch_number = 2131231727;
        public static final int label_event_timeline_general_contactpop_up = 2131231725;
        public static final int label_event_timeline_detail_contactpop_up = 2131231718;
        public static final int label_event_timeline_detail_call = 2131231717;
        public static final int label_event_timeline_detail_messages = 2131231719;

        public static final int label_event_timeline_detail_switch_to_off_net = 2131231720;
        public static final int label_event_timeline_detail_switch_to_on_net = 2131231721;

        /**
         * As with the actions, these are declared in the reverse of value order, from 2131231710
         * down to 2131231707. Each label is 214 above its matching switcher action, for example
         * 2131231496 against 2131231710.
         */
        public static final int label_event_switcher_on_user = 2131231710;
        public static final int label_event_switcher_on_hotspot = 2131231709;
        public static final int label_event_switcher_off_user = 2131231708;
        public static final int label_event_switcher_off_hotspot = 2131231707;


        public static final int label_event_csp_settings_change = 2131231650;

        public static final int label_event_csp_regional_once = 2131231648;
        public static final int label_event_csp_regional_always = 2131231646;
        public static final int label_event_csp_regional_warn = 2131231649;
        public static final int label_event_csp_regional_cancel = 2131231647;

        public static final int label_event_after_call_show = 2131231628;
        public static final int label_event_after_call_close = 2131231626;
        public static final int label_event_after_call_invite = 2131231627;

        public static final int label_event_take_call = 2131231711;
        public static final int label_event_decline_call = 2131231651;
        public static final int label_event_end_call = 2131231655;
        public static final int label_event_call_failed = 2131231630;

        /**
         * off is 2131231705 and on is 2131231706, so in value order off comes first even though on
         * is declared first. The mute pair below follows the same pattern, with off at 2131231680
         * and on at 2131231681.
         */
        public static final int label_event_speaker_on = 2131231706;
        public static final int label_event_speaker_off = 2131231705;


        public static final int label_event_incall_controls = 2131231668;

        public static final int label_event_gsm_fallback = 2131231666;
        public static final int label_event_socialtwitter = 2131231704;
        public static final int label_event_sharebyemail = 2131231701;
        public static final int label_event_socialfacebook = 2131231703;

        public static final int label_event_voicemail = 2131231731;
        public static final int label_event_voicemail_delete = 2131231732;
        public static final int label_event_voicemail_pause = 2131231733;
        public static final int label_event_voicemail_play = 2131231734;
        public static final int label_event_voicemail_seek = 2131231735;

        public static final int label_add_preferred_hotspot_dialog = 2131231623;
        public static final int label_add_preferred_hotspot_settings = 2131231624;
        public static final int label_remove_preferred_hotspot_dialog = 2131231740;
        public static final int label_remove_preferred_hotspot_settings = 2131231741;

        public static final int label_event_network_priority = 2131231682;
        public static final int label_event_new_conversation = 2131231683;
        public static final int label_event_cellular_data_calling = 2131231633;
        /**
         * These labels, together with label_event_call_duration, label_event_gsm, label_event_tu
         * and the settings switch pair, have no action_event_ field with the same suffix. They can
         * only be reached by name, not by pairing with an action.
         */
        public static final int label_event_message_char_count = 2131231672;
        public static final int label_event_message_sms_count = 2131231679;
        public static final int label_event_mute_on = 2131231681;
        public static final int label_event_mute_off = 2131231680;
        public static final int label_event_call_termination_reason = 2131231631;
        public static final int label_event_message_failure_reason = 2131231677;
        public static final int label_event_gsm = 2131231665;
        public static final int label_event_tu = 2131231729;


        public static final int label_event_call_duration = 2131231629;

        /**
         * The settings switch labels are adjacent, off at 2131231699 and on at 2131231700,
         * following the same off-before-on value order as the speaker and mute labels.
         */
        public static final int label_event_settings_switch_off = 2131231699;
        public static final int label_event_settings_switch_on = 2131231700;

        public static final int label_event_poi_cdc_shown = 2131231688;
        public static final int label_event_poi_cdc_dismissed = 2131231687;

        public static final int label_event_contactdetails_whatsintugo = 2131231643;

        /**
         * The com_facebook ids come from two ranges. Most run from 2131230889 to 2131230914, but
         * like_button_liked, like_button_not_liked and tooltip_default hold 2131231565 to
         * 2131231567, among this class's other ids. A range check on the lower span would miss
         * those three.
         */
        public static final int com_facebook_choose_friends = 2131230889;
        public static final int com_facebook_dialogloginactivity_ok_button = 2131230890;
        public static final int com_facebook_image_download_unknown_error = 2131230891;
        public static final int com_facebook_internet_permission_error_message = 2131230892;
        public static final int com_facebook_internet_permission_error_title = 2131230893;
        public static final int com_facebook_like_button_liked = 2131231565;
        public static final int com_facebook_like_button_not_liked = 2131231566;
        public static final int com_facebook_loading = 2131230894;
        public static final int com_facebook_loginview_cancel_action = 2131230895;
        public static final int com_facebook_loginview_log_in_button = 2131230896;
        public static final int com_facebook_loginview_log_out_action = 2131230897;
        public static final int com_facebook_loginview_log_out_button = 2131230898;
        public static final int com_facebook_loginview_logged_in_as = 2131230899;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230900;
        public static final int com_facebook_logo_content_description = 2131230901;
        public static final int com_facebook_nearby = 2131230902;
        public static final int com_facebook_picker_done_button_text = 2131230903;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230904;
        public static final int com_facebook_placepicker_subtitle_format = 2131230905;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230906;
        public static final int com_facebook_requesterror_password_changed= 2131230907;
        public static final int com_facebook_requesterror_permissions = 2131230908;
        public static final int com_facebook_requesterror_reconnect = 2131230909;
        public static final int com_facebook_requesterror_relogin = 2131230910;
        public static final int com_facebook_requesterror_web_login = 2131230911;
        public static final int com_facebook_tooltip_default = 2131231567;
        public static final int com_facebook_usersettingsfragment_log_in_button = 2131230912;
        public static final int com_facebook_usersettingsfragment_logged_in = 2131230913;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230914;
        /**
         * From here to common_signin_button_text_long, the ids run without gap from 2131230739 to
         * 2131230769, thirty-one values for thirty-one fields, in declaration order. This is the
         * lowest span in StringResourceIds.
         */
        public static final int common_google_play_services_api_unavailable_text = 2131230739;
        public static final int common_google_play_services_enable_button = 2131230740;
        public static final int common_google_play_services_enable_text = 2131230741;
        public static final int common_google_play_services_enable_title = 2131230742;
        public static final int common_google_play_services_install_button = 2131230743;
        public static final int common_google_play_services_install_text_phone = 2131230744;
        public static final int common_google_play_services_install_text_tablet = 2131230745;
        public static final int common_google_play_services_install_title = 2131230746;
        public static final int common_google_play_services_invalid_account_text = 2131230747;
        public static final int common_google_play_services_invalid_account_title = 2131230748;
        public static final int common_google_play_services_network_error_text = 2131230749;
        public static final int common_google_play_services_network_error_title = 2131230750;
        public static final int common_google_play_services_notification_ticker = 2131230751;
        public static final int common_google_play_services_resolution_required_text = 2131230752;
        public static final int common_google_play_services_resolution_required_title = 2131230753;
        public static final int common_google_play_services_restricted_profile_text = 2131230754;
        public static final int common_google_play_services_restricted_profile_title = 2131230755;
        public static final int common_google_play_services_sign_in_failed_text = 2131230756;
        public static final int common_google_play_services_sign_in_failed_title = 2131230757;
        public static final int common_google_play_services_unknown_issue = 2131230758;
        public static final int common_google_play_services_unsupported_text = 2131230759;
        public static final int common_google_play_services_unsupported_title = 2131230760;
        public static final int common_google_play_services_update_button = 2131230761;
        public static final int common_google_play_services_update_text = 2131230762;
        public static final int common_google_play_services_update_title = 2131230763;
        public static final int common_google_play_services_updating_text = 2131230764;
        public static final int common_google_play_services_updating_title = 2131230765;
        public static final int common_google_play_services_wear_update_text = 2131230766;
        public static final int common_open_on_phone = 2131230767;
        public static final int common_signin_button_text = 2131230768;
        public static final int common_signin_button_text_long = 2131230769;

    }

    /**
     * This holder mixes the two kinds of field: one literal constant and one blank final set in a
     * static block. The difference decides whether a read is fixed into the reading class when it
     * is compiled or looked up at run time.
     */
    public static final class IntegerResourceIds {

        /**
         * This is a literal constant, so reading it does not start initialization of
         * IntegerResourceIds and can be used as a switch case label.
         */
        public static final int google_play_services_version = 2131689490;

        /**
         * Declared without a value, this is a blank final, not a constant expression. It cannot be
         * a switch case label, and its value is read from the field at run time. The first read
         * triggers the static block below.
         */
        public static final int ga_dispatchPeriod;

        static {
            // A blank static final must be assigned exactly once in static initialization.
            // Removing this line, or adding a second assignment, stops the class from compiling.
            ga_dispatchPeriod = 2131689489;
        }
    }

    /**
     * This holder's only field follows the blank-final pattern, so no class reading it has the
     * number fixed into it at compile time.
     */
    public static final class TrackerResourceIds {
        public static final int analytics_tracker;
        static {
            // The value 2131099649 lies outside every range used in the other two holders. It is
            // assigned once here when TrackerResourceIds is initialized, which happens on the
            // first read of analytics_tracker.
            analytics_tracker = 2131099649;
        }
    }

}
