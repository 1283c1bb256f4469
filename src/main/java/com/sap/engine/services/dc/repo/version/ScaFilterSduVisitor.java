/*
 * SduVisitor that collects only SCA units: SDAs are ignored, while SCAs are added to a hash set
 * that getScas returns.
 */
package com.sap.engine.services.dc.repo.version;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SduVisitor;

import java.util.HashSet;
import java.util.Set;

class ScaFilterSduVisitor implements SduVisitor {

  final Set scas = new HashSet();

  public void visit(Sda obj) {
    //DO NOTHING
  }

  public void visit(Sca obj) {
    scas.add(obj);
  }

  public Set getScas() {
    return scas;
  }

}
