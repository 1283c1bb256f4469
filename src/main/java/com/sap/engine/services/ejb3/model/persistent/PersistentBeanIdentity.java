/*
 * Serializable key that names a bean by application, module and bean name.
 */
package com.sap.engine.services.ejb3.model.persistent;

import java.io.Serializable;

public interface PersistentBeanIdentity extends Serializable {

	String getApplicationName();

	String getModuleName();

	String getBeanName();
}
