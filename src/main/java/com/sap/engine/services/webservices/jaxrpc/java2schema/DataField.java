package com.sap.engine.services.webservices.jaxrpc.java2schema;

/**
 * This class is a wrapper for information about single class field.<br>
 * The fields that can be public, private, static, protected.<br>
 * Setting is allowed only in constructor or using reuse and setFieldName methods.
 */
public class DataField implements Cloneable 
{
	/** field name */
	private String fieldName;
	/** field class */ 
	private Class dataClass;
    
    /** 
     * Creates empty data field. After creating such field reuse must be called.
     * @see DataField#reuse
     */
    public DataField()
    {
    	fieldName = null;
    	dataClass = null;
    }
    
    /** 
     * Creates new data field with specified name and data class.
     * @param name - the field name
     * @param dataClass - the class of the field  
     */
	public DataField(String name, Class dataClass)
	{
		this.fieldName = name;
		this.dataClass = dataClass;
	}
    
    /**
     * Rewrites old informaton about the field with the new one.
     * @param name - the field name
     * @param dataClass - the class of the field
     */
    public void reuse(String name, Class dataClass)
    {
    	this.fieldName = name;
    	this.dataClass = dataClass;
    }
    
    /**
     * This method returns the field name
     * @return the field name
     */
	public String getFieldName()
	{
		return this.fieldName;
	}
    
    /**
     * This method returns the class of the filed.
     * @return the class of the filed.
     */
	public Class getDataClass()
	{
		return this.dataClass;
	}
	
    /**
     * Checks is current filed is array or not.
     * @return <code>true</code> if the field is array or <code>false</code> otherwise
     */
	public boolean isArray()
	{
		// Throws NullPointerException on an instance built with the empty constructor before reuse
		// has been called.
		return this.dataClass.isArray();
	}
	
    /**
     * This method perform cloning of the field class.
     * @return the new instance of the filed class with the same informaton as the current one.
     */
	public Object clone() 
	{
		try
		{
			// super.clone already copies both references, so the reuse call sets the same values
			// again; the copy shares the Class and the name String with the original.
			DataField df = (DataField)super.clone();
            df.reuse(fieldName, dataClass);
			return df;
		}
		catch (Exception e)
		{
			// Because the class implements Cloneable, super.clone is not expected to throw, but if
			// it did, callers would receive null.
			e.printStackTrace();
			return null;
		}
	}
    
    /**
     * This method sets new name for current field
     * @param name - the new name
     */
    public void setFieldName(String name)
    {
        this.fieldName = name;
    }
    
    /**
     * This method represents the DataField class as text
     * @return the text with the field name and class
     */
    public String toString()
    {
    	return new StringBuffer().append("DataField: name=").append(this.fieldName)
    	                         .append(", class=").append(this.dataClass).toString();
    }
}
