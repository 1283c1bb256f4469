/*
 * Holds what one configuration transaction has to persist: its id, change events, the paths of its
 * open configurations, and the changed data, shared virtual data, lock keys and update processor
 * used at commit, along with a commit status that callers update. One public constructor records
 * only an id and a status; the other captures the full commit state. writeToStream and
 * readFromStream carry only the id, events and open paths. An instance read back therefore has
 * null changed data, virtuals, lock keys and processor, and its status is COMMIT_INITIAL.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.VirtualDataForWriteAccess;
import com.sap.engine.core.configuration.impl.persistence.rdbms.UpdateProcessor;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Vector;

/**
 * Stores the data which has to be persisted in DB for a particular transaction
 *
 */

public class TransactionInfo {
	
	public enum COMMIT_STATUS {
		COMMIT_SUCCESS,
		BEFORE_COMMIT_SUCCESS_CLEANUP_NEEDED,
		BEFORE_COMMIT_SUCCESS_NO_CLEANUP_NEEDED,
		BEFORE_COMMIT_ERROR_CLEANUP_NEEDED,
		BEFORE_COMMIT_ERROR_NO_CLEANUP_NEEDED,
		COMMIT_ERROR,
	    COMMIT_INITIAL
	}

	private String m_transId;
	private ChangeEvent[] m_events;
	private ConfigurationPath[] m_openConfigs;
	private Vector m_allChangedData = null;
	private VirtualDataForWriteAccess.SharedData[] m_allVirtuals = null;
	private ConfigurationPath[] m_lockKeys = null;
	/**
	 * Default for instances built without a status, including those made by readFromStream.
	 */
	private COMMIT_STATUS m_commitReturn = COMMIT_STATUS.COMMIT_INITIAL;
	private UpdateProcessor m_updateProcessor = null;
 
	public TransactionInfo(String transId, COMMIT_STATUS commitReturn) {
		m_transId = transId;
		m_commitReturn = commitReturn;
	}

	public TransactionInfo(String transId, ChangeEvent[] events, Map<ConfigurationPath, Configuration> openConfigsMap, Vector allChangedData, VirtualDataForWriteAccess.SharedData[] allVirtuals, ConfigurationPath[] lockKeys, UpdateProcessor updateProcessor) {
		m_transId = transId;
		m_events = events;
		// Only the map's keys are kept, copied into a new array, so later changes to the map do
		// not alter m_openConfigs.
		m_openConfigs = openConfigsMap.keySet().toArray(new ConfigurationPath[openConfigsMap.keySet().size()]);
		m_allChangedData = allChangedData;
		m_allVirtuals = allVirtuals;
		m_lockKeys = lockKeys;
		m_updateProcessor = updateProcessor;
	}
	
	private TransactionInfo(String transId, ChangeEvent[] events, ConfigurationPath[] openConfigs) {
		m_transId = transId;
		m_events = events;
		m_openConfigs = openConfigs;
	}
	
	public Vector getAllChangedData() {
        return m_allChangedData;
    }
	
	public VirtualDataForWriteAccess.SharedData[] getAllVirtuals() {
        return m_allVirtuals;
    }
	
	public ConfigurationPath[] getLockKeys() {
        return m_lockKeys;
    }
	
	public UpdateProcessor getUpdateProcessor() {
        return m_updateProcessor;
    }

	public void setCommitReturn(COMMIT_STATUS commitReturn) {
		m_commitReturn = commitReturn;
	}
	
	public COMMIT_STATUS getCommitReturn() {
		return m_commitReturn;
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
	
	/**
	 * Needs m_events and m_openConfigs to be non-null, so it cannot be used on an instance from
	 * the status-only constructor. Every event must be a ChangeEventImpl, or the cast fails.
	 */
	public void writeToStream(ObjectOutputStream out) throws IOException {
		out.writeObject(m_transId);
		// Each list is preceded by its count so readFromStream knows how many entries to read; the
		// write order here must match the read order there.
		out.writeInt(m_events.length);
		for (int i = 0; i < m_events.length; i++) {
			((ChangeEventImpl)m_events[i]).writeToStream(out);
		}
		out.writeInt(m_openConfigs.length);
		for (int i = 0; i < m_openConfigs.length; i++) {
			// Paths are written as strings and turned back into ConfigurationPath objects on
			// reading.
			out.writeObject(m_openConfigs[i].getPathString());
		}
	}
	
	public static TransactionInfo readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String transId = (String)in.readObject();
		int eventsLength = in.readInt();
		ChangeEvent[] events = new ChangeEventImpl[eventsLength];
		for (int i = 0; i < events.length; i++) {
			events[i] = ChangeEventImpl.readFromStream(in);
		}
		int openConfigsLength = in.readInt();
		ConfigurationPath[] openConfigs = new ConfigurationPath[openConfigsLength];
		for (int i = 0; i < openConfigs.length; i++) {
			String path = (String)in.readObject();
			openConfigs[i] = ConfigurationPath.getConfigurationPath(path);
		}
		// The private constructor leaves every other field at its default.
		return new TransactionInfo(transId, events, openConfigs);
	}
}
