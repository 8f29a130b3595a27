/*
 * Command-line tool that registers one process with watchd. It checks for a help flag, requires
 * exactly 24 positional arguments, copies them in order into an addprocBean and passes the bean to
 * jftAPI.addproc. The exit status reports the outcome: 0 on success or when watchd answers WD_ACK,
 * and 1 for a wrong argument count or any exception caught around the call.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.addprocBean;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;

public class addproc {

	private static String usage = 
		"USAGE: addproc <AppName>\n" +
		"               [ <executable> <exe_redirection> <rec_script>\n" + 
		"                 <rec_script_redirection> <fail_script>\n" +
		"                 <fail_script_redirection> <directory>\n" +
		"                 <priority> <prioBoost> <retries> <time>\n" +
		"                 <shutdownPos> <shutdownWait> <coreLim>\n" +
		"                 <hbeatTime> <acknowledgeExitCode>\n" +
		"                 <ignoreAppLoadFail> <campon> <lockInMemorySignal>\n" +
		"                 <uid> <gid> <envFile> <envFileMode>]\n" +
		"EXAMPLES:\n" +
		"       addproc Xyz\n" +
		"       addproc Xyz \"/opt/ecsplatform/bin/xyz.exe arg\" \">output.txt 2>&1\" \"NULL\" \"NULL\" \"/opt/ecsplatform/bin/recov.sh arg\" \">fail.txt\" / 10 20 3 5 4 10 0 10 0 1 0 0 nobody nobody \"/etc/opt/ecs/wdenv\" add\n";


	/**
	 * Every field is positional, so the second usage example is the only accepted form. AppName,
	 * seven path or redirection strings, twelve numbers, uid, gid, envFile and envFileMode make
	 * 24.
	 */
	private static int ALL_ARGS = 24;

	/**
	 * Maps args[0] to args[23] straight onto the bean. Numbers go through Integer.decode, so
	 * "0x1F", "#1F" and octal "017" are accepted as well as decimal. The three flag fields are
	 * true for any non-zero value, for example "2". A non-numeric value or a mode other than "add"
	 * or "set" throws an IllegalArgumentException, and this call sits outside the try in main.
	 */
	private static void getArgsLongCmd(String[] args, addprocBean a)
	{
		a.setAppName(args[0]);
		a.setName(args[1]);
		a.setRedirect(args[2]);
		a.setRecovScr(args[3]);
		a.setRecovScrRedir(args[4]);
		a.setFailScr(args[5]);
		a.setFailScrRedir(args[6]);
		a.setDirectory(args[7]);
		a.setPriority(Integer.decode(args[8]).intValue());
		a.setPrioBoost(Integer.decode(args[9]).intValue());
		a.setMaxRetries(Integer.decode(args[10]).intValue());
		a.setRetryTime(Integer.decode(args[11]).intValue());
		a.setShutdownPos(Integer.decode(args[12]).intValue());
		a.setShutdownWait(Integer.decode(args[13]).intValue());
		a.setCoreLim(Integer.decode(args[14]).intValue());
		a.setHbeatTime(Integer.decode(args[15]).intValue());
		a.setAckExitCode(Integer.decode(args[16]).intValue() != 0);
		a.setIgnoreAppLoadFail(Integer.decode(args[17]).intValue() != 0);
		a.setCampon(Integer.decode(args[18]).intValue() != 0);
		a.setLockMemSig(Integer.decode(args[19]).intValue());
		a.setUid(args[20]);
		a.setGid(args[21]);
		a.setEnvFile(args[22]);
		a.setEnvFileMode(WdUtils.strToWdEnvFileMode(args[23]));
	}

	/**Global main.*/
	public static void main(String args[])
	{
		jftAPI wdapi = new jftAPI();
		addprocBean a = new addprocBean();
		
		// The help flag is checked before the count, so "-h" alone prints the usage and exits 0.
		if(args.length >= 1 && (args[0].equals("-h") || args[0].equals("-?"))) {
			System.err.println(usage);
			System.exit(0);
		}

		if (args.length != ALL_ARGS) {
			System.err.println("-----------------------------------------");
			System.err.println("ERROR: Incorrect number of arguments");
			System.err.println("-----------------------------------------");
			System.err.println(usage);
			System.exit(1);
		}
		
		getArgsLongCmd(args,a);
		
		// Call jftAPI.addproc to register the processs
		try {
			wdapi.addproc(a);
		} catch(jftWdException e) {
			// Some watchd exception occured. Let the user know about it.
			System.out.println("jftWdException: "+"ret "+e.getReturnCode()+", "+
					"reas "+e.getReasonCode());
			// A watchd reply of WD_ACK arrives as an exception but still counts as success and
			// exits 0; any other return code exits 1.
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
}
