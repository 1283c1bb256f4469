/*
 * Base for SDU locations that holds a location string set once at construction and returns it
 * unchanged.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.SduLocation;

abstract class SduLocationImpl implements SduLocation {

  private final String location;

  SduLocationImpl(String location) {
    this.location = location;
  }

  public String getLocation() {
    return this.location;
  }

}
