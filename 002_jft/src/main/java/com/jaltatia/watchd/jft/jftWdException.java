/*
 * A jftException carrying a WdReturnCodesEnum and WdReasonCodesEnum pair plus an optional message.
 * Both codes are stored as given, possibly null. toString prints both codes and appends ", msg:
 * ..." only when the three-argument constructor received a non-null message.
 */
package com.jaltatia.watchd.jft;

/*
* Watchd exceptions
*/

public class jftWdException extends jftException {
	static final long serialVersionUID = 1;
	
	private String _msg = null;
	private WdReturnCodesEnum _returnCode;
	private WdReasonCodesEnum _reasonCode;
	
	public jftWdException(WdReturnCodesEnum retCode, WdReasonCodesEnum reasCode){
		super();
		_returnCode = retCode;
		_reasonCode = reasCode;
	}
	
	public jftWdException(String str, WdReturnCodesEnum retCode, WdReasonCodesEnum reasCode){
		super(str);
		_msg = str;
		_returnCode = retCode;
		_reasonCode = reasCode;
	}
	
	public WdReturnCodesEnum getReturnCode(){
		return _returnCode;
	}
	
	public WdReasonCodesEnum getReasonCode(){
		return _reasonCode;
	}
	
	public String toString(){
		String msgStr = "";
		if(_msg != null){
			msgStr = ", msg: " + _msg;
		}
			
		return new String("retCode " + _returnCode + ", reasCode " + _reasonCode + msgStr);
	}
}
