package com.sap.engine.services.dsr.trace;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.dsr.DSRComponent;

/**
 * Trace handler for the web container; it lets a traced call through only for web-package classes
 * whose resource set names a component starting with "web".
 */
public final class PerfTraceHandlerWEB extends PerfTraceHandler {

  private final String MODULE_TYPE = "WEB Container";
  private final String MODULE_NAME;
  private final String COMPONENT_NAME_PREFIX = "web";
  private static final String WEB_PACKAGE = "com.sap.engine.services.servlets_jsp.server";

  public PerfTraceHandlerWEB(DSRComponent _comp){
		super(_comp);
    MODULE_NAME = _comp.getName() + ".WEB";
  }

  /**
   * Getter for the module name.
   * @return the component name with the ".WEB" suffix
   */
  public String getModuleName() {
    return MODULE_NAME;
  }

  /**
   * Getter for the module type.
   */
  public String getModuleType() {
    return MODULE_TYPE;
  }

  /**
   * This is the core of the class - the filter mechanism.
   */
  protected boolean isMehodRelevantForTrace(String _className,
                                            String _methodNameAndDescriptor,
                                            Object[] _inputArguments) {
    boolean result = true;
    // The class name must start with the package string, so only classes of that package
    // pass; the first argument must then be a ResourceSet.
    if(_className.startsWith(WEB_PACKAGE)){
      ResourceSet resourceSet = (_inputArguments.length > 0 && _inputArguments[0] instanceof ResourceSet)
          ? (ResourceSet)_inputArguments[0] : null;
      if(resourceSet != null) {
        String componentName = resourceSet.getComponentName();
        // A null component name is rejected rather than treated as a match.
        if ((componentName == null) || (componentName.startsWith(COMPONENT_NAME_PREFIX) == false)) {
          result = false;
        }

      } else result = false;
    } else  result = false;

    return result;
  }
}
