/*
 * Service class held by addsvcBean, which defaults it to WD_OPTIONAL.
 */
package com.jaltatia.watchd.jft;

public enum SvcClassEnum {
	WD_OPTIONAL, WD_OPTIONAL_FULL, WD_REQUIRED
};
