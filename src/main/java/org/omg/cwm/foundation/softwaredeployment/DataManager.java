/*
 * A deployed component that holds a case-sensitivity flag and exposes its data packages as a
 * collection.
 */
package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

public interface DataManager extends DeployedComponent {

    public abstract boolean isCaseSensitive() throws JmiException;

    public abstract void setCaseSensitive(boolean caseSensitive) throws JmiException;

    public abstract Collection getDataPackage() throws JmiException;
}
