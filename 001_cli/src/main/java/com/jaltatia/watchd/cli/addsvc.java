/*
 * Command-line tool that adds a service to watchd. main consumes leading -r, -h and -? flags and
 * then needs at least 33 further arguments. getArgsLongCmd reads those fixed fields into an
 * addsvcBean, starting at the first non-flag argument, and turns any remaining arguments, four at
 * a time, into miscellaneous-process beans. The filled bean and the register-only flag then go to
 * jftAPI.addsvc, and the exit status is 0 on success or a WD_ACK reply, 1 otherwise.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.addsvcBean;
import com.jaltatia.watchd.jft.addsvcMiscProcsBean;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;

public class addsvc {

    private static String usage =
        "USAGE: addsvc [-r] <svcName>\n" +
        "               [ <class> <type> <executable> <arguments>\n" +
        "                 <start_scr> <start_scr_args> <start_scr_redirection>\n" +
        "                 <stop_scr> <stop_scr_args> <stop_scr_redirection>\n" +
        "                 <restart_scr> <restart_scr_args> <restart_scr_redirection>\n" +
        "                 <rec_script> <rec_script_redirection>\n" +
        "                 <fail_script> <fail_script_redirection>\n" +
        "                 <wait_time> <directory>\n" +
        "                 <shutdown_wait_time>\n" +
        "                 <priority> <retry_time> <retries> <failure_retry_time>\n" +
        "                 <shutdownPos> <ignoreAppLoadFail>\n" +
        "                 <uid> <gid> <onShutdown> <envFile> <envFileMode>\n" +
        "                 <lockInMemorySignal>\n" +
        "                 [<misc_executable> <misc_arguments> <misc_priority>\n" +
        "                    <misc_lockInMemorySignal>] ... ]\n\n" +
        "      where -r is for register-only. That is, watchd will only start\n" +
        "            the service if its class is required, or it was not shutdown\n" +
        "            properly.\n";

    /**
     * Counts the fixed fields from svcName through lockInMemorySignal; anything beyond them
     * belongs to miscellaneous processes.
     */
    private final static int ALL_ARGS = 33;
    private final static int numArgsPerMiscProc = 4;

    /**
     * Read once from jftAPI when the class is initialised, and used as the upper bound on the
     * number of miscellaneous-process groups.
     */
    private final static int MAX_MISC_PROCS = jftAPI.getMaxSvcMiscProcs();

    /**
     * curArg advances by one for each field, in the exact order of the usage text, so inserting or
     * reordering a setter shifts every later field. After the fixed part, curArg equals
     * startIdx+33, which is where the miscellaneous-process scan begins.
     */
    private static void getArgsLongCmd(String[] args, int startIdx,
        addsvcBean s) throws jftException
    {
        int curArg = startIdx;

        s.setSvcName(args[curArg++]);
        s.setSvcClass(WdUtils.strToSvcClass(args[curArg++]));
        s.setSvcType(WdUtils.strToSvcType(args[curArg++]));
        s.setExecName(args[curArg++]);
        s.setCmdLineArgs(args[curArg++]);
        s.setStartCmd(args[curArg++]);
        s.setStartCmdArgs(args[curArg++]);
        s.setStartCmdRedir(args[curArg++]);
        s.setStopCmd(args[curArg++]);
        s.setStopCmdArgs(args[curArg++]);
        s.setStopCmdRedir(args[curArg++]);
        s.setRestartCmd(args[curArg++]);
        s.setRestartCmdArgs(args[curArg++]);
        s.setRestartCmdRedir(args[curArg++]);
        s.setRecovScr(args[curArg++]);
        s.setRecovScrRedir(args[curArg++]);
        s.setFailScr(args[curArg++]);
        s.setFailScrRedir(args[curArg++]);
        s.setMaxWaitTime(Integer.decode(args[curArg++]).intValue());
        s.setDirectory(args[curArg++]);
        s.setShutdownWait(Integer.decode(args[curArg++]).intValue());
        // An empty priority argument skips setPriority and leaves whatever priority the bean
        // already holds. curArg still advances, so later fields keep their positions.
        if(!args[curArg].equals(""))
            s.setPriority(Integer.decode(args[curArg++]).intValue());
        else {curArg++;}
        s.setRetryTime(Integer.decode(args[curArg++]).intValue());
        s.setMaxRetries(Integer.decode(args[curArg++]).intValue());
        s.setFailedRetryTime(Integer.decode(args[curArg++]).intValue());
        s.setShutdownPos(Integer.decode(args[curArg++]).intValue());
        s.setIgnoreAppLoadFail(Integer.decode(args[curArg++]).intValue() != 0);
        s.setUid(args[curArg++]);
        s.setGid(args[curArg++]);
        s.setOnShutdown((Integer.decode(args[curArg++]).intValue() != 0));
        s.setEnvFile(args[curArg++]);
        s.setEnvFileMode(WdUtils.strToWdEnvFileMode(args[curArg++]));
        s.setLockMemSig(Integer.decode(args[curArg++]).intValue());

        // Scan arguments list for additional miscellaneous processes
        if (((args.length-curArg) % numArgsPerMiscProc) != 0) {
            throw new jftException("Invalid number of arguments for miscellaneous process: "+
                (args.length-curArg));
        }

        int numMiscProcs = (args.length-curArg) / numArgsPerMiscProc;

        // Zero extra arguments pass both checks and lead to the empty-array branch below.
        if (numMiscProcs > MAX_MISC_PROCS) {
            throw new jftException("Too many miscellaneous processes are specified: "+
                numMiscProcs+", maximum is "+MAX_MISC_PROCS);
        }

        if (numMiscProcs > 0) {
            addsvcMiscProcsBean miscProcs[];

            miscProcs = new addsvcMiscProcsBean[numMiscProcs];

            for (int miscIdx = 0; miscIdx < numMiscProcs; miscIdx++) {
                addsvcMiscProcsBean miscProcBean = new addsvcMiscProcsBean();

                miscProcBean.setExeName(args[curArg++]);
                miscProcBean.setArguments(args[curArg++]);
                miscProcBean.setPriority(Integer.decode(args[curArg++]).intValue());
                miscProcBean.setLockMemSig(Integer.decode(args[curArg++]).intValue());

                miscProcs[miscIdx] = miscProcBean;
            }

            // If setMiscProcs fails, the error is printed and the tool exits 1 without calling
            // addsvc.
            try {
                s.setMiscProcs(miscProcs);
            } catch (jftException e) {
                // Something occured while setting miscProcs. Let the user know
                // about it.
                System.out.println(e.toString());
                System.exit(1);
            } catch(Exception e) {
                // Some other error occured. Let the user know about it.
                e.printStackTrace(System.err);
                System.exit(1);
            }
        }
        else {
            // no MISC procs
            s.setMiscProcs(new addsvcMiscProcsBean[0]);
        }
    }

    /**Global main.*/
    public static void main(String args[])
    {
        boolean registerOnly = false;
        jftAPI wdapi = new jftAPI();
        addsvcBean svc = new addsvcBean();

        int optind;

        // Flags are read only before the service name. The first argument that is not -r, -h or -?
        // ends the scan and becomes svcName, so a -r after the name is taken as a field value.
        // Help is still honoured when it follows -r.
        for (optind = 0; optind < args.length; optind++) {
            if(args[optind].equals("-r"))
                registerOnly = true;
            else if(args[optind].equals("-h") || args[optind].equals("-?")) {
                System.err.println(usage);
                System.exit(0);
            } else
                break;

        }

        int remargs = args.length - optind;

        // Only a lower bound is checked here; arguments beyond the fixed 33 are validated as
        // miscellaneous-process groups inside getArgsLongCmd.
        if(remargs < ALL_ARGS) {
            System.err.println("-----------------------------------------");
            System.err.println("ERROR: Incorrect number of arguments");
            System.err.println("-----------------------------------------");
            System.err.println(usage);
            System.exit(1);
        }

        // Argument parsing runs inside the try as well as the call. NumberFormatException from
        // Integer.decode is a subclass of IllegalArgumentException, so bad numbers and unknown
        // class, type or mode words all reach that handler and exit 1.
        try {
            getArgsLongCmd(args,optind,svc);

            wdapi.addsvc(registerOnly,svc);
        } catch(jftWdException e) {
            // Some watchd exception occured. Let the user know about it.
            System.out.println("ret "+e.getReturnCode()+", "+
                "reas "+e.getReasonCode());
            // A WD_ACK return code is treated as acceptance and exits 0.
            System.exit((e.getReturnCode() == WdReturnCodesEnum.WD_ACK)?0:1);

        } catch(jftException e) {
            // Something occured in the API. Let the user know about it.
            System.out.println(e.toString());
            System.exit(1);

        } catch (IllegalArgumentException e) {
            // Something occured while converting the arguments. Let the user know
            // about it.
            e.printStackTrace(System.err);
            System.exit(1);

        } catch(Exception e) {
            // Some other error occured. Let the user know about it.
            e.printStackTrace(System.err);
            System.exit(1);
        }

        System.exit(0);
    }
}
