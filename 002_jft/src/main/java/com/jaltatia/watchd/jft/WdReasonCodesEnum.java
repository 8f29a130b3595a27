package com.jaltatia.watchd.jft;

/*
* Watchd reason codes
*/

public enum WdReasonCodesEnum {
	/**
	 * Constants are handed across JNI, so renaming or reordering them can change what the native
	 * side maps to.
	 */
	WD_COMMAND_SUCCEEDED,		// Successful request
	WD_SOCKET_ERROR,			// Socket error
	WD_BAD_NAME,				// Bad name passed in
	WD_FORCED_EXIT,				// Client forced exit
	WD_FORCED_EXIT_FAILURE,		// Local request to daemon failed, client exiting
	WD_SHUTDOWN_INTERRUPTED,	// Shutdown was interrupted
	WD_SHUTDOWN_IN_PROGRESS,	// Shutdown in progress
	WD_GBL_SHUTDOWN_IN_PROGRESS,// Global shutdown in progress
	/**
	 * The constant name says campon, but its comment describes interrupted global shutdown
	 * creation.
	 */
	WD_CAMPON_SHUTDOWN_IN_PROGRESS,
								// Global shutdown creation interrupted
	WD_APP_NOT_FOUND,			// App name unknown
	WD_NO_SHUTDOWN_POS,			// Shutdown position not found
	WD_DUP,						// Duplicate item
	WD_ALREADY_DOWN,			// Application already down
	WD_FAIL,					// Generic failure
	WD_SHUTDOWN_POS_CHG,		// Shutdown position change required
	WD_USING_OLD_SHUTDOWN_POS,	// App updated with prev app shutdown pos 
	WD_USING_LAST_SHUTDOWN_POS,	// App updated with last used position
	WD_SHUTDOWN_TBL_FULL,		// Shutdown table is full
	WD_GBL_SHUTDOWN_DONE,		// Global shutdown completed normally
	WD_WRONG_CMD,				// Request is invalid
	WD_SCRIPT_NOT_FOUND,		// Recovery or failure process not found
	WD_TABLE_FULL,				// watchd db table full 
	WD_PROC_OCC_FAILURE,		// Process occurrence failure
	WD_INVALID,					// Invalid argument 
	WD_BAD_USER,				// Bad uid, uid does not exist on system
	WD_BAD_GROUP,				// Bad gid, gid does not exist on system
	WD_NOT_SUPPORT,				// Unsupported functionality 
	WD_NO_SANITYTHREAD,         // Requested Feature is not supported with the SanityThread
	WD_NO_SANITYTHREAD_NOT_READY,	// Requested Feature is not ready
	WD_BAD_DIRECTORY,			// Bad directory, directory does not exist on system
	WD_BAD_ARGUMENTS,           // Started script or App contain bad argument  
	WD_BAD_ENV,					// Environment file invalid
	WD_BAD_ENV_MODE				// Environment file mode invalid
}
