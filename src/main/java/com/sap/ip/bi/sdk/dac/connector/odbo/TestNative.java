/*
 * Loads a native library when the class initializes, then main calls its native method once.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

public class TestNative{
	static{
		// Fails with UnsatisfiedLinkError if the library is not on the library path.
		System.loadLibrary ("testNative");
	}
	void append(){
		System.out.println ("Test OK");
	}
	private native void testNative(String foo);

	public static void main(String[] args){
		TestNative t = new TestNative();
		t.testNative ("This is the test.");
		
	}
}
