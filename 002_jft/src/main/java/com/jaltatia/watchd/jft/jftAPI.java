package com.jaltatia.watchd.jft;

import java.util.Vector;

/*
* Main interface to watchd JNI adapter 'C' shared library.
*/

public class jftAPI {
	/**
	 * Loads the native library when the class is first used; if loading fails, class setup fails
	 * and the beans can't be created.
	 */
	static
	{
		System.loadLibrary("jft");
	}

	/**
	 * Read by the beans to set default priorities.
	 */
	public static native int getUnspecifiedProcessPriority();
	
	/**
	 * Returns the upper limit checked in addsvcBean.setMiscProcs.
	 */
	public static native int getMaxSvcMiscProcs();

	/*
	* Add a new process to watchd
	*/
	public native void addproc(addprocBean ap)
	throws jftException, jftWdException;
	
	/*
	* Add a new service to watchd
	*/
	public native void addsvc(boolean update, addsvcBean as)
	throws jftException, jftWdException;
	
	/*
	 * Register a group of processes and/or services
	 * with a watchd which will be used to determine
	 * the status of the group.
	 */
	public native void regwatch(regwatchBean rw)
	throws jftException, jftWdException;
	
	/*
	 * Un-register a group of processes and/or services
	 * with a watchd.
	 */
	public native void delwatch(String groupName)
	throws jftException, jftWdException;	
	
	/*
	* Shutdown a process
	*/
	public native void shutdownproc(String name, SyncEnum sync, CamponEnum campon, RebootEnum reboot, PlannedEnum planned)
	throws jftException, jftWdException;
	
	/*
	* Shutdown a service
	*/
	public native void shutdownsvc(String name, SyncEnum sync, RegisterEnum reregister)
	throws jftException, jftWdException;
	
	/*
	* List watch
	*/
	public native void listwatch(Vector<listwatchBean> list, boolean regwatch, String groupName)
	throws jftException, jftWdException;

	/*
	* Heartbeat
	*/
	public native void hbeat(String appName, int pid)
	throws jftException;
	
	/*
	* Heartbeat (pid only)
	*/
	public native void hbeat(int pid)
	throws jftException;
 }
