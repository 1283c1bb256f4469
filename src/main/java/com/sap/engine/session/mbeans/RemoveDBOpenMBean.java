/*
 * Exposes, as an open MBean, two maintenance operations that delete stored sessions through
 * DBMonitoring: all of them, or those of one named domain. The MBeanInfo is built once into a
 * static field by the first constructor and shared by later instances. invoke serializes calls on
 * a class-wide lock, dispatches on the operation name and reports the outcome as a status string
 * rather than an exception. There are no attributes, and the notification methods do nothing.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.telnet.DBMonitoring;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.OpenMBeanAttributeInfoSupport;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanInfoSupport;
import javax.management.openmbean.OpenMBeanOperationInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfo;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;
import javax.management.openmbean.SimpleType;

public class RemoveDBOpenMBean implements DynamicMBean,
													NotificationBroadcaster{
	
	/**
	 * Static and built on first construction; later constructors return early from init and reuse
	 * it.
	 */
	private static MBeanInfo mbeanInfo = null;
    /**
     * Shared by all instances, so deletions started through different instances never run
     * concurrently.
     */
    private static Object lock = new Object();
  
  public RemoveDBOpenMBean() {
	  init();
  }
  
  /**
   * Has no body; calling it changes nothing.
   */
  public void setServiceContext(){
      

  }
  
  private void init(){
	 // This early return keeps the metadata from being rebuilt for each new instance.
	 if( mbeanInfo != null ) {
         return;
      }
      
      OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
      constructors[0] = new OpenMBeanConstructorInfoSupport("RemoveDBOpenMBean",
                                                        "Constructs a RemoveDBOpenMBean instance.",
                                                        new OpenMBeanParameterInfoSupport[0]);

      OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[2];
      OpenMBeanParameterInfo[] noParameters = new OpenMBeanParameterInfoSupport[0];
      operations[0] = new OpenMBeanOperationInfoSupport("remove_all","removes all sessions from the database", noParameters,
                                                        SimpleType.STRING, MBeanOperationInfo.INFO);
      // The single string parameter is the domain name, which invoke reads as arguments[0].
      OpenMBeanParameterInfo[] stringParameter = new OpenMBeanParameterInfoSupport[1];
      stringParameter[0] = new OpenMBeanParameterInfoSupport("domain","domain name",SimpleType.STRING);
      operations[1] = new OpenMBeanOperationInfoSupport("remove_domain","remove all SessionDomain Sessions from the database", stringParameter,
                                                        SimpleType.STRING, MBeanOperationInfo.INFO);
      OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
      MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

      mbeanInfo = new OpenMBeanInfoSupport(getClass().getName(),
                                           "Remove sessions MBean",
                                           attributes,
                                           constructors,
                                           operations,
                                           notifications);
  }

  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
	throw new AttributeNotFoundException("No such attribute.");
  }

  public AttributeList getAttributes(String[] attributeNames) {
	return null;
  }

  public MBeanInfo getMBeanInfo() {
      return mbeanInfo;
  }

  public Object invoke(String actionName, Object[] arguments, String[] signature) throws MBeanException, ReflectionException {
      // Default answer, returned unchanged when the name matches neither operation.
      String result = "Could not invoke operation";
      synchronized ( lock ) {
        // Unlike every other failure here, a null name is thrown to the caller rather than turned
        // into a message.
        if (actionName == null) {
            throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), 
                                                   "Cannot call invoke with null operation name on RemoveDBOpenMBean");
        }
        
        // The two checks are separate ifs, but the names differ, so at most one branch runs; the
        // signature argument is never read.
        if(actionName.equals("remove_all")){
              try{
                  DBMonitoring.removeDBAll();
                  result = "All sessions removed from the database";
              }catch (Exception e){
                  // Failures become part of the returned string; the exception is neither rethrown
                  // nor logged here.
                  result = "Could not remove sessions. "+e.getMessage();
              }
        }
        
        
        
        if(actionName.equals("remove_domain")){
            try{
                // A missing or null first argument yields an explanatory message without calling
                // DBMonitoring; a non-String argument fails the cast and is reported through the
                // catch.
                if(arguments != null && arguments.length != 0 && arguments[0] != null){
                    DBMonitoring.removeDBDomain((String)arguments[0]);
                    result = "Domain sessions removed from the database";
                }else{
                    result = "A domain name must be supplied.";
                }
            }catch (Exception e){
                result = "Could not remove domain sessions. "+e.getMessage();
            }
      }
        
        
      }
  
  return result;
  }

  /**
   * Always throws, since no attributes exist.
   */
  public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
	throw new AttributeNotFoundException("No such attribute.");
  }

  /**
   * Returns null for any list.
   */
  public AttributeList setAttributes(AttributeList attributes) {
	return null;
  }

  /**
   * Listeners are not stored, so none is ever notified.
   */
  public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
	
  }

  /**
   * Returns null, although the MBeanInfo lists an empty notification array.
   */
  public MBeanNotificationInfo[] getNotificationInfo() {
	return null;
  }

  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
	
  }  
}
