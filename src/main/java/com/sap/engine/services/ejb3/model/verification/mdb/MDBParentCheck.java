/*
 * Reports an error when a message-driven bean's class has, anywhere in its superclass chain, a
 * class that is the bean class of a message-driven bean in the same module. It first gathers the
 * class names of all message-driven beans in the verifier's module. It then climbs the chain
 * through getClassInfo until it reaches java.lang.Object, a null superclass or a class that cannot
 * be resolved. At most one error is reported per bean.
 */
package com.sap.engine.services.ejb3.model.verification.mdb;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MDBParentCheck extends ModelCheck {

  protected static final String MDB_CLASS_PARAM = "MDB_CLASS";

  protected static final String MDB_SUPERCLASS_PARAM = "MDB_SUPERCLASS";

  private MessageBean mdb;

  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.JEE_5_0)));

  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }
  
  public MDBParentCheck(ModelTraverserListenerVerificationImpl _verifier, MessageBean mdb) {
    super(_verifier);
    this.mdb = mdb;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    
    // All beans of the module are scanned, so a parent is matched only against message-driven
    // beans deployed alongside this one.
    Set<Bean> beans = super.getVerifier().getModule().getBeans();
    Set<MessageBean> mdbs = new HashSet<MessageBean>();
    for (Bean bean : beans) {
      if (bean instanceof MessageBean) {
        mdbs.add((MessageBean) bean);
      }
    }
    // The set includes this bean's own class, but the walk starts at its superclass, so the bean
    // never matches itself.
    Set<String> mdbsClassNames = new HashSet<String>();
    for (MessageBean mdb : mdbs) {
      mdbsClassNames.add(mdb.getBeanClass());
    }
    
    String mdbClassName = mdb.getBeanClass();
    ClassInfo it = getClassInfo(mdbClassName);
    // If the bean class cannot be resolved, the check ends silently.
    if (it == null) {
      return;
    }

    // walk up the superclass chain looking for another message-driven bean class
    for (String parent = it.getSuperclassName(); null != parent
        && !"java.lang.Object".equals(parent); parent = it.getSuperclassName()) {
      // Example: for C extends B extends A, if A alone is a message-driven bean class, B misses,
      // it becomes B's info, the next parent is A, and it matches.
      if (mdbsClassNames.contains(parent)) {
        addError(mdbClassName, "ASJ.ejb.004119", "The message-driven bean class {0} must not have a superclass {1} that is itself a message-driven bean class as specified in EJB 3.0 Core Contracts ",
            new Object[] {mdbClassName, parent});
        return;
      } else {
        // Reassigning the class info is what moves the loop's update step one level up.
        it = getClassInfo(parent);
        if (it == null) {
          // An unresolvable ancestor ends the walk without an error.
          return;
        }
      }
    }
  
  }

}
