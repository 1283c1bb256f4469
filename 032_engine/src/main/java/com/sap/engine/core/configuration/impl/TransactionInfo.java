/*
 * Records a transaction id, its change events and the paths of the configurations it had open, and
 * writes them to an object stream and reads them back. The public constructor keeps only each
 * configuration's path wrapper, so the configurations must be ConfigurationImpl instances. The
 * stream holds the id, then the event count and each event as written by ChangeEventImpl, then the
 * path count and each path string. readFromStream reads in that same order and rebuilds paths with
 * ConfigurationPath.getConfigurationPath.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TransactionInfo {
	
	private String m_transId;
	private ChangeEvent[] m_events;
	private ConfigurationPath[] m_openConfigs;
	
	public TransactionInfo(String transId, ChangeEvent[] events, Configuration[] openConfigs) {
		m_transId = transId;
		m_events = events;
		m_openConfigs = new ConfigurationPath[openConfigs.length];
		for(int i=0; i<openConfigs.length; i++) {
			m_openConfigs[i] = ((ConfigurationImpl)openConfigs[i]).getPathWrapper();
		}
	}
	
	/**
	 * Used by readFromStream, which has already rebuilt the paths from their strings.
	 */
	private TransactionInfo(String transId, ChangeEvent[] events, ConfigurationPath[] openConfigs) {
		m_transId = transId;
		m_events = events;
		m_openConfigs = openConfigs;
	}
	
	public ChangeEvent[] getEvents() {
		return m_events;
	}
	
	public ConfigurationPath[] getOpenConfigs() {
		return m_openConfigs;
	}
	
	public String getTransId() {
		return m_transId;
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException {
		out.writeObject(m_transId);
		// Each event must be a ChangeEventImpl, or the cast in the loop throws ClassCastException.
		out.writeInt(m_events.length);
		for(int i=0; i<m_events.length; i++) {
			((ChangeEventImpl)m_events[i]).writeToStream(out);
		}
		out.writeInt(m_openConfigs.length);
		for(int i=0; i<m_openConfigs.length; i++) {
			out.writeObject(m_openConfigs[i].getPathString());
		}
	}
	
	public static TransactionInfo readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String transId = (String)in.readObject();
		int eventsLength = in.readInt();
		ChangeEvent[] events = new ChangeEventImpl[eventsLength];
		for(int i=0; i<events.length; i++) {
			events[i] = ChangeEventImpl.readFromStream(in);
		}
		int openConfigsLength = in.readInt();
		ConfigurationPath[] openConfigs = new ConfigurationPath[openConfigsLength];
		for(int i=0; i<openConfigs.length; i++) {
			String path = (String)in.readObject();
			openConfigs[i] = ConfigurationPath.getConfigurationPath(path);
		}
		return new TransactionInfo(transId, events, openConfigs);
	}

}
