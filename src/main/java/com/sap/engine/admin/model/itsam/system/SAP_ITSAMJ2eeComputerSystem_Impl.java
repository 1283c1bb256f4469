/*
 * Supplies the values of the computer-system CIM instance for one Java instance ID. OS name,
 * architecture, version and host name are fetched lazily from the SAP_ITSAMJ2eeNode MBeans in the
 * provider's MBean server whose J2eeInstanceID key equals this instance ID, and are cached in
 * fields. The IP address is resolved from the cached host name. Name, Caption and ElementName all
 * return the host name.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * This implementation represents the SAP_ITSAMJ2eeComputerSystem
 * CIM instance for one Java instance ID.
 */
public class SAP_ITSAMJ2eeComputerSystem_Impl implements SAP_ITSAMJ2eeComputerSystem {

  private final static Location LOCATION  = Location.getLocation(SAP_ITSAMJ2eeComputerSystem_Impl.class);

  private final static String PROP_OS_NAME = "os.name";
  private final static String PROP_OS_ARCH = "os.arch";
  private final static String PROP_OS_VERSION = "os.version";

  public final static short ENABLEDSTATE = 5;
  public final static short REQUESTEDSTATE = 5;
  public final static short ENABLEDDEFAULT = 2;

  SAP_ITSAMSystemProviderConnection connection;

  String osArch = null;
  String osName = null;
  String osVersion = null;
  /**
   * Counts the three OS properties not yet found, and each one found decrements it. When it
   * reaches zero and HostName is set, lookups return early.
   */
  int propsLeft = 3;

  String HostName = null;
  String IPAddress = null;
  String instanceID;

  public SAP_ITSAMJ2eeComputerSystem_Impl(SAP_ITSAMSystemProviderConnection connection, String instanceID) {
    this.connection = connection;
    this.instanceID = instanceID;
  }

  /**
   * Each OS getter runs a lookup only while its field is null, so a value that was not found is
   * searched for again on the next call.
   */
  public String getOSArchitecture() {
    if (osArch == null) {
      findInstanceNodeSystemProperties();
    }
    return osArch;
  }

  public String getOSName() {
    if (osName == null) {
      findInstanceNodeSystemProperties();
    }
    return osName;
  }

  public String getOSVersion() {
    if (osVersion == null) {
      findInstanceNodeSystemProperties();
    }
    return osVersion;
  }

  public String getHostName() {
    if (HostName == null) {
      findInstanceNodeSystemProperties();
    }
    return HostName;
  }

  public String getName() {
    return getHostName();
  }

  public String getMachineType() {
    return null;
  }

  public String getOpSys() {
    return null;
  }

  public String getOpSysRelease() {
    return null;
  }

  public String getOpSysBits() {
    return null;
  }

  /**
   * Resolves the address through InetAddress only after a host name is known. On
   * UnknownHostException the error is traced and null is returned, so the next call tries again.
   */
  public String getIPAddress() {
    if (IPAddress == null) {
      if (HostName == null) {
        findInstanceNodeSystemProperties();
      }
      if (HostName != null) {
          try {
              InetAddress ia = InetAddress.getByName(HostName);
              IPAddress = ia.getHostAddress();
          } catch (UnknownHostException e) {
        	  LOCATION.traceThrowableT(Severity.ERROR, "getIPAddress(): error:", e);
          }
      }
    }
    return IPAddress;
  }

  public String getCreationClassName() {
    return "SAP_ITSAMJ2eeComputerSystem";
  }

  public String getCaption() {
    return getHostName();
  }

  public String getDescription() {
    return null;
  }

  public String getElementName() {
    return getHostName();
  }

  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostGroupComponent() {
      return new ObjectName[]{ connection.getJ2eeInstanceName(instanceID) };
  }

  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostPartComponent() {
      return null;
  }


  // gets System Properties, PROP_OS_NAME, PROP_OS_ARCH, PROP_OS_VERSION from SAP_ITSAMJ2eeNode
  private void findInstanceNodeSystemProperties() {
    // Skips the MBean server query once all three properties and the host name are cached.
    if (propsLeft == 0  &&  HostName != null)
      return;
    MBeanServer mbs = connection.getProvider().getMBeanServer();
    String localJ2eeInstanceID = instanceID;
    // Matches node MBeans in any domain; the loop keeps only those whose J2eeInstanceID key equals
    // this instance ID.
    String pattern = "*:cimclass=SAP_ITSAMJ2eeNode,*";
    try {
      Set result = mbs.queryNames(new ObjectName(pattern), null);
      result.size();
      Iterator i = result.iterator();
      while (i.hasNext()) {
        ObjectName on = (ObjectName) i.next();
        if (!on.getKeyProperty("SAP_ITSAMJ2eeInstance.J2eeInstanceID").equals(localJ2eeInstanceID))
          continue;
        // After all three properties are cached, later matching nodes are read only for HostName.
        if (propsLeft > 0) {
          CompositeData cd = (CompositeData) mbs.getAttribute(on, "SystemProperties");
          if (cd != null) {
            SAP_ITSAMJ2eeProperties props = SAP_ITSAMJ2eeNodeWrapper.getSAP_ITSAMJ2eePropertiesForCData(cd);
            if (props != null) {
              SAP_ITSAMProperty[] p = props.getProperties();
              if (p != null) {
                for (int j = 0, length = p.length;  j < length;  j++) {
                  String key = p[j].getElementName();
                  // The null checks keep the first value seen across nodes. For example, if two
                  // nodes report os.name, the first node's value stays and propsLeft drops only
                  // once.
                  if (PROP_OS_ARCH.equals(key)  && osArch == null) {
                    osArch = p[j].getValue();
                    propsLeft--;
                  } else if (PROP_OS_NAME.equals(key)  && osName == null) {
                    osName = p[j].getValue();
                    propsLeft--;
                  } else if (PROP_OS_VERSION.equals(key)  && osVersion == null) {
                    osVersion = p[j].getValue();
                    propsLeft--;
                  }
                  // Ends the property scan as soon as all three values are found.
                  if (propsLeft == 0)
                    break;
                }
              }
            }
          }
        }
        if (HostName == null) {
          HostName = (String) mbs.getAttribute(on, "HostName");
        }
        // Stops at the first node that completes the cache; otherwise the loop moves on to the
        // next matching node.
        if (propsLeft == 0  &&  HostName != null)
          return;
      }
    } catch (MalformedObjectNameException e) {
    	LOCATION.traceThrowableT(Severity.ERROR, "find(): Already disconnected.", e);
    } catch (JMException e) {
    	LOCATION.traceThrowableT(Severity.ERROR, "find(): Already disconnected.", e);
    }
  }


}
