package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;

public class delwatch {

	/** global main */
	public static void main(String args[])
	{
		jftAPI wdapi = new jftAPI();
		
		// usage() calls System.exit, so control never reaches args[0] with an empty array.
		if(args.length < 1) {
			// We don't have the correct number of arguments. Errorout.
			System.err.println("ERROR: Incorrect number of arguments. Usage:");
			usage();
		}
		
		String target = args[0]; 
		
		// Call the jftAPI.delwatch function to delwatch the target
		try {
			// The target is passed through as text, whether it is a pid in decimal or hex or an
			// application name. Any interpretation happens in the API.
			wdapi.delwatch(target);
		} catch(jftWdException e) {
			// Some watchd exception occured. Let the user know about it.
			System.out.println("jftWdException: "+"ret "+e.getReturnCode()+", "+
					"reas "+e.getReasonCode());
			// A WD_ACK reply exits 0. Any other watchd return code exits 1.
			System.exit((e.getReturnCode() == WdReturnCodesEnum.WD_ACK)?0:1);
		} catch(jftException e) {
			// Something occured in the API. Let the user know about it.
			System.out.println("jftException: "+e.toString());
			System.exit(1);
		} catch(Exception e) {
			// Some other error occured. Let the user know about it.
			System.out.println("Exception: "+e.toString());
			System.exit(1);
			
		}
		
		System.exit(0);
	}
	
	/** 
	 * Usage function. 
	 * This program prints the proper usage and exits.
	 */
	private static void usage()
	{
		System.err.println("Usage:  delwatch { <pid> | <AppName> }");
		System.err.println("   e.g. delwatch 345 or delwatch 0x2e3 or delwatch MyApp");
		
		System.exit(1);
	}
}
