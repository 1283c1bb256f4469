package com.sap.engine.services.scheduler.runtime;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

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

	@Test
	public void scheduledJobRunsAtItsTimeAndItsLogIsKept() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		String url = System.getProperty("CONFIG_DB_URL", System.getenv("CONFIG_DB_URL") == null ? "jdbc:postgresql://localhost:55432/config" : System.getenv("CONFIG_DB_URL"));
		String schema = new String(getClass().getResourceAsStream("/scheduler-schema.sql").readAllBytes(), StandardCharsets.UTF_8)
				.replaceAll("--[^\n]*", "");
		try (Connection connection = DriverManager.getConnection(url, "postgres", ""); Statement statement = connection.createStatement()) {
			for (String create : schema.split(";")) {
				if (create.trim().length() > 0) {
					statement.execute(create);
				}
			}
			// HelloJob of an earlier run
			statement.executeUpdate("DELETE FROM BC_JOB_DEFINITIONS WHERE NAME = 'HelloJob'");
		}
		// the user's archive: the job definition HelloJob with its parameter greeting, and its class, which greets and logs
		// when it runs and fails with no one to greet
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
		NodeStartTest node = new NodeStartTest();
		node.folder = folder;
		String out = node.runNodeWithServices("PROBE DONE",
				new String[] { "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(), "-Dgreetings.jar=" + jar.getPath() },
				"deploy", "/services/deploy/server/provider.xml", new Properties(),
				"../interfaces/container", "/interfaces/container/provider.xml", null,
				"scheduler", "/services/scheduler/server/provider.xml", new Properties(),
				"scheduler_probe", "/com/sap/engine/services/scheduler/runtime/probe-provider.xml", new Properties());
		assertTrue(out, out.contains("DEPLOYED [Application : greetings, scheduler~container: HelloJob]\n"));
		assertTrue(out, out.contains("DEFINITION of greetings\n"));
		assertTrue(out, out.contains("REMOVED definition left false\n"));
		assertTrue(out, out.contains("JOB COMPLETED status COMPLETED rc 7 node "));
		assertTrue(out, out.contains(" task true started in time true open tasks "));
		assertTrue(out, out.contains("RAN IN TIME true\n"));
		// the task's name is read as the administrator, whom the stand-in user management does not know
		assertTrue(out, out.matches("(?s).*JOB LOG COMPLETED 0 Unable to retrieve SchedulerTask with id [^\n]*\nJOB LOG COMPLETED 1 Job started on .*"));
		assertTrue(out, out.contains("JOB LOG COMPLETED 3 Job.onJob() execution finished successfully"));
		// a job that throws ends in error, with its exception in its log, and its task is finished
		assertTrue(out, out.contains("JOB ERROR status ERROR rc 0 node "));
		assertTrue(out, out.contains(" task false started in time true open tasks 0\n"));
		assertTrue(out, out.matches("(?s).*JOB LOG ERROR \\d+ Exception occurred during Job.onJob\\(\\) execution[^\n]*no one to greet.*"));
	}
}
