/*
 * Exposes the job scheduler runtime as a management bean. Each operation takes plain strings or
 * ITSAM value objects, parses IDs with JobID, SchedulerTaskID or JobDefinitionID, and calls one of
 * four collaborators: the job execution runtime, the scheduler API, the scheduler administrator or
 * the scheduler manager. It converts the results back with SAP_ITSAM_Helper and wraps checked
 * failures in MBeanException. The constructor resolves all collaborators once, so every call works
 * against the same objects. GetTasks, GetJobs and GetJobLog page through results by passing
 * iterator state back and forth with the caller, and Schedule also logs a warning for clean-job
 * tasks that ignore retention periods.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.jxbp.SchedulerManager;
import com.sap.engine.services.scheduler.utils.JobFilterHelper;
import com.sap.engine.services.scheduler.utils.TaskFilterHelper;
import com.sap.scheduler.api.Filter;
import com.sap.scheduler.api.Scheduler;
import com.sap.scheduler.api.SchedulerAdministrator;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.SchedulerTime;
import com.sap.scheduler.api.TaskDoesNotExistException;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskValidationException;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobFilter;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobIterator;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.NoSuchJobException;
import com.sap.scheduler.runtime.SchedulerDefinition;
import com.sap.scheduler.runtime.SchedulerLogRecordIterator;
import com.sap.scheduler.runtime.SchedulerRemoveException;
import com.sap.scheduler.runtime.TaskIterator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanException;

/**
 * Overrides the operations of SAP_ITSAMJavaScheduler_Impl. It keeps no per-call state of its own,
 * and the only mutable fields are the collaborator references set in the constructor.
 */
public class SAP_ITSAMJavaScheduler_Impl2
                                         extends SAP_ITSAMJavaScheduler_Impl
{
	/**
	 * Creates the MBean implementation.
	 * 
	 * @param jert				{@link JobExecutionRuntime}
	 * @param administrator 	{@link SchedulerAdministrator}
	 * @param env				{@link Environment}
	 */
	public SAP_ITSAMJavaScheduler_Impl2(JobExecutionRuntime jert,
			SchedulerAdministrator administrator,
			Environment env) {
		// m_jert serves job definitions, jobs, job logs and scheduler definitions, while
		// m_schedulerAPI (set below) serves tasks and their filters, so each method's choice of
		// field decides which back end it queries.
		m_jert = jert;
		m_administrator = administrator;
		m_env = env;
		// env is dereferenced here, so a null env fails construction with a NullPointerException;
		// m_env itself is still kept because AddScheduler reads its event manager at call time.
		m_manager = env.getSchedulerManager();
		m_schedulerAPI = env.getSAPJ2EEScheduler();
	}

	/*
	 * These attributes are not used by the scheduler and always return null.
	 */
	@Override
	public String getSystemCreationClassName() throws MBeanException {
		return null;
	}
	@Override
	public String getSystemName() throws MBeanException {
		return null;
	}
	@Override
	public String getCreationClassName() throws MBeanException {
		return null;
	}
	@Override
	public String getName() throws MBeanException {
		return null;
	}
	@Override
	public String getDescription() throws MBeanException {
		return null;
	}
	
	/**
	 * Implements SAP_ITSAMJavaScheduler get-attribute AllSchedulers
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#getAllSchedulers()
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition[] getAllSchedulers()  throws MBeanException {
		
		SAP_ITSAMJavaSchedulerDefinition[] result = null;
		
		try{	
        	// SQLException is the only checked failure handled in this method; any runtime
        	// exception from the lookup or the conversion passes through unwrapped.
        	SchedulerDefinition[] schedDef = m_jert.getAllSchedulers();
        
			/**
			 * The SAPJ2EE Scheduler should not be presented !!!
			 */
			ArrayList<SchedulerDefinition> list = new ArrayList<SchedulerDefinition>();
        
			// Every definition whose name equals the literal below is dropped. The kept ones go
			// into a list first because the final array size is only known after filtering; for
			// example, three definitions with one match yield an array of two.
			for (int i=0; i<schedDef.length; i++) {
				if (!(schedDef[i].getName().equals("SAP J2EE Scheduler"))) {
					list.add(schedDef[i]);
				}
			}
        
			// The array is sized exactly to the kept entries, and result[i] is converted from
			// list.get(i), so the output keeps the runtime's order.
			result  = new SAP_ITSAMJavaSchedulerDefinition[list.size()];
			for (int i = 0; i < list.size(); i++) {
				result[i] = SAP_ITSAM_Helper.convertSchedulerDefinitionToSAP_ITSAM(list.get(i));
			}
        
			return result;
        
		} 
		catch(SQLException sqle){
			throw new MBeanException(sqle);
		}
	}
	


	/**
	 * Implements MBean get-attribute	 
	 * SAP_ITSAMJavaScheduler.BuiltinScheduler;
	 * 		
	 * @see SAP_ITSAMJavaSchedulerMBean#getBuiltinScheduler() 
	 */
	@Override
	public SAP_ITSAMJavaSchedulerDefinition getBuiltinScheduler() throws MBeanException  {
		
		SchedulerDefinition builtinScheduler = null;
		
		try {
			// Only the lookup sits inside the try; the conversion on the return line runs
			// afterwards, so exceptions it raises are not wrapped.
			builtinScheduler = m_jert.getBuiltinScheduler();
		} catch(SQLException sqle){
			throw new MBeanException(sqle);
		}
		
    	return SAP_ITSAM_Helper.convertSchedulerDefinitionToSAP_ITSAM(builtinScheduler);
    }
		
	/**
	 * Implements SAP_ITSAMJavaScheduler get-attribute EventTypes
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#getEventTypes()
	 */
	@Override
	public SAP_ITSAMProperty[] getEventTypes() throws MBeanException {
		
		// The Properties table is flattened into name/value pairs, with i counting filled slots so
		// that each entry gets exactly one position; because Properties is a Hashtable, the output
		// follows hash iteration order, not insertion order.
		Properties props = m_jert.getEventTypes();
		
		SAP_ITSAMProperty[] result = new SAP_ITSAMProperty[props.size()];
    	
    	int i = 0;
    	
    	for (Iterator iter = props.entrySet().iterator(); iter.hasNext();) {
    		Map.Entry entry = (Map.Entry) iter.next();
    		
    		result[i] = new SAP_ITSAMProperty();
    		// Keys and values are cast to String, so the table is expected to hold only string
    		// entries; any other type would raise ClassCastException here.
    		result[i].setElementName((String) entry.getKey());
    		result[i].setValue((String) entry.getValue());
    		i++;
    	}
		
		return result;
	}	
		
    /**
	 * Implements SAP_ITSAMJavaScheduler get-attribute JobDefinitions
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#getJobDefinitions()
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobDefinition[] getJobDefinitions() throws MBeanException {
		
		SAP_ITSAMJavaSchedulerJobDefinition[] result = null;
		
		try{
			JobDefinition[] jobDef = m_jert.getJobDefinitions();
		
			result = new SAP_ITSAMJavaSchedulerJobDefinition[jobDef.length];
		
			for (int i = 0; i < jobDef.length; i++) {
				/**
				 * Needed to load parameters!!!
				 */
				jobDef[i].getParameters();
				// Conversion is one-to-one, so result[i] always corresponds to jobDef[i] and the
				// output length equals the number of definitions returned by the runtime.
				result[i] = SAP_ITSAM_Helper.convertJobDefinitionToSAP_ITSAM(jobDef[i]);
			}
        
			return result;
		} 
		catch(SQLException sqle){
			throw new MBeanException(sqle);
		}
	   
	}
    
    /**
	 * Implements SAP_ITSAMJavaScheduler get-attribute SystemTimeZone
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#getSystemTimeZone()
	 */
	@Override
	public String getSystemTimeZone() throws MBeanException {
		// Straight pass-through with nothing to wrap, because the runtime call declares no checked
		// exception that this method handles.
		return m_jert.getSystemTimeZone();
	}
	
	/**
	 * Implements SAP_ITSAMJavaScheduler get-attribute AllSchedulerTaskIds
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#getAllSchedulerTaskIds()
	 */
	@Override
	public String[] getAllSchedulerTaskIds() throws MBeanException {
		// Task IDs come from the scheduler API, not the runtime, and are returned in their
		// toString form; the task methods below accept such strings and turn them back into IDs
		// with SchedulerTaskID.parseID.
		SchedulerTaskID[] schedTaskIDs = m_schedulerAPI.getAllSchedulerTaskIDs();
	        
		String[] result = new String[schedTaskIDs.length];
		for (int i=0; i<schedTaskIDs.length; i++) {
			result[i] = schedTaskIDs[i].toString();
		}
	        
		return result;
	}
    
	@Override
	public SAP_ITSAMJavaSchedulerTaskIterator GetTasks(
			String TaskFilter, SAP_ITSAMJavaSchedulerTaskIterator TaskIterator1, int fetchSize) throws MBeanException {
    	// Paging works by round trip: a first call passes null, or an iterator with an empty
    	// descriptor, which leaves this null so the scheduler starts from the beginning; later
    	// calls pass back the iterator returned earlier, whose descriptor string rebuilds the
    	// server-side position.
    	TaskIterator serverTaskIterator = null;
    	
    	/**
    	 * Recover the state of Iterator.
    	 */
		if (TaskIterator1 != null) {
			String stateDescriptor = TaskIterator1.getStateDescriptor();
    		
			// Null and empty descriptors both mean "start over"; only a non-empty descriptor
			// creates a fresh TaskIterator and loads its state through readDescriptor.
			if (stateDescriptor != null && !("".equals(stateDescriptor))) {
				serverTaskIterator = new TaskIterator();
				serverTaskIterator.getStateDescriptor().readDescriptor(stateDescriptor);
			}
		}
		
		/**
		 * parse the filter string.
		 */
		TaskFilter taskFilter;
		
		try {
			// A malformed filter string surfaces as IllegalArgumentException and is wrapped, so a
			// bad filter fails before the scheduler is ever called.
			taskFilter = TaskFilterHelper.parseString(TaskFilter);
		}	
		catch (IllegalArgumentException illArgExc) {
    		throw new MBeanException(illArgExc);
		}
    	
		/**
		 * Call the scheduler API and convert the result to CIM object.
		 */
		try {
			// fetchSize is forwarded unchanged, and m_jert is handed to the converter so it can
			// resolve runtime data for each task while building the ITSAM iterator that the caller
			// sends back on the next call.
			return SAP_ITSAM_Helper.convertSchedulerTaskIteratorToSAP_ITSAM(m_schedulerAPI.getSchedulerTasks(taskFilter, serverTaskIterator, fetchSize), m_jert);
		}
		catch (SQLException sqlExc) {
    		throw new MBeanException(sqlExc);
		}
    }
	
	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 *  
	 * @see SAP_ITSAMJavaSchedulerMBean#getAllSchedulerTasks()
	 */
	@Override
    public SAP_ITSAMJavaSchedulerTask[] getAllSchedulerTasks() throws MBeanException {
		// The ID list is a snapshot taken before any task is read; tasks are then fetched one by
		// one, so the set can change between the two steps, which is why the loop tolerates
		// missing tasks and definitions.
		SchedulerTaskID[] schedTaskIDs = m_schedulerAPI.getAllSchedulerTaskIDs();
   		
   		// Presized to the ID count as an upper bound; the final array can be shorter because of
   		// the skips in the loop.
   		List<SAP_ITSAMJavaSchedulerTask> result = new ArrayList<SAP_ITSAMJavaSchedulerTask>(schedTaskIDs.length);
   		
   		try {
   			for (int i=0; i<schedTaskIDs.length; i++) {
   				SchedulerTask schedulerTask = null;
   				
				try {
					schedulerTask = m_schedulerAPI.getTask(schedTaskIDs[i]);
				}
				catch (TaskDoesNotExistException tdneExc) {
					/*
					 * Somebody has deleted the task while we iterate through all tasks. Just skip it.
					 */
					if (LOCATION.beDebug()) {
						LOCATION.logT(100, "Task with ID '"
								+ schedTaskIDs[i] + "' will be skipped, because it was deleted while iterating through all tasks.");
					}
					continue;
				}
				
				// A task whose job definition lookup returns null is skipped as well. For example,
				// five IDs with one deleted task and one orphaned task give three converted tasks.
				JobDefinition jobDefinition = m_jert.getJobDefinitionById(schedulerTask.getJobDefinitionId());
				if (jobDefinition == null) {
					/*
					 * We just skip the tasks for which the job definition doesn't exist anymore.
					 */
					if (LOCATION.beDebug()) {
						LOCATION.logT(100, "Task with ID '"
								+ schedulerTask.getTaskId() + "' will be skipped, because its JobDefinition ' " + schedulerTask.getJobDefinitionId() + " ' doesn't exist anymore.");
					}
					continue;
				}
				// The job definition name and application are read here because the converted task
				// carries both, and the scheduler task alone holds only the definition ID.
				String jobDefName = jobDefinition.getJobDefinitionName().getName();
				
				String appName = jobDefinition.getApplication();
				
				result.add(SAP_ITSAM_Helper.convertSchedulerTaskToSAP_ITSAM(
						schedulerTask, jobDefName, appName));
			}
   		}
   		catch (Exception e) {
   			// Any failure other than the two skipped cases, whether a lookup or a conversion
   			// error, aborts the whole listing as an MBeanException; no partial result is returned.
   			throw new MBeanException(e);
   		}
   		
    	return result.toArray(new SAP_ITSAMJavaSchedulerTask[result.size()]);
    }

	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 *   
	 * @see SAP_ITSAMJavaSchedulerMBean#AddScheduler(String,String,
	 * 		String,
	 * 		String,
	 * 		long,
	 * 		String[])
	 */
	@Override
    public SAP_ITSAMJavaSchedulerDefinition AddScheduler(
    		String Name, 
    		String User,
			String Password, 
			String Description, 
			long InactivityGracePeriod, 
			String[] Events) throws MBeanException {
        
		SchedulerDefinition schedDef = null;
		
        try {
        	// Events are passed through the event manager's cleanupEventTypesForJXBP before
        	// addScheduler, so the new scheduler receives the cleaned list, not the raw input. Any
        	// exception, checked or runtime, is wrapped.
        	schedDef = m_manager.addScheduler(Name, User,
                	Password, Description, InactivityGracePeriod, m_env.getEventManager().cleanupEventTypesForJXBP(Events)); 
        }
        catch (Exception e) {
        	throw new MBeanException(e);
        }
        
    	return SAP_ITSAM_Helper.convertSchedulerDefinitionToSAP_ITSAM(schedDef);
    }

	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 *    
	 * @see SAP_ITSAMJavaSchedulerMBean#CancelJob(String)
	 */
	@Override
    public void CancelJob(String JobId) throws MBeanException {
        try {
        	// parseID runs inside the try, so whatever it throws on a malformed ID string is
        	// wrapped as an MBeanException along with the runtime's own failures.
        	m_jert.cancelJob(JobID.parseID(JobId));
		}
        catch (Exception e) {
        	throw new MBeanException(e);
		}
    }
	 
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#ExecuteJob(
	  * 		String,
	  * 		SAP_ITSAMJavaSchedulerJobParameter[],
	  * 		int, String)
	  */
	 @Override
	 public String ExecuteJob(
			 					String JobDefinitionId, 
			 					SAP_ITSAMJavaSchedulerJobParameter[] JobParameters,
			 					int RetentionPeriod,
			 					String RunAsUser)
			 					throws MBeanException {
		 
		// Parameter conversion runs before the try, so exceptions from it reach the caller
		// unwrapped.
		JobParameter[] jobParams = SAP_ITSAM_Helper.convertSAP_ITSAMToJobParameterArray(JobParameters);
		
		JobID jobId = null;
        try {
        	
			// RetentionPeriod is boxed into an Integer, and the two null arguments are values this
			// operation does not expose to its callers.
			jobId = m_jert.executeJob(JobDefinitionID.parseID(JobDefinitionId), 
					jobParams, 
					new Integer(RetentionPeriod), 
					null, null, RunAsUser);
		}
        catch (Exception e) {
        	throw new MBeanException(e);
		}
		
		// Reached only when executeJob returned normally, so jobId has been assigned by then; the
		// caller receives the new job's ID in string form.
		return jobId.toString();	
     }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 	
	  * @see SAP_ITSAMJavaSchedulerMBean#GetChildJobs(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJob[] GetChildJobs(String JobId) throws MBeanException {
		 Job[] jobs = null;
		 
		 String schedulerName = null;
		 String appName = null;
		 
		 try {
			 // Child jobs are fetched first, then the parent job is read only to resolve a
			 // scheduler name and an application; if the parent lookup returns null, both names
			 // stay null.
			 jobs = m_jert.getChildJobs(JobID.parseID(JobId));
			 Job job = m_jert.getJob(JobID.parseID(JobId));
			 if(job != null) {  
				 schedulerName = m_jert.getSchedulerById(job.getScheduler()).getName();
				 appName = m_jert.getJobDefinitionById(job.getJobDefinitionId()).getApplication();
			 }
		 }
		 catch (Exception e) {
        	throw new MBeanException(e);
		 }
		 
		 SAP_ITSAMJavaSchedulerJob[] result = new SAP_ITSAMJavaSchedulerJob[jobs.length];
		 
		 for (int i = 0; i < jobs.length; i++) {
			 // Every child is converted with the parent's scheduler name and application, not with
			 // values looked up per child.
			 result[i] = SAP_ITSAM_Helper.convertJobToSAP_ITSAM(jobs[i], schedulerName, appName);
		 }
		 
		 return result;
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJob(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJob GetJob(String JobId) throws MBeanException {
		 Job job = null;
		 String schedulerName = null;
		 String appName = null;
		 
		 try {
			 // An unknown job ID yields null rather than an exception; for a found job, the
			 // scheduler and job definition are looked up through the IDs stored on the job.
			 job = m_jert.getJob(JobID.parseID(JobId));
			 if(job == null) {
				 return null;
			 }
			 schedulerName = m_jert.getSchedulerById(job.getScheduler()).getName();
			 appName = m_jert.getJobDefinitionById(job.getJobDefinitionId()).getApplication();
		 }
		 catch (Exception e) {
        	throw new MBeanException(e);
		 }
		
		 SAP_ITSAMJavaSchedulerJob result = SAP_ITSAM_Helper.convertJobToSAP_ITSAM(job, schedulerName, appName);		 	
		 
		 return result; 	
	 }
    


	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJobDefinitionById(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionById(String JobDefinitionId) throws MBeanException {
		 JobDefinition jobDef = null;
		 
		 try {
			// Only SQLException is caught here, unlike the job methods that catch Exception, so
			// any runtime exception from parseID propagates unchanged; a missing definition
			// returns null.
			jobDef = m_jert.getJobDefinitionById(JobDefinitionID.parseID(JobDefinitionId));
			if(jobDef == null) {
				return null;
			}
		} catch (SQLException e) {
			throw new MBeanException(e);
		}
        
        return SAP_ITSAM_Helper.convertJobDefinitionToSAP_ITSAM(jobDef);
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 	
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJobDefinitionByName(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionByName(
			 String JobDefinitionName) throws MBeanException {
		 JobDefinition jobDef = null;
		 
		 try {	 
			 // Same pattern as the lookup by ID: a null result short-circuits to null before
			 // conversion, and only SQLException is wrapped.
			 jobDef = m_jert.getJobDefinitionByName(JobDefinitionName);
		 	if(jobDef == null) {
		 		return null;
		 	}
		 }
		 catch(SQLException e) {
			 throw new MBeanException(e);
		 }
        
		 return SAP_ITSAM_Helper.convertJobDefinitionToSAP_ITSAM(jobDef);
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJobParameters(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJobParameter[] GetJobParameters(String JobId)
				throws MBeanException {
		 JobParameter[] jobParams = null;
	        
		 try {    
			 // The parameters are read for the job itself, and the whole array is converted after
			 // the try, so conversion errors are not wrapped.
			 jobParams = m_jert.getJobParameters(JobID.parseID(JobId));
		 }
		 catch (Exception e) {
        	throw new MBeanException(e);
		 }
	        
		 return SAP_ITSAM_Helper.convertJobParameterArrayToSAP_ITSAM(jobParams);
	 }
    

    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 	
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJobStatus(String)
	  */
	 @Override
	 public short GetJobStatus(String JobId) throws MBeanException {
        
		 try {
			 // The status object is reduced to its short value(); the numeric codes are those
			 // defined by the runtime's status type.
			 return m_jert.getJobStatus(JobID.parseID(JobId)).value();
		 }
		 catch (Exception e) {
			throw new MBeanException(e);
		 }
	 }    

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetSchedulerByName(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerDefinition GetSchedulerByName(String Name)
				throws MBeanException {
        
		 SchedulerDefinition schedDef = null;
		 
		 try {
		 	// Unlike the job definition lookups, no null check precedes the conversion, so the
		 	// result for an unknown name depends on the helper.
		 	schedDef = m_jert.getSchedulerByName(Name);
		 }
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
        
		 return SAP_ITSAM_Helper.convertSchedulerDefinitionToSAP_ITSAM(schedDef);
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetSchedulerForUser(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerDefinition GetSchedulerForUser(String Principal)
				throws MBeanException {
		 SchedulerDefinition schedDef = null;
		 
		 try {
         	// Resolves the scheduler assigned to the given principal name; only SQLException is
         	// wrapped.
         	schedDef = m_jert.getSchedulerForUser(Principal);
		 }
		 catch (SQLException e) {
        	throw new MBeanException(e);
		 }
        
        return SAP_ITSAM_Helper.convertSchedulerDefinitionToSAP_ITSAM(schedDef);
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetVendorData(String[])
	  */
	 @Override
	 public String[] GetVendorData(String[] JobIds) throws MBeanException {
		 // ID conversion happens before the try, so a malformed ID in the array is not turned into
		 // an MBeanException.
		 JobID[] jobIdArray = SAP_ITSAM_Helper.convertStringArrayToJobIDArray(JobIds);
		 
		 try {
			 return m_jert.getVendorData(jobIdArray);
		 }
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#HasChildJobs(String)
	  */
	 @Override
	 public boolean HasChildJobs(String JobId) throws MBeanException {
		 try {
			 return m_jert.hasChildJobs(JobID.parseID(JobId));
		 }
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#HaveChildJobs(String[])
	  */
	 @Override
	 public boolean[] HaveChildJobs(String[] JobIds) throws MBeanException {
		 // Same conversion-then-call shape as GetVendorData; the runtime's boolean array is
		 // returned as is, without copying.
		 JobID[] jobIdArray = SAP_ITSAM_Helper.convertStringArrayToJobIDArray(JobIds);
		 
		 try {
			 return m_jert.haveChildJobs(jobIdArray);
		 }
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#HoldJob(String)
	  */
	 @Override
	 public void HoldJob(String JobId) throws MBeanException {
		 throw new UnsupportedOperationException("HoldJob not supported.");
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#IsJobCancelled(String)
	  */
	 @Override
	 public boolean IsJobCancelled(String JobId) throws MBeanException {
		 try {
			 // Only SQLException is caught, so runtime exceptions from parseID or the runtime
			 // propagate unwrapped.
			 return m_jert.isJobCancelled(JobID.parseID(JobId));
		 } 
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
	 }
     
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#RaiseEvent(String, String, String)
	  */
	 @Override
	 public void RaiseEvent(String Type, String Parameter, String SchedulerId) throws MBeanException {
		 throw new UnsupportedOperationException("RaiseEvent not supported.");
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#RemoveScheduler(String)
	  */
	 @Override
	 public void RemoveScheduler(String SchedulerName) throws MBeanException {
		 try{
			 // The scheduler is looked up through the manager, and an unknown name returns
			 // silently, so removing the same name twice succeeds both times; both checked
			 // failures of the removal are wrapped.
			 SchedulerDefinition schedDef = m_manager.getSchedulerByName(SchedulerName);
			 
			 if (schedDef == null) {
				 return;
			 }
			 
			 m_manager.removeScheduler(schedDef);
		 } 
		 catch(SQLException sqle){
			 throw new MBeanException(sqle);
		 }
		 catch(SchedulerRemoveException rm){
			 throw new MBeanException(rm);
		 }
	 }	    
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#ReleaseJob(String)
	  */
	 @Override
	 public void ReleaseJob(String JobId) throws MBeanException {
		 //method not supported
		 throw new UnsupportedOperationException("ReleaseJob not supported.");
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#RemoveJob(String)
	  */
	 @Override
	 public boolean RemoveJob(String JobId) throws MBeanException {
		 
		 try {
			 // Returns true whenever removeJob returns normally; a failure is reported only by
			 // exception, never by false.
			 m_jert.removeJob(JobID.parseID(JobId));
			 return true;			 
		 }
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#RemoveJobDefinitions(String[])
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerJobDefinition[] RemoveJobDefinitions(
				final String[] JobDefinitionId) throws MBeanException {
		 // The string IDs are converted outside the try; the returned array holds whatever
		 // definitions the runtime reports as removed, converted back to ITSAM form.
		 JobDefinitionID[] jobDefIds = SAP_ITSAM_Helper.convertStringArrayToJobDefinitionIdArray(JobDefinitionId);
		 
		 JobDefinition[] resultJobDefs = null;
		 
		 try {
			 resultJobDefs = m_jert.removeJobDefinitions(jobDefIds);
		 }
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
		 
		 return SAP_ITSAM_Helper.convertJobDefinitionArrayToSAP_ITSAM(resultJobDefs);
	 }
    
	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  *
	  * @see SAP_ITSAMJavaSchedulerMBean#SetFilter(
	  * 		SAP_ITSAMJavaSchedulerDefinition,
	  * 		String[])
	  */
	 @Override
	 public void SetFilter(
			 				SAP_ITSAMJavaSchedulerDefinition Definition, 
			 				String[] EventTypes) 
			 				throws MBeanException {
		 // The ITSAM definition is converted to a runtime SchedulerDefinition first, and the event
		 // type strings are passed to setFilter unchanged.
		 SchedulerDefinition schedDef = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerDefinition(Definition);
		 
		 try {
			 m_jert.setFilter(schedDef, EventTypes);
		 }
		 catch (SQLException e) {
			 throw new MBeanException(e);
		 }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#AddFilters(String,
	  * 		SAP_ITSAMJavaSchedulerFilter[])
	  */
	 @Override
	 public void AddFilters(String SchedulerTaskId,
				SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException {
		 // Filter conversion runs outside the try, while the parseID of the task ID runs inside
		 // it, so only the latter's failures are wrapped.
		 Filter[] filter = SAP_ITSAM_Helper.convertSAP_ITSAMToFilterArray(Filters);
		 
		 try {
			 m_schedulerAPI.addFilters(SchedulerTaskID.parseID(
							SchedulerTaskId), filter);
		 } 
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#CancelTask(String)
	  */
	 @Override
	 public void CancelTask(String SchedulerTaskId) throws MBeanException {
		 try {
			 // Cancel, hold and release share one shape: parse the task ID and call the scheduler
			 // API inside a single try that catches Exception, so every failure, parsing included,
			 // becomes an MBeanException.
			 m_schedulerAPI.cancelTask(SchedulerTaskID.parseID(SchedulerTaskId));
		 }
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#HoldTask(String)
	  */
	 @Override
	 public void HoldTask(String SchedulerTaskId) throws MBeanException {
		 try {
			 // Holds the task through the scheduler API, wrapping any failure the same way as
			 // cancel and release.
			 m_schedulerAPI.holdTask(SchedulerTaskID.parseID(SchedulerTaskId));
		 }
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#ReleaseTask(String)
	  */
	 @Override
	 public void ReleaseTask(String SchedulerTaskId) throws MBeanException {
		 try {
			 // Releases the task through the scheduler API, wrapping any failure the same way as
			 // cancel and hold.
			 m_schedulerAPI.releaseTask(SchedulerTaskID.parseID(SchedulerTaskId));
		 }
		 catch (Exception e) {
			 throw new MBeanException(e);
		 }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetFireTimes(
	  * 		String,
	  * 		SAP_ITSAMJavaSchedulerTime,
	  * 		SAP_ITSAMJavaSchedulerTime)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes(
			 											String SchedulerTaskId,
			 											SAP_ITSAMJavaSchedulerTime StartTime,
			 											SAP_ITSAMJavaSchedulerTime EndTime)
			 											throws MBeanException {						 	 	 
	 
		 	// Both bounds are converted before the try, so a conversion failure is not wrapped;
		 	// only the task ID parse and the scheduler query are covered.
		 	SchedulerTime startT = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTime(StartTime);
		 	SchedulerTime endT = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTime(EndTime);
	        	
		 	Scheduler.FireTimeEvent[] events = null; 
	        	
		 	try {
		 		events = m_schedulerAPI.getFireTimes(SchedulerTaskID.parseID(SchedulerTaskId), startT, endT);
		 	}
		 	catch (Exception e) {
		 		throw new MBeanException(e);
		 	}
	        
		 	return SAP_ITSAM_Helper.convertFireTimeEventArrayToSAP_ITSAM(events);
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetFireTimes2(
	  * 		SAP_ITSAMJavaSchedulerTime,
	  * 		SAP_ITSAMJavaSchedulerTime,
	  * 		int)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes2(
			 													SAP_ITSAMJavaSchedulerTime StartTime,
			 													SAP_ITSAMJavaSchedulerTime EndTime,
			 													int fetchSize)
			 													throws MBeanException {
	        SchedulerTime startT = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTime(StartTime);
	        SchedulerTime endT = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTime(EndTime);
	        
	        Scheduler.FireTimeEvent[] events = null; 
	        
	        try {
	            // Unlike GetFireTimes, this takes no task ID and queries m_administrator instead
	            // of m_schedulerAPI, forwarding fetchSize unchanged.
	            events = m_administrator.getFireTimes(startT, endT, fetchSize);
	        }
	        catch (Exception e) {
	        	throw new MBeanException(e);
	        }
	        
	        return SAP_ITSAM_Helper.convertFireTimeEventArrayToSAP_ITSAM(events);
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetFormattedSchedulerTime(
	  * 		SAP_ITSAMJavaSchedulerTime)
	  */
	 @Override
	 public String GetFormattedSchedulerTime(SAP_ITSAMJavaSchedulerTime Time) throws MBeanException {
		 	SchedulerTime schedTime = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTime(Time);
	        
			// The converted time's getTime() value is rendered with the helper's shared
			// DATE_FORMATTER, and no exception here is wrapped.
			return SAP_ITSAM_Helper.DATE_FORMATTER.format(schedTime.getTime());
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetTask(String)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerTask GetTask(String SchedulerTaskId) throws MBeanException {
		 	SchedulerTask task = null;
		 	String jobDefName = null;
		 	String appName = null;
		 	
		 	try {
		 		// The job definition is fetched twice by the same ID, once for its name and once
		 		// for its application. A null task or definition throws inside the try and is
		 		// wrapped, whereas getAllSchedulerTasks skips such tasks.
		 		task = m_schedulerAPI.getTask(SchedulerTaskID.parseID(SchedulerTaskId));
		 		jobDefName = m_jert.getJobDefinitionById(task.getJobDefinitionId()).getJobDefinitionName().getName();
		 		appName = m_jert.getJobDefinitionById(task.getJobDefinitionId()).getApplication();
		 	}
		 	catch (Exception e) {
		 		throw new MBeanException(e);
		 	}
	        
	        return SAP_ITSAM_Helper.convertSchedulerTaskToSAP_ITSAM(task, jobDefName, appName);
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#RemoveFilters(
	  * 		String,
	  * 		SAP_ITSAMJavaSchedulerFilter[])
	  */
	 @Override
	 public void RemoveFilters(String SchedulerTaskId,
				SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException {
		// Here the task ID is parsed outside the try, unlike AddFilters, so a malformed ID is not
		// wrapped.
		SchedulerTaskID taskId = SchedulerTaskID.parseID(SchedulerTaskId);
		
		Filter[] fil = SAP_ITSAM_Helper.convertSAP_ITSAMToFilterArray(Filters);
	    
		try {
			m_schedulerAPI.removeFilters(taskId, fil);
		}
	    catch (Exception e) {
	    	throw new MBeanException(e);
	    }
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler methods.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#Schedule(
	  * 		SAP_ITSAMJavaSchedulerTask, 
	  * 		String)
	  */
	 @Override
	 public String Schedule(SAP_ITSAMJavaSchedulerTask SchedulerTask1,
				String RunAsUser) throws MBeanException {
		// The ITSAM task is converted first because both the clean-job check and the final
		// schedule call need the runtime SchedulerTask.
		SchedulerTask task = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerTask(SchedulerTask1);

		JobDefinition jobDef = null;
		
		/**
		 * Check if it is default clean jobs and if this job selects specific
		 * retention period processors. This means that the processing of the jobs
		 * will depend on expiration time and therefore nondeterministic result 
		 * will appear.
		 */
		try
		{
			jobDef = m_jert.getJobDefinitionById(task.getJobDefinitionId());			
		}
		catch (SQLException sqlExc)
		{
			// The message names the definition ID; the SQLException is the cause.
			throw new MBeanException(sqlExc, "Cannot get JobDefinition with ID: " + task.getJobDefinitionId() + ", Reason: ");
		}
		
		// The check never blocks scheduling. It only decides whether warnings are logged, and it
		// matches when the definition's application equals the clean-job constant exactly.
		boolean cleanJob = JOB_DEF_APPLICATION_OF_DEFAULT_CLEAN_JOB.equals(jobDef.getApplication());
		
		if (cleanJob) 
		{
			boolean handleAnyRetentionPeriod = false;
			boolean handleInfiniteRetentionPeriod = false;
			
			JobParameter[] jobParams = task.getJobParameters();
			
			// The flags depend on parameter names alone: the loop never reads a parameter's value,
			// so a task that carries a HandleAnyRetentionPeriod parameter sets
			// handleAnyRetentionPeriod whatever that parameter holds.
			for (int i=0; i<jobParams.length; i++)
			{
				JobParameter jobParameter = jobParams[i];
				String paramName = jobParameter.getJobParameterDefinition().getName();
				
				if (PARAM_HANDLE_ANY_RETENTION_PERIOD.equals(paramName))
				{
					handleAnyRetentionPeriod = true;
				}
				else if (PARAM_HANDLE_INFINITE_RETENTION_PERIOD.equals(paramName))
				{
					handleInfiniteRetentionPeriod = true;
				}
			}
			
			if (handleAnyRetentionPeriod || handleInfiniteRetentionPeriod)
			{
				// The detailed trace goes to LOCATION only when info tracing is enabled.
				if (LOCATION.beInfo())
				{
					LOCATION.logT(
							300, 
							(new StringBuilder())
							.append("SAP_ITSAMJavaScheduler_Impl2.Schedule(), Task<").append(task.getTaskId()).append(", ").append(task.getName()).append(">")
								.append(", JobDefApplication: ").append(jobDef.getApplication()).append(", IsCleanJob: ").append(cleanJob).append(". ")
								.append("It has selected specific retention period processing. ")
								.append("Selected HandleAnyRetentionPeriod: ").append(handleAnyRetentionPeriod).append(", ")
								.append("Selected HandleInfiniteRetentionPeriod: ").append(handleInfiniteRetentionPeriod)
							.toString()
					);
				}
				
				// This category message is written whenever a flag is set, whatever the trace
				// level, and states that unexpired jobs with the selected statuses could be
				// removed.
				CATEGORY.logT(
						300, LOCATION, 
						(new StringBuilder())
							.append("Task<").append(task.getTaskId()).append(", ").append(task.getName()).append("> is a ")
							.append("clean job task. It has selected specific retention period processing. ")
							.append("Selected HandleAnyRetentionPeriod: ").append(handleAnyRetentionPeriod).append(", ")
							.append("Selected HandleInfiniteRetentionPeriod: ").append(handleInfiniteRetentionPeriod).append(". ")
							.append("As a result jobs with selected statuses which are still not expired could be removed.")
						.toString()
				);
			}
		}
		
		try {
			// Only TaskValidationException is caught; the returned ID is read from the task object
			// built by the conversion above.
			m_schedulerAPI.schedule(task);
		} catch (TaskValidationException e) {
			throw new MBeanException(e);
		}
		
		return task.getTaskId().toString();
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#SetFilters(
	  * 		String,
	  * 		SAP_ITSAMJavaSchedulerFilter[])
	  */
	 @Override
	 public void SetFilters(String SchedulerTaskId,
				SAP_ITSAMJavaSchedulerFilter[] Filters) throws MBeanException {
		Filter[] fil = SAP_ITSAM_Helper.convertSAP_ITSAMToFilterArray(Filters);
		
		try {
			// Only TaskDoesNotExistException is caught, so runtime exceptions from parseID or the
			// filter conversion propagate unwrapped.
			m_schedulerAPI.setFilters(SchedulerTaskID.parseID(SchedulerTaskId), fil);
		} catch (TaskDoesNotExistException e) {
			throw new MBeanException(e);
		}
	
	 }

	 /**
	  * Implements SAP_ITSAMJavaScheduler method.
	  * 
	  * @see SAP_ITSAMJavaSchedulerMBean#GetJobLog(String,
	  * 		int,
	  * 		SAP_ITSAMJavaSchedulerLogIterator)
	  */
	 @Override
	 public SAP_ITSAMJavaSchedulerLogIterator GetJobLog(String JobId,
				int ResultSetSize, SAP_ITSAMJavaSchedulerLogIterator LogIterator)
				throws MBeanException {

		 SchedulerLogRecordIterator logIter = null;
		 // The caller's ITSAM iterator is converted back into a runtime log iterator, which
		 // carries the read position between calls.
		 SchedulerLogRecordIterator logIterTemp = SAP_ITSAM_Helper.convertSAP_ITSAMToSchedulerLogIterator(LogIterator);
		 
		 try {
			 // ResultSetSize sets the batch size, and the returned iterator is converted back to
			 // ITSAM form so the caller can pass it into the next call.
			 logIter = m_jert.getJobLogRecords(JobID.parseID(JobId), logIterTemp, ResultSetSize);
		 } 
		 catch (NoSuchJobException e) {
			 throw new MBeanException(e);
		 } catch (SQLException e) {
			 throw new MBeanException(e);
		 }
		 
		 return SAP_ITSAM_Helper.convertSchedulerLogIteratorToSAP_ITSAM(logIter);
	 }
	 
	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#GetJobs(
	 * 		String,
	 * 		SAP_ITSAMJavaSchedulerJobIterator,
	 * 		int
	 * )
	 */
	@Override
	public SAP_ITSAMJavaSchedulerJobIterator GetJobs(String JobFilter,
			SAP_ITSAMJavaSchedulerJobIterator JobIterator1, int fetchSize)
			throws MBeanException {
		// Placeholder scheduler name for jobs whose scheduler definition no longer resolves.
		String notMoreAvailable = "<not available anymore>";
		
		JobIterator jobIterTemp = null;
		JobIterator jobIter = null;
		
		if (JobIterator1 != null) {
			String stateDescriptor = JobIterator1.getStateDescriptor();
			
			// Same resume rule as GetTasks: a null or empty descriptor starts from the beginning,
			// and otherwise a new JobIterator is loaded from the descriptor string.
			if (stateDescriptor != null && !"".equals(stateDescriptor)) {
				jobIter = new JobIterator();
				
				jobIter.getStateDescriptor().readDescriptor(JobIterator1.getStateDescriptor());
			}
		}
		
		JobFilter jobFil;
		
		try {
			// A malformed filter string is rejected as a wrapped IllegalArgumentException before
			// the runtime is queried.
			jobFil = JobFilterHelper.parseString(JobFilter);
		}
		catch (IllegalArgumentException e1) {
			throw new MBeanException(e1);
		}
		
		/**
		 * JobID {SchedulerName, ApplicationName}
		 */
		Map<JobID, String[]> names = new HashMap<JobID, String[]>();
		
		try {
			jobIterTemp = m_jert.getJobs(jobFil, jobIter, fetchSize);
			
			Job[] jobs = jobIterTemp.getJobs();
			for (int i = 0; i < jobs.length; i++) {
				Job job = jobs[i];
				
				String schedulerName = notMoreAvailable;
				
				// getSchedulerById is called twice, once to test and once to read the name; a
				// missing scheduler keeps the placeholder, for example giving {"<not available
				// anymore>", app} for a job whose scheduler was removed.
				if (m_jert.getSchedulerById(job.getScheduler()) != null) {
					schedulerName = m_jert.getSchedulerById(job.getScheduler()).getName(); 
				}
				
				// The application lookup has no null guard like the scheduler lookup, so it
				// assumes the job's definition still exists.
				String[] strArr = {schedulerName, m_jert.getJobDefinitionById(job.getJobDefinitionId()).getApplication()};
				
				names.put(job.getId(), strArr);
			}
		}
		catch (SQLException e) {
			throw new MBeanException(e);
		}
		
		return SAP_ITSAM_Helper.convertJobIteratorToSAP_ITSAM(jobIterTemp, names);
	}

	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#RemoveJobLog(
	 * 		String
	 * )
	 */
	@Override
	public void RemoveJobLog(String JobId) throws MBeanException {
		try {
			// Catches Exception, so parse failures and runtime errors alike become MBeanException.
			m_jert.removeJobLog(JobID.parseID(JobId));
		} catch (Exception e) {
			throw new MBeanException(e);
		}
	}

	/**
	 * Implements SAP_ITSAMJavaScheduler method.
	 * 
	 * @see SAP_ITSAMJavaSchedulerMBean#RemoveJobs(
	 * 		String[]
	 * )
	 */
	@Override
	public void RemoveJobs(String[] JobIds) throws MBeanException {
		try {
			// ID conversion sits inside the try here, but only SQLException is caught, so other
			// failures from conversion or removal propagate unwrapped.
			m_jert.removeJobs(SAP_ITSAM_Helper.convertStringArrayToJobIDArray(JobIds));
		} catch (SQLException e) {
			throw new MBeanException(e);
		}
	}

	/** Name of the Handle Job State Unknown selection parameter. */
	public static final String PARAM_HANDLE_STATE_UNKNOWN = "HandleStateUnknown";
	/** Name of the Handle Job State Starting selection parameter. */
	public static final String PARAM_HANDLE_STATE_STARTING = "HandleStateStarting";
	/** Name of the Handle Job State Error selection parameter. */
	public static final String PARAM_HANDLE_STATE_ERROR = "HandleStateError";
	/** Name of the Handle Job State Cancelled selection parameter. */
	public static final String PARAM_HANDLE_STATE_CANCELLED = "HandleStateCancelled";
	/**
	 * Whether the processing (removing of logs/removing of job instances) should take account of the Retention Period times -
	 * the processor will process instances of Jobs with any retention times.
	 * If set, then Job Instances will be processed even before their expiration time.
	 */
	public static final String PARAM_HANDLE_ANY_RETENTION_PERIOD = "HandleAnyRetentionPeriod";
	/**
	 * Whether the processing (removing of logs/removing of job instances) should take account of the Retention Period times -
	 * the processor will process instances of Jobs with infinite retention times
	 */
	public static final String PARAM_HANDLE_INFINITE_RETENTION_PERIOD = "HandleInfiniteRetentionPeriod";
	
	/**
	 * Application of the job definition of the default clean job.
	 */
	private String JOB_DEF_APPLICATION_OF_DEFAULT_CLEAN_JOB = "sap.com/scheduler~runtime~gate";

	private String SystemCreationClassName = null;

	private String SystemName = null;

	private String CreationClassName = null;

	private String Name = null;

	private String Description = null;

	private SAP_ITSAMJavaSchedulerDefinition[] AllSchedulers;

	private SAP_ITSAMJavaSchedulerDefinition BuiltinScheduler;

	private SAP_ITSAMJavaSchedulerJobDefinition[] JobDefinitions;

	private String SystemTimeZone = null;

	private String[] AllSchedulerTaskIds = null;

	/**
	 * The collaborator fields start as null and are assigned only in the constructor; every
	 * operation relies on that assignment having happened.
	 */
	private JobExecutionRuntime m_jert = null;

	private SchedulerAdministrator m_administrator = null;

	private Scheduler m_schedulerAPI = null;

	private SchedulerManager m_manager = null;

	private Environment m_env = null;

	/**
	 * Used for the debug traces about skipped tasks and the info trace in Schedule.
	 */
	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJavaScheduler_Impl2.class.getName()); 

	/**
	 * System server category that receives the clean-job retention warning written by Schedule.
	 */
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
}
