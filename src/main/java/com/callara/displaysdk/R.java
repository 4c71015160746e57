package com.callara.displaysdk;

public final class R {
  private R() {
    // Void constructor.
  }

  public static final class color {
    public static final int black = 2131099682;

    public static final int callara_light_gray = 2131099808;

    public static final int callara_yellow = 2131099809;

    public static final int purple_200 = 2131100688;

    public static final int purple_500 = 2131100689;

    public static final int purple_700 = 2131100690;

    public static final int teal_200 = 2131100709;

    public static final int teal_700 = 2131100710;

    public static final int white = 2131100716;

    private color() {
    }
  }

  public static final class drawable {
    public static final int background_circle = 2131230870;

    public static final int close = 2131230932;

    public static final int exit_fullscreen = 2131231254;

    public static final int fullscreen = 2131231345;

    public static final int indeterminate_question_box = 2131231422;

    public static final int native_video_player_seek_bar = 2131231560;

    public static final int no_sound = 2131231562;

    public static final int open = 2131231582;

    public static final int play = 2131231649;

    public static final int volume_up = 2131231814;

    private drawable() {
    }
  }

  /**
   * Resources reference names group.
   */
  public static final class string {

    public static final int app_name = 2131951799;

    public static final int sas_post_video_layout_clickthrough_button_text = 2131953159;

    public static final int sas_post_video_layout_replay_button_text = 2131953160;

    private string() {
    }
  }

  public static final class style {
    public static final int CallaraRatingBar = 2132017502;

    public static final int SASInterstitialActivityTheme = 2132017626;

    public static final int Theme_DisplayLibrary = 2132017899;

    private style() {
    }
  }

  public static final class id {
    public static final int cta_button = 2131362273;

    public static final int body_textview = 2131361972;

    public static final int native_ad_small_layout = 2131362864;

    public static final int native_ad_medium_layout = 2131362863;

    public static final int icon_container = 2131362570;

    public static final int title_textview = 2131363391;

    public static final int advertiser_textview = 2131361895;

    public static final int content_layout = 2131362242;

    public static final int imageContainer = 2131362587;

    public static final int rating_bar = 2131363005;

    public static final int call_to_action_layout = 2131362053;

    public static final int header_layout = 2131362541;

    public static final int close_image_view = 2131362157;

    public static final int fullscreen_image_view = 2131362520;

    public static final int mute_image_view = 2131362862;

    public static final int cover_container = 2131362255;

    public static final int elapsedTimeTextView = 2131362399;

    public static final int remainingTimeTextView = 2131363020;

    public static final int replay_button_layout = 2131363021;

    public static final int countdown_textview = 2131362253;

    public static final int fullscreen_exit_image_view = 2131362518;

    public static final int customer_feedback_container_view = 2131362279;

    public static final int unmute_image_view = 2131363468;

    public static final int seekBar = 2131363097;

    public static final int clickable_area = 2131362152;

    private id() {
    }
  }

  public static final class layout {
    public static final int close_button_layout = 2131558473;

    public static final int sas_customer_feedback_button_layout = 2131558785;

    public static final int mute_button_layout = 2131558749;

    public static final int native_ad_medium = 2131558750;

    public static final int post_video_layout = 2131558764;

    public static final int native_ad_small = 2131558751;

    public static final int fullscreen_button_layout = 2131558676;

    public static final int native_video_player_progress_bar_layout = 2131558752;

    private layout() {
    }
  }
}
