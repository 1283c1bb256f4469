/*
 * Accumulates measurements for calls to one external component: identity, destination, byte
 * counts, timestamps, number of calls and total call time. Name and type come from the attached
 * DSRComponentHandler when one is set, otherwise from the explicitly set values. Fields use -1 to
 * mean not yet set. Byte setters add to earlier values, and each setReceiveTimeStamp closes one
 * call against the last call timestamp, so setCallTimeStamp must come first. initialize resets
 * everything so the object can be reused.
 */
package com.sap.engine.services.dsr;

public class DSRExternalCallContext {

	private String extComponentName;
	private String extComponentType;
	private String destination;
	private String additionalInfo;
	private long sentBytes;
	private long receivedBytes;
	private long callTimeStamp;
	private long receiveTimeStamp;
	
	private DSRComponentHandler handler;
	private int numberOfCalls;
	private long callTime;
	
	
	public DSRExternalCallContext() {
		initialize();
	}
	
	
	public void initialize() {
		
		extComponentType = null;
		extComponentName = null;
		additionalInfo = null;
		destination = null;
		receivedBytes = -1L;
		sentBytes = -1L;
		receiveTimeStamp = -1L;
		callTimeStamp = -1L;
		
		handler = null;
		numberOfCalls = 0;
		callTime = 0;
	}
	
	
	/**
	 * Valid needs a component (a handler, or both name and type), a destination, at least one
	 * completed call and non-negative total time. None of the byte or timestamp fields may still
	 * be -1.
	 */
	public boolean isValid() {
		boolean answer = true;
		if ( ( ( handler == null ) && ( extComponentName == null || extComponentType == null ) ) || 
			 ( destination == null ) || 
			 ( numberOfCalls == 0 ) || 
			 ( callTime < 0 ) || 
			 ( ( sentBytes == -1 ) || ( receivedBytes == -1 ) || 
			   ( callTimeStamp == -1 ) || ( receiveTimeStamp == -1 ) ) ) 
		{
			answer = false;
		}
		return answer;
	}

	
	public String getComponentName() {
		if ( handler != null ) {
			return handler.getComponentName();
		}
		return extComponentName;
	}


	public String getComponentType() {
		if ( handler != null ) {
			return handler.getComponentType();
		}
		return extComponentType;
	}


	public String getAdditionalInfo() {
		return additionalInfo;
	}


	public long getCallTimeStamp() {
		return callTimeStamp;
	}


	public String getDestination() {
		return destination;
	}


	public long getReceivedBytes() {
		return receivedBytes;
	}


	public long getReceiveTimeStamp() {
		return receiveTimeStamp;
	}


	public long getSentBytes() {
		return sentBytes;
	}


	public int getNumberOfCalls() {
		return numberOfCalls;
	}


	public void setComponentName(String name) {
		extComponentName = name;
	}


	public void setComponentType(String type) {
		extComponentType = type;
	}


	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}


	public void setCallTimeStamp(long callTimeStamp) {
		this.callTimeStamp = callTimeStamp;
	}


	public void setDestination(String destination) {
		this.destination = destination;
	}


	public void setReceivedBytes() {
		if ( handler != null ) {
			// Takes the received count from the handler's response bytes.
			setReceivedBytes(handler.getResponseBytes());
		}
		else {
			setReceivedBytes(-1L);
		}
	}
	

	public void setReceivedBytes(long receivedBytes) {
		
		// The first value replaces the -1 marker and later values add up; for example, 100 then 50
		// gives 150.
		if ( this.receivedBytes == -1 ) {
			this.receivedBytes = receivedBytes;
		}
		else {
			this.receivedBytes += receivedBytes;
		}
	}


	public void setReceiveTimeStamp(long receiveTimeStamp) {
		this.receiveTimeStamp = receiveTimeStamp;
		// Example: a call at 1000 received at 1250 adds 250 to callTime and raises numberOfCalls
		// from 0 to 1.
		callTime += ( this.receiveTimeStamp - this.callTimeStamp );
		++numberOfCalls;
	}

	
	public void setSentBytes(long sentBytes) {
		
		if ( this.sentBytes == -1 ) {
			this.sentBytes = sentBytes;
		}
		else {
			this.sentBytes += sentBytes;
		}
	}


	public DSRComponentHandler getHandler() {
		return handler;
	}


	public long getCallTime() {
		return callTime;
	}


	public void setHandler(DSRComponentHandler handler) {
		this.handler = handler;
	}
	
	
}
