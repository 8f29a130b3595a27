/*
 * Two-value flag passed as the campon argument of jftAPI.shutdownproc.
 */
package com.jaltatia.watchd.jft;

public enum CamponEnum {    
	CAMPON, NON_CAMPON
}
