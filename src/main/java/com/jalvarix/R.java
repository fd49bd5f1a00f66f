package com.jalvarix;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099681;

    public static int ic_launcher_background = 2131099763;

    public static int white = 2131100413;

    private color() {}
  }

  public static final class drawable {
    public static int circle_background = 2131230850;

    public static int ic_comment = 2131230965;

    public static int ic_download = 2131230966;

    public static int ic_launcher_background = 2131230968;

    public static int ic_launcher_foreground = 2131230969;

    public static int ic_like = 2131230970;

    public static int ic_like_red = 2131230971;

    public static int ic_no_internet = 2131230979;

    public static int ic_profile = 2131230980;

    public static int ic_share = 2131230982;

    public static int logo = 2131230983;

    public static int progress_cyberpunk = 2131231057;

    private drawable() {}
  }

  public static final class id {
    public static int btnComentarios = 2131361893;

    public static int btnCompartir = 2131361894;

    public static int btnDescargar = 2131361895;

    public static int btnEnglish = 2131361896;

    public static int btnGerman = 2131361897;

    public static int btnHindi = 2131361898;

    public static int btnLike = 2131361899;

    public static int btnPortuguese = 2131361900;

    public static int btnRussian = 2131361901;

    public static int btnSpanish = 2131361902;

    public static int comentariosContainer = 2131361927;

    public static int comentariosScroll = 2131361928;

    public static int imgPerfil = 2131362084;

    public static int languageSelectionLayout = 2131362097;

    public static int layoutAcciones = 2131362099;

    public static int loadingScreen = 2131362109;

    public static int logo = 2131362110;

    public static int logo2 = 2131362111;

    public static int main = 2131362113;

    public static int playerView = 2131362226;

    public static int progressBar = 2131362231;

    public static int recyclerViewVideos = 2131362237;

    public static int retryButton = 2131362239;

    public static int statusText = 2131362304;

    public static int statusText2 = 2131362305;

    public static int txtDescripcion = 2131362360;

    public static int txtLikes = 2131362361;

    public static int txtUsuario = 2131362362;

    public static int webView = 2131362379;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131558428;

    public static int activity_video_feed = 2131558429;

    public static int activity_webview = 2131558430;

    public static int item_video = 2131558460;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class raw {
    public static int sonido1 = 2131820545;

    public static int sonido2 = 2131820546;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131886108;

    public static int gcm_defaultSenderId = 2131886204;

    public static int google_api_key = 2131886205;

    public static int google_app_id = 2131886206;

    public static int google_crash_reporting_api_key = 2131886207;

    public static int google_storage_bucket = 2131886208;

    public static int project_id = 2131886317;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Jalvarix = 2131951705;

    public static int Theme_Jalvarix = 2131952205;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    private xml() {}
  }
}
