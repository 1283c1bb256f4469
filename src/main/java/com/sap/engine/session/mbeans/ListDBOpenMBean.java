/*
 * Exposes three JMX open operations over data reported by DBMonitoring. list_all returns domain
 * names, list_with_sessions returns domain names paired with session counts, and list_per_domain
 * returns the session names of one domain. The static block builds one composite type per result
 * shape, and the constructor's init uses all three to build MBeanInfo that later instances share.
 * invoke dispatches by operation name under a static lock. The three listing methods are also
 * public, so direct callers bypass that lock. Failures are logged and give null or a partly filled
 * array instead of an exception.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.telnet.DBMonitoring;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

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

public class ListDBOpenMBean implements DynamicMBean, NotificationBroadcaster {

    private static MBeanInfo mbeanInfo = null;

    /**
     * Static, so dispatch through invoke is serialized across all instances of this class.
     */
    private static Object lock = new Object();

    private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

    private static String[] dom_names;
    private static String[] dom_desc;
    private static OpenType[] dom_types;
    /**
     * One String item, domain_name; list_all pairs this names array with a one-element value
     * array.
     */
    private static CompositeType comp_dom_type;

    private static String[] domWithSess_names;
    private static String[] domWithSess_desc;
    private static OpenType[] domWithSess_types;
    /**
     * Two items, a String name and an Integer count. list_with_sessions supplies its values in
     * that same order.
     */
    private static CompositeType comp_domWithSess_type;


    private static String[] session_names;
    private static String[] session_desc;
    private static OpenType[] session_types;
    /**
     * If a CompositeType constructor in the static block throws, the types built before it are
     * kept and the ones after it stay null.
     */
    private static CompositeType comp_session_type;


    static {
        // The three types are built one after another, so one failure stops the rest from being
        // built.
        try {
            dom_names = new String[]{"domain_name"};
            dom_desc = new String[]{"domain name"};
            dom_types = new OpenType[]{SimpleType.STRING};
            comp_dom_type = new CompositeType("comp_dom_type", "composite type for domain names", dom_names, dom_desc, dom_types);

            domWithSess_names = new String[]{"domain_name", "session_count"};
            domWithSess_desc = new String[]{"domain name", "session count"};
            // SimpleType.INTEGER matches the Integer values that list_with_sessions takes from its
            // map.
            domWithSess_types = new OpenType[]{SimpleType.STRING, SimpleType.INTEGER};
            comp_domWithSess_type = new CompositeType("comp_domWithSess_type", "composite type domains with sessions", domWithSess_names, domWithSess_desc, domWithSess_types);

            session_names = new String[]{"session_names"};
            session_desc = new String[]{"session names"};
            session_types = new OpenType[]{SimpleType.STRING};
            comp_session_type = new CompositeType("comp_session_type", "composite type for session names", session_names, session_desc, session_types);

        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot construct Composite Data. " + e);
        }
    }


    public ListDBOpenMBean() {
        init();
    }

    private void init() {
        if (mbeanInfo != null) {
            return;
        }

        OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
        constructors[0] = new OpenMBeanConstructorInfoSupport("ListDBOpenMBean", "Constructs a ListDBOpenMBean instance.", new OpenMBeanParameterInfoSupport[0]);

        // The array size must equal the three operations filled in below; an unfilled slot would
        // stay null.
        OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[3];
        OpenMBeanParameterInfo[] noParameters = new OpenMBeanParameterInfoSupport[0];
        operations[0] = new OpenMBeanOperationInfoSupport("list_all", "lists domains in db", noParameters, comp_dom_type, MBeanOperationInfo.INFO);
        operations[1] = new OpenMBeanOperationInfoSupport("list_with_sessions", "lists domains with sessions", noParameters, comp_domWithSess_type, MBeanOperationInfo.INFO);
        OpenMBeanParameterInfo[] stringParameter = new OpenMBeanParameterInfoSupport[1];
        // Its position, index 0, is where invoke reads the domain.
        stringParameter[0] = new OpenMBeanParameterInfoSupport("domain name", "domain name", SimpleType.STRING);
        operations[2] = new OpenMBeanOperationInfoSupport("list_per_domain", "lists sessions for a specified domain", stringParameter, comp_session_type, MBeanOperationInfo.INFO);

        OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
        MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

        mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(), "List Domains in DB MBean", attributes, constructors, operations, notifications);

    }

    public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
        synchronized (lock) {
            if (operationName == null) {
                // A null name is wrapped in RuntimeOperationsException, following the DynamicMBean
                // convention.
                throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot call invoke with null operation name on ListDBOpenMBean");
            }
            if (operationName.equals("list_all")) {
                return list_all();
            } else if (operationName.equals("list_with_sessions")) {
                return list_with_sessions();
            } else if (operationName.equals("list_per_domain")) {
                // A null or empty parameter array, or a null first parameter, falls through to
                // return null. A first parameter that is not a String throws ClassCastException.
                if (params != null && params.length != 0 && params[0] != null) {
                    return list_per_domain((String) params[0]);
                }
            }
            // Reached for unknown operation names and for list_per_domain without a usable domain.
            return null;
        }
    }

    /**
     * Returns null when listDbDomains throws SQLException, because the array is allocated only
     * after the set arrives. An OpenDataException in the loop leaves the remaining slots null.
     * Items follow the set's iteration order, and an empty set gives an empty array.
     */
    public CompositeData[] list_all() {
        CompositeData[] result = null;
        try {
            Set<String> domains = DBMonitoring.listDbDomains();
            // Sized from the set before filling, so the loop writes exactly one slot per domain.
            result = new CompositeData[domains.size()];
            int i = 0;
            for (String domain : domains) {
                result[i++] = new CompositeDataSupport(comp_dom_type, dom_names, new Object[]{domain});
            }
        } catch (SQLException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot construct Composite Data. " + e);
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot construct Composite Data. " + e);
        }
        return result;
    }

    /**
     * Each map entry becomes one item. For example, a map holding "d1" with 3 gives domain_name
     * "d1" and session_count 3. A SQLException gives null, and an OpenDataException midway gives a
     * partly filled array.
     */
    public CompositeData[] list_with_sessions() {
        CompositeData[] result = null;

        try {
            Map<String, Integer> domains = DBMonitoring.domainsWithSessions();
            result = new CompositeData[domains.size()];
            int i = 0;
            for (Map.Entry<String, Integer> entry : domains.entrySet()) {
                result[i++] = new CompositeDataSupport(comp_domWithSess_type, domWithSess_names, new Object[]{entry.getKey(), entry.getValue()});
            }
        } catch (SQLException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot list domains. " + e);
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot construct Composite Data. " + e);
        }
        return result;
    }

    /**
     * Catches every Exception, runtime ones included, so any failure while listing or building is
     * logged. The result is null if the failure comes before allocation and partly filled if it
     * comes after.
     */
    public CompositeData[] list_per_domain(String domain) {
        CompositeData[] result = null;

        try {
            // The domain is passed through unchanged; invoke has already rejected a null one, but
            // direct callers are not checked.
            Set<String> sessions = DBMonitoring.listDbSessions(domain);
            result = new CompositeData[sessions.size()];
            int i = 0;
            for (String session : sessions) {
                result[i++] = new CompositeDataSupport(comp_session_type, session_names, new Object[]{session});
            }
        } catch (Exception e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListDBOpenMBean cannot list sessions per domain. " + e);
        }

        return result;
    }




    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        // The MBeanInfo declares no attributes, so every name is unknown.
        throw new AttributeNotFoundException("No such attribute.");
    }

    public AttributeList setAttributes(AttributeList attributes) {
        // Returns null, not an empty AttributeList.
        return null;
    }

    //Notification

    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
    }

    public MBeanNotificationInfo[] getNotificationInfo() {
        // Returns null; the descriptions reachable through getMBeanInfo are the empty array built
        // in init.
        return null;
    }

    /**
     * No listeners are ever stored, so this does nothing and never throws.
     */
    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    }

    public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
        // No attributes exist, so every read is rejected.
        throw new AttributeNotFoundException("No such attribute.");
    }

    public AttributeList getAttributes(String[] attributeNames) {
        // Returns null for any request, including an empty one.
        return null;
    }

    public MBeanInfo getMBeanInfo() {
        // Returns the shared metadata that the first constructor call built.
        return mbeanInfo;
    }
}
