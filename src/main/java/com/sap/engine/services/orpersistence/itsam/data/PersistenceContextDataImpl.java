/*
 * Builds one shared CompositeType for persistence-context records and implements the typed
 * accessors by storing and reading items of a changeable composite under the interface's keys. The
 * type is built once, when the class loads, and every instance is created against it. Long values
 * are kept boxed as Long and unboxed on read; the context type is kept as a String.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings("unchecked")
public class PersistenceContextDataImpl extends ChangeableCompositeData implements PersistenceContextData
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every instance; it fixes which item names exist and the open type of each.
	 */
	public final static CompositeType COMPOSITE_TYPE;

	private static String[] names;

	static {
		try {
			// The item names here and the open types below pair up by position, so reordering one
			// array without the other gives an item the wrong type.
			names = new String[] { KEY_MANAGED_ENTITY_COUNT, KEY_OPERATION_COUNT, 
					KEY_PERSISTENCE_CONTEXT_TYPE, KEY_START_TIME};
	
			String[] descriptions = new String[] { KEY_MANAGED_ENTITY_COUNT, KEY_OPERATION_COUNT, 
					KEY_PERSISTENCE_CONTEXT_TYPE, KEY_START_TIME };
		
			String compositeTypeName = "PersistenceContextDataCompositeType";
			String compositeTypeDescription = "CompositeType that represents a persistence context.";
		
			// By position: ManagedEntityCount, OperationCount and StartTime are LONG, and
			// PersistenceContextType is STRING.
			OpenType[] types = { SimpleType.LONG, SimpleType.LONG, SimpleType.STRING, SimpleType.LONG };
		
			COMPOSITE_TYPE = new CompositeType(compositeTypeName,
					compositeTypeDescription, names, descriptions, types);
		}
		catch (OpenDataException e) {
			// A failure to build the type is rethrown unchecked from the static initializer, so
			// the class cannot be loaded at all rather than running with a null type.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Leaves all items unset; the long getters cast the stored item to Long and unbox it, so they
	 * rely on a setter having stored a value first.
	 */
	public PersistenceContextDataImpl()
	{
		super(COMPOSITE_TYPE);
	}
	
	public PersistenceContextDataImpl(long managedEntityCount, long operationCount, 
			String persistenceContextType, long startTime)
	{
		super(COMPOSITE_TYPE);
		setManagedEntityCount(managedEntityCount);
		setOperationCount(operationCount);
		setPersistenceContextType(persistenceContextType);
		setStartTime(startTime);
	}

	public long getManagedEntityCount()
	{
		// Casts to Long and unboxes, so a stored item that is not a Long makes this call fail.
		return ((Long) this.get(KEY_MANAGED_ENTITY_COUNT)).longValue();
	}

	public long getOperationCount()
	{
		return ((Long) this.get(KEY_OPERATION_COUNT)).longValue();
	}

	public String getPersistenceContextType()
	{
		return (String) this.get(KEY_PERSISTENCE_CONTEXT_TYPE);
	}

	public long getStartTime()
	{
		return ((Long) this.get(KEY_START_TIME)).longValue();
	}

	public void setManagedEntityCount(long entityCount)
	{
		// Boxes the primitive so the stored item matches the LONG open type declared for this key.
		this.set(KEY_MANAGED_ENTITY_COUNT, new Long(entityCount));
	}

	public void setOperationCount(long operationCount)
	{
		this.set(KEY_OPERATION_COUNT, new Long(operationCount));
	}

	public void setPersistenceContextType(String pcType)
	{
		this.set(KEY_PERSISTENCE_CONTEXT_TYPE, pcType);
	}

	public void setStartTime(long startTime)
	{
		this.set(KEY_START_TIME, new Long(startTime));
	}
	
}
