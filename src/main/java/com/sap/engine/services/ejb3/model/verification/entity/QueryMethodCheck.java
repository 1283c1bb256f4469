package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Verifies one query declared for a CMP entity bean: finder methods must appear in a home
 * interface and ejbSelect methods in the bean class.
 */
public class QueryMethodCheck extends ModelCheck {

  CMPEntityBean cmpEntityBean;
  FinderMethod query;

  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(new CheckVersion[]{CheckVersion.J2EE_1_4_OR_LESS})));
  @Override
  public Set<CheckVersion> supportedVersions() {
      return VERSIONS;
  }

  public QueryMethodCheck(ModelTraverserListenerVerificationImpl _verifier, CMPEntityBean cmpEntityBean, FinderMethod query) {
    super(_verifier);

    this.cmpEntityBean = cmpEntityBean;
    this.query = query;
  }

  @Override
  public void execute(List<String> warnings) {
    // Get the query method
    BeanMethod beanMethod = query.getMethod();

    // Get the query method name
    String methodName = beanMethod.getMethodName();

    // Check if this is a finder or an ejb select method
    if (isFinderMethod(methodName)) {
      // Finder test runs first; any method name starting with "find" counts as a finder.
      checkFinderMethod(beanMethod, cmpEntityBean);
    } else if (isSelectMethod(methodName)) {
      checkEjbSelectMethod(beanMethod, cmpEntityBean);
    } else {
      // Otherwise, add error
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004112", "Query method \"{0}\" does not start with either \"find\" or \"ejbSelect\".", new Object[]{getHumanReadableSignature(beanMethod)});
    }
  }

  /**
   * When neither home nor local-home is declared, no warning is issued, because the bean then has
   * no home to check against.
   */
  private void checkFinderMethod(BeanMethod queryMethod, EntityBean bean) {
    boolean finderExistsInHome = false;
    boolean finderExistsInLocalHome = false;

    String home, localHome;

    try {
      home = bean.getHome();
    } catch(MissingOptionalDataException e) {
      home = null;
    }

    try {
      localHome = bean.getLocalHome();
    } catch(MissingOptionalDataException e) {
      localHome = null;
    }

    // Get the ClassInfo for the home interface and check if method exists in it
    if (home != null) {
      ClassInfo cinfoHome = super.getVerifier().getModule().getAnnotationsMetadata().getClass(home);
      if (cinfoHome == null) {
        // An unresolvable home ends the whole check silently, so even a resolvable local home is
        // not examined.
        return;
      }

      finderExistsInHome = methodExistsInType(queryMethod, cinfoHome);
    }

    // Get the ClassInfo for the local home interface and check if method exists in it
    if (localHome != null) {
      ClassInfo cinfoLocalHome = super.getVerifier().getModule().getAnnotationsMetadata().getClass(localHome);
      if (cinfoLocalHome == null) {
        return;
      }

      finderExistsInLocalHome = methodExistsInType(queryMethod, cinfoLocalHome);
    }

    // If finder does not exist in any of the Home interfaces - add warning
    if (((home != null) || (localHome != null)) && (!finderExistsInHome && !finderExistsInLocalHome)) {
      addWarning("META-INF/ejb-jar.xml", "ASJ.ejb.004113", "Finder method \"{0}\" must be declared in the remote or local home interface of the bean \"{1}\".", new Object[]{getHumanReadableSignature(queryMethod), bean.getBeanName()});
    }
  }

  private void checkEjbSelectMethod(BeanMethod queryMethod, EntityBean bean) {
    // trim() tolerates whitespace around the class name in the descriptor; a null bean class here
    // would throw.
    String ejbClassName = bean.getBeanClass().trim();

    // Get the ClassInfo for the ejb class
    ClassInfo ejbClass = super.getVerifier().getModule().getAnnotationsMetadata().getClass(ejbClassName);
    if (ejbClass == null) {
      // Add error that the ClassInfo for the ejb class cannot be found
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004096", "The {0} \"{1}\" cannot be found in the search path.", new Object[]{"entity bean class", bean.getBeanName()});
      return;
    }

    // Check if the ejb select method exists in the ejb class
    if (!methodExistsInType(queryMethod, ejbClass)) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004114", "Select method \"{0}\" is missing in EJB class \"{1}\".", new Object[]{getHumanReadableSignature(queryMethod), ejbClassName});
    }
  }

  private static boolean isFinderMethod(String methName) {
    // A null method name is neither a finder nor a select method, so it leads to the error for an
    // unrecognized query method.
    return methName == null ? false : methName.startsWith("find");
  }

  private static boolean isSelectMethod(String methName) {
    return methName == null ? false : methName.startsWith("ejbSelect");
  }
}
