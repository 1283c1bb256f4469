/*
 * Implements the management bean for one functional unit. It answers its attributes from the model
 * reader, from a shared FunctionalUnitStruct and from live queries against the MBeanServer that
 * FEUtils supplies. Start and Stop expand the unit into its application and service components and
 * split them into names whose new state is persisted and names whose state is not. They then pass
 * both lists to every MBean whose cimclass is SAP_ITSAMJavaFunctionalUnitManagementService through
 * its ExecuteOperation operation. AnalyseOperationImpact walks the same model relations without
 * changing anything, counting affected components and related units. Most failures are logged or
 * traced and turned into null, false or a partly filled result instead of being thrown.
 */
package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_FunctionalUnitResourceData;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaFunctionalUnitExtendedStatus;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaFunctionalUnitOperationImpact;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaFunctionalUnitOperationImpactInfo;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.engine.admin.model.itsam.fe.util.Constants;
import com.sap.engine.admin.model.itsam.fe.util.CounterSemaphore;
import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.admin.model.itsam.fe.util.StateCollectorThread;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.engine.services.appadmin.FunctionalUnit;
import com.sap.engine.services.appadmin.RuntimeComponentAggregator;
import com.sap.engine.services.appadmin.ServerRuntimeComponent;
import com.sap.engine.services.appadmin.cimom.InternalModelStorage;
import com.sap.engine.services.appadmin.cimom.ModelEntity;
import com.sap.engine.services.appadmin.cimom.ModelEntityKey;
import com.sap.engine.services.appadmin.cimom.ModelEntitySet;
import com.sap.engine.services.appadmin.cimom.ModelReader;
import com.sap.engine.services.appadmin.cimom.RelationInfo;
import com.sap.engine.services.appadmin.cimom.RestrictCriteria;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * <h3>About this class</h3>
 * <p>
 * Class is responsible for implementation of Functionality entity's MBeans.  
 * </p>
 */
public class SAP_ITSAMJavaFunctionalUnit_Impl implements SAP_ITSAMJavaFunctionalUnit {
	//Properties
    private String ElementTypeID = null;
    /**
     * Vendor and Name are set only by the constructor. Together they identify this unit in every
     * ModelReader.readModel call, and as "vendor/name" they label change-log entries and resource
     * requests.
     */
    private String Vendor = null;
    private String Version = null;
    private String Owner = null;
    private String ProductionState = null;
    private String Producer = null;
    private String ConfigurationTemplate = null;
    private short InstallVisibility = 0;
    private String Name = null;
    private short EnabledState = 0;
    private String OtherEnabledState = null;
    private short RequestedState = 0;
    private short EnabledDefault = 0;
    private Date TimeOfLastStateChange = null;
    private Date InstallDate = null;
    private String Status = null;
    private short[] OperationalStatus = null;
    private String[] StatusDescriptions = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    private SAP_ITSAMJavaComponentRuntimeStatus RuntimeStatus;//not implemented
    private SAP_ITSAMJavaFunctionalUnitExtendedStatus ExtendedStatus;  //not implemented
    /**
     * FEUtils singleton, fetched once in the constructor; it supplies both the MBeanServer used
     * for all queries and invocations and the data reader whose map turns model entities into
     * FunctionalUnitStruct objects.
     */
    private FEUtils utils;
    /**
     * Structure of this unit shared with the data reader; it is the only source for this unit's
     * development component names, its allowed operations and its visibility string.
     */
    private FunctionalUnitStruct fuStruct;
    /**
     * Used only by getRuntimeStatus to run one state collector per unit instance MBean
     * concurrently.
     */
    private ThreadSystem threadSystem;
    /**
     * Name under which this bean is registered; the aggregated status objects use its canonical
     * form as their identifier.
     */
    private ObjectName objectName;
    /**
     * Lowercase caption, distinct from the Caption field; getCaption returns it, and together with
     * Vendor and Name it forms the ModelEntityKey for lookups in the internal store.
     */
    private String caption;
    private static final Location LOCATION = Location.getLocation(SAP_ITSAMJavaFunctionalUnit_Impl.class);
    /**
     * Created on first use by getChangeLogCategory, which is static synchronized so concurrent
     * beans share one instance.
     */
    private static Category CHANGE_CATEGORY; 
    //keys for parameters for start/stop operations
    private final String OPERATION_PARAM_FORCE_LAZY = "forceLazy";
    private final String OPERATION_PARAM_PERSIST = "persist";
	
    /**
     * Constructor used for MBean instance creation from DataReader. It's called during
     * dynamic instances creation.
     * 
     * @param vendor Functionality's vendor
     * @param name Functionality's name
     * @param caption Functionality's caption
     * @param objectName  OjectName of the MBean
     * @param fuStruct Functionality's structure
     * @param threadSystem ThreadSystem manager used for async job scheduling
     */
    public SAP_ITSAMJavaFunctionalUnit_Impl(String vendor, String name, String caption ,ObjectName objectName,FunctionalUnitStruct fuStruct,ThreadSystem threadSystem){
    	// Only stores references; no model or MBean lookup happens here, so every attribute is
    	// computed on demand when it is read.
    	Vendor = vendor;
    	Name = name;
    	this.caption = caption;
    	this.objectName = objectName;
    	this.fuStruct = fuStruct;
    	this.threadSystem = threadSystem;
    	utils = FEUtils.getFEUtils();
    }
    
    /**
     * Construct a component runtime status object for this functional unit by querying
     * the states of all FUInstance MBeans in parallel and aggregating them.
     */
    public SAP_ITSAMJavaComponentRuntimeStatus getRuntimeStatus() {
    	// Collects one status per unit instance MBean in parallel, blocks until all collectors are
    	// done, then delegates the merge to the management service's aggregateStateForFU with this
    	// bean's name.
    	StringBuffer sb = new StringBuffer();
    	Set<ObjectName> onSet = null;
    	List<SAP_ITSAMJavaComponentRuntimeStatus> statesPerNode = new ArrayList();
		try{
    		// The pattern "*:*,cimclass=..." matches, in any domain, every MBean whose cimclass
    		// key equals SAP_ITSAMJavaFunctionalUnitInstance, whatever its other key properties.
    		sb.append("*:*,").append("cimclass").append("=").append("SAP_ITSAMJavaFunctionalUnitInstance");
    		ObjectName fuInstanceON = new ObjectName(sb.toString());
    		//find the instance MBeans
    		try{
    			// A failing query is only logged; onSet then stays null and the empty-set check
    			// below returns null.
    			onSet  = utils.getMbs().queryNames(fuInstanceON, null);
    		}catch (RuntimeException e){
    			LOCATION.throwing(e);
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
    		}catch (Exception e){
    			LOCATION.throwing(e);
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
    		}
            // Without instance MBeans there is nothing to aggregate, so null is returned and an
            // error is logged with a null throwable.
            if(onSet == null || onSet.size() == 0 ){
            	//there are no instance mbeans so return null
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean query <["+fuInstanceON.getCanonicalName()+"]> returned empty set", null);
    			return null;
    		}
            int nodesCount = onSet.size();
            // The semaphore starts at the number of instance MBeans found; with three instances it
            // starts at 3, and the wait below ends only when it has fallen to zero.
            CounterSemaphore sem = new CounterSemaphore(nodesCount);
            //execute the getStatus method on FUInstat MBeans in parralel
            for(ObjectName fuInstance : onSet){
            	// Each collector gets the instance name, the shared statesPerNode list and the
            	// semaphore, so results and completion are both reported through objects this
            	// method reads afterwards.
            	Runnable thread = new StateCollectorThread(fuInstance,true,statesPerNode,sem) ;
                threadSystem.startCleanThread(thread, true, false);
            }
            // The count is re-checked under the semaphore's monitor after every wakeup, so a
            // spurious wakeup cannot end the wait early; the wait ends only when the count held by
            // the collectors reaches zero and sem is notified.
            if(sem.getCount() > 0){
            	try{
	            	synchronized(sem){
	            		while(sem.getCount() > 0){
	            			sem.wait();
	            		}
	            	}
            	}catch(InterruptedException e){
            		// An interrupt is logged and the method goes on to aggregate whatever states
            		// have been added to statesPerNode so far.
            		LOCATION.throwing(e);
                    Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"", e);
            	}
            }
            //aggregate the states from the instances MBeans
            //calulate the resulting state of this FU.
            return SAP_ITSAMJavaFunctionalUnitManagementService_Impl.aggregateStateForFU(this.objectName,statesPerNode);
    	}catch(MalformedObjectNameException e){
    		// The three handlers do the same logging; any failure in building the name, querying
    		// or aggregating ends with the null return below.
    		LOCATION.throwing(e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error while retrieving status", e);
    	}catch (NullPointerException e){
    		LOCATION.throwing(e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error while retrieving status", e);
    	}catch (Exception e){
    		LOCATION.throwing(e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error while retrieving status", e);
    	}
        return null;
    }
    
    /**
     * Builds a per-component and an overall cluster status from the development components of this
     * unit. The type of each component is recognised by which SoftwareType key property its
     * ObjectName carries. Application and service components are evaluated through
     * RuntimeComponentAggregator and then merged into a FunctionalUnit state. Components with
     * neither key are only reported by name as stateless. Any JMX or other exception logs the
     * error and yields null for the whole result.
     */
    public SAP_ITSAMJavaFunctionalUnitExtendedStatus getExtendedStatus() {
    	Collection<SAP_ITSAMJavaComponentRuntimeStatus> componentResultSet = new ArrayList();
    	Set<String> statelessComponents = new HashSet();
    	try {
			// The cast is to the same type
			// getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent already returns;
			// each name is examined once.
			ObjectName[] dcArr =  (ObjectName[]) getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
			Set<ServerRuntimeComponent> runtimeCompClusterAggr = new HashSet();
			for(ObjectName dcON : dcArr){
				
				// A SoftwareType key for the application component class marks an application; its
				// Name and Vendor keys form the DevelopmentComponentKey.
				String type = (String) dcON.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.SoftwareType");
				if(type != null ){
					//associated DC is Application Component
					
					DevelopmentComponentKey key = new DevelopmentComponentKey(dcON.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Name"),dcON.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Vendor"));
					// The third argument picks the component kind, 2 for applications and 1 for
					// services as the inline comments state; the aggregator interprets it.
					ServerRuntimeComponent dc = new ServerRuntimeComponent(key,dcON,2);//1 is service 2 is application
					//find related application instance
					ObjectName[] applicationRunitimeONs =  (ObjectName[]) (ObjectName[]) utils.getMbs().getAttribute(dcON,"SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent");
					//find corresponding instance states from Application MBeans
					Constants.DC_STATE [] appInstanceStates = utils.getInstanceStatesForApplication(applicationRunitimeONs);
					//evaluate the state for this application. Use the RuntimeComponentAggregator utility
					dc.setInstanceStates(appInstanceStates);
					// The cluster state is only valid after this evaluation, so setInstanceStates
					// must come first; the serving state is passed as -1 because it does not apply
					// to application components.
					RuntimeComponentAggregator.evaluateClusterComponentState(dc);
					SAP_ITSAMJavaComponentRuntimeStatus clusterState = new SAP_ITSAMJavaComponentRuntimeStatus(dcON.getCanonicalName(),dc.getClusterState().getSeverity().getId(),
						dc.getClusterState().getId(), -1 /*servingState not applied to SAP_ITSAMJ2eeApplicationComponent*/,dc.isClusterInconsistent(),"","","");
					componentResultSet.add(clusterState);
					runtimeCompClusterAggr.add(dc);
					//aggregate the log content
					ArrayList dcList = new ArrayList(1);
					dcList.add(dc);
					RuntimeComponentAggregator.aggregateLoggingContent(dcList,clusterState);
				}else{
					// Without an application SoftwareType key the service component key is tried;
					// only names with neither key end up in the stateless list.
					type =  (String) dcON.getKeyProperty("SAP_ITSAMJ2eeServiceComponent.SoftwareType");
					if(type != null ){
						//associated DC is Service Component
						ObjectName [] serviceRunitimeONs = (ObjectName []) (ObjectName []) FEUtils.getFEUtils().getMbs().getAttribute(dcON,"SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent");
						// A service component with no runtime antecedent is skipped completely: it
						// is neither evaluated nor listed as stateless.
						if(serviceRunitimeONs != null && serviceRunitimeONs.length > 0){
							//if there is an instance of SAP_ITSAMJ2eeServiceComponent then there is only one instance of SAP_ITSAMJ2eeService
							ObjectName serON = serviceRunitimeONs[0];
							// Only the first runtime antecedent is read, on the assumption stated
							// above that a service component has one service; its GlobalState
							// string is mapped to a DC_STATE by the aggregator.
							String status = (String) FEUtils.getFEUtils().getMbs().getAttribute(serON,"GlobalState");
							
							DevelopmentComponentKey key = new DevelopmentComponentKey(dcON.getKeyProperty("SAP_ITSAMJ2eeService.Name"),dcON.getKeyProperty("SAP_ITSAMJ2eeService.Vendor"));
							ServerRuntimeComponent service = new ServerRuntimeComponent(key,dcON,1);//1 is service, 2 is application
							Constants.DC_STATE state = RuntimeComponentAggregator.evalServiceStateByServiceStateDescription(status,service);
							SAP_ITSAMJavaComponentRuntimeStatus clusterState = new SAP_ITSAMJavaComponentRuntimeStatus(dcON.getCanonicalName(),state.getSeverity().getId(),state.getId(),-1/*do not apply to service*/,service.isClusterInconsistent(),"","","");
							componentResultSet.add(clusterState);
							//add the dc to aggregator
							runtimeCompClusterAggr.add(service);
							//aggregate the log content
		    				ArrayList dcList = new ArrayList(1);
		    				dcList.add(service);
		    				RuntimeComponentAggregator.aggregateLoggingContent(dcList,clusterState);
						}
					}else{
						//the associated component is stateless
						statelessComponents.add(dcON.getCanonicalName());
					}
				}
			}
			// The overall state is aggregated from every evaluated application and service; with
			// none of them the FunctionalUnit is passed an empty array, and the aggregator decides
			// the resulting state.
			FunctionalUnit fu = new FunctionalUnit();
			RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fu, (ServerRuntimeComponent [])runtimeCompClusterAggr.toArray(new ServerRuntimeComponent[0]));
			// Unlike the per-component entries, the unit status carries a real serving state taken
			// from the aggregated FunctionalUnit state.
			SAP_ITSAMJavaComponentRuntimeStatus fuStatus = new SAP_ITSAMJavaComponentRuntimeStatus(this.objectName.getCanonicalName(),
					fu.getState().getSeverity().getId(),fu.getState().getId(),fu.getState().getServingState().getId(),fu.isInconsistentInCluster(),"","","");
			//aggregated log content
			RuntimeComponentAggregator.aggregateLoggingContent(runtimeCompClusterAggr,fuStatus);
			// The result pairs the unit status with the component statuses in the order they were
			// added, which follows the order of the development component array.
			SAP_ITSAMJavaFunctionalUnitExtendedStatus result = 
				new SAP_ITSAMJavaFunctionalUnitExtendedStatus(fuStatus,(SAP_ITSAMJavaComponentRuntimeStatus [])componentResultSet.toArray(new SAP_ITSAMJavaComponentRuntimeStatus[0]));
			result.setStatelessComponentNames((String [])statelessComponents.toArray(new String[0]));
			return result;
		} catch (AttributeNotFoundException e) {
			// Each JMX exception type gets the same handling: it is logged and null is returned.
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"",e);
		} catch (InstanceNotFoundException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"",e);
		} catch (MBeanException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"",e);
		} catch (ReflectionException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"",e);
		} catch (Exception e){
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"",e);
		}
    	return null;		
    }
    
    /**
     * These property getters, like getVersion, getOwner, getProductionState and getProducer below,
     * return null without consulting any field.
     */
    public String getElementTypeID() {
    	return null;
    }
    
    /*
     * @property name="Vendor"
     * @property access="read-only"
     */
    public String getVendor() {
    	return Vendor;
    }
    
    public String getVersion() {
    	return null;
    }
    
    public String getOwner() {
    	return null;
    }
    
    public String getProductionState() {
    	return null;
    }
    
    public String getProducer() {
    	return null;
    }
    
    /**
     * Obtain functionality's configuration template from model entity information pushed
     *  in the Central Data Store 
     *  (in this case - object representing functionality in SAP Java Platform Engine)
     *  
     * @return String that defines functionality's configuration template
     * 
     */
    public String getConfigurationTemplate() {
        //  if no CIMOM mode - read information from Central Data Store
        InternalModelStorage storage = InternalModelStorage.getInstance();
        // In CIMOM mode the template comes from the default entity of readModel(Vendor, Name,
        // NONE). Otherwise the internal store maps a key of vendor, name and caption to an EDEN
        // root, whose vendor and name select the functional element. A missing set, entity or root
        // yields null.
        if ( storage.useCIMOM() ) {

            ModelReader reader = ModelReader.getInstance();
            ModelEntitySet funSet = reader.readModel(Vendor, Name,
                    RestrictCriteria.NONE);
            if (funSet == null) {
                return null;
            } else {
                ModelEntity entity = funSet.getDefaultEntity();
                if(entity != null){
                    return entity.getConfigurationTemplate();
                }else{
                    return null;
                }
            }
        } else {
            // The caption is part of the key, so a unit built with a different caption is not
            // found in the internal store even with the same vendor and name.
            ModelEntityKey key = new ModelEntityKey(Vendor, Name, caption);
            ModelEntityKey edenRoot = storage.getEDENRootElement(key);
            if (edenRoot != null) {
                ModelReader reader = ModelReader.getInstance();
                ModelEntity entity = reader.findEDENFunctionalElement(edenRoot
                        .getVendor(), edenRoot.getName());

                if (entity != null) {
                    return entity.getConfigurationTemplate();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public short getInstallVisibility() {
        return 0;
    }
    
    /**
     *
     * @property key="true"
     * @property name="Name"
     * @property access="read-only"
     */
    public String getName() {
    	return Name;
    }
    
    /**
     * Enabled, requested and default states are fixed constants here; the live state is available
     * only through getRuntimeStatus and getExtendedStatus.
     */
    public short getEnabledState() {
    	return 5;
    }
    
    public String getOtherEnabledState() {
    	return null;
    }
    
    public short getRequestedState() {
    	return 5;//Not applicable
    }
    
    public short getEnabledDefault() {
    	return 2;
    }
    
    public void setEnabledDefault(short EnabledDefault) {
    
    }
    
    public Date getTimeOfLastStateChange() {
    	return null;
    }
    
    public Date getInstallDate() {
    	return null;
    }
    
    public String getStatus() {
    	return null;
    }
    
    public short[] getOperationalStatus() {
    	return null;
    }
    
    public String[] getStatusDescriptions() {
    	return null;
    }
    
    /**
     * Returns the constructor's caption, not the Caption field, which is never assigned.
     */
    public String getCaption() {
    	return this.caption;
    }
    
    /**
     * Obtain functionality's description from model entity information pushed
     *  in the Central Data Store 
     *  (in this case - object representing functionality in SAP Java Platform Engine)
     *  
     * @return String that contains functionality's description
     */
    public String getDescription() {
        // Unlike getConfigurationTemplate and getIsConfigured, the description is always read
        // through readModel, whether or not the store uses CIMOM.
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet funSet = reader.readModel(Vendor, Name,
                RestrictCriteria.NONE);
        if ( funSet == null ) {
            return null;
        } 
        else {
            ModelEntity entity = funSet.getDefaultEntity();
            if(entity != null){
                return entity.getDescription();
            }else{
                return null;
            }
        }
    }
    
    public String getElementName() {
    	return null;
    }
    
    /**
     * Returns true if functionality is configured, otherwise false 
     * 
     * @return boolean
     */
    public boolean getIsConfigured() {
    	//  if no CIMOM mode - read information from Central Data Store
    	InternalModelStorage storage = InternalModelStorage.getInstance();
    	// Follows the same two lookup paths as getConfigurationTemplate; every missing set, root
    	// or entity answers false rather than null.
    	if( storage.useCIMOM() ){
			
    		ModelReader reader = ModelReader.getInstance();
			ModelEntitySet funSet = reader.readModel(Vendor,Name,RestrictCriteria.NONE);
			if( funSet == null ){//fu not found
				return false;
			}else{//fu found
				ModelEntity entity = funSet.getDefaultEntity();
				if(entity != null){
					return entity.isConfigured();
				}else{
					return false;
				}
			}
		}else{//internal Central Data Store is used as model-entity information storage
			
			ModelEntityKey key = new ModelEntityKey(Vendor,Name,caption);
			ModelEntityKey edenRoot = storage.getEDENRootElement(key);
			if(edenRoot != null){//EDEN root exists
				ModelReader reader = ModelReader.getInstance();
				ModelEntity entity = reader.findEDENFunctionalElement(edenRoot.getVendor(), edenRoot.getName());
				
				if(entity != null){
					return entity.isConfigured();
				}else{//should never happen
					return false;
				}
			}else{//functionality doesn't exist and isn't configured
				return false;
			}
		}
    }
    
    /**
     * Starts the functionality together with its dependencies on all management services.
     * @param Parameters operation parameters
     */
    public void Start(SAP_ITSAMProperty [] Parameters) {
    	// Start resolves the unit and everything it depends on into component names and asks each
    	// management service to start them. With forceLazy, lazy applications that belong to core
    	// members are started as well, and persist chooses which names have their started state
    	// stored. The set of core lazy apps must be built before the start set is split, because
    	// the split consults it.
    	ModelReader reader = ModelReader.getInstance();
        boolean persist = false;
        boolean forceLazy = false;
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Start called");
        }
        // Both flags default to false; a flag is set if any parameter with its name has a true
        // value, so a later false parameter cannot clear it.
        if ( Parameters != null ) {
            for ( int i = 0; i < Parameters.length; i++ ) {
                if (OPERATION_PARAM_FORCE_LAZY.equals(Parameters[i].getElementName())
                        && Boolean.parseBoolean(Parameters[i].getValue())) {
                    forceLazy = true;
                }                    
                if (OPERATION_PARAM_PERSIST.equals(Parameters[i].getElementName())
                        && Boolean.parseBoolean(Parameters[i].getValue())) {
                    persist = true;
                }
            }
        }
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Start 1.0 parameters: persist=" + 
                    persist + " forceLazy=" + forceLazy);
        }
        //Set of application ObjectNames of core members to be started with forceLazy==true
        HashSet<ObjectName> coreLazyApps = new HashSet<ObjectName>();
        // Core lazy applications are collected only in forceLazy mode; otherwise the set stays
        // empty and no lazy application passes the membership checks below.
        if ( forceLazy){
            //get name and vendor for all core members that shall be started
            ModelEntitySet funSet = null;
            // For each entity of the core-member set, the data reader's map is looked up by name
            // and vendor; entities without a FunctionalUnitStruct contribute nothing.
            funSet = reader.readModel(Vendor,Name,new RestrictCriteria(-1,RelationInfo.DEPENDENT_CORE_MEMBER,true,false,false));
            //create a set for all the corresponing object names for DCs and services
            try{
                Map<FunctionalUnitKey,FunctionalUnitStruct> map = utils.getDataReader().getFeNameToFEMap();
                HashSet<String> names = new HashSet<String>();
                for(Iterator<ModelEntity> iter = funSet.listAll(); iter.hasNext();){
                    ModelEntity entity = iter.next();
                    FunctionalUnitStruct fuStruct = map.get(new FunctionalUnitKey(entity.getName(),entity.getVendor()));
                    if(fuStruct == null)continue;
                    List<ObjectName> dcComponentNames = fuStruct.getAllDcsObjectNames();
                    if ( dcComponentNames != null ) {
                        for (ObjectName on : dcComponentNames ) {
                            // Only application components whose Settings report a lazy startup
                            // mode are recorded; service components and non-lazy applications are
                            // left out of this set.
                            if ("SAP_ITSAMJ2eeApplicationComponent".equals(on.getKeyProperty("cimclass"))
                                    && isApplicationLazy(on)) {
                                coreLazyApps.add(on);
                            }
                        }
                    }
                }
            }catch(ACAException acaException){
                LOCATION.throwing(acaException);
            } 
        }
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Start 1.1 CoreLazyApps size = " + coreLazyApps.size());
        }
        ModelEntitySet funSet = null;
        // The start set is read with DEPENDENT_START and its entities' components are split by
        // cimclass into apps and services; libraries and other classes are dropped here but can
        // still be walked as dependencies below.
        funSet = reader.readModel(Vendor,Name,new RestrictCriteria(-1,RelationInfo.DEPENDENT_START,true,false,false));
    	//create a set for all the corresponing object names for DCs and services
		try{
			Map<FunctionalUnitKey,FunctionalUnitStruct> map = utils.getDataReader().getFeNameToFEMap();
			HashSet<ObjectName> apps = new HashSet<ObjectName>();
	    	HashSet<ObjectName> services = new HashSet<ObjectName>();
            for(Iterator<ModelEntity> iter = funSet.listAll(); iter.hasNext();){
            	ModelEntity entity = iter.next();
            	FunctionalUnitStruct fuStruct = map.get(new FunctionalUnitKey(entity.getName(),entity.getVendor()));
            	if(fuStruct == null)continue;
                List<ObjectName> dcComponentNames = fuStruct.getAllDcsObjectNames();
                if ( dcComponentNames != null ) {
                    for ( ObjectName on : dcComponentNames ) {
                        if ("SAP_ITSAMJ2eeApplicationComponent".equals(on.getKeyProperty("cimclass"))) {
                            apps.add(on);
                        }else if("SAP_ITSAMJ2eeServiceComponent".equals(on.getKeyProperty("cimclass"))){
                            services.add(on);
                        }
                    }
            	}
            }
           
            
            
            //add dependencies
            Stack<ObjectName> dcToProcess = new Stack<ObjectName>();
            // Depth-first closure over required components, with dcNames as the visited set. For
            // example, if app A requires library L and L requires service S, then L is walked
            // without being started and S is added to services. The visited check keeps cyclic
            // requirements from looping.
            dcToProcess.addAll(apps);
            dcToProcess.addAll(services);
            HashSet<ObjectName> dcNames = new HashSet<ObjectName>();
            dcNames.addAll(apps);
            dcNames.addAll(services);
            while(!dcToProcess.isEmpty()){
            	ObjectName dcName = dcToProcess.pop();
            	ObjectName[] requiredDCs = ModelEntity.getDCRequired(dcName);
            	if(requiredDCs != null ){
            		for(int i = 0; i < requiredDCs.length; i++){
            			if(!dcNames.contains(requiredDCs[i])){
            				dcToProcess.push(requiredDCs[i]);
            				dcNames.add(requiredDCs[i]);
            				if("SAP_ITSAMJ2eeApplicationComponent".equals(requiredDCs[i].getKeyProperty("cimclass"))){
            					apps.add(requiredDCs[i]);
            				}else if("SAP_ITSAMJ2eeServiceComponent".equals(requiredDCs[i].getKeyProperty("cimclass"))){
            					services.add(requiredDCs[i]);
            				}
            			}
            		}
            	}
            }
            //end add dependencies
            
            Vector<String> dcComponentsPersist = new Vector<String>();
            Vector<String> dcComponentsNotPersist = new Vector<String>();
            Iterator<ObjectName> objIter1 = null;
            Iterator<ObjectName> objIter2 = null;
            // Services are emitted before applications, so in both lists, and in their
            // concatenation, service names precede application names.
            objIter1 = services.iterator();
            objIter2 = apps.iterator();
            
            ObjectName objName;
            while ( objIter1.hasNext() ) {// service components pocessor
        	   objName = (ObjectName) objIter1.next();
        	   // Every service is started; persist only decides which list it goes to, and
        	   // laziness is never checked for services.
        	   if ( persist == true ) {
        	           dcComponentsPersist.add(objName.getCanonicalName());
        	   }  else {
        	           dcComponentsNotPersist.add(objName.getCanonicalName());
        	   }
            }
            
            while ( objIter2.hasNext() ) {// application components pocessor
                objName = (ObjectName) objIter2.next();
                // With persist, non-lazy apps go to the persisted list, core lazy apps go to the
                // non-persisted list, and other lazy apps are not started. For example, with
                // forceLazy and apps A non-lazy, B core lazy and C lazy: persisted holds A,
                // non-persisted holds B, and C is omitted.
                if ( persist == true ) {
                    if (  !isApplicationLazy(objName) ) {//not lazy
                        dcComponentsPersist.add(objName.getCanonicalName());
                    } else if (forceLazy && coreLazyApps.contains(objName)){//lazy from core, forced start
                        dcComponentsNotPersist.add(objName.getCanonicalName());
                    }
                }else{
                    // Without persist, the same apps are started but all go to the non-persisted
                    // list; a lazy app is started only if forceLazy is set and it belongs to a
                    // core member.
                    if (!isApplicationLazy(objName) || (forceLazy && coreLazyApps.contains(objName)) ) {//not lazy or core and forced
                        dcComponentsNotPersist.add(objName.getCanonicalName());
                    }
                }
            }
            
            MBeanServer mbeanServer = utils.getMbs();
            // Persisted names first, then non-persisted ones; this combined list is sent to
            // management services that must not persist anything.
            Vector<String> dcComponentsAll = new Vector<String>();
            dcComponentsAll.addAll(dcComponentsPersist);
            dcComponentsAll.addAll(dcComponentsNotPersist);
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Start 10.1; start&persist count=" +
                        dcComponentsPersist.size());
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Start 10.2; start&not persist count=" +
                        dcComponentsNotPersist.size());
            }
            // save is cleared after the first invocation so that the persisted list is handed over
            // only once across all management services.
            boolean save = persist;
            try{
            	//find the MBeans to handle the operation
        		Set<ObjectName> querySet = mbeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMJavaFunctionalUnitManagementService"),null);
        		Iterator<ObjectName> managmentServiceIter = querySet.iterator();
        		while(managmentServiceIter.hasNext()){
    				ObjectName managementService = managmentServiceIter.next();
    				// The first management service in query order gets both lists; every later one
    				// gets an empty persisted list and all names as non-persisted. With three
    				// services and persist set, one call stores the state and two only start the
    				// components.
    				if ( save ) {
    				    mbeanServer.invoke(managementService,"ExecuteOperation",new Object[]{"Start",(String [])dcComponentsPersist.toArray(new String[0]),
    				            (String [])dcComponentsNotPersist.toArray(new String[0])},new String[]{"java.lang.String","[Ljava.lang.String","[Ljava.lang.String"});
    				    //only one execute operation per persist or not persist sets sets shall be executed
    				    save = false;
    				}else{
    				    mbeanServer.invoke(managementService,"ExecuteOperation",new Object[]{"Start", new String[0],(String [])dcComponentsAll.toArray(new String[0])},new String[]{"java.lang.String","[Ljava.lang.String","[Ljava.lang.String"});
    				}
        		}
                // The change-log text depends on both flags; these entries are written only after
                // the invocation loop finished without an exception.
                if(!persist){
                    if(forceLazy) {
                        getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}], including all lazy applications, was started", 
                                new Object [] { Vendor + "/" + Name });
                    } else{
                        getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}] was started", 
                                new Object [] { Vendor + "/" + Name });
                    }
                }else{
                    if(forceLazy) {
                        getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}], including all lazy applications, was started "
                                + "and 'started' was set as its initial state", 
                                new Object [] { Vendor + "/" + Name });
                    } else{
                        getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}] was started "
                                + "and 'started' was set as its initial state", 
                                new Object [] { Vendor + "/" + Name });
                    }
                }
			}catch(RuntimeException e){
                // An exception here stops the loop, so management services earlier in the
                // iteration may already have started their components; the error is logged and no
                // change-log entry is written.
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
			}catch (Exception e){
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
			}
		} catch (ACAException acaException) {
            // A failing data reader aborts Start before any management service is invoked; the
            // exception is only traced.
            LOCATION.throwing(acaException);
        } 
    }
    
    public void Stop(SAP_ITSAMProperty [] Parameters) {
        // Stop reads members and core members with DEPENDENT_MEMBER_AND_CORE_MEMBER and, unlike
        // Start, does not add required components. The flags are parsed in the same way. The
        // persisted and non-persisted lists then go to the management services following the same
        // first-call-only rule.
        ModelReader reader = ModelReader.getInstance();
        boolean persist = false;
        boolean forceLazy = false;
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Stop called");
        }
        if ( Parameters != null ) {
            for ( int i = 0; i < Parameters.length; i++ ) {
                if (OPERATION_PARAM_FORCE_LAZY.equals(Parameters[i].getElementName())
                        && Boolean.parseBoolean(Parameters[i].getValue())) {
                    forceLazy = true;
                }                    
                if (OPERATION_PARAM_PERSIST.equals(Parameters[i].getElementName())
                        && Boolean.parseBoolean(Parameters[i].getValue())) {
                    persist = true;
                }
            }
        }
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Stop 1.0 parameters: persist=" + 
                    persist + " forceLazy=" + forceLazy);
        }
        //process members and core members
        ModelEntitySet funSet = null;
        // The set is read without a dependency closure, so components required by members are not
        // stopped.
        funSet = reader.readModel(Vendor,Name,new RestrictCriteria(-1,RelationInfo.DEPENDENT_MEMBER_AND_CORE_MEMBER, true,false,false));
    	try{
			Map<FunctionalUnitKey,FunctionalUnitStruct> map = utils.getDataReader().getFeNameToFEMap();
	    
			HashSet<ObjectName> apps = new HashSet<ObjectName>();
			HashSet<ObjectName> services = new HashSet<ObjectName>();
			for(Iterator<ModelEntity> iter = funSet.listAll(); iter.hasNext();){
            	ModelEntity entity = iter.next();
            	FunctionalUnitStruct fuStruct = map.get(new FunctionalUnitKey(entity.getName(),entity.getVendor()));
            	if(fuStruct == null)continue;
                List<ObjectName> dcComponentNames = fuStruct.getAllDcsObjectNames();
                if ( dcComponentNames != null ) {
                    for ( ObjectName on : dcComponentNames ) {
                        if ("SAP_ITSAMJ2eeApplicationComponent".equals(on.getKeyProperty("cimclass"))) {
                            apps.add(on);
                        }else if("SAP_ITSAMJ2eeServiceComponent".equals(on.getKeyProperty("cimclass"))){
                            services.add(on);
                        }
                    }
            	}
            }
            Vector<String> dcComponentsPersist = new Vector<String>();
            Vector<String> dcComponentsNotPersist = new Vector<String>();
            Iterator<ObjectName> objIter1 = null;
            Iterator<ObjectName> objIter2 = null;
            objIter1 = services.iterator();
            objIter2 = apps.iterator();
            
            ObjectName objName;
            // Services: with persist, non-core services go to the persisted list; without persist,
            // only non-core services are stopped, and none at all when forceLazy is set. Core
            // services are never placed in either list.
            while ( objIter1.hasNext() ) {// service components pocessor
        	   objName = (ObjectName) objIter1.next();
        	   if ( persist ) {
        	       // cannot stop core service
        	       if ( !isServiceCore(objName)) {//not core
        	           dcComponentsPersist.add(objName.getCanonicalName());
        	       }
        	   }  else {
        	       // cannot stop core service
        	       if ( forceLazy || isServiceCore(objName)) {//forced or core
        	       }  else {//not forced and not core
                       dcComponentsNotPersist.add(objName.getCanonicalName());
        	       }
        	   }
            }
            
            
            // Applications: with persist, non-lazy apps are persisted and lazy ones are stopped
            // without persisting. Without persist, forceLazy stops only lazy apps, otherwise every
            // app is stopped.
            while ( objIter2.hasNext() ) {// application components pocessor
                objName = (ObjectName) objIter2.next();
                // Example with persist: non-lazy app A goes to the persisted list and lazy app B
                // to the non-persisted one, whatever forceLazy is.
                if ( persist ) {//persist
                    if ( !isApplicationLazy(objName)) {//not lazy
                        dcComponentsPersist.add(objName.getCanonicalName());
                    } else {//lazy
                        dcComponentsNotPersist.add(objName.getCanonicalName());
                    }
                }  else {//not persist
                    if ( forceLazy ) {//forced
                        if(isApplicationLazy(objName)) {//lazy
                            dcComponentsNotPersist.add(objName.getCanonicalName());
                        }
                    }  else {//not forced
                        dcComponentsNotPersist.add(objName.getCanonicalName());
                    }
                }
            }
            
            MBeanServer mbeanServer = utils.getMbs();
            Vector<String> dcComponentsAll = new Vector<String>();
            dcComponentsAll.addAll(dcComponentsPersist);
            dcComponentsAll.addAll(dcComponentsNotPersist);
            // Same rule as in Start: only the first management service may persist; the rest
            // receive every name as non-persisted.
            boolean save = persist;
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Stop 10.1; stop&persist count=" +
                        dcComponentsPersist.size());
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->Stop 10.2; stop&not persist count=" +
                        dcComponentsNotPersist.size());
            }
            try{
            	//find the MBeans to handle the operation
        		Set<ObjectName> querySet = mbeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMJavaFunctionalUnitManagementService"),null);
        		Iterator<ObjectName> managmentServiceIter = querySet.iterator();
        		while(managmentServiceIter.hasNext()){
    				ObjectName managementService = managmentServiceIter.next();
    				// The block after the invoke only clears save; later management services then
    				// take the non-persisted branch.
    				if ( save ) {
    				    mbeanServer.invoke(managementService,"ExecuteOperation",new Object[]{"Stop",(String [])dcComponentsPersist.toArray(new String[0]),
    				            (String [])dcComponentsNotPersist.toArray(new String[0])},new String[]{"java.lang.String","[Ljava.lang.String","[Ljava.lang.String"});
    				{
    				    //only one execute operation per persist or not persist sets sets shall be executed
    				    save = false;
    				}
    				}else{
    				    mbeanServer.invoke(managementService,"ExecuteOperation",new Object[]{"Stop", new String[0],(String [])dcComponentsAll.toArray(new String[0])},new String[]{"java.lang.String","[Ljava.lang.String","[Ljava.lang.String"});
    				}
        		}
                // forceLazy is checked first, so with both flags set the entry reports stopped
                // lazy applications, not a persisted stop.
                if(forceLazy) {
                    getChangeLogCategory().infoT(LOCATION, "All lazy applications of functionality [{0}] were stopped", 
                            new Object [] { Vendor + "/" + Name });
                } else if(!persist){
                    getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}] was stopped", 
                            new Object [] { Vendor + "/" + Name });
                }else{
                    getChangeLogCategory().infoT(LOCATION, "Functionality with name [{0}] was stopped "
                                + "and 'stopped' was set as its initial state", 
                                new Object [] { Vendor + "/" + Name });
                }
			}catch(RuntimeException e){
                // Logged like in Start; management services earlier in the iteration may already
                // have stopped their components.
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
			}catch (Exception e){
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
			}
		} catch (ACAException acaException) {
            // A failing data reader aborts Stop before any invocation.
            LOCATION.throwing(acaException);
        } 
    }
    
    
    /**
     * Implementation of the corresponding MBean interface method.
     * @param OperationName operation name
     * @param OperationParameters operation parameters
     * @return operation impact object that correpsponds to the provided OperationName and OperationParameters 
     */
    public SAP_ITSAMJavaFunctionalUnitOperationImpact AnalyseOperationImpact(String OperationName, SAP_ITSAMProperty [] OperationParameters) {
        // Dry run of Start or Stop: nothing is started or stopped. Related units are labeled
        // Direct or InDirect, and the application and service components that would change are
        // counted. The parameter array is printed through its default toString, so the debug line
        // shows no parameter values.
        if (LOCATION.beDebug()) {
            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact" 
                    + " called; Params: OperationName = " + OperationName + " ; OperationParameters: " + OperationParameters);
        }
        ModelReader reader = ModelReader.getInstance();
        // The Start analysis follows the same DEPENDENT_START read and required-component closure
        // as Start itself, then counts what would actually change.
        if ("Start".equals(OperationName)){
            boolean persist = false;
            boolean forceLazy = false;
            // Parameter flags are parsed exactly as in Start and Stop, so the analysis sees the
            // same persist and forceLazy values as the real operation.
            if ( OperationParameters != null ) {
                for ( int i = 0; i < OperationParameters.length; i++ ) {
                    if (OPERATION_PARAM_FORCE_LAZY.equals(OperationParameters[i].getElementName())
                            && Boolean.parseBoolean(OperationParameters[i].getValue())) {
                        forceLazy = true;
                    }                    
                    if (OPERATION_PARAM_PERSIST.equals(OperationParameters[i].getElementName())
                            && Boolean.parseBoolean(OperationParameters[i].getValue())) {
                        persist = true;
                    }
                }
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Start;" 
                        + " Persist=" + persist + " ;forceLazy=" + forceLazy);
            }
            // The result starts with empty strings and no counts; it is returned unchanged when
            // the model has nothing for this unit or the data reader fails.
            SAP_ITSAMJavaFunctionalUnitOperationImpact result = 
                new SAP_ITSAMJavaFunctionalUnitOperationImpact("","","");

            //read the requirements related to the handled FU
            //inlcuding ALL core members
            ModelEntitySet funSet = null;
            funSet = reader.readModel(Vendor,Name,
                    new RestrictCriteria(-1,RelationInfo.DEPENDENT_START, true,false,false));
            if (funSet == null) {
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; funSet is null");
                }
                return result;
            }
            //read direct dependencies, descendants could only be linked with functional requirement relations
            Hashtable<ModelEntityKey,String> affectedEntities = new Hashtable<ModelEntityKey,String>();
            HashSet<ModelEntityKey> processed = new HashSet<ModelEntityKey>();
            // The default entity is marked processed before the walks, so it never appears in
            // affectedEntities.
            processed.add(funSet.getDefaultEntity().getModelKey());
            Stack<ModelEntityKey> tempStack = new Stack<ModelEntityKey>();
            //direct members are actually all entities connected with the default entity of they funcset
            HashSet<ModelEntityKey> directMembers = new HashSet<ModelEntityKey>();
            // Direct members are the core members and functional requirements of the default
            // entity; every other entity reached below is labeled InDirect.
            HashSet<ModelEntityKey> tempSet = funSet.getModelEntityRelationCoreMembers(funSet.getDefaultEntity().getModelKey());
            if(tempSet != null)directMembers.addAll(tempSet);
            tempSet = funSet.getModelEntityRelationFunctionalRequirement(funSet.getDefaultEntity().getModelKey());
            if(tempSet != null)directMembers.addAll(tempSet);
            // First walk: only core-member relations, depth first. For example, if default F has
            // core member C1 and C1 has core member C2, then C1 is Direct and C2 is InDirect.
            tempStack.addAll(processed);
            while(!tempStack.isEmpty()){
                ModelEntityKey entityKey = (ModelEntityKey)tempStack.pop();
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 1; entityKey="
                            + entityKey.getVendor() + "/" + entityKey.getName());
                }
                //get all core members
                HashSet<ModelEntityKey> coreMembers = funSet.getModelEntityRelationCoreMembers(entityKey);
                if(coreMembers != null){
                    Iterator<ModelEntityKey> tempIter = coreMembers.iterator();
                    while(tempIter.hasNext()){
                        ModelEntityKey coreEntityKey = (ModelEntityKey)tempIter.next();
                        if(!processed.contains(coreEntityKey)){
                            processed.add(coreEntityKey);
                            tempStack.push(coreEntityKey);
                            if(directMembers.contains(coreEntityKey)){
                                affectedEntities.put(coreEntityKey, "Direct");
                            }else{
                                affectedEntities.put(coreEntityKey, "InDirect");
                            }
                        }
                    }
                }
            }
            //refill the stack with all processed entities
            tempStack.addAll(processed);
            // Second walk: every processed entity is re-expanded through core members and
            // functional requirements. Entities labeled in the first walk are already processed,
            // so their labels are never overwritten.
            while(!tempStack.isEmpty()){
                ModelEntityKey entityKey = (ModelEntityKey)tempStack.pop();
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 2; entityKey="
                            + entityKey.getVendor() + "/" + entityKey.getName());
                }
                HashSet<ModelEntityKey> funReqMembers = new HashSet<ModelEntityKey>();
                tempSet = funSet.getModelEntityRelationCoreMembers(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                tempSet = funSet.getModelEntityRelationFunctionalRequirement(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                Iterator<ModelEntityKey> tempIter = funReqMembers.iterator();
                while(tempIter.hasNext()){
                    ModelEntityKey funReqEntityKey = (ModelEntityKey)tempIter.next();
                    if(!processed.contains(funReqEntityKey)){
                        processed.add(funReqEntityKey);
                        tempStack.push(funReqEntityKey);
                        if(directMembers.contains(funReqEntityKey)){
                            affectedEntities.put(funReqEntityKey, "Direct");
                        }else{
                            affectedEntities.put(funReqEntityKey, "InDirect");
                        }
                    }
                }
            }
            //dynamic analyze step 4 - get all dcs required directly and indirectly by apps and services, implies recursive dependencies algorithm
            //content of the obtained functionalities should be placed into a Set collection for removing duplicates
            HashSet<ObjectName> dcNames = new HashSet<ObjectName>();
            // Components are taken from every entity of the set read with DEPENDENT_START, not
            // only from the labeled entities; the HashSet removes components shared by several
            // units.
            Iterator<ModelEntity> modelEntityIter = funSet.listAll();
            try{
            	Map<FunctionalUnitKey,FunctionalUnitStruct> fuStructMap = utils.getDataReader().getFeNameToFEMap();
                while(modelEntityIter.hasNext()){
                    ModelEntity currentEntity = modelEntityIter.next();
                    if (LOCATION.beDebug()) {
                        LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.1.1; entityKey="
                                + currentEntity.getVendor() + "/" + currentEntity.getName());
                    }
                	FunctionalUnitKey key = new FunctionalUnitKey(currentEntity.getName(),currentEntity.getVendor());
                	FunctionalUnitStruct fuStruct = fuStructMap.get(key);
            		if(fuStruct != null){
	                    List<ObjectName> dcs = (List<ObjectName>)fuStruct.getAllDcsObjectNames();
	                    if(dcs != null ){
	                    	dcNames.addAll(dcs);
	                        if (LOCATION.beDebug()) {
	                            LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.1.1; dcs count "
	                                    + dcs.size());
	                        }
	                    }
	                }
                }
        	}catch(ACAException acaException){
                // A failing data reader ends the analysis with the initial empty result, even
                // though the labels have already been computed.
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; aca exception thrown");
                }
        		LOCATION.throwing(acaException);
        		return result; 
        	}
        	Stack<ObjectName> dcToProcess = new Stack<ObjectName>();
            // Same depth-first closure over required components as in Start, with dcNames as the
            // visited set.
            dcToProcess.addAll(dcNames);
            while(!dcToProcess.isEmpty()){
            	ObjectName dcName = (ObjectName)dcToProcess.pop();
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.1.2; dc processed="
                            + dcName);
                }
            	ObjectName[] requiredDCs = ModelEntity.getDCRequired(dcName);
            	if(requiredDCs != null ){
            		for(int i = 0; i < requiredDCs.length; i++){
            			if(!dcNames.contains(requiredDCs[i])){
            				dcToProcess.push(requiredDCs[i]);
            				dcNames.add(requiredDCs[i]);
            	            if (LOCATION.beDebug()) {
            	                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.1.2; required dc=" + requiredDCs[i] + " ; from=" + dcName);
            	            }
            			}
            		}
            	}
            }
            //now check the dc states
            int affectedAppsCount = 0;
            int affectedServiceCount = 0;
            String warningCode = "";
            Iterator<ObjectName> dcIter = dcNames.iterator();
            // Counting for Start: with persist every service and every non-lazy app counts.
            // Without persist only components not running count, and a stopped lazy app counts
            // only with forceLazy. Libraries and other classes are never counted.
            while(dcIter.hasNext()){
            	ObjectName dcObjName = (ObjectName)dcIter.next();
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.2; dc processed="
                            + dcObjName);
                }
            	String type = dcObjName.getKeyProperty("cimclass");
            	if("SAP_ITSAMJ2eeServiceComponent".equals(type)){
                    // With persist a service counts even if it is already running, because its
                    // initial state would be stored.
                    if ( persist ) {
                        affectedServiceCount++;
                    }  else {
                        if(!isServiceRunning(dcObjName)){
                            affectedServiceCount++;
                        }
                    }
            	}else if ("SAP_ITSAMJ2eeApplicationComponent".equals(type)){
                    // For example, with persist, a running non-lazy app counts and a lazy app does
                    // not, whatever its state.
                    if ( persist ) {
                        //persist case, only not lazy applications are counted
                        if ( !isApplicationLazy(dcObjName))
                            affectedAppsCount++;
                    }  else {
                        if(!isApplicationRunning(dcObjName)){
                            if(forceLazy) {
                                affectedAppsCount++;
                            }  else {
                                if(!isApplicationLazy(dcObjName)){
                                    affectedAppsCount++;
                                }
                            }
                        }
                    }
            	}
            	
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.2; affected apps: " + affectedAppsCount);
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; start; step 4.2; affected services: " + affectedServiceCount);
            }
            //dynamic analyze step 5 evaluate result
            //note AffectedJavaEEServerProcesses attribute is not used
            result.setAffectedASJavaEngineServices(affectedServiceCount);
            result.setAffectedJavaEEApplications(affectedAppsCount);
            result.setWarningCode(warningCode);
            // The affected list follows Hashtable key order, which is unspecified; callers should
            // not rely on it.
            Iterator<ModelEntityKey> entityIter = affectedEntities.keySet().iterator();
            Vector<SAP_ITSAMJavaFunctionalUnitOperationImpactInfo> affectedEntitySet = 
                new Vector<SAP_ITSAMJavaFunctionalUnitOperationImpactInfo>();
            while(entityIter.hasNext()){
                ModelEntityKey key = (ModelEntityKey)entityIter.next();
                SAP_ITSAMJavaFunctionalUnitOperationImpactInfo impactInfo = new SAP_ITSAMJavaFunctionalUnitOperationImpactInfo();
                // Each entry carries the canonical ObjectName of the unit and its relation label,
                // either Direct or InDirect.
                impactInfo.setAffectedEntity(key.getObjectName().getCanonicalName());
                impactInfo.setRelation(affectedEntities.get(key));
                affectedEntitySet.add(impactInfo);
            }
            result.setAffectedEntity(affectedEntitySet.toArray(new SAP_ITSAMJavaFunctionalUnitOperationImpactInfo[0]));
            return result;
        }else if ("Stop".equals(OperationName)){
            // The Stop analysis reads ANTECEDENT_STOP and walks outward over members and
            // dependents instead of required components.
            boolean persist = false;
            boolean forceLazy = false;
            if ( OperationParameters != null ) {
                for ( int i = 0; i < OperationParameters.length; i++ ) {
                    if (OPERATION_PARAM_FORCE_LAZY.equals(OperationParameters[i].getElementName())
                            && Boolean.parseBoolean(OperationParameters[i].getValue())) {
                        forceLazy = true;
                    }                    
                    if (OPERATION_PARAM_PERSIST.equals(OperationParameters[i].getElementName())
                            && Boolean.parseBoolean(OperationParameters[i].getValue())) {
                        persist = true;
                    }
                }
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop;" 
                        + " 1.0 Persist=" + persist + " ;forceLazy=" + forceLazy);
            }
            SAP_ITSAMJavaFunctionalUnitOperationImpact result = 
                new SAP_ITSAMJavaFunctionalUnitOperationImpact("","","");
            //read the requirements related to the handled FU
            //inlcuding ALL core members
            ModelEntitySet funSet = null;
            // An empty model answer returns the initial result, with no counts and no warning.
            funSet = reader.readModel(Vendor,Name,new RestrictCriteria(-1,RelationInfo.ANTECEDENT_STOP, true,false,false));
            if (funSet == null) {
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 2.0 fun set is null");
                }
                return result;
            }
            //read direct dependencies
            Hashtable<ModelEntityKey,String> affectedEntities = new Hashtable<ModelEntityKey,String>();
            HashSet<ModelEntityKey> processed = new HashSet<ModelEntityKey>();
            processed.add(funSet.getDefaultEntity().getModelKey());
            Stack<ModelEntityKey> tempStack = new Stack<ModelEntityKey>();
            //find all direct
            //direct members are actually all entities connected with the default entity of they funcset
            HashSet<ModelEntityKey> directMembers = new HashSet<ModelEntityKey>();
            // Direct members are defined as in the Start analysis: core members and functional
            // requirements of the default entity.
            HashSet<ModelEntityKey> tempSet = funSet.getModelEntityRelationCoreMembers(funSet.getDefaultEntity().getModelKey());
            if(tempSet != null)directMembers.addAll(tempSet);
            tempSet = funSet.getModelEntityRelationFunctionalRequirement(funSet.getDefaultEntity().getModelKey());
            if(tempSet != null)directMembers.addAll(tempSet);
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 3.0 directMemebers size = " + directMembers.size());
            }
            // First walk over core members only, labeling newly reached entities as in the Start
            // analysis.
            tempStack.addAll(processed);
            while(!tempStack.isEmpty()){
                ModelEntityKey entityKey = (ModelEntityKey)tempStack.pop();
                //get all core members
                HashSet<ModelEntityKey> coreMembers = funSet.getModelEntityRelationCoreMembers(entityKey);
                if(coreMembers != null){
                    Iterator<ModelEntityKey> tempIter = coreMembers.iterator();
                    while(tempIter.hasNext()){
                        ModelEntityKey coreEntityKey = (ModelEntityKey)tempIter.next();
                        if(!processed.contains(coreEntityKey)){
                            processed.add(coreEntityKey);
                            tempStack.push(coreEntityKey);
                            if(directMembers.contains(coreEntityKey)){
                                affectedEntities.put(coreEntityKey, "Direct");
                            }else{
                                affectedEntities.put(coreEntityKey, "InDirect");
                            }
                        }
                    }
                }
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 4.0 affected entities size = " + affectedEntities.size());
            }
            //refill the stack with all processed entities
            tempStack.addAll(processed);
            // Second walk adds member relations instead of functional requirements; as before,
            // already processed entities keep their labels.
            while(!tempStack.isEmpty()){
                ModelEntityKey entityKey = (ModelEntityKey)tempStack.pop();
                HashSet<ModelEntityKey> funReqMembers = new HashSet<ModelEntityKey>();
                tempSet = funSet.getModelEntityRelationCoreMembers(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                tempSet = funSet.getModelEntityRelationMembers(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                Iterator<ModelEntityKey> tempIter = funReqMembers.iterator();
                while(tempIter.hasNext()){
                    ModelEntityKey funReqEntityKey = (ModelEntityKey)tempIter.next();
                    if(!processed.contains(funReqEntityKey)){
                        processed.add(funReqEntityKey);
                        tempStack.push(funReqEntityKey);
                        if(directMembers.contains(funReqEntityKey)){
                            affectedEntities.put(funReqEntityKey, "Direct");
                        }else{
                            affectedEntities.put(funReqEntityKey, "InDirect");
                        }
                    }
                }
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 5.0 affected entities size = " + affectedEntities.size());
            }
            //refill the stack with all processed entities
            //now find required and referencing functionalities
            tempStack.addAll(processed);
            //fill funReq functionalities set
            HashSet<ModelEntityKey> funReqSet = new HashSet<ModelEntityKey>();
            // Third walk also follows functional requirements. Entities first reached only here
            // are labeled like the others but recorded in funReqSet, so their components are not
            // gathered below.
            while(!tempStack.isEmpty()){
                ModelEntityKey entityKey = (ModelEntityKey)tempStack.pop();
                HashSet<ModelEntityKey> funReqMembers = new HashSet<ModelEntityKey>();
                tempSet = funSet.getModelEntityRelationCoreMembers(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                tempSet = funSet.getModelEntityRelationMembers(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                tempSet = funSet.getModelEntityRelationFunctionalRequirement(entityKey);
                if(tempSet != null)funReqMembers.addAll(tempSet);
                Iterator<ModelEntityKey> tempIter = funReqMembers.iterator();
                while(tempIter.hasNext()){
                    ModelEntityKey funReqEntityKey = (ModelEntityKey)tempIter.next();
                    if(!processed.contains(funReqEntityKey)){
                        processed.add(funReqEntityKey);
                        tempStack.push(funReqEntityKey);
                        if(directMembers.contains(funReqEntityKey)){
                            affectedEntities.put(funReqEntityKey, "Direct");
                        }else{
                            affectedEntities.put(funReqEntityKey, "InDirect");
                        }
                        funReqSet.add(funReqEntityKey);
                    }
                }
            }
            //dynamic analyze step 3 - affected CCMS FUs
            //note currently ignored
            
            //dynamic analyze step 4 - get all dcs referenced directly and indirectly applications and services, implies recursive dependencies algorithm
            //content of the obtained functionalities should be placed into a Set collection for removing duplicates
            HashSet<ObjectName> dcNames = new HashSet<ObjectName>();
            HashSet<ModelEntityKey> tempDCSet = new HashSet<ModelEntityKey>();
            // Components are gathered from labeled entities plus the default entity, which was
            // deliberately never labeled.
            tempDCSet.addAll(affectedEntities.keySet());
            //add the default
            tempDCSet.add(funSet.getDefaultEntity().getModelKey());
            Iterator<ModelEntityKey> modelEntityKeyIter = tempDCSet.iterator();
            try{
            	Map<FunctionalUnitKey,FunctionalUnitStruct> fuStructMap = utils.getDataReader().getFeNameToFEMap();
                while(modelEntityKeyIter.hasNext()){
                    ModelEntityKey currentEntityKey = modelEntityKeyIter.next();
                    // A unit reached only through a functional requirement is skipped, so its
                    // components are counted only if another path brings them in.
                    if(funReqSet.contains(currentEntityKey))
                        continue;
                	FunctionalUnitKey key = new FunctionalUnitKey(currentEntityKey.getName(),currentEntityKey.getVendor());
                	FunctionalUnitStruct fuStruct = fuStructMap.get(key);
            		if(fuStruct != null){
	                    Collection<ObjectName> dcs = fuStruct.getAllDcsObjectNames();
	                    if(dcs != null ){
	                    	dcNames.addAll(dcs);
	                    }
	                }
                }
        	}catch(ACAException acaException){
        		LOCATION.throwing(acaException);
        		// A failing data reader returns the initial result, discarding labels computed so
        		// far.
        		return result;
        	}
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 7.0 DC NAMES size = " + dcNames.size());
            }
            //dynamic analyze step 7,8,9 - analyze the ref-s
        	Stack<ObjectName> dcToProcess = new Stack<ObjectName>();
            // Closure in the opposite direction: each component pulls in the components that
            // depend on it, since stopping it would affect them.
            dcToProcess.addAll(dcNames);
            while(!dcToProcess.isEmpty()){
            	ObjectName dcName = (ObjectName)dcToProcess.pop();
            	ObjectName[] requiringDCs = ModelEntity.getDependentOnDC(dcName);
            	if(requiringDCs != null ){
            		for(int i = 0; i < requiringDCs.length; i++){
            			if(!dcNames.contains(requiringDCs[i] )){
            				dcToProcess.push(requiringDCs[i]);
            				dcNames.add(requiringDCs[i]);
            				
            				// Each unit owning a newly reached dependent component is added as
            				// InDirect, unless it already has a label.
            				ObjectName[] funs = ModelEntity.getFUNPerDC(requiringDCs[i]);
            				if(funs != null ){
            					
            					for(int j = 0; j < funs.length; j++){
            						ModelEntityKey funKey = new ModelEntityKey(funs[j]);
            						if(!affectedEntities.containsKey(funKey))
            							affectedEntities.put(funKey,"InDirect");
            					}
            				}
            			}
            		}
            	}
            }
            
            //for all the affected components check all the attributes
            int affectedAppsCount = 0;
            int affectedServiceCount = 0;
            String warningCode = "";
            Iterator<ObjectName> dcIter = dcNames.iterator();
            while(dcIter.hasNext()){
            	ObjectName dcObjName = (ObjectName)dcIter.next();
            	String type = dcObjName.getKeyProperty("cimclass");
                // without forceLazy services and applications are counted
            	if(!forceLazy){
                	if("SAP_ITSAMJ2eeServiceComponent".equals(type)){
                        if ( persist ) {
                            affectedServiceCount++;
                        }  else {
                            // Any running core service among the affected components sets the
                            // CoreService warning code; otherwise the code stays empty.
                            if(isServiceRunning(dcObjName)){
                                affectedServiceCount++;
                                if ( isServiceCore(dcObjName)) {
                                    warningCode = "CoreService";
                                }
                            }
                        }
                	}else if ("SAP_ITSAMJ2eeApplicationComponent".equals(type)){
                        if ( persist ) {
                            affectedAppsCount++;
                        }  else {
                           if(isApplicationRunning(dcObjName)){
                               affectedAppsCount++;
                           }
                        }
                	}  
                // with forceLazy only running lazy applications are counted
            	}  else {		
                	if ("SAP_ITSAMJ2eeApplicationComponent".equals(type) ){
                		if (isApplicationRunning(dcObjName) && isApplicationLazy(dcObjName)){
                			affectedAppsCount++;
                		}
                	}
            	}
            }
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 8.0 affected apps = " + affectedAppsCount
                        + " affected services = " + affectedServiceCount);
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->AnalyseOperationImpact; Stop; 8.1 warning code = " + warningCode);
            }
            //dynamic analyze step 7 evaluate result
            //note AffectedJavaEEServerProcesses attribute is not used
            result.setAffectedASJavaEngineServices(affectedServiceCount);
            result.setAffectedJavaEEApplications(affectedAppsCount);
            result.setWarningCode(warningCode);
            Iterator<ModelEntityKey> entityIter = affectedEntities.keySet().iterator();
            Vector<SAP_ITSAMJavaFunctionalUnitOperationImpactInfo> affectedEntitySet = 
                new Vector<SAP_ITSAMJavaFunctionalUnitOperationImpactInfo>();
            while(entityIter.hasNext()){
                ModelEntityKey key = (ModelEntityKey)entityIter.next();
                SAP_ITSAMJavaFunctionalUnitOperationImpactInfo impactInfo = new SAP_ITSAMJavaFunctionalUnitOperationImpactInfo();
                impactInfo.setAffectedEntity(key.getObjectName().getCanonicalName());
                impactInfo.setRelation(affectedEntities.get(key));
                affectedEntitySet.add(impactInfo);
            }
            result.setAffectedEntity(affectedEntitySet.toArray(new SAP_ITSAMJavaFunctionalUnitOperationImpactInfo[0]));
            return result;
        }
        // Any operation name other than Start or Stop, compared case-sensitively, yields null
        // instead of an impact object.
        return null;
    }
    
    public ObjectName RequestStateChange(short RequestedState,Date TimeoutPeriod) {
    	return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent"
     * @property reference-of="SAP_ITSAMClassBasedElement"
     * @property reference-role="GroupComponent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMClassBasedElement.GroupComponent" relation-role="SAP_ITSAMJavaFunctionalUnitDevelopmentComponentPartComponent.PartComponent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
        // Component names come straight from the shared FunctionalUnitStruct, with no model read.
        return fuStruct.getAllDcsObjectNamesArray();
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitCoreMemberGroupComponent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="GroupComponent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.GroupComponent" relation-role="SAP_ITSAMJavaFunctionalUnitCoreMemberPartComponent.PartComponent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitCoreMemberGroupComponent() {
        // Each navigation getter reads one relation with RestrictCriteria whose first argument is
        // 1, where Start, Stop and the impact analysis pass -1, and returns getObjectNames(false)
        // of the result, or null when nothing was read.
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet result = reader.readModel(Vendor,Name, new RestrictCriteria(1,
                RelationInfo.DEPENDENT_CORE_MEMBER,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitCoreMemberPartComponent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="PartComponent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.PartComponent" relation-role="SAP_ITSAMJavaFunctionalUnitCoreMemberGroupComponent.GroupComponent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitCoreMemberPartComponent() {
        ModelReader reader = ModelReader.getInstance();
        // Counterpart of the previous getter, reading ANTECEDENT_CORE_MEMBER instead of
        // DEPENDENT_CORE_MEMBER.
        ModelEntitySet result = reader.readModel(Vendor,Name,new RestrictCriteria(1,RelationInfo.ANTECEDENT_CORE_MEMBER,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitMemberGroupComponent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="GroupComponent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.GroupComponent" relation-role="SAP_ITSAMJavaFunctionalUnitMemberPartComponent.PartComponent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitMemberGroupComponent() {
        ModelReader reader = ModelReader.getInstance();
        // Reads DEPENDENT_MEMBER; the next getter reads the ANTECEDENT_MEMBER side.
        ModelEntitySet result = reader.readModel(Vendor,Name, new RestrictCriteria(1,RelationInfo.DEPENDENT_MEMBER,true,false,false));

      if(result != null){
          return result.getObjectNames(false);
      }
      return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitMemberPartComponent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="PartComponent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.PartComponent" relation-role="SAP_ITSAMJavaFunctionalUnitMemberGroupComponent.GroupComponent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitMemberPartComponent() {
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet result = reader.readModel(Vendor,Name,new RestrictCriteria(1,RelationInfo.ANTECEDENT_MEMBER,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementDependent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="Antecedent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.Dependent" relation-role="SAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementAntecedent.Antecedent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementDependent() {
        ModelReader reader = ModelReader.getInstance();
        // This Dependent-named getter reads the ANTECEDENT_LOCAL_FUNCTIONAL_REQUIREMENT relation,
        // and the Antecedent-named one below reads DEPENDENT_LOCAL_FUNCTIONAL_REQUIREMENT.
        ModelEntitySet result = reader.readModel(Vendor,Name,
                new RestrictCriteria(1,RelationInfo.ANTECEDENT_LOCAL_FUNCTIONAL_REQUIREMENT,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementAntecedent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="Dependent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.Antecedent" relation-role="SAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementDependent.Dependent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitLocalFunctionalRequirementAntecedent() {
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet result = reader.readModel(Vendor,Name,
                new RestrictCriteria(1,RelationInfo.DEPENDENT_LOCAL_FUNCTIONAL_REQUIREMENT,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitRuntimeRequirementDependent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="Antecedent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.Dependent" relation-role="SAP_ITSAMJavaFunctionalUnitRuntimeRequirementAntecedent.Antecedent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitRuntimeRequirementDependent() {
        ModelReader reader = ModelReader.getInstance();
        // The runtime requirement getters pair relations the same way: the Dependent-named one
        // reads ANTECEDENT_RUNTIME_REQUIREMENT and the Antecedent-named one reads
        // DEPENDENT_RUNTIME_REQUIREMENT.
        ModelEntitySet result = reader.readModel(Vendor,Name,
                new RestrictCriteria(1,RelationInfo.ANTECEDENT_RUNTIME_REQUIREMENT,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /*
     * @property name="SAP_ITSAMJavaFunctionalUnitRuntimeRequirementAntecedent"
     * @property reference-of="SAP_ITSAMJavaFunctionalUnit"
     * @property reference-role="Dependent"
     * @relation relation-type="simple" relation-of="SAP_ITSAMJavaFunctionalUnit.Antecedent" relation-role="SAP_ITSAMJavaFunctionalUnitRuntimeRequirementDependent.Dependent"
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitRuntimeRequirementAntecedent() {
        ModelReader reader = ModelReader.getInstance();
        ModelEntitySet result = reader.readModel(Vendor,Name,
                new RestrictCriteria(1,RelationInfo.DEPENDENT_RUNTIME_REQUIREMENT,true,false,false));
        if(result != null){
            return result.getObjectNames(false);
        }
        return null;
    }
    
    /**
     * Executes the operation on all management services for the components
     * of the given functionalities.
     * @param funSet Functionality's definition
     * @param operationName the name of the operation
     * @param persist execute in persist mode
     * @param forceLazy execute in force lazy mode
     */
    private void executeOperation(ModelEntitySet funSet, String operationName, boolean persist, boolean forceLazy){
    	//create a set for all the corresponing object names for DCs and services
		try{
			// Collects the application and service components of every entity in funSet and sends
			// the same name list, with persist as a boolean, to every management service. Unlike
			// Start and Stop, it uses no dependency closure, lazy or core checks, or persisted and
			// non-persisted split.
			Map<FunctionalUnitKey,FunctionalUnitStruct> map = utils.getDataReader().getFeNameToFEMap();
			HashSet<ObjectName> apps = new HashSet<ObjectName>();
	    	HashSet<ObjectName> services = new HashSet<ObjectName>();
			for(Iterator<ModelEntity> iter = funSet.listAll(); iter.hasNext();){
            	ModelEntity entity = iter.next();
            	FunctionalUnitStruct fuStruct = map.get(new FunctionalUnitKey(entity.getName(),entity.getVendor()));
            	if(fuStruct == null)continue;
                List<ObjectName> dcComponentNames = fuStruct.getAllDcsObjectNames();
                if ( dcComponentNames != null ) {
                    for ( ObjectName on : dcComponentNames ) {
                        if ("SAP_ITSAMJ2eeApplicationComponent".equals(on.getKeyProperty("cimclass"))) {
                            apps.add(on);
                        }else if("SAP_ITSAMJ2eeServiceComponent".equals(on.getKeyProperty("cimclass"))){
                            services.add(on);
                        }
                    }
            	}
            }
			//now find all unique components
            Vector<String> dcComponents = new Vector<String>();
            Iterator<ObjectName> objIter1 = null;
            Iterator<ObjectName> objIter2 = null;
            // The order of names depends on the operation: Start lists services before
            // applications, Stop lists applications before services.
            if ( operationName.equals("Start")){
                objIter2 = apps.iterator();
                objIter1 = services.iterator();
            }
            if ( operationName.equals("Stop")){
                objIter1 = apps.iterator();
                objIter2 = services.iterator();
            }
            
            ObjectName objName;
            while ( objIter1.hasNext() ) {
        	   objName = (ObjectName) objIter1.next();
        	   dcComponents.add(objName.getCanonicalName());
            }
            
            while ( objIter2.hasNext() ) {
               objName = (ObjectName) objIter2.next();
               dcComponents.add(objName.getCanonicalName());
            }
            
            MBeanServer mbeanServer = utils.getMbs();
            try{
            	//find the MBeans to handle the operation
        		Set<ObjectName> querySet = mbeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMJavaFunctionalUnitManagementService"),null);
        		Iterator<ObjectName> managmentServiceIter = querySet.iterator();
        		while(managmentServiceIter.hasNext()){
    				ObjectName managementService = (ObjectName)managmentServiceIter.next();
    				// This variant of ExecuteOperation takes a boolean as its third argument
    				// instead of a second name array, and every management service receives the
    				// identical call.
    				mbeanServer.invoke(managementService,"ExecuteOperation",new Object[]{operationName,(String [])dcComponents.toArray(new String[0]),
    				        Boolean.valueOf(persist)},new String[]{"java.lang.String","[Ljava.lang.String","boolean"});
        		}
			}catch(RuntimeException e){
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FU MBean: error quering for all FUInstance mbeans", e);
			}catch (Exception e){
                Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION,"FU MBean: error quering for all FUInstance mbeans", e);
			}
			
		} catch (ACAException acaException) {
            LOCATION.throwing(acaException);
        } 
    	
    }
    
    /**
     * Returns true if the provided SAP_ITSAMJ2eeServiceComponent is running, 
     * otherwise false 
     */
    private boolean isServiceRunning(ObjectName serviceComponent){
        try {
            // A service component counts as running only if its first runtime antecedent reports a
            // LocalState of exactly "Started". No runtime, another state or any of the four JMX
            // exceptions gives false, while unchecked exceptions such as a failed cast reach the
            // caller.
            MBeanServer server = utils.getMbs();
            ObjectName[] serviceRuntime = (ObjectName[])(ObjectName[])server.getAttribute(serviceComponent,
                    "SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent");
            if ( serviceRuntime == null || serviceRuntime.length <= 0) {
                //no service runtime - not running
                return false;
            }
            String state = (String)server.getAttribute(serviceRuntime[0],
                    "LocalState");
            if(!"Started".equals(state)){
                //stopped
                return false;
            }
        } catch (MBeanException mException) {
            LOCATION.throwing(mException);
            return false;
        } catch (InstanceNotFoundException infException) {
            LOCATION.throwing(infException);
            return false;
        } catch (AttributeNotFoundException anfException) {
            LOCATION.throwing(anfException);
            return false;
        } catch (ReflectionException rException) {
            LOCATION.throwing(rException);
            return false;
        }
        return true;
    }
    /**
     * Returns true if the provided SAP_ITSAMJ2eeApplicationComponent is running, 
     * otherwise false 
     */
    private boolean isApplicationRunning(ObjectName appComponent){
    	try {
    		// An application counts as running only if the first entry of StatusDescriptions on
    		// its first application instance is exactly "STARTED", in upper case unlike the
    		// service check. Missing instances, an empty array or JMX errors give false.
    		MBeanServer server = utils.getMbs();
    		ObjectName[] appInstanceRuntime = (ObjectName[])(ObjectName[])server.getAttribute(appComponent,
                    "SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent");
            if ( appInstanceRuntime == null || appInstanceRuntime.length <= 0) {
                //no app runtime - not running
                return false;
            }
    		String[] state = (String [])(String[])server.getAttribute(appInstanceRuntime[0],
    				"StatusDescriptions");
            if ( state == null || state.length <= 0) {
                //no status - not running
                return false;
            }

    		if(!"STARTED".equals(state[0])){
    			//stopped
                return false;
    		}
    	} catch (MBeanException mException) {
            LOCATION.throwing(mException);
            return false;
        } catch (InstanceNotFoundException infException) {
            LOCATION.throwing(infException);
            return false;
        } catch (AttributeNotFoundException anfException) {
            LOCATION.throwing(anfException);
            return false;
        } catch (ReflectionException rException) {
            LOCATION.throwing(rException);
            return false;
        }
        return true;
    }
    
    /**
     * Returns true if the provided SAP_ITSAMJ2eeApplicationComponent represents
     * lazy application, 
     * otherwise false 
     */
    @SuppressWarnings("unchecked")
    private boolean isApplicationLazy(ObjectName appComponent) {
        try {
            MBeanServer server = utils.getMbs();
            
            // Looks the application up by its Name and Vendor key properties and reads StartupMode
            // from the Settings composite of the first matching application MBean.
            String name = appComponent.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Name");
            String vendor = appComponent.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Vendor");
            if (LOCATION.beDebug()) {
                LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->isApplicationLazy; step 0; name="
                        + name + "; vendor=" + vendor);
            }
            // The Name value is vendor/name unquoted, for example vendor v and name a give
            // SAP_ITSAMJ2eeApplication.Name=v/a. A vendor or name containing a comma, equals sign,
            // colon or wildcard makes the name malformed, and the method then answers false.
            ObjectName query = new ObjectName("*:*,cimclass=SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeApplication.Name="
                    + vendor + "/" + name);
            Set<ObjectName> appInstance = server.queryNames(query, null);
            if ( appInstance != null && appInstance.size() > 0) {
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->isApplicationLazy; "
                            + "step 1; appInstance found");
                }
                // If several application MBeans match, whichever the set iterator returns first
                // decides.
                CompositeData settings = (CompositeData)server.getAttribute(appInstance.iterator().next(), 
                        "Settings");
                String startupMode = (String)settings.get("StartupMode");
                if (LOCATION.beDebug()) {
                    LOCATION.debugT("SAP_ITSAMJavaFunctionalUnit_Impl->isApplicationLazy; "
                            + "step 2; StartupMode = " + startupMode);
                }
                // Only the exact lowercase value "lazy" counts; no match, another mode or any
                // caught exception falls through to false.
                if ( "lazy".equals(startupMode)) {
                    return true;
                }
            }
            
        }  catch (MBeanException mException) {
            LOCATION.throwing(mException);
            return false;
        } catch (InstanceNotFoundException infException) {
            LOCATION.throwing(infException);
            return false;
        } catch (AttributeNotFoundException infException) {
            LOCATION.throwing(infException);
            return false;
        } catch (ReflectionException rException) {
            LOCATION.throwing(rException);
            return false;
        } catch (MalformedObjectNameException monException) {
            LOCATION.throwing(monException);
            return false;
        }
        return false;
    }

   
    /**
     * Returns true if the corresponding SAP_ITSAMJ2eeServiceComponent is a core service, 
     * otherwise false 
     */
    private boolean isServiceCore(ObjectName serviceComponent) {
        try {
            // Reads the Core attribute of the first runtime antecedent; a service component
            // without runtime is treated as not core, as is any JMX failure.
            MBeanServer server = utils.getMbs();
            ObjectName[] serviceRuntime = (ObjectName[])(ObjectName[])server.getAttribute(serviceComponent,
                    "SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent");
            if ( serviceRuntime == null || serviceRuntime.length <= 0) {
                //no service runtime - not core
                return false;
            }
            Boolean core = (Boolean)server.getAttribute(serviceRuntime[0],
                    "Core");
            return core.booleanValue();
        } catch (MBeanException mException) {
            LOCATION.throwing(mException);
            return false;
        } catch (InstanceNotFoundException infException) {
            LOCATION.throwing(infException);
            return false;
        } catch (AttributeNotFoundException anfException) {
            LOCATION.throwing(anfException);
            return false;
        } catch (ReflectionException rException) {
            LOCATION.throwing(rException);
            return false;
        }
    }

    private static synchronized Category getChangeLogCategory() {
        // The category is looked up under the root once and cached; the method is static
        // synchronized, so concurrent first calls cannot race on the assignment.
        if(CHANGE_CATEGORY == null) {
            CHANGE_CATEGORY =
                Category.getCategory(Category.getRoot(), "System/Changes/Lifecycle");
        }
        return CHANGE_CATEGORY;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnit#getOperationsPermissions()
     */
    public String getOperationsPermissions() {
        // The permission string is passed through from the shared structure unchanged.
        return fuStruct.getAllowedOperations();
    }

    /* (non-Javadoc)
     * @see com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnit#getVisibility()
     */
    public short getVisibility() {
        // Maps the visibility string by exact, case-sensitive match: "allways" gives 1, "onError"
        // gives 2, and null or any other value gives 0.
        String visibility = fuStruct.getVisibility();
        if(visibility != null){
            if( visibility.equals("allways")){
                return 1;
            }else if (visibility.equals("onError")){
                return 2;
            }
        }
        
        return 0;
    }

    public SAP_FunctionalUnitResourceData[] retrieveResourceConfiguration(
            String localeLanguage, String localeCountry, String localeVariant) {
        // Asks every resource configuration provider MBean for this unit's resources in the given
        // locale and merges the answers without duplicates; the result is never null and is empty
        // when no provider answers.
        Locale locale = new Locale(localeLanguage, localeCountry, localeVariant);
        
        MBeanServer server = utils.getMbs();
        ObjectName query = null;
        try {
            // Provider MBeans are found by their configType key alone, in any domain.
            query = new ObjectName("*:*,configType=ResourceConfigurationProvider");
        } catch (MalformedObjectNameException monException) {
            LOCATION.throwing(monException);
        }

        Set<ObjectName> queryResult = server.queryNames(query, null);
        Vector<SAP_FunctionalUnitResourceData> result = new Vector<SAP_FunctionalUnitResourceData>();
        if ( queryResult != null && !queryResult.isEmpty() ) {
            ObjectName[] dcObjectNames = getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
            String[] dcNames = null;
            // dcNames stays index-aligned with the component ObjectNames. Each known component
            // class contributes vendor/name from its own key properties, and an unknown or missing
            // class leaves an empty string so positions are kept.
            if (dcObjectNames != null) {
                dcNames = new String[dcObjectNames.length];
                for (int i = 0; i < dcObjectNames.length; i++){
                    String cimclass = dcObjectNames[i].getKeyProperty("cimclass");
                    if ( cimclass != null) {
                        if (cimclass.equals("SAP_ITSAMJ2eeApplicationComponent")) {
                            dcNames[i] = dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Vendor") + 
                                          "/" + dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Name");
                        } else if (cimclass.equals("SAP_ITSAMJ2eeServiceComponent")) {
                            dcNames[i] = dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Vendor") + 
                                          "/" + dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeServiceComponent.Name");
                        } else if (cimclass.equals("SAP_ITSAMJ2eeLibraryComponent")) {
                            dcNames[i] = dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeLibraryComponent.Vendor") + 
                                          "/" + dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeLibraryComponent.Name");
                        } else if (cimclass.equals("SAP_ITSAMJ2eeInterfaceComponent")) {
                            dcNames[i] = dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeInterfaceComponent.Vendor") + 
                                          "/" + dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeInterfaceComponent.Name");
                        } else if (cimclass.equals("SAP_ITSAMJ2eeDevelopmentComponent")) {
                            dcNames[i] = dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeDevelopmentComponent.Vendor") + 
                                          "/" + dcObjectNames[i].getKeyProperty("SAP_ITSAMJ2eeDevelopmentComponent.Name");
                        } else {
                            dcNames[i] = "";
                        }
    
                    } else {
                        dcNames[i] = "";
                    }
                }
            } else {
                // A null component array is sent as an empty array, so providers still get a
                // non-null second argument.
                dcNames = new String[0]; 
            }
            Iterator<ObjectName> cfgProviders = queryResult.iterator();
            while ( cfgProviders.hasNext() ) {
                ObjectName providerName = cfgProviders.next();
                // Providers receive the unit as vendor/name, the component names and the Locale
                // built from the three locale parts.
                Object[] params =  {Vendor + "/" + Name, dcNames, locale};
                String[] signature = { "java.lang.String", "[Ljava.lang.String;", "java.util.Locale" };
                try {
                    // Each provider is asked independently; an exception from one is traced and
                    // the loop moves on to the next provider.
                    CompositeData[] retrieveResult = (CompositeData[]) server.invoke(providerName, "retrieveResources", params, signature);
                    SAP_FunctionalUnitResourceData[] r = 
                        SAP_ITSAMJavaFunctionalUnitWrapper.getSAP_FunctionalUnitResourceDataArrForCData(retrieveResult);
                    if ( r != null ) {
                        // adding resources with duplication check
                        for (int i = 0; i < r.length; i++) {
                            // Linear duplicate check on action, name and type, using null-aware
                            // comparison. The first provider to report a resource wins, so if two
                            // providers return the same action, name and type only the first entry
                            // is kept.
                            Iterator<SAP_FunctionalUnitResourceData> resultIter = result.iterator(); 
                            boolean found = false;
                            while (resultIter.hasNext()) {
                                SAP_FunctionalUnitResourceData r2 = resultIter.next();
                                if ( equal(r[i].getAction(), r2.getAction())
                                     && equal(r[i].getName(), r2.getName())
                                     && equal(r[i].getType(), r2.getType()) ) {
                                     found = true;
                                     break;
                                }
                            }
                            if ( !found ) {
                                result.add(r[i]);
                            }
                            
                        }
                    }
                    
                } catch (Exception e) {
                    LOCATION.throwing(e);
                }
                
            }
        }
        // Sizing the array to result.size() lets toArray fill it directly, and with no resources
        // the method returns an empty array.
        return (SAP_FunctionalUnitResourceData[])result.toArray(new SAP_FunctionalUnitResourceData[result.size()]);
    }

    private boolean equal(String a, String b) {
        // Null-aware equality: two nulls are equal, null and a non-null string are not, and
        // otherwise String.equals decides.
        if ( a == null ) {
            return b == null;
        } 
        return a.equals(b);
    }

}
