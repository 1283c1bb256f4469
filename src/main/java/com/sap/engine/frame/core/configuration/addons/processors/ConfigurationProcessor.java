/*
 * Contract for writing a named object from a stream into a Configuration and reading it back.
 */
package com.sap.engine.frame.core.configuration.addons.processors;

import com.sap.engine.frame.core.configuration.Configuration;

import java.io.InputStream;

public interface ConfigurationProcessor {
	
	public void write(InputStream in, Configuration cfg);
		
	public Object read(Configuration cfg);
	
	public String getObjectName();
}
