/*
 * Checked exception thrown by jftAPI methods and addsvcBean.setMiscProcs; jftWdException extends
 * it.
 */
package com.jaltatia.watchd.jft;

/*
* JNI adapter exceptions. 
*/

public class jftException extends Exception {
	static final long serialVersionUID = 1;
	
	public jftException(){
		super();
	}
		
	public jftException(String reasonStr){
		super(reasonStr);
	}
}
