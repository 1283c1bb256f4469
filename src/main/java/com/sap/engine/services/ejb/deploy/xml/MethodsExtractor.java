package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.lang.reflect.Method;
import java.util.Vector;

public class MethodsExtractor {

  /**
   * Resolves a method element into MethodEntry rows; methodName may be "*" for all methods, and
   * methodIntf null means every interface.
   */
  static MethodEntry[] getAllMethodsInBean(String methodName,
                                           String methodIntf,
                                           DeploymentDescriptor ddescr,
                                           ClassLoader loader,
                                           String descrip,
                                           boolean containerTxAttrib)
            throws ClassNotFoundException,
                   DeploymentException {

    // Handling method element as follows:
    // <ejb-name>EJBName</ejb-name>
    // <method-name>*</method-name>
    // Method element clearly declares the set of methods the deployement
    // descriptor elements apply to. If methodName equals * then the ejb deployment
    // descriptor element applies to all methods.


    if (containerTxAttrib && (methodIntf == null) && methodName.equals("ejbTimeout") ) {
      // ejbTimeout belongs to the bean class and to none of the client interfaces, so here it is
      // looked up on the bean class.
      return getBeanClassMethods(methodName, ddescr, loader, descrip);
    }

    Class remoteIntf = null;
    Class homeIntf = null;
    Class localIntf = null;
    Class localHomeIntf = null;
    // Never assigned, so every ServiceEndpoint branch below sees null.
    Class serviceEndpointIntf = null;

    // Only the interfaces that the descriptor declares are loaded; a class that cannot be found
    // ends the deployment with ClassNotFoundException.
    if (ddescr.getRemoteInterface() != null) {
      remoteIntf = loader.loadClass(ddescr.getRemoteInterface());
    }
    if (ddescr.getRemoteHomeInterface() != null) {
      homeIntf = loader.loadClass(ddescr.getRemoteHomeInterface());
    }
    if (ddescr.getLocalInterface() != null) {
      localIntf = loader.loadClass(ddescr.getLocalInterface());
    }
    if (ddescr.getLocalHomeInterface() != null) {
      localHomeIntf = loader.loadClass(ddescr.getLocalHomeInterface());
    }

    // An explicit interface restricts the search to that interface and fails if the bean does not
    // declare it.
    if (methodIntf != null) {
      return getWithSpecifiedMethodInterface(methodIntf, ddescr, remoteIntf,
                        homeIntf, localIntf, localHomeIntf, serviceEndpointIntf,
                        methodName, descrip);
    } else {
      return getWithNotSpecifiedMethodInterface(ddescr, descrip, remoteIntf, methodName,
      			containerTxAttrib, localIntf, homeIntf, localHomeIntf, serviceEndpointIntf);
    }
  }

  /**
   * get all methods of the beanClass with a specific methodName
   * Method element clearly declares the set of methods the deployement
   * descriptor elements apply to!
   */
  private static MethodEntry[] getBeanClassMethods(String methodName, DeploymentDescriptor dd, ClassLoader loader, String description) throws ClassNotFoundException, EJBXMLParserException {
    Vector methodEntries = new Vector();

    Class beanClass = loader.loadClass(dd.getClassName());

    // getMethods returns public methods only, inherited ones included; an empty result raises
    // ejb_2228.
    Method[] methods = beanClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if (method.getName().equals(methodName)) {
        methodEntries.add(new MethodEntry(dd.getEjbName(), null, method, description));
      }
    }

    if (methodEntries.size() == 0) {
      // no method with methodName found in beanClass
      throw new EJBXMLParserException("ejb_2228", new Object[]{ methodName, dd.getEjbName() });
    }

    return (MethodEntry[]) methodEntries.toArray(new MethodEntry[methodEntries.size()]);
  }

  private static MethodEntry[] getWithNotSpecifiedMethodInterface(DeploymentDescriptor ddescr,
                                                           String descrip,
                                                           Class remoteIntf,
                                                           String methodName,
	                                         boolean containerTxAttrib,
                                                           Class localIntf,
                                                           Class homeIntf,
                                                           Class localHomeIntf,
                                                           Class serviceEndpointIntf)
                                                    throws EJBXMLParserException {
    // The result always starts with a bean-wide entry with a null method, even when no interface
    // method matches.
    Vector methodEntries = new Vector();
    boolean found = false;
    // Never set true, so the remove exclusion in containsIn and the Home/LocalHome skip below do
    // not apply here.
    boolean sessionBean = false;

              //Add the ENTRY for the bean itself.
              MethodEntry beanEntry = new MethodEntry((Method)null);
              beanEntry.setEjbName(ddescr.getEjbName());
              beanEntry.setMethodInterface(null);
              beanEntry.setMethodDescription(descrip);
              methodEntries.add(beanEntry);


    // Search in Remote interface
    if (remoteIntf != null) {
      Method[] methods = remoteIntf.getMethods();
      if (methodName.equals("*")) {

        // methodName is '*'
        // we have to generate entries for all methods of the interface
        for (int i = 0; i < methods.length; i++) {
          Method method = methods[i];
          // Methods inherited from a super-interface are skipped when the interface redeclares
          // them, so each signature is added once.
          if (!overriddenMethod(method, remoteIntf)) {
            // With a transaction attribute, the EJBObject framework methods are left out of the
            // "*" expansion.
            if (containerTxAttrib) {
              if (!containsIn(EJBJarParserConstants.EJBOBJECT_METHODS, method.getName(), sessionBean))
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", method, descrip));
                  }else
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", method, descrip));
              }
            }
          } else {
        // there is a specific method name defined
        // we only have to generate an entry for this methodName if
        // it exists in this interface
        for (int i = 0; i < methods.length; i++) {
          Method method = methods[i];
          if (!overriddenMethod(method, remoteIntf)) {
            if (method.getName().equals(methodName)) {
              found = true;
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Remote", method, descrip));
            }
          }
        }
      }
    }

    // Search in Local interface
    if (localIntf != null) {
        Method[] methods = localIntf.getMethods();

        // The Local interface follows the same rules as Remote, with EJBLOCALOBJECT_METHODS as the
        // exclusion list.
        if (methodName.equals("*")) {

          // methodName is '*'
          // we have to generate entries for all methods of the interface
          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (!overriddenMethod(method, localIntf)) {
              if (containerTxAttrib) {
                if (!containsIn(EJBJarParserConstants.EJBLOCALOBJECT_METHODS, method.getName(), sessionBean))
                  methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", method, descrip));
                  }else
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", method, descrip));
          }
        }
        } else {
          // there is a specific method name defined
          // we only have to generate an entry for this methodName if
          // it exists in this interface
          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (!overriddenMethod(method, localIntf)) {
              if (method.getName().equals(methodName)) {
                found = true;
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Local", method, descrip));
              }
            }
          }
        }
    }

    // Search in ServiceEndpoint interface
    if (serviceEndpointIntf != null){
      Method[] methods = serviceEndpointIntf.getMethods();

      if (methodName.equals("*")){
        for (int i = 0; i < methods.length; i++) {
          Method method = methods[i];
          if (!overriddenMethod(method, serviceEndpointIntf)) {
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "ServiceEndpoint", method, descrip));
          }
        }
      }else{
          // there is a specific method name defined
          // we only have to generate an entry for this methodName if
          // it exists in this interface
        for (int i = 0; i < methods.length; i++) {
          Method method = methods[i];
          if (!overriddenMethod(method, serviceEndpointIntf)) {
            if (method.getName().equals(methodName)) {
              found = true;
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "ServiceEndpoint", method, descrip));
            }
          }
        }
      }
    }

    // exclude also this for Stateful Session Beans
    if (!sessionBean || !containerTxAttrib) {
      //Search in Home interface
      if (homeIntf != null) {
        Method[] methods = homeIntf.getMethods();
        if (methodName.equals("*")) {
          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (!overriddenMethod(method, homeIntf)) {
              if (containerTxAttrib) {
                // The false argument means remove is never excluded from Home.
                if (!containsIn(EJBJarParserConstants.EJBHOME_METHODS, method.getName(), false))
                  methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", method, descrip));
                  }else
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", method, descrip));
              }
            }
        } else {
          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (!overriddenMethod(method, homeIntf)) {
              if (method.getName().equals(methodName)) {
                found = true;
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "Home", method, descrip));
              }
            }
          }
        }
      }


      // Search in Local Home interface
      if (localHomeIntf != null) {
          // Unlike Home, a "*" on LocalHome applies no exclusion list.
          Method[] methods = localHomeIntf.getMethods();
          if (methodName.equals("*")) {
            for (int i = 0; i < methods.length; i++) {
              Method method = methods[i];
              if (!overriddenMethod(method, localHomeIntf)) {
                methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", method, descrip));
            }
          }
          } else {
            for (int i = 0; i < methods.length; i++) {
              Method method = methods[i];
              if (!overriddenMethod(method, localHomeIntf)) {
                if (method.getName().equals(methodName)) {
                  found = true;
                  methodEntries.add(new MethodEntry(ddescr.getEjbName(), "LocalHome", method, descrip));
                }
              }
            }
          }
      }
    }

    // A named method must exist on at least one interface; "*" may match nothing and still returns
    // the bean-wide entry.
    if (!found && !methodName.equals("*")) {
      EJBXMLParserException toThrow = new EJBXMLParserException("ejb_2228",
                                                                new Object[]{methodName, ddescr.getEjbName()});
      toThrow.log();
      throw toThrow;
    }

    // put all MethodEntries into a method entry array
    return (MethodEntry[]) methodEntries.toArray(new MethodEntry[methodEntries.size()]);
  }


  private static MethodEntry[] getWithSpecifiedMethodInterface(String methodIntf,
                                                        DeploymentDescriptor ddescr,
                                                        Class remoteIntf,
                                                        Class homeIntf,
                                                        Class localIntf,
                                                        Class localHomeIntf,
                                                        Class serviceEndpointIntf,
                                                        String methodName,
                                                        String descrip)
                                                 throws EJBXMLParserException {
    // retrieve the interface (methodIntf = Remote | Home | Local | LocalHome | ServiceEndpoint )
    // get the class and all methods in it
    Class currClass = null;

    // methodIntf is matched case-sensitively; any value other than these five raises
    // AssertionError, not a parser exception.
    if (methodIntf.equals("Remote")) {
        if (remoteIntf == null) {
          EJBXMLParserException toThrow =
                new EJBXMLParserException("ejb_2226", new Object[]{"Remote", ddescr.getEjbName()});

          toThrow.log();
          throw toThrow;
        }
        currClass = remoteIntf;
    } else if (methodIntf.equals("Home")) {
        if (homeIntf == null) {
          EJBXMLParserException toThrow =
                new EJBXMLParserException("ejb_2226", new Object[]{"Home", ddescr.getEjbName()});

          toThrow.log();
          throw toThrow;
        }
        currClass = homeIntf;
    } else if (methodIntf.equals("Local")) {
        if (localIntf == null) {
          EJBXMLParserException toThrow =
                new EJBXMLParserException("ejb_2226", new Object[]{"Local", ddescr.getEjbName()});

          toThrow.log();
          throw toThrow;
        }
        currClass = localIntf;
    } else if (methodIntf.equals("LocalHome")) {
        if (localHomeIntf == null) {
          EJBXMLParserException toThrow =
                new EJBXMLParserException("ejb_2226", new Object[]{"LocalHome", ddescr.getEjbName()});

          toThrow.log();
          throw toThrow;
        }
        currClass = localHomeIntf;
    } else if (methodIntf.equals("ServiceEndpoint")){
        if (serviceEndpointIntf == null){
          EJBXMLParserException toThrow =
                new EJBXMLParserException("ejb_2226", new Object[]{"ServiceEndpoint", ddescr.getEjbName()});

          toThrow.log();
          throw toThrow;
        }
        currClass = serviceEndpointIntf;
    }else{ //probably this will never happen
          throw new AssertionError("methodIntf: " + methodIntf);
    }

    Vector methodEntries = new Vector();
    Method[] methods = currClass.getMethods();

    // Only "*" adds the interface-wide entry with a null method; a named method adds only the
    // matching overloads.
    if (methodName.equals("*")){
      MethodEntry beanEntry = new MethodEntry((Method)null);
      beanEntry.setEjbName(ddescr.getEjbName());
      beanEntry.setMethodInterface(methodIntf);
      beanEntry.setMethodDescription(descrip);
      methodEntries.add(beanEntry);
      for (int i=0; i<methods.length; i++){
        Method method = methods[i];
        if (!overriddenMethod(method, currClass)){
              methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, method, descrip));
        }
      }
    }else{
      boolean found = false;
      for(int i=0; i<methods.length; i++) {

        Method method = methods[i];
        if (!overriddenMethod(method, currClass)) {
          // check the method name; if it is the one we seek, we can generate
          // the corresponding entry
          if (method.getName().equals(methodName)) {
            // found
            found = true;
            methodEntries.add(new MethodEntry(ddescr.getEjbName(), methodIntf, method, descrip));
          }
        }
      }

      if (!found) {
        EJBXMLParserException toThrow = new EJBXMLParserException("ejb_2227",
                                                                  new Object[]{methodName,
                                                                               methodIntf,
                                                                               ddescr.getEjbName()});
        toThrow.log();
        throw toThrow;
      }
    }
    // put all MethodEntries into a method entry array
    return (MethodEntry[]) methodEntries.toArray(new MethodEntry[methodEntries.size()]);
  }


  /* local methods */

  private static boolean overriddenMethod(Method method, Class clazz) {
    // this method does not check the code and parameter names as java reflection is not capable of doing this!
    // so overriddenMethod(int a); overriddenMethod(int b); where overriddenMethod is defined in some parent
    // class (or an interface) will not be taken into consideration at all ?!
    if (method.getDeclaringClass().equals(clazz)) {
      // the method is declared in the same class as the given class
      return false;
    }
    // Returns true only when clazz redeclares the same name and parameter types.
    return XMLGenerator.definedMethod(clazz, method.getName(), method.getParameterTypes());
  }


  /**
   * Exact, case-sensitive match of the name against the list; session beans also exclude "remove".
   */
  private static boolean containsIn(String[] excludeMethods,String method,boolean sessionBean){

    // session beans also exclude their remove methods
    if(sessionBean&&method.equals("remove")){
      return(true);
    }

      for(int i=0;i<excludeMethods.length;i++){
          if(method.equals(excludeMethods[i])){
              return(true);
          }
      }
      return(false);
  }

}
