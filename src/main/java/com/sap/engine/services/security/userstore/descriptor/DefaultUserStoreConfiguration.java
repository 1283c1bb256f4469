package com.sap.engine.services.security.userstore.descriptor;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.RuntimeLoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A user store configuration read from its XML element (the user store dialog's configuration
 * file). The child elements are named after the configuration's values:
 * <pre>
 * &lt;user-store&gt;
 *   &lt;name&gt;, &lt;description&gt;, &lt;user-spi-class-name&gt;, &lt;group-spi-class-name&gt;,
 *   &lt;configuration-editor-class-name&gt;
 *   &lt;property&gt;&lt;name/&gt;&lt;value/&gt;&lt;/property&gt; ...
 *   &lt;login-module&gt; &lt;name&gt;, &lt;description&gt;, &lt;login-module-class-name&gt;,
 *     &lt;option&gt;&lt;name/&gt;&lt;value/&gt;&lt;/option&gt; ..., &lt;suitable-mechanism&gt; ...,
 *     &lt;not-suitable-mechanism&gt; ..., &lt;options-editor&gt; &lt;/login-module&gt; ...
 * &lt;/user-store&gt;
 * </pre>
 */
public class DefaultUserStoreConfiguration implements UserStoreConfiguration {

  static final long serialVersionUID = 1L;

  private String name;
  private String description;
  private String userSpiClassName;
  private String groupSpiClassName;
  private String configurationEditorClassName;
  private final Properties properties = new Properties();
  private final List loginModules = new ArrayList();

  public DefaultUserStoreConfiguration(Node userStore) {
    name = text(userStore, "name");
    description = text(userStore, "description");
    userSpiClassName = text(userStore, "user-spi-class-name");
    groupSpiClassName = text(userStore, "group-spi-class-name");
    configurationEditorClassName = text(userStore, "configuration-editor-class-name");
    List property = children(userStore, "property");
    for (int i = 0; i < property.size(); i++) {
      properties.setProperty(text((Node) property.get(i), "name"), String.valueOf(text((Node) property.get(i), "value")));
    }
    List modules = children(userStore, "login-module");
    for (int i = 0; i < modules.size(); i++) {
      Node module = (Node) modules.get(i);
      Map options = new HashMap();
      List option = children(module, "option");
      for (int j = 0; j < option.size(); j++) {
        options.put(text((Node) option.get(j), "name"), String.valueOf(text((Node) option.get(j), "value")));
      }
      loginModules.add(new RuntimeLoginModuleConfiguration(text(module, "name"), text(module, "description"),
          text(module, "login-module-class-name"), options, texts(module, "suitable-mechanism"),
          texts(module, "not-suitable-mechanism"), text(module, "options-editor")));
    }
  }

  private static List children(Node parent, String tag) {
    List result = new ArrayList();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && tag.equals(nodes.item(i).getNodeName())) {
        result.add(nodes.item(i));
      }
    }
    return result;
  }

  /** The trimmed text of the first child element of the name, or null. */
  private static String text(Node parent, String tag) {
    List found = children(parent, tag);
    return found.isEmpty() ? null : ((Node) found.get(0)).getTextContent().trim();
  }

  private static String[] texts(Node parent, String tag) {
    List found = children(parent, tag);
    String[] result = new String[found.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((Node) found.get(i)).getTextContent().trim();
    }
    return result;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public LoginModuleConfiguration[] getLoginModules() {
    return (LoginModuleConfiguration[]) loginModules.toArray(new LoginModuleConfiguration[loginModules.size()]);
  }

  public String getUserSpiClassName() {
    return userSpiClassName;
  }

  public String getGroupSpiClassName() {
    return groupSpiClassName;
  }

  public Properties getUserStoreProperties() {
    return properties;
  }

  public String getConfigurationEditorClassName() {
    return configurationEditorClassName;
  }
}
