package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.services.dc.cm.session_id.SessionID;
import com.sap.engine.services.dc.cm.session_id.SessionIDFactory;
import com.sap.engine.services.dc.cm.session_id.SessionIDStorageManager;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

public final class SessionIDFactoryImpl extends SessionIDFactory {

	public SessionID build(String id) {
		return new SessionIDImpl(id);
	}

	public SessionIDStorageManager getSessionIDStorageManager() {
		return SessionIDStorageManagerImpl.getInstance();
	}

	public CfgBuilder getCfgBuilder() {
		return SessionIDCfgBuilderImpl.getInstance();
	}
}
