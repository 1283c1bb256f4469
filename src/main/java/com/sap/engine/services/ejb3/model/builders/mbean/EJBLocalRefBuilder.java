/*
 * Builds a replacement local EJB reference. The constructor creates a new element with the old
 * reference's name and a new type. process then runs the JNDIEnvRefBuilder step, sets the custom
 * JNDI name, and copies the ejb-link, local home and local interface from the old reference.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.Collections;
import java.util.List;

public class EJBLocalRefBuilder extends JNDIEnvRefBuilder {

  private String jndiName;

  public EJBLocalRefBuilder(JNDIRefsImpl _parent, EJBLocalRefImpl _oldEntry, String _referenceType, String _jndiName) {
    super(new EJBLocalRefImpl(_parent, _oldEntry.getRefName(), _referenceType), _oldEntry);
    jndiName = _jndiName;
  }

  public EJBLocalRefImpl getEJBLocalRefImpl() {
    return (EJBLocalRefImpl) getBuiltModelElement();
  }

  public List process() throws ModelException {
    // The parent's result is not used; this builder always returns an empty list.
    super.process();
    getEJBLocalRefImpl().setJNDIName(jndiName);
    // The old reference was passed to the parent constructor and is read back here.
    EJBLocalRefImpl oldRef = (EJBLocalRefImpl) getOldModelElement();
    // Each optional value is copied only if the old reference has it; a
    // MissingOptionalDataException leaves it unset.
    if (oldRef.hasEJBLink()) {
      try {
        getEJBLocalRefImpl().setEJBLink(oldRef.getEJBLink());
      } catch (MissingOptionalDataException e) {
        // the ejb-link is missing - ignore
      } // try-catch
    } //if
    if (oldRef.hasLocalHome()) {
      try {
        getEJBLocalRefImpl().setLocalHome(oldRef.getLocalHome());
      } catch (MissingOptionalDataException e) {
        // the local home is missing - ignore
      } // try-catch
    } //if
    if (oldRef.hasLocal()) {
      try {
        getEJBLocalRefImpl().setLocal(oldRef.getLocal());
      } catch (MissingOptionalDataException e) {
        // the local interface is missing - ignore
      } // try-catch
    } //if
    return Collections.EMPTY_LIST;
  }

}
