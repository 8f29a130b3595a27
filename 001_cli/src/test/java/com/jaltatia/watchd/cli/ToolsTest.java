/*
 * Drives each command-line tool end to end: a test starts tools through tool and run, then checks
 * the exit status and the printed lines, mostly by reading the table back with listwatch. output
 * is the state shared between run and assertShows, so each assertion concerns the most recent run.
 * The daemon started by the class rule lives for the whole class and keeps one table, so each test
 * registers its own names, and entries left by one test stay visible to the others.
 */
package com.jaltatia.watchd.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

import com.jaltatia.watchd.jft.WatchdStandIn;
import com.jaltatia.watchd.jft.jftAPI;
import com.jaltatia.watchd.jft.regwatchBean;

/*
* Runs the tools as a user does, as child JVMs with the README's class path, against
* the watchd stand-in.
*/

public class ToolsTest {
	/**
	 * before deletes any leftover socket file named by WATCHD_SOCKET, starts the daemon and polls
	 * for the socket up to 600 times 100 ms, so 60 seconds; after destroys it.
	 */
	@ClassRule
	public static WatchdStandIn watchd = new WatchdStandIn();

	/** What the last tool run printed, out and err together. */
	private String output;

	private static ProcessBuilder tool(String name, String... args) {
		// The library and class paths are relative, so the tests must run with 001_cli as working
		// directory. The child inherits this JVM's environment, WATCHD_SOCKET included, so it
		// talks to the same daemon.
		List<String> cmd = new ArrayList<String>(List.of(WatchdStandIn.JAVA,
				"-Djava.library.path=../002_jft/target", "-cp", "../002_jft/target/classes:target/classes",
				"com.jaltatia.watchd.cli." + name));

		cmd.addAll(List.of(args));
		// Merging err into out lets run and the line reader in the heartbeat test see error
		// messages in the same stream as normal output.
		return new ProcessBuilder(cmd).redirectErrorStream(true);
	}

	/** Runs the tool to its end; returns its exit status. */
	private int run(ProcessBuilder tool) throws Exception {
		Process p = tool.start();

		// Reading to end of stream before waitFor matters: a child that fills the pipe would
		// block, and waitFor would never return.
		output = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}

	private int run(String name, String... args) throws Exception {
		return run(tool(name, args));
	}

	/** Each text must be one whole line of the last output, white space around it aside. */
	private void assertShows(String... lines) {
		// Trim lets an indented listing line match, but a text that only appears inside a longer
		// line does not count.
		for (String line : lines)
			assertTrue("no line \"" + line + "\" in:\n" + output, output.lines().anyMatch(l -> l.trim().equals(line)));
	}

	/**
	 * The 24 values after the name are chosen so that each expected Key=value in
	 * addprocRegistersEveryValueGiven can only come from one argument slot. For example 14 must
	 * come back as RetryTime=14, and the command line /bin/<app> a1 a2 comes back split into
	 * ExeName and Arguments.
	 */
	private int addproc(String app) throws Exception {
		return run("addproc", app, "/bin/" + app + " a1 a2", ">app.log", "/bin/recov", ">recov.log",
				"/bin/fail", ">fail.log", "/tmp", "11", "12", "13", "14", "15", "16", "17", "18", "1",
				"0", "1", "19", "nobody", "nogroup", "/etc/app.env", "add");
	}

	/**
	 * head is the service name, optionally preceded by -r. The 32 values after it are fixed, and
	 * 21 to 27 are distinct, so a value put under the wrong key shows as a mismatch; for example
	 * 21 must come back as ShutdownWait and 22 as Priority.
	 */
	private static String[] svcArgs(String... head) {
		List<String> args = new ArrayList<String>(List.of(head));

		args.addAll(List.of("optional", "daemon", "/bin/svc", "-x 1", "/bin/start", "sa", ">start.log",
				"/bin/stop", "sb", ">stop.log", "/bin/restart", "sc", ">restart.log", "/bin/srecov",
				">srecov.log", "/bin/sfail", ">sfail.log", "30", "/var", "21", "22", "23", "24", "25",
				"26", "1", "root", "wheel", "1", "/etc/svc.env", "set", "27"));
		return args.toArray(new String[0]);
	}

	/**
	 * misc holds four values per misc process: executable, arguments, priority and lock-memory
	 * signal, in the order of the Misc lines the listing shows. A group of three is rejected, as
	 * badArgumentsExitOne checks.
	 */
	private static String[] withMiscProcs(String[] args, String... misc) {
		List<String> all = new ArrayList<String>(List.of(args));

		all.addAll(List.of(misc));
		return all.toArray(new String[0]);
	}

	/**
	 * Registers through jftAPI in this JVM rather than through a tool, with only the name,
	 * executable and pid set. The entry is then listed as RUNNING with that pid.
	 */
	private static void regwatch(String app, int pid) throws Exception {
		regwatchBean r = new regwatchBean();

		r.setAppName(app);
		r.setName("/bin/" + app);
		r.setPid(pid);
		new jftAPI().regwatch(r);
	}

	@Test
	public void addprocRegistersEveryValueGiven() throws Exception {
		assertEquals(0, addproc("App1"));
		assertEquals(0, run("listwatch", "-l", "App1"));
		assertShows("Application App1", "ExeName=/bin/App1", "Arguments=a1 a2", "Redirect=>app.log",
				"Recovery Script=/bin/recov", "Recovery Script Redirect=>recov.log", "Fail Script=/bin/fail",
				"Fail Script Redirect=>fail.log", "Directory=/tmp", "Priority=11", "Priority Boost=12",
				"MaxRetries=13", "RetryTime=14", "ShutdownPos=15", "ShutdownWait=16", "CoreLimit=17",
				"HbeatTime=18", "AckExitCode=1", "IgnoreAppLoadFail=0", "Campon=1", "LockMemSig=19",
				"Uid=nobody", "Gid=nogroup", "EnvFile=/etc/app.env", "EnvFileMode=add", "State=STARTED");
	}

	@Test
	public void addsvcRegistersMiscProcsAndRegisterOnlyReplaces() throws Exception {
		// The second misc process has an empty argument string, which must survive to a Misc
		// Arguments2= line with nothing after the sign.
		String[] args = withMiscProcs(svcArgs("Svc1"), "/bin/m1", "m a", "3", "4", "/bin/m2", "", "5", "6");

		assertEquals(0, run("addsvc", args));
		assertEquals(0, run("listwatch", "-l", "Svc1"));
		assertShows("Service Svc1", "ExeName=/bin/svc", "Arguments=-x 1", "Directory=/var",
				"ShutdownWait=21", "Priority=22", "RetryTime=23", "MaxRetries=24", "FailedRetryTime=25",
				"ShutdownPos=26", "IgnoreAppLoadFail=1", "Uid=root", "Gid=wheel", "OnShutdown=1",
				"EnvFile=/etc/svc.env", "EnvFileMode=set", "LockMemSig=27", "State=STARTED",
				"Recovery Script=/bin/srecov", "Recovery Script Redirect=>srecov.log",
				"Fail Script=/bin/sfail", "Fail Script Redirect=>sfail.log",
				"Service class=optional", "Service type=daemon", "Service start command=/bin/start",
				"Service start command args=sa", "Service start command redirect=>start.log",
				"Service stop command=/bin/stop", "Service stop command args=sb",
				"Service stop command redirect=>stop.log", "Service restart command=/bin/restart",
				"Service restart command args=sc", "Service restart command redirect=>restart.log",
				"Misc ExeName1=/bin/m1", "Misc Arguments1=m a", "Misc Priority1=3", "Misc LockMemSig1=4",
				"Misc ExeName2=/bin/m2", "Misc Arguments2=", "Misc Priority2=5", "Misc LockMemSig2=6");

		// register-only: an optional service replaces the entry and is not started
		assertEquals(0, run("addsvc", withMiscProcs(svcArgs("-r", "Svc1"), "/bin/m3", "", "1", "0")));
		// The new misc list replaced the old one whole, so /bin/m3 is listed and /bin/m1 is gone.
		// The service and its misc process each get their own short line, with pid 0.
		assertEquals(0, run("listwatch", "-m", "-a", "Svc1"));
		assertShows("Svc1, /bin/svc, Service, SHUTDOWN, 0", "Svc1, /bin/m3, Service, SHUTDOWN, 0");
		assertFalse(output, output.contains("/bin/m1"));
	}

	@Test
	public void delwatchRemovesByNameAndByHexPid() throws Exception {
		assertEquals(0, addproc("Del1"));
		assertEquals(0, run("delwatch", "Del1"));
		// listwatch of a deleted name exits 1.
		assertEquals(1, run("listwatch", "-a", "Del1"));

		regwatch("Del2", 0x1234);
		// The pid is given in hex; 0x1234 is 4660, the number the Del2 entry was registered with.
		assertEquals(0, run("delwatch", "0x1234"));
		assertEquals(1, run("listwatch", "-a", "Del2"));
		// This checks what the listwatch run just before printed, not delwatch.
		assertShows("jftWdException: ret WD_NACK, reas WD_APP_NOT_FOUND");
	}

	@Test(timeout = 60000)
	public void hbeatRegistersItselfAndBeats() throws Exception {
		// The tool is started rather than run: after its last line it suspends without exiting, so
		// the test reads line by line and destroys it in finally. The 60 second timeout bounds a
		// child that never prints that line.
		Process beat = tool("hbeat", "Beat", "1", "1").start();

		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(beat.getInputStream()));
			String line;

			// Skips lines until the final one. If the stream ends first, line is null and the
			// assertion below fails.
			while ((line = out.readLine()) != null && !line.startsWith("Done with heartbeats"))
				;
			assertEquals("Done with heartbeats, suspending...", line);
			assertEquals(0, run("listwatch", "-l", "Beat"));
			// Pid must equal the child's own pid, and the entry is listed RUNNING while the
			// suspended child still lives.
			assertShows("Application Beat", "ExeName=/usr/java/jdk1.5.0_06/bin/java",
					"Arguments=hbeat Beat 1 1", "Pid=" + beat.pid(), "Directory=/var/crash",
					"MaxRetries=5", "RetryTime=10", "ShutdownPos=47", "ShutdownWait=1", "HbeatTime=2",
					"State=RUNNING");
		} finally {
			beat.destroy();
		}
	}

	@Test
	public void listwatchShowsRunningEntriesUnlessAskedForAllOrRegwatch() throws Exception {
		// The setup runs are not checked. LwDown is taken down so that the default listing has a
		// SHUTDOWN entry to leave out.
		addproc("LwUp");
		addproc("LwDown");
		run("shutdownproc", "LwDown");
		regwatch("LwReg", 4242);

		// With no options only entries that are not shut down are listed: the regwatch one with
		// pid 4242 and the addproc one with pid 0.
		assertEquals(0, run("listwatch"));
		assertShows("LwUp, /bin/LwUp, Application, STARTED, 0", "LwReg, /bin/LwReg, Application, RUNNING, 4242");
		assertFalse(output, output.contains("LwDown"));

		assertEquals(0, run("listwatch", "-a"));
		assertShows("LwDown, /bin/LwDown, Application, SHUTDOWN, 0");

		// -p lists only regwatch entries, in the long form.
		assertEquals(0, run("listwatch", "-p"));
		assertShows("Application LwReg", "Pid=4242");
		assertFalse(output, output.contains("LwUp"));
	}

	@Test
	public void shutdownprocTakesAnApplicationOrTheSystemDown() throws Exception {
		addproc("Down1");
		assertEquals(0, run("shutdownproc", "Down1", "campon", "sync"));
		run("listwatch", "-a", "Down1");
		assertShows("Down1, /bin/Down1, Application, SHUTDOWN, 0");

		addproc("Up1");
		// A system shutdown marks every entry in the shared table SHUTDOWN, those of other tests
		// too. It answers WD_ACK with reason WD_GBL_SHUTDOWN_DONE, which the tool prints while
		// still exiting 0.
		assertEquals(0, run("shutdownproc", "system", "reboot", "unplan"));
		assertShows("jftWdException: ret WD_ACK, reas WD_GBL_SHUTDOWN_DONE");
		run("listwatch", "-a", "Up1");
		assertShows("Up1, /bin/Up1, Application, SHUTDOWN, 0");
	}

	@Test
	public void shutdownsvcStopsAndUnregisters() throws Exception {
		run("addsvc", svcArgs("Svc2"));
		// A plain stop leaves the service listed as SHUTDOWN. unreg then removes it, so listwatch
		// exits 1.
		assertEquals(0, run("shutdownsvc", "Svc2", "sync"));
		assertShows("shutdownsvc succeeded");
		run("listwatch", "-a", "Svc2");
		assertShows("Svc2, /bin/svc, Service, SHUTDOWN, 0");

		assertEquals(0, run("shutdownsvc", "Svc2", "unreg"));
		assertEquals(1, run("listwatch", "-a", "Svc2"));
	}

	@Test
	public void watchdAnswersReachTheUser() throws Exception {
		assertEquals(0, addproc("Dup1"));
		// A second addproc of the same name is answered WD_NACK WD_DUP, and the tool exits 1.
		assertEquals(1, addproc("Dup1"));
		assertShows("jftWdException: ret WD_NACK, reas WD_DUP");

		assertEquals(1, run("listwatch", "NoSuchApp"));
		assertShows("jftWdException: ret WD_NACK, reas WD_APP_NOT_FOUND");

		// WD_ACK with another reason counts as success
		run("shutdownproc", "Dup1");
		// The unchecked call before this already took Dup1 down, so this one is answered
		// WD_ALREADY_DOWN.
		assertEquals(0, run("shutdownproc", "Dup1"));
		assertShows("jftWdException: ret WD_ACK, reas WD_ALREADY_DOWN");
	}

	@Test
	public void noWatchdIsACommunicationError() throws Exception {
		ProcessBuilder listwatch = tool("listwatch");

		// Only this child's environment changes. It points the tool at a path where the test
		// expects no daemon, so the connection fails.
		listwatch.environment().put("WATCHD_SOCKET", "target/no-watchd.sock");
		assertEquals(1, run(listwatch));
		assertShows("jftWdException: ret WD_COMMUNICATION_ERROR, reas WD_SOCKET_ERROR");
	}

	@Test
	public void badArgumentsExitOne() throws Exception {
		// -h is not an error: the usage is printed and the status is 0. Each wrong argument count
		// below exits 1.
		assertEquals(0, run("addproc", "-h"));
		assertShows("USAGE: addproc <AppName>");

		assertEquals(1, run("addproc", "App9", "/bin/app9"));
		assertShows("ERROR: Incorrect number of arguments");
		assertEquals(1, run("addsvc", "Svc9"));
		assertShows("ERROR: Incorrect number of arguments");
		assertEquals(1, run("addsvc", withMiscProcs(svcArgs("Svc9"), "/bin/m1", "", "3")));
		assertShows("com.jaltatia.watchd.jft.jftException: Invalid number of arguments for miscellaneous process: 3");
		assertEquals(1, run("delwatch"));
		assertEquals(1, run("hbeat", "Beat9", "1"));
		assertEquals(1, run("listwatch", "App9", "App10"));

		// Option words are checked too. An unknown word, unplan without reboot, and reboot for
		// anything but system each exit 1 with a message naming the problem.
		assertEquals(1, run("shutdownproc", "App9", "now"));
		assertShows("shutdownproc FAILED: Argument now is invalid");
		assertEquals(1, run("shutdownproc", "system", "unplan"));
		assertShows("shutdownproc FAILED: unplan must be specified with reboot");
		assertEquals(1, run("shutdownproc", "App9", "reboot"));
		assertShows("shutdownproc FAILED: reboot must be specified with system");
		assertEquals(1, run("shutdownsvc", "Svc9", "now"));
		assertShows("shutdownsvc FAILED: Argument now is invalid");
	}
}
