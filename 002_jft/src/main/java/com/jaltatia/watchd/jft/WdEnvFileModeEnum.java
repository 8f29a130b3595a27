package com.jaltatia.watchd.jft;

/*
* watchd environment file mode
*/

public enum WdEnvFileModeEnum { 
    /**
     * How the environment file is applied; both beans default to SET.
     */
    SET, ADD	
}
