/*
 * One extra executable entry of an addsvc request, held in addsvcBean's miscProcs array. priority
 * starts at jftAPI.getUnspecifiedProcessPriority(), so creating an entry loads the native library;
 * the other fields start empty or 0. toString gives four "name: value" lines, which
 * addsvcBean.toString embeds under a "MISC PROC #" header.
 */
package com.jaltatia.watchd.jft;

/*
* JNI representation of 'addsvc' miscellaneous process entry
*/

public class addsvcMiscProcsBean {
	private String exeName		= "";
	private String arguments	= "";
	private int priority		= jftAPI.getUnspecifiedProcessPriority();
	private int lockMemSig		= 0;
	
	public String getExeName(){
		return exeName;
	}
	
	public String getArguments(){
		return arguments;
	}
	
	public int getPriority(){
		return priority;
	}
	
	public int getLockMemSig(){
		return lockMemSig;
	}
	
	public void setExeName(String exeName){
		this.exeName = exeName;
	}
	
	public void setArguments(String arguments){
		this.arguments = arguments;
	}
	
	public void setPriority(int priority){
		this.priority = priority;
	}
	
	public void setLockMemSig(int lockMemSig){
		this.lockMemSig = lockMemSig;
	}
	
	public String toString(){
		return  new String("exeName: " + exeName + "\n" +
				"arguments: " + arguments + "\n" +
				"priority: " + priority + "\n" +
				"lockMemSig: " + lockMemSig);
	}
}
