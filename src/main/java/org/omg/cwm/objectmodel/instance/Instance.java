/*
 * Declares a model element whose Classifier can be read and replaced, and either call may throw a
 * JmiException.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.ModelElement;

public interface Instance extends ModelElement {

    Classifier getClassifier() throws JmiException;
    void setClassifier(Classifier value) throws JmiException;
}
