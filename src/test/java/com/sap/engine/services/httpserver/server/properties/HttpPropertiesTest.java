package com.sap.engine.services.httpserver.server.properties;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.httpserver.server.Date;
import com.sap.engine.services.httpserver.server.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * The HTTP provider's properties as its frame on a server node reads them from the service's
 * settings (the frame, HttpServerFrame, is not in the build, so the test makes the properties and
 * their log as it would): lists of names separated by commas.
 */
public class HttpPropertiesTest {

  @Test
  public void listsAreReadFromTheServiceSettings() {
    Log.initThreadSystem((ThreadSystem) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ThreadSystem.class}, (p, method, args) -> null));
    HttpProperties properties = new HttpProperties();
    properties.setLog(new Log(new Date(), properties));
    Properties settings = new Properties();
    settings.setProperty("InferNames", " start.html , index.html,");
    settings.setProperty("ProxyServersCertificates", "proxyA,,proxyB");
    properties.setProperties(settings, true);
    assertEquals("[start.html, index.html]", Arrays.toString(properties.getInfernames()));
    assertEquals("[proxyA, proxyB]", Arrays.toString(properties.getProxyServersProperties().getProxyCertificatesNames()));
    // a list of no names keeps the one in force
    properties.setProperty("InferNames", " , ", false);
    assertEquals("[start.html, index.html]", Arrays.toString(properties.getInfernames()));
  }
}
