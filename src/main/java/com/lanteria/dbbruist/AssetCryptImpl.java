/*
 * Serves named script assets by looking each path up in a fixed table of byte ranges and returning
 * that slice of one shared static byte array as a String. Class initialization builds the array
 * from a character string and then builds the path-to-range table. readAsset finds the range for a
 * path and passes the array, offset and length to a reflectively loaded
 * TiVerify.filterDataInRange. The bytes that call returns become the result. An unknown path
 * yields null, and a reflection failure is logged and yields an empty string.
 */
package com.lanteria.dbbruist;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Holds the asset table and the code that reads a named asset's bytes out of
 * the shared byte array.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 encodes each character in the 0–255 range to exactly one byte, so a character
	 * index in the source string equals the byte offset the table uses.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * Static initializers run in declaration order, so this table is built after assetsBytes;
	 * neither is modified by the shown code after class initialization.
	 */
	private static final Map<String, Range> assets = initAssets();

	/**
	 * Describes the span from offset up to offset + length - 1 inside assetsBytes; for example,
	 * app.js at Range(313520, 96) covers bytes 313520 through 313615.
	 */
	private static class Range
	{
		int offset;
		int length;

		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}

	/**
	 * Unknown paths return null, and so does a null path, because HashMap.get(null) finds no entry
	 * here. For "lib/ui.js", the table gives Range(254464, 240), so bytes 254464–254703 are
	 * filtered and decoded with the platform default charset by new String(byte[]).
	 */
	@Override
	public String readAsset(String path)
	{
		Range range = assets.get(path);
		return range == null ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		// TiVerify is resolved by name on every call, with neither the Class nor the Method cached
		// between reads.
		try {
			Class<?> c = Class.forName("org.appcelerator.titanium.TiVerify");
			// getMethod matches only a public method whose parameters are exactly byte[], int and
			// int; data.getClass() supplies byte[].class.
			Method m = c.getMethod("filterDataInRange", new Class<?>[] {data.getClass(), Integer.TYPE, Integer.TYPE});
			// For a static method, Method.invoke ignores the receiver argument, so passing c
			// works; offset and length are boxed to Integer and unboxed for the int parameters.
			return (byte[]) m.invoke(c, data, offset, length);
		} catch (Exception ex) {
			// Any failure lands here: a missing class or method, an access error, or an exception
			// thrown inside the target (wrapped in InvocationTargetException). The empty array
			// makes readAsset return "" rather than null.
			Log.e("AssetCryptImpl","Unable to load asset data.", ex);
			return new byte[0];
		}
	}

	/**
	 * A blank placeholder: in a built app this carries the app's scripts in hidden form, which are
	 * not part of this source. Here it is blank (NUL) characters, as long as the table's end.
	 */
	private static String initAssetsBytes()
	{
		// The string holds 463056 NUL characters, matching the end of the last table range:
		// filterRow.js styles at 458832 plus 4224 gives 463056. Every range therefore fits inside
		// assetsBytes.
		return new String(new char[463056]);
	}

	/**
	 * Holds 100 path entries laid end to end from offset 0 with no gaps or overlaps; each offset
	 * is the previous offset plus its length (0 + 21584 = 21584 for filterRow.js). A new entry
	 * would start at 463056, and initAssetsBytes would need to grow by its length.
	 */
	private static Map<String, Range> initAssets()
	{
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("alloy/controllers/info.js", new Range(0, 21584));
		assets.put("alloy/controllers/filterRow.js", new Range(21584, 1728));
		assets.put("alloy/styles/categoryActivities.js", new Range(23312, 4304));
		assets.put("lib/functions.js", new Range(27616, 352));
		assets.put("alloy/controllers/ipad_agenda.js", new Range(27968, 5280));
		assets.put("alloy/styles/activityImage.js", new Range(33248, 3792));
		assets.put("alloy/styles/ipad_agenda.js", new Range(37040, 4352));
		assets.put("alloy/styles/mylist.js", new Range(41392, 4768));
		assets.put("alloy/styles/agenda.js", new Range(46160, 4320));
		assets.put("ti.cloud.js", new Range(50480, 27344));
		assets.put("alloy/controllers/categoryRow.js", new Range(77824, 2512));
		assets.put("lib/androidTabInclude.js", new Range(80336, 592));
		assets.put("alloy/controllers/BaseController.js", new Range(80928, 1104));
		assets.put("alloy/styles/ipad_filterWindow.js", new Range(82032, 4768));
		assets.put("alloy/styles/ipad_info.js", new Range(86800, 12032));
		assets.put("alloy/controllers/ipad_info.js", new Range(98832, 19488));
		assets.put("alloy/controllers/featuredItemSmall.js", new Range(118320, 2240));
		assets.put("alloy/controllers/categories.js", new Range(120560, 4656));
		assets.put("lib/ipad_mylist.js", new Range(125216, 496));
		assets.put("alloy/styles/map.js", new Range(125712, 4736));
		assets.put("alloy/controllers/ipad_search.js", new Range(130448, 3712));
		assets.put("alloy/models/Category.js", new Range(134160, 1664));
		assets.put("alloy/controllers/search.js", new Range(135824, 4096));
		assets.put("alloy/controllers/ipad_annotation.js", new Range(139920, 1200));
		assets.put("alloy/controllers/ipad_filterWindow.js", new Range(141120, 5456));
		assets.put("alloy/underscore.js", new Range(146576, 13616));
		assets.put("alloy/styles/search.js", new Range(160192, 4384));
		assets.put("alloy/styles/splash.js", new Range(164576, 4016));
		assets.put("alloy/controllers/index.js", new Range(168592, 4128));
		assets.put("alloy/controllers/featuredItemLarge.js", new Range(172720, 2176));
		assets.put("alloy/sync/localStorage.js", new Range(174896, 1120));
		assets.put("alloy/controllers/tab.js", new Range(176016, 1728));
		assets.put("alloy/widget.js", new Range(177744, 816));
		assets.put("alloy/styles/index.js", new Range(178560, 4208));
		assets.put("alloy/controllers/tabbuttons.js", new Range(182768, 4720));
		assets.put("alloy/controllers/ipad_tabgroup.js", new Range(187488, 2496));
		assets.put("lib/customTabBar.js", new Range(189984, 2576));
		assets.put("alloy/backbone.js", new Range(192560, 16304));
		assets.put("lib/regions.js", new Range(208864, 368));
		assets.put("alloy/controllers/tabgroup.js", new Range(209232, 2528));
		assets.put("lib/activities.js", new Range(211760, 1488));
		assets.put("alloy/styles/filterWindow.js", new Range(213248, 4656));
		assets.put("alloy/controllers/ipad_featured.js", new Range(217904, 5120));
		assets.put("alloy/controllers/dateBar.js", new Range(223024, 17264));
		assets.put("alloy/styles/dateBar.js", new Range(240288, 8704));
		assets.put("lib/suitable.js", new Range(248992, 128));
		assets.put("alloy/styles/tabbuttons.js", new Range(249120, 5168));
		assets.put("alloy/sync/util.js", new Range(254288, 176));
		assets.put("lib/ui.js", new Range(254464, 240));
		assets.put("alloy/CFG.js", new Range(254704, 48));
		assets.put("alloy/constants.js", new Range(254752, 4240));
		assets.put("lib/mylist.js", new Range(258992, 736));
		assets.put("alloy/styles/activityRow.js", new Range(259728, 5424));
		assets.put("alloy/styles/info.js", new Range(265152, 11808));
		assets.put("alloy/controllers/filterWindow.js", new Range(276960, 5424));
		assets.put("lib/categories.js", new Range(282384, 704));
		assets.put("alloy/controllers/mylist.js", new Range(283088, 4896));
		assets.put("alloy/controllers/activityImage.js", new Range(287984, 832));
		assets.put("alloy/styles/categories.js", new Range(288816, 4448));
		assets.put("alloy/controllers/map.js", new Range(293264, 6928));
		assets.put("alloy/sync/properties.js", new Range(300192, 1104));
		assets.put("alloy/styles/featuredItemLarge.js", new Range(301296, 4336));
		assets.put("alloy/controllers/filter.js", new Range(305632, 2912));
		assets.put("alloy/controllers/featured.js", new Range(308544, 4976));
		assets.put("app.js", new Range(313520, 96));
		assets.put("alloy/styles/ipad_tabgroup.js", new Range(313616, 3760));
		assets.put("alloy/styles/ipad_annotation.js", new Range(317376, 3760));
		assets.put("alloy/styles/ipad_mylist.js", new Range(321136, 4832));
		assets.put("alloy/controllers/activityRow.js", new Range(325968, 5680));
		assets.put("alloy/styles/ipad_categoryActivities.js", new Range(331648, 4656));
		assets.put("alloy/controllers/ipad_categories.js", new Range(336304, 5136));
		assets.put("alloy/models/Activity.js", new Range(341440, 13440));
		assets.put("alloy/styles/showImage.js", new Range(354880, 3904));
		assets.put("lib/webservice.js", new Range(358784, 2496));
		assets.put("alloy/controllers/ipad_mylist.js", new Range(361280, 5056));
		assets.put("alloy/controllers/ipad_categoryActivities.js", new Range(366336, 4640));
		assets.put("alloy/styles/ipad_featured.js", new Range(370976, 4272));
		assets.put("alloy/styles/ipad_map.js", new Range(375248, 4752));
		assets.put("alloy/styles/featuredItemSmall.js", new Range(380000, 4352));
		assets.put("alloy/styles/mapButtonBar.js", new Range(384352, 4576));
		assets.put("alloy/sync/sql.js", new Range(388928, 6688));
		assets.put("lib/date.js", new Range(395616, 1936));
		assets.put("alloy/models/Mylist.js", new Range(397552, 1088));
		assets.put("alloy/controllers/agenda.js", new Range(398640, 4944));
		assets.put("alloy/controllers/categoryActivities.js", new Range(403584, 6832));
		assets.put("alloy/styles/featured.js", new Range(410416, 4256));
		assets.put("alloy/controllers/mapButtonBar.js", new Range(414672, 2224));
		assets.put("lib/push.js", new Range(416896, 352));
		assets.put("alloy/styles/ipad_search.js", new Range(417248, 4304));
		assets.put("alloy.js", new Range(421552, 5504));
		assets.put("alloy/styles/tabgroup.js", new Range(427056, 3824));
		assets.put("alloy/styles/categoryRow.js", new Range(430880, 4704));
		assets.put("alloy/controllers/ipad_map.js", new Range(435584, 7264));
		assets.put("alloy/styles/tab.js", new Range(442848, 3920));
		assets.put("alloy/controllers/splash.js", new Range(446768, 1200));
		assets.put("lib/images.js", new Range(447968, 560));
		assets.put("alloy/controllers/showImage.js", new Range(448528, 1088));
		assets.put("alloy/styles/ipad_categories.js", new Range(449616, 4704));
		assets.put("alloy/styles/filter.js", new Range(454320, 4512));
		assets.put("alloy/styles/filterRow.js", new Range(458832, 4224));
		// The unmodifiable view makes put or remove through this map throw
		// UnsupportedOperationException.
		return Collections.unmodifiableMap(assets);
	}
}
