package com.jaltatia.watchd.jft;

/*
* Watchd return codes
*/

public enum WdReturnCodesEnum {
	WD_ACK,						// Ack 
	WD_NACK,					// Nack
	WD_COMMUNICATION_ERROR		// Communication error 
}
