/*
 * Pairs a UDDI publication event with the directory and configuration it arrived with;
 * UDDIPublicationListener keeps one of these per state stamp between a make call and its commit or
 * rollback.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;

public class UDDIPublicationContext {
	
	
	
	/**
	 * The very event the listener edits, so old values written on it in the make phase are still
	 * there at rollback.
	 */
	private UDDIPublicationEvent uddiPublicationEvent = null;
	
	private String dir = null;
	
	private Configuration configuration = null;
	
	
	
	
	public UDDIPublicationContext() {
		
	}
	
	
	public UDDIPublicationContext(UDDIPublicationEvent uddiPublicationEvent, String dir, Configuration configuration) {
		this.uddiPublicationEvent = uddiPublicationEvent;
		this.dir = dir;
		this.configuration = configuration;
	}


	public UDDIPublicationEvent getUddiPublicationEvent() {
		return uddiPublicationEvent;
	}


	public void setUddiPublicationEvent(UDDIPublicationEvent uddiPublicationEvent) {
		this.uddiPublicationEvent = uddiPublicationEvent;
	}


	public String getDir() {
		return dir;
	}


	public void setDir(String dir) {
		this.dir = dir;
	}


	public Configuration getConfiguration() {
		return configuration;
	}


	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	
	
}
