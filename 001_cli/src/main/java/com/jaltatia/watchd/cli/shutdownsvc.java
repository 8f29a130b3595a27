/*
 * Command-line tool that asks watchd, through jftAPI.shutdownsvc, to shut down a target, with
 * optional sync or async mode and unreg. argv[0] is the target, and later words may repeat, with
 * the last of sync or async winning. The first unknown word exits with status 1 before the API is
 * called.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.RegisterEnum;
import com.jaltatia.watchd.jft.SyncEnum;
import com.jaltatia.watchd.jft.WdReturnCodesEnum;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;

public class shutdownsvc {

  /**
   * main function
   */
  public static void main(String argv[])
  {

    jftAPI api = new jftAPI();
    int ex_out = 0;

    if (argv.length < 1) {
      System.err.println("ERROR: Incorrect number of arguments. Usage:");
      System.err.println("  shutdownsvc <target> [<sync|async>] [<unreg>] ]");
      System.exit(1);
    }

    String target = argv[0];
    // The defaults are asynchronous and REG unless unreg is given.
    SyncEnum sync = SyncEnum.ASYNC;
    RegisterEnum reg = RegisterEnum.REG;

    // Options are sync, async, unreg
    for (int i=1; i < argv.length; i++)
    {
      if (argv[i].equals("sync"))
      {
        sync = SyncEnum.SYNC;
        continue;
      }
      else if (argv[i].equals("async"))
      {
        sync = SyncEnum.ASYNC;
        continue;
      }
      else if (argv[i].equals("unreg"))
      {
        reg = RegisterEnum.UNREG;
        continue;
      }
      else
      {
        System.err.println("shutdownsvc FAILED: Argument "
            + argv[i] + " is invalid");
        System.exit(1);
      }
    }

    try {
      api.shutdownsvc(target, sync, reg);
    }
    catch(jftWdException exc1) {
      System.out.println("jftWdException: ret "
        + exc1.getReturnCode() + ", reas " + exc1.getReasonCode());
      // WD_ACK counts as success and exits 0, but the succeeded message is not printed; any other
      // code exits with 1.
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

    System.out.println("shutdownsvc succeeded");
    System.exit(0);

  }
}
