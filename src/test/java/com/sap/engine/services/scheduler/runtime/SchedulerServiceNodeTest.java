package com.sap.engine.services.scheduler.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaSchedulerJobParameter;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaSchedulerRecurringEntry;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaSchedulerTask;
import com.sap.engine.services.scheduler.runtime.mbean.SAP_ITSAMJavaSchedulerTime;
import com.sap.jmx.modelhelper.OpenTypeFactory;
import com.sap.jmx.remote.JmxConnectionFactory;
import com.sap.guid.GUID;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskStatus;
import com.sap.scheduler.runtime.Event;
import com.sap.scheduler.runtime.EventAcceptor;
import com.sap.scheduler.runtime.EventSubscriber;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobParameterDefinition;
import com.sap.scheduler.runtime.SubscriberID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.naming.Context;
import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scheduler service (src/main/resources/services/scheduler) starts in a node over the system
 * data source, the configuration database (CONFIG_DB_URL), with the tables of scheduler-schema.sql:
 * a user's jar with a job definition (META-INF/job-definition.xml) and its class (compiled here, on no
 * class path of the node), deployed through
 * the deploy service, goes to the scheduler's container; a task scheduled on the built-in scheduler
 * runs a job of the definition at the task's time on the node, through the runtime and the job
 * delegate, and the job's log stays in the database; the application's removal removes the definition.
 * The scheduler refers to the JMX service, whose MBean server holds its management MBean.
 */
public class SchedulerServiceNodeTest {

	private static final byte[] DEFINITION_ID = { 0x51, 0x51, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The frame of a service that, as an application's user would, deploys greetings.jar, schedules two tasks of its job definition and removes it. */
	public static class Probe implements ApplicationServiceFrame {

		public void start(ApplicationServiceContext context) {
			final Environment env = SchedulerServiceFrame.getEnvironment();
			final DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
			final BlockingQueue<String> finished = new ArrayBlockingQueue<String>(10);
			env.getEventManager().registerEventSubscriber(new EventSubscriber(SubscriberID.parseID(new GUID().toBytes()), new EventAcceptor() {
				public boolean acceptEvent(Event e) {
					return finished.offer(e.getParameter() + " " + e.getAdditionalParameter());
				}
			}, new String[] { "com.sap.scheduler.runtime.JobFinished" }, false));
			new Thread(() -> {
				try (Connection conn = env.getDataSource().getConnection()) {
					if (Arrays.asList(deploy.listApplications(null, null)).contains("greetings")) {
						deploy.remove("greetings");
					}
					System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(System.getProperty("greetings.jar"), null, new Properties())));
					deploy.startApplicationAndWait("greetings");
					JobDefinition definition = env.getJobDefinitionHandler().getJobDefinitionByName("HelloJob");
					System.out.println("DEFINITION of " + definition.getApplication());
					JobDefinitionID def = definition.getJobDefinitionId();
					JobParameterDefinition greeting = env.getJobDefinitionHandler().getJobParameterDefinitions(conn, def)[0];
					SchedulerTaskID taskId = SchedulerTaskID.parseID(new GUID().toBytes());
					long at = System.currentTimeMillis() + 2000;
					env.getSAPJ2EEScheduler().schedule(new SchedulerTask(taskId, def, new JobParameter[] { new JobParameter(greeting, "world") },
							new Date(at), "greet once"));
					env.getSAPJ2EEScheduler().schedule(new SchedulerTask(SchedulerTaskID.parseID(new GUID().toBytes()), def,
							new JobParameter[] { new JobParameter(greeting, "nobody") }, new Date(at + 500), "greet nobody"));
					for (int i = 0; i < 2; i++) {
						String[] event = finished.poll(60, TimeUnit.SECONDS).split(" ");
						Job job = env.getJobQueryHandler().getJob(JobID.parseID(event[0]));
						TaskFilter open = new TaskFilter();
						open.setTaskStatus(TaskStatus.active);
						System.out.println("JOB " + event[1] + " status " + job.getJobStatus() + " rc " + job.getReturnCode() + " node " + job.getNode()
								+ " task " + taskId.toString().equals(String.valueOf(job.getSchedulerTaskId())) + " started in time "
								+ (job.getStartDate().getTime() >= at) + " open tasks " + env.getSAPJ2EEScheduler().getSchedulerTasks(open, null, 10).nextChunk().length);
						try (PreparedStatement ps = conn.prepareStatement("SELECT LOG_POSITION, MESSAGE FROM BC_JOB_LOG WHERE JOB_ID = ? ORDER BY LOG_POSITION")) {
							ps.setBytes(1, job.getId().getBytes());
							ResultSet rs = ps.executeQuery();
							while (rs.next()) {
								String message = rs.getString(2);
								System.out.println("JOB LOG " + event[1] + " " + rs.getLong(1) + " " + message.replace('\n', ' '));
								if (message.startsWith("Hello world at ")) {
									System.out.println("RAN IN TIME " + (Long.parseLong(message.substring("Hello world at ".length())) >= at));
								}
							}
						}
					}
					deploy.remove("greetings");
					System.out.println("REMOVED definition left " + (env.getJobDefinitionHandler().getJobDefinitionByName("HelloJob") != null));
				} catch (Exception e) {
					e.printStackTrace(System.out);
				}
				System.out.println("PROBE DONE");
			}).start();
		}

		public void stop() {
		}
	}

	/** The frame of a service that, as a user would, deploys greetings.jar and starts its application. */
	public static class Deployer implements ApplicationServiceFrame {

		public void start(ApplicationServiceContext context) {
			final DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
			new Thread(() -> {
				try {
					if (Arrays.asList(deploy.listApplications(null, null)).contains("greetings")) {
						deploy.remove("greetings");
					}
					deploy.deploy(System.getProperty("greetings.jar"), null, new Properties());
					deploy.startApplicationAndWait("greetings");
					System.out.println("DEPLOYED greetings");
				} catch (Exception e) {
					e.printStackTrace(System.out);
				}
			}).start();
		}

		public void stop() {
		}
	}

	/**
	 * Writes the scheduler's tables (with no HelloJob of an earlier run) and the user's archive: the
	 * job definition HelloJob with its parameter greeting, and its class, which greets and logs when
	 * it runs and fails with no one to greet.
	 */
	private File greetingsJar() throws Exception {
		String url = System.getProperty("CONFIG_DB_URL", System.getenv("CONFIG_DB_URL") == null ? "jdbc:postgresql://localhost:55432/config" : System.getenv("CONFIG_DB_URL"));
		String schema = new String(getClass().getResourceAsStream("/scheduler-schema.sql").readAllBytes(), StandardCharsets.UTF_8)
				.replaceAll("--[^\n]*", "");
		try (Connection connection = DriverManager.getConnection(url, "postgres", ""); Statement statement = connection.createStatement()) {
			for (String create : schema.split(";")) {
				if (create.trim().length() > 0) {
					statement.execute(create);
				}
			}
			// HelloJob of an earlier run, its jobs and those whose definition an earlier run deleted
			for (String table : new String[] { "BC_JOB_JOBS", "BC_JOB_JOBS_CO" }) {
				statement.executeUpdate("DELETE FROM " + table + " WHERE JOB_DEFINITION_ID NOT IN (SELECT ID FROM BC_JOB_DEFINITIONS WHERE NAME <> 'HelloJob')");
			}
			statement.executeUpdate("DELETE FROM BC_JOB_DEFINITIONS WHERE NAME = 'HelloJob'");
		}
		File sources = folder.newFolder("greetings");
		File source = new File(sources, "HelloJob.java");
		Files.write(source.toPath(), ("package greetings; public class HelloJob extends com.sap.scheduler.runtime.mdb.MDBJob {\n"
				+ "  public void onJob(com.sap.scheduler.runtime.JobContext ctx) {\n"
				+ "    if (ctx.getJobParameter(\"greeting\").toString().equals(\"nobody\")) throw new IllegalStateException(\"no one to greet\");\n"
				+ "    ctx.getLogger().info(\"Hello \" + ctx.getJobParameter(\"greeting\") + \" at \" + System.currentTimeMillis());\n"
				+ "    ctx.setReturnCode((short) 7);\n  }\n}\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-cp", System.getProperty("java.class.path"),
				"-d", sources.getPath(), source.getPath()) == 0);
		File jar = new File(folder.getRoot(), "greetings.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("META-INF/job-definition.xml"));
			out.write(("<job-definitions>\n  <job-definition name='HelloJob' class='greetings.HelloJob' retention-period='7'>\n"
					+ "    <parameter name='greeting' type='String' direction='IN'/>\n  </job-definition>\n</job-definitions>\n").getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("greetings/HelloJob.class"));
			out.write(Files.readAllBytes(new File(sources, "greetings/HelloJob.class").toPath()));
		}
		return jar;
	}

	/** The services of the node: the scheduler with the deploy service and the JMX service, and the test's service. */
	private Object[] services(String probe, String descriptor, int p4Port) throws Exception {
		File users = folder.newFile("users.properties");
		Files.write(users.toPath(), "user.Administrator = admin-pw, admins\nrole.administrators = admins\n".getBytes(StandardCharsets.UTF_8));
		Properties security = new Properties();
		security.setProperty("users.file", users.getAbsolutePath());
		Properties p4 = properties("p4");
		p4.setProperty("port", Integer.toString(p4Port));
		return new Object[] { "p4", "/services/p4/server/provider.xml", p4,
				"naming", "/services/naming/server/provider.xml", new Properties(),
				"cross", "/services/cross/server/provider.xml", new Properties(),
				"../interfaces/cross", "/interfaces/cross/provider.xml", null,
				"timeout", "/services/timeout/server/provider.xml", properties("timeout"),
				"jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
				"jmx", "/services/jmx/server/provider.xml", properties("jmx"),
				"security", "/standin/security/provider.xml", security,
				"../interfaces/security", "/standin/security/interface.xml", null,
				"deploy", "/services/deploy/server/provider.xml", new Properties(),
				"../interfaces/container", "/interfaces/container/provider.xml", null,
				"scheduler", "/services/scheduler/server/provider.xml", new Properties(),
				probe, "/com/sap/engine/services/scheduler/runtime/" + descriptor, new Properties() };
	}

	private static String[] options(File jar) {
		return new String[] { "-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder",
				"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy", "-Dgreetings.jar=" + jar.getPath() };
	}

	private static Properties properties(String service) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = SchedulerServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	public void scheduledJobRunsAtItsTimeAndItsLogIsKept() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		File jar = greetingsJar();
		NodeStartTest node = new NodeStartTest();
		node.folder = folder;
		String out = node.runNodeWithServices("PROBE DONE", options(jar), services("scheduler_probe", "probe-provider.xml", NodeStartTest.freePort()));
		assertTrue(out, out.contains("DEPLOYED [Application : greetings, scheduler~container: HelloJob]\n"));
		assertTrue(out, out.contains("DEFINITION of greetings\n"));
		assertTrue(out, out.contains("REMOVED definition left false\n"));
		assertTrue(out, out.contains("JOB COMPLETED status COMPLETED rc 7 node "));
		assertTrue(out, out.contains(" task true started in time true open tasks "));
		assertTrue(out, out.contains("RAN IN TIME true\n"));
		// the task's name is read as the administrator, a user of users.properties: the log starts with the job's start
		assertTrue(out, out.contains("JOB LOG COMPLETED 0 Job started on "));
		assertTrue(out, out.contains("JOB LOG COMPLETED 2 Job.onJob() execution finished successfully"));
		// a job that throws ends in error, with its exception in its log, and its task is finished
		assertTrue(out, out.contains("JOB ERROR status ERROR rc 0 node "));
		assertTrue(out, out.contains(" task false started in time true open tasks 0\n"));
		assertTrue(out, out.matches("(?s).*JOB LOG ERROR \\d+ Exception occurred during Job.onJob\\(\\) execution[^\n]*no one to greet.*"));
	}

	/**
	 * The scheduler's management MBean (SchedulerServiceFrame.OBJECT_NAME), reached by a JMX client
	 * over P4 as an administrator: its job definitions list the deployed HelloJob; a task of it
	 * (with the definition's parameter, at a start time a little ahead) runs a job at its time, the
	 * task is then finished, and the job's log is read through the MBean.
	 */
	@Test
	public void taskScheduledThroughTheMBeanRunsAndItsLogIsRead() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		File jar = greetingsJar();
		int port = NodeStartTest.freePort();
		List<String> seen = new ArrayList<String>();
		NodeStartTest node = new NodeStartTest();
		node.folder = folder;
		node.whileRunning = () -> {
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
			env.put(Context.PROVIDER_URL, "localhost:" + port);
			env.put(Context.SECURITY_PRINCIPAL, "Administrator");
			env.put(Context.SECURITY_CREDENTIALS, "admin-pw");
			MBeanServerConnection mbs = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.p4:", env);
			ObjectName name = new ObjectName(SchedulerServiceFrame.OBJECT_NAME);
			CompositeData definition = null;
			for (CompositeData d : (CompositeData[]) mbs.getAttribute(name, "JobDefinitions")) {
				definition = "HelloJob".equals(d.get("ElementName")) ? d : definition;
			}
			seen.add("definition of " + definition.get("Application"));
			long at = System.currentTimeMillis() + 2000;
			CompositeData time = composite(SAP_ITSAMJavaSchedulerTime.class, "Time", new Date(at));
			CompositeData greeting = composite(SAP_ITSAMJavaSchedulerJobParameter.class, "Type", ((CompositeData[]) definition.get("Parameters"))[0],
					"Value", "world");
			CompositeData task = composite(SAP_ITSAMJavaSchedulerTask.class, "ElementName", "greet once", "JobDefinitionId", definition.get("JobDefinitionID"),
					"JobParameters", new CompositeData[] { greeting },
					"RecurringEntries", new CompositeData[] { composite(SAP_ITSAMJavaSchedulerRecurringEntry.class, "StartTime", time, "EndTime", time) });
			String taskId = (String) mbs.invoke(name, "Schedule", new Object[] { task, null }, new String[] { CompositeData.class.getName(), String.class.getName() });
			CompositeData job = null;
			for (long end = System.currentTimeMillis() + 60000; job == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
				CompositeData jobs = (CompositeData) mbs.invoke(name, "GetJobs", new Object[] { "", null, 1000 },
						new String[] { String.class.getName(), CompositeData.class.getName(), "int" });
				for (CompositeData j : (CompositeData[]) jobs.get("Jobs")) {
					job = taskId.equals(j.get("TaskID")) && "COMPLETED".equals(j.get("JobStatus")) ? j : job;
				}
			}
			seen.add("job " + job.get("JobStatus") + " rc " + job.get("ReturnCode") + " in time " + (((Date) job.get("StartTime")).getTime() >= at)
					+ " of " + job.get("SchedulerName"));
			seen.add("task " + ((CompositeData) mbs.invoke(name, "GetTask", new Object[] { taskId }, new String[] { String.class.getName() })).get("TaskStatus"));
			CompositeData log = (CompositeData) mbs.invoke(name, "GetJobLog", new Object[] { job.get("JobID"), 100, null },
					new String[] { String.class.getName(), "int", CompositeData.class.getName() });
			for (CompositeData record : (CompositeData[]) log.get("LogRecords")) {
				seen.add("log " + record.get("Message"));
			}
			return null;
		};
		String out = node.runNodeWithServices("DEPLOYED greetings", options(jar), services("scheduler_deployer", "deployer-provider.xml", port));
		assertEquals(out + seen, "definition of greetings", seen.get(0));
		assertEquals(out + seen, "job COMPLETED rc 7 in time true of SAP J2EE Scheduler", seen.get(1));
		assertEquals(out + seen, "task finished", seen.get(2));
		assertTrue(out + seen, seen.stream().anyMatch(line -> line.startsWith("log Hello world at ")));
		assertTrue(out + seen, seen.stream().anyMatch(line -> line.startsWith("log Job.onJob() execution finished successfully")));
	}

	/** The data of a data class of the MBean: the items given, the others null. */
	private static CompositeData composite(Class<?> type, Object... items) throws Exception {
		CompositeType compositeType = OpenTypeFactory.getCompositeType(type);
		Map<String, Object> values = new HashMap<String, Object>();
		for (String key : compositeType.keySet()) {
			values.put(key, null);
		}
		for (int i = 0; i < items.length; i += 2) {
			values.put((String) items[i], items[i + 1]);
		}
		return new CompositeDataSupport(compositeType, values);
	}
}
