/*
 * Declares the reflective accessors of a record definition. It offers readable and settable field
 * and text delimiters and a fixed-width flag, plus a read-only getFile collection. Each accessor
 * may throw JmiException.
 */
package org.omg.cwm.resource.record;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

public  interface RecordDef extends MOFClass {
	
  String getFieldDelimiter() throws JmiException;
  void setFieldDelimiter(String newValue) throws JmiException;
	
  boolean isFixedWidth() throws JmiException;
  void setFixedWidth(boolean newValue) throws JmiException;
  

  String	getTextDelimiter() throws JmiException  ;
  void setTextDelimiter(String newValue) throws JmiException  ;

  Collection getFile() throws JmiException;

}
