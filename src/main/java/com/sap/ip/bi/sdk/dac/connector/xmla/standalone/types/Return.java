/*
 * Holds one untyped XML for Analysis element (schema type anyType) as a SOAPElement, together with
 * static metadata that the SAP web services encoding layer reads to serialize it. The static
 * initializer builds the field and attribute tables once, when the class loads. Later, the first
 * _getFields call merges the parent's field metadata into the field table, under a class-wide lock
 * and a shared flag. The get_any and set_any accessors read and write the single element.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import javax.xml.soap.SOAPElement;

public class Return extends GeneratedComplexType
{
	/**
	 * Stays an empty array after initAttribs, so _getNumberOfAttributes returns 0.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO ;
	
	public String _d_originalUri() 
	{
		return "urn:schemas-microsoft-com:xml-analysis";
	}


	public String _d_originalLocalName()
	{
		return "" ;
	}


	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null) return;
		
		ATTRIBUTEINFO = new AttributeInfo[0];
		
	}	
	
	private static FieldInfo[] FIELDINFO ;
	
	private static synchronized void initFields()
	{
		if(FIELDINFO != null) 
			return;
		
		// The one entry describes the _any field; its getter and setter names must match the
		// methods below, since the metadata refers to them by name.
		FIELDINFO = new FieldInfo[1] ;
		FIELDINFO[0] = new FieldInfo() ;
		FIELDINFO[0].defaultValue = null ;
		FIELDINFO[0].fieldJavaName = "_any" ;
		FIELDINFO[0].fieldLocalName = "" ;
		FIELDINFO[0].fieldModel = 5 ;
		FIELDINFO[0].fieldUri = "" ;
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false ;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null ;
		FIELDINFO[0].soapArrayItemTypeLocalName = null ;
		FIELDINFO[0].soapArrayItemTypeUri = null ;
		FIELDINFO[0].typeJavaName = "javax.xml.soap.SOAPElement" ;
		FIELDINFO[0].typeLocalName = "anyType" ;
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "get_any";
		FIELDINFO[0].setterMethod = "set_any";
		FIELDINFO[0].checkMethod = "has_any" ;
		
	}
	
	/**
	 * Runs both initializers at class load, so neither table is null when an instance method reads
	 * it; the null checks make repeated calls do nothing.
	 */
	static 
	{
		initFields();
		initAttribs();
		
	}
	
	public Return()
	{
	}
	
	
	public int _getModelType()
	{
		return 3 ;
	}	
	
	
	public void set_any(javax.xml.soap.SOAPElement p)
	{
		_f__any = p ;
	}


	public SOAPElement get_any()
	{
		return _f__any ;
	}


	/**
	 * Shared by all instances and set only after the merge, so the parent fields are merged into
	 * FIELDINFO once per class.
	 */
	private static boolean init = false ;
	
	
	public synchronized FieldInfo[] _getFields()
	{
		// FIELDINFO and init are static, so the lock is on the class; the instance-level
		// synchronized alone would not keep out other instances.
		synchronized(Return.class)
		{
			if(!init)
			{
				FieldInfo[] parent = super._getFields();
				// Replaces FIELDINFO with the combined parent-plus-own array, which this and every
				// later call returns.
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent,FIELDINFO);
				init = true ;
			}
			
			return FIELDINFO;
		}
	}
	
	
	public int _getNumberOfFields()
	{
		// Adds the parent's count to this table's length; before any merge the table has 1 entry,
		// so with a parent count of 0 the result is 1.
		return FIELDINFO.length + super._getNumberOfFields() ;
	}	
	
	
	public AttributeInfo[] _getAttributes()
	{
		return ATTRIBUTEINFO;
	}	
	
	
	public int _getNumberOfAttributes()
	{
		return ATTRIBUTEINFO.length ;
	}	
	
	
	/**
	 * Backs get_any and set_any; stays null until set_any is called.
	 */
	private javax.xml.soap.SOAPElement _f__any;

}
