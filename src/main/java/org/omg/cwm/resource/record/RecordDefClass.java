/*
 * Factory for RecordDef objects. It offers a no-argument create and one taking name, visibility,
 * singleton flag, both delimiters and the fixed-width flag.
 */
package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public  interface RecordDefClass extends RefClass {
  RecordDef createRecordDef();
  RecordDef createRecordDef(
      String name,
      VisibilityKind visibility,
      boolean isSingleton,
      String fieldDelimiter,
      boolean fixedWidth,
      String textDelimiter
  ) throws JmiException  ;

}
