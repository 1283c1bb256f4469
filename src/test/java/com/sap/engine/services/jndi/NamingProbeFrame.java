package com.sap.engine.services.jndi;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;

/**
 * A service of NamingServiceNodeTest, started after the naming service: it binds in a subcontext
 * through a new InitialContext, looks the objects up through another one and prints what it got.
 */
public class NamingProbeFrame implements ApplicationServiceFrame {

  public void start(ApplicationServiceContext context) throws ServiceException {
    try {
      Context subcontext = new InitialContext().createSubcontext("probe");
      subcontext.bind("list", new ArrayList<String>(List.of("bound", "on the node")));
      // an object that cannot be serialized stays in the node, bound by reference
      Object local = new Object();
      subcontext.rebind("local", local);
      Context other = new InitialContext();
      Object found = other.lookup("probe/list");
      NamingEnumeration<NameClassPair> names = other.list("probe");
      NameClassPair pair = names.next();
      System.out.println("naming probe: " + found + " (" + found.getClass().getName() + ") as " + pair.getName() + " of "
          + pair.getClassName() + " in " + ((Context) other.lookup("probe")).getNameInNamespace() + "; the same local object: "
          + (other.lookup("probe/local") == local));
    } catch (NamingException e) {
      System.out.println("naming probe failed: " + e);
      e.printStackTrace(System.out);
    }
  }

  public void stop() {
  }
}
