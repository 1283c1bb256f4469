/*
 * Defines a record file package type extending MOFPackage with a self-describing flag, nullable
 * Integer record delimiter and skip count, and its list of records; every accessor may throw
 * JmiException.
 */
package org.omg.cwm.resource.record;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface RecordFile extends MOFPackage {
   boolean isSelfDescribing() throws JmiException;

   void setSelfDescribing(boolean selfDescribing) throws JmiException;

   Integer getRecordDelimiter() throws JmiException;

   void setRecordDelimiter(Integer recordDelimiter) throws JmiException;

   Integer getSkipRecords() throws JmiException;

   void setSkipRecords(Integer skipRecords) throws JmiException;

   List getRecord() throws JmiException;
}
