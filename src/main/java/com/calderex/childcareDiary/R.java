package com.calderex.childcareDiary;

public final class R {
    public static final class array {
        public static final int auto_bakup_title=0x7f040008;
        public static final int auto_bakup_value=0x7f040009;
        public static final int background_array_title=0x7f040002;
        public static final int background_array_value=0x7f040003;
        public static final int set_init_title=0x7f040000;
        public static final int set_init_value=0x7f040001;
        public static final int set_photo_save_title=0x7f040006;
        public static final int set_photo_save_value=0x7f040007;
        public static final int set_play_title=0x7f040004;
        public static final int set_play_value=0x7f040005;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int black2=0x7f060001;
        public static final int blue=0x7f060005;
        public static final int calendar_systemdate=0x7f06000f;
        public static final int deepskyblue=0x7f060006;
        public static final int gainsboro=0x7f060009;
        public static final int list_back_color=0x7f06000e;
        public static final int midnightblue=0x7f06000a;
        public static final int pink=0x7f060002;
        public static final int red=0x7f060004;
        public static final int silver=0x7f060008;
        public static final int text_color=0x7f06000d;
        public static final int transparency=0x7f06000b;
        public static final int transparency2=0x7f06000c;
        public static final int twitterblue=0x7f060007;
        public static final int white=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int androidmarker=0x7f020000;
        public static final int ani_msg=0x7f020001;
        public static final int back_pic1=0x7f020002;
        public static final int back_pic2=0x7f020003;
        public static final int back_pic3=0x7f020004;
        public static final int back_pic4=0x7f020005;
        public static final int back_pic_child_select=0x7f020006;
        public static final int background=0x7f020007;
        public static final int background_book=0x7f020008;
        public static final int background_child_select=0x7f020009;
        public static final int book=0x7f02000a;
        public static final int btn_calender=0x7f02000b;
        public static final int diary_entry=0x7f02000c;
        public static final int diary_no_data=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int kuma=0x7f02000f;
        public static final int mood_0=0x7f020010;
        public static final int mood_0_s=0x7f020011;
        public static final int mood_1=0x7f020012;
        public static final int mood_1_big=0x7f020013;
        public static final int mood_1_s=0x7f020014;
        public static final int mood_2=0x7f020015;
        public static final int mood_2_big=0x7f020016;
        public static final int mood_2_s=0x7f020017;
        public static final int mood_3=0x7f020018;
        public static final int mood_3_big=0x7f020019;
        public static final int mood_3_s=0x7f02001a;
        public static final int mood_4=0x7f02001b;
        public static final int mood_4_big=0x7f02001c;
        public static final int mood_4_s=0x7f02001d;
        public static final int mood_5=0x7f02001e;
        public static final int mood_5_big=0x7f02001f;
        public static final int mood_5_s=0x7f020020;
        public static final int mood_6=0x7f020021;
        public static final int mood_6_big=0x7f020022;
        public static final int mood_6_s=0x7f020023;
        public static final int next_date=0x7f020024;
        public static final int no_image=0x7f020025;
        public static final int no_pic=0x7f020026;
        public static final int prev_date=0x7f020027;
        public static final int tenki_0=0x7f020028;
        public static final int tenki_0_s=0x7f020029;
        public static final int tenki_1=0x7f02002a;
        public static final int tenki_1_big=0x7f02002b;
        public static final int tenki_1_s=0x7f02002c;
        public static final int tenki_2=0x7f02002d;
        public static final int tenki_2_big=0x7f02002e;
        public static final int tenki_2_s=0x7f02002f;
        public static final int tenki_3=0x7f020030;
        public static final int tenki_3_big=0x7f020031;
        public static final int tenki_3_s=0x7f020032;
        public static final int tenki_4=0x7f020033;
        public static final int tenki_4_big=0x7f020034;
        public static final int tenki_4_s=0x7f020035;
        public static final int tenki_5=0x7f020036;
        public static final int tenki_5_big=0x7f020037;
        public static final int tenki_5_s=0x7f020038;
        public static final int tenki_6=0x7f020039;
        public static final int tenki_6_big=0x7f02003a;
        public static final int tenki_6_s=0x7f02003b;
        public static final int tenki_7=0x7f02003c;
        public static final int tenki_7_big=0x7f02003d;
        public static final int tenki_7_s=0x7f02003e;
        public static final int tenki_8=0x7f02003f;
        public static final int tenki_8_big=0x7f020040;
        public static final int tenki_8_s=0x7f020041;
        public static final int today=0x7f020042;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int ad_layout=0x7f050036;
        public static final int anime_date=0x7f05007f;
        public static final int anime_photo=0x7f05007e;
        public static final int anime_photo_cell=0x7f05007d;
        public static final int btn=0x7f05000b;
        public static final int btn_big=0x7f05000c;
        public static final int btn_calender=0x7f05002d;
        public static final int btn_camera=0x7f050034;
        public static final int btn_delete=0x7f05002a;
        public static final int btn_down=0x7f05000f;
        public static final int btn_entry=0x7f050029;
        public static final int btn_entry_search=0x7f050037;
        public static final int btn_gallary=0x7f050028;
        public static final int btn_input=0x7f050069;
        public static final int btn_left=0x7f050010;
        public static final int btn_next_date=0x7f050009;
        public static final int btn_next_year=0x7f05005e;
        public static final int btn_prev_year=0x7f05005f;
        public static final int btn_priv_date=0x7f050008;
        public static final int btn_right=0x7f050011;
        public static final int btn_rotate=0x7f050035;
        public static final int btn_search=0x7f05006c;
        public static final int btn_small=0x7f05000d;
        public static final int btn_up=0x7f05000e;
        public static final int btn_year=0x7f050038;
        public static final int button_pic_play=0x7f050005;
        public static final int surfaceView_overlay=0x7f050004;
        public static final int calendar_frame=0x7f050007;
        public static final int edit_child_name_ttl=0x7f05001e;
        public static final int text_brith_ttl=0x7f050020;
        public static final int text_entry=0x7f05001d;
        public static final int image_pic=0x7f050027;
        public static final int grid_photo=0x7f05000a;
        public static final int diary_entry=0x7f05002b;
        public static final int text_select_child=0x7f05002c;
        public static final int image_tenki=0x7f05002e;
        public static final int image_mood=0x7f05002f;
        public static final int edit_diary_titile=0x7f050031;
        public static final int edit_diary=0x7f050032;
        public static final int image_pic_anime=0x7f050030;
        public static final int image_pic_snap=0x7f050033;
        public static final int first=0x7f050024;
        public static final int nend=0x7f050039;
        public static final int image_tenki_1=0x7f050041;
        public static final int image_tenki_2=0x7f050042;
        public static final int image_tenki_3=0x7f050043;
        public static final int image_tenki_4=0x7f050044;
        public static final int image_tenki_5=0x7f050045;
        public static final int image_tenki_6=0x7f050046;
        public static final int image_tenki_7=0x7f050047;
        public static final int image_tenki_8=0x7f050048;
        public static final int image_mood_1=0x7f05003b;
        public static final int image_mood_2=0x7f05003c;
        public static final int image_mood_3=0x7f05003d;
        public static final int image_mood_4=0x7f05003e;
        public static final int image_mood_5=0x7f05003f;
        public static final int image_mood_6=0x7f050040;
        public static final int diary_entry_view=0x7f05003a;
        public static final int selectYear=0x7f05004a;
        public static final int selectMonth=0x7f05004b;
        public static final int text_toDay1=0x7f05004c;
        public static final int text_week1=0x7f05004d;
        public static final int diary_view=0x7f050049;
        public static final int image_tenki1=0x7f05004e;
        public static final int text_diary1=0x7f050051;
        public static final int image_mood1=0x7f05004f;
        public static final int text_title1=0x7f050050;
        public static final int text_toDay2=0x7f050052;
        public static final int image_tenki2=0x7f050054;
        public static final int text_diary2=0x7f050057;
        public static final int image_mood2=0x7f050055;
        public static final int text_title2=0x7f050056;
        public static final int text_week2=0x7f050053;
        public static final int text_toDay3=0x7f050058;
        public static final int text_diary3=0x7f05005d;
        public static final int text_title3=0x7f05005c;
        public static final int image_tenki3=0x7f05005a;
        public static final int image_mood3=0x7f05005b;
        public static final int password_entry=0x7f050061;
        public static final int password_input=0x7f050068;
        public static final int html_link=0x7f050060;
        public static final int radiogroup_ttl=0x7f050022;
        public static final int radio_password_ttl=0x7f050062;
        public static final int serch_view=0x7f05006a;
        public static final int list=0x7f05006d;
        public static final int edit_search=0x7f05006b;
        public static final int image_pic1=0x7f050070;
        public static final int layout_child1=0x7f05006e;
        public static final int text_child1=0x7f05006f;
        public static final int text_week3=0x7f050059;
        public static final int layout_child2=0x7f050071;
        public static final int text_child2=0x7f050072;
        public static final int layout_child3=0x7f050074;
        public static final int text_child3=0x7f050075;
        public static final int image_pic4=0x7f050079;
        public static final int layout_child4=0x7f050077;
        public static final int text_child4=0x7f050078;
        public static final int calender_cell=0x7f05007a;
        public static final int day_cell=0x7f05007b;
        public static final int diary_cell=0x7f05007c;
        public static final int image_phot=0x7f050006;
        public static final int radiogroup_password=0x7f050063;
        public static final int radio_password_siyou=0x7f050064;
        public static final int radio_password_nasi=0x7f050065;
        public static final int edit_password_ttl=0x7f050066;
        public static final int edit_password=0x7f050067;
        public static final int radiogroup=0x7f050023;
        public static final int radio_man=0x7f050025;
        public static final int radio_woman=0x7f050026;
        public static final int grid_calendr=0x7f05001a;
        public static final int button_shutter=0x7f05001b;
        public static final int image_pic2=0x7f050073;
        public static final int text_toDay=0x7f050012;
        public static final int text_sunday=0x7f050013;
        public static final int text_monday=0x7f050014;
        public static final int text_tuesday=0x7f050015;
        public static final int text_wednesday=0x7f050016;
        public static final int text_thursday=0x7f050017;
        public static final int text_friday=0x7f050018;
        public static final int text_saturday=0x7f050019;
        public static final int edit_child_name=0x7f05001f;
        public static final int text_brith=0x7f050021;
        public static final int image_pic3=0x7f050076;
        public static final int child_entry=0x7f05001c;
        public static final int menu_settings=0x7f050084;
        public static final int linearLayout_list=0x7f050080;
        public static final int listDate=0x7f050081;
        public static final int listChild=0x7f050082;
        public static final int listText=0x7f050083;
    }
    public static final class layout {
        public static final int activity_animation=0x7f030000;
        public static final int activity_anime_photo_edit=0x7f030001;
        public static final int activity_anime_photo_list=0x7f030002;
        public static final int activity_anime_photo_overlay=0x7f030003;
        public static final int activity_calendar=0x7f030004;
        public static final int activity_camera=0x7f030005;
        public static final int activity_camera_anime=0x7f030006;
        public static final int activity_camera_photo=0x7f030007;
        public static final int activity_child_entry=0x7f030008;
        public static final int activity_diary_entry=0x7f030009;
        public static final int activity_diary_entry_view=0x7f03000a;
        public static final int activity_diary_mood=0x7f03000b;
        public static final int activity_diary_tenki=0x7f03000c;
        public static final int activity_diary_view=0x7f03000d;
        public static final int activity_help=0x7f03000e;
        public static final int activity_main=0x7f03000f;
        public static final int activity_main_base=0x7f030010;
        public static final int activity_password_entry=0x7f030011;
        public static final int activity_password_input=0x7f030012;
        public static final int activity_phot_gallery=0x7f030013;
        public static final int activity_search=0x7f030014;
        public static final int activity_select_child=0x7f030015;
        public static final int activity_xx_color_base=0x7f030016;
        public static final int back_color_activity_calender=0x7f030017;
        public static final int back_color_activity_xx=0x7f030018;
        public static final int border=0x7f030019;
        public static final int border_child_title=0x7f03001a;
        public static final int border_corner=0x7f03001b;
        public static final int border_corner_edit=0x7f03001c;
        public static final int border_edit=0x7f03001d;
        public static final int border_pic=0x7f03001e;
        public static final int border_selectday=0x7f03001f;
        public static final int border_today=0x7f030020;
        public static final int diary_preference=0x7f030021;
        public static final int grid_cell=0x7f030022;
        public static final int grid_cell_anime_list=0x7f030023;
        public static final int row_serch_list=0x7f030024;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
        public static final int activity_test=0x7f0a0001;
    }
    public static final class string {
        public static final int anime_photo_list_title=0x7f080085;
        public static final int animephoto_edit=0x7f080086;
        public static final int app_name=0x7f080009;
        public static final int app_name_calender=0x7f08001d;
        public static final int app_name_child_entry=0x7f08000b;
        public static final int app_name_help=0x7f08000c;
        public static final int app_name_password_entry=0x7f080000;
        public static final int app_name_select_child=0x7f08000a;
        public static final int auto_bakup_dialogTitle=0x7f08008d;
        public static final int auto_bakup_summary=0x7f08008e;
        public static final int auto_bakup_title=0x7f08008c;
        public static final int auto_bakup_word_1=0x7f08008f;
        public static final int auto_bakup_word_2=0x7f080090;
        public static final int back_btn=0x7f08000e;
        public static final int background_auto=0x7f080068;
        public static final int background_autumn=0x7f080066;
        public static final int background_dialogTitle=0x7f080063;
        public static final int background_jnfo=0x7f080062;
        public static final int background_spring=0x7f080064;
        public static final int background_summer=0x7f080065;
        public static final int background_winter=0x7f080067;
        public static final int backup_settei=0x7f080070;
        public static final int birthday=0x7f080027;
        public static final int btn_down=0x7f080088;
        public static final int btn_left=0x7f08008a;
        public static final int btn_right=0x7f080089;
        public static final int btn_up=0x7f080087;
        public static final int camera_btn=0x7f08003b;
        public static final int child_delete_msg=0x7f080032;
        public static final int child_first_msg=0x7f080034;
        public static final int child_first_title=0x7f080033;
        public static final int child_jnfo=0x7f080054;
        public static final int data_read=0x7f080075;
        public static final int data_read_msg=0x7f080074;
        public static final int data_read_title=0x7f080073;
        public static final int data_save=0x7f080071;
        public static final int decision_btn=0x7f08003a;
        public static final int delete_btn=0x7f08002c;
        public static final int delete_comp_msg=0x7f080014;
        public static final int delete_msg=0x7f080049;
        public static final int delete_ttl=0x7f080011;
        public static final int diary_title=0x7f080036;
        public static final int dirSelect_msg=0x7f08006f;
        public static final int dirSelect_title=0x7f08006d;
        public static final int dirSelect_title_init=0x7f08006e;
        public static final int end_msg=0x7f08004d;
        public static final int end_msg_ttl=0x7f08004c;
        public static final int entry_btn=0x7f08002b;
        public static final int entry_comp_msg=0x7f080012;
        public static final int entry_first_person=0x7f08002e;
        public static final int entry_fourth_person=0x7f080031;
        public static final int entry_search_btn=0x7f080038;
        public static final int entry_second_person=0x7f08002f;
        public static final int entry_third_person=0x7f080030;
        public static final int friday=0x7f080023;
        public static final int gallary_btn=0x7f080018;
        public static final int gallery_err_msg=0x7f080016;
        public static final int gallery_err_ttl=0x7f080015;
        public static final int gender_female=0x7f08002a;
        public static final int gender_male=0x7f080029;
        public static final int info_entry=0x7f08004e;
        public static final int init_dialogTitle=0x7f08005a;
        public static final int init_summary=0x7f08005b;
        public static final int init_title=0x7f08005c;
        public static final int init_word_1=0x7f08005d;
        public static final int init_word_2=0x7f08005e;
        public static final int kihonn_settei=0x7f080053;
        public static final int menu_delete=0x7f080043;
        public static final int menu_diary_view=0x7f080042;
        public static final int menu_pic_play=0x7f080044;
        public static final int menu_preferences=0x7f080046;
        public static final int menu_search=0x7f080045;
        public static final int menu_settings=0x7f08000d;
        public static final int menu_share=0x7f080047;
        public static final int menu_vertion=0x7f080048;
        public static final int monday=0x7f08001f;
        public static final int name=0x7f080026;
        public static final int next_year_btn=0x7f080050;
        public static final int no_btn=0x7f080010;
        public static final int passwod_umu=0x7f080001;
        public static final int password=0x7f080004;
        public static final int password_err_msg=0x7f080007;
        public static final int password_jnfo=0x7f080005;
        public static final int password_not_input_msg=0x7f080008;
        public static final int person_set=0x7f080035;
        public static final int play_dialogTitle=0x7f080057;
        public static final int play_settei=0x7f080055;
        public static final int play_summary=0x7f080058;
        public static final int play_title=0x7f080059;
        public static final int prev_year_btn=0x7f08004f;
        public static final int propaganda_text=0x7f080078;
        public static final int read_comp_msg=0x7f080077;
        public static final int read_file_not_msg=0x7f080076;
        public static final int rotate_btn=0x7f08003c;
        public static final int saturday=0x7f080024;
        public static final int save_btn=0x7f080037;
        public static final int save_comp_msg=0x7f080072;
        public static final int sdcard_err_msg=0x7f080017;
        public static final int sdcard_path_err_msg=0x7f08005f;
        public static final int sdcard_path_msg=0x7f080060;
        public static final int search_btn=0x7f080019;
        public static final int search_error=0x7f08001b;
        public static final int search_error_ttl=0x7f08001a;
        public static final int seibetu=0x7f080028;
        public static final int selectMonth=0x7f080052;
        public static final int selectYear=0x7f080051;
        public static final int select_child=0x7f08002d;
        public static final int set_auto_bakup=0x7f08008b;
        public static final int set_background=0x7f080061;
        public static final int set_init_disp=0x7f080056;
        public static final int set_play_speed=0x7f080069;
        public static final int shooting=0x7f080025;
        public static final int siyousinai=0x7f080003;
        public static final int siyousuru=0x7f080002;
        public static final int speed_level_1=0x7f08006a;
        public static final int speed_level_2=0x7f08006b;
        public static final int speed_level_3=0x7f08006c;
        public static final int start_botton=0x7f08001c;
        public static final int str_diary=0x7f08004b;
        public static final int str_diary_title=0x7f08004a;
        public static final int sunday=0x7f08001e;
        public static final int thursday=0x7f080022;
        public static final int tuesday=0x7f080020;
        public static final int update_comp_msg=0x7f080013;
        public static final int ver_info_1_0_1=0x7f08007a;
        public static final int ver_info_1_0_15=0x7f08007c;
        public static final int ver_info_1_0_18=0x7f08007d;
        public static final int ver_info_1_0_19=0x7f08007e;
        public static final int ver_info_1_0_22=0x7f08007f;
        public static final int ver_info_1_0_23=0x7f080080;
        public static final int ver_info_1_0_24=0x7f080081;
        public static final int ver_info_1_0_25=0x7f080082;
        public static final int ver_info_1_0_27=0x7f080083;
        public static final int ver_info_1_0_28=0x7f080084;
        public static final int ver_info_1_0_5=0x7f08007b;
        public static final int ver_info_ttl=0x7f080079;
        public static final int weather_cloudiness=0x7f08003f;
        public static final int weather_rain=0x7f080040;
        public static final int weather_snow=0x7f080041;
        public static final int weather_sunny=0x7f08003e;
        public static final int weather_ttl=0x7f08003d;
        public static final int wednesday=0x7f080021;
        public static final int year_btn=0x7f080039;
        public static final int yes_btn=0x7f08000f;
        public static final int ｉｎｐｕｔ_btn=0x7f080006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_google_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adSize com.calderex.childcareDiary:adSize}</code></td></tr>
           <tr><td><code>{@link #com_google_ads_AdView_adUnitId com.calderex.childcareDiary:adUnitId}</code></td></tr>
           </table>
           @see #com_google_ads_AdView_adSize
           @see #com_google_ads_AdView_adUnitId
         */
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the <code>{@link com.calderex.childcareDiary.R.attr#adSize}</code>
          attribute's value can be found in the <code>com_google_ads_AdView</code> array.
          @attr name com.calderex.childcareDiary:adSize
        */
        public static final int com_google_ads_AdView_adSize = 0;
        /**
          <p>This symbol is the offset where the <code>{@link com.calderex.childcareDiary.R.attr#adUnitId}</code>
          attribute's value can be found in the <code>com_google_ads_AdView</code> array.
          @attr name com.calderex.childcareDiary:adUnitId
        */
        public static final int com_google_ads_AdView_adUnitId = 1;
    }
}
