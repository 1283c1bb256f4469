package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.scheduler.runtime.deploy.JobDefinitionContainer;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaSchedulerWrapper;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaScheduler_Impl2;
import com.sap.scheduler.runtime.SchedulerID;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.sql.DataSource;

/**
 * Frame of the scheduler service. Its start sets up the scheduler runtime of the node over the
 * system data source, which holds the scheduler's tables (scheduler-schema.sql): the built-in
 * scheduler is written if it is not there yet, the jobs this node left running are ended as
 * UNKNOWN, and the built-in scheduler (SAPJ2EEScheduler) runs the jobs of its tasks through the
 * job execution runtime. Its deploy container (JobDefinitionContainer) is registered with the deploy
 * service's container management: the job definitions of deployed applications reach the scheduler
 * through it, and the jobs of the started ones run. The scheduler's management MBean
 * (SAP_ITSAMJavaScheduler_Impl2, as open data) is registered with the node's MBean server under
 * OBJECT_NAME. Stop unregisters it, stops those applications, unregisters the container and ends
 * the scheduler's threads.
 */
public class SchedulerServiceFrame implements ApplicationServiceFrame {

	private static final Location LOCATION = Location.getLocation(SchedulerServiceFrame.class);

	private static final String BUILTIN_SCHEDULER = "SAP J2EE Scheduler";

	/** The name of the scheduler's management MBean. */
	public static final String OBJECT_NAME = "com.sap.default:cimclass=SAP_ITSAMJavaScheduler,name=SAP_ITSAMJavaScheduler";

	private static Environment environment;
	private static JobExecutionRuntimeImpl runtime;

	private ContainerManagement containerManagement;
	private DeployCommunicator communicator;
	private ScheduledExecutorService timer;
	private ExecutorService jobThreads;
	private MBeanServer mbeanServer;

	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		try {
			DatabaseContext databaseContext = serviceContext.getCoreContext().getDatabaseContext();
			String systemDataSourceName = databaseContext.getDataSourceAdministrator().getSystemDataSourceDescriptor().getDataSourceName();
			DataSource dataSource = (DataSource) databaseContext.getDataSource(systemDataSourceName);
			String nodeName = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getName();
			timer = Executors.newSingleThreadScheduledExecutor();
			jobThreads = Executors.newCachedThreadPool();
			SAPJ2EEScheduler scheduler = new SAPJ2EEScheduler(timer);
			Environment env = new Environment(dataSource, nodeName, scheduler);
			env.getDBHandler().initializeTables();
			env.getDBHandler().cleanup(nodeName);
			runtime = new JobExecutionRuntimeImpl(env, builtinSchedulerId(dataSource), jobThreads);
			scheduler.setJobExecutionRuntime(runtime);
			environment = env;
			containerManagement = (ContainerManagement) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
			JobDefinitionContainer container = new JobDefinitionContainer(serviceContext.getServiceState().getServiceName(), env,
					runtime.getMDBJobExecutor(), serviceContext.getCoreContext().getLoadContext());
			communicator = containerManagement.registerContainer(JobDefinitionContainer.CONTAINER_NAME, container);
			container.setDeployCommunicator(communicator);
			communicator.startMyApplications(communicator.getMyApplications());
			MBeanServer mbs = (MBeanServer) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
			mbs.registerMBean(new SAP_ITSAMJavaSchedulerWrapper(new SAP_ITSAMJavaScheduler_Impl2(runtime, scheduler, env)), new ObjectName(OBJECT_NAME));
			mbeanServer = mbs;
		} catch (Exception e) {
			stop();
			throw new ServiceException(LOCATION, e);
		}
	}

	public void stop() {
		if (mbeanServer != null) {
			try {
				mbeanServer.unregisterMBean(new ObjectName(OBJECT_NAME));
			} catch (Exception e) {
				LOCATION.traceThrowableT(500, "Cannot unregister the scheduler's MBean", e);
			}
			mbeanServer = null;
		}
		if (communicator != null) {
			try {
				communicator.stopMyApplications(communicator.getMyApplications());
			} catch (Exception e) {
				LOCATION.traceThrowableT(500, "Cannot stop the applications of the scheduler's container", e);
			}
			containerManagement.unregisterContainer(JobDefinitionContainer.CONTAINER_NAME);
			communicator = null;
		}
		if (timer != null) {
			timer.shutdownNow();
			jobThreads.shutdownNow();
		}
		runtime = null;
		environment = null;
	}

	private static SchedulerID builtinSchedulerId(DataSource dataSource) throws SQLException {
		Connection conn = dataSource.getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT ID FROM BC_JOB_SCHEDULERS WHERE SCHEDULER_NAME = ?");
			try {
				ps.setString(1, BUILTIN_SCHEDULER);
				ResultSet rs = ps.executeQuery();
				rs.next();
				return SchedulerID.parseID(rs.getBytes(1));
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** The scheduler runtime of the node; null while the service is not started. */
	public static Environment getEnvironment() {
		return environment;
	}

	/** The job execution runtime of the node; null while the service is not started. */
	public static JobExecutionRuntimeImpl getJobExecutionRuntime() {
		return runtime;
	}
}
