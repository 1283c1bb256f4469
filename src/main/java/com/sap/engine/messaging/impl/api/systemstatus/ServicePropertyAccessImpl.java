/*
 * Exposes service configuration properties through ServicePropertyAccess by passing each typed
 * lookup and its default value straight to the matching static ConfigHandler method.
 */
package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.systemstatus.ServicePropertyAccess;
import com.sap.engine.messaging.runtime.ConfigHandler;

public class ServicePropertyAccessImpl implements ServicePropertyAccess
{
   public ServicePropertyAccessImpl()
   {
   }

   /**
    * This class holds no state, so ConfigHandler alone decides when defaultValue is returned
    * instead of a configured value.
    */
   public String getProperty(String key, String defaultValue)
   {
      return ConfigHandler.getProperty(key, defaultValue);
   }

   public boolean getPropertyAsBoolean(String key, boolean defaultValue)
   {
      return ConfigHandler.getPropertyAsBoolean(key, defaultValue);
   }

   public long getPropertyAsLong(String key, long defaultValue)
   {
      return ConfigHandler.getPropertyAsLong(key, defaultValue);
   }

   public int getPropertyAsInteger(String key, int defaultValue)
   {
      return ConfigHandler.getPropertyAsInteger(key, defaultValue);
   }
}
