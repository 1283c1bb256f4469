package com.sap.security.core.server.jaas.spnego.cfg;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet Context Listener which registers the SPNego configuration change listener on startup
 * and unregisters it on shutdown.
 */
public class SPNEGOServletContextListener implements ServletContextListener
{
     @Override
     public void contextDestroyed(ServletContextEvent event)
     {
         // Registration and unregistration are tied to the web application lifecycle, so the
         // listener is active only while the application runs.
         SPNEGOStorage.getInstance().unregisterConfigurationChangedListener();
     }

     @Override
     public void contextInitialized(ServletContextEvent event)
     {
         SPNEGOStorage.getInstance().registerConfigurationChangedListener();
     }
}
