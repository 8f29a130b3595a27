/*
 * Mutable holder for one addsvc request, including an array of extra processes, handed to the
 * native jftAPI.addsvc. Building an instance calls into jftAPI twice, once for the misc-process
 * limit and once for the default priority, so the "jft" native library must load first. Most
 * setters store values unchecked. setMiscProcs alone enforces a rule, rejecting arrays longer than
 * the native limit with jftException. toString lists every scalar field, then each misc process
 * under a numbered header, or "No MISC PROCS" when there are none.
 */
package com.jaltatia.watchd.jft;

/*
* JNI representation of 'addsvc' command
*/

public class addsvcBean 
{
	/**
	 * Read from the native library once per instance while fields initialize, which runs jftAPI's
	 * static block and loads "jft". Construction fails if that library cannot be loaded. The value
	 * is fixed for the bean's lifetime and is read only by setMiscProcs.
	 */
	private final int MAX_MISC_PROCS		= jftAPI.getMaxSvcMiscProcs();
	private String svcName        			= "";
	/**
	 * WD_OPTIONAL and WD_OS_SVC apply whenever setSvcClass or setSvcType is never called.
	 */
	private SvcClassEnum svcClass 			= SvcClassEnum.WD_OPTIONAL;
	private SvcTypeEnum svcType   			= SvcTypeEnum.WD_OS_SVC;
	private String execName       			= "";
	private String cmdLineArgs    			= "";
	private String startCmd       			= "";
	private String startCmdArgs   			= "";

	private String startCmdRedir  			= "";
	private String stopCmd        			= "";
	private String stopCmdArgs    			= "";
	private String stopCmdRedir  			= "";
	private String restartCmd     			= "";
	private String restartCmdArgs			= "";
	private String restartCmdRedir			= "";
	private String recovScr       			= "";
	private String recovScrRedir  			= "";
	private String failScr        			= "";
	private String failScrRedir   			= "";
	private int maxWaitTime	      			= 0;
	private String directory      			= "";
	/**
	 * Declared without an initializer. This field and the later fields without one are set by the
	 * constructor, which runs after the inline initializers above, MAX_MISC_PROCS included.
	 */
	private int priority;
	private int shutdownWait				= 0;
	private int retryTime;
	private int maxRetries;
	private int failedRetryTime;
	private int shutdownPos;
	private boolean ignoreAppLoadFail;
	private String uid;
	private String gid;
	private boolean onShutdown;
	private int lockMemSig;
	private String envFile;
	private WdEnvFileModeEnum envFileMode;
	private addsvcMiscProcsBean[] miscProcs;

	/**
	 * Fills in the fields left uninitialized above. priority starts at whatever
	 * jftAPI.getUnspecifiedProcessPriority() returns rather than 0, matching addsvcMiscProcsBean.
	 */
	public addsvcBean(){
		priority			= jftAPI.getUnspecifiedProcessPriority();
		retryTime			= 0;
		maxRetries			= 0;
		failedRetryTime		= 0;
		shutdownPos			= 0;
		ignoreAppLoadFail	= false;
		uid					= "";
		gid					= "";
		onShutdown			= false;
		lockMemSig			= 0;
		envFile				= "";
		envFileMode			= WdEnvFileModeEnum.SET;
		// An empty array rather than null, so getMiscProcs yields zero entries and toString prints
		// "No MISC PROCS" until setMiscProcs is called.
		miscProcs			= new addsvcMiscProcsBean[0];
	}
	
	public String getSvcName(){
		return svcName;
	}
	
	public SvcClassEnum getSvcClass(){
		return svcClass;
	}
	
	public SvcTypeEnum getSvcType(){
		return svcType;
	}
	
	public String getExecName(){
		return execName;
	}
	
	public String getCmdLineArgs(){
		return cmdLineArgs;
	}
	
	public String getStartCmd(){
		return startCmd;
	}
	
	public String getStartCmdArgs(){
		return startCmdArgs;
	}
	
	public String getStartCmdRedir(){
		return startCmdRedir;
	}
	
	public String getStopCmd(){
		return stopCmd;
	}

	public String getStopCmdArgs(){
		return stopCmdArgs;
	}
	
	public String getStopCmdRedir(){
		return stopCmdRedir;
	}

	public String getRestartCmd(){
		return restartCmd;
	}

	public String getRestartCmdArgs(){
		return restartCmdArgs;
	}
	
	public String getRestartCmdRedir(){
		return restartCmdRedir;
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
	
	public int getMaxWaitTime() {
		return maxWaitTime;
	}

	public String getDirectory(){
		return directory;
	}
	
	public int getPriority(){
		return priority;
	}
	
	public int getShutdownWait(){
		return shutdownWait;
	}
	
	public int getRetryTime()	{
		return retryTime;
	}

	public int getMaxRetries()	{
		return maxRetries;
	}

	public int getFailedRetryTime()	{
		return failedRetryTime;
	}

	public int getShutdownPos()	{
		return shutdownPos;
	}

	public boolean getIgnoreAppLoadFail()	{
		return ignoreAppLoadFail;
	}

	public String getUid()	{
		return uid;
	}

	public String getGid()	{
		return gid;
	}

	public boolean getOnShutdown()	{
		return onShutdown;
	}
	
	public int getLockMemSig()	{
		return lockMemSig;
	}
	
	public String getEnvFile()	{
		return envFile;
	}
	
	public WdEnvFileModeEnum getEnvFileMode()	{
		return envFileMode;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public addsvcMiscProcsBean[] getMiscProcs() {
		return miscProcs;
	}

	/**
	 * Plain setters with no range or null checks; only setMiscProcs validates its input.
	 */
	public void setSvcName(String svcName){
		this.svcName = svcName;
	}
	
	public void setSvcClass(SvcClassEnum svcClass){
		this.svcClass = svcClass;
	}
	
	public void setSvcType(SvcTypeEnum svcType){
		this.svcType = svcType;
	}
	
	public void setExecName(String execName){
		this.execName = execName;
	}
	
	public void setCmdLineArgs(String cmdLineArgs){
		this.cmdLineArgs = cmdLineArgs;
	}
	
	public void setStartCmd(String startCmd){
		this.startCmd = startCmd;
	}
	
	public void setStartCmdArgs(String startCmdArgs){
		this.startCmdArgs = startCmdArgs;
	}
	
	public void setStartCmdRedir(String startCmdRedir){
		this.startCmdRedir = startCmdRedir;
	}

	public void setStopCmd(String stopCmd){
		this.stopCmd = stopCmd;
	}
	
	public void setStopCmdArgs(String stopCmdArgs){
		this.stopCmdArgs = stopCmdArgs;
	}
	
	public void setStopCmdRedir(String stopCmdRedir){
		this.stopCmdRedir = stopCmdRedir;
	}
	
	public void setRestartCmd(String restartCmd){
		this.restartCmd = restartCmd;
	}
	
	public void setRestartCmdArgs(String restartCmdArgs){
		this.restartCmdArgs = restartCmdArgs;
	}
	
	public void setRestartCmdRedir(String restartCmdRedir){
		this.restartCmdRedir = restartCmdRedir;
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
	
	public void setMaxWaitTime(int maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	public void setDirectory(String directory){
		this.directory = directory;
	}
	
	public void setPriority(int priority){
		this.priority = priority;
	}
	
	public void setShutdownWait(int shutdownWait) {
		this.shutdownWait = shutdownWait;
	}

	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}
	
	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}
	
	public void setFailedRetryTime(int failedRetryTime) {
		this.failedRetryTime = failedRetryTime;
	}
	
	public void setShutdownPos(int shutdownPos)	{
		this.shutdownPos = shutdownPos;
	}

	public void setIgnoreAppLoadFail(boolean ignoreAppLoadFail)	{
		this.ignoreAppLoadFail = ignoreAppLoadFail;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public void setOnShutdown(boolean onShutdown) {
		this.onShutdown = onShutdown;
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
	 * Accepts up to MAX_MISC_PROCS entries. With a limit of 4, a 4-element array is stored, but a
	 * 5-element one throws "numMiscProcs 5 exceeds maximum 4" and leaves the previous array in
	 * place.
	 */
	public void setMiscProcs(addsvcMiscProcsBean[] miscProcs) 
	throws jftException	{
		// A null array skips the length check and is stored, and toString then treats it like an
		// empty array.
		if((miscProcs != null) && (miscProcs.length > MAX_MISC_PROCS))
			throw new jftException("numMiscProcs " + miscProcs.length
					+ " exceeds maximum " + MAX_MISC_PROCS);
		
		// Keeps the caller's array by reference, so later changes to its elements show here. An
		// array's length cannot change, so the limit checked here keeps holding.
		this.miscProcs = miscProcs;
	}
	
	/**
	 * Builds the misc-process section first, then appends it after the scalar fields.
	 */
	public String toString(){
		String miscProcStr = "";
		
		if (miscProcs == null || miscProcs.length == 0)
			miscProcStr = "No MISC PROCS";
		else{
			int i;
			
			// Each entry gets a "MISC PROC #i" header line, counting from 0, followed by that
			// entry's own multi-line toString.
			for (i=0; i < miscProcs.length; i++){
				miscProcStr += "MISC PROC #" + i + "\n";
				miscProcStr += miscProcs[i].toString();
				
				// Puts a newline between entries but none after the last. With two entries the
				// section reads "MISC PROC #0\n<entry 0>\nMISC PROC #1\n<entry 1>".
				if(i != (miscProcs.length - 1))
					miscProcStr += "\n";
			}
		}

		// envFileMode is followed by a newline because the misc-process section always comes after
		// it. The result never ends in a newline.
		return new String("svcName: " + svcName + "\n" +
				"svcClass: " + svcClass + "\n" +
				"svcType: " + svcType + "\n" +
				"execName: " + execName + "\n" +
				"cmdLineArgs: " + cmdLineArgs + "\n" +
				"startCmd: " + startCmd + "\n" +
				"startCmdArgs: " + startCmdArgs + "\n" +
				"startCmdRedir: " + startCmdRedir  + "\n" +
				"stopCmd: " + stopCmd + "\n" +
				"stopCmdArgs: " + stopCmdArgs + "\n" +
				"stopCmdRedir: " + stopCmdRedir  + "\n" +
				"restartCmd: " + restartCmd + "\n" +
				"restartCmdArgs: " + restartCmdArgs + "\n" +
				"restartCmdRedir: " + restartCmdRedir  + "\n" +
				"recovScr: " + recovScr + "\n" +
				"recovScrRedir: " + recovScrRedir + "\n" +
				"failScr: " + failScr + "\n" +
				"failScrRedir: " + failScrRedir + "\n" +
				"maxWaitTime: " + maxWaitTime  + "\n" +
				"directory: " + directory + "\n" +
				"priority: " + priority  + "\n" +
				"shutdownWait: " + shutdownWait + "\n" +
				"retryTime: " + retryTime + "\n" +
				"maxRetries: " + maxRetries + "\n" +
				"failedRetryTime: " + failedRetryTime + "\n" +
				"shutdownPos: " + shutdownPos + "\n" +
				"ignoreAppLoadFail: " + ignoreAppLoadFail + "\n" +
				"uid: " + uid + "\n" +
				"gid: " + gid + "\n" +
				"onShutdown: " + onShutdown + "\n" +
				"lockMemSig: " + lockMemSig + "\n" +
				"envFile: " + envFile + "\n" +
				"envFileMode: " + envFileMode + "\n" +
				miscProcStr);
	}
}
