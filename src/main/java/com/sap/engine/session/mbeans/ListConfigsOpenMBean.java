/*
 * Exposes one JMX open operation, list_configs, which reads every SessionConfigurator entry,
 * splits its describe() text on spaces into domain, storage and mode, and returns one three-field
 * CompositeData per entry. The static block builds the composite type when the class loads. The
 * constructor's init builds the MBeanInfo from that type the first time and shares it with later
 * instances. invoke runs calls under a static lock and ignores any parameters. There are no
 * attributes, and the notification methods do nothing.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.mgmt.ConfigurationEntry;
import com.sap.engine.session.mgmt.SessionConfigurator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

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

public class ListConfigsOpenMBean implements DynamicMBean, NotificationBroadcaster {

    private static MBeanInfo mbeanInfo = null;

    /**
     * Static, so calls to invoke on any instance of this class are serialized with each other.
     */
    private static Object lock = new Object();

    private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

    private static String[] config_entry_names;
    private static String[] config_entry_desc;
    private static OpenType[] config_entry_types;
    /**
     * Stays null if the static block fails; init then passes null as the operation's return type.
     */
    private static CompositeType comp_config_entry_type;

    static {
        try {
            // These item names must stay in the order domain, storage, mode, because list supplies
            // its values in that same order.
            config_entry_names = new String[]{"domain", "storage", "mode"};
            config_entry_desc = new String[]{"domain name", "storage name", "mode"};
            config_entry_types = new OpenType[]{SimpleType.STRING, SimpleType.STRING, SimpleType.STRING};
            comp_config_entry_type = new CompositeType("Configuration entry descriptions", "Composite type for configuration entry descriptions", config_entry_names, config_entry_desc, config_entry_types);
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListConfigsOpenMBean cannot construct Composite Data. " + e);
        }
    }

    public ListConfigsOpenMBean() {
        init();
    }

    private void init() {
        // Later instances reuse the metadata built by the first one.
        if (mbeanInfo != null) {
            return;
        }

        OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
        constructors[0] = new OpenMBeanConstructorInfoSupport("ListConfigsOpenMBean", "Constructs a ListConfigsOpenMBean instance.", new OpenMBeanParameterInfoSupport[0]);

        OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];
        // The operation takes no parameters, so invoke never reads params.
        OpenMBeanParameterInfo[] noParameters = new OpenMBeanParameterInfoSupport[0];
        operations[0] = new OpenMBeanOperationInfoSupport("list_configs", "lists configuration entry descriptions", noParameters, comp_config_entry_type, MBeanOperationInfo.INFO);

        OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
        MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

        mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(), "List Configs MBean", attributes, constructors, operations, notifications);

    }

    public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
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
            if (operationName == null) {
                // A null name is reported through RuntimeOperationsException, following the
                // DynamicMBean convention.
                throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot call invoke with null operation name on ListConfigsOpenMBean");
            }
            // Only list_configs is handled. Any other name falls through and returns null.
            if (operationName.equals("list_configs")) {
                return list();
            }


            return null;
        }
    }

    /**
     * Always returns an array. An OpenDataException ends the loop early, but the entries already
     * converted are kept, and no entries at all gives an empty array.
     */
    private CompositeData[] list() {
        CompositeData[] result = null;
        List<CompositeData> tmpList = new ArrayList();
        try {
            Iterator iter = SessionConfigurator.entries().iterator();
            // Each loop pass overwrites all three values, so nothing carries over from one entry
            // to the next.
            String domain = "";
            String storage = "";
            String mode = "";
            while (iter.hasNext()) {
                ConfigurationEntry entry = (ConfigurationEntry) iter.next();
                // A description such as "a b c" gives domain a, storage b and mode c, and any
                // tokens after the third are ignored. With fewer than three tokens, nextToken
                // throws NoSuchElementException, which is not caught here and leaves invoke.
                StringTokenizer description = new StringTokenizer(entry.describe(), " ");
                domain = description.nextToken();
                storage = description.nextToken();
                mode = description.nextToken();
                tmpList.add(new CompositeDataSupport(comp_config_entry_type, config_entry_names, new Object[]{domain, storage, mode}));

            }
        } catch (OpenDataException e) {
            SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001", "ListConfigsOpenMBean cannot construct Composite Data. " + e);
        }

        // The array is sized to the list, so toArray fills it completely with no trailing nulls.
        result = new CompositeData[tmpList.size()];
        tmpList.toArray(result);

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

    /**
     * Returns null; the notification descriptions in getMBeanInfo are the empty array built in
     * init.
     */
    public MBeanNotificationInfo[] getNotificationInfo() {
        return null;
    }

    /**
     * No listeners are ever registered, so this does nothing and never throws
     * ListenerNotFoundException.
     */
    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    }
}
