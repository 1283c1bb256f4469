package com.sap.engine.services.webservices.jaxrpc.java2schema;

import java.util.ArrayList;

/**
 * The data fields (public fields and bean properties) of one Java class, in the order they were
 * found, as the schema generator turns them into the elements of the class's complex type.
 * @see DataField
 */
public class DataFieldList 
{
	/** the class whose fields are listed */
	private Class dataClass;
	/** the DataField items */
	private ArrayList fields = new ArrayList();
	
	/**
	 * Creates an empty list for the fields of the given class.
	 * @param dataClass - the class whose fields are listed
	 */
	public DataFieldList(Class dataClass)
	{
		this.dataClass = dataClass;
	}
	
	/** Returns the class whose fields are listed. */
	public Class getDataClass()
	{
		return this.dataClass;
	}
	
	/** Appends a field at the end of the list. */
	public void add(DataField field)
	{
		fields.add(field);
	}
	
	/** Removes the field at the given position. */
	public void remove(int index)
	{
		fields.remove(index);
	}
	
	/** Returns the field at the given position. */
	public DataField item(int index)
	{
		return (DataField) fields.get(index);
	}
	
	/** Returns the count of the fields in the list. */
	public int size()
	{
		return fields.size();
	}
	
	/**
	 * Checks whether a field of the same name is in the list already.
	 * @param field - the field to look for
	 * @return <code>true</code> if a listed field has the name of the given one
	 */
	public boolean countains(DataField field)
	{
		for(int i = 0; i < fields.size(); i++)
		{
			if(item(i).getFieldName().equals(field.getFieldName()))
				return true;
		}
		return false;
	}
}
