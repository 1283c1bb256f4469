package com.jalvara.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.servlets_jsp.security.HttpRequestClientInfo;
import com.sap.engine.services.servlets_jsp.server.security.HttpCallbackHandlerImpl;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A JAAS login with the IIAC login module as the web container runs it: its HTTP callback handler
 * answers from the request, and the security service bound as "security" holds the users. A POST
 * from the admin login page logs in the user named by the user_name parameter when the user store
 * knows that user and the name has the configured prefix; anything else is refused.
 */
public class IIACJaasLoginModuleTest {

  private static final String ADMIN_PAGE = "http://localhost/webdynpro/dispatcher/com.sgnsis.Admin.Login";

  private static String factory;

  /** The server's naming: the security service, whose active user store knows two users. */
  public static class Naming implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      UserContext users = proxy(UserContext.class, "getUserInfo",
          args -> Arrays.asList("admin_kim", "lee").contains(args[0]) ? proxy(UserInfo.class, "getName", a -> args[0]) : null);
      UserStore store = proxy(UserStore.class, "getUserContext", args -> users);
      UserStoreFactory stores = proxy(UserStoreFactory.class, "getActiveUserStore", args -> store);
      SecurityContext security = proxy(SecurityContext.class, "getUserStoreContext", args -> stores);
      return proxy(Context.class, "lookup", args -> {
        if (!"security".equals(args[0])) {
          throw new NameNotFoundException(String.valueOf(args[0]));
        }
        return security;
      });
    }
  }

  @BeforeClass
  public static void naming() {
    factory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
  }

  @AfterClass
  public static void restoreNaming() {
    if (factory == null) {
      System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    } else {
      System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
    }
  }

  @Test
  public void adminPagePostLogsInTheNamedUser() throws Exception {
    LoginContext context = new LoginContext("iiac", new Subject(), new HttpCallbackHandlerImpl(request("post", ADMIN_PAGE, "admin_kim")), config());
    context.login();
    Principal principal = context.getSubject().getPrincipals().iterator().next();
    assertEquals(1, context.getSubject().getPrincipals().size());
    assertEquals("admin_kim", principal.getName());
    assertTrue(principal instanceof com.sap.engine.lib.security.Principal);
    context.logout();
    assertTrue(context.getSubject().getPrincipals().isEmpty());
  }

  @Test
  public void refusesOtherRequestsAndUsers() throws Exception {
    assertRefused("request method is not POST!", request("GET", ADMIN_PAGE, "admin_kim"));
    assertRefused("Access from not a Admin Page! http://localhost/other", request("POST", "http://localhost/other", "admin_kim"));
    assertRefused("Access from not a Admin Page! null", request("POST", null, "admin_kim"));
    assertRefused("No user name provided.", request("POST", ADMIN_PAGE, null));
    assertRefused("No such user: park", request("POST", ADMIN_PAGE, "park"));
    assertRefused("The user is not trusted.", request("POST", ADMIN_PAGE, "lee"));
  }

  private static void assertRefused(String message, HttpRequestClientInfo request) throws Exception {
    Subject subject = new Subject();
    try {
      new LoginContext("iiac", subject, new HttpCallbackHandlerImpl(request), config()).login();
      fail("logged in: " + message);
    } catch (LoginException e) {
      assertEquals(message, e.getMessage());
    }
    assertTrue(subject.getPrincipals().isEmpty());
  }

  private static Configuration config() {
    Map<String, Object> options = Collections.<String, Object>singletonMap("user_name_prefix", "admin_");
    return new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return new AppConfigurationEntry[] {new AppConfigurationEntry(IIACJaasLoginModule.class.getName(),
            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
      }
    };
  }

  /** The request as the web container gives it to the callback handler. */
  private static HttpRequestClientInfo request(String method, String referer, String userName) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("referer", referer);
    return (HttpRequestClientInfo) Proxy.newProxyInstance(IIACJaasLoginModuleTest.class.getClassLoader(),
        new Class<?>[] {HttpRequestClientInfo.class}, (proxy, m, args) -> {
          switch (m.getName()) {
            case "getMethod":
              return method;
            case "getHttpHeader":
              return headers.get(args[0]);
            case "getHttpParameterValues":
              return "user_name".equals(args[0]) && userName != null ? new String[] {userName} : null;
            default:
              return null;
          }
        });
  }

  interface Answer {
    Object answer(Object[] args) throws Exception;
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, String method, Answer answer) {
    return (T) Proxy.newProxyInstance(IIACJaasLoginModuleTest.class.getClassLoader(), new Class<?>[] {type},
        (p, m, args) -> m.getName().equals(method) ? answer.answer(args) : null);
  }
}
