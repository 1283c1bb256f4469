package com.sap.engine.interfaces.sca.config;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.sca.config.binding.SCAConfigurationObject;
import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.xml.namespace.QName;

/**
 * A service of ESBConfigurationNodeTest, started after the naming service: it looks for the ESB
 * configuration factory before anything bound it, binds one as the ESP service does, and resolves
 * an SCA reference's configuration through it as the SCA runtime's component context does; then it
 * unbinds the factory and looks again. It prints what it got.
 */
public class ESBConfigurationProbeFrame implements ApplicationServiceFrame {

  /** The ESP service's configurations of the test: one SCA reference wired to a target service. */
  static final class Configurations extends ESBConfigurationFactory {
    private final Map<String, ESBConfigurationObject> configurations = new HashMap<String, ESBConfigurationObject>();

    Configurations() {
      SCAConfigurationObject stock = new SCAConfigurationObject();
      stock.setAppName("acme.com/shop");
      stock.setComposite(new QName("urn:acme:shop", "Shop"));
      stock.setComponent("Orders");
      stock.setReference("stock");
      stock.setBindingType(BINDING_TYPE_SCA);
      stock.setServiceReferenceId("ref-1");
      stock.setDestinationName("StockDestination");
      stock.setTargetService("Stock/StockService");
      configurations.put(key("acme.com/shop", stock.getComposite(), "Orders", "stock", BINDING_TYPE_SCA), stock);
    }

    private static String key(String appName, QName composite, String component, String reference, String bindingType) {
      return appName + '|' + composite + '|' + component + '|' + reference + '|' + bindingType;
    }

    public ESBConfigurationObject getConfiguration(String appName, QName composite, String component, String reference,
        String bindingType) {
      ESBConfigurationObject found = configurations.get(key(appName, composite, component, reference, bindingType));
      return found == null ? null : found.cloneObject();
    }

    public boolean isConnectivityRegistered(String connectivityType) {
      return BINDING_TYPE_SCA.equals(connectivityType);
    }

    public String[] getConnectivityTypes() {
      return new String[] {BINDING_TYPE_SCA};
    }
  }

  public void start(ApplicationServiceContext context) {
    try {
      ESBConfigurationFactory.newInstance();
      System.out.println("esb probe: a factory before the ESP service bound one");
    } catch (ESBConfigurationException e) {
      System.out.println("esb probe: before the ESP service: " + e.getMessage() + " (" + e.getCause().getClass().getName() + ")");
    }
    try {
      Configurations bound = new Configurations();
      new InitialContext().bind("tc~esi~esp~srv", bound);
      ESBConfigurationFactory factory = ESBConfigurationFactory.newInstance();
      ESBConfigurationObject configuration = factory.getConfiguration("acme.com/shop", new QName("urn:acme:shop", "Shop"),
          "Orders", "stock", "Local");
      configuration.check();
      System.out.println("esb probe: the bound factory: " + (factory == bound) + "; Orders/stock wired to "
          + ((SCAConfigurationObject) configuration).getTargetService() + " at " + configuration.getDestinationName());
      new InitialContext().unbind("tc~esi~esp~srv");
      System.out.println("esb probe: after the unbind, the same factory: " + (ESBConfigurationFactory.newInstance() == bound));
    } catch (Exception e) {
      System.out.println("esb probe failed: " + e);
      e.printStackTrace(System.out);
    }
    System.out.println("ESB PROBE DONE");
  }

  public void stop() {
  }
}
