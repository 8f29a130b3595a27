/*
 * Converts the three watchd enums used by the command-line tools to and from the lowercase words
 * typed on the command line, such as WD_OPTIONAL_FULL and "optional_full". Each pair of methods
 * uses the same spelling in both directions, so a constant converted to a string and back gives
 * the same constant. An unrecognised word or constant ends in IllegalArgumentException.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.SvcClassEnum;
import com.jaltatia.watchd.jft.SvcTypeEnum;
import com.jaltatia.watchd.jft.WdEnvFileModeEnum;

// Static functions to help convert special types

class WdUtils {

	// String conversions for SvcClass
	public static String svcClassToStr (SvcClassEnum cls) throws IllegalArgumentException
	{
		// Switching on a null constant throws NullPointerException before any case is reached. The
		// default branch covers any constant that has no case here.
		switch (cls) {
		case WD_OPTIONAL:
			return "optional";
		case WD_OPTIONAL_FULL:
			return "optional_full";
		case WD_REQUIRED:
			return "required";
		default:
			throw new IllegalArgumentException("unknown SvcClass for \""+cls+"\"");
		}
	}
	public static SvcClassEnum strToSvcClass (String s) throws IllegalArgumentException
	{
		// Matching is exact and case-sensitive, so "Optional" or " optional" is rejected. A null
		// string throws NullPointerException from equals rather than IllegalArgumentException.
		if (s.equals("optional"))
			return SvcClassEnum.WD_OPTIONAL;
		if (s.equals("optional_full"))
			return SvcClassEnum.WD_OPTIONAL_FULL;
		if (s.equals("required"))
			return SvcClassEnum.WD_REQUIRED;
		throw new IllegalArgumentException("unknown SvcClass for \""+s+"\"");
	}

	// String conversions for SvcType
	public static String svcTypeToStr (SvcTypeEnum type) throws IllegalArgumentException
	{
		switch (type) {
		case WD_LINUX_SVC:
			return "linux";
		case WD_OS_SVC:
			return "os";
		case WD_DAEMON:
			return "daemon";
		case WD_VIRTUAL_SVC:
			return "virtual";
		default:
			throw new IllegalArgumentException("unknown SvcType for \""+type+"\"");
		}
	}
	public static SvcTypeEnum strToSvcType (String s) throws IllegalArgumentException
	{
		if (s.equals("linux"))
			return SvcTypeEnum.WD_LINUX_SVC;
		if (s.equals("os"))
			return SvcTypeEnum.WD_OS_SVC;
		if (s.equals("daemon"))
			return SvcTypeEnum.WD_DAEMON;
		if (s.equals("virtual"))
			return SvcTypeEnum.WD_VIRTUAL_SVC;
			throw new IllegalArgumentException("unknown SvcType for \""+s+"\"");
	}

	// String conversions for WdEnvFileModeEnum
	public static String WdEnvFileModeToStr (WdEnvFileModeEnum e) throws IllegalArgumentException
	{
		switch (e) {
		case ADD:
			return "add";
		case SET:
			return "set";
		default:
			throw new IllegalArgumentException("unknown WdEnvType for \""+e+"\"");
		}
	}
	public static WdEnvFileModeEnum strToWdEnvFileMode (String s) throws IllegalArgumentException
	{
		// The same exact-match rule applies here: only "add" and "set" are accepted, which is why
		// addproc and addsvc reject any other envFileMode argument.
		if (s.equals("add"))
			return WdEnvFileModeEnum.ADD;
		if (s.equals("set"))
			return WdEnvFileModeEnum.SET;
		throw new IllegalArgumentException("unknown WdEnvFileMode for \""+s+"\"");
	}
}
