/*
 * Lets other modules discard administration MBean data held for an application or for listed MBean
 * object names.
 */
package com.sap.engine.services.ejb3.administraton;

import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.util.List;

import javax.management.ObjectName;

public interface Administration {
	void remove(PersistentApplication pApp);
	void invalidateMBeans(List<ObjectName> objectNames);
}
