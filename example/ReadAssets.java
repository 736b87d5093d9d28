/*
 * Plays the part of Titanium's runtime, which can't be had here: it hands each path on the
 * command line to the app's KrollAssetHelper.AssetCrypt and prints how long the text read is.
 */
import com.lanteria.dbbruist.AssetCryptImpl;

import org.appcelerator.kroll.util.KrollAssetHelper;

public class ReadAssets
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args)
		{
			String text = assetCrypt.readAsset(path);
			System.out.println(text == null ? path + ": not in the table" : path + ": " + text.length());
		}
	}
}
