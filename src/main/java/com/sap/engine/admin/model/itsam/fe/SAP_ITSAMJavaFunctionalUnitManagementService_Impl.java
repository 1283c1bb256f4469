/*
 * Reports runtime status of functional units over JMX and starts operations on them.
 * RetrieveStatus either reads the RuntimeStatus attribute of each functional unit instance MBean
 * on this node, or, in cluster mode, starts one StateCollectorThread per management service MBean,
 * waits on a shared CounterSemaphore, groups the collected per-node statuses by functional unit,
 * aggregates each group and folds dependency states into the results. Dependencies are read
 * through ModelReader using the static RestrictCriteria. ExecuteOperation hands work to a
 * background thread and returns at once. Most failures are logged and reported as a null result
 * rather than thrown.
 */
package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.lazy.FUNLazyMBeanProvider;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.util.AppMgrPerfTracer;
import com.sap.engine.admin.model.itsam.fe.util.Constants.FU_STATE;
import com.sap.engine.admin.model.itsam.fe.util.CounterSemaphore;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitOperationExecution;
import com.sap.engine.admin.model.itsam.fe.util.StateCollectorThread;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.appadmin.FunctionalUnit;
import com.sap.engine.services.appadmin.FunctionalUnitDependencyStatus;
import com.sap.engine.services.appadmin.RuntimeComponentAggregator;
import com.sap.engine.services.appadmin.cimom.ModelEntity;
import com.sap.engine.services.appadmin.cimom.ModelEntitySet;
import com.sap.engine.services.appadmin.cimom.ModelReader;
import com.sap.engine.services.appadmin.cimom.RelationInfo;
import com.sap.engine.services.appadmin.cimom.RestrictCriteria;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Status retrieval needs no instance state beyond the thread system and FEUtils; results are built
 * fresh on each call.
 */
public class SAP_ITSAMJavaFunctionalUnitManagementService_Impl implements SAP_ITSAMJavaFunctionalUnitManagementService{

	private String ElementName = null;

	 private String Caption = null;

	 private String Description = null;
	 
	 /**
	  * Runs the per-node StateCollectorThread instances in cluster mode and the
	  * FunctionalUnitOperationExecution tasks.
	  */
	 private ThreadSystem threadSystem;
	 
	 /**
	  * Supplies the MBean server used for every query and the id of the local cluster node.
	  */
	 private FEUtils utils;

	 private static final RestrictCriteria DIRECT_CORE_MEMBERS;

	 private static final RestrictCriteria DIRECT_MEMBERS;

	 private static final RestrictCriteria DIRECT_FUNC_REQ;
	 
	 static{
	        DIRECT_CORE_MEMBERS = new RestrictCriteria(
	        		1,
	                RelationInfo.DEPENDENT_CORE_MEMBER,
	                true,
	                false,
	                false
	        );
	        
	        // Depth 1 with the direct-member relation; retrieveDependenciesStates uses it to find
	        // a unit's members.
	        DIRECT_MEMBERS = new RestrictCriteria(
	        		1,
	                RelationInfo.DEPENDENT_MEMBER,
	                true,
	                false,
	                false
	        );
	        
	        // Same shape as DIRECT_MEMBERS but for local functional requirements; the second
	        // source of dependencies.
	        DIRECT_FUNC_REQ = new RestrictCriteria(
		        		1,
		                RelationInfo.DEPENDENT_LOCAL_FUNCTIONAL_REQUIREMENT,
		                true,
		                false,
		                false
		        );
	    }
	 
	 private static final Location LOCATION = Location.getLocation(SAP_ITSAMJavaFunctionalUnitManagementService_Impl.class);

 public SAP_ITSAMJavaFunctionalUnitManagementService_Impl(ThreadSystem threadSystem) {
	 this.threadSystem=threadSystem;
	 utils=FEUtils.getFEUtils();
 }

 public String getElementName() {
  return ElementName;
 }

 public String getCaption() {
  return Caption;
 }

 public String getDescription() {
  return Description;
 }

 /**
  * Returns one status per functional unit instance on this node, or with clusterAggregated one
  * aggregated, dependency-evaluated status per functional unit across the cluster. Returns null on
  * an empty query or an unexpected failure, so callers must tell null apart from an empty array.
  */
 public com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus[] RetrieveStatus(boolean clusterAggregated) {
	 // Covers the whole call; it is closed only on the paths that return an array.
	 long t=AppMgrPerfTracer.startMeasurement();
	 	StringBuffer sb=new StringBuffer();
	    String fuInstancesStr="";
	    ObjectName fuInstancesON=null,fumsON=null;
	    Set<ObjectName> onSet=null;
	    List<SAP_ITSAMJavaComponentRuntimeStatus> statesPerNode=new ArrayList<SAP_ITSAMJavaComponentRuntimeStatus>();
	    try{
	    	if(!clusterAggregated){//no cluster
	    		//runtime status collection start: collect status from the individual node		    	  
	    		try {
					// For local node id 12 the pattern becomes
					// "*:*,cimclass=SAP_ITSAMJavaFunctionalUnitInstance,SAP_J2EEClusterNode=12",
					// matching any domain and extra keys as long as both properties match.
					sb.append("*:*,").append("cimclass").append("=").append("SAP_ITSAMJavaFunctionalUnitInstance").
							append(",").append("SAP_J2EEClusterNode").append("=").append(utils.getThisNodeId());
					fuInstancesStr=sb.toString();
					fuInstancesON=new ObjectName(fuInstancesStr);
					onSet=utils.getMbs().queryNames(fuInstancesON, null);
	    		}catch (MalformedObjectNameException e) {
					Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error querying "+fuInstancesStr,e);
	    		}catch (Exception e) {
					Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error querying "+fuInstancesStr,e);
	    		}
		    	// Each instance is read on its own; a failing read is logged and skipped, so the
		    	// returned array can be shorter than the set of names found.
		    	if(onSet!=null&&onSet.size()>0){
		    		for(ObjectName fuInstancePerNode:onSet){
		    			 try {
					    		SAP_ITSAMJavaComponentRuntimeStatus state=SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper.getSAP_ITSAMJavaComponentRuntimeStatusForCData((CompositeData)utils.getMbs().getAttribute(fuInstancePerNode, "RuntimeStatus"));
					    		statesPerNode.add(state);
				 		} catch (AttributeNotFoundException e) {
							Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while getting status for "+fuInstancePerNode,e);
				 		} catch (InstanceNotFoundException e) {
							Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while getting status for "+fuInstancePerNode,e);
				 		} catch (MBeanException e) {
							Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while getting status for "+fuInstancePerNode,e);
				 		} catch (ReflectionException e) {
							Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while getting status for "+fuInstancePerNode,e);
				 		} catch (Exception e) {
							Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while getting status for "+fuInstancePerNode,e);
				 		}
		    		}
		    		
		    		AppMgrPerfTracer.endMeasurement(t, this.getClass().getName()+"; RetrieveStatus - no cluster");
		    		
		    		return statesPerNode.toArray(new SAP_ITSAMJavaComponentRuntimeStatus[]{});
		    	}else{
					// An empty result and a failed query both end here, because onSet stays null
					// when queryNames throws.
					Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FunctionalUnitInstance query <["+fuInstancesStr+"]> returned empty set!",null);
		    		return null;
		    	}
		    	//runtime status collection end		    			    			    	
	    	}else{//cluster 
	    		
	    		long t1=AppMgrPerfTracer.startMeasurement();
	    		
	    		// Keyed by the functional unit name derived from each instance name, so statuses
	    		// of one unit from different nodes fall into one collection.
	    		Map<ObjectName, Collection <SAP_ITSAMJavaComponentRuntimeStatus>> fuONtoStatesPerNodeMap=new HashMap<ObjectName, Collection <SAP_ITSAMJavaComponentRuntimeStatus>>();//allows to establish connection between individual and aggregated statuses 
	    		//runtime status collection start:
		    	sb.append("*:*,").append("cimclass").append("=").
		    		append("SAP_ITSAMJavaFunctionalUnitManagementService");//query for all FUMS in the cluster
		    	// Built outside the inner try, so a malformed name goes to the outer catch and
		    	// yields null.
		    	fumsON=new ObjectName(sb.toString());
		    	try{
		    		onSet=utils.getMbs().queryNames(fumsON, null);
		    	}catch (RuntimeException e) {
		    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error quering for all "+fumsON,e);					
				}catch (Exception e) {
		    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error quering for all "+fumsON,e);
				}
		    	
		    	// onSet is null here if the query threw; both cases give null after logging.
		    	if(onSet==null||onSet.size()==0){
		    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FunctionalUnitManagementService query <["+fumsON.getCanonicalName()+"]> returned empty set!",null);
		    		return null;
		    	}
		    			    	
		    	int nodesCount=onSet.size();
		    	
		    	AppMgrPerfTracer.endMeasurement(t1, this.getClass().getName()+"; RetrieveStatus - FUN ObjectNames query: "+nodesCount);
		    	
		    	t1=AppMgrPerfTracer.startMeasurement();
		    	
		    	// The counter starts at the number of management services found, one collector
		    	// thread each, and every thread adds into the same statesPerNode list.
		    	CounterSemaphore sem=new CounterSemaphore(nodesCount);    			    			    	
		    	for(ObjectName fuManagmentService:onSet){
		    		Runnable thread=new StateCollectorThread(fuManagmentService,false,statesPerNode,sem);
		    		threadSystem.startCleanThread(thread, true, false);
		    	}
		    	
		    	// Waits on the semaphore's monitor and rechecks the count after each wake-up; if
		    	// interrupted, the method goes on with whatever states were collected by then.
		    	if(sem.getCount()>0){
		    		try {
						synchronized (sem) {
							while(sem.getCount()>0)
								sem.wait();
						}
					} catch (InterruptedException e) {
				    	Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "",e);
					}
		    	}
		    	
		    	AppMgrPerfTracer.endMeasurement(t1, this.getClass().getName()+"; RetrieveStatus - FUN ObjectNames query: "+nodesCount);
		    	t1=AppMgrPerfTracer.startMeasurement();
		    	
				// Converts each instance ObjectName to its functional unit name and files the
				// status under it; a HashSet is used per unit.
				for(SAP_ITSAMJavaComponentRuntimeStatus state:statesPerNode){
					String fuName=state.getObjectName();
					ObjectName fuObjectName=fuInstanceToFU(new ObjectName(fuName));
					Collection<SAP_ITSAMJavaComponentRuntimeStatus> col=fuONtoStatesPerNodeMap.get(fuObjectName);
					if(col==null){
						col=new HashSet<SAP_ITSAMJavaComponentRuntimeStatus>();
						fuONtoStatesPerNodeMap.put(fuObjectName, col);
					}
					col.add(state);
				}
				
		    	AppMgrPerfTracer.endMeasurement(t1, this.getClass().getName()+"; RetrieveStatus - distribute states by FunctionalUnit name");
		    	t1=AppMgrPerfTracer.startMeasurement();
		    	//aggregate statuses from all nodes for each FunctionalUnit		    	
    			statesPerNode.clear();
    			
				// statesPerNode was cleared just above and is reused, so after this loop it holds
				// exactly one aggregated status per functional unit.
				for(Map.Entry<ObjectName, Collection <SAP_ITSAMJavaComponentRuntimeStatus>> e:fuONtoStatesPerNodeMap.entrySet()){
						SAP_ITSAMJavaComponentRuntimeStatus status=aggregateStateForFU(e.getKey(),e.getValue());
						statesPerNode.add(status);
				}
	    		AppMgrPerfTracer.endMeasurement(t1, this.getClass().getName()+"; RetrieveStatus - call aggregation");
	    		// Each aggregated status is then re-evaluated with a fresh visited set; statuses
	    		// are changed in place, so a unit evaluated earlier, directly or as a dependency,
	    		// is seen with its evaluated state by later ones.
	    		t1=AppMgrPerfTracer.startMeasurement();
				//evaluate dependencies
				for(SAP_ITSAMJavaComponentRuntimeStatus status:statesPerNode)
					evaluateDependencies(statesPerNode,status,new HashSet<String>());
				
	    		AppMgrPerfTracer.endMeasurement(t1, this.getClass().getName()+"; RetrieveStatus - evaluate dependencies");
				AppMgrPerfTracer.endMeasurement(t, this.getClass().getName()+"; RetrieveStatus - cluster");
				return statesPerNode.toArray(new SAP_ITSAMJavaComponentRuntimeStatus[]{});
		    	//runtime status collection end
	    	}
	    }catch (MalformedObjectNameException e) {
    		// All failures in the outer block, including a NullPointerException, are only logged;
    		// control falls to the final return null.
    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while retrieving status",e);
	    }catch (NullPointerException e) {
    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while retrieving status",e);
	    }catch (Exception e) {
    		Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "FUManagementService: error while retrieving status",e);
	    }
	    return null;
	}
           
	/**
	 * Depth-first: a unit's dependencies are evaluated before the unit itself, then its own state
	 * is combined with theirs. The visited set and the self check stop cycles; for A depending on
	 * B and B on A, evaluating A marks A, descends into B, B sees A as visited, B is evaluated,
	 * then A.
	 */
	private void evaluateDependencies(List<SAP_ITSAMJavaComponentRuntimeStatus> statesPerNode,SAP_ITSAMJavaComponentRuntimeStatus status,HashSet<String> evaluatedMembers) throws MalformedObjectNameException,Exception{
		ObjectName funObjName=new ObjectName(status.getObjectName());
		FunctionalUnitDependencyStatus[] depStates=retrieveDependenciesStates(funObjName, statesPerNode);
		//recursive descent through the dependencies
		evaluatedMembers.add(status.getObjectName());
		for (FunctionalUnitDependencyStatus depState : depStates) {
			String depObjName=depState.getDepObjName();
			if(!evaluatedMembers.contains(depObjName)&&!status.getObjectName().equals(depObjName)) 
				evaluateDependencies(statesPerNode, depState.getStatus(),evaluatedMembers);
		}
		// The unit's current state plus all dependency states give the new state; status and
		// severity are written back onto the same object.
		FU_STATE evaluatedState=RuntimeComponentAggregator.evaluateFunctionalUnitDependencies(FU_STATE.getById(status.getStatus()), depStates);
		//the evaluated state becomes the resulting status
		status.setStatus(evaluatedState.getId());
		status.setSeverity(evaluatedState.getSeverity().getId());
	}

	/**
	 * Asynchronous: the operation runs on a thread from the thread system, so this returns before
	 * it completes and reports no result or error to the caller.
	 */
	public void ExecuteOperation(String operationName, String[] persistTargets, String[] nonPersistTargets) {
		if(LOCATION.beDebug()){
			LOCATION.debugT("SAP_ITSAMJavaFunctionalUnitManagementService_Impl->ExecuteOperation called");
			LOCATION.debugT("SAP_ITSAMJavaFunctionalUnitManagementService_Impl->ExecuteOperation 1.0; params operationName=" + operationName + " persist size="
					+ persistTargets.length + " not persist size = " + nonPersistTargets.length);
		}			
		FunctionalUnitOperationExecution operation=new FunctionalUnitOperationExecution(operationName, persistTargets, nonPersistTargets);
		threadSystem.startCleanThread(operation, true, false);
	}


	/**
	 * Reads the model entities related to fuObjName under the given criteria and returns their
	 * ObjectNames in the set's iteration order; the array is sized from relationSet.size().
	 */
	private ObjectName[] getRelations(ObjectName fuObjName,RestrictCriteria type) {
		 ModelReader reader = ModelReader.getInstance();
		 ModelEntitySet relationSet;
	     ModelEntity rel;
	     relationSet = reader.readModel(fuObjName, type);
	     ObjectName result[] = new ObjectName[relationSet.size()];
	     int i = 0;
	     // The body fetches the next entity and the update clause then stores its ObjectName and
	     // advances i.
	     for(Iterator<ModelEntity> it = relationSet.listAll(); it.hasNext(); result[i++] = rel.getObjectName())
	            rel = it.next();

	     return result;
    }
	
		
	/**
	 * Builds one dependency entry per direct member followed by one per functional requirement;
	 * for 2 members and 1 requirement the array has 3 entries, indices 0 and 1 for members and 2
	 * for the requirement. Returns null when the unit has neither.
	 */
	private FunctionalUnitDependencyStatus[] retrieveDependenciesStates(ObjectName fuObjName,List<SAP_ITSAMJavaComponentRuntimeStatus> allFunStates) throws Exception{
		 long t=AppMgrPerfTracer.startMeasurement();
		 ObjectName[] members=null;
		 ObjectName[] funcReqs=null;
		 members = getRelations(fuObjName, DIRECT_MEMBERS);
		 funcReqs = getRelations(fuObjName, DIRECT_FUNC_REQ);
		 int size=0;
		 if(members!=null){
			 size+=members.length;
		 }
		 if(funcReqs!=null){
			 size+=funcReqs.length;
		 }

	     if(size>0){
	    	 int i=0;
	    	 FunctionalUnitDependencyStatus[] depStates=new FunctionalUnitDependencyStatus[size];	    	 
		     String depObjName=null;
	    	 SAP_ITSAMJavaComponentRuntimeStatus depStatus=null;
		     if(members!=null){
			     for (ObjectName member : members){
			    	 depStatus=getStateForFUN(member, allFunStates);
		    		 // A member with no collected status gets a synthetic LAZY status so no array
		    		 // slot stays null and evaluation can proceed; this object is not added to
		    		 // allFunStates.
		    		 if(depStatus==null){
		    			 depStatus=new SAP_ITSAMJavaComponentRuntimeStatus(member.getCanonicalName(),
		    					 FU_STATE.LAZY.getSeverity().getId(),
		    					 FU_STATE.LAZY.getId(),
		    					 FU_STATE.LAZY.getServingState().getId(),
		    					 false,"","","");
			    		 LOCATION.warningT("Missing core member status for FUN: "+fuObjName+" , workaround in effect - setting status lazy for direct member: "+member.getCanonicalName());
		    		 }
	    			 FU_STATE funState=FU_STATE.getById(depStatus.getStatus());
		    		 depObjName=depStatus.getObjectName();
			    	 // Members are tagged with the first type code and requirements below with the
			    	 // second; each entry keeps the status object so evaluateDependencies can
			    	 // recurse into it.
			    	 depStates[i]=new FunctionalUnitDependencyStatus(2,
			    			 	funState,depObjName, 
			    			 	depStatus);
			    	 i++;
			     }			     
		     }

		     if(funcReqs!=null){
			     for (ObjectName funcReq : funcReqs) {
			    	 depStatus=getStateForFUN(funcReq, allFunStates);
		    		 FU_STATE funState=null;
		    		 // Same fallback as for members: a missing requirement status is treated as
		    		 // LAZY and a warning is logged.
		    		 if(depStatus==null){
		    			 depStatus=new SAP_ITSAMJavaComponentRuntimeStatus(funcReq.getCanonicalName(),
		    					 FU_STATE.LAZY.getSeverity().getId(),
		    					 FU_STATE.LAZY.getId(),
		    					 FU_STATE.LAZY.getServingState().getId(),
		    					 false,"","","");
			    		 LOCATION.warningT("Missing dependency status for FUN: "+fuObjName+" , workaround in effect - setting status lazy for dependency: "+funcReq.getCanonicalName());		    			 
		    		 }
		    		 funState=FU_STATE.getById(depStatus.getStatus());
		    		 depObjName=depStatus.getObjectName();
		    		 depStates[i]=new FunctionalUnitDependencyStatus(3, 
		    		 		funState,depObjName, 
		    		 		depStatus);
			    	 i++;
			     }
		     }
		     AppMgrPerfTracer.endMeasurement(t, this.getClass().getName()+"; RetrieveStatus -> retrieveDependenciesStates");
		     return depStates;
	     }
	     AppMgrPerfTracer.endMeasurement(t, this.getClass().getName()+"; RetrieveStatus -> retrieveDependenciesStates");
		 return null;
	}

	/**
	 * Linear search matching the status's stored name against the canonical form of fun, so the
	 * match only works if statuses carry canonical names. On a miss it logs every available name
	 * to help compare them and returns null.
	 */
	private SAP_ITSAMJavaComponentRuntimeStatus getStateForFUN(ObjectName fun,List<SAP_ITSAMJavaComponentRuntimeStatus> allFunStates){
		for(SAP_ITSAMJavaComponentRuntimeStatus state:allFunStates){
			String depObjName=state.getObjectName();			
			if(depObjName.equals(fun.getCanonicalName()))
				return state; 
		}
		
		LOCATION.errorT("Missing status for FUN: "+fun);

		StringBuffer sb=new StringBuffer();
		
		for(SAP_ITSAMJavaComponentRuntimeStatus state:allFunStates)
			sb.append("[").append(state.getObjectName()).append("]");

		LOCATION.errorT("All available statuses: "+sb.toString());
		
		return null;
	}

	/**
	 * Merges per-node statuses of one unit: errors and fatals are summed, the earliest non-zero
	 * first-error timestamp and the latest last-error timestamp are kept, and failed-to-initialize
	 * is set if any node reports it. The combined state comes from RuntimeComponentAggregator.
	 */
	static SAP_ITSAMJavaComponentRuntimeStatus aggregateStateForFU(ObjectName fuObjectName, Collection <SAP_ITSAMJavaComponentRuntimeStatus> statesPerNode){
		long firstErrTS=Long.MAX_VALUE;
		long lastErrTS=0;
		int errors=0;
		int fatals=0;
		boolean isFailedToInit=false;
		FunctionalUnit fun = new FunctionalUnit();
		if( fuObjectName != null )
			fun.setName( fuObjectName.getCanonicalName() );
		// One entry per node status; its order follows the collection's iteration order, which is
		// unspecified for a HashSet.
		FU_STATE []instanceStates=new FU_STATE[statesPerNode.size()];
		int i=0;
	    for (SAP_ITSAMJavaComponentRuntimeStatus status : statesPerNode) {
			instanceStates[i]=FU_STATE.getById(status.getStatus());
	    	errors+=status.getNumberOfErrors();
	    	fatals+=status.getNumberOfFatals();
	    	// Zero is skipped as a first-error time; for first timestamps 0, 500 and 300 the
	    	// result is 300.
	    	if(status.getFirstErrorTimestamp()<firstErrTS && status.getFirstErrorTimestamp()!= 0)
	    		firstErrTS=status.getFirstErrorTimestamp();
	    	if(status.getLastErrorTimestamp()>lastErrTS)
	    		lastErrTS=status.getLastErrorTimestamp();
	    	if(status.getIsFailedToInitialize())
	    		isFailedToInit=true;
			i++;
	    }
	    
	    // No node had a non-zero first error, so the sentinel is turned back into 0.
	    if(firstErrTS==Long.MAX_VALUE)
	    	firstErrTS=0;
	    
	    fun.setInstanceStates(instanceStates);
		/*create aggregated status for the FunctionalUnit*/
		RuntimeComponentAggregator.aggregateFunctionalUnitStateInCluster(fun);	
		return new SAP_ITSAMJavaComponentRuntimeStatus(
				/*ObjectName*/fun.getName()                   ,
	     		/*Severity         int*/fun.getState().getSeverity().getId()                  ,
			    /*Status           int*/fun.getState().getId()                                                 ,
			    /*ServingState     int*/fun.getState().getServingState().getId()                           ,
			    /*IsInconsistent */fun.isInconsistentInCluster(),isFailedToInit,lastErrTS,
			    firstErrTS,errors,fatals,"","",""
			    );	    	    	
	}
	
	/**
	 * Rebuilds the functional unit name from the instance's Vendor, Name and Caption key
	 * properties, so instances of one unit on different nodes map to equal ObjectNames.
	 */
	private ObjectName fuInstanceToFU(ObjectName fuInstanceName){
		return FUNLazyMBeanProvider.constructFUNObjectName(fuInstanceName.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor"),
				fuInstanceName.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name"),
				fuInstanceName.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Caption"));
	}
}
