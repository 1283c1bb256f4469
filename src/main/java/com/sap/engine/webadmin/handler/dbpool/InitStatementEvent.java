/*
 * Event that carries a data-source name and its init statements, with a type code for modify,
 * execute, import or export. It is routed to the handler class named by getEventHandlerMapping.
 */
package com.sap.engine.webadmin.handler.dbpool;

import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.engine.webadmin.control.EventBase;

public class InitStatementEvent extends EventBase {

	public static final int MODIFY_DS = 1;
	public static final int EXECUTE = 2;
	public static final int IMPORT = 3;
	public static final int EXPORT = 4;
	private StatementEntry[] statemenEntries;
	private String dataSourceName;

	public InitStatementEvent(int type, String dsName, StatementEntry[] statements) {
		super(type);
		statemenEntries = statements;
		dataSourceName = dsName;
	}

	public String getEventHandlerMapping(){
		return "com.sap.engine.webadmin.handler.dbpool.DBPoolEventHandler";
	}
  
	public StatementEntry[] getStatemenEntries() {
		return statemenEntries;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}
}
