/*
 * Holds the descriptor data of an application client module as JMX open-type composite data, which
 * callers read and write through the typed AppClientModuleData getters and setters. Every value
 * item has a companion metadata item, and one extra item carries metadata for the whole record;
 * getMyType derives this doubled composite type once from the interface and caches it in a static
 * field. Three constructors fill the items: all null, from explicit values with null metadata, or
 * from an incoming CompositeData whose nested composites are rewrapped into the matching CDImpl
 * classes. The static create methods and clone call these constructors and turn OpenDataException
 * into an unchecked RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.AppClientModuleData;
import com.sap.engine.admin.model.jsr77.J2EEDescriptionGroup;
import com.sap.engine.admin.model.jsr77.J2EEEJBRemoteReference;
import com.sap.engine.admin.model.jsr77.J2EEEnvironmentEntry;
import com.sap.engine.admin.model.jsr77.J2EEMessageDestination;
import com.sap.engine.admin.model.jsr77.J2EEMessageDestinationReference;
import com.sap.engine.admin.model.jsr77.J2EEResourceEnvironmentReference;
import com.sap.engine.admin.model.jsr77.J2EEResourceReference;
import com.sap.engine.admin.model.jsr77.J2EEServerComponentReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * CompositeData Implementation for j2ee related information for the appclient module.
 */
public class AppClientModuleDataCDImpl extends ChangeableCompositeData
		implements Cloneable, AppClientModuleData {

	/**
	 * These strings are the item keys passed to set and get, so each one has to equal an item name
	 * in the type getMyType builds, where every value item is followed by an item whose name is
	 * the value name plus the suffix MetaData, as the paired constants below are.
	 */
	private static final String CLASSPATH = "ClassPath";
	private static final String CLASSPATH_META_DATA = "ClassPathMetaData";
	private static final String DESCRIPTION = "Description";
	private static final String DESCRIPTION_META_DATA = "DescriptionMetaData";
	private static final String MAINCLASS = "MainClass";
	private static final String MAINCLASS_META_DATA = "MainClassMetaData";
	private static final String CLIENTJAR = "ClientJar";
	private static final String CLIENTJAR_META_DATA = "ClientJarMetaData";
	private static final String CALBACKHANDLER = "CalbackHandler";
	private static final String CALBACKHANDLER_META_DATA = "CalbackHandlerMetaData";
	private static final String EJBREFS = "EjBRefs";
	private static final String EJBREFS_META_DATA = "EjBRefsMetaData";
	private static final String ENVENTRIES = "EnvEntries";
	private static final String ENVENTRIES_META_DATA = "EnvEntriesMetaData";
	private static final String MSGDESTINATIONS = "MsgDestinations";
	private static final String MSGDESTINATIONS_META_DATA = "MsgDestinationsMetaData";
	private static final String MSGDESTINATIONREFS = "MsgDestinationRefs";
	private static final String MSGDESTINATIONREFS_META_DATA = "MsgDestinationRefsMetaData";
	private static final String RESOURCEENVREFS = "ResourceEnvRefs";
	private static final String RESOURCEENVREFS_META_DATA = "ResourceEnvRefsMetaData";
	private static final String RESOURCEREFS = "ResourceRefs";
	private static final String RESOURCEREFS_META_DATA = "ResourceRefsMetaData";
	private static final String SERVICEREFS = "ServiceRefs";
	private static final String SERVICEREFS_META_DATA = "ServiceRefsMetaData";
	private static final String MODELVERSION = "ModelVersion";
	private static final String MODELVERSION_META_DATA = "ModelVersionMetaData";
	private static final String MODIFICATIONFLAG = "ModificationFlag";
	private static final String MODIFICATIONFLAG_META_DATA = "ModificationFlagMetaData";

	/**
	 * The one item that getMyType appends after all value and metadata pairs; it holds metadata
	 * for the module data as a whole, not for a single attribute.
	 */
	private static final String META_DATA = "MetaData";

	/**
	 * Cached composite type shared by all instances; it stays null until the first getMyType call
	 * builds it, and every constructor reads it through getMyType.
	 */
	private static CompositeType myType;

	/**
	 * factory method.
	 * 
	 * @return
	 */
	public static AppClientModuleDataCDImpl create() {
		// OpenDataException from building the type or setting items is rethrown unchecked, so
		// callers of the factory need no throws clause, but a bad type surfaces as a
		// RuntimeException wrapping the original cause.
		try {
			return new AppClientModuleDataCDImpl();
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * factory method.
	 * 
	 * @param cd
	 *            the composite data
	 * @return
	 */
	public static AppClientModuleDataCDImpl create(CompositeData cd) {
		// Goes through the converting constructor, so nested composites in cd come back as the
		// typed CDImpl wrappers the getters expect; any OpenDataException is rethrown unchecked.
		try {
			return new AppClientModuleDataCDImpl(cd);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * factory method.
	 * 
	 * @param classPath
	 * @param description
	 * @param mainClass
	 * @param clientJar
	 * @param calbackHandler
	 * @param ejBRefs
	 * @param envEntries
	 * @param msgDestinations
	 * @param msgDestinationRefs
	 * @param resourceEnvRefs
	 * @param resourceRefs
	 * @param serviceRefs
	 * @param modelVersion
	 * @param modificationFlag
	 * @return
	 */
	public static AppClientModuleDataCDImpl create(String classPath,
			J2EEDescriptionGroup description, String mainClass,
			String clientJar, String calbackHandler,
			J2EEEJBRemoteReference[] ejBRefs,
			J2EEEnvironmentEntry[] envEntries,
			J2EEMessageDestination[] msgDestinations,
			J2EEMessageDestinationReference[] msgDestinationRefs,
			J2EEResourceEnvironmentReference[] resourceEnvRefs,
			J2EEResourceReference[] resourceRefs,
			J2EEServerComponentReference[] serviceRefs, String modelVersion,
			String modificationFlag) {

		// Same unchecked wrapping as the other factories; all metadata items of the result start
		// null, as the constructor sets them.
		try {
			return new AppClientModuleDataCDImpl(classPath, description,
					mainClass, clientJar, calbackHandler, ejBRefs, envEntries,
					msgDestinations, msgDestinationRefs, resourceEnvRefs,
					resourceRefs, serviceRefs, modelVersion, modificationFlag);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * constructor
	 * 
	 * @param classPath
	 * @param description
	 * @param mainClass
	 * @param clientJar
	 * @param calbackHandler
	 * @param ejBRefs
	 * @param envEntries
	 * @param msgDestinations
	 * @param msgDestinationRefs
	 * @param resourceEnvRefs
	 * @param resourceRefs
	 * @param serviceRefs
	 * @param modelVersion
	 * @param modificationFlag
	 * @throws OpenDataException
	 */
	public AppClientModuleDataCDImpl(String classPath,
			J2EEDescriptionGroup description, String mainClass,
			String clientJar, String calbackHandler,
			J2EEEJBRemoteReference[] ejBRefs,
			J2EEEnvironmentEntry[] envEntries,
			J2EEMessageDestination[] msgDestinations,
			J2EEMessageDestinationReference[] msgDestinationRefs,
			J2EEResourceEnvironmentReference[] resourceEnvRefs,
			J2EEResourceReference[] resourceRefs,
			J2EEServerComponentReference[] serviceRefs, String modelVersion,
			String modificationFlag) throws OpenDataException {
		// getMyType is called before any item is set, so the first instance created triggers
		// building and caching the shared type.
		super(AppClientModuleDataCDImpl.getMyType());

		// Each value is stored next to its metadata item, which always starts null here and can
		// only be filled later through the matching metadata setter.
		this.set(CLASSPATH, classPath);
		this.set(CLASSPATH_META_DATA, null);
		// The description is stored as passed, but getDescriptionMetaData and
		// setDescriptionMetaData cast this item to J2EEDescriptionGroupCDImpl, so a description of
		// any other J2EEDescriptionGroup class makes those two methods throw ClassCastException.
		this.set(DESCRIPTION, description);
		this.set(DESCRIPTION_META_DATA, null);
		this.set(MAINCLASS, mainClass);
		this.set(MAINCLASS_META_DATA, null);
		this.set(CLIENTJAR, clientJar);
		this.set(CLIENTJAR_META_DATA, null);
		this.set(CALBACKHANDLER, calbackHandler);
		this.set(CALBACKHANDLER_META_DATA, null);
		this.set(EJBREFS, ejBRefs);
		this.set(EJBREFS_META_DATA, null);
		this.set(ENVENTRIES, envEntries);
		this.set(ENVENTRIES_META_DATA, null);
		this.set(MSGDESTINATIONS, msgDestinations);
		this.set(MSGDESTINATIONS_META_DATA, null);
		this.set(MSGDESTINATIONREFS, msgDestinationRefs);
		this.set(MSGDESTINATIONREFS_META_DATA, null);
		this.set(RESOURCEENVREFS, resourceEnvRefs);
		this.set(RESOURCEENVREFS_META_DATA, null);
		this.set(RESOURCEREFS, resourceRefs);
		this.set(RESOURCEREFS_META_DATA, null);
		this.set(SERVICEREFS, serviceRefs);
		this.set(SERVICEREFS_META_DATA, null);
		this.set(MODELVERSION, modelVersion);
		this.set(MODELVERSION_META_DATA, null);
		this.set(MODIFICATIONFLAG, modificationFlag);
		this.set(MODIFICATIONFLAG_META_DATA, null);
		// The whole-record metadata item also starts null; getMetaData returns null until
		// setMetaData is called.
		this.set(META_DATA, null);
	}

	/**
	 * constructor.
	 * @throws OpenDataException
	 */
	public AppClientModuleDataCDImpl() throws OpenDataException {
		// Every item, values and metadata alike, is explicitly set to null, so each getter returns
		// null until a setter runs, and getDescriptionMetaData falls back to the separate
		// DESCRIPTION_META_DATA item because the description is null.
		super(AppClientModuleDataCDImpl.getMyType());

		this.set(CLASSPATH, null);
		this.set(CLASSPATH_META_DATA, null);
		this.set(DESCRIPTION, null);
		this.set(DESCRIPTION_META_DATA, null);
		this.set(MAINCLASS, null);
		this.set(MAINCLASS_META_DATA, null);
		this.set(CLIENTJAR, null);
		this.set(CLIENTJAR_META_DATA, null);
		this.set(CALBACKHANDLER, null);
		this.set(CALBACKHANDLER_META_DATA, null);
		this.set(EJBREFS, null);
		this.set(EJBREFS_META_DATA, null);
		this.set(ENVENTRIES, null);
		this.set(ENVENTRIES_META_DATA, null);
		this.set(MSGDESTINATIONS, null);
		this.set(MSGDESTINATIONS_META_DATA, null);
		this.set(MSGDESTINATIONREFS, null);
		this.set(MSGDESTINATIONREFS_META_DATA, null);
		this.set(RESOURCEENVREFS, null);
		this.set(RESOURCEENVREFS_META_DATA, null);
		this.set(RESOURCEREFS, null);
		this.set(RESOURCEREFS_META_DATA, null);
		this.set(SERVICEREFS, null);
		this.set(SERVICEREFS_META_DATA, null);
		this.set(MODELVERSION, null);
		this.set(MODELVERSION_META_DATA, null);
		this.set(MODIFICATIONFLAG, null);
		this.set(MODIFICATIONFLAG_META_DATA, null);
		this.set(META_DATA, null);
	}

	/**
	 * constructor.
	 * 
	 * @param data
	 *            the composite data
	 * 
	 * @throws OpenDataException
	 */
	public AppClientModuleDataCDImpl(CompositeData data)
			throws OpenDataException {
		// After the superclass is built from data, the steps below replace nested composite values
		// with typed wrappers, because the getters cast to interface types such as MetaData or
		// J2EEEJBRemoteReference[], which a plain CompositeData value or array would not pass.
		super(data);

		// The string items ClassPath, MainClass, ClientJar, CalbackHandler, ModelVersion and
		// ModificationFlag need no conversion, so only their metadata items are wrapped; any item
		// that is null in data is left null.
		CompositeData cd = (CompositeData) this.get(CLASSPATH_META_DATA);
		if (null != cd) {
			this.set(CLASSPATH_META_DATA, new MetaDataCDImpl(cd));
		}
		// The description is wrapped before its metadata item, as J2EEDescriptionGroupCDImpl,
		// which is the exact class the description metadata getter and setter cast to.
		cd = (CompositeData) this.get(DESCRIPTION);
		if (null != cd) {
			this.set(DESCRIPTION, new J2EEDescriptionGroupCDImpl(cd));
		}
		cd = (CompositeData) this.get(DESCRIPTION_META_DATA);
		if (null != cd) {
			this.set(DESCRIPTION_META_DATA, new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(MAINCLASS_META_DATA);
		if (null != cd) {
			this.set(MAINCLASS_META_DATA, new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(CLIENTJAR_META_DATA);
		if (null != cd) {
			this.set(CLIENTJAR_META_DATA, new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(CALBACKHANDLER_META_DATA);
		if (null != cd) {
			this.set(CALBACKHANDLER_META_DATA, new MetaDataCDImpl(cd));
		}
		// Arrays are rebuilt element by element into new arrays of the CDImpl type with the same
		// length and order; for example a 3-element CompositeData[] becomes a 3-element
		// J2EEEJBRemoteReferenceCDImpl[] whose element i wraps array[i]. An empty array gives an
		// empty typed array and a null array stays null.
		CompositeData[] array = (CompositeData[]) this.get(EJBREFS);
		if (null != array) {
			J2EEEJBRemoteReferenceCDImpl[] ejBRefs = new J2EEEJBRemoteReferenceCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				ejBRefs[i] = new J2EEEJBRemoteReferenceCDImpl(array[i]);
			}
			this.set(EJBREFS, ejBRefs);
		}
		cd = (CompositeData) this.get(EJBREFS_META_DATA);
		if (null != cd) {
			this.set(EJBREFS_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same element-by-element rebuild for environment entries, so getEnvEntries can cast the
		// stored array to J2EEEnvironmentEntry[].
		array = (CompositeData[]) this.get(ENVENTRIES);
		if (null != array) {
			J2EEEnvironmentEntryCDImpl[] envEntries = new J2EEEnvironmentEntryCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				envEntries[i] = new J2EEEnvironmentEntryCDImpl(array[i]);
			}
			this.set(ENVENTRIES, envEntries);
		}
		cd = (CompositeData) this.get(ENVENTRIES_META_DATA);
		if (null != cd) {
			this.set(ENVENTRIES_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same rebuild for message destinations, feeding the cast in getMsgDestinations.
		array = (CompositeData[]) this.get(MSGDESTINATIONS);
		if (null != array) {
			J2EEMessageDestinationCDImpl[] msgDestinations = new J2EEMessageDestinationCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				msgDestinations[i] = new J2EEMessageDestinationCDImpl(array[i]);
			}
			this.set(MSGDESTINATIONS, msgDestinations);
		}
		cd = (CompositeData) this.get(MSGDESTINATIONS_META_DATA);
		if (null != cd) {
			this.set(MSGDESTINATIONS_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same rebuild for message destination references, feeding the cast in
		// getMsgDestinationRefs.
		array = (CompositeData[]) this.get(MSGDESTINATIONREFS);
		if (null != array) {
			J2EEMessageDestinationReferenceCDImpl[] msgDestinationRefs = new J2EEMessageDestinationReferenceCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				msgDestinationRefs[i] = new J2EEMessageDestinationReferenceCDImpl(
						array[i]);
			}
			this.set(MSGDESTINATIONREFS, msgDestinationRefs);
		}
		cd = (CompositeData) this.get(MSGDESTINATIONREFS_META_DATA);
		if (null != cd) {
			this.set(MSGDESTINATIONREFS_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same rebuild for resource environment references, feeding the cast in
		// getResourceEnvRefs.
		array = (CompositeData[]) this.get(RESOURCEENVREFS);
		if (null != array) {
			J2EEResourceEnvironmentReferenceCDImpl[] resourceEnvRefs = new J2EEResourceEnvironmentReferenceCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				resourceEnvRefs[i] = new J2EEResourceEnvironmentReferenceCDImpl(
						array[i]);
			}
			this.set(RESOURCEENVREFS, resourceEnvRefs);
		}
		cd = (CompositeData) this.get(RESOURCEENVREFS_META_DATA);
		if (null != cd) {
			this.set(RESOURCEENVREFS_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same rebuild for resource references, feeding the cast in getResourceRefs.
		array = (CompositeData[]) this.get(RESOURCEREFS);
		if (null != array) {
			J2EEResourceReferenceCDImpl[] resourceRefs = new J2EEResourceReferenceCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				resourceRefs[i] = new J2EEResourceReferenceCDImpl(array[i]);
			}
			this.set(RESOURCEREFS, resourceRefs);
		}
		cd = (CompositeData) this.get(RESOURCEREFS_META_DATA);
		if (null != cd) {
			this.set(RESOURCEREFS_META_DATA, new MetaDataCDImpl(cd));
		}
		// Same rebuild for service references, which are held as
		// J2EEServerComponentReferenceCDImpl elements and read back by getServiceRefs.
		array = (CompositeData[]) this.get(SERVICEREFS);
		if (null != array) {
			J2EEServerComponentReferenceCDImpl[] serviceRefs = new J2EEServerComponentReferenceCDImpl[array.length];
			for (int i = 0; i < array.length; i++) {
				serviceRefs[i] = new J2EEServerComponentReferenceCDImpl(
						array[i]);
			}
			this.set(SERVICEREFS, serviceRefs);
		}
		cd = (CompositeData) this.get(SERVICEREFS_META_DATA);
		if (null != cd) {
			this.set(SERVICEREFS_META_DATA, new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(MODELVERSION_META_DATA);
		if (null != cd) {
			this.set(MODELVERSION_META_DATA, new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(MODIFICATIONFLAG_META_DATA);
		if (null != cd) {
			this.set(MODIFICATIONFLAG_META_DATA, new MetaDataCDImpl(cd));
		}
		// The whole-record metadata item is converted last, like every per-attribute metadata
		// item, into a MetaDataCDImpl.
		cd = (CompositeData) this.get(META_DATA);
		if (null != cd) {
			this.set(META_DATA, new MetaDataCDImpl(cd));
		}
	}

	/**
	 * returns the composite type.
	 * @throws OpenDataException
	 * 
	 * @return the composite type.
	 */
	private static CompositeType getMyType() throws OpenDataException {
		// The type is built lazily: the first call derives and stores it, and later calls return
		// the cached instance without touching the factory again.
		CompositeType type = AppClientModuleDataCDImpl.myType;
		if (null == type) {
			// The base type is derived from the AppClientModuleData interface; its keys become the
			// value item names, and the loop below inserts a metadata item after each of them.
			type = OpenTypeFactory
					.getCompositeType(AppClientModuleData.class);

			Set keys = type.keySet();

			// The arrays hold 2n+1 entries for n base keys: one slot per value, one per companion
			// metadata item and a final slot for the whole-record metadata; with n = 3 the arrays
			// have 7 slots, indices 0 to 5 for the pairs and 6 for MetaData.
			String[] itemNames = new String[2 * keys.size() + 1];
			String[] itemDescriptions = new String[2 * keys.size() + 1];
			OpenType[] itemTypes = new OpenType[2 * keys.size() + 1];
			OpenType metaDataType;
			try {
				// The MetaData interface is loaded by name to obtain the open type every metadata
				// item shares; a ClassNotFoundException is turned into an OpenDataException
				// carrying only its message, so the method keeps its declared exception.
				metaDataType = OpenTypeFactory
						.getOpenTypeFor(Class
								.forName("com.sap.engine.admin.model.jsr77.MetaData"));
			} catch (ClassNotFoundException cnfException) {
				throw new OpenDataException(cnfException.getMessage());
			}

			// offset counts base keys in keySet iteration order; key number k goes to the even
			// slot 2k and its metadata to the odd slot 2k+1, so if the first key were ClassPath it
			// would fill slot 0 and ClassPathMetaData slot 1, and the second key would fill slots
			// 2 and 3.
			int offset = 0;
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				itemNames[2 * offset] = (String) iter.next();
				itemDescriptions[2 * offset] = type
						.getDescription(itemNames[2 * offset]);
				itemTypes[2 * offset] = type.getType(itemNames[2 * offset]);
				// The companion name and description are formed by appending MetaData with no
				// separator, so a description text d becomes dMetaData, and the item type is
				// always the shared metadata open type, whatever the value type is.
				itemNames[2 * offset + 1] = itemNames[2 * offset] + "MetaData";
				itemDescriptions[2 * offset + 1] = itemDescriptions[2 * offset]
						+ "MetaData";
				itemTypes[2 * offset + 1] = metaDataType;
				++offset;
			}
			// Slot 2n, the last index, is fixed to the whole-record item, named by the same string
			// as the META_DATA constant.
			itemNames[itemNames.length - 1] = "MetaData";
			itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
			itemTypes[itemTypes.length - 1] = metaDataType;

			// The new type keeps the base type's name and description but replaces its items with
			// the doubled list; the CompositeType constructor throws OpenDataException if the
			// names contain duplicates or the arrays are otherwise invalid.
			type = new CompositeType(type.getTypeName(), type.getDescription(),
					itemNames, itemDescriptions, itemTypes);
			// The cache is written only after the type was built without exception, so a failed
			// attempt leaves myType null and the next call tries again.
			AppClientModuleDataCDImpl.myType = type;
		}
		return type;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMetaData()
	 */
	public MetaData getMetaData() {
		// Returns whatever was last stored under MetaData; after the CompositeData constructor
		// this is a MetaDataCDImpl, and it is null until something sets it.
		return (MetaData) this.get(META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setMetaData(MetaData metaData) {
		this.set(META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getClassPath()
	 */
	public String getClassPath() {
		// Plain getters such as this one cast the stored item straight to the declared type and
		// return null when the item was never set.
		return (String) this.get(CLASSPATH);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setClassPath(java.lang.String)
	 */
	public void setClassPath(String classPath) {
		this.set(CLASSPATH, classPath);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getClassPathMetaData()
	 */
	public MetaData getClassPathMetaData() {
		// Metadata getters return null until the matching setter runs, since every constructor
		// starts these items null unless the incoming CompositeData already carried them.
		return (MetaData) this.get(CLASSPATH_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setClassPathMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setClassPathMetaData(MetaData metaData) {
		this.set(CLASSPATH_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getDescription()
	 */
	public J2EEDescriptionGroup getDescription() {
		return (J2EEDescriptionGroup) this.get(DESCRIPTION);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setDescription(com.sap.engine.admin.model.jsr77.J2EEDescriptionGroup)
	 */
	public void setDescription(J2EEDescriptionGroup description) {
		this.set(DESCRIPTION, description);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getDescriptionMetaData()
	 */
	public MetaData getDescriptionMetaData() {
		// When a description is present its own metadata is returned and the DESCRIPTION_META_DATA
		// item is ignored, even if that item holds a value; only when the description is null does
		// the separate item answer.
		J2EEDescriptionGroupCDImpl cd = (J2EEDescriptionGroupCDImpl) this
				.get(DESCRIPTION);
		if (null != cd) {
			return cd.getMetaData();
		}
		return (MetaData) this.get(DESCRIPTION_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setDescriptionMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setDescriptionMetaData(MetaData metaData) {
		// The setter picks the same target as the getter, so a get right after a set returns the
		// value; but metadata set while the description is null stays in the separate item and is
		// hidden once setDescription stores a description.
		J2EEDescriptionGroupCDImpl cd = (J2EEDescriptionGroupCDImpl) this
				.get(DESCRIPTION);
		if (null != cd) {
			cd.setMetaData(metaData);
		} else {
			this.set(DESCRIPTION_META_DATA, metaData);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMainClass()
	 */
	public String getMainClass() {
		// Returns the stored string unchanged; no check is made on its content here.
		return (String) this.get(MAINCLASS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMainClass(java.lang.String)
	 */
	public void setMainClass(String mainClass) {
		this.set(MAINCLASS, mainClass);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMainClassMetaData()
	 */
	public MetaData getMainClassMetaData() {
		return (MetaData) this.get(MAINCLASS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMainClassMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setMainClassMetaData(MetaData metaData) {
		this.set(MAINCLASS_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getClientJar()
	 */
	public String getClientJar() {
		// Returns the stored client jar string as set, or null when none was given.
		return (String) this.get(CLIENTJAR);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setClientJar(java.lang.String)
	 */
	public void setClientJar(String clientJar) {
		this.set(CLIENTJAR, clientJar);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getClientJarMetaData()
	 */
	public MetaData getClientJarMetaData() {
		return (MetaData) this.get(CLIENTJAR_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setClientJarMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setClientJarMetaData(MetaData metaData) {
		this.set(CLIENTJAR_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getCalbackHandler()
	 */
	public String getCalbackHandler() {
		// Returns the stored callback handler string; the item name keeps the spelling
		// CalbackHandler used throughout the type.
		return (String) this.get(CALBACKHANDLER);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setCalbackHandler(java.lang.String)
	 */
	public void setCalbackHandler(String calbackHandler) {
		this.set(CALBACKHANDLER, calbackHandler);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getCalbackHandlerMetaData()
	 */
	public MetaData getCalbackHandlerMetaData() {
		return (MetaData) this.get(CALBACKHANDLER_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setCalbackHandlerMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setCalbackHandlerMetaData(MetaData metaData) {
		// Writes only the CalbackHandlerMetaData item; the handler value itself is untouched.
		this
				.set(CALBACKHANDLER_META_DATA,
						metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getEjBRefs()
	 */
	public J2EEEJBRemoteReference[] getEjBRefs() {
		// The cast works for arrays stored by the value constructor or the setter and for the
		// J2EEEJBRemoteReferenceCDImpl[] built by the converting constructor; a null item gives
		// null, not an empty array.
		return (J2EEEJBRemoteReference[]) this.get(EJBREFS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setEjBRefs(com.sap.engine.admin.model.jsr77.J2EEEJBRemoteReference[])
	 */
	public void setEjBRefs(J2EEEJBRemoteReference[] ejBRefs) {
		// Replaces the whole array item; passing null clears it, matching the null the empty
		// constructor stores.
		this.set(EJBREFS, ejBRefs);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getEjBRefsMetaData()
	 */
	public MetaData getEjBRefsMetaData() {
		return (MetaData) this.get(EJBREFS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setEjBRefsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setEjBRefsMetaData(MetaData metaData) {
		this.set(EJBREFS_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getEnvEntries()
	 */
	public J2EEEnvironmentEntry[] getEnvEntries() {
		// Same cast pattern as the other reference arrays; the result is null when no entries were
		// set.
		return (J2EEEnvironmentEntry[]) this.get(ENVENTRIES);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setEnvEntries(com.sap.engine.admin.model.jsr77.J2EEEnvironmentEntry[])
	 */
	public void setEnvEntries(J2EEEnvironmentEntry[] envEntries) {
		this.set(ENVENTRIES, envEntries);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getEnvEntriesMetaData()
	 */
	public MetaData getEnvEntriesMetaData() {
		return (MetaData) this.get(ENVENTRIES_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setEnvEntriesMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setEnvEntriesMetaData(MetaData metaData) {
		this.set(ENVENTRIES_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMsgDestinations()
	 */
	public J2EEMessageDestination[] getMsgDestinations() {
		// Returns the stored destinations array, typed by the converting constructor when the data
		// came in as plain composites.
		return (J2EEMessageDestination[]) this.get(MSGDESTINATIONS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMsgDestinations(com.sap.engine.admin.model.jsr77.J2EEMessageDestination[])
	 */
	public void setMsgDestinations(J2EEMessageDestination[] msgDestinations) {
		this.set(MSGDESTINATIONS, msgDestinations);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMsgDestinationsMetaData()
	 */
	public MetaData getMsgDestinationsMetaData() {
		return (MetaData) this.get(MSGDESTINATIONS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMsgDestinationsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setMsgDestinationsMetaData(MetaData metaData) {
		// Writes only the MsgDestinationsMetaData item; the destinations array keeps its value.
		this
				.set(MSGDESTINATIONS_META_DATA,
						metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMsgDestinationRefs()
	 */
	public J2EEMessageDestinationReference[] getMsgDestinationRefs() {
		// Cast to the interface array type, which the typed array built by the converting
		// constructor satisfies.
		return (J2EEMessageDestinationReference[]) this
				.get(MSGDESTINATIONREFS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMsgDestinationRefs(com.sap.engine.admin.model.jsr77.J2EEMessageDestinationReference[])
	 */
	public void setMsgDestinationRefs(
			J2EEMessageDestinationReference[] msgDestinationRefs) {
		this.set(MSGDESTINATIONREFS, msgDestinationRefs);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getMsgDestinationRefsMetaData()
	 */
	public MetaData getMsgDestinationRefsMetaData() {
		return (MetaData) this.get(MSGDESTINATIONREFS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setMsgDestinationRefsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setMsgDestinationRefsMetaData(MetaData metaData) {
		// Writes only the metadata item for the message destination references.
		this.set(MSGDESTINATIONREFS_META_DATA,
				metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getResourceEnvRefs()
	 */
	public J2EEResourceEnvironmentReference[] getResourceEnvRefs() {
		// Cast to the interface array type, matching the J2EEResourceEnvironmentReferenceCDImpl[]
		// built from incoming composite data.
		return (J2EEResourceEnvironmentReference[]) this
				.get(RESOURCEENVREFS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setResourceEnvRefs(com.sap.engine.admin.model.jsr77.J2EEResourceEnvironmentReference[])
	 */
	public void setResourceEnvRefs(
			J2EEResourceEnvironmentReference[] resourceEnvRefs) {
		this.set(RESOURCEENVREFS, resourceEnvRefs);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getResourceEnvRefsMetaData()
	 */
	public MetaData getResourceEnvRefsMetaData() {
		return (MetaData) this.get(RESOURCEENVREFS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setResourceEnvRefsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setResourceEnvRefsMetaData(MetaData metaData) {
		this.set(RESOURCEENVREFS_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getResourceRefs()
	 */
	public J2EEResourceReference[] getResourceRefs() {
		// Returns the resource references array, or null when none were set.
		return (J2EEResourceReference[]) this.get(RESOURCEREFS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setResourceRefs(com.sap.engine.admin.model.jsr77.J2EEResourceReference[])
	 */
	public void setResourceRefs(J2EEResourceReference[] resourceRefs) {
		this.set(RESOURCEREFS, resourceRefs);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getResourceRefsMetaData()
	 */
	public MetaData getResourceRefsMetaData() {
		return (MetaData) this.get(RESOURCEREFS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setResourceRefsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setResourceRefsMetaData(MetaData metaData) {
		this.set(RESOURCEREFS_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getServiceRefs()
	 */
	public J2EEServerComponentReference[] getServiceRefs() {
		// Unlike the other reference getters, the stored elements are J2EEServerComponentReference
		// values, as the converting constructor builds them.
		return (J2EEServerComponentReference[]) this
				.get(SERVICEREFS);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setServiceRefs(com.sap.engine.admin.model.jsr77.J2EEServerComponentReference[])
	 */
	public void setServiceRefs(
			J2EEServerComponentReference[] serviceRefs) {
		this.set(SERVICEREFS, serviceRefs);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getServiceRefsMetaData()
	 */
	public MetaData getServiceRefsMetaData() {
		return (MetaData) this.get(SERVICEREFS_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setServiceRefsMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setServiceRefsMetaData(MetaData metaData) {
		this.set(SERVICEREFS_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getModelVersion()
	 */
	public String getModelVersion() {
		// The model version is kept as a plain string item; nothing here parses or compares it.
		return (String) this.get(MODELVERSION);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setModelVersion(java.lang.String)
	 */
	public void setModelVersion(String modelVersion) {
		this.set(MODELVERSION, modelVersion);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getModelVersionMetaData()
	 */
	public MetaData getModelVersionMetaData() {
		return (MetaData) this.get(MODELVERSION_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setModelVersionMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setModelVersionMetaData(MetaData metaData) {
		this.set(MODELVERSION_META_DATA, metaData);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getModificationFlag()
	 */
	public String getModificationFlag() {
		// The modification flag is stored and returned as a String, not a boolean, and no parsing
		// takes place here.
		return (String) this.get(MODIFICATIONFLAG);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setModificationFlag(java.lang.String)
	 */
	public void setModificationFlag(String modificationFlag) {
		this.set(MODIFICATIONFLAG, modificationFlag);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#getModificationFlagMetaData()
	 */
	public MetaData getModificationFlagMetaData() {
		return (MetaData) this.get(MODIFICATIONFLAG_META_DATA);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.AppClientModuleData#setModificationFlagMetaData(com.sap.engine.admin.model.jsr77.MetaData)
	 */
	public void setModificationFlagMetaData(MetaData metaData) {
		// Writes only the ModificationFlagMetaData item; the flag value is unchanged.
		this.set(MODIFICATIONFLAG_META_DATA, metaData);
	}

	/**
	 * clones the object
	 * 
	 * @return the clone
	 * @exception CloneNotSupportedException
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The copy is built through the converting constructor, so its nested metadata,
		// description and reference arrays pass through the same rewrapping as incoming data;
		// CloneNotSupportedException is never thrown here, and OpenDataException is rethrown
		// unchecked.
		try {
			return new AppClientModuleDataCDImpl(this);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}
}
