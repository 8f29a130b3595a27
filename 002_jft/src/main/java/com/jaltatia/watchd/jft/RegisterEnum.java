/*
 * Two-value flag passed as the reregister argument of jftAPI.shutdownsvc.
 */
package com.jaltatia.watchd.jft;

public enum RegisterEnum {
    REG, UNREG
}
