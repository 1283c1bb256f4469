/*
 * Publishes one stateful session bean's model to the ITSAM management layer. The bean model, set
 * once in the constructor, feeds each method. The wrapper adapter adds a read-only "metadata"
 * attribute built from that model. getSettings assembles the configuration through ITSAMUtils and
 * JNDINamesUtil with the bean type fixed to stateful. obtainBusinessMethodSettings hands the bean
 * to BusinessMethodSettingsUtils.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeSessionBeanSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeStatefulSessionBean_Adapter;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;

class ITSAMStatefulSessionBean extends SAP_ITSAMJ2eeStatefulSessionBean_Adapter {

    /**
     * Model of the administered bean; getSettings, getName, obtainBusinessMethodSettings and the
     * wrapper's metadata attribute all read it, so it has to be set before any of them is called.
     */
    SessionBean bean = null;

    ITSAMStatefulSessionBean(SessionBean bean) {
        this.bean = bean;
    }

    /**
     * Wrapper that adds a "metadata" attribute served from the bean model and forwards every other
     * attribute request to the generated adapter.
     */
    private static class SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapterLocal extends SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapter {
        ITSAMStatefulSessionBean mbean = null;
        public SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapterLocal(ITSAMStatefulSessionBean mbean) {
            super(mbean);
            this.mbean = mbean;
        }
        @Override
        public MBeanInfo getMBeanInfo() {
            MBeanInfo info = super.getMBeanInfo();
            MBeanAttributeInfo[] attr = info.getAttributes();
            MBeanAttributeInfo[] newAttr;
            // A null attribute array from the base info produces an array holding only the
            // metadata entry.
            if (attr == null) {
                newAttr = new MBeanAttributeInfo[1];
            } else {
                newAttr = new MBeanAttributeInfo[attr.length + 1];
                // Existing attributes move one slot right to free index 0; for example 3 base
                // attributes give an array of 4 with metadata first.
                System.arraycopy(attr, 0, newAttr, 1, attr.length);
            }
            // Declared as a String that is readable, not writable and not an is-getter, with an
            // empty description.
            newAttr[0] = new MBeanAttributeInfo("metadata", "java.lang.String", "", true, false, false);
            // MBeanInfo cannot have its attributes replaced, so a new instance is built that keeps
            // the base class name, description, constructors, operations and notifications.
            return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
        }
        @Override
        public Object getAttribute(String name) throws AttributeNotFoundException,  MBeanException, ReflectionException {
            // A null name goes straight to the base class, because name.equals below would
            // otherwise throw NullPointerException.
            if (name == null) return super.getAttribute(name);
            if (name.equals("metadata")) {
                // Computed on each read from the model's string representation, so it reflects the
                // model at the time of the call.
                return mbean.bean.getStringRepresentation();
            } else {
                return super.getAttribute(name);
            }
        }
    }

    public java.lang.Object createWrapper() {
        SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapterLocal adapter =
                               new SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapterLocal(this);
        // The adapter is named with the same object name that getName returns and that getSettings
        // passes as its last argument.
        adapter.setObjectName(this.getName().toString());
        return adapter;
    }

    public SAP_ITSAMJ2eeSessionBeanSettings getSettings() {
        // Arguments are positional and must follow the constructor's order: the 8th and 24th are
        // null, the version string "3.2" is 12th, and the object name is last.
        return new SAP_ITSAMJ2eeSessionBeanSettings(bean.getBeanClass(),
                                                                                               ITSAMUtils.getRunAs(bean),
                                                                                               BeanType.stateful.name(),
                                                                                               ITSAMUtils.getHome(bean),
                                                                                               ITSAMUtils.getRemote(bean),
                                                                                               ITSAMUtils.getLocal(bean),
                                                                                               ITSAMUtils.getLocalHome(bean),
                                                                                               null,
                                                                                               JNDINamesUtil.getJNDIName(bean),
                                                                                               ITSAMUtils.getServiceEndpoint(bean),
                                                                                               ITSAMUtils.getTransactionType(bean),
                                                                                               "3.2",
                                                                                               ITSAMUtils.getEnvironmentEntries(bean),
                                                                                               ITSAMUtils.getEJBLocalReferences(bean),
                                                                                               ITSAMUtils.getEJBRemoteReferences(bean),
                                                                                               ITSAMUtils.getAnnotatedEJBReferences(bean),
                                                                                               ITSAMUtils.getResourceReferences(bean),
                                                                                               ITSAMUtils.getMessageDestinationReferences(bean),
                                                                                               ITSAMUtils.getServiceReferences(bean),
                                                                                               ITSAMUtils.getResourceEnvironmentReferences(bean),
                                                                                               ITSAMUtils.getSecurityRoleReferences(bean),
                                                                                               ITSAMUtils.getBusinessLocalInterfaces(bean),
                                                                                               ITSAMUtils.getBusinessRemoteInterfaces(bean),
                                                                                               null,
                                                                                               ITSAMUtils.getDescription(bean),
                                                                                               getName());
    }

    /**
     * Object name derived by ITSAMUtils from the bean model.
     */
    public String getName() {
        return ITSAMUtils.getObjectName(bean);
    }

    
    public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings() {
        return BusinessMethodSettingsUtils.obtainBusinessMethodSettings(bean);
    }
    
}
