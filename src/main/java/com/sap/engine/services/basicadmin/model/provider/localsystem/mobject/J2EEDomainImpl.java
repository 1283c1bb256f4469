/*
 * Represents a domain that holds exactly one J2EE server. It exposes that server both as the
 * ObjectName's string form through getservers and as the ObjectName itself through getJ2EEServers.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.jsr77.mbean.J2EEDomainMBean;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.management.ObjectName;

public class J2EEDomainImpl
  extends J2EEManagedObjectAdapter
  implements J2EEDomainMBean {
    
    private static final Location LOCATION = Location.getLocation(J2EEDomainImpl.class);
    
    private static final Properties LOCAL_PROPERTIES = new Properties();
    
    private final String name;
    LocalSystemProviderConnection lspConn;
    String[] servers;
    ObjectName[] j2eeServers;

    public J2EEDomainImpl(String name, ObjectName j2eeServerON, LocalSystemProviderConnection lspConn){
      // The internal name is null, and the caption wraps the domain name: a name of D gives the
      // caption J2EEDomain[D].
      super(null,"J2EEDomain[" + name + ']');
      this.name = name;
      this.lspConn = lspConn;
      
      // A null server name is logged with a fresh NullPointerException for the stack but does not
      // stop construction; both arrays then hold one null element rather than being empty.
      if(j2eeServerON != null){
      	servers = new String[]{j2eeServerON.toString()};
      }else{
      	Category.SYS_SERVER.logThrowableT(400, LOCATION, "J2EE server ObjectName is null", new NullPointerException());
      	servers = new String[]{null};
      }
      
      j2eeServers = new ObjectName[]{j2eeServerON};
    }

    public String[] getservers(){
      return servers;
    }

    public ObjectName[] getJ2EEServers() {
        return j2eeServers;
    }

}
