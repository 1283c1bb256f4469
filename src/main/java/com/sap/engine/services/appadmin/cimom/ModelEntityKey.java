package com.sap.engine.services.appadmin.cimom;

import com.sap.engine.admin.lazy.FUNLazyMBeanProvider;

import javax.management.ObjectName;

/**
 * Class that will represent a Key for model entities. It consits of the
 * <code>SAP_ITSAMJavaFunctionalUnit</code>
 * 
 * 
 */
public class ModelEntityKey extends ComponentKey {

	private ObjectName objectName;

	/**
	 * Constuctor has a params vendor, name, caption. The name do not have
	 * SAP_ITSAMQUnit.Name="" part. The values are used as given
	 * 
	 * @param vendor -
	 *            vendor of the component
	 * @param name -
	 *            name of the component
	 * @param caption -
	 *            caption of the component
	 */
	public ModelEntityKey(String vendor, String name, String caption) {
		this(vendor, name, caption, null);
	}

	// package visible constructor - will reuse the given ObjectName - no
	// clone()
	ModelEntityKey(String vendor, String name, String caption,
			ObjectName objectName) {
		super(vendor, name, caption);
		this.objectName = objectName;
	}

	/**
	 * Constuctor has a param objectName, which is a
	 * <code>javax.management.ObjectName</code> object.
	 * 
	 * @param objectName -
	 *            the source
	 * @throws ModelException -
	 *             will be thrown if parameter is null or doesnt contain an
	 *             object name representing sap itsam java functional unit
	 *             objects (missing name or vendor component in the Object Name)
	 */
	public ModelEntityKey(ObjectName objectName) throws ModelException {
		// objectName is assigned first, but a null value is rejected on the next line.
		this.objectName = objectName;
		if (objectName == null) throw new ModelException();
		// Vendor and name are mandatory key properties; a missing caption is allowed and left
		// null.
		vendor = objectName.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
		name = objectName.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
		this.caption = objectName.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Caption");
		if ( name == null || vendor == null ){
			throw new ModelException();
		}
	}

	/**
	 * @param obj ModelEntityKey
	 */
	public boolean equals(Object obj) {
		if (obj == null){
			return false;
		} else if (obj instanceof ModelEntityKey){
			ModelEntityKey key = (ModelEntityKey) obj;
			if (vendor.equals(key.vendor) && name.equals(key.name)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Same formula as ComponentKey so hashing agrees with equals on vendor and name.
		return vendor.hashCode() ^ name.hashCode();
	}

	/**
	 * getObjectName
	 * 
	 * @return ObjectName
	 */
	public ObjectName getObjectName() {
		// lazy instantiation of the ObjectName
		if (objectName == null) {
			// Built from vendor, name and caption on first use, then cached; a later caption
			// change does not rebuild it.
			objectName = FUNLazyMBeanProvider.constructFUNObjectName(vendor,
					name, caption);
		}
		return objectName;
	}

}
