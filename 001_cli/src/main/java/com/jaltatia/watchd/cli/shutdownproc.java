/*
 * Command-line tool that asks watchd, through jftAPI.shutdownproc, to shut down a target,
 * optionally rebooting or halting the whole system. argv[0] is the target, and the remaining words
 * set sync mode, camp-on, reboot or halt, and planned state in any order. All argument errors are
 * gathered first, then one usage message is printed and the tool exits with status 1. The API is
 * called only when there are no errors.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.CamponEnum;
import com.jaltatia.watchd.jft.PlannedEnum;
import com.jaltatia.watchd.jft.RebootEnum;
import com.jaltatia.watchd.jft.SyncEnum;
import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;

public class shutdownproc {

  /**
   * main function
   */
  public static void main(String argv[])
  {

    jftAPI api = new jftAPI();
    int ex_out = 0;

    if (argv.length < 1) {
      System.err.println("ERROR: Incorrect number of arguments. Usage:");
      System.err.println("  shutdownproc <target> [<sync|async>] [<campon>] [<reboot> [<unplan>] ]");
      System.err.println("  e.g. shutdownproc Audix campon");
      System.err.println("  or:  shutdownproc system reboot [unplan]");
      System.exit(1);
    }
    
    String target = argv[0];
    // Defaults are no camp-on, asynchronous, planned and no reboot.
    CamponEnum camp_on = CamponEnum.NON_CAMPON;
    SyncEnum sync = SyncEnum.ASYNC;
    PlannedEnum unplan = PlannedEnum.PLANNED;
    RebootEnum reboot = RebootEnum.NO_REBOOT;

    // Options are campon, sync, async, reboot, halt, unplan
    for (int i=1; i < argv.length; i++)
    {
      if (argv[i].equals("campon") || argv[i].equals("camp-on"))
      {
        camp_on = CamponEnum.CAMPON;
        continue;
      }
      if (argv[i].equals("reboot"))
      {
        reboot = RebootEnum.REBOOT;
        continue;
      }
      if (argv[i].equals("halt"))
      {
        reboot = RebootEnum.HALT;
        continue;
      }
      if (argv[i].equals("sync"))
      {
        sync = SyncEnum.SYNC;
        continue;
      }
      if (argv[i].equals("async"))
      {
        sync = SyncEnum.ASYNC;
        continue;
      }
      if (argv[i].equals("unplan"))
      {
        unplan = PlannedEnum.UNPLANNED;
        continue;
      }
      // An invalid word does not stop parsing; it only marks the run as failed, so every bad word
      // gets reported.
      System.err.println("shutdownproc FAILED: Argument " + argv[i] + " is invalid");
      ex_out = 1;
    }

    // unplan is rejected unless reboot or halt was given, because halt also differs from
    // NO_REBOOT.
    if ( (reboot == RebootEnum.NO_REBOOT) && (unplan == PlannedEnum.UNPLANNED) )
    {
      System.err.println("shutdownproc FAILED: unplan must be specified with reboot");
      ex_out = 1;
    }
    // reboot and halt are accepted only when the target is exactly "system".
    if ( (reboot != RebootEnum.NO_REBOOT) && (target.equals("system")==false) )
    {
      System.err.println("shutdownproc FAILED: reboot must be specified with system");
      ex_out = 1;
    }
    if (ex_out != 0)
    {
      System.err.println("shutdownproc Usage: shutdownproc <target> [<campon>] [<reboot> [<unplan>] ]");
      System.exit(1);
    }

    try {
      api.shutdownproc(target, sync, camp_on, reboot, unplan);
    }
    catch(jftWdException exc1) {
      System.out.println("jftWdException: ret "
        + exc1.getReturnCode() + ", reas " + exc1.getReasonCode());
      // A jftWdException whose return code is WD_ACK still exits with status 0; any other code
      // exits with 1.
      System.exit(exc1.getReturnCode()==WdReturnCodesEnum.WD_ACK ? 0 : 1);
    }
    catch(jftException exc2) {
      System.out.println("jftException: " + exc2.toString());
      System.exit(1);
    }
    catch(Exception e) {
      System.out.println("Exception: " + e.toString());
      System.exit(1);
    }

    System.exit(0);
    
  }
}
