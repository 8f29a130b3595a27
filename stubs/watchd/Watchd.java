/*
* A plain stand-in for the watchd daemon, which can't be had here: it is not watchd.
* It keeps watchd's table of entries in memory and answers libjft's requests from it,
* printing one line per request. It starts, stops and kills no process, and never
* reboots or halts anything.
*
* Start it with: java stubs/watchd/Watchd.java
* It listens on the Unix-domain socket named by WATCHD_SOCKET (default /tmp/watchd.sock).
* One request per connection: one tab-separated line in, the answer out, then it closes.
*/

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Watchd {

	// The fields of an entry, in the order that listwatch sends them (libjft reads the same order)
	static final String[] BASE = { "appName", "exeName", "argument", "directory", "startupWait",
		"priority", "pid", "shutdownWait", "maxRetries", "retryTime", "failedRetryTime",
		"shutdownPos", "startTime", "time", "recovScr", "recovScrRedir", "failScr",
		"failScrRedir", "coreLim", "ignoreAppLoadFail", "uid", "gid", "offBoot", "onShutdown",
		"state", "waitStatus", "preserve", "lockMemSig", "envFile", "envFileMode" };
	static final String[] APP = { "shutdownType", "hbeatOk", "prioBoost", "hbeatTime",
		"instance", "ackExitCode", "campon", "redir" };
	static final String[] SVC = { "svcClass", "svcType", "startCmd", "startCmdArgs",
		"startCmdRedir", "stopCmd", "stopCmdArgs", "stopCmdRedir", "restartCmd",
		"restartCmdArgs", "restartCmdRedir", "maxWaitTime", "bgTime" };
	static final String[] MISC = { "exeName", "arguments", "pid", "priority", "startTime",
		"lockMemSig" };

	// The fields of each request, in the order that libjft sends them, named as the entry keeps them
	static final String[] ADDPROC = { "appName", "name", "redir", "recovScr", "recovScrRedir",
		"failScr", "failScrRedir", "directory", "priority", "prioBoost", "maxRetries",
		"retryTime", "shutdownPos", "shutdownWait", "coreLim", "hbeatTime", "ackExitCode",
		"ignoreAppLoadFail", "campon", "lockMemSig", "uid", "gid", "envFile", "envFileMode" };
	static final String[] REGWATCH = { "appName", "name", "redir", "recovScr", "recovScrRedir",
		"failScr", "failScrRedir", "directory", "pid", "prioBoost", "maxRetries", "retryTime",
		"shutdownPos", "shutdownWait", "coreLim", "hbeatTime", "ackExitCode",
		"ignoreAppLoadFail", "campon", "lockMemSig", "envFile", "envFileMode" };
	static final String[] ADDSVC = { "appName", "svcClass", "svcType", "exeName", "argument",
		"startCmd", "startCmdArgs", "startCmdRedir", "stopCmd", "stopCmdArgs", "stopCmdRedir",
		"restartCmd", "restartCmdArgs", "restartCmdRedir", "recovScr", "recovScrRedir",
		"failScr", "failScrRedir", "maxWaitTime", "directory", "priority", "shutdownWait",
		"retryTime", "maxRetries", "failedRetryTime", "shutdownPos", "ignoreAppLoadFail", "uid",
		"gid", "onShutdown", "lockMemSig", "envFile", "envFileMode" };
	static final String[] ADDSVC_MISC = { "exeName", "arguments", "priority", "lockMemSig" };

	static final String OK = "WD_ACK WD_COMMAND_SUCCEEDED";
	static final String NOT_FOUND = "WD_NACK WD_APP_NOT_FOUND";

	/** One entry of the table: an application or a service. */
	static class Entry {
		boolean service;
		boolean byRegwatch;
		Map<String, String> fields = new HashMap<String, String>();
		List<Map<String, String>> miscProcs = new ArrayList<Map<String, String>>();

		String get(String name) {
			return fields.getOrDefault(name, "");
		}
	}

	/** The table, by name, in the order registered. */
	static Map<String, Entry> table = new LinkedHashMap<String, Entry>();

	public static void main(String[] args) throws Exception
	{
		Path path = Path.of(System.getenv().getOrDefault("WATCHD_SOCKET", "/tmp/watchd.sock"));
		ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);

		Files.deleteIfExists(path);
		server.bind(UnixDomainSocketAddress.of(path));
		System.out.println("watchd stand-in listening on " + path);

		for (;;) {
			try (SocketChannel client = server.accept()) {
				String[] req = new BufferedReader(new InputStreamReader(Channels.newInputStream(client),
						StandardCharsets.UTF_8)).readLine().split("\t", -1);
				StringBuilder entries = new StringBuilder();
				String status = answer(req, entries);

				System.out.println(String.join(" ", req) + " -> " + status);
				Channels.newOutputStream(client).write((status + "\n" + entries)
						.getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				System.out.println("request failed: " + e);
			}
		}
	}

	/** Carries out one request on the table; returns the answer's codes, and lists entries into out. */
	static String answer(String[] req, StringBuilder out)
	{
		Entry e;

		switch (req[0]) {
		case "addproc":
			e = app(req, ADDPROC, "STARTED");
			if (table.containsKey(e.get("appName")))
				return "WD_NACK WD_DUP";
			table.put(e.get("appName"), e);
			return OK;

		case "regwatch":
			e = app(req, REGWATCH, "RUNNING");
			e.byRegwatch = true;
			table.put(e.get("appName"), e);
			return OK;

		case "addsvc":
			boolean update = req[1].equals("1");
			int at = 2;

			e = new Entry();
			e.service = true;
			at = read(req, at, ADDSVC, e.fields);
			for (int n = Integer.parseInt(req[at++]); n > 0; n--) {
				Map<String, String> proc = new HashMap<String, String>();

				at = read(req, at, ADDSVC_MISC, proc);
				e.miscProcs.add(proc);
			}
			if (table.containsKey(e.get("appName")) && !update)
				return "WD_NACK WD_DUP";
			// Registered only (-r): watchd starts the service only when it is required
			e.fields.put("state", (!update || e.get("svcClass").equals("WD_REQUIRED")) ? "STARTED" : "SHUTDOWN");
			e.fields.put("startTime", now());
			table.put(e.get("appName"), e);
			return OK;

		case "delwatch":
			e = find(req[1].equals("pid") ? "" : req[2], req[1].equals("pid") ? req[2] : "");
			if (e == null)
				return NOT_FOUND;
			table.remove(e.get("appName"));
			return OK;

		case "shutdownproc":
			if (req[1].equals("system")) {
				// Reboot, halt and unplanned are only printed with the request: nothing is rebooted
				for (Entry each : table.values())
					each.fields.put("state", "SHUTDOWN");
				return "WD_ACK WD_GBL_SHUTDOWN_DONE";
			}
			if ((e = table.get(req[1])) == null)
				return NOT_FOUND;
			if (e.get("state").equals("SHUTDOWN"))
				return "WD_ACK WD_ALREADY_DOWN";
			e.fields.put("state", "SHUTDOWN");
			return OK;

		case "shutdownsvc":
			if ((e = table.get(req[1])) == null)
				return NOT_FOUND;
			e.fields.put("state", "SHUTDOWN");
			if (req[3].equals("UNREG"))
				table.remove(req[1]);
			return OK;

		case "listwatch":
			boolean regwatchOnly = req[1].equals("1");
			boolean all = req[2].equals("all");

			if (!all && ((e = table.get(req[2])) == null || (regwatchOnly && !e.byRegwatch)))
				return NOT_FOUND;
			for (Entry each : table.values())
				if ((all || each.get("appName").equals(req[2])) && (!regwatchOnly || each.byRegwatch))
					list(each, out);
			return OK;

		case "hbeat":
			if ((e = find(req[1], req[3])) == null)
				return NOT_FOUND;
			e.fields.put("state", "RUNNING");
			if (!req[1].isEmpty())
				e.fields.put("hbeatTime", req[2]);
			return OK;

		default:
			return "WD_NACK WD_WRONG_CMD";
		}
	}

	/** A new application entry from addproc's or regwatch's fields. */
	static Entry app(String[] req, String[] names, String state)
	{
		Entry e = new Entry();
		String[] name;

		read(req, 1, names, e.fields);
		// The command line: its first word is the executable, the rest its arguments
		name = e.fields.remove("name").trim().split("\\s+", 2);
		e.fields.put("exeName", name[0]);
		e.fields.put("argument", name.length > 1 ? name[1] : "");
		e.fields.put("state", state);
		e.fields.put("startTime", now());
		return e;
	}

	/** The entry named name or, with no name, the one whose pid is pid (decimal); null when none is. */
	static Entry find(String name, String pid)
	{
		if (!name.isEmpty())
			return table.get(name);
		for (Entry e : table.values())
			if (e.get("pid").equals(pid))
				return e;
		return null;
	}

	/** Puts the request's values from index at under names into fields; returns the index after them. */
	static int read(String[] req, int at, String[] names, Map<String, String> fields)
	{
		for (String name : names)
			fields.put(name, req[at++]);
		return at;
	}

	/** Appends one listwatch line for e: its kind, then every field. */
	static void list(Entry e, StringBuilder out)
	{
		out.append(e.service ? "service" : "application");
		append(out, BASE, e.fields);
		if (!e.service)
			append(out, APP, e.fields);
		else {
			append(out, SVC, e.fields);
			out.append("\t").append(e.miscProcs.size());
			for (Map<String, String> proc : e.miscProcs)
				append(out, MISC, proc);
		}
		out.append("\n");
	}

	static void append(StringBuilder out, String[] names, Map<String, String> fields)
	{
		// A field that no request set goes empty, which libjft reads as 0 for a number
		for (String name : names)
			out.append("\t").append(fields.getOrDefault(name, ""));
	}

	static String now()
	{
		return Long.toString(System.currentTimeMillis() / 1000);
	}
}
