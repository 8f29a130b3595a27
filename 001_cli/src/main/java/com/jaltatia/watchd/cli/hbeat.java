package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;
import com.jaltatia.watchd.jft.regwatchBean;

public class hbeat {

	/** global main */
	public static void main(String args[])
	{
		jftAPI wdapi = new jftAPI();
		long hbeatTime = 0;
		int numReps = 0, totReps = 0;
		String appName;

		if(args.length < 3) {
			// We don't have the correct number of arguments. Errorout.
			System.err.println("ERROR: Incorrect number of arguments. Usage:");
			System.err.println("  hbeat <appname> <hbeat_time> <numreps>");
			System.exit(1);
		}

		appName = args[0]; 
		// The argument is parsed as int and then widened to long. Bad text throws
		// NumberFormatException, which is uncaught.
		hbeatTime = Integer.decode(args[1]).intValue();
		if(hbeatTime <= 0) {
			System.err.println("ERROR: Invalid hbeat time: "+args[1]);
			System.exit(1);
		}
		totReps = Integer.decode(args[2]).intValue();
		// Zero is allowed. The first heartbeat is still sent, and then the program suspends
		// immediately.
		if(totReps < 0) {
			System.err.println("ERROR: Invalid num reps: "+args[2]);
			System.exit(1);
		}

		regwatchBean r = new regwatchBean();

		r.setAppName(appName);
		// The registered command line carries the app name, hbeatTime and totReps.
		r.setName("/usr/java/jdk1.5.0_06/bin/java hbeat "+appName+" "+hbeatTime+
				" "+totReps);
		r.setDirectory("/var/crash");
		r.setMaxRetries(5);
		r.setRetryTime(10);
		r.setShutdownPos(47);
		r.setShutdownWait(1);

		// First, register the application. Used for heart beats.
		try {
			// The application must be registered before the first hbeat call.
			wdapi.regwatch(r);
		} catch(jftWdException e) {
			System.err.println("jftWdException: regwatch: "+"ret "+e.getReturnCode()+
					", reas "+e.getReasonCode());
			System.exit((e.getReturnCode() == WdReturnCodesEnum.WD_ACK)?0:1);
		} catch(jftException e) {
			System.err.println("jftException: regwatch: "+e.toString());
			System.exit(1);
		} catch(Exception e) {
			System.err.println("Exception: regwatch: "+e.toString());
			System.exit(1);
		} 

		// Sleep for one second
		try {
			Thread.sleep(1000);
		} catch(InterruptedException e) {
			System.err.println("InterruptedException: "+e.toString());
		}

		for(;;) {
			// Send the next heart beat to watchd with a timeout of one second past hbeatTime
			try {
				// The timeout is one second longer than the sleep interval, which gives each beat
				// slack before watchd treats it as missed. For example, a period of 5 gives a
				// timeout of 6.
				wdapi.hbeat(appName,(int)(hbeatTime+1));
			} catch(jftWdException e) {
				System.err.println("jftWdException: "+"ret "+e.getReturnCode()+
						", reas "+e.getReasonCode());
				System.exit((e.getReturnCode() == WdReturnCodesEnum.WD_ACK)?0:1);
			} catch(jftException e) {
				System.err.println("jftException: "+e.toString());
				System.exit(1);
			} catch(Exception e) {
				System.err.println("Exception: "+e.toString());
				System.exit(1);
			} 

			System.out.println("Sent heartbeat # "+numReps+"...");

			// If we have finished all of the reps, then suspend (30 days)
			if(++numReps >= totReps) {
				System.out.println("Done with heartbeats, suspending...");
				hbeatTime = 60 * 60 * 24 * 30;
			}

			// Sleep for hbeatTime seconds before the next hbeat
			try {
				// The multiplication is done in long, so 2,592,000 × 1000 does not overflow. An
				// interrupt only cuts this sleep short, and the loop continues.
				Thread.sleep(hbeatTime * 1000);
			} catch(InterruptedException e) {
				System.err.println("InterruptedException: "+e.toString());
			}

		}
	}
}
