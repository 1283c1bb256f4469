/*
 * Serializable module that knows its owning application and its name, and lists the beans it
 * holds.
 */
package com.sap.engine.services.ejb3.model.persistent;

import java.io.Serializable;
import java.util.Collection;

public interface PersistentModule extends Serializable {

	PersistentApplication getPersistentApplication();

	String getModuleName();

	Collection<PersistentBean> getBeans();
}
