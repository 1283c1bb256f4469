package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

/**
 * The mining model contains the parameters and the inputs for a mining model
    invocation.
 */
public interface MiningModel extends org.omg.cwm.objectmodel.core.MOFClass {

   /** Getter method for property <tt>function</tt>. */
   String getFunction() throws JmiException;

   /** Setter method for property <tt>function</tt>. */
   void setFunction(String function) throws JmiException;

   /** Getter method for property <tt>algorithm</tt>. */
   String getAlgorithm() throws JmiException;

   /** Setter method for property <tt>algorithm</tt>. */
   void setAlgorithm(String algorithm) throws JmiException;

   /** Getter method for property <tt>settings</tt>. */
   MiningSettings getSettings() throws JmiException;

   /** Setter method for property <tt>settings</tt>. */
   void setSettings(MiningSettings settings) throws JmiException;

   /** Getter method for property <tt>inputSpec</tt>. */
   java.util.Collection getInputSpec() throws JmiException;

}
