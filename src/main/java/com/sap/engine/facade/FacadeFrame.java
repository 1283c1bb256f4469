/*
 * An application service frame whose start ignores the given context and whose start and stop do
 * nothing.
 */
package com.sap.engine.facade;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

public final class FacadeFrame implements ApplicationServiceFrame {

  public void start(ApplicationServiceContext serviceContext) {
  }

  public void stop() {
  }

}
