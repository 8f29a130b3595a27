/*
 * Extends listwatchBean with a class enum and a type enum, three sets of command, arguments and
 * redirect strings, two timing ints, and an array of listwatchMiscProcsBean entries. Setters store
 * their input directly, except setMiscProcs, which first rejects an array longer than the limit
 * taken from jftAPI when the instance is created. toString renders only these fields and appends
 * each array entry's own text after an index header.
 */
package com.jaltatia.watchd.jft;

public class listwatchSvcBean extends listwatchBean {
    /**
     * The limit is captured once per instance while the object is constructed, and setMiscProcs
     * compares against this stored value rather than calling jftAPI again.
     */
    private final int MAX_MISC_PROCS = jftAPI.getMaxSvcMiscProcs();
    /**
     * New beans default to WD_OPTIONAL and WD_LINUX_SVC until their setters are called.
     */
    private SvcClassEnum svcClass = SvcClassEnum.WD_OPTIONAL;
    private SvcTypeEnum svcType = SvcTypeEnum.WD_LINUX_SVC;
    private String startCmd = "";
    private String startCmdArgs = "";
    private String startCmdRedir = "";
    private String stopCmd = "";
    private String stopCmdArgs = "";
    private String stopCmdRedir = "";
    private String restartCmd = "";
    private String restartCmdArgs = "";
    private String restartCmdRedir = "";
    private int maxWaitTime = 0;
    private int bgTime = 0;
    /**
     * Stays null until setMiscProcs succeeds, so getMiscProcs can return null; toString treats
     * null the same way as an empty array.
     */
    private listwatchMiscProcsBean[] miscProcs;
    
    public SvcClassEnum getSvcClass() {
        return(svcClass);
    }
    
    public SvcTypeEnum getSvcType() {
        return(svcType);
    }
    
    public String getStartCmd() {
        return(startCmd);
    }
    
    public String getStartCmdArgs() {
        return(startCmdArgs);
    }
    
    public String getStartCmdRedir() {
        return(startCmdRedir);
    }
    
    public String getStopCmd() {
        return(stopCmd);
    }
    
    public String getStopCmdArgs() {
        return(stopCmdArgs);
    }
    
    public String getStopCmdRedir() {
        return(stopCmdRedir);
    }
    
    public String getRestartCmd() {
        return(restartCmd);
    }
    
    public String getRestartCmdArgs() {
        return(restartCmdArgs);
    }
    
    public String getRestartCmdRedir() {
        return(restartCmdRedir);
    }
    
    public int getMaxWaitTime() {
        return(maxWaitTime);
    }
    
    public int getBgTime() {
        return(bgTime);
    }
    
    public listwatchMiscProcsBean[] getMiscProcs() {
        return(miscProcs);
    }
    
    public void setSvcClass(SvcClassEnum svcClass) {
        this.svcClass = svcClass;
    }
    
    public void setSvcType(SvcTypeEnum svcType) {
        this.svcType = svcType;
    }
    
    public void setStartCmd(String startCmd) {
        this.startCmd = startCmd;
    }
    
    public void setStartCmdArgs(String startCmdArgs) {
    	 this.startCmdArgs = startCmdArgs;
    }

    public void setStartCmdRedir(String startCmdRedir) {
        this.startCmdRedir = startCmdRedir;
    }
    
    public void setStopCmd(String stopCmd) {
        this.stopCmd = stopCmd;
    }
    
    public void setStopCmdArgs(String stopCmdArgs) {
    	this.stopCmdArgs = stopCmdArgs;
    }

    public void setStopCmdRedir(String stopCmdRedir) {
        this.stopCmdRedir = stopCmdRedir;
    }
    
    public void setRestartCmd(String restartCmd) {
        this.restartCmd = restartCmd;
    }
    public void setRestartCmdArgs(String restartCmdArgs) {
    	this.restartCmdArgs = restartCmdArgs;
    }
    
    public void setRestartCmdRedir(String restartCmdRedir) {
        this.restartCmdRedir = restartCmdRedir;
    }
    
    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }
    
    public void setBgTime(int bgTime) {
        this.bgTime = bgTime;
    }
    
    /**
     * An array whose length equals the limit is accepted; a longer one throws jftException and
     * leaves the earlier array in place. With a limit of 4, an array of 5 fails with "numMiscProcs
     * 5 exceeds maximum 4". A null argument throws NullPointerException when its length is read.
     */
    public void setMiscProcs(listwatchMiscProcsBean[] miscProcs)
        throws jftException {
        int numMiscProcs = miscProcs.length;
        
        if (numMiscProcs > this.MAX_MISC_PROCS) {
            throw new jftException("numMiscProcs " + numMiscProcs +
                    " exceeds maximum " + this.MAX_MISC_PROCS);
        }
        
        // The caller's array is kept, not copied, and getMiscProcs returns that same array, so
        // changing its elements later alters this bean without another length check.
        this.miscProcs = miscProcs;
    }
    
    public String toString() {
        String miscProcStr = "";
        
        // A null or empty array gives the single line "No MISC PROCS"; otherwise every element
        // must be non-null, since the toString of each one is called.
        if (miscProcs == null || miscProcs.length == 0) {
            miscProcStr = "No MISC PROCS";
        } else {
            for (int idx = 0; idx < miscProcs.length; ++idx) {
                miscProcStr += ("MISC PROC #" + idx + "\n");
                miscProcStr += miscProcs[idx].toString();
                
                // Separators go only between entries, so two entries yield "MISC PROC #0\n" +
                // text0 + "\nMISC PROC #1\n" + text1, with nothing after.
                if (idx < (miscProcs.length - 1)) {
                    miscProcStr += "\n";
                }
            }
        }
        
        // Inherited fields are left out; the miscProcs block follows the bgTime line directly.
        return(new String("svcClass: " + svcClass + "\n" +
                "svcType: " + svcType + "\n" +
                "startCmd: " + startCmd + "\n" +
                "startCmdArgs: " + startCmdArgs + "\n" +
                "startCmdRedir: " + startCmdRedir + "\n" +
                "stopCmd: " + stopCmd + "\n" +
                "stopCmdArgs: " + stopCmdArgs + "\n" +
                "stopCmdRedir: " + stopCmdRedir + "\n" +
                "restartCmd: " + restartCmd + "\n" +
                "restartCmdArgs: " + restartCmdArgs + "\n" +
                "restartCmdRedir: " + restartCmdRedir + "\n" +
                "maxWaitTime: " + maxWaitTime + "\n" +
                "bgTime: " + bgTime + "\n" +
                miscProcStr));
    }
} /* listwatchSvcBean */
