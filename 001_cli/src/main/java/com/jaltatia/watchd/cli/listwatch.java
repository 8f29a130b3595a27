/*
 * Command-line tool that asks watchd, through jftAPI.listwatch, for the status of one named
 * application or service, or of all of them, and prints each returned entry. main parses leading
 * flags and an optional name, and fills a Vector of beans from the API. It then drops non-running
 * entries unless -a was given. Each remaining bean goes to printShort for a one-line summary or,
 * in long format, to printBase followed by printApp or printSvc, chosen by the bean's class.
 */
package com.jaltatia.watchd.cli;

import com.jaltatia.watchd.jft.WdStatesEnum;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.jftException;
import com.jaltatia.watchd.jft.jftWdException;
import com.jaltatia.watchd.jft.listwatchAppBean;
import com.jaltatia.watchd.jft.listwatchBean;
import com.jaltatia.watchd.jft.listwatchMiscProcsBean;
import com.jaltatia.watchd.jft.listwatchSvcBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class listwatch {


  /*
    listwatch [-l] [-p] [-a] [-m] {<application/service>}

	-l -- display all details of each item
	-p -- long format, asking for the watchd parent entries
	-m -- include all MiscProcs definitions in the list
	-a -- include non-running applications
  */
  public static void main(String[] argv)
  {
    jftAPI api = new jftAPI();
    Vector<listwatchBean> beanvec = new Vector<listwatchBean>();
    // Stays ALL when no name follows the flags, and that value is then passed to the API.
    String appname = listwatch.ALL;

    /* defaults */
    boolean flg_long = false;
    boolean flg_miscprocs = false;
    boolean flg_watchd_parent = false;
    /* -a not specified means to include only running applications */
    boolean flg_include_nonalive = false;

    int i;
    // Flags are recognised only before the name. The first argument that is not one of the four
    // flags ends the loop and is taken as the name, so an unknown flag such as -x becomes the
    // name, and "listwatch foo -l" fails because -l is left over.
    for (i=0; i < argv.length; i++)
    {
      if ( argv[i].equals("-l") == true )
      {
        flg_long = true;
      }
      else if ( argv[i].equals("-m") == true )
      {
        flg_miscprocs = true;
      }
      else if ( argv[i].equals("-p") == true )
      {
        // -p also turns on long format, so the parent entries are shown with full details.
        flg_long = true;
        flg_watchd_parent = true;
      }
      else if ( argv[i].equals("-a") == true )
      {
        flg_include_nonalive = true;
      }
      else
      {
        break;
      }
    }

    if (i < argv.length)
    {
      appname = argv[i];
      i++;
    }
    // At most one name is accepted; any further argument prints usage to stderr and exits with
    // status 1 before the API is called.
    if (i < argv.length)
    {
      System.err.println(USAGE);
      System.exit(1);
    }

    // On any failure from the API a message goes to stdout and the process exits with status 1.
    try {
      // Only the parent flag and the name reach the API; the -a, -l and -m choices are applied
      // locally to the returned beans.
      api.listwatch(beanvec, flg_watchd_parent, appname);
    }
    catch(jftWdException exc1) {
      System.out.println("jftWdException: ret "
        + exc1.getReturnCode() + ", reas " + exc1.getReasonCode());
      System.exit(1);
    }
    catch(jftException exc2) {
      System.out.println("jftException: " + exc2.toString());
      System.exit(1);
    }
    catch(Exception e) {
      System.out.println("Exception: " + e.toString());
      System.exit(1);
    }

    for (i=0; i < beanvec.size(); i++)
    {
      listwatchBean bean = beanvec.get(i);
      // Without -a, only STARTED and RUNNING entries are printed; every other state moves the loop
      // on to the next bean.
      if (flg_include_nonalive == false)
      {
        switch (bean.getState())
        {
        case STARTED:
        case RUNNING:
          // no further action
          break;
        default:
          // we are to exclude non-running items, so skip this bean
          continue;
        }
      }

      boolean is_app = false;

      // The type is decided by exact class name, so only a bean whose runtime class is exactly
      // listwatchAppBean counts as an application; every other bean is treated as a service and
      // cast to listwatchSvcBean.
      if ( bean.getClass().getName().equals("com.jaltatia.watchd.jft.listwatchAppBean") == true )
      {
        is_app = true;
      }
      // Long format prints a header line, the common fields, then the type-specific fields;
      // printSvc always lists misc processes, so -m changes nothing here.
      if ( flg_long == true )
      {
        System.out.println((is_app==true ? "Application " : "Service ")
          + bean.getAppName());

        printBase(bean);

        if ( is_app == true )
        {
          printApp((listwatchAppBean)bean);
        }
        else
        {
          printSvc((listwatchSvcBean)bean);
        }

        // Blank line between entries in long format
        System.out.println("");
      }
      else
      {
        printShort(bean.getAppName(), bean.getExeName(),
                  is_app, bean.getState(), bean.getPid());

        // Misc processes get lines only in short format, only for services and only with -m. Each
        // line carries the service's name and state but the process's own exe name and pid.
        if ( (is_app == false) && (flg_miscprocs == true) )
        {
          listwatchMiscProcsBean[] miscprocs = 
              ((listwatchSvcBean)bean).getMiscProcs();

          // A null array means no misc processes, so no extra lines are printed.
          if ( miscprocs != null )
          {
            for (int j=0; j < miscprocs.length; j++)
            {
              printShort(bean.getAppName(), miscprocs[j].getExeName(),
                    is_app, bean.getState(), miscprocs[j].getPid());
            }
          }
        }
      }
    }
  }

  /**
   * Prints one tab-indented line of five comma-separated fields in the order name, exe, type,
   * state, pid.
   */
  private static void printShort(String app_name, String exe_name, 
                  boolean is_app, WdStatesEnum state, int pid)
  {
    System.out.println("\t" + app_name + ", "
          + exe_name + ", "
          + (is_app==true ? "Application" : "Service") + ", "
          + state + ", "
          + pid);
  }

  /**
   * Prints the fields shared by applications and services as indented key=value lines; boolean
   * fields print as 1 or 0.
   */
  private static void printBase(listwatchBean bean)
  {
    System.out.println(indent + "ExeName=" + bean.getExeName());
    System.out.println(indent + "Arguments=" + bean.getArgument());
    System.out.println(indent + "Pid=" + bean.getPid());
    System.out.println(indent + "Priority=" + bean.getPriority());
    System.out.println(indent + "Recovery Script=" + bean.getRecovScr());
    System.out.println(indent + "Recovery Script Redirect=" + bean.getRecovScrRedir());
    System.out.println(indent + "Fail Script=" + bean.getFailScr());
    System.out.println(indent + "Fail Script Redirect=" + bean.getFailScrRedir());
    System.out.println(indent + "Directory=" + bean.getDirectory());
    System.out.println(indent + "MaxRetries=" + bean.getMaxRetries());
    System.out.println(indent + "RetryTime=" + bean.getRetryTime());
    System.out.println(indent + "FailedRetryTime=" + bean.getFailedRetryTime());
    System.out.println(indent + "StartTime=" + bean.getStartTime());
    String time_string;

    // The value printed as FirstFailTime is in seconds since the epoch; zero prints as n/a instead
    // of a date.
    if (bean.getTime() != 0)
    {
      // Casting to long first keeps the multiplication in long arithmetic, so 1,000,000,000
      // seconds becomes 1,000,000,000,000 milliseconds instead of wrapping as an int.
      Date date = new Date( ((long)bean.getTime()) * 1000 );
      // A new formatter is built on each call; it uses the JVM's default time zone and a two-digit
      // year.
      SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
      time_string = df.format(date);
    }
    else
    {
      time_string = "n/a";
    }

    System.out.println(indent + "FirstFailTime=" + bean.getTime()
      + " (" + time_string + ")");
    System.out.println(indent + "StartupWait=" + bean.getStartupWait());
    System.out.println(indent + "ShutdownPos=" + bean.getShutdownPos());
    System.out.println(indent + "CoreLimit=" + bean.getCoreLim());
    System.out.println(indent + "IgnoreAppLoadFail=" + (bean.getIgnoreAppLoadFail()==true ? "1" : "0"));
    System.out.println(indent + "Uid=" + bean.getUid());
    System.out.println(indent + "Gid=" + bean.getGid());
    System.out.println(indent + "OffBoot=" + (bean.getOffBoot()==true ? "1" : "0"));
    System.out.println(indent + "OnShutdown=" + (bean.getOnShutdown()==true ? "1" : "0"));
    System.out.println(indent + "State=" + bean.getState());
    System.out.println(indent + "Preserve=" + (bean.getPreserve()==true ? "1" : "0"));
    System.out.println(indent + "ShutdownWait=" + bean.getShutdownWait());
    System.out.println(indent + "LockMemSig=" + bean.getLockMemSig());
    System.out.println(indent + "EnvFile=" + bean.getEnvFile());
    // The mode is printed only when an env file name is set; with an empty name the line ends at
    // the equals sign.
    System.out.println(indent + "EnvFileMode=" +
        (bean.getEnvFile().length()>0 ? WdUtils.WdEnvFileModeToStr(bean.getEnvFileMode()) : "") );
  }

  private static void printApp(listwatchAppBean bean)
  {
    System.out.println(indent + "Redirect=" + bean.getRedir());
    System.out.println(indent + "Priority Boost=" + bean.getPrioBoost());
    System.out.println(indent + "HbeatTime=" + bean.getHbeatTime());
    System.out.println(indent + "AckExitCode=" + (bean.getAckExitCode()==true ? "1" : "0"));
    System.out.println(indent + "Campon=" + (bean.getCampon()==true ? "1" : "0"));
  }

  /**
   * Service-only fields, printed after printBase; WdUtils turns the class and type codes into
   * text, and misc processes come last.
   */
  private static void printSvc(listwatchSvcBean bean)
  {
    System.out.println(indent + "Service class=" + WdUtils.svcClassToStr(bean.getSvcClass()));
    System.out.println(indent + "Service type=" + WdUtils.svcTypeToStr(bean.getSvcType()));
    System.out.println(indent + "Service start command=" + bean.getStartCmd());
    System.out.println(indent + "Service start command args=" + bean.getStartCmdArgs());
    System.out.println(indent + "Service start command redirect=" + bean.getStartCmdRedir());
    System.out.println(indent + "Service stop command=" + bean.getStopCmd());
    System.out.println(indent + "Service stop command args=" + bean.getStopCmdArgs());
    System.out.println(indent + "Service stop command redirect=" + bean.getStopCmdRedir());
    System.out.println(indent + "Service restart command=" + bean.getRestartCmd());
    System.out.println(indent + "Service restart command args=" + bean.getRestartCmdArgs());
    System.out.println(indent + "Service restart command redirect=" + bean.getRestartCmdRedir());
    System.out.println(indent + "StartTime=" + bean.getBgTime());
    printMiscProcs(bean.getMiscProcs());
  }

  /**
   * Prints five lines per misc process, numbering the keys from 1, so the second process prints
   * Misc ExeName2 and so on; a null array prints nothing.
   */
  private static void printMiscProcs(listwatchMiscProcsBean[] miscbean)
  {
    if ( miscbean == null )
    {
      return;
    }

    for (int i=0; i < miscbean.length; i++)
    {
      System.out.println(indent + "Misc ExeName" + (i+1) + "=" + miscbean[i].getExeName());
      System.out.println(indent + "Misc Arguments" + (i+1) + "=" + miscbean[i].getArguments());
      System.out.println(indent + "Misc Pid" + (i+1) + "=" + miscbean[i].getPid());
      System.out.println(indent + "Misc Priority" + (i+1) + "=" + miscbean[i].getPriority());
      System.out.println(indent + "Misc LockMemSig" + (i+1) + "=" + miscbean[i].getLockMemSig());
    }
  }

  /**
   * Tab followed by a space, put before every detail line in long format.
   */
  private static final String indent = new String("\t ");

  private static final String ALL = "all";
  /**
   * Printed to stderr when more than one non-flag argument is given.
   */
  private static final String USAGE = 
    "\n"
    + "USAGE: listwatch [-l] [application/service]\n"
    + "     -l                  = long format\n"
    + "     -m                  = include miscellaneous processes for services\n"
    + "     -a                  = include applications that are not running\n"
    + "     application/service = the application or service whose status we\n"
    + "                           are interested in\n\n"
    + "     Return value is zero when successful and non-zero otherwise\n\n";
}
