/*
 * Wraps a single anyType element from the XML for Analysis namespace as a SOAPElement, with
 * class-level metadata used by the SAP web services encoding layer. At class load, static code
 * fills a one-entry field table and an empty attribute table. The first _getFields call merges the
 * parent's fields into the field table under a lock on the class. set_any and get_any store and
 * return the element.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import javax.xml.soap.SOAPElement;

public class ReturnInner extends GeneratedComplexType
{
	/**
	 * Set to a zero-length array, so _getAttributes returns no attributes and
	 * _getNumberOfAttributes returns 0.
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
		
		// Holds one entry for the _any field; its getterMethod and setterMethod strings name the
		// accessor methods below, so renaming those methods would break the lookup.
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
	 * Fills both tables before any instance exists; the null guards in the init methods stop a
	 * second build.
	 */
	static 
	{
		initFields();
		initAttribs();
		
	}
	
	public ReturnInner()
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
	 * Static flag, so the merge in _getFields happens once for the class, not once per instance.
	 */
	private static boolean init = false ;
	
	
	public synchronized FieldInfo[] _getFields()
	{
		// Locking on the class guards the static table across all instances, not just the instance
		// the method is called on.
		synchronized(ReturnInner.class)
		{
			if(!init)
			{
				FieldInfo[] parent = super._getFields();
				// After this line FIELDINFO holds the merged array, and this call and all later
				// ones return it.
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent,FIELDINFO);
				init = true ;
			}
			
			return FIELDINFO;
		}
	}
	
	
	public int _getNumberOfFields()
	{
		// Example: own table length 1 plus a parent count of 0 gives 1.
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
	 * Starts null and changes only through set_any.
	 */
	private javax.xml.soap.SOAPElement _f__any;

}
