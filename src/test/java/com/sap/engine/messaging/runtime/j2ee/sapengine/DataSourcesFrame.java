package com.sap.engine.messaging.runtime.j2ee.sapengine;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.postgresql.ds.PGSimpleDataSource;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;

/**
 * A service of the tests in the place of the data source pool service (dbpool, not in the build):
 * binds a PostgreSQL data source of its properties url, user and password under each name of its
 * property names (comma-separated) in the naming service.
 */
public class DataSourcesFrame implements ApplicationServiceFrame {

  public void start(ApplicationServiceContext context) throws ServiceException {
    Properties properties = context.getServiceState().getProperties();
    PGSimpleDataSource dataSource = new PGSimpleDataSource();
    dataSource.setUrl(properties.getProperty("url"));
    dataSource.setUser(properties.getProperty("user"));
    dataSource.setPassword(properties.getProperty("password"));
    try {
      InitialContext naming = new InitialContext();
      for (String name : properties.getProperty("names").split(",")) {
        String[] path = name.trim().split("/");
        javax.naming.Context ctx = naming;
        for (int i = 0; i < path.length - 1; i++) {
          try {
            ctx = (javax.naming.Context) ctx.lookup(path[i]);
          } catch (javax.naming.NameNotFoundException e) {
            ctx = ctx.createSubcontext(path[i]);
          }
        }
        ctx.rebind(path[path.length - 1], dataSource);
      }
    } catch (NamingException e) {
      throw new ServiceException(e);
    }
  }

  public void stop() {
  }
}
