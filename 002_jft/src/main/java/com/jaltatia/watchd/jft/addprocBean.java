/*
 * Mutable holder for the settings of one addproc request, handed whole to the native
 * jftAPI.addproc. Each field starts at a fixed default (empty string, 0, false, or
 * WdEnvFileModeEnum.SET) and changes only through its matching setter. Setters store the argument
 * without checks, so null, empty or negative values stay in the bean unchanged. Getters return
 * each field as stored, and toString renders every field as a "name: value" line.
 */
package com.jaltatia.watchd.jft;

/*
* JNI representation of 'addproc' command
*/

public class addprocBean {
	private String appName = "";
	private String name = "";
	private String redirect = "";
	private String recovScr = "";
	private String recovScrRedir = "";
	private String failScr = "";
	private String failScrRedir = "";
	private String directory = "";
	/**
	 * Starts at 0 here, whereas addsvcBean and addsvcMiscProcsBean start priority at
	 * jftAPI.getUnspecifiedProcessPriority(), so a process whose priority is never set carries 0.
	 */
	private int priority = 0;
	private int prioBoost = 0;
	private int maxRetries = 0;
	private int retryTime = 0;
	private int shutdownPos = 0;
	private int shutdownWait = 0;
	private int coreLim = 0;
	private int hbeatTime = 0;
	private boolean ackExitCode = false;
	private boolean ignoreAppLoadFail = false;
	/**
	 * A plain boolean here, unlike the CamponEnum that jftAPI.shutdownproc takes.
	 */
	private boolean campon = false;
	private int lockMemSig = 0;
	private String uid = "";
	private String gid = "";
	private String envFile = "";
	/**
	 * The only enum-typed field. It defaults to SET, so the mode is never null unless
	 * setEnvFileMode(null) is called.
	 */
	private WdEnvFileModeEnum envFileMode = WdEnvFileModeEnum.SET;
	
	/**
	 * Getters hand back the stored value directly, so a null passed to a setter comes back as null
	 * rather than as the empty default.
	 */
	public String getAppName(){
		return appName;
	}
	
	public String getName(){
		return name;
	}
	
	public String getRedirect(){
		return redirect;
	}
	
	public String getRecovScr(){
		return recovScr;
	}
	
	public String getRecovScrRedir(){
		return recovScrRedir;
	}
	
	public String getFailScr(){
		return failScr;
	}
	
	public String getFailScrRedir(){
		return failScrRedir;
	}
	
	public String getDirectory(){
		return directory;
	}
	
	public int getPriority(){
		return priority;
	}
	
	public int getPrioBoost(){
		return prioBoost;
	}
	
	public int getMaxRetries(){
		return maxRetries;
	}
	
	public int getRetryTime(){
		return retryTime;
	}
	
	public int getShutdownPos(){
		return shutdownPos;
	}
	
	public int getShutdownWait(){
		return shutdownWait;
	}
	
	public int getCoreLim(){
		return coreLim;
	}
	
	public int getHbeatTime(){
		return hbeatTime;
	}
	
	public boolean getAckExitCode(){
		return ackExitCode;
	}
	
	public boolean getIgnoreAppLoadFail(){
		return ignoreAppLoadFail;
	}
	
	public boolean getCampon(){
		return campon;
	}
	
	public int getLockMemSig(){
		return lockMemSig;
	}
	
	public String getUid(){
		return uid;
	}
	
	public String getGid(){
		return gid;
	}
	
	public String getEnvFile(){
		return envFile;
	}
	
	public WdEnvFileModeEnum getEnvFileMode(){
		return envFileMode;
	}
	
	/**
	 * Setters do no validation or trimming: whatever is passed, including null or an empty string,
	 * replaces the default.
	 */
	public void setAppName(String appName){
		this.appName = appName;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setRedirect(String redirect){
		this.redirect = redirect;
	}
	
	public void setRecovScr(String recovScr){
		this.recovScr = recovScr;
	}
	
	public void setRecovScrRedir(String recovScrRedir){
		this.recovScrRedir = recovScrRedir;
	}
	
	public void setFailScr(String failScr){
		this.failScr = failScr;
	}
	
	public void setFailScrRedir(String failScrRedir){
		this.failScrRedir = failScrRedir;
	}
	
	public void setDirectory(String directory){
		this.directory = directory;
	}
	
	public void setPriority(int priority){
		this.priority = priority;
	}
	
	public void setPrioBoost(int prioBoost){
		this.prioBoost = prioBoost;
	}
	
	public void setMaxRetries(int maxRetries){
		this.maxRetries = maxRetries;
	}
	
	public void setRetryTime(int retryTime){
		this.retryTime = retryTime;
	}
	
	public void setShutdownPos(int shutdownPos){
		this.shutdownPos = shutdownPos;
	}
	
	public void setShutdownWait(int shutdownWait){
		this.shutdownWait = shutdownWait;
	}
	
	public void setCoreLim(int coreLim){
		this.coreLim = coreLim;
	}
	
	public void setHbeatTime(int hbeatTime){
		this.hbeatTime = hbeatTime;
	}
	
	public void setAckExitCode(boolean ackExitCode){
		this.ackExitCode = ackExitCode;
	}
	
	public void setIgnoreAppLoadFail(boolean ignoreAppLoadFail){
		this.ignoreAppLoadFail = ignoreAppLoadFail;
	}
	
	public void setCampon(boolean campon){
		this.campon = campon;
	}
	
	public void setLockMemSig(int lockMemSig){
		this.lockMemSig = lockMemSig;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public void setGid(String gid){
		this.gid = gid;
	}
	
	public void setEnvFile(String envFile){
		this.envFile = envFile;
	}
	
	public void setEnvFileMode(WdEnvFileModeEnum envFileMode){
		this.envFileMode = envFileMode;
	}
	

	/**
	 * Lists all 24 fields in declaration order, one "field: value" per line, and null strings
	 * print as "null".
	 */
	public String toString(){
		// No newline follows the last entry, so a default bean's text ends with "envFileMode:
		// SET".
		return new String("appName: " + appName + "\n" +
				"name: " + name + "\n" +
				"redirect: " + redirect + "\n" +
				"recovScr: " + recovScr + "\n" +
				"recovScrRedir: " + recovScrRedir + "\n" +
				"failScr: " + failScr + "\n" +
				"failScrRedir: " + failScrRedir + "\n" +
				"directory: " + directory + "\n" +
				"priority: " + priority + "\n" +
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
				"uid: " + uid + "\n" +
				"gid: " + gid + "\n" +
				"envFile: " + envFile + "\n" +
				"envFileMode: " + envFileMode);
	}
}
