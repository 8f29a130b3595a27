/*
 * Two-value flag passed as the planned argument of jftAPI.shutdownproc.
 */
package com.jaltatia.watchd.jft;

public enum PlannedEnum {
	PLANNED, UNPLANNED
}
