package com.sap.engine.services.deploy.server.utils;

import com.sap.engine.services.deploy.container.util.CAConvertor;

/**
 * Adds nothing to CAConvertor; it is here so the class can be used under this package's name.
 */
public class Convertor extends CAConvertor {

  /**
   * Empty constructor of the object.
   */
  public Convertor() {
  }

}
