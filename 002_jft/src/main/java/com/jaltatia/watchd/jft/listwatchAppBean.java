/*
 * Adds eight settings of type int, boolean and String to the fields inherited from listwatchBean,
 * each behind a getter and a setter that do no checking, and renders just those eight as text. No
 * field depends on another, and the setters can be called in any order.
 */
package com.jaltatia.watchd.jft;

public class listwatchAppBean extends listwatchBean {
    /**
     * Every int field here starts at 0, both booleans at false and redir at the empty string, so
     * an instance read before any setter call reports those values.
     */
    private int shutdownType = 0;
    private int hbeatOk = 0;
    private int prioBoost = 0;
    private int hbeatTime = 0;
    private int instance = 0;
    private boolean ackExitCode = false;
    private boolean campon = false;
    private String redir = "";
    
    public int getShutdownType() {
        return(shutdownType);
    }
    
    public int getHbeatOk() {
        return(hbeatOk);
    }
    
    public int getPrioBoost() {
        return(prioBoost);
    }
    
    public int getHbeatTime() {
        return(hbeatTime);
    }
    
    public int getInstance() {
        return(instance);
    }
    
    public boolean getAckExitCode() {
        return(ackExitCode);
    }
    
    public boolean getCampon() {
        return(campon);
    }
    
    public String getRedir() {
        return(redir);
    }
    
    public void setShutdownType(int shutdownType) {
        this.shutdownType = shutdownType;
    }
    
    public void setHbeatOk(int hbeatOk) {
        this.hbeatOk = hbeatOk;
    }
    
    public void setPrioBoost(int prioBoost) {
        this.prioBoost = prioBoost;
    }
    
    public void setHbeatTime(int hbeatTime) {
        this.hbeatTime = hbeatTime;
    }
    
    public void setInstance(int instance) {
        this.instance = instance;
    }
    
    public void setAckExitCode(boolean ackExitCode) {
        this.ackExitCode = ackExitCode;
    }
    
    public void setCampon(boolean campon) {
        this.campon = campon;
    }
    
    /**
     * Stores the reference as given; a null passes through, and toString then prints "redir:
     * null".
     */
    public void setRedir(String redir) {
        this.redir = redir;
    }
    
    /**
     * Prints only the eight fields declared in this class, one "name: value" pair per line in
     * declaration order, with no newline after the last; inherited fields such as appName do not
     * appear.
     */
    public String toString() {
        return(new String("shutdownType: " + shutdownType + "\n" +
                "hbeatOk: " + hbeatOk + "\n" +
                "prioBoost: " + prioBoost + "\n" +
                "hbeatTime: " + hbeatTime + "\n" +
                "instance: " + instance + "\n" +
                "ackExitCode: " + ackExitCode + "\n" +
                "campon: " + campon + "\n" +
                "redir: " + redir));
    }
} /* listwatchAppBean */
