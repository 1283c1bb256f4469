/*
 * Base for JSR-77 module tree nodes. It keeps the ManagementModelManager passed at construction
 * and asks that manager's helper for the server and for all server JVMs. The JVM set is turned
 * into a String array through onSet2StringArray.
 */
package com.sap.engine.admin.model.jsr77;

import com.sap.engine.admin.model.ManagementModelManager;

import java.util.Iterator;
import java.util.Set;

import javax.management.ObjectName;

public abstract class AbstractJ2EEModule extends J2EEManagedObjectAdapterTreeNode implements J2EEModule
{
	protected ManagementModelManager mmManager;
	
	public AbstractJ2EEModule(String internalName, String caption, ManagementModelManager mmManager)
	{
		super (internalName, caption);
		this.mmManager = mmManager;
	}
	
	public String[] getjavaVMs()
	{
		Set result = mmManager.getManagementModelHelper().getAllServerJVMs();
		return onSet2StringArray( result );
	}

	public String getserver()
	{
		return mmManager.getManagementModelHelper().getJ2EEServer().toString();
	}
        
	/**
	 * Every element must be an ObjectName, or the cast throws ClassCastException. Array order
	 * follows the set's iterator, and an empty set yields an empty array.
	 */
	static String[] onSet2StringArray( Set set )
	{
		int size = set.size();
		String[] returnArray = new String[ size ];
		int count = 0;
		
		Iterator iter = set.iterator();
		
		while(iter.hasNext()==true)
		{
			returnArray[ count++ ] = ( ( ObjectName )iter.next() ).toString();
		}

		return returnArray;
	}    
}
