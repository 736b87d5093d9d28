/*
 * Stand-in for Titanium's Log, whose SDK no registry serves: only the member this project
 * calls, writing to standard error.
 */
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t)
	{
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
