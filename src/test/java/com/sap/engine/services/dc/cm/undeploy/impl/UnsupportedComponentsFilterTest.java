package com.sap.engine.services.dc.cm.undeploy.impl;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.manage.ServiceConfigurer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The undeploy core-component check when its list of unsupported components cannot be read (the
 * list's properties file is not on the test class path): every item is skipped, not only the
 * first one.
 */
public class UnsupportedComponentsFilterTest {

  private static Object stub(Class<?> type, final Object returned) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) {
        return returned;
      }
    });
  }

  @Test
  public void aSecondItemIsSkippedToo() {
    SystemMonitor monitor = (SystemMonitor) stub(SystemMonitor.class, null);
    ApplicationContainerContext container = (ApplicationContainerContext) stub(ApplicationContainerContext.class, monitor);
    ApplicationServiceContext context = (ApplicationServiceContext) stub(ApplicationServiceContext.class, container);
    ApplicationServiceContext before = ServiceConfigurer.getInstance().getApplicationServiceContext();
    ServiceConfigurer.getInstance().setApplicationServiceContext(context);
    try {
      UndeployItemImpl first = new UndeployItemImpl("first", "example.org");
      UnsupportedComponentsFilter.getInstance().processUndeployableState(first);
      assertEquals(UndeployItemStatus.SKIPPED, first.getUndeployItemStatus());

      UndeployItemImpl second = new UndeployItemImpl("second", "example.org");
      UnsupportedComponentsFilter.getInstance().processUndeployableState(second);
      assertEquals(UndeployItemStatus.SKIPPED, second.getUndeployItemStatus());
    } finally {
      ServiceConfigurer.getInstance().setApplicationServiceContext(before);
    }
  }
}
