/*
 * Service type held by addsvcBean, which defaults it to WD_OS_SVC.
 */
package com.jaltatia.watchd.jft;

public enum SvcTypeEnum {
	WD_LINUX_SVC, WD_OS_SVC, WD_DAEMON, WD_VIRTUAL_SVC
}
