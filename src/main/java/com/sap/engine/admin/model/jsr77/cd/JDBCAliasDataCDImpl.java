/*
 * Holds the management data of a JDBC alias as a changeable open-MBean composite. Its items are
 * the alias attributes, a metadata item for each attribute, and one metadata item for the entry as
 * a whole. getMyType derives the composite type once from the JDBCAliasData interface and caches
 * it in a static field. Both value constructors pass that type to the superclass and then assign
 * every item, while the copying constructor starts from an existing CompositeData and rewraps its
 * metadata. The static create methods and clone turn the checked OpenDataException into a
 * RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.JDBCAliasData;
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
 *         This class provides access to the management information for a
 *         JDBC alias datasource.
 */
public class JDBCAliasDataCDImpl extends ChangeableCompositeData implements
		Cloneable, JDBCAliasData {

	/**
	 * Item keys. Each attribute key X is paired with an X plus MetaData key, the same names
	 * getMyType produces by appending MetaData to each key of the interface type, so these strings
	 * must stay equal to those generated names.
	 */
	private static final String NAME = "Name";

	private static final String NAME_META_DATA = "NameMetaData";

	private static final String DATASOURCENAME = "DataSourceName";

	private static final String DATASOURCENAME_META_DATA = "DataSourceNameMetaData";

	private static final String DEPLOYER = "Deployer";

	private static final String DEPLOYER_META_DATA = "DeployerMetaData";

	private static final String MODELVERSION = "ModelVersion";

	private static final String MODELVERSION_META_DATA = "ModelVersionMetaData";

	private static final String MODIFICATIONFLAG = "ModificationFlag";

	private static final String MODIFICATIONFLAG_META_DATA = "ModificationFlagMetaData";

	/**
	 * Key of the single extra item that getMyType appends after all attribute pairs, holding
	 * metadata for the whole entry.
	 */
	private static final String META_DATA = "MetaData";

	/**
	 * Composite type built by the first getMyType call and reused afterwards; it is null until
	 * then.
	 */
	private static CompositeType myType;

	/**
	 * Factory that spares callers the checked OpenDataException by wrapping it in an unchecked
	 * RuntimeException; the other two create methods do the same.
	 */
	public static JDBCAliasDataCDImpl create() {
		try {
			return new JDBCAliasDataCDImpl();
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	public static JDBCAliasDataCDImpl create(String name, String dataSourceName,
			String deployer, String modelVersion, String modificationFlag) {
		try {
			return new JDBCAliasDataCDImpl(name, dataSourceName, deployer,
					modelVersion, modificationFlag);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	public static JDBCAliasDataCDImpl create(CompositeData compositeData) {
		try {
			return new JDBCAliasDataCDImpl(compositeData);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * Builds an entry from attribute values and leaves every metadata item, including the
	 * whole-entry one, null.
	 */
	public JDBCAliasDataCDImpl(String name, String dataSourceName,
			String deployer, String modelVersion, String modificationFlag)
			throws OpenDataException {
		super(JDBCAliasDataCDImpl.getMyType());
		this.set(JDBCAliasDataCDImpl.NAME, name);
		this.set(JDBCAliasDataCDImpl.NAME_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME, dataSourceName);
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.DEPLOYER, deployer);
		this.set(JDBCAliasDataCDImpl.DEPLOYER_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.MODELVERSION, modelVersion);
		this.set(JDBCAliasDataCDImpl.MODELVERSION_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG, modificationFlag);
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.META_DATA, null);
	}

	/**
	 * Builds an empty entry in which every item, attribute and metadata alike, is assigned null.
	 */
	public JDBCAliasDataCDImpl() throws OpenDataException {
		super(JDBCAliasDataCDImpl.getMyType());
		this.set(JDBCAliasDataCDImpl.NAME, null);
		this.set(JDBCAliasDataCDImpl.NAME_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME, null);
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.DEPLOYER, null);
		this.set(JDBCAliasDataCDImpl.DEPLOYER_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.MODELVERSION, null);
		this.set(JDBCAliasDataCDImpl.MODELVERSION_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG, null);
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA, null);
		this.set(JDBCAliasDataCDImpl.META_DATA, null);
	}

	/**
	 * Takes its type and items from data instead of from getMyType. It then replaces each non-null
	 * metadata item with a MetaDataCDImpl built from it, so the metadata getters cast that
	 * wrapper. Null metadata items stay null.
	 */
	public JDBCAliasDataCDImpl(CompositeData data) throws OpenDataException {
		super(data);
		CompositeData cd = null;
		cd = (CompositeData) this.get(JDBCAliasDataCDImpl.NAME_META_DATA);
		if (cd != null) {
			this
					.set(JDBCAliasDataCDImpl.NAME_META_DATA,
							new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA);
		if (cd != null) {
			this.set(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(JDBCAliasDataCDImpl.DEPLOYER_META_DATA);
		if (cd != null) {
			this
					.set(JDBCAliasDataCDImpl.DEPLOYER_META_DATA,
							new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCAliasDataCDImpl.MODELVERSION_META_DATA);
		if (cd != null) {
			this.set(JDBCAliasDataCDImpl.MODELVERSION_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA);
		if (cd != null) {
			this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this.get(JDBCAliasDataCDImpl.META_DATA);
		if (cd != null) {
			this.set(JDBCAliasDataCDImpl.META_DATA, new MetaDataCDImpl(cd));
		}
	}

	/**
	 * Builds the type on first use. It takes the type OpenTypeFactory derives from JDBCAliasData
	 * and, for its n items, fills 2n+1 slots: item i goes at index 2i, its metadata item at 2i+1,
	 * and the whole-entry MetaData item in the last slot. For example, two keys A and B give the
	 * five names A, AMetaData, B, BMetaData, MetaData.
	 */
	private static CompositeType getMyType() throws OpenDataException {
		CompositeType type = JDBCAliasDataCDImpl.myType;
		if (type == null) {
			type = OpenTypeFactory.getCompositeType(JDBCAliasData.class);
			Set keys = type.keySet();
			String[] itemNames = new String[2 * keys.size() + 1];
			String itemDescriptions[] = new String[2 * keys.size() + 1];
			OpenType itemTypes[] = new OpenType[2 * keys.size() + 1];
			OpenType metaDataType = null;
			try {
				// The MetaData open type is looked up through the class name; if the class is
				// missing, an OpenDataException carrying only the original message is raised
				// instead.
				metaDataType = OpenTypeFactory
						.getOpenTypeFor(Class
								.forName("com.sap.engine.admin.model.jsr77.MetaData"));
			} catch (java.lang.ClassNotFoundException cnfException) {
				throw new OpenDataException(cnfException.getMessage());
			}
			int offset = 0;
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				itemNames[2 * offset] = (String) iter.next();
				itemDescriptions[2 * offset] = type
						.getDescription(itemNames[2 * offset]);
				itemTypes[2 * offset] = type.getType(itemNames[2 * offset]);
				// A metadata item reuses its attribute's description with MetaData appended, so a
				// description D becomes DMetaData.
				itemNames[2 * offset + 1] = itemNames[2 * offset] + "MetaData";
				itemDescriptions[2 * offset + 1] = itemDescriptions[2 * offset]
						+ "MetaData";
				itemTypes[2 * offset + 1] = metaDataType;
				offset++;
			}
			itemNames[itemNames.length - 1] = "MetaData";
			itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
			itemTypes[itemTypes.length - 1] = metaDataType;
			type = new CompositeType(type.getTypeName(), type.getDescription(),
					itemNames, itemDescriptions, itemTypes);
			// The field is written only after the complete type exists; before that, each call
			// builds the type anew.
			JDBCAliasDataCDImpl.myType = type;
		}
		return type;
	}

	/**
	 * Returns the meta data information of the whole entry.
	 */
	public MetaData getMetaData() {
		// Returns null when no whole-entry metadata was set; otherwise the stored value is cast to
		// MetaData.
		return (MetaData) this.get(JDBCAliasDataCDImpl.META_DATA);
	}

	public void setMetaData(MetaData metaData) {
		// Stores the given object as is; passing null clears the whole-entry metadata.
		this.set(JDBCAliasDataCDImpl.META_DATA, metaData);
	}

	/**
	 * Returns the name of the JDBC alias.
	 */
	public java.lang.String getName() {
		return (java.lang.String) this.get(JDBCAliasDataCDImpl.NAME);
	}

	public void setName(String name) {
		this.set(JDBCAliasDataCDImpl.NAME, name);
	}

	/**
	 * Returns the meta data information for the name attribute.
	 */
	public MetaData getNameMetaData() {
		return (MetaData) this.get(JDBCAliasDataCDImpl.NAME_META_DATA);
	}

	public void setNameMetaData(MetaData metaData) {
		this.set(JDBCAliasDataCDImpl.NAME_META_DATA, metaData);
	}

	/**
	 * Returns the name of the JDBC datasource to which this alias maps.
	 */
	public java.lang.String getDataSourceName() {
		return (java.lang.String) this
				.get(JDBCAliasDataCDImpl.DATASOURCENAME);
	}

	public void setDataSourceName(String dataSourceName) {
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME, dataSourceName);
	}

	/**
	 * Returns the meta data information for the data source name attribute.
	 */
	public MetaData getDataSourceNameMetaData() {
		return (MetaData) this.get(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA);
	}

	public void setDataSourceNameMetaData(MetaData metaData) {
		this.set(JDBCAliasDataCDImpl.DATASOURCENAME_META_DATA, metaData);
	}

	/**
	 * Returns the name of the JDBC alias deployer.
	 */
	public java.lang.String getDeployer() {
		return (java.lang.String) this.get(JDBCAliasDataCDImpl.DEPLOYER);
	}

	public void setDeployer(String deployer) {
		this.set(JDBCAliasDataCDImpl.DEPLOYER, deployer);
	}

	/**
	 * Returns the meta data information for the deployer attribute.
	 */
	public MetaData getDeployerMetaData() {
		return (MetaData) this.get(JDBCAliasDataCDImpl.DEPLOYER_META_DATA);
	}

	public void setDeployerMetaData(MetaData metaData) {
		this.set(JDBCAliasDataCDImpl.DEPLOYER_META_DATA, metaData);
	}

	/**
	 * Returns the model version.
	 */
	public String getModelVersion() {
		return (String) this.get(JDBCAliasDataCDImpl.MODELVERSION);
	}

	public void setModelVersion(String modelVersion) {
		this.set(JDBCAliasDataCDImpl.MODELVERSION, modelVersion);
	}

	/**
	 * Returns the meta data information for the model version attribute.
	 */
	public MetaData getModelVersionMetaData() {
		return (MetaData) this.get(JDBCAliasDataCDImpl.MODELVERSION_META_DATA);
	}

	public void setModelVersionMetaData(MetaData metaData) {
		this.set(JDBCAliasDataCDImpl.MODELVERSION_META_DATA, metaData);
	}

	/**
	 * Returns the modification flag of model data.
	 */
	public String getModificationFlag() {
		return (String) this.get(JDBCAliasDataCDImpl.MODIFICATIONFLAG);
	}

	public void setModificationFlag(String modificationFlag) {
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG, modificationFlag);
	}

	/**
	 * Returns the meta data information for the modification flag attribute.
	 */
	public MetaData getModificationFlagMetaData() {
		return (MetaData) this
				.get(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA);
	}

	public void setModificationFlagMetaData(MetaData metaData) {
		this.set(JDBCAliasDataCDImpl.MODIFICATIONFLAG_META_DATA, metaData);
	}

	/**
	 * Overrides <tt>Object</tt> method.
	 * 
	 * @return a clone of this <tt>CompositeData</tt> instance.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Cloning goes through the copying constructor, so the copy gets new MetaDataCDImpl
		// objects for non-null metadata items. CloneNotSupportedException is never raised here,
		// and an OpenDataException surfaces as a RuntimeException.
		try {
			return new JDBCAliasDataCDImpl(this);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

}
