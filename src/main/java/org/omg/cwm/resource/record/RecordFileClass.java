/*
 * Declares a factory for RecordFile objects: one method creates a default instance, the other sets
 * name, visibility, abstract flag, record delimiter and skip count.
 */
package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RecordFileClass extends RefClass {
   RecordFile createRecordFile();

   RecordFile createRecordFile(String name,VisibilityKind visibility,boolean isAbstract,Integer recordDelimiter,Integer skipRecords) throws JmiException;
}
