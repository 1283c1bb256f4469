/*
 * Handler for the EJB container with a fixed module type and a module name derived from the
 * component. It also filters one class: on ResourceSetContextObject, replaceCurrentResourceSet is
 * traced only when its resource set names a component starting with "ejb", and every other method
 * of that class is dropped. Calls on any other class pass.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the EJB engine.
 */
public final class PerfTraceHandlerEJB extends PerfTraceHandler {

  private final String MODULE_TYPE = "EJB Container";
  private final String MODULE_NAME;
  private final String COMPONENT_NAME_PREFIX = "ejb";
  private static final String C_RESOURCE_SET_CONTEXT_OBJECT = "com.sap.engine.services.connector.jca.ResourceSetContextObject";
  private static final String M_REPLACE_CURRENT_RESOURCE_SET = "replaceCurrentResourceSet(Lcom/sap/engine/services/connector/resource/ResourceSet;)";

  public PerfTraceHandlerEJB(DSRComponent _comp) {
    super(_comp);
    // For example, component "A" gives "A.EJB".
    MODULE_NAME = _comp.getName() + ".EJB";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }

  protected boolean isMehodRelevantForTrace(String _className, String _methodNameAndDescriptor,
                                            Object[] _inputArguments) {
    boolean result = true;

    if (_className.equals(C_RESOURCE_SET_CONTEXT_OBJECT)) {
      // The prefix match ignores the return type that follows the parameter list in the
      // descriptor.
      if (_methodNameAndDescriptor.startsWith(M_REPLACE_CURRENT_RESOURCE_SET)) {
        // The descriptor declares one parameter, so the first argument is the ResourceSet.
        ResourceSet resourceSet = (com.sap.engine.interfaces.resourceset.ResourceSet) _inputArguments[0];
        if (resourceSet != null) {
          String componentName = resourceSet.getComponentName();
          if (componentName != null) {
            // For example, "ejbOrders" passes and "web" is dropped; a null set or null name is
            // also dropped.
            if (!componentName.startsWith(COMPONENT_NAME_PREFIX)) {
              result = false;
            }
          } else {
            result = false;
          }
        } else {
          result = false;
        }
      } else {
        result = false;
      }
    }

    return result;
  }
}
