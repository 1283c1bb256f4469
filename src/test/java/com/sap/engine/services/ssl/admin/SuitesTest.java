package com.sap.engine.services.ssl.admin;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Test;

/**
 * The priority buttons of the enabled cipher suites, on a list short enough to fit in its view.
 */
public class SuitesTest {

  private static Component find(Container container, Class<?> type, String text) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return child;
      }
      Component found = child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test(timeout = 60000)
  public void priorityDownInAShortListMovesTheSuite() throws Exception {
    final String[][] order = {{"A", "B", "C"}};
    RuntimeInterface runtime = (RuntimeInterface) Proxy.newProxyInstance(RuntimeInterface.class.getClassLoader(),
        new Class[] {RuntimeInterface.class}, (proxy, method, args) -> {
          if (method.getName().equals("setCipherSuitePriority")) {
            order[0] = new String[] {"A", "C", "B"};
          }
          Class<?> type = method.getReturnType();
          if (type == String[][].class) {
            return new String[][] {{"localhost", "443"}};
          }
          return method.getName().equals("getEnabledCipherSuites") ? order[0]
              : type == String[].class ? new String[0] : type == boolean.class ? Boolean.FALSE : null;
        });
    DispatcherRuntimeControl control = new DispatcherRuntimeControl();
    JFrame frame = new JFrame();
    try {
      frame.getContentPane().add(control);
      frame.setSize(800, 900);
      frame.validate();
      control.show(runtime);
      frame.validate();
      JList list = (JList) find(control, JList.class, null);
      list.setSelectedIndex(1);
      ((AbstractButton) find(control, AbstractButton.class, "Priority Down")).doClick();
      assertEquals("B", list.getSelectedValue());
      assertEquals(2, list.getSelectedIndex());
    } finally {
      frame.dispose();
    }
  }
}
