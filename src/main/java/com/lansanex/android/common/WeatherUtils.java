/*
 * Turns numeric weather, wind-force and wind-direction codes, passed in as decimal strings, into
 * what the screen shows. Two methods set a drawable on a given ImageView, and three return Chinese
 * display text. Every method first parses its string with Integer.parseInt and then switches on
 * the number. A null, empty or non-numeric argument therefore throws NumberFormatException before
 * any view is touched or any text is built. The two icon methods and setDetailWea share one
 * weather code table: 0 to 31, plus 53 and 99. A code added to one switch needs matching cases in
 * the other two. Nothing is kept between calls.
 */
package com.lansanex.android.common;

import android.widget.ImageView;

import com.lansanex.android.R;

/**
 * 获取天气icon
 */
public class WeatherUtils {

	/**
	 * 获取概要首页“天气图标”，根据天气代码和是否使用白色图标来设置
	 * 
	 * @param weacode
	 *            天气代码
	 * @param image
	 *            显示图标的控件
	 * @param isWhite
	 *            "0" 为白色图标，其他为黑色图标
	 */
	public static void setIndexWea(String weacode, ImageView image, String isWhite) {
		// The parse happens before the switch, so for "abc" or null the view keeps its old image
		// and the exception reaches the caller. "07" parses to 7 and picks the light rain pair,
		// while " 7" with a leading space throws.
		int weaCode = Integer.parseInt(weacode);
		// Each case chooses between two drawables by calling equals on the literal "0". A null
		// isWhite is therefore allowed and falls through to the black variant, as does any other
		// string such as "1".
		switch (weaCode) {
		case 0:
			// sunny
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_sunnywhite);
			} else {
				image.setImageResource(R.drawable.ic_sunnyblack);
			}
			break;
		case 1:
			// cloudy
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_cloudywhite);
			} else {
				image.setImageResource(R.drawable.ic_cloudyblack);
			}
			break;
		case 2:
			// overcast
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_overcastwhite);
			} else {
				image.setImageResource(R.drawable.ic_overcastblack);
			}
			break;
		case 3:
			// shower
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_showerwhite);
			} else {
				image.setImageResource(R.drawable.ic_showerblack);
			}
			break;
		// In this method several codes reuse another code's drawable pair. Code 4 takes the shower
		// pair of code 3, and code 6 takes the pair of code 5, so those codes look alike on the
		// home icon.
		case 4:
			// thundeshower
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_showerwhite);
			} else {
				image.setImageResource(R.drawable.ic_showerblack);
			}
			break;
		case 5:
			// thundeshowerhail
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_thundeshowerhailwhite);
			} else {
				image.setImageResource(R.drawable.ic_thundeshowerhailblack);
			}
			break;
		case 6:
			// rainsnow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_thundeshowerhailwhite);
			} else {
				image.setImageResource(R.drawable.ic_thundeshowerhailblack);
			}
			break;
		// Rain codes 7 to 12 step up in strength. 7, 8 and 9 get light, moderate and heavy rain
		// icons, while 10, 11 and 12 all end at the rainstorm pair, so the three heaviest grades
		// share one icon.
		case 7:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_lightrainwhite);
			} else {
				image.setImageResource(R.drawable.ic_lightrainblack);
			}
			break;
		case 8:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_moderraterainwhite);
			} else {
				image.setImageResource(R.drawable.ic_moderraterainblack);
			}
			break;
		case 9:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavyrainwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavyrainblack);
			}
			break;
		case 10:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 11:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 12:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 13:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_showersnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_showersnowblack);
			}
			break;
		// Snow codes 14 to 17 follow the same scale as rain. 16 and 17 both use the heavy snow
		// pair, and 13 has its own shower-snow pair.
		case 14:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_lightsnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_lightsnowblack);
			}
			break;
		case 15:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_moderatesnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_moderatesnowblack);
			}
			break;
		case 16:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavysnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavysnowblack);
			}
			break;
		case 17:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavysnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavysnowblack);
			}
			break;
		case 18:
			// fog
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_fogwhite);
			} else {
				image.setImageResource(R.drawable.ic_fogblack);
			}
			break;
		case 19:
			// sleet
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_sleetwhite);
			} else {
				image.setImageResource(R.drawable.ic_sleetblack);
			}
			break;
		case 20:
			// sandstorm
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_sandstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_sandstormblack);
			}
			break;
		case 21:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_moderraterainwhite);
			} else {
				image.setImageResource(R.drawable.ic_moderraterainblack);
			}
			break;
		// Codes 21 to 25 are the ranged rain grades and reuse the icon of a single grade. 21 uses
		// code 8's moderate rain pair, 22 uses code 9's heavy rain pair, and 23 to 25 use the
		// rainstorm pair.
		case 22:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavyrainwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavyrainblack);
			}
			break;
		case 23:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 24:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 25:
			// rain
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_rainstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_rainstormblack);
			}
			break;
		case 26:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_moderatesnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_moderatesnowblack);
			}
			break;
		// The ranged snow codes follow the same rule: 26 uses code 15's moderate snow pair, and 27
		// and 28 use the heavy snow pair.
		case 27:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavysnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavysnowblack);
			}
			break;
		case 28:
			// snow
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_heavysnowwhite);
			} else {
				image.setImageResource(R.drawable.ic_heavysnowblack);
			}
			break;
		case 29:
			// dust
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_dustwhite);
			} else {
				image.setImageResource(R.drawable.ic_dustblack);
			}
			break;
		case 30:
			// dust
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_dustwhite);
			} else {
				image.setImageResource(R.drawable.ic_dustblack);
			}
			break;
		case 31:
			// sandstorm
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_sandstormwhite);
			} else {
				image.setImageResource(R.drawable.ic_sandstormblack);
			}
			break;
		case 53:
			// haze
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_hazewhite);
			} else {
				image.setImageResource(R.drawable.ic_hazeblack);
			}
			break;
		// Code 99 has its own default pair, which is different from an unknown code: 99 sets an
		// image, while an unknown code sets nothing.
		case 99:
			// default
			if ("0".equals(isWhite)) {
				image.setImageResource(R.drawable.ic_defaultwhite);
			} else {
				image.setImageResource(R.drawable.ic_defaultblack);
			}
			break;
		// A code with no case, for example 40 or -1, reaches this branch and setImageResource is
		// never called. A reused ImageView therefore keeps whatever icon it showed last.
		default:
			break;
		}
	}

	/**
	 * 获取详情页“天气图标”，根据天气类型代码和是否晚间来设置
	 * 
	 * @param weacode
	 *            天气代码
	 * @param image
	 *            显示图标的控件
	 * @param isDay
	 *            "0" 为白天图标，其他为晚间图标
	 */
	public static void setDetailIcon(String weacode, ImageView image, String isDay) {
		// The parse rule is the same as in setIndexWea: a null or non-numeric weacode throws
		// NumberFormatException before the view changes.
		int weaCode = Integer.parseInt(weacode);
		// Here the third argument picks day or night. "0" gives the daytime drawable, and anything
		// else, including null, gives the night drawable where a case has one. Codes without a
		// night drawable ignore the argument.
		switch (weaCode) {
		case 0:
			// sunny
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_sunny);
			} else {
				image.setImageResource(R.drawable.ic_nightsunny);
			}
			break;
		case 1:
			// cloudy
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_cloudy);
			} else {
				image.setImageResource(R.drawable.ic_nightcloudy);
			}
			break;
		// Overcast reads isDay, but both branches set ic_overcast, so code 2 looks the same by day
		// and by night.
		case 2:
			// overcast
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_overcast);
			} else {
				image.setImageResource(R.drawable.ic_overcast);
			}
			break;
		// Codes 3 to 6 never read isDay and always set one drawable. Showers, thundershowers, hail
		// and rain with snow therefore look the same at night.
		case 3:
			// shower
			image.setImageResource(R.drawable.ic_shower);
			break;
		case 4:
			// thundeshower
			image.setImageResource(R.drawable.ic_thundeshower);
			break;
		case 5:
			// thundeshowerhail
			image.setImageResource(R.drawable.ic_thundeshowerhail);
			break;
		case 6:
			// rainsnow
			image.setImageResource(R.drawable.ic_rainsnow);
			break;
		// For rain codes 7 to 12, the day icon rises with strength, but every night branch sets
		// the single ic_nightrain drawable. For example, code 10 gives ic_rainstorm when isDay is
		// "0" and ic_nightrain otherwise.
		case 7:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_lightrain);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		case 8:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_moderraterain);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		case 9:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_heavyrain);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		case 10:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_rainstorm);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		case 11:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_rainstorm);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		case 12:
			// rain
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_rainstorm);
			} else {
				image.setImageResource(R.drawable.ic_nightrain);
			}
			break;
		// Snow codes 13 to 17 work the same way: the day icon varies with strength, and every
		// night branch sets ic_nightsown.
		case 13:
			// snow
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_showersnow);
			} else {
				image.setImageResource(R.drawable.ic_nightsown);
			}
			break;
		case 14:
			// snow
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_lightsnow);
			} else {
				image.setImageResource(R.drawable.ic_nightsown);
			}
			break;
		case 15:
			// snow
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_moderatesnow);
			} else {
				image.setImageResource(R.drawable.ic_nightsown);
			}
			break;
		case 16:
			// snow
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_heavysnow);
			} else {
				image.setImageResource(R.drawable.ic_nightsown);
			}
			break;
		case 17:
			// snow
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_heavysnow);
			} else {
				image.setImageResource(R.drawable.ic_nightsown);
			}
			break;
		case 18:
			// fog
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_fog);
			} else {
				image.setImageResource(R.drawable.ic_nightfog);
			}
			break;
		// From code 19 through 31, isDay is not read at all. The ranged codes reuse daytime
		// drawables: 21 uses ic_moderraterain, 22 uses ic_heavyrain, 23 to 25 use ic_rainstorm, 26
		// uses ic_moderatesnow, and 27 and 28 use ic_heavysnow.
		case 19:
			// sleet
			image.setImageResource(R.drawable.ic_sleet);
			break;
		case 20:
			// sandstorm
			image.setImageResource(R.drawable.ic_sandstorm);
			break;
		case 21:
			// rain
			image.setImageResource(R.drawable.ic_moderraterain);
			break;
		case 22:
			// rain
			image.setImageResource(R.drawable.ic_heavyrain);
			break;
		case 23:
			// rain
			image.setImageResource(R.drawable.ic_rainstorm);
			break;
		case 24:
			// rain
			image.setImageResource(R.drawable.ic_rainstorm);
			break;
		case 25:
			// rain
			image.setImageResource(R.drawable.ic_rainstorm);
			break;
		case 26:
			// snow
			image.setImageResource(R.drawable.ic_moderatesnow);
			break;
		case 27:
			// snow
			image.setImageResource(R.drawable.ic_heavysnow);
			break;
		case 28:
			// snow
			image.setImageResource(R.drawable.ic_heavysnow);
			break;
		case 29:
			// dust
			image.setImageResource(R.drawable.ic_dust);
			break;
		case 30:
			// dust
			image.setImageResource(R.drawable.ic_dust);
			break;
		case 31:
			// sandstorm
			image.setImageResource(R.drawable.ic_sandstorm);
			break;
		// Haze is the only code above 18 with a separate night drawable.
		case 53:
			// haze
			if ("0".equals(isDay)) {
				image.setImageResource(R.drawable.ic_haze);
			} else {
				image.setImageResource(R.drawable.ic_nighthaze);
			}
			break;
		// Code 99 sets ic_default whatever isDay is.
		case 99:
			// default
			image.setImageResource(R.drawable.ic_default);
			break;
		// As in setIndexWea, an unlisted code leaves the view's current image in place.
		default:
			break;
		}
	}

	/**
	 * 设置天气描述
	 * 
	 * @param weacode
	 *            天气代码
	 * @return 天气描述，未知代码返回空串
	 */
	public static String setDetailWea(String weacode) {
		// The result starts as the empty string, and the default branch does not change it. The
		// method therefore never returns null, and an unknown code yields "".
		String weadesc = "";
		// Parsing can still throw on null or non-numeric input, so an empty string returned here
		// always means a parsed but unlisted code, or 99.
		int weaCode = Integer.parseInt(weacode);
		switch (weaCode) {
		case 0:
			weadesc = "晴";
			break;
		case 1:
			weadesc = "多云";
			break;
		case 2:
			weadesc = "阴";
			break;
		case 3:
			weadesc = "阵雨";
			break;
		case 4:
			weadesc = "雷阵雨";
			break;
		case 5:
			weadesc = "雷阵雨伴有冰雹";
			break;
		case 6:
			weadesc = "雨夹雪";
			break;
		case 7:
			weadesc = "小雨";
			break;
		case 8:
			weadesc = "中雨";
			break;
		case 9:
			weadesc = "大雨";
			break;
		case 10:
			weadesc = "暴雨";
			break;
		case 11:
			weadesc = "大暴雨";
			break;
		case 12:
			weadesc = "特大暴雨";
			break;
		case 13:
			weadesc = "阵雪";
			break;
		case 14:
			weadesc = "小雪";
			break;
		case 15:
			weadesc = "中雪";
			break;
		case 16:
			weadesc = "大雪";
			break;
		case 17:
			weadesc = "暴雪";
			break;
		case 18:
			weadesc = "雾";
			break;
		case 19:
			weadesc = "冻雨";
			break;
		case 20:
			weadesc = "沙尘暴";
			break;
		// Codes 21 to 28 are the ranged descriptions, reading "light to moderate" and so on. They
		// pair with the ranged icon cases in the two icon methods.
		case 21:
			weadesc = "小到中雨";
			break;
		case 22:
			weadesc = "中到大雨";
			break;
		case 23:
			weadesc = "大到暴雨";
			break;
		case 24:
			weadesc = "暴雨到大暴雨";
			break;
		case 25:
			weadesc = "大暴雨到特大暴雨";
			break;
		case 26:
			weadesc = "小到中雪";
			break;
		case 27:
			weadesc = "中到大雪";
			break;
		case 28:
			weadesc = "大到暴雪";
			break;
		case 29:
			weadesc = "浮尘";
			break;
		case 30:
			weadesc = "扬沙";
			break;
		case 31:
			weadesc = "强沙尘暴";
			break;
		case 53:
			weadesc = "霾";
			break;
		// Code 99 keeps the empty description, so from the text alone a caller cannot tell it from
		// an unknown code. Only the icon methods treat 99 differently, by showing the default
		// image.
		case 99:
			weadesc = "";
			break;
		default:
			break;
		}
		return weadesc;
	}

	/**
	 * 设置风力
	 * 
	 * @param wpstr
	 *            风级
	 * @return 风力描述，未知风级返回空串
	 */
	public static String setWP(String wpstr) {
		// The text starts empty, so a force outside 0 to 12, such as 13 or -1, returns "" instead
		// of throwing. Only the parse below can throw.
		String wpTxt = "";
		int wp = Integer.parseInt(wpstr);
		switch (wp) {
		// Level 0 maps to a "light breeze" word rather than a number. Levels 1 to 12 return the
		// number followed by the level character, so "5" gives "5级".
		case 0:
			wpTxt = "微风";
			break;
		case 1:
			wpTxt = "1级";
			break;
		case 2:
			wpTxt = "2级";
			break;
		case 3:
			wpTxt = "3级";
			break;
		case 4:
			wpTxt = "4级";
			break;
		case 5:
			wpTxt = "5级";
			break;
		case 6:
			wpTxt = "6级";
			break;
		case 7:
			wpTxt = "7级";
			break;
		case 8:
			wpTxt = "8级";
			break;
		case 9:
			wpTxt = "9级";
			break;
		case 10:
			wpTxt = "10级";
			break;
		case 11:
			wpTxt = "11级";
			break;
		case 12:
			wpTxt = "12级";
			break;
		default:
			break;
		}
		return wpTxt;
	}

	/**
	 * 设置风向
	 * 
	 * @param wdstr
	 *            风向
	 * @return 风向描述，未知风向返回空串
	 */
	public static String setWD(String wdstr) {
		// As in setWP, a value outside the listed cases returns "" and never null.
		String wdTxt = "";
		// The parse is the only step that can throw here: null, "" or "NE" raise
		// NumberFormatException.
		int wp = Integer.parseInt(wdstr);
		switch (wp) {
		// Codes 1 to 8 go clockwise around the compass, starting at northeast: 1 northeast, 2
		// east, 3 southeast, 4 south, 5 southwest, 6 west, 7 northwest, 8 north. 0 means no steady
		// direction, and 9 means a swirling wind.
		case 0:
			wdTxt = "无持续风向";
			break;
		case 1:
			wdTxt = "东北风";
			break;
		case 2:
			wdTxt = "东风";
			break;
		case 3:
			wdTxt = "东南风";
			break;
		case 4:
			wdTxt = "南风";
			break;
		case 5:
			wdTxt = "西南风";
			break;
		case 6:
			wdTxt = "西风";
			break;
		case 7:
			wdTxt = "西北风";
			break;
		case 8:
			wdTxt = "北风";
			break;
		case 9:
			wdTxt = "旋转风";
			break;
		default:
			break;
		}
		return wdTxt;
	}

}
