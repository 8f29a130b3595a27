/*
 * Two-value mode taken by both jftAPI.shutdownproc and jftAPI.shutdownsvc.
 */
package com.jaltatia.watchd.jft;

public enum SyncEnum {
	SYNC, ASYNC
}
