/*
 * Polls readyForSoftShutdown for its scope every five seconds; on success it sets the startup
 * framework state and stops, and an interrupt or clearing isRunning also ends it.
 */
package com.sap.engine.boot.soft;

import com.sap.bc.proj.jstartup.JStartupFramework;

public class SoftShutdownThread extends Thread{
	private long period = 5000;
	private int scope = 0;
	public volatile boolean isRunning = true;
	
	public SoftShutdownThread(int scope){
		this.scope = scope;
	}
	
	public void run(){
		Thread.currentThread().setName("Soft shutdown thread");
		while (isRunning){
			if (FailoverContext.readyForSoftShutdown(scope)){
				JStartupFramework.setState((byte) 20);
				break;
			}
			try{
				Thread.sleep(period);
			}catch(InterruptedException ie){
				break;
			}			
		}
	}
}
