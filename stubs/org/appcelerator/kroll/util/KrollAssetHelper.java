/*
 * Stand-in for Titanium's KrollAssetHelper, whose SDK no registry serves: only the nested
 * interface through which the runtime reads the app's assets.
 */
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
