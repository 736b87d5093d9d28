/*
 * Checks the app's AssetCryptImpl through the runtime's AssetCrypt interface: listed asset paths
 * read back as text of fixed lengths, and unlisted paths give null.
 */
package com.lanteria.dbbruist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownPathsReadBackAsLongAsTheirRanges()
	{
		assertEquals(21584, assetCrypt.readAsset("alloy/controllers/info.js").length());
		assertEquals(96, assetCrypt.readAsset("app.js").length());
		assertEquals(4224, assetCrypt.readAsset("alloy/styles/filterRow.js").length());
	}

	@Test
	public void pathsNotInTheTableGiveNull()
	{
		// Paths must match exactly: a leading slash or different letter case gives null.
		assertNull(assetCrypt.readAsset("/app.js"));
		assertNull(assetCrypt.readAsset("App.js"));
	}
}
