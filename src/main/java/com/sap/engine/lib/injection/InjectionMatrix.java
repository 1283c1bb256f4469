package com.sap.engine.lib.injection;

import java.util.LinkedList;

/**
 * The injectors of one class, run in their order on each new instance.
 */
public class InjectionMatrix {
  private final LinkedList<Injector> injectors = new LinkedList<Injector>();

  public void addInjector(Injector injector) {
    injectors.addLast(injector);
  }

  public void addFirst(Injector injector) {
    injectors.addFirst(injector);
  }

  public void inject(Object instance) throws InjectionException {
    for (Injector injector : injectors) {
      injector.inject(instance);
    }
  }
}
