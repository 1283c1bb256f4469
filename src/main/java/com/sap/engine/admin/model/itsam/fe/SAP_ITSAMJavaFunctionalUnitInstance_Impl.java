/*
 * Works out the runtime state of one functional unit on one server instance and answers that
 * unit's management attributes. getRuntimeStatus first calls retrieveComponentStates, which
 * queries the MBean server from FEUtils for each service, application, library and interface
 * component in the FunctionalUnitStruct and writes the results back onto those shared
 * ServerRuntimeComponent objects. RuntimeComponentAggregator then turns the refreshed components
 * into a single status record. Resolved runtime MBean names are kept on each component and, for
 * applications, also in applicationRuntimeMap, so later refreshes skip the lookup. The
 * configuration template, description and configured flag come from the model through ModelReader,
 * while most other getters return null or a fixed constant.
 */
package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.util.AppMgrPerfTracer;
import com.sap.engine.admin.model.itsam.fe.util.Constants;
import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.RuntimeComponentAggregator;
import com.sap.engine.services.appadmin.ServerRuntimeComponent;
import com.sap.engine.services.appadmin.cimom.InternalModelStorage;
import com.sap.engine.services.appadmin.cimom.ModelEntity;
import com.sap.engine.services.appadmin.cimom.ModelEntityKey;
import com.sap.engine.services.appadmin.cimom.ModelEntitySet;
import com.sap.engine.services.appadmin.cimom.ModelReader;
import com.sap.engine.services.appadmin.cimom.RestrictCriteria;
import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class SAP_ITSAMJavaFunctionalUnitInstance_Impl implements SAP_ITSAMJavaFunctionalUnitInstance
{
  /**
   * Vendor, Name and caption are the keys for the model lookups in getConfigurationTemplate,
   * getDescription and getIsConfigured. None of the attribute getters return them.
   */
  private String Vendor = null;
  private String caption;
  private String Name = null;

  /**
   * Holds the unit's components. retrieveComponentStates changes their states and cached names in
   * place, so every caller of this object sees the latest refresh.
   */
  private FunctionalUnitStruct fuStruct;
  private FEUtils utils;
  /**
   * Gives a log-derived state for each component, looked up by the component's name. It is merged
   * into evaluated states and stored as each component's log state.
   */
  private DCTable dcTable;

  /**
   * Taken from the "SAP_ITSAMJ2eeInstance.Name" key of objectName. The runtime lookups compare the
   * same key on each candidate MBean with this value to choose this instance's runtime.
   */
  private String instanceName;
  private ObjectName objectName;

  private static final Location LOCATION = Location.getLocation(SAP_ITSAMJavaFunctionalUnitInstance_Impl.class);

  public SAP_ITSAMJavaFunctionalUnitInstance_Impl(String vendor, String name, String caption, ObjectName objectName, FunctionalUnitStruct funUnStruct, DCTable dcTable)
  {
    this.Vendor = vendor;
    this.Name = name;
    this.caption = caption;
    this.fuStruct = funUnStruct;
    this.dcTable = dcTable;
    this.objectName = objectName;
    this.instanceName = objectName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
    this.utils = FEUtils.getFEUtils();
  }

  /**
   * Synchronized because each call changes the shared component objects and the unsynchronized
   * applicationRuntimeMap. Component states must be refreshed before aggregation, or the
   * aggregator would judge the states left by the previous call.
   */
  public synchronized SAP_ITSAMJavaComponentRuntimeStatus getRuntimeStatus() 
  {
    long t = AppMgrPerfTracer.startMeasurement();

    // get the state of the functional unit
    this.retrieveComponentStates();
    Collection<ServerRuntimeComponent> dcs = fuStruct.getDcNameToONMap().values();
    // aggregate the state of the functional unit on this instance
    Constants.FU_STATE state = RuntimeComponentAggregator.evaluateFunctionalUnitStateOnInstance(dcs);

    // Carries the canonical object name with the severity, state and serving-state ids of the
    // aggregated state. aggregateLoggingContent's return value is not used, so anything it adds
    // goes into funState itself.
    SAP_ITSAMJavaComponentRuntimeStatus funState = new SAP_ITSAMJavaComponentRuntimeStatus(
              objectName.getCanonicalName(),
              state.getSeverity().getId(),
              state.getId(),
              state.getServingState().getId(),
              false, "", "", "");
    RuntimeComponentAggregator.aggregateLoggingContent(dcs,funState);

    AppMgrPerfTracer.endMeasurement(t, getClass().getName()+"; getRuntimeStatus");
    return funState;
  }

  /**
   * Refreshes every component from allComponentsIterator according to its type code, following the
   * case comments: 1 service, 2 application, 3 library, 4 interface. A type outside 1 to 4 matches
   * no case and the component is left as it was.
   */
  private void retrieveComponentStates(){
    long t = AppMgrPerfTracer.startMeasurement();
    Constants.DC_STATE dcState = null;
    int i = 0;
    Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> iter = fuStruct.allComponentsIterator();
    while (iter.hasNext()) {               
      Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent> objNameEntry = iter.next();
      Set<ObjectName> onSet = null;
      DevelopmentComponentKey key = objNameEntry.getKey();
      ServerRuntimeComponent dc = objNameEntry.getValue();
      switch(objNameEntry.getValue().getType())   {
      case 1: {
             // Service
             String svcName = key.getName();
             // Uses the component's object name as a query pattern with no extra query. A
             // non-empty result means the component MBean is registered on this server.
             onSet = utils.getMbs().queryNames(dc.getComponentObjectName(), null);
             if (onSet != null && onSet.size() > 0) {
                 // get the runtime object name
                 if(dc.getRuntimeObjectName()==null){
                   ObjectName service = getServiceRuntimeForServiceDC(dc.getComponentObjectName());
                   dc.setRuntimeObjectName(service);
                 }
                 try {
                     // The service's LocalState text is first mapped to a component state, then
                     // combined with the log state from dcTable for the same service name.
                     String state = (String)this.utils.getMbs().getAttribute(dc.getRuntimeObjectName(), "LocalState");
                     dcState = RuntimeComponentAggregator.evalServiceStateByServiceStateDescription(state,dc);
                     dcState = RuntimeComponentAggregator.aggregateLoggingContentForComponent(dcState,this.dcTable.getDCState(svcName));
                 } catch (Exception e) {
                     LOCATION.traceThrowableT(500,"Error while retrieveing service status attribute for service: [" + svcName + "]", e);
                     dcState = Constants.DC_STATE.EVALUATION_ERROR;
                 }
             }
             else {
                 LOCATION.errorT("Error occured while accessing the runtime MBean for service: ["+svcName+"]");
                 dcState = Constants.DC_STATE.EVALUATION_ERROR;
             }
             // dcState is reset to null after storing, so one component's result cannot carry over
             // into the next iteration.
             dc.setCurrentInstanceState(dcState);
             dc.setLogState(this.dcTable.getDCState(svcName));
             dcState = null;
             i++;
     }
     break;
    case 2: {
               // application
               String appName = key.getName();
               onSet = utils.getMbs().queryNames(dc.getComponentObjectName(), null);
               if (onSet != null && onSet.size() > 0) {
                   try {
                     if(dc.getRuntimeObjectName()==null){
                       // Only the first matching component MBean is used to find the application
                       // runtime.
                       ObjectName appComp = onSet.iterator().next();
                       ObjectName appInst = getApplicationRuntimeForApplicationDC(appComp);
                       dc.setRuntimeObjectName(appInst);
                     }
                     String[] statusDescriptions = (String[])this.utils.getMbs().getAttribute(dc.getRuntimeObjectName(), "StatusDescriptions");

                     // The startup mode is looked up once per component and cached, because the
                     // status descriptions are read in light of it.
                     if(dc.getStartupMode()==null){
                       String startupMode = utils.getStartupModeForApplicationByName(appName, key.getVendor());
                       dc.setStartupMode(startupMode);
                     }
                     // Maps the runtime's StatusDescriptions array to a component state for the
                     // cached startup mode, then merges in the log state. Any failure along the
                     // way becomes EVALUATION_ERROR.
                     dcState = RuntimeComponentAggregator.evalAppInstanceStateByStatusDescription(dc.getStartupMode(),statusDescriptions);
                     dcState = RuntimeComponentAggregator.aggregateLoggingContentForComponent(dcState,this.dcTable.getDCState(appName));
                 }catch(Exception e){
                     Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error occured while getting the state for application: ["+objNameEntry.getKey()+"]", e);
                     dcState = Constants.DC_STATE.EVALUATION_ERROR;
                 }
              }
              else {
                  Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error occured while accessing the runtime MBean for application: ["+objNameEntry.getKey()+"]", new NullPointerException());
                  dcState = Constants.DC_STATE.EVALUATION_ERROR;
              }
              dc.setCurrentInstanceState(dcState);
              dc.setLogState(this.dcTable.getDCState(appName));
              dcState = null;
              i++;
              break;
        }
      case 3:{
               // lib
               String libName = key.getName();
               onSet = utils.getMbs().queryNames(dc.getComponentObjectName(), null);
               if (onSet != null && onSet.size() > 0) {                        
                   // Libraries have no runtime of their own. A registered MBean gives
                   // NOT_APPLICABLE for both the cluster and instance states. Without one only the
                   // cluster state becomes UNKNOWN and the instance state keeps its earlier value.
                   dc.setClusterState(Constants.DC_STATE.NOT_APPLICABLE);
                   dc.setCurrentInstanceState(Constants.DC_STATE.NOT_APPLICABLE);
               }
               else {
                   dc.setClusterState(Constants.DC_STATE.UNKNOWN);
               }
               dc.setLogState(this.dcTable.getDCState(libName));
               i++;
             }
             break;
      case 4:{
               // interface
               String intfName = key.getName();
               // The cluster-inconsistent flag is cleared on every refresh before the MBean check.
               dc.setClusterInconsistent(false);
               onSet = utils.getMbs().queryNames(dc.getComponentObjectName(), null);
               if (onSet != null && onSet.size() > 0) {
                   // There are MBeans, so there is management interface
                   // for this resource => mark it with N/A state                        
                   dc.setClusterState(Constants.DC_STATE.NOT_APPLICABLE);
                   dc.setCurrentInstanceState(Constants.DC_STATE.NOT_APPLICABLE);
               }
               else {
                   // There isn't any MBeans => no interface available for this
                   // resource => mark the component being in UNKNOWN state
                   dc.setClusterState(Constants.DC_STATE.UNKNOWN);
               }
               dc.setLogState(this.dcTable.getDCState(intfName));
               i++;
           }
           break;
         }
        }
    // The trace label includes the number of mapped runtime components, so timings can be compared
    // against the unit's size.
    AppMgrPerfTracer.endMeasurement(t, getClass().getName() + "; retrieveComponentStates, dcs: " + this.fuStruct.getAmountOfMappedRuntimeComponents());
  }

  // caches the runtime application instance per application component
  private HashMap<ObjectName,ObjectName> applicationRuntimeMap = new HashMap<>();

  /**
   * Reads the antecedent attribute, which lists runtime instances, and returns the first one whose
   * "SAP_ITSAMJ2eeInstance.Name" key equals instanceName. For example, with runtimes for instances
   * X and Y and instanceName Y, the Y runtime is returned and cached. It returns null when the
   * list is empty, when nothing matches, or when a logged JMX error occurs.
   */
  private ObjectName getApplicationRuntimeForApplicationDC(ObjectName applicationDCon){
    ObjectName runtimeOn = this.applicationRuntimeMap.get(applicationDCon);
    if(runtimeOn!=null){
      return runtimeOn;
    }
    try{
      ObjectName[] applicationRunitimeONs = (ObjectName[])this.utils.getMbs().getAttribute(applicationDCon,"SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent");
      if ((applicationRunitimeONs == null) || (applicationRunitimeONs.length <= 0)) {
        return null;
      }
      for(ObjectName on:applicationRunitimeONs){
        String instName = on.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
        if(instName.equals(this.instanceName)){
          this.applicationRuntimeMap.put(applicationDCon, on);
          return on;
        }
      }
    }
    catch(AttributeNotFoundException e){
      Category.SYS_SERVER.logThrowableT(500, LOCATION, "error while getting runtime application instance  Mbean for app", e);
      return null;
    } catch (InstanceNotFoundException e) {
      Category.SYS_SERVER.logThrowableT(500, LOCATION, "error while getting runtime application instance  Mbean for app", e);
      return null;
    } catch (MBeanException e) {
      Category.SYS_SERVER.logThrowableT(500, LOCATION, "error while getting runtime application instance  Mbean for app", e);
      return null;
    } catch (ReflectionException e) {
      Category.SYS_SERVER.logThrowableT(500, LOCATION, "error while getting runtime application instance  Mbean for app", e);
      return null;
    }
    return null;
  }

  /**
   * Uses the same matching as the application lookup, with the service runtime antecedent
   * attribute. It keeps no map; the caller stores the result on the component instead.
   */
  private ObjectName getServiceRuntimeForServiceDC(ObjectName serviceDCon){
    try{
      ObjectName[] serviceRunitimeONs = (ObjectName[])this.utils.getMbs().getAttribute(serviceDCon,"SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent");
      if ((serviceRunitimeONs == null) || (serviceRunitimeONs.length <= 0)) {
        return null;
      }
      for(ObjectName on:serviceRunitimeONs){
        String instName = on.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
        if(instName.equals(this.instanceName)){
          return on;
        }
      }
    }
    catch(AttributeNotFoundException e){
        // The log message names the service by the "SAP_ITSAMJ2eeServiceComponent.Name" key of the
        // component's object name.
        String msg = "error while getting runtime service Mbean for service "+serviceDCon.getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Name");
      Category.SYS_SERVER.logThrowableT(500, LOCATION, msg, e);
      return null;
    } catch (InstanceNotFoundException e) {
       String msg = "error while getting runtime service Mbean for service "+serviceDCon.getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Name");
      Category.SYS_SERVER.logThrowableT(500, LOCATION, msg, e);
      return null;
    } catch (MBeanException e) {
        String msg = "error while getting runtime service Mbean for service "+serviceDCon.getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Name");
      Category.SYS_SERVER.logThrowableT(500, LOCATION, msg, e);
      return null;
    } catch (ReflectionException e) {
       String msg = "error while getting runtime service Mbean for service "+serviceDCon.getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Name");
      Category.SYS_SERVER.logThrowableT(500, LOCATION, msg, e);
      return null;
    }
    return null;
  }


  /**
   * These identity attributes return null whatever was passed to the constructor.
   */
  public String getElementTypeID() { return null;}

  public String getVendor() { return null;}

  public String getVersion() { return null;}

  public String getOwner() { return null;}

  public String getProductionState() { return null;}

  public String getProducer() { return null;}

  /**
   * Resolves through one of two paths. With CIMOM storage it reads the entity set for Vendor and
   * Name and uses its default entity. Otherwise it finds the EDEN root for (Vendor, Name, caption)
   * and looks up the functional element by that root's vendor and name. A missing result at any
   * step returns null.
   */
  public String getConfigurationTemplate() { 
      InternalModelStorage storage = InternalModelStorage.getInstance();
      if(storage.useCIMOM()){
          ModelReader reader = ModelReader.getInstance();
          ModelEntitySet funSet = reader.readModel(Vendor, Name,RestrictCriteria.NONE);
          if(funSet==null){
            return null;
          }
          ModelEntity entity = funSet.getDefaultEntity();
          if(entity != null){
            return entity.getConfigurationTemplate();
          }
          else{
            return null;
          }
      }
      else{
          ModelEntityKey key = new ModelEntityKey(this.Vendor, this.Name, caption);
          ModelEntityKey edenRoot = storage.getEDENRootElement(key);
          if(edenRoot==null){
            return null;
          }
          ModelReader reader = ModelReader.getInstance();
          ModelEntity entity = reader.findEDENFunctionalElement(edenRoot.getVendor(), edenRoot.getName());
          if(entity == null){
            return null; 
          }
          return entity.getConfigurationTemplate();
      }
  }

  public short getInstallVisibility() 
  { return 0;}

  public String getName() { return null; }

  /**
   * The enabled, requested and default-enabled getters return fixed interface constants and do not
   * depend on any component state.
   */
  public short getEnabledState() 
  { return ENABLEDSTATE;}

  public String getOtherEnabledState() { return null;}

  public short getRequestedState() 
  { return REQUESTEDSTATE;}

  public short getEnabledDefault() 
  { return ENABLEDDEFAULT;}

  /**
   * The argument is discarded, so getEnabledDefault keeps returning ENABLEDDEFAULT.
   */
  public void setEnabledDefault(short EnabledDefault){}

  public Date getTimeOfLastStateChange() { return null;}

  public Date getInstallDate() { return null;}

  public String getStatus() { return null;}

  public short[] getOperationalStatus() { return null;}

  public String[] getStatusDescriptions() { return null;}

  public String getCaption() { return null;}

  /**
   * Unlike the template and configured-flag getters, this always uses readModel and ignores
   * useCIMOM. A missing entity set or default entity gives null.
   */
  public String getDescription() { 
   ModelReader reader = ModelReader.getInstance();
   ModelEntitySet funSet = reader.readModel(Vendor, Name,RestrictCriteria.NONE);
   if(funSet==null){
      return null;
   }
   ModelEntity entity = funSet.getDefaultEntity();
   if(entity != null){
      return entity.getDescription();
   }
   else{
     return null;
   }
  }

  public String getElementName() { return null;}

  /**
   * Follows the same two paths as getConfigurationTemplate. Any missing set, root or entity gives
   * false instead of null.
   */
  public boolean getIsConfigured()
  {  
      InternalModelStorage storage = InternalModelStorage.getInstance();
      if(storage.useCIMOM()){
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet funSet = reader.readModel(Vendor, Name,RestrictCriteria.NONE);
        if(funSet==null){
          return false;
        }
        ModelEntity entity = funSet.getDefaultEntity();
        if(entity != null){
          return entity.isConfigured();
        }
        else{
          return false;
        }
      }
      else{
        ModelEntityKey key = new ModelEntityKey(this.Vendor, this.Name, caption);
        ModelEntityKey edenRoot = storage.getEDENRootElement(key);
        if(edenRoot==null){
          return false;
        }
        ModelReader reader = ModelReader.getInstance();
        ModelEntity entity = reader.findEDENFunctionalElement(edenRoot.getVendor(), edenRoot.getName());
        if(entity == null){
          return false; 
        }
        return entity.isConfigured();
      }
 } // getIsConfigured

  /**
   * Starts no state change and always returns null.
   */
  public ObjectName RequestStateChange(short RequestedState, 
					Date TimeoutPeriod)
  { return null;} // RequestStateChange

} // SAP_ITSAMJavaFunctionalUnitInstance_Impl
