/*
 * Adapts an EJB entity bean model to the generated BMP entity bean management adapter. getSettings
 * collects the class name, interfaces, JNDI name, references and other descriptor data through
 * ITSAMUtils into one settings object, and getName supplies the bean's ObjectName string.
 * createWrapper builds the MBean the provider hands out: a nested wrapper subclass that adds a
 * read-only "metadata" attribute returning the bean's string representation and passes every other
 * attribute to the generated wrapper.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBMPEntityBean_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEntityBeanSettings;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;
import com.sap.tc.logging.Location;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;

class ITSAMBMPEntityBean extends SAP_ITSAMJ2eeBMPEntityBean_Adapter {
	static final Location location = Location.getLocation(ITSAMBMPEntityBean.class.getPackage().getName());
	EntityBean bean;

	ITSAMBMPEntityBean(EntityBean bean) {
		this.bean = bean;
	}

	/**
	 * Keeps its own reference to the outer object so the "metadata" attribute can reach the model
	 * bean.
	 */
	private static class SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapterLocal extends SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapter {
		ITSAMBMPEntityBean mbean;

		public SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapterLocal(ITSAMBMPEntityBean mbean) {
			super(mbean);
			this.mbean = mbean;
		}

		@Override
		public MBeanInfo getMBeanInfo() {
			// The attribute list is rebuilt with "metadata" at index 0 and the existing entries
			// shifted up by one; three attributes become an array of four. A null list yields only
			// "metadata". A new MBeanInfo is built around it, with the class name, description,
			// constructors, operations and notifications left unchanged.
			MBeanInfo info = super.getMBeanInfo();
			MBeanAttributeInfo[] attr = info.getAttributes();
			MBeanAttributeInfo[] newAttr;

			if(attr == null) { //nothing in list
				newAttr = new MBeanAttributeInfo[1];
			} else {
				newAttr = new MBeanAttributeInfo[attr.length + 1];
	            System.arraycopy(attr, 0, newAttr, 1, attr.length);
			}

			// The flags declare the attribute readable, not writable, and not an "is" getter,
			// matching the read-only handling in getAttribute.
			newAttr[0] = new MBeanAttributeInfo("metadata",
					String.class.getName(), "", true, false, false);

			return new MBeanInfo(info.getClassName(), info.getDescription(),
					newAttr, info.getConstructors(),
					info.getOperations(), info.getNotifications());
		}

		@Override
		public Object getAttribute(String attributeName)
				throws AttributeNotFoundException, MBeanException,
					   ReflectionException {

			if (attributeName == null) {
				return super.getAttribute(attributeName);
			} else if (attributeName.equals("metadata")) {
				return mbean.bean.getStringRepresentation();
			} else {
				return super.getAttribute(attributeName);
			}
		}
	}

	public Object createWrapper() {
		SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapter adapter =
			new SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapterLocal(this);
		// The wrapper's object name is set from getName before it is returned, so it is in place
		// when the provider reads it back for its cache.
		adapter.setObjectName(getName().toString());
		return adapter;
	}

	public SAP_ITSAMJ2eeEntityBeanSettings getSettings() {
		// The arguments are positional, as the trailing comments label them. Both client-side
		// property arguments are passed as null, and the EJB type is always the entity name.
		return new SAP_ITSAMJ2eeEntityBeanSettings(
				bean.getClassName(),                                 // className
				ITSAMUtils.getRunAs(bean),                           // runAsUser
				BeanType.entity.name(),                              // EJBType
				ITSAMUtils.getHome(bean),                            // home
				ITSAMUtils.getRemote(bean),                          // remote
				ITSAMUtils.getLocal(bean),                           // local
				ITSAMUtils.getLocalHome(bean),                       // localhome
				null,                                                // LocalClientSideProperties
				JNDINamesUtil.getJNDIName(bean),                     // baseJNDIName
				ITSAMUtils.getPrimKeyClass(bean),                    // primKeyClass
				ITSAMUtils.isReentrant(bean),                        // isReentrant
				ITSAMUtils.getEnvironmentEntries(bean),              // environmentEntries
				ITSAMUtils.getEJBLocalReferences(bean),              // ejbLocalReferences
				ITSAMUtils.getEJBRemoteReferences(bean),             // ejbReferences
				ITSAMUtils.getResourceReferences(bean),              // resourceReferences
				ITSAMUtils.getMessageDestinationReferences(bean),    // messageDestinationReferences
				ITSAMUtils.getServiceReferences(bean),               // serviceReferences
				ITSAMUtils.getResourceEnvironmentReferences(bean),   // resourceEnvRefs
				ITSAMUtils.getSecurityRoleReferences(bean),          // securityRoleRefs
				null,                                                // RemoteClientSideProperties
				ITSAMUtils.getDescription(bean),                     // Description
				getName());                                          // objectName
	}

	public String getName() {
		return ITSAMUtils.getObjectName(bean);
	}
}
