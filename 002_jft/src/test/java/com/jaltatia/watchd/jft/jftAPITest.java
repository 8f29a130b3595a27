/*
 * Calls jftAPI directly in the test JVM against the daemon started by the class rule. One test
 * checks that a heartbeat by pid reaches an entry registered without a pid; the other checks that
 * the bean setters reject more than four misc processes.
 */
package com.jaltatia.watchd.jft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

public class jftAPITest {
	@ClassRule
	public static WatchdStandIn watchd = new WatchdStandIn();

	private jftAPI api = new jftAPI();

	/**
	 * Asks for one name with the regwatch-only flag off and requires exactly one entry back.
	 */
	private listwatchBean listed(String name) throws jftException {
		Vector<listwatchBean> list = new Vector<listwatchBean>();

		api.listwatch(list, false, name);
		assertEquals(1, list.size());
		return list.get(0);
	}

	@Test
	public void hbeatByPidBeatsTheEntryRegwatchRegisteredForTheCaller() throws Exception {
		regwatchBean r = new regwatchBean();
		int pid = (int)ProcessHandle.current().pid();

		// pid 0: libjft sends the caller's own
		r.setAppName("Self");
		r.setName("self");
		api.regwatch(r);
		// The shutdown sets the state to SHUTDOWN first, so a later RUNNING can only come from the
		// heartbeat.
		api.shutdownproc("Self", SyncEnum.SYNC, CamponEnum.NON_CAMPON, RebootEnum.NO_REBOOT,
				PlannedEnum.PLANNED);
		assertEquals(pid, listed("Self").getPid());
		assertEquals(WdStatesEnum.SHUTDOWN, listed("Self").getState());

		api.hbeat(pid);
		assertEquals(WdStatesEnum.RUNNING, listed("Self").getState());
	}

	@Test
	public void setMiscProcsRejectsMoreThanTheLimit() throws Exception {
		addsvcBean add = new addsvcBean();
		listwatchSvcBean list = new listwatchSvcBean();

		add.setMiscProcs(new addsvcMiscProcsBean[4]);
		list.setMiscProcs(new listwatchMiscProcsBean[4]);
		try {
			add.setMiscProcs(new addsvcMiscProcsBean[5]);
			fail("addsvcBean took 5 misc processes");
		} catch (jftException e) {
			// A rejected array leaves the earlier one, of length four, in place.
			assertEquals(4, add.getMiscProcs().length);
		}
		try {
			list.setMiscProcs(new listwatchMiscProcsBean[5]);
			fail("listwatchSvcBean took 5 misc processes");
		} catch (jftException e) {
			assertEquals(4, list.getMiscProcs().length);
		}
	}
}
