package com.sap.engine.services.scheduler.runtime.mdb;

import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.mdb.MDBJob;
import com.sap.scheduler.runtime.mdb.MDBJobDelegate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.jms.Message;

/**
 * Delivers the message of a job to the implementation of its job definition, as the job queue
 * delivers it to the message-driven bean that listens for that definition: the message carries
 * the job's id ("job-id") and its job definition's name ("JobDefinition"), is the first delivery
 * and allows no re-delivery. The delegate runs the job on a thread of the executor.
 */
public class MDBJobExecutor {

	/** The user as whom the runtime reads the task of a job. */
	private static final String ADMINISTRATOR_USER = "Administrator";

	private final MDBJobDelegate mDelegate;
	private final Executor mExecutor;
	private final Map<String, MDBJob> mJobs = new ConcurrentHashMap<String, MDBJob>();

	public MDBJobExecutor(MDBJobDelegate delegate, Executor executor) {
		mDelegate = delegate;
		mExecutor = executor;
	}

	public static String getAdministratorUser() {
		return ADMINISTRATOR_USER;
	}

	/** The implementation of the job definition of that name listens for its jobs from now on. */
	public void registerJob(String jobDefinitionName, MDBJob job) {
		mJobs.put(jobDefinitionName, job);
	}

	/** The implementation of the job definition of that name listens no more. */
	public void unregisterJob(String jobDefinitionName) {
		mJobs.remove(jobDefinitionName);
	}

	/** Hands the job on to its implementation; refused when no implementation listens for it. */
	public void execute(JobID jobId, String jobDefinitionName) {
		final MDBJob job = mJobs.get(jobDefinitionName);
		if (job == null) {
			throw new IllegalStateException("No implementation of the job definition " + jobDefinitionName + " is deployed");
		}
		final Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("job-id", jobId.toString());
		properties.put("JobDefinition", jobDefinitionName);
		properties.put("JMSXDeliveryCount", 1);
		properties.put(MDBJobDelegateImpl.MSG_PROPERTY_MAX_RE_DELIVERY_ATTEMPTS, 0);
		properties.put(MDBJobDelegateImpl.MSG_PROPERTY_RE_DELIVERY_DELAY_INTERVAL, 0L);
		final String messageId = "ID:" + jobId;
		final Message message = (Message) Proxy.newProxyInstance(Message.class.getClassLoader(), new Class<?>[] { Message.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getJMSMessageID")) {
							return messageId;
						} else if (name.endsWith("Property") && name.startsWith("get") && args.length == 1) {
							return properties.get(args[0]);
						} else if (name.equals("propertyExists")) {
							return properties.containsKey(args[0]);
						} else if (name.equals("toString")) {
							return "Message " + messageId + " " + properties;
						}
						throw new UnsupportedOperationException(name);
					}
				});
		mExecutor.execute(new Runnable() {
			public void run() {
				mDelegate.onMessage(message, null, job);
			}
		});
	}
}
