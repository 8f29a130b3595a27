/*
 * Holds six values for one entry of a listwatchSvcBean's miscProcs array, set and read through
 * getters and setters that do no checking, and rendered as text by toString.
 */
package com.jaltatia.watchd.jft;

public class listwatchMiscProcsBean {
    private String exeName = "";
    private String arguments = "";
    /**
     * pid and startTime have no initializer, but as instance fields they still start at 0, like
     * priority and lockMemSig.
     */
    private int pid;
    private int priority = 0;
    private int startTime;
    private int lockMemSig = 0;
    
    public String getExeName() {
        return(exeName);
    }
    
    public String getArguments() {
        return(arguments);
    }
    
    public int getPid() {
        return(pid);
    }

    public int getPriority() {
        return(priority);
    }

    public int getStartTime() {
        return(startTime);
    }
    
    public int getLockMemSig() {
        return(lockMemSig);
    }
    
    public void setExeName(String exeName) {
        this.exeName = exeName;
    }
    
    public void setArguments(String arguments) {
        this.arguments = arguments;
    }
    
    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    
    public void setLockMemSig(int lockMemSig) {
        this.lockMemSig = lockMemSig;
    }
    
    /**
     * Prints the six fields one per line with no trailing newline, but lockMemSig comes before
     * startTime, which differs from the declaration order; listwatchSvcBean.toString embeds this
     * text under a "MISC PROC #n" header.
     */
    public String toString() {
        return(new String("exeName: " + exeName + "\n" +
                "arguments: " + arguments + "\n" +
                "pid: " + pid + "\n" +
                "priority: " + priority + "\n" +
                 "lockMemSig: " + lockMemSig + "\n" +
               "startTime: " + startTime));
    }
} /* listwatchMiscProcsBean */
