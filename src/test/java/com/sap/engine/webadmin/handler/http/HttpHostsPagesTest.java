package com.sap.engine.webadmin.handler.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.handler.http.aliases.AliasesRequestHandler;
import com.sap.engine.webadmin.handler.http.properties.HttpPropertiesRequestHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The HTTP provider's pages: its hosts added, selected and removed ("default" stays), their caches
 * cleared, a host's aliases and application aliases listed and changed, and its general properties
 * set, each through the provider's runtime interface and the host's properties interface. The
 * provider's runtime (in no part) is given by the test: hosts by name, each with its properties
 * and aliases; the caches cleared are recorded.
 */
public class HttpHostsPagesTest {

  private final Map<String, HostPropertiesRuntimeInterface> hosts = new TreeMap<String, HostPropertiesRuntimeInterface>();
  private final List<String> cleared = new ArrayList<String>();
  private ServicePages pages;

  /** A host: its properties by name (setRootDir/getRootDir, setUseCache/isUseCache, ...), its aliases. */
  private static HostPropertiesRuntimeInterface host(final String name) {
    final Map<String, Object> properties = new HashMap<String, Object>();
    final Map<String, String> aliases = new LinkedHashMap<String, String>();
    final Map<String, Boolean> applicationAliases = new LinkedHashMap<String, Boolean>();
    return (HostPropertiesRuntimeInterface) Proxy.newProxyInstance(HttpHostsPagesTest.class.getClassLoader(),
        new Class[] {HostPropertiesRuntimeInterface.class}, (p, m, a) -> {
          String method = m.getName();
          switch (method) {
            case "getHostName": return name;
            case "getAliasNames":
              List<String> names = new ArrayList<String>(aliases.keySet());
              names.addAll(applicationAliases.keySet());
              return names.toArray(new String[0]);
            case "getAliasValue": return aliases.get(a[0]);
            case "isApplicationAlias": return applicationAliases.containsKey(a[0]);
            case "isApplicationAliasEnabled": return applicationAliases.get(a[0]);
            case "addHttpAlias": aliases.put((String) a[0], (String) a[1]); return null;
            case "removeHttpAlias": aliases.remove(a[0]); return null;
            case "enableApplicationAlias": applicationAliases.put((String) a[0], Boolean.TRUE); return null;
            case "disableApplicationAlias": applicationAliases.put((String) a[0], Boolean.FALSE); return null;
            case "toString": return properties.toString();
            default:
              if (method.startsWith("set")) {
                properties.put(method.substring(3), a[0]);
                return null;
              }
              return properties.get(method.substring(method.startsWith("is") ? 2 : 3));
          }
        });
  }

  @Before
  public void provider() throws Exception {
    hosts.put("default", host("default"));
    HttpRuntimeInterface runtime = (HttpRuntimeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpRuntimeInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getAllHostsTemp": return hosts.values().toArray(new HostPropertiesRuntimeInterface[0]);
            case "createHost": hosts.put((String) a[0], host((String) a[0])); return hosts.get(a[0]);
            case "removeHost": hosts.remove(a[0]); return null;
            case "clearCache": cleared.add(a == null ? "*" : (String) a[0]); return null;
            case "clearCacheByAlias": cleared.add("alias " + a[0]); return null;
            default: return null;
          }
        });
    pages = new ServicePages("http", HttpHostsRequestHandler.class.getName(), HttpRuntimeViewHandler.class.getName(), runtime,
        "aliases", AliasesRequestHandler.class.getName(), "httpprops", HttpPropertiesRequestHandler.class.getName());
  }

  private HttpServletRequest hostsPage(String... form) throws Exception {
    HttpServletRequest request = pages.submit(form);
    assertEquals("/administrator/http/http_runtimeview.jsp", pages.page);
    return request;
  }

  @Test
  public void hostsAddedSelectedRemoved() throws Exception {
    HttpServletRequest first = hostsPage();
    assertArrayEquals(new String[] {"default"}, (String[]) first.getAttribute(HttpConstants.HOSTS_NAMES));
    assertSame(hosts.get("default"), first.getAttribute(HttpConstants.HOSTS_CURRENT));

    hostsPage("actions", HttpConstants.ADD_HOST, HttpConstants.HOST_NAME, "shop.example.org");
    HttpServletRequest shop = hostsPage(HttpConstants.HOSTS_CURRENT_NAME, "shop.example.org");
    assertArrayEquals(new String[] {"default", "shop.example.org"}, (String[]) shop.getAttribute(HttpConstants.HOSTS_NAMES));
    assertSame(hosts.get("shop.example.org"), shop.getAttribute(HttpConstants.HOSTS_CURRENT));

    // a name no file system takes is not sent; "default" is neither added nor removed
    hostsPage("actions", HttpConstants.ADD_HOST, HttpConstants.HOST_NAME, "a/b");
    HttpServletRequest again = hostsPage("actions", HttpConstants.REMOVE_HOST, HttpConstants.HOST_NAME, "default");
    assertNotNull(again.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("[default, shop.example.org]", hosts.keySet().toString());

    hostsPage("actions", HttpConstants.HOSTS_CURRENT_CLEARCACHE_EVENT, HttpConstants.HOST_NAME, "shop.example.org");
    hostsPage("actions", HttpConstants.HOSTS_CLEARCACHE_EVENT);
    assertEquals("[shop.example.org, *]", cleared.toString());

    pages.session.put(HttpConstants.HOSTS_CURRENT_NAME, "shop.example.org");
    HttpServletRequest removed = hostsPage("actions", HttpConstants.REMOVE_HOST, HttpConstants.HOST_NAME, "shop.example.org");
    assertEquals("[default]", hosts.keySet().toString());
    assertNull(pages.session.get(HttpConstants.HOSTS_CURRENT_NAME));
    assertSame(hosts.get("default"), removed.getAttribute(HttpConstants.HOSTS_CURRENT));
  }

  @Test
  public void aliasesAndPropertiesOfTheCurrentHost() throws Exception {
    hostsPage();
    HostPropertiesRuntimeInterface host = hosts.get("default");
    host.enableApplicationAlias("shop");

    pages.submitTo("aliases", "tab_http", HttpConstants.ALIASES_TAB, "actions", "http.hosts.current.alias.add",
        "property_key", "docs", "property_value", "/srv/docs");
    pages.submitTo("aliases", "tab_http", HttpConstants.APP_ALIASES_TAB, "actions", "alias.properties.save",
        "applicationAlias", "", "property_key", "shop");
    HttpServletRequest aliases = pages.submitTo("aliases", "tab_http", HttpConstants.ALIASES_TAB,
        "actions", "http.hosts.current.alias.clearcache", "property_key", "docs");
    assertEquals(Collections.singletonMap("docs", "/srv/docs"), aliases.getAttribute(HttpConstants.HOST_ALIASES));
    assertEquals(Collections.singletonMap("shop", "false"), aliases.getAttribute(HttpConstants.APP_HOST_ALIASES));
    assertEquals("[alias docs]", cleared.toString());

    HttpServletRequest removed = pages.submitTo("aliases", "tab_http", HttpConstants.ALIASES_TAB,
        "actions", "http.hosts.current.alias.remove", "property_key", "docs");
    assertEquals(Collections.emptyMap(), removed.getAttribute(HttpConstants.HOST_ALIASES));

    pages.submitTo("httpprops", "tab_http", HttpConstants.HOSTS_GENERAL_TAB, "actions", "set.general.props",
        "root_directory", "/srv/www", "start_page", "index.html", "use_cache", "on", "dir_list", "on");
    assertEquals("/srv/www", host.getRootDir());
    assertEquals("index.html", host.getStartPage());
    assertEquals(Boolean.TRUE, host.isUseCache());
    assertEquals(Boolean.TRUE, host.isList());
    assertEquals(Boolean.FALSE, host.isLogEnabled());
    assertEquals(Boolean.FALSE, host.isKeepAliveEnabled());
  }

  /** The aliases tab opened first (no host chosen yet, no action sent) shows the default host and reports no error. */
  @Test
  public void theAliasesTabOpenedFirstShowsTheDefaultHost() throws Exception {
    hosts.get("default").addHttpAlias("docs", "/srv/docs");
    HttpServletRequest first = pages.submitTo("aliases", "tab_http", HttpConstants.ALIASES_TAB);
    assertNull(first.getAttribute(Constants.ERROR_MESSAGE));
    assertSame(hosts.get("default"), first.getAttribute(HttpConstants.HOSTS_CURRENT));
    assertEquals(Collections.singletonMap("docs", "/srv/docs"), first.getAttribute(HttpConstants.HOST_ALIASES));
  }
}
