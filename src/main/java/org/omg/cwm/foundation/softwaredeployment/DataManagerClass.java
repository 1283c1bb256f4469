/*
 * Creates data managers, either with no arguments or with a name, a visibility, a path name and a
 * case-sensitivity flag.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DataManagerClass extends RefClass {

    public abstract DataManager createDataManager();

    public abstract DataManager createDataManager(String name, VisibilityKind visibility, String pathname, boolean isCaseSensitive) throws JmiException;
}
