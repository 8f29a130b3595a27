/*
 * Three choices passed as the reboot argument of jftAPI.shutdownproc.
 */
package com.jaltatia.watchd.jft;

public enum RebootEnum {
	NO_REBOOT, REBOOT, HALT
}
