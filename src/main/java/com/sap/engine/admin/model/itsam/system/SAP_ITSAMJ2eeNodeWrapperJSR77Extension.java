/*
 * Adds seven JSR-77 style attributes to the J2eeNode wrapper, answering them from
 * SAP_ITSAMJ2eeNode_Impl directly and passing every other name to the inherited getAttribute.
 */
package com.sap.engine.admin.model.itsam.system;

/**
  Implements a DynamicMBean and wrapps access to a managed object of type J2eeNode 
  with some extension attributes.
  
*/
public class SAP_ITSAMJ2eeNodeWrapperJSR77Extension extends SAP_ITSAMJ2eeNodeWrapper
{

  public SAP_ITSAMJ2eeNodeWrapperJSR77Extension(SAP_ITSAMJ2eeNode_Impl mbean)
  {
    super(mbean);
  }  
  
  /**
   * Extension names match exactly and case-sensitively, and a null name matches none of them, so
   * it goes on to super.getAttribute. Each branch casts the inherited mbean to
   * SAP_ITSAMJ2eeNode_Impl, the type the constructor supplies, and boxes the three boolean flags
   * as Boolean.
   */
  public Object getAttribute(String attribute) throws
          javax.management.AttributeNotFoundException,
              javax.management.MBeanException,
                  javax.management.ReflectionException
  {
      if ("objectName".equals(attribute))
          return ((SAP_ITSAMJ2eeNode_Impl)mbean).getobjectName();
      if ("stateManageable".equals(attribute))
          return new Boolean(((SAP_ITSAMJ2eeNode_Impl)mbean).getstateManageable());
      if ("statisticsProvider".equals(attribute))
          return new Boolean(((SAP_ITSAMJ2eeNode_Impl)mbean).getstatisticsProvider());
      if ("eventProvider".equals(attribute))
          return new Boolean(((SAP_ITSAMJ2eeNode_Impl)mbean).geteventProvider());
      if ("javaVersion".equals(attribute))
          return ((SAP_ITSAMJ2eeNode_Impl)mbean).getjavaVersion();
      if ("javaVendor".equals(attribute))
          return ((SAP_ITSAMJ2eeNode_Impl)mbean).getjavaVendor();
      if ("node".equals(attribute))
          return ((SAP_ITSAMJ2eeNode_Impl)mbean).getnode();     
      else
          return super.getAttribute(attribute);
  }
}
