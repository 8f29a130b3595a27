/*
 * Holds thirty settings and status values as a mutable record, with one getter and one setter per
 * field: eleven Strings, thirteen ints, four booleans and two enums. Setters store whatever they
 * receive without range, null or consistency checks, so any rule about valid values has to live in
 * the code that fills the bean. listwatchAppBean and listwatchSvcBean extend it and inherit every
 * field here, while their own toString methods print only the fields they add. Equality is Object
 * identity, since no equals or hashCode is declared.
 */
package com.jaltatia.watchd.jft;

public class listwatchBean {
    /**
     * The String fields start as the empty string rather than null, so toString on a fresh
     * instance prints an empty value after each label instead of "null".
     */
    private String appName = "";
    private String exeName = "";
    private String argument = "";
    private String directory = "";
    /**
     * All int fields start at 0 and accept any int, negatives included; nothing here bounds them
     * or converts them between units.
     */
    private int startupWait = 0;
    private int priority = 0;
    private int pid = 0;
    private int shutdownWait = 0;
    private int maxRetries = 0;
    private int retryTime = 0;
    private int failedRetryTime = 0;
    private int shutdownPos = 0;
    private int startTime = 0;
    private int time = 0;
    private String recovScr = "";
    private String recovScrRedir = "";
    private String failScr = "";
    private String failScrRedir = "";
    private int coreLim = 0;
    private boolean ignoreAppLoadFail = false;
    /**
     * uid and gid are kept as Strings, so whatever text the caller sets is stored as is, with no
     * lookup or numeric parsing.
     */
    private String uid = "";
    private String gid = "";
    private boolean offBoot = false;
    private boolean onShutdown = false;
    /**
     * A new bean reports state NOT_REGISTERED_DIED until setState is called, so code that reads
     * state cannot tell this default from the same value set on purpose.
     */
    private WdStatesEnum state = WdStatesEnum.NOT_REGISTERED_DIED;
    private int waitStatus = 0;
    private boolean preserve = false;
    private int lockMemSig = 0;
    private String envFile = "";
    /**
     * envFileMode defaults to SET while envFile is still the empty string, so a fresh bean carries
     * that mode even though no file is named.
     */
    private WdEnvFileModeEnum envFileMode = WdEnvFileModeEnum.SET;
    
    public String getAppName() {
        return(appName);
    }
    
    public String getExeName() {
        return(exeName);
    }
    
    public String getArgument() {
        return(argument);
    }
    
    public String getDirectory() {
        return(directory);
    }
    
    public int getStartupWait() {
        return(startupWait);
    }
    
    public int getPriority() {
        return(priority);
    }
    
    public int getPid() {
        return(pid);
    }
    
    public int getShutdownWait() {
        return(shutdownWait);
    }
    
    public int getMaxRetries() {
        return(maxRetries);
    }
    
    public int getRetryTime() {
        return(retryTime);
    }
    
    public int getFailedRetryTime() {
        return(failedRetryTime);
    }
    
    public int getShutdownPos() {
        return(shutdownPos);
    }
    
    public int getStartTime() {
        return(startTime);
    }
    
    public int getTime() {
        return(time);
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
    
    public int getCoreLim() {
        return(coreLim);
    }
    
    public boolean getIgnoreAppLoadFail() {
        return(ignoreAppLoadFail);
    }
    
    public String getUid() {
        return(uid);
    }
    
    public String getGid() {
        return(gid);
    }
    
    public boolean getOffBoot() {
        return(offBoot);
    }
    
    public boolean getOnShutdown() {
        return(onShutdown);
    }
    
    public WdStatesEnum getState() {
        return(state);
    }
    
    public int getWaitStatus() {
        return(waitStatus);
    }
    
    public boolean getPreserve() {
        return(preserve);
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
    
    /**
     * Like every setter in this class, this one assigns directly; a null is accepted and later
     * shows as "null" in toString.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public void setExeName(String exeName) {
        this.exeName = exeName;
    }
    
    public void setArgument(String argument) {
        this.argument = argument;
    }
    
    public void setDirectory(String directory) {
        this.directory = directory;
    }
    
    public void setStartupWait(int startupWait) {
        this.startupWait = startupWait;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void setPid(int pid) {
        this.pid = pid;
    }
    
    public void setShutdownWait(int shutdownWait) {
        this.shutdownWait = shutdownWait;
    }
    
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
    
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
    
    public void setFailedRetryTime(int failedRetryTime) {
        this.failedRetryTime = failedRetryTime;
    }
    
    public void setShutdownPos(int shutdownPos) {
        this.shutdownPos = shutdownPos;
    }
    
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    
    public void setTime(int time) {
        this.time = time;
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
    
    public void setCoreLim(int coreLim) {
        this.coreLim = coreLim;
    }
    
    public void setIgnoreAppLoadFail(boolean ignoreAppLoadFail) {
        this.ignoreAppLoadFail = ignoreAppLoadFail;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setGid(String gid) {
        this.gid = gid;
    }
    
    public void setOffBoot(boolean offBoot) {
        this.offBoot = offBoot;
    }
    
    public void setOnShutdown(boolean onShutdown) {
        this.onShutdown = onShutdown;
    }
    
    /**
     * Null is accepted here too; toString then prints "state: null" rather than failing, because
     * string concatenation turns a null reference into "null".
     */
    public void setState(WdStatesEnum state) {
        this.state = state;
    }
    
    public void setWaitStatus(int waitStatus) {
        this.waitStatus = waitStatus;
    }
    
    public void setPreserve(boolean preserve) {
        this.preserve = preserve;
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
     * Builds one "name: value" line for each of the thirty fields in declaration order, joined by
     * newlines with none after the last; booleans print as true or false and the two enums through
     * their own toString. Example: a fresh instance begins "appName: \nexeName: \nargument: \n",
     * has "pid: 0" and "offBoot: false" in between, and ends with "envFileMode: " followed by the
     * text of WdEnvFileModeEnum.SET.
     */
    public String toString() {
        return(new String("appName: " + appName + "\n" +
                "exeName: " + exeName + "\n" +
                "argument: " + argument + "\n" +
                "directory: " + directory + "\n" +
                "startupWait: " + startupWait + "\n" +
                "priority: " + priority + "\n" +
                "pid: " + pid + "\n" +
                "shutdownWait: " + shutdownWait + "\n" +
                "maxRetries: " + maxRetries + "\n" +
                "retryTime: " + retryTime + "\n" +
                "failedRetryTime: " + failedRetryTime + "\n" +
                "shutdownPos: " + shutdownPos + "\n" +
                "startTime: " + startTime + "\n" +
                "time: " + time + "\n" +
                "recovScr: " + recovScr + "\n" +
                "recovScrRedir: " + recovScrRedir + "\n" +
                "failScr: " + failScr + "\n" +
                "failScrRedir: " + failScrRedir + "\n" +
                "coreLim: " + coreLim + "\n" +
                "ignoreAppLoadFail: " + ignoreAppLoadFail + "\n" +
                "uid: " + uid + "\n" +
                "gid: " + gid + "\n" +
                "offBoot: " + offBoot + "\n" +
                "onShutdown: " + onShutdown + "\n" +
                "state: " + state + "\n" +
                "waitStatus: " + waitStatus + "\n" +
                "preserve: " + preserve + "\n" +
                "lockMemSig: " + lockMemSig + "\n" +
                "envFile: " + envFile + "\n" +
                "envFileMode: " + envFileMode));
    }
} /* listwatchBean */
