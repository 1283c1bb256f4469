/*
 * Declares the Record package's reflective entry points: accessors for the Core and Instance
 * packages, class proxies for fields, record definitions, fixed-offset fields, files, field
 * values, records, record sets and groups, plus the RecordToFile association.
 */
package org.omg.cwm.resource.record;

public interface RecordPackage extends javax.jmi.reflect.RefPackage {
	public org.omg.cwm.objectmodel.core.CorePackage getCore();
	public org.omg.cwm.objectmodel.instance.InstancePackage getInstance();
	public org.omg.cwm.resource.record.FieldClass getField();
	public org.omg.cwm.resource.record.RecordDefClass getRecordDef();
	public org.omg.cwm.resource.record.FixedOffsetFieldClass getFixedOffsetField();
	public org.omg.cwm.resource.record.RecordFileClass getRecordFile();
	public org.omg.cwm.resource.record.FieldValueClass getFieldValue();
	public org.omg.cwm.resource.record.RecordClass getRecord();
	public org.omg.cwm.resource.record.RecordSetClass getRecordSet();
	public org.omg.cwm.resource.record.GroupClass getGroup();
	public org.omg.cwm.resource.record.RecordToFile getRecordToFile();
}
