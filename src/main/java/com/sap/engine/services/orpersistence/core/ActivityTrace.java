/*
 * Declares a tracing interface whose begin calls return an int id that end takes. The tag and log
 * calls record details such as persistent classes, relationships and primary keys, and isOn
 * reports whether tracing is active.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;

public interface ActivityTrace {
	
	boolean isOn();

	int begin(String msg);

	void end(int traceID);

	void tag(String tag);

	void log(PersistentClass pClass);

	void log(SideOfRelationship relationship);

	void log(PrimaryKey pKey);

	void tag(String tag, String name, String value);

	int begin(String msg, String name, String value);

}
