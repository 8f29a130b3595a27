/*
 * Holds twenty-two settings, each behind a getter and a setter that store values without checks,
 * and renders them all as text: nine Strings, nine ints, three booleans and one enum. It does not
 * extend listwatchBean, even though many of its field names match that class and listwatchAppBean,
 * so its instances cannot be passed where a listwatchBean is expected. Values have to be copied
 * field by field to move between the two.
 */
package com.jaltatia.watchd.jft;

/**
 * Two instances with identical field values are still unequal under equals, because Object's
 * identity comparison is inherited unchanged.
 */
public class regwatchBean {
    /**
     * All nine String fields start empty rather than null, so a fresh instance prints empty values
     * in toString.
     */
    private String appName = "";
    private String name = "";
    /**
     * Named redirect here, where listwatchAppBean uses redir, so copying between the two needs the
     * names matched by hand.
     */
    private String redirect = "";
    private String recovScr = "";
    private String recovScrRedir = "";
    private String failScr = "";
    private String failScrRedir = "";
    private String directory = "";
    /**
     * All nine int fields start at 0 and take any int, negative values included.
     */
    private int pid = 0;
    private int prioBoost = 0;
    private int maxRetries = 0;
    private int retryTime = 0;
    private int shutdownPos = 0;
    private int shutdownWait = 0;
    private int coreLim = 0;
    private int hbeatTime = 0;
    private boolean ackExitCode = false;
    private boolean ignoreAppLoadFail = false;
    private boolean campon = false;
    private int lockMemSig = 0;
    private String envFile = "";
    /**
     * Defaults to SET, as in listwatchBean, and setEnvFileMode stores null without complaint.
     */
    private WdEnvFileModeEnum envFileMode = WdEnvFileModeEnum.SET;
    
    public String getAppName() {
        return(appName);
    }
    
    public String getName() {
        return(name);
    }
    
    public String getRedirect() {
        return(redirect);
    }
    
    public String getRecovScr() {
        return(recovScr);
    }
    
    public String getRecovScrRedir() {
        return(recovScrRedir);
    }
    
    public String getFailScr() {
        return(failScr);
    }
    
    public String getFailScrRedir() {
        return(failScrRedir);
    }
    
    public String getDirectory() {
        return(directory);
    }
    
    public int getPid() {
        return(pid);
    }
    
    public int getPrioBoost() {
        return(prioBoost);
    }
    
    public int getMaxRetries() {
        return(maxRetries);
    }
    
    public int getRetryTime() {
        return(retryTime);
    }
    
    public int getShutdownPos() {
        return(shutdownPos);
    }
    
    public int getShutdownWait() {
        return(shutdownWait);
    }
    
    public int getCoreLim() {
        return(coreLim);
    }
    
    public int getHbeatTime() {
        return(hbeatTime);
    }
    
    public boolean getAckExitCode() {
        return(ackExitCode);
    }
    
    public boolean getIgnoreAppLoadFail() {
        return(ignoreAppLoadFail);
    }
    
    public boolean getCampon() {
        return(campon);
    }
    
    public int getLockMemSig() {
        return(lockMemSig);
    }
    
    public String getEnvFile() {
        return(envFile);
    }
    
    public WdEnvFileModeEnum getEnvFileMode() {
        return(envFileMode);
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Stores the reference unchanged; a null shows up as "redirect: null" in toString.
     */
    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
    
    public void setRecovScr(String recovScr) {
        this.recovScr = recovScr;
    }
    
    public void setRecovScrRedir(String recovScrRedir) {
        this.recovScrRedir = recovScrRedir;
    }
    
    public void setFailScr(String failScr) {
        this.failScr = failScr;
    }
    
    public void setFailScrRedir(String failScrRedir) {
        this.failScrRedir = failScrRedir;
    }
    
    public void setDirectory(String directory) {
        this.directory = directory;
    }
    
    public void setPid(int pid) {
        this.pid = pid;
    }
    
    public void setPrioBoost(int prioBoost) {
        this.prioBoost = prioBoost;
    }
    
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
    
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
    
    public void setShutdownPos(int shutdownPos) {
        this.shutdownPos = shutdownPos;
    }
    
    public void setShutdownWait(int shutdownWait) {
        this.shutdownWait = shutdownWait;
    }
    
    public void setCoreLim(int coreLim) {
        this.coreLim = coreLim;
    }
    
    public void setHbeatTime(int hbeatTime) {
        this.hbeatTime = hbeatTime;
    }
    
    public void setAckExitCode(boolean ackExitCode) {
        this.ackExitCode = ackExitCode;
    }
    
    public void setIgnoreAppLoadFail(boolean ignoreAppLoadFail) {
        this.ignoreAppLoadFail = ignoreAppLoadFail;
    }
    
    public void setCampon(boolean campon) {
        this.campon = campon;
    }
    
    public void setLockMemSig(int lockMemSig) {
        this.lockMemSig = lockMemSig;
    }
    
    public void setEnvFile(String envFile) {
        this.envFile = envFile;
    }
    
    public void setEnvFileMode(WdEnvFileModeEnum envFileMode) {
        this.envFileMode = envFileMode;
    }
    
    /**
     * Lists all twenty-two fields as one "name: value" pair per line in declaration order, with no
     * newline after envFileMode, which is printed last through the enum's toString. Example: a
     * fresh instance begins "appName: \nname: \nredirect: \n" and contains the lines "pid: 0" and
     * "campon: false".
     */
    public String toString() {
        return(new String("appName: " + appName + "\n" +
                "name: " + name + "\n" +
                "redirect: " + redirect + "\n" +
                "recovScr: " + recovScr + "\n" +
                "recovScrRedir: " + recovScrRedir + "\n" +
                "failScr: " + failScr + "\n" +
                "failScrRedir: " + failScrRedir + "\n" +
                "directory: " + directory + "\n" +
                "pid: " + pid + "\n" +
                "prioBoost: " + prioBoost + "\n" +
                "maxRetries: " + maxRetries + "\n" +
                "retryTime: " + retryTime + "\n" +
                "shutdownPos: " + shutdownPos + "\n" +
                "shutdownWait: " + shutdownWait + "\n" +
                "coreLim: " + coreLim + "\n" +
                "hbeatTime: " + hbeatTime + "\n" +
                "ackExitCode: " + ackExitCode + "\n" +
                "ignoreAppLoadFail: " + ignoreAppLoadFail + "\n" +
                "campon: " + campon + "\n" +
                "lockMemSig: " + lockMemSig + "\n" +
                "envFile: " + envFile + "\n" +
                "envFileMode: " + envFileMode));
    }
} /* regwatchBean */
