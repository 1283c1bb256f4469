/*
 * Declares a mining model result that carries a string type and a reference to its MiningModel,
 * each readable and writable.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface MiningModelResult extends org.omg.cwm.objectmodel.core.MOFClass {


/**
* @see  MiningModelResultClass
*/
 public  String getType() throws JmiException ;
 public  void setType( String newValue) throws JmiException ;

/**
* @see  MiningModelResultClass
*/
 public  MiningModel getModel() throws JmiException ;
 public  void setModel( MiningModel newValue) throws JmiException ;


}
