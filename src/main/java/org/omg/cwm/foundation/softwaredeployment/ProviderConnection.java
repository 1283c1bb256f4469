/*
 * Declares a model element that connects a DataProvider to a DataManager and carries a read-only
 * flag; any of its accessors may throw JmiException.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface ProviderConnection extends ModelElement{
	public boolean isReadOnly() throws JmiException;
	public void setReadOnly(boolean newValue) throws JmiException;

	/**
	 * The provider and the manager each have their own getter and setter pair.
	 */
	public DataProvider getDataProvider() throws JmiException;
	public void setDataProvider(DataProvider newValue) throws JmiException;
	public DataManager getDataManager() throws JmiException;
	public void setDataManager(DataManager newValue) throws JmiException;
}
