/*
 * Declares mining settings as a MOF class. Function and algorithm are string attributes with
 * getters and setters, attribute usage is a collection exposed only through a getter, and the data
 * specification is a single reference with both accessors.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface MiningSettings extends MOFClass {
   String getFunction() throws JmiException;
   void setFunction(String function) throws JmiException;
   String getAlgorithm() throws JmiException;
   void setAlgorithm(String algorithm) throws JmiException;
   Collection getAttributeUsage() throws JmiException;
   MiningDataSpecification getDataSpecification() throws JmiException;
   void setDataSpecification(MiningDataSpecification MiningDataSpecification) throws JmiException;
}
