package com.system.tool.increase.wireless.strength;

public final class R {

	public static final class attr {
	}

	public static final class dimen {
		public static final int padding_large = 2131034114;
		public static final int padding_medium = 2131034113;
		public static final int padding_small = 2131034112;
		public static final int textsize = 2131034115;
		public static final int btntextsize = 2131034116;

	}

	public static final class drawable {
		public static final int bg = 2130837504;
		public static final int bgxml = 2130837505;
		public static final int btn_boost = 2130837506;
		public static final int btn_boostxml = 2130837509;
		public static final int btn_pressed = 2130837510;
		public static final int btn_pressed2 = 2130837511;
		public static final int btn_topapps_normal = 2130837512;
		public static final int btn_topappsxml = 2130837513;
		public static final int ic_launcher = 2130837514;
		public static final int working_black = 2130837515;
		public static final int working_blue = 2130837516;
		public static final int working_gray = 2130837517;
		public static final int btn_boosted = 2130837507;
		public static final int btn_boostedxml = 2130837508;
	}

	public static final class id {
		public static final int wifiSingnalTestView = 2131230720;
		public static final int btn_start = 2131230721;
		public static final int btn_rate = 2131230722;
		public static final int btn_myapps = 2131230723;
		public static final int btn_topapps = 2131230724;
		public static final int adcontainer = 2131230725;
	}

	public static final class layout {
		public static final int activity_wireless = 2130903040;

	}

	public static final class raw {

		public static final int slider_1 = 2130968576;

	}

	public static final class string {
		public static final int app_name = 2131099648;
		public static final int hello_world = 2131099649;
		public static final int menu_settings = 2131099650;
		public static final int available = 2131099651;
		public static final int actual = 2131099652;
		public static final int revert = 2131099653;
		public static final int OK = 2131099654;
		public static final int rate_title = 2131099655;
		public static final int rate_content = 2131099656;
		public static final int cancel = 2131099657;
		public static final int rate = 2131099658;
		public static final int btn_rate = 2131099659;
		public static final int btn_topapps = 2131099660;
		public static final int btn_moremy = 2131099661;
		public static final int btn_boost = 2131099662;
		public static final int btn_working = 2131099663;

	}

	public static final class style {
		public static final int AppTheme = 2131165184;
		public static final int btnText = 2131165185;

	}

}
