/*
 * Stand-in for Titanium's TiVerify, whose SDK no registry serves. The runtime's own filter of
 * the asset bytes is not rebuilt: this passes the bytes in range through unchanged and decodes
 * nothing.
 */
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
