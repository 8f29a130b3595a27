package com.jaltatia.watchd.jft;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.ExternalResource;

/*
* Starts the watchd stand-in from stubs/watchd on the tests' own socket (WATCHD_SOCKET)
* before a test class, and stops it after.
*/

public class WatchdStandIn extends ExternalResource {
	public static final String JAVA = Path.of(System.getProperty("java.home"), "bin", "java").toString();

	private Process watchd;

	protected void before() throws Exception {
		Path socket = Path.of(System.getenv("WATCHD_SOCKET"));

		// An old socket file would end the wait below before the new daemon is bound.
		Files.deleteIfExists(socket);
		watchd = new ProcessBuilder(JAVA, "../stubs/watchd/Watchd.java").redirectErrorStream(true)
				.redirectOutput(new File("target/watchd.log")).start();
		// Waits at most 600 × 100 ms = 60 s, then returns even with no socket.
		for (int i = 0; i < 600 && !Files.exists(socket); i++)
			Thread.sleep(100);
	}

	protected void after() {
		watchd.destroy();
	}
}
