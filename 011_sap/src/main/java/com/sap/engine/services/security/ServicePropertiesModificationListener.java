/*
 * Applies runtime changes of the security service's properties. updateProperties copies each
 * changed key and value into the shared properties returned by
 * SecurityServerFrame.getServiceProperties(), and passes the new values for the keys
 * RemoteLoginWhitelist, TrustedP4Port and TrustedP4SPort on to the remote-login classes. Any
 * exception along the way is traced and rethrown as a ServiceException.
 */
package com.sap.engine.services.security;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.services.security.remoteimpl.RemotePolicyConfigurationsWhitelist;
import com.sap.engine.services.security.remoteimpl.login.RemoteLoginContextHelperImpl;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Properties;

public class ServicePropertiesModificationListener extends RuntimeConfiguration {

  private static final Location LOCATION = Location
      .getLocation(ServicePropertiesModificationListener.class);

  public void updateProperties(Properties changedProps) throws ServiceException {
    if (LOCATION.beDebug()) {
      LOCATION.debugT("updateProperties: changed properties: [" + changedProps + "]");
    }
    try {
      // A null or empty change set does nothing and throws nothing.
      if (changedProps != null && changedProps.size() > 0) {
        for (Iterator<Object> iter = changedProps.keySet().iterator(); iter.hasNext();) {
          String key = (String) (iter.next());
          String newValue = changedProps.getProperty(key);

          // This runs before setProperty below so that the logged old value is still the previous
          // one.
          if (LOCATION.beInfo()) {
            LOCATION.infoT("Service property with key '" + key + "' changed" + " - old value ["
                + SecurityServerFrame.getServiceProperties().getProperty(key) + "]" + ", new value ["
                + newValue + "].");
          }
          
          SecurityServerFrame.getServiceProperties().setProperty(key, newValue);
          
          // remote login altered properties
          if ("RemoteLoginWhitelist".equals(key)) {
            RemotePolicyConfigurationsWhitelist.updateWhitelist(newValue);
          }
          if ("TrustedP4Port".equals(key)) {
            RemoteLoginContextHelperImpl.setTrustedP4Port(newValue);
          }
          if ("TrustedP4SPort".equals(key)) {
            RemoteLoginContextHelperImpl.setTrustedP4SPort(newValue);
          }
        }
      }
    } catch (Exception e) {
      LOCATION.traceThrowableT(400, "updateProperties() failed", e);
      // Keys handled before the failure keep their new values, because nothing is rolled back.
      throw new ServiceException(e);
    }
  }
}
