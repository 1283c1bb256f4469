/*
 * Describes one column of a mapped query's result: where it sits in the select list, whether it is
 * prefetched, and whether it feeds a constructor argument. The column, object, embedding,
 * association and model-item details go to CommonDescriptor. Every public constructor except the
 * last delegates to that last, full constructor, filling the slots it does not take with false, 0
 * or null, so each one is a preset for one kind of result item. The full constructor keeps
 * selItemNo, the constructor-argument data and the prefetch flag in this class, and the getters
 * read them back unchanged. Fields of this class are assigned only in the full constructor.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.sqlmapper.generate.ResultDescriptor;

public class CommonResultDescriptor extends CommonDescriptor
	implements ResultDescriptor
{
	
	// fields
	
	private boolean constructor;
	/**
	 * Position of this value among the constructor arguments, taken from constrArgNo; presets that
	 * are not constructor arguments leave it 0.
	 */
	private int constructorPosition;
	/**
	 * Total number of constructor arguments from noConstrArgs; 0 outside the constructor-argument
	 * presets.
	 */
	private int constructorParms;
	/**
	 * Holds the selMany argument, not the object argument, because the object argument is handed
	 * to the superclass. toString prints parmClass and parmField only when both this and
	 * constructor are true.
	 */
	private boolean object;
	/**
	 * Holds selManyObjectAsPersistentClass; toString reports it as a bean parameter, but only for
	 * constructor arguments.
	 */
	private boolean persistent;
	/**
	 * Set only through constructors that take parmClass or parmField; every other preset passes
	 * null for both.
	 */
	private String parmClass;
	private String parmField;
	/**
	 * Taken from selItemNo and not passed to the superclass; CommonSQLMappingResult subtracts 1
	 * from it to index its per-position lists, so values there must start at 1.
	 */
	private int selectListPosition;
	/**
	 * Decides whether CommonSQLMappingResult files this descriptor among its prefetched items or
	 * its select-list items.
	 */
	private boolean prefetched;
	
	
	// constructors: common use
	
	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType)
	{
		// Plain column: only column number, select item and data type are set, every flag is
		// false, both counts are 0 and every reference is null.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
				false, null, null, false, false, false, false, null, null, false,
				null, null, null, false, false, null, null, null, null, null,
				null, null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean object, boolean mappedObject,
			String objectClass, String objectField, boolean prefetched)
	{
		// The three booleans land in the prefetched, object and bean slots (mappedObject becomes
		// bean); objectClass and objectField name the target, and nothing is a constructor
		// argument.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
				false, null, null, prefetched, object, mappedObject, false,
				objectClass, objectField, false, null, null, null, false,
				false, null, null, null, null, null, null, null, null, null);
	}
	

	// constructors: constructor argument
	
	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, int constrArgNo, int noConstrArgs,
			boolean mappedObject, String objectClass)
	{
		// Marks the value as argument constrArgNo of noConstrArgs, with object forced true and
		// mappedObject used as bean; selMany stays false and no parameter class or field is kept.
		this(sqlColumnNo, selItemNo, dataType, true, constrArgNo,
			noConstrArgs, false, false, null, null, false,
			true, mappedObject, false, objectClass, null, false,
			null, null, null, false, false, null, null, null, null, null,
			null, null, null, null);
	}
	

	// constructors: attributes with associated model items

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, PersistentClass associatedItemBean,
			Column associatedItemBeanColumn)
	{
		// Besides the basics, only the associated persistent class and column are set; object and
		// bean stay false.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
			false, null, null, false, false, false, false, null, null, false,
			null, null, null, false, false, null, null, associatedItemBean,
			null, associatedItemBeanColumn, null, null, null, null);
	}

	public CommonResultDescriptor(int sqlCoumnNo, int selItemNo,
			int dataType, boolean object, boolean bean,
			String objectClass, String objectField, boolean embedded,
			String embbeddingObjectClass, String embbeddingObjectField,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField)
	{
		// Embedded variant: passes the embedding class and field plus all four item model
		// references, while the embedding path, association flags and related-item slots stay
		// empty.
		this(sqlCoumnNo, selItemNo, dataType, false, 0, 0, false,
			false, null, null, false, object, bean, false, objectClass,
			objectField, embedded, embbeddingObjectClass,
			embbeddingObjectField, null, false, false, null, null,
			associatedItemBean, associatedItemBeanField,
			associatedItemBeanColumn, associatedItemBeanEmbField,
			null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean object, boolean bean,
			String objectClass, String objectField,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn)
	{
		// Gives the same result as the next constructor called with a null
		// associatedItemBeanEmbField.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
			false, null, null, false, object, bean, false, objectClass,
			objectField, false, null, null, null, false, false, null, null,
			associatedItemBean, associatedItemBeanField,
			associatedItemBeanColumn,
			null, null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean object, boolean bean,
			String objectClass, String objectField,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField)
	{
		// Object or bean item with its model class, field, column and embedded field; it is
		// neither embedded nor prefetched.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
			false, null, null, false, object, bean, false, objectClass,
			objectField, false, null, null, null, false, false, null, null,
			associatedItemBean, associatedItemBeanField,
			associatedItemBeanColumn, associatedItemBeanEmbField,
			null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean object, boolean bean,
			String objectClass, String objectField, boolean embedded,
			String embbeddingObjectClass, String embbeddingObjectField,
			boolean association, boolean helperTable,
			String associatedRelatedItemsBeanClass,
			String associatedRelatedItemsBeanFieldName,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField,
			PersistentClass associatedRelatedItemsBean,
			PersistentField associatedRelatedItemsBeanField,
			PersistentField associatedRelatedItemsBeanEmbField)
	{
		// Association variant: fills the association and helper-table flags and the related-items
		// class, name and model references, but leaves prefetched and objectAsRow false and
		// embeddingPath null.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false,
			false, null, null, false, object, bean, false, objectClass,
			objectField, embedded, embbeddingObjectClass,
			embbeddingObjectField, null, association, helperTable,
			associatedRelatedItemsBeanClass,
			associatedRelatedItemsBeanFieldName,
			associatedItemBean, associatedItemBeanField,
			associatedItemBeanColumn, associatedItemBeanEmbField,
			associatedRelatedItemsBean, associatedRelatedItemsBeanField,
			associatedRelatedItemsBeanEmbField);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean prefetched, boolean object,
			boolean bean, boolean objectAsRow, String objectClass,
			String objectField, boolean embedded,
			String embbeddingObjectClass,
			String embbeddingObjectField, String embeddingPath[],
			boolean association, boolean helperTable,
			String associatedRelatedItemsBeanClass,
			String associatedRelatedItemsBeanFieldName,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField,
			PersistentClass associatedRelatedItemsBean,
			PersistentField associatedRelatedItemsBeanField,
			PersistentField associatedRelatedItemsBeanEmbField)
	{
		// Widest preset that is not a constructor argument: it adds prefetched, objectAsRow and
		// embeddingPath to the association variant, while the constructor-argument slots stay
		// false, 0 or null.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false, false,
			null, null, prefetched, object, bean, objectAsRow, objectClass, objectField,
			embedded, embbeddingObjectClass, embbeddingObjectField,
			embeddingPath, association, helperTable,
			associatedRelatedItemsBeanClass,
			associatedRelatedItemsBeanFieldName, associatedItemBean,
			associatedItemBeanField, associatedItemBeanColumn,
			associatedItemBeanEmbField, associatedRelatedItemsBean,
			associatedRelatedItemsBeanField, associatedRelatedItemsBeanEmbField);
	}


	// constructors: parameter to be used for discriminator column
	
	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean prefetched, String objectClass,
			PersistentClass associatedRootPersistentClass,
			Column associatedDiscriminatorColumn)
	{
		// Discriminator parameter preset: object, bean and objectAsRow are all forced true, the
		// root class goes into the associated-bean slot and the discriminator column into the
		// column slot.
		this(sqlColumnNo, selItemNo, dataType, false, 0, 0, false, false,
			null, null, prefetched, true, true, true, objectClass,
			null, false, null, null, null, false, false, null, null,
			associatedRootPersistentClass, null,
			associatedDiscriminatorColumn, null, null, null, null);
	}

	
	// constructors: discriminator column as constructor argument

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, int constrArgNo, int noConstrArgs,
			String parmClass, boolean prefetched,
			boolean selManyObjectAsPersistentClass, String objectClass,
			PersistentClass associatedRootPersistentClass,
			Column associatedDiscriminatorColumn)
	{
		// Discriminator as constructor argument: constructor and selMany are forced true and
		// parmClass is kept without a parmField. selManyObjectAsPersistentClass goes both to the
		// persistent flag and to the bean slot, and object and objectAsRow are forced true.
		this(sqlColumnNo, selItemNo, dataType, true, constrArgNo,
			noConstrArgs, true, true,
			parmClass, null, prefetched, true, selManyObjectAsPersistentClass, true, objectClass,
			null, false, null, null, null, false, false, null, null,
			associatedRootPersistentClass, null,
			associatedDiscriminatorColumn, null, null, null, null);
	}


	// constructors: parameter to be used for constructor argument

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, int constrArgNo, int noConstrArgs,
			boolean mappedObject, String objectClass,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn)
	{
		// Gives the same result as the next constructor called with a null
		// associatedItemBeanEmbField.
		this(sqlColumnNo, selItemNo, dataType, true, constrArgNo,
			noConstrArgs, false, false, null, null, false, true,
			mappedObject, false, objectClass, null, false, null, null, null,
			false, false, null, null, associatedItemBean,
			associatedItemBeanField, associatedItemBeanColumn, null,
			null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, int constrArgNo, int noConstrArgs,
			boolean mappedObject, String objectClass,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField)
	{
		// Constructor argument that is an object (object forced true, mappedObject used as bean)
		// with its model class, field, column and embedded field; selMany stays false.
		this(sqlColumnNo, selItemNo, dataType, true, constrArgNo,
			noConstrArgs, false, false, null, null, false, true,
			mappedObject, false, objectClass, null, false, null, null, null,
			false, false, null, null, associatedItemBean,
			associatedItemBeanField, associatedItemBeanColumn,
			associatedItemBeanEmbField,
			null, null, null);
	}

	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, int constrArgNo, int noConstrArgs,
			boolean selManyObjectAsPersistentClass,
			String parmClass, String parmField, boolean mappedObject,
			String objectClass,
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField)
	{
		// Like the previous preset, but with selMany forced true and parmClass and parmField kept,
		// so toString also prints them, and selManyObjectAsPersistentClass sets the persistent
		// flag.
		this(sqlColumnNo, selItemNo, dataType, true, constrArgNo,
			noConstrArgs, true, selManyObjectAsPersistentClass,
			parmClass, parmField, false, true,
			mappedObject, false, objectClass, null, false, null, null, null,
			false, false, null, null, associatedItemBean,
			associatedItemBeanField, associatedItemBeanColumn,
			associatedItemBeanEmbField,
			null, null, null);
	}

	
	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
			int dataType, boolean constructor, int constrArgNo,
			int noConstrArgs, boolean selMany,
			boolean selManyObjectAsPersistentClass, String parmClass,
			String parmField, boolean prefetched, boolean object,
			boolean bean, boolean objectAsRow, String objectClass,
			String objectField, boolean embedded,
			String embbeddingObjectClass,
			String embbeddingObjectField, String embeddingPath[],
			PersistentClass associatedItemBean,
			PersistentField associatedItemBeanField,
			Column associatedItemBeanColumn,
			PersistentField associatedItemBeanEmbField)
	{
		// General form without associations: every local setting is passed through, and only the
		// association, helper-table and related-item slots are emptied.
		this(sqlColumnNo, selItemNo, dataType, constructor, constrArgNo,
			noConstrArgs, selMany, selManyObjectAsPersistentClass,
			parmClass, parmField, prefetched, object, bean, objectAsRow, objectClass,
			objectField, embedded, embbeddingObjectClass,
			embbeddingObjectField, embeddingPath, false, false,
			null, null, associatedItemBean,
			associatedItemBeanField, associatedItemBeanColumn,
			associatedItemBeanEmbField,
			null,  null, null);
	}

	
	/**
	 * Constructor used in the other constructors
	 */
	public CommonResultDescriptor(int sqlColumnNo, int selItemNo,
		int dataType, boolean constructor, int constrArgNo,
		int noConstrArgs, boolean selMany,
		boolean selManyObjectAsPersistentClass, String parmClass,
		String parmField, boolean prefetched, boolean object,
		boolean bean, boolean objectAsRow, String objectClass,
		String objectField, boolean embedded,
		String embbeddingObjectClass,
		String embbeddingObjectField, String embeddingPath[],
		boolean association, boolean helperTable,
		String associatedRelatedItemsBeanClass,
		String associatedRelatedItemsBeanFieldName,
		PersistentClass associatedItemBean,
		PersistentField associatedItemBeanField,
		Column associatedItemBeanColumn,
		PersistentField associatedItemBeanEmbField,
		PersistentClass associatedRelatedItemsBean,
		PersistentField associatedRelatedItemsBeanField,
		PersistentField associatedRelatedItemsBeanEmbField)
	{
		// Everything except selItemNo, the constructor-argument data, selMany, the parameter class
		// and field, and prefetched goes to CommonDescriptor, including the object flag; the sixth
		// superclass argument is always null from here.
		super(sqlColumnNo, dataType,
				object, bean, objectAsRow, null, objectClass, objectField,
				association, helperTable, associatedRelatedItemsBeanClass,
				associatedRelatedItemsBeanFieldName, embedded, embbeddingObjectClass,
				embbeddingObjectField, embeddingPath,
				associatedItemBean, associatedItemBeanField,
				associatedItemBeanColumn, associatedItemBeanEmbField,
				associatedRelatedItemsBean, associatedRelatedItemsBeanField,
				associatedRelatedItemsBeanEmbField);
		this.selectListPosition = selItemNo;
		this.constructor = constructor;
		constructorPosition = constrArgNo;
		this.constructorParms = noConstrArgs;
		this.object = selMany;
		persistent = selManyObjectAsPersistentClass;
		this.parmClass = parmClass;
		this.parmField = parmField;
		this.prefetched = prefetched;
	}


	// methods: constructor parameters
	
	public boolean isConstructorArgument()
	{
		return constructor;
	}
	
	public int getConstructorParmPosition()
	{
		// Meaningful only when isConstructorArgument returns true; otherwise the presets leave
		// this and getNumberOfConstructorParms at 0.
		return constructorPosition;
	}

	public int getNumberOfConstructorParms()
	{
		return constructorParms;
	}
	
	public boolean isParameterObject()
	{
		// True for the discriminator-argument preset and the parmField preset, or when a general
		// form is passed selMany true.
		return object;
	}

	public boolean isParameterPersistentObject()
	{
		return persistent;
	}
	
	public String getParameterClass()
	{
		// Null unless a constructor that takes parmClass was used.
		return parmClass;
	}

	public String getParameterField()
	{
		return parmField;
	}
	

	// methods: interface ResultDescriptor
	
	public boolean isPreFetched()
	{
		return prefetched;
	}

	public int getSelectListPosition()
	{
		// Example: a descriptor built with selItemNo 3 returns 3 here and is stored at index 2 of
		// the chosen list in CommonSQLMappingResult.
		return selectListPosition;
	}

	
	// methods: common
	
	public String toString()
	{
		// Starts with the superclass text, then adds constructor-argument details only when
		// constructor is true. For example, position 2 with persistent and object true, parmClass
		// A and parmField b appends ", constructor arg = 2, bean parameter, class A, field b".
		StringBuilder strBuf = new StringBuilder("{ ");
		strBuf.append(super.toString());
		if (constructor)
		{
			strBuf.append(", constructor arg = ");
			strBuf.append(constructorPosition);
			if (persistent)
			{
				strBuf.append(", bean parameter");
			}
			if (object)
			{
				strBuf.append(", class ");
				strBuf.append(parmClass);
				strBuf.append(", field ");
				strBuf.append(parmField);
			}
		}
		if (prefetched)
		{
			strBuf.append(", prefetched");
		}
		// The select item number and the hashCode() value are appended in every case, after the
		// optional prefetched marker.
		strBuf.append(", sel. item # ");
		strBuf.append(selectListPosition);
		strBuf.append(", hashcode = ");
		strBuf.append(hashCode());
		strBuf.append(" }");

		return strBuf.toString();
	}

}
