package kr.dordavel.app;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int activityBackground = 0x7f06001b;

    public static int colorPrimary = 0x7f060033;

    public static int iconBackground = 0x7f06007b;

    public static int notification_icon_color = 0x7f0603b7;

    public static int splashscreen_background = 0x7f0603c7;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f0800ff;

    public static int node_modules_exporouter_assets_arrow_down = 0x7f080196;

    public static int node_modules_exporouter_assets_arrow_right = 0x7f080197;

    public static int node_modules_exporouter_assets_checkmark = 0x7f080198;

    public static int node_modules_exporouter_assets_error = 0x7f080199;

    public static int node_modules_exporouter_assets_file = 0x7f08019a;

    public static int node_modules_exporouter_assets_forward = 0x7f08019b;

    public static int node_modules_exporouter_assets_pkg = 0x7f08019c;

    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f08019d;

    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f08019e;

    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f08019f;

    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f0801a0;

    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f0801a1;

    public static int node_modules_exporouter_assets_sitemap = 0x7f0801a2;

    public static int node_modules_exporouter_assets_unmatched = 0x7f0801a3;

    public static int rn_edit_text_material = 0x7f0801b5;

    public static int splashscreen_logo = 0x7f0801b7;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b004a;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_background = 0x7f100001;

    public static int ic_launcher_foreground = 0x7f100002;

    public static int ic_launcher_monochrome = 0x7f100003;

    public static int ic_launcher_round = 0x7f100004;
  }

  public static final class raw {
    private raw() {}

    public static int assets_fonts_pretendardbold = 0x7f120000;

    public static int assets_fonts_pretendardextrabold = 0x7f120001;

    public static int assets_fonts_pretendardmedium = 0x7f120002;

    public static int assets_fonts_pretendardregular = 0x7f120003;

    public static int assets_fonts_pretendardsemibold = 0x7f120004;

    public static int assets_sounds_ringback = 0x7f120005;

    public static int assets_sounds_ringchime = 0x7f120006;

    public static int assets_sounds_ringclassic = 0x7f120007;

    public static int assets_sounds_ringdigital = 0x7f120008;

    public static int assets_sounds_ringsoft = 0x7f120009;

    public static int assets_sounds_scanerr = 0x7f12000a;

    public static int assets_sounds_scanok = 0x7f12000b;

    public static int assets_sounds_scanwarn = 0x7f12000c;

    public static int keep = 0x7f12000e;

    public static int node_modules_expogooglefonts_ibmplexmono_100thin_ibmplexmono_100thin = 0x7f120002;

    public static int node_modules_expogooglefonts_ibmplexmono_100thin_italic_ibmplexmono_100thin_italic = 0x7f120003;

    public static int node_modules_expogooglefonts_ibmplexmono_200extralight_ibmplexmono_200extralight = 0x7f120004;

    public static int node_modules_expogooglefonts_ibmplexmono_200extralight_italic_ibmplexmono_200extralight_italic = 0x7f120005;

    public static int node_modules_expogooglefonts_ibmplexmono_300light_ibmplexmono_300light = 0x7f120006;

    public static int node_modules_expogooglefonts_ibmplexmono_300light_italic_ibmplexmono_300light_italic = 0x7f120007;

    public static int node_modules_expogooglefonts_ibmplexmono_400regular_ibmplexmono_400regular = 0x7f120008;

    public static int node_modules_expogooglefonts_ibmplexmono_400regular_italic_ibmplexmono_400regular_italic = 0x7f120009;

    public static int node_modules_expogooglefonts_ibmplexmono_500medium_ibmplexmono_500medium = 0x7f12000a;

    public static int node_modules_expogooglefonts_ibmplexmono_500medium_italic_ibmplexmono_500medium_italic = 0x7f12000b;

    public static int node_modules_expogooglefonts_ibmplexmono_600semibold_ibmplexmono_600semibold = 0x7f12000c;

    public static int node_modules_expogooglefonts_ibmplexmono_600semibold_italic_ibmplexmono_600semibold_italic = 0x7f12000d;

    public static int node_modules_expogooglefonts_ibmplexmono_700bold_ibmplexmono_700bold = 0x7f12000e;

    public static int node_modules_expogooglefonts_ibmplexmono_700bold_italic_ibmplexmono_700bold_italic = 0x7f12000f;

    public static int node_modules_expogooglefonts_ibmplexsanskr_100thin_ibmplexsanskr_100thin = 0x7f120010;

    public static int node_modules_expogooglefonts_ibmplexsanskr_200extralight_ibmplexsanskr_200extralight = 0x7f120011;

    public static int node_modules_expogooglefonts_ibmplexsanskr_300light_ibmplexsanskr_300light = 0x7f120012;

    public static int node_modules_expogooglefonts_ibmplexsanskr_400regular_ibmplexsanskr_400regular = 0x7f120013;

    public static int node_modules_expogooglefonts_ibmplexsanskr_500medium_ibmplexsanskr_500medium = 0x7f120014;

    public static int node_modules_expogooglefonts_ibmplexsanskr_600semibold_ibmplexsanskr_600semibold = 0x7f120015;

    public static int node_modules_expogooglefonts_ibmplexsanskr_700bold_ibmplexsanskr_700bold = 0x7f120016;

    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f12000f;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f13001f;

    public static int expo_splash_screen_resize_mode = 0x7f1300bc;

    public static int expo_system_ui_user_interface_style = 0x7f1300bd;

    public static int gcm_defaultSenderId = 0x7f1300ce;

    public static int google_api_key = 0x7f1300d2;

    public static int google_app_id = 0x7f1300d3;

    public static int google_crash_reporting_api_key = 0x7f1300d4;

    public static int google_storage_bucket = 0x7f1300d5;

    public static int project_id = 0x7f1301ae;

    public static int react_native_dev_server_ip = 0x7f1301b2;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;

    public static int Theme_App_SplashScreen = 0x7f14028a;
  }
}
