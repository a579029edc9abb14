package com.symetro;

public final class R {

	public static final class string {

		public static final int xlistview_header_hint_normal = 0x7f0a0077;

		public static final int xlistview_header_hint_ready = 0x7f0a0078;

		public static final int xlistview_header_hint_loading = 0x7f0a0079;

		public static final int xlistview_header_last_time = 0x7f0a007a;

		public static final int xlistview_footer_hint_normal = 0x7f0a007b;

		public static final int xlistview_footer_hint_ready = 0x7f0a007c;

		public static final int person_info_new_title = 0x7f0a004e;
		public static final int person_info_new_intro = 0x7f0a004f;
		public static final int person_info_more = 0x7f0a0050;
		public static final int shop = 0x7f0a0052;
		public static final int history_test = 0x7f0a0053;

		public static final int soft_version_content = 0x7f0a0054;
		public static final int soft_version_web = 0x7f0a0055;
		public static final int soft_version_weixin = 0x7f0a0056;
		public static final int soft_version_qq = 0x7f0a0057;
		public static final int soft_version_chenxu = 0x7f0a0059;
		public static final int soft_version_collect = 0x7f0a005a;
		public static final int soft_version_remmend = 0x7f0a0058;
		public static final int soft_version_tuijian = 0x7f0a005b;
		public static final int soft_version_remark = 0x7f0a005c;
		public static final int soft_version_bing = 0x7f0a005d;
		public static final int soft_version_share = 0x7f0a005e;
		public static final int soft_version_update = 0x7f0a005f;
		public static final int stting_share = 0x7f0a0060;
		public static final int soft_version_exit = 0x7f0a0061;
		public static final int soft_version_http = 0x7f0a0062;
		public static final int soft_version_weixin_number = 0x7f0a0063;
		public static final int soft_version_qq_number = 0x7f0a0064;
		public static final int version_update_title = 0x7f0a0065;
		public static final int version_update_ok = 0x7f0a0066;
		public static final int version_update_cancel = 0x7f0a0067;
		public static final int version_update_down = 0x7f0a0068;
		public static final int version_update_down_cancel = 0x7f0a0069;

		public static final int usernamehint = 0x7f0a006a;
		public static final int pwdhint = 0x7f0a006b;
		public static final int repwdhint = 0x7f0a006c;
		public static final int login_reg = 0x7f0a006d;
		public static final int login_reset = 0x7f0a006e;
		public static final int login_ok = 0x7f0a006f;
		public static final int share_content = 0x7f0a0070;
		public static final int share_update_ok = 0x7f0a0071;
		public static final int share_update_cancel = 0x7f0a0072;
		public static final int remark_app_title = 0x7f0a0073;
		public static final int remark_app_ok = 0x7f0a0074;
		public static final int remark_app_cancel = 0x7f0a0075;
		public static final int remark_app_content = 0x7f0a0076;

		public static final int com_facebook_loading = 0x7f0a00ee;

		public static final int umeng_socialize_send = 0x7f0a00bd;

		public static final int umeng_socialize_tip_blacklist = 0x7f0a00be;

		public static final int umeng_socialize_tip_loginfailed = 0x7f0a00bf;

		public static final int umeng_socialize_back = 0x7f0a00ba;

		public static final int umeng_socialize_comment = 0x7f0a00b8;

		public static final int umeng_socialize_comment_detail = 0x7f0a00b9;

		public static final int umeng_socialize_network_break_alert = 0x7f0a00b7;

		public static final int umeng_socialize_near_At = 0x7f0a00bb;

		public static final int umeng_socialize_friends = 0x7f0a00bc;

		public static final int umeng_socialize_msg_sec = 0x7f0a00c0;

		public static final int umeng_socialize_msg_min = 0x7f0a00c1;

		public static final int umeng_socialize_msg_hor = 0x7f0a00c2;

		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a00c3;

		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a00c4;

		public static final int umeng_socialize_share_content = 0x7f0a00c5;

		public static final int umeng_socialize_login_qq = 0x7f0a00c6;

		public static final int umeng_socialize_login = 0x7f0a00c7;

		public static final int umeng_socialize_text_ucenter = 0x7f0a00cb;

		public static final int umeng_socialize_text_unauthorize = 0x7f0a00ca;

		public static final int umeng_socialize_text_authorize = 0x7f0a00c9;

		public static final int umeng_socialize_text_choose_account = 0x7f0a00c8;

		public static final int umeng_socialize_text_login_fail = 0x7f0a00cc;

		public static final int umeng_socialize_text_comment_hint = 0x7f0a00cd;

		public static final int umeng_socialize_text_friend_list = 0x7f0a00ce;

		public static final int umeng_socialize_text_visitor = 0x7f0a00cf;

		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a00d0;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a00d1;

		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a00d2;

		public static final int umeng_socialize_text_tencent_no_install = 0x7f0a00d3;

		public static final int umeng_socialize_text_waitting = 0x7f0a00d4;

		public static final int umeng_socialize_text_waitting_weixin = 0x7f0a00d5;

		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a00d6;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0a00d7;

		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0a00d8;

		public static final int umeng_socialize_text_waitting_qq = 0x7f0a00d9;

		public static final int umeng_socialize_text_waitting_qzone = 0x7f0a00da;

		public static final int umeng_socialize_text_waitting_redirect = 0x7f0a00db;

		public static final int umeng_socialize_text_waitting_message = 0x7f0a00dc;

		public static final int umeng_socialize_text_loading_message = 0x7f0a00dd;
		public static final int umeng_socialize_text_tencent_key = 0x7f0a00de;

		public static final int umeng_socialize_text_sina_key = 0x7f0a00df;

		public static final int umeng_socialize_text_qq_key = 0x7f0a00e0;

		public static final int umeng_socialize_text_qq_zone_key = 0x7f0a00e1;

		public static final int umeng_socialize_text_renren_key = 0x7f0a00e2;

		public static final int umeng_socialize_text_douban_key = 0x7f0a00e3;

		public static final int umeng_socialize_text_weixin_key = 0x7f0a00e4;

		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a00e5;

		public static final int umeng_socialize_text_add_custom_platform = 0x7f0a00e6;
		public static final int umeng_socialize_content_hint = 0x7f0a00e9;
		public static final int umeng_socialize_cancel_btn_str = 0x7f0a00ea;
		public static final int umeng_socialize_send_btn_str = 0x7f0a00eb;
		public static final int umeng_socialize_text_waitting_share = 0x7f0a00e8;
		public static final int umeng_example_home_btn_plus = 0x7f0a00e7;
		public static final int umeng_socialize_img_des = 0x7f0a00ec;
		public static final int umeng_socialize_share = 0x7f0a00ed;

		public static final int crash = 0x7f0a00b2;

		public static final int pull_to_refresh_tap_label = 0x7f0a00b6;

		public static final int no_network = 0x7f0a0004;
		public static final int no_seekid = 0x7f0a0006;
		public static final int no_person = 0x7f0a0007;
		public static final int no_data = 0x7f0a0008;

		public static final int phone = 0x7f0a009e;
		public static final int register = 0x7f0a009f;
		public static final int send = 0x7f0a00a5;

		public static final int tijiao = 0x7f0a00a4;

		public static final int yaoqungma = 0x7f0a00a3;

		public static final int name = 0x7f0a00a2;

		public static final int pass = 0x7f0a00a1;

		public static final int fastregister = 0x7f0a00a0;

		public static final int down_timer = 0x7f0a00a6;

		public static final int get_authenticode = 0x7f0a00a7;

		public static final int version_unknown = 0x7f0a00a8;
		public static final int pull_to_refresh_pull_label = 0x7f0a00a9;
		public static final int pull_to_refresh_release_label = 0x7f0a00ab;
		public static final int pull_to_refresh_refreshing_label = 0x7f0a00ad;

		public static final int pull_to_refresh_footer_pull_label = 0x7f0a00aa;
		public static final int pull_to_refresh_footer_release_label = 0x7f0a00ac;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f0a00ae;

		public static final int camera = 0x7f0a00af;
		public static final int phoneGallery = 0x7f0a00b0;

		public static final int health_name = 0x7f0a00b1;

		public static final int uploadStr = 0x7f0a00b5;

		public static final int hint_feedback = 0x7f0a00b3;
		public static final int hint_feedback1 = 0x7f0a00b4;

		public static final int searchInputLeftTag = 0x7f0a007d;
		public static final int searchInputRightTag = 0x7f0a007e;

		public static final int new_tab1 = 0x7f0a007f;
		public static final int new_tab2 = 0x7f0a0080;
		public static final int new_tab3 = 0x7f0a0081;
		public static final int new_tab4 = 0x7f0a0082;
		public static final int new_tab5 = 0x7f0a0083;
		public static final int new_tab6 = 0x7f0a0084;

		public static final int botton_tab11 = 0x7f0a0086;
		public static final int botton_tab1 = 0x7f0a0085;

		public static final int botton_tab22 = 0x7f0a0088;
		public static final int botton_tab2 = 0x7f0a0087;

		public static final int botton_tab33 = 0x7f0a008a;
		public static final int botton_tab3 = 0x7f0a0089;

		public static final int botton_tab44 = 0x7f0a008c;
		public static final int botton_tab4 = 0x7f0a008b;

		public static final int botton_tab55 = 0x7f0a008e;
		public static final int botton_tab5 = 0x7f0a008d;

		public static final int botton_tabff = 0x7f0a0090;
		public static final int botton_tabf = 0x7f0a008f;

		public static final int body1 = 0x7f0a0091;
		public static final int body2 = 0x7f0a0092;
		public static final int body3 = 0x7f0a0093;
		public static final int body4 = 0x7f0a0094;
		public static final int body5 = 0x7f0a0095;
		public static final int body6 = 0x7f0a0096;
		public static final int body7 = 0x7f0a0097;
		public static final int body8 = 0x7f0a0098;
		public static final int body9 = 0x7f0a0099;
		public static final int body10 = 0x7f0a009a;

		public static final int xiangqi = 0x7f0a009b;
		public static final int shouqi = 0x7f0a009c;
		public static final int setting = 0x7f0a009d;

		public static final int app_name = 0x7f0a0000;
		public static final int action_settings = 0x7f0a0001;

		public static final int hello_world = 0x7f0a0002;

		public static final int seek_durg = 0x7f0a0003;

		public static final int network_time = 0x7f0a0005;

		public static final int month = 0x7f0a0044;

		public static final int identify = 0x7f0a000a;
		public static final int medication = 0x7f0a0009;
		public static final int identify_intro = 0x7f0a000b;
		public static final int identify_btn = 0x7f0a000c;
		public static final int identify_desctrpion = 0x7f0a000d;

		public static final int pharmacist = 0x7f0a000e;
		public static final int chinesemedicine = 0x7f0a000f;
		public static final int clinical = 0x7f0a0010;
		public static final int guide = 0x7f0a0011;
		public static final int treatment = 0x7f0a0012;
		public static final int main_indications = 0x7f0a0013;

		public static final int recommendation = 0x7f0a0014;

		public static final int durg_intro = 0x7f0a0015;
		public static final int durg_name = 0x7f0a0016;
		public static final int durg_type = 0x7f0a0017;
		public static final int seek_durg_type = 0x7f0a0018;
		public static final int chinesmdeicine_type = 0x7f0a0019;
		public static final int durg_type_one = 0x7f0a001a;
		public static final int durg_type_two = 0x7f0a001b;
		public static final int durg_type_three = 0x7f0a001c;
		public static final int self_durg_type_three = 0x7f0a001d;
		public static final int durg_type_four = 0x7f0a001e;

		public static final int persona = 0x7f0a0020;
		public static final int health_pro = 0x7f0a0021;
		public static final int self_test = 0x7f0a001f;
		public static final int durgstore_list = 0x7f0a0032;
		public static final int durgstore_map = 0x7f0a0031;
		public static final int daohang = 0x7f0a0033;
		public static final int selfdrug_level_one = 0x7f0a0034;
		public static final int selfdrug_level_two = 0x7f0a0035;
		public static final int selfdrug_level_three = 0x7f0a0036;
		public static final int ok = 0x7f0a0037;

		public static final int self_opear = 0x7f0a0038;

		public static final int main_health_type = 0x7f0a0027;
		public static final int hot_health_list = 0x7f0a0028;

		public static final int health_fuction = 0x7f0a0029;
		public static final int mechanism_action = 0x7f0a002a;
		public static final int pro_name = 0x7f0a002d;
		public static final int pro_recommend = 0x7f0a002e;
		public static final int pro_type = 0x7f0a002f;
		public static final int pro_intro = 0x7f0a0030;

		public static final int doelgroep = 0x7f0a002b;

		public static final int announcements = 0x7f0a002c;

		public static final int history = 0x7f0a0024;
		public static final int mybox = 0x7f0a0025;
		public static final int no_durg = 0x7f0a0026;
		public static final int nearby_info = 0x7f0a0022;
		public static final int Mymedcine = 0x7f0a0023;
		public static final int medicine_name = 0x7f0a0040;
		public static final int medicine_count = 0x7f0a0041;
		public static final int medicine_description = 0x7f0a0042;
		public static final int sex = 0x7f0a0043;
		public static final int boy = 0x7f0a003d;

		public static final int year = 0x7f0a0045;
		public static final int year_month = 0x7f0a0046;
		public static final int supplement = 0x7f0a0047;

		public static final int supplement_one = 0x7f0a0048;
		public static final int supplement_two = 0x7f0a0049;
		public static final int supplement_three = 0x7f0a004a;
		public static final int display_all = 0x7f0a004b;
		public static final int display_list = 0x7f0a004c;
		public static final int display_pic = 0x7f0a004d;

		public static final int medicine_intro = 0x7f0a0051;

		public static final int mesidcine_scores_title = 0x7f0a0039;

		public static final int check_more = 0x7f0a003a;

		public static final int check_celection = 0x7f0a003b;

		public static final int check_all_mesidicne = 0x7f0a003c;

		public static final int user_info = 0x7f0a003f;

		public static final int grid = 0x7f0a003e;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int keep = 0x7f050001;
		public static final int realm_properties = 0x7f050002;
	}

	public static final class menu {
		public static final int main = 0x7f0c0000;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0b0000;

		public static final int AppTheme = 0x7f0b0001;

		public static final int Theme_BackgroundTranslucent = 0x7f0b0002;

		public static final int MedicineDialog = 0x7f0b0003;

		public static final int Transparent = 0x7f0b0004;

		public static final int AnimBottom = 0x7f0b0005;

		public static final int subscribe_more_tip_text = 0x7f0b0006;
		public static final int top_category_scroll_view_item_text = 0x7f0b0007;
		public static final int top_category_scroll_view_item_text1 = 0x7f0b0008;
		public static final int subscribe_my_tip_text = 0x7f0b0009;
		public static final int subscribe_seperate_line = 0x7f0b000a;

		public static final int roomRatingBar = 0x7f0b000c;

		public static final int MyDialog = 0x7f0b000d;

		public static final int dialog = 0x7f0b000e;

		public static final int MyDialogButtm = 0x7f0b000f;

		public static final int MyDialogStyleBottom = 0x7f0b0010;
		public static final int main_radiobutton = 0x7f0b0011;
		public static final int CustormDialog = 0x7f0b0012;

		public static final int VersionUpdateDialogBar = 0x7f0b0013;

		public static final int dialogWindowAnim = 0x7f0b0014;

		public static final int transparentFrameWindowStyle = 0x7f0b0015;

		public static final int photo_dialog_animstyle = 0x7f0b0016;

		public static final int DialogStyleBottom = 0x7f0b000b;

		public static final int FontStyleNormalBlackMiddle = 0x7f0b0017;

		public static final int FontStyleNormalBlueMiddle = 0x7f0b0018;

		public static final int FontStyleNormalLightBlackMiddle = 0x7f0b001a;

		public static final int dialog_btn = 0x7f0b0019;

		public static final int dialog_untran = 0x7f0b001b;

		public static final int dialog_tran = 0x7f0b001c;

		public static final int normalTheme = 0x7f0b001d;

		public static final int nightTheme = 0x7f0b001e;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b001f;

		public static final int umeng_socialize_action_bar_item_im = 0x7f0b0020;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b0021;

		public static final int umeng_socialize_shareboard_animation = 0x7f0b0026;

		public static final int umeng_socialize_dialog_animations = 0x7f0b0024;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f0b0025;

		public static final int umeng_socialize_popup_dialog_anim = 0x7f0b0022;

		public static final int umeng_socialize_popup_dialog = 0x7f0b0023;

		public static final int umeng_socialize_divider = 0x7f0b0029;

		public static final int umeng_socialize_list_item = 0x7f0b002a;

		public static final int umeng_socialize_edit_padding = 0x7f0b002b;

		public static final int Theme_UMDefault = 0x7f0b0028;

		public static final int Theme_UMDialog = 0x7f0b0027;
	}

	public static final class styleable {
		public static final int[] CircleImageView = {
				0x7f010015, 0x7f010016
		};

		public static final int CircleImageView_border_width = 0;

		public static final int CircleImageView_border_color = 1;

		public static final int[] CircularProgress = {
				0x7f01000f
		};

		public static final int CircularProgress_borderWidth = 0;

		public static final int[] ExpandableTextView = {
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
		};

		public static final int ExpandableTextView_maxCollapsedLines = 0;

		public static final int ExpandableTextView_animDuration = 1;

		public static final int ExpandableTextView_animAlphaStart = 2;

		public static final int ExpandableTextView_expandDrawable = 3;

		public static final int ExpandableTextView_collapseDrawable = 4;

		public static final int[] FlowLayout = {
				0x010100af, 0x010100c4, 0x7f010010, 0x7f010011, 0x7f010012
		};

		public static final int FlowLayout_android_gravity = 0;

		public static final int FlowLayout_android_orientation = 1;

		public static final int FlowLayout_layoutDirection = 2;

		public static final int FlowLayout_debugDraw = 3;

		public static final int FlowLayout_weightDefault = 4;

		public static final int[] FlowLayout_LayoutParams = {
				0x010100b3, 0x7f010013, 0x7f010014
		};

		public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;

		public static final int FlowLayout_LayoutParams_layout_newLine = 1;

		public static final int FlowLayout_LayoutParams_layout_weight = 2;

		public static final int[] PullToRefresh = {
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
		};

		public static final int PullToRefresh_adapterViewBackground = 0;

		public static final int PullToRefresh_headerBackground = 1;

		public static final int PullToRefresh_headerTextColor = 2;

		public static final int PullToRefresh_mode = 3;

		public static final int[] RoundImageView = {
				0x7f010017, 0x7f010018
		};

		public static final int RoundImageView_borderRadius = 0;

		public static final int RoundImageView_type = 1;

		public static final int[] WebViewWithProgress = {
				0x7f010004, 0x7f010005
		};

		public static final int WebViewWithProgress_progressStyle = 0;

		public static final int WebViewWithProgress_barHeight = 1;

		public static final int[] round_textview = {
				0x7f010000, 0x7f010001
		};

		public static final int round_textview_round_tv_color = 0;

		public static final int round_textview_round_tv_corner_size = 1;
	}
}
