package com.sap.engine.services.servlets_jsp.server.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.security.auth.AuthStateCallback;
import com.sap.engine.lib.security.http.HttpCallback;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.servlets_jsp.security.HttpRequestClientInfo;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebUnsupportedCallbackException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.junit.Test;

/**
 * The web container's answers to a login module's callbacks, from and to the HTTP request.
 */
public class HttpCallbackHandlerImplTest {
  private final List<String> calls = new ArrayList<String>();

  /** The request of user "anna" with password "secret" and an Authorization header. */
  private HttpRequestClientInfo client() {
    return (HttpRequestClientInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpRequestClientInfo.class}, (p, m, a) -> {
          String name = m.getName();
          if (name.equals("getUserName")) return "anna";
          if (name.equals("getPassword")) return "secret".toCharArray();
          if (name.equals("getHttpHeader")) return "Authorization".equals(a[0]) ? "Negotiate abc" : null;
          StringBuilder call = new StringBuilder(name);
          for (int i = 0; a != null && i < a.length; i++) call.append(' ').append(a[i]);
          calls.add(call.toString());
          return null;
        });
  }

  private static HttpSetterCallback setter(byte type, String name, String value) {
    HttpSetterCallback callback = new HttpSetterCallback();
    callback.setType(type);
    callback.setName(name);
    callback.setValue(value);
    return callback;
  }

  @Test
  public void answersTheLoginModuleFromTheRequestAndWritesItsResponse() throws Exception {
    HttpCallbackHandlerImpl handler = new HttpCallbackHandlerImpl(client());
    NameCallback user = new NameCallback("user");
    PasswordCallback password = new PasswordCallback("password", false);
    HttpGetterCallback header = new HttpGetterCallback();
    header.setType(HttpCallback.HEADER);
    header.setName("Authorization");
    handler.handle(new Callback[] {user, password, header,
        setter(HttpCallback.RESPONSE_CODE, null, "401"),
        setter(HttpCallback.HEADER, "WWW-Authenticate", "Negotiate"),
        setter((byte) 17, null, "ticket"), AuthStateCallback.PASSED});

    assertEquals("anna", user.getName());
    assertArrayEquals("secret".toCharArray(), password.getPassword());
    assertEquals("Negotiate abc", header.getValue());
    // the logon ticket goes out as a cookie once the login has passed
    assertEquals("[setResponseStatusCode 401, addResponseHeader WWW-Authenticate Negotiate, "
        + "addResponseHeader Set-Cookie MYSAPSSO2=ticket]", calls.toString());
  }

  @Test
  public void refusesACallbackTypeItDoesNotKnow() throws Exception {
    HttpGetterCallback unknown = new HttpGetterCallback();
    unknown.setType((byte) 99);
    try {
      new HttpCallbackHandlerImpl(client()).handle(new Callback[] {unknown});
      fail("an unknown callback type was answered");
    } catch (WebUnsupportedCallbackException e) {
      assertEquals(unknown, e.getCallback());
      assertEquals("Unsupported HTTP callback type: 99", e.getMessage());
    }
  }
}
