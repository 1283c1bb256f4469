/*
 * Exposes one JMX open operation, list_all, which takes an optional context or domain path, asks
 * SessionHelper for what lies under it, and returns one single-field CompositeData per item found.
 * The static block builds the composite type when the class loads. The constructor's init then
 * builds the shared MBeanInfo from that type, so the type already exists before any instance is
 * made. invoke runs every call under one static lock and hands list_all to list, which turns
 * contexts and domains into their names and anything else into its toString text. No attributes
 * exist: reading or writing a single attribute throws, and the bulk and notification methods
 * return null or do nothing.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.mbeans.helper.SessionHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenMBeanAttributeInfoSupport;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanInfoSupport;
import javax.management.openmbean.OpenMBeanOperationInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfo;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class ListAllOpenMBean implements DynamicMBean, NotificationBroadcaster {

    /**
     * Metadata shared by all instances; the first constructor call builds it and getMBeanInfo then
     * hands out that same object.
     */
    private static MBeanInfo mbeanInfo = null;

    /**
     * Static, so a single lock serializes invoke across every instance of this class.
     */
    private static Object lock = new Object();

    /**
     * Log entries from this class appear under the DatashareMBean location name.
     */
    private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

    private static String[] list_all_names;
    private static String[] list_all_desc;
    private static OpenType[] list_all_types;
    /**
     * Stays null if the CompositeType constructor in the static block throws; init and list both
     * use whatever value it holds.
     */
    private static CompositeType comp_listall_type;

    static {
        try {
            list_all_names = new String[]{"contexts_domains_sessions"};
            list_all_desc = new String[]{"context/domain/session name/id"};
            list_all_types = new OpenType[]{SimpleType.STRING};
            // The type has one String item named contexts_domains_sessions. list passes this same
            // names array with a one-element value array, so the two must keep the same length and
            // order.
            comp_listall_type = new CompositeType("comp_list_all_type", "Composite type for a list of session context/domain names or session IDs", list_all_names, list_all_desc, list_all_types);
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListAllOpenMBean cannot construct Composite Data." + e);
        }
    }

    public void setServiceContext() {
    }

    public ListAllOpenMBean() {
        init();
    }

    private void init() {
        // Later instances find the metadata already built and skip rebuilding it.
        if (mbeanInfo != null) {
            return;
        }

        OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
        constructors[0] = new OpenMBeanConstructorInfoSupport("ListAllOpenMBean", "Constructs a ListAllOpenMBean instance.", new OpenMBeanParameterInfoSupport[0]);

        OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];
        OpenMBeanParameterInfo[] stringParameter = new OpenMBeanParameterInfoSupport[1];
        stringParameter[0] = new OpenMBeanParameterInfoSupport("path", "context/domain path", SimpleType.STRING);
        // Marked INFO, meaning it only reads. Its single path parameter is the params[0] that
        // invoke reads.
        operations[0] = new OpenMBeanOperationInfoSupport("list_all", "lists contexts/domains/sessions", stringParameter, comp_listall_type, MBeanOperationInfo.INFO);

        OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
        MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

        mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(), "List All MBean", attributes, constructors, operations, notifications);

    }

    public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
        // The MBeanInfo declares no attributes, so every name is unknown.
        throw new AttributeNotFoundException("No such attribute.");
    }

    public AttributeList getAttributes(String[] attributeNames) {
        return null;
    }

    public MBeanInfo getMBeanInfo() {
        return mbeanInfo;
    }

    public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
        synchronized (lock) {
            // A null name is wrapped in RuntimeOperationsException, following the DynamicMBean
            // convention.
            if (operationName == null) {
                throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot call invoke with null operation name on ListAllOpenMBean");
            }
            if (operationName.equals("list_all")) {
                // A null or empty parameter array lists with a null path; SessionHelper.listAll
                // decides what a null path means.
                if (params == null || params.length == 0) {
                    return list(null);
                } else {
                    // The first parameter must be a String or the cast throws ClassCastException.
                    // Any further parameters and the signature are ignored.
                    return list((String) params[0]);
                }
            }


            // Any operation name other than list_all gives null rather than an exception.
            return null;
        }
    }

    /**
     * Returns null if SessionHelper.listAll throws RemoteException, because result is only
     * allocated after every name has been collected. An empty iterator gives an empty array.
     */
    private CompositeData[] list(String path) {
        CompositeData[] result = null;
        try {
            Iterator iter = SessionHelper.listAll(path);
            List<String> listAllList = new ArrayList();
            while (iter.hasNext()) {
                Object obj = iter.next();
                // For example, an iterator that yields a context named "web" and then some other
                // object gives "web" followed by that object's toString text.
                if (SessionContext.class.isInstance(obj)) {
                    listAllList.add(((SessionContext) obj).getName());
                } else if (SessionDomain.class.isInstance(obj)) {
                    listAllList.add(((SessionDomain) obj).getName());
                } else {
                    listAllList.add(obj.toString());
                }
            }
            result = new CompositeData[listAllList.size()];
            for (int i = 0; i < listAllList.size(); i++) {
                String infoString = listAllList.get(i).toString();
                // If this throws OpenDataException partway through, the allocated array is still
                // returned, with its remaining slots null.
                result[i] = new CompositeDataSupport(comp_listall_type, list_all_names, new Object[]{infoString});
            }
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListAllOpenMBean cannot construct Composite Data." + e);

        } catch (RemoteException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListAllOpenMBean cannot obtain sessions." + e);
        }

        return result;
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        throw new AttributeNotFoundException("No such attribute.");
    }

    public AttributeList setAttributes(AttributeList attributes) {
        return null;
    }

    //Notification

    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
    }

    public MBeanNotificationInfo[] getNotificationInfo() {
        return null;
    }

    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    }
}
