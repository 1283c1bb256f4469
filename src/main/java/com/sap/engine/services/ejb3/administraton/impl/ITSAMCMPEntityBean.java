/*
 * Exposes one CMP entity bean model as a management bean for the ITSAM administration model.
 * Settings and name queries are answered by reading the wrapped CMPEntityBean through ITSAMUtils
 * and JNDINamesUtil. createWrapper builds a nested wrapper that adds a read-only "metadata"
 * attribute, which returns the bean's string representation. The wrapper reaches the model through
 * the mbean field it holds, so the bean field must be set by the constructor before any query
 * reaches the wrapper.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeCMPEntityBeanSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeCMPEntityBean_Adapter;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;

class ITSAMCMPEntityBean extends SAP_ITSAMJ2eeCMPEntityBean_Adapter{

	static final com.sap.tc.logging.Location location
	      = com.sap.tc.logging.Location.getLocation(ITSAMCMPEntityBean.class.getPackage().getName());
	
	/**
	 * The bean model represented by this MBean.
	 */
	CMPEntityBean bean;
	
	ITSAMCMPEntityBean(CMPEntityBean bean) {
		this.bean = bean;
	}

	
	private static class SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapterLocal
		extends SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapter {
		
		ITSAMCMPEntityBean mbean;
		
		public SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapterLocal(ITSAMCMPEntityBean mbean) {
			super(mbean);
			this.mbean = mbean;
		}
		
		/**
		 * Copies the inherited attribute list into an array one slot longer and puts the
		 * "metadata" descriptor at index 0. With 4 inherited attributes the result has 5, and the
		 * originals sit at 1 to 4. A null list yields just the one new entry. The flags make the
		 * attribute readable, not writable and not an is-getter.
		 */
		public MBeanInfo getMBeanInfo() {
			MBeanInfo info = super.getMBeanInfo();
			
			MBeanAttributeInfo[] attr = info.getAttributes();
			MBeanAttributeInfo[] newAttr;
			
			if(attr == null) {
				newAttr = new MBeanAttributeInfo[1];
			}
			else {
				newAttr = new MBeanAttributeInfo[attr.length+1];
				System.arraycopy(attr, 0, newAttr, 1, attr.length);
			}
			
			newAttr[0] = new MBeanAttributeInfo("metadata", String.class.getName(), 
					"", true, false, false);
			
			return new MBeanInfo(info.getClassName(), info.getDescription(),
					newAttr, info.getConstructors(), info.getOperations(),
					info.getNotifications());
		}

		public Object getAttribute(String attributeName)
				throws AttributeNotFoundException, MBeanException,
				ReflectionException {
			
			// A null name is handed to the superclass unchanged, so equals is never called on
			// null.
			if(attributeName == null) {
				return super.getAttribute(attributeName);
			}
			
			if(attributeName.equals("metadata")) {
				// Answered here because the superclass does not know the attribute that only this
				// wrapper adds in getMBeanInfo.
				return mbean.bean.getStringRepresentation();
			}
			else {
				return super.getAttribute(attributeName);
			}
		}
	}
	
	public Object createWrapper() {
		// The wrapper keeps this instance so its getAttribute can read the bean model.
		SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapterLocal adapter = 
			new SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapterLocal(this); 

		//Set the objectName so the ITSAM can find the MBean
		adapter.setObjectName(getName().toString());

		return adapter;
	}
	
	public SAP_ITSAMJ2eeCMPEntityBeanSettings getSettings() {
		// Arguments are positional and the two null slots are left unset. The last argument reuses
		// getName, so the settings carry the same object name the wrapper is registered under.
		SAP_ITSAMJ2eeCMPEntityBeanSettings result =
			new SAP_ITSAMJ2eeCMPEntityBeanSettings(
					bean.getBeanClass(),
					ITSAMUtils.getRunAs(bean), //security identity
					BeanType.entity.name(), //the constant with the type of the bean 
					ITSAMUtils.getHome(bean),
					ITSAMUtils.getRemote(bean),
					ITSAMUtils.getLocal(bean),
					ITSAMUtils.getLocalHome(bean), 
					null,
					JNDINamesUtil.getJNDIName(bean), //build up a JNDI name
					ITSAMUtils.getPrimKeyClass(bean),
					ITSAMUtils.isReentrant(bean), //isReentrant
					ITSAMUtils.getCMPVersion(bean),
					ITSAMUtils.getAbstractSchemaName(bean),
					ITSAMUtils.getEnvironmentEntries(bean),
					ITSAMUtils.getEJBLocalReferences(bean),
					ITSAMUtils.getEJBRemoteReferences(bean),
					ITSAMUtils.getResourceReferences(bean),
					ITSAMUtils.getMessageDestinationReferences(bean),
					ITSAMUtils.getServiceReferences(bean),
					ITSAMUtils.getResourceEnvironmentReferences(bean),
					ITSAMUtils.getSecurityRoleReferences(bean),
					ITSAMUtils.getCMPFields(bean),
					ITSAMUtils.getQueries(bean),
					null,
					ITSAMUtils.getDescription(bean),//the description of the bean 
					this.getName());
		
		return result;
	}
	
	public String getName() {
		return ITSAMUtils.getObjectName(bean); //the method to get the objectName of the bean
	}
}
