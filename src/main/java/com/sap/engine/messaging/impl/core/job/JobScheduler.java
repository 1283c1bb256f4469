package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

// Job Scheduler schedules jobs according to <code>Job.getNextRun()</code>.
// If the scheduled time is reached, the job will be run via <code>JobRunner#runJob(Job)</code>.
public class JobScheduler
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobScheduler.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** Map mapping the Job-ID to a scheduled JobRun */
	private Map<String, JobRun> scheduledJobRuns;
	/** Actual structure holding the JobRuns, is automatically order according to the schedulied time */
	private DelayQueue<JobRun> jobRunQueue;

	/** Class that executes the job when it is due. */
	private final JobRunner jobRunner;
	
	/** Trigger that will run the job asynchronously if it is due. */
	private JobRunTrigger jobRunTrigger;
	
	/**
	 * JobScheduler asynchronously runs the job according to Job.getNextRun() time
	 */
	public JobScheduler(JobRunner jobRunner)
	{
		this.jobRunner = jobRunner;
		this.scheduledJobRuns = new HashMap<String, JobRun>();
		this.jobRunQueue = new DelayQueue<JobRun>();
	}
	
	/**
	 * Start the JobScheduler
	 * @param threadSupport used to start the trigger thread
	 */
	public void start(JobThreadSupport threadSupport) throws MessagingException
	{
		this.jobRunTrigger = new JobRunTrigger();
		threadSupport.startThread(jobRunTrigger);
	}
	
	/** Stop the JobScheduler. All jobs will be released. */
	public void stop()
	{
		if (jobRunTrigger != null)
			jobRunTrigger.release();
		
		synchronized(scheduledJobRuns) 
		{
			scheduledJobRuns.clear();
			
			jobRunQueue.clear();
		}

		jobRunQueue.add(new JobRunTermination(System.currentTimeMillis()));
	}
	
	/** Schedules a job to be run according to its #getNextRun() time. 
	 *  If no next run time is set, the job is not scheduled.
	 */
	public boolean scheduleJob(Job job) 
	{
		final String SIGNATURE = "scheduleJob(Job)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, job);
		
		synchronized (scheduledJobRuns) 
		{
			if (scheduledJobRuns.containsKey(job.getJobId()))
			{
				jobRunQueue.remove(scheduledJobRuns.remove(job.getJobId()));
				TRACE.debugT(SIGNATURE, "Unscheduled job {0}", job.getJobName());
			}
		}

		Date nextRun = job.getNextRun();
		if (nextRun == null)
		{
			TRACE.debugT(SIGNATURE, "Skipping job {0} because NextRun Date is not set (out of time frame).", job.getJobName());
			return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, false) : false;
		}
		
		JobRun newJobRun = new JobRun(nextRun.getTime(), job);
		synchronized (scheduledJobRuns)
		{
			scheduledJobRuns.put(job.getJobId(), newJobRun);
			jobRunQueue.offer(newJobRun);
			TRACE.debugT(SIGNATURE, "Scheduled job {0} to run at {1}", job.getJobName(), nextRun.toString());
		}
		return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, true) : true;
	}

	/** Removes the job from the scheduleRun list */
	public boolean unscheduleJob(Job job)
	{
		final String SIGNATURE = "unscheduleJob(Job)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, job);
		
		synchronized (scheduledJobRuns)
		{
			if (scheduledJobRuns.containsKey(job.getJobId()))
			{
				jobRunQueue.remove(scheduledJobRuns.get(job.getJobId()));
				scheduledJobRuns.remove(job.getJobId());
				TRACE.debugT(SIGNATURE, "Unscheduled job {0}", job.getJobName());
				return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, true) : true;
			}
			else
				return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, false) : false;
		}
	}

	

	/** Work responsible for handling the schedules */
	private class JobRunTrigger extends AbstractMSWork
	{
		@Override
		public String getWorkName() 
		{
			return "Handling Job Scheduling";
		}

		private boolean release = false;
		
		@Override
		public void release() 
		{
			release = true;
		}
		
		@Override
		public void run()
		{
			final String SIGNATURE = "JobRunTrigger.run()";
			if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

			while(!release)
			{
				JobRun nextJobRun = null;
				try 
				{
					nextJobRun = jobRunQueue.take();
				}
				catch (InterruptedException ie)
				{
					TRACE.catching(SIGNATURE, ie);
				}
				
				if (nextJobRun instanceof JobRunTermination)
					break;

				if (nextJobRun != null)
				{	
					boolean stillScheduled = false;
					synchronized (scheduledJobRuns)
					{
						stillScheduled = scheduledJobRuns.remove(nextJobRun.getJob().getJobId()) != null;
					}

					// Check if the job was unscheduled since it was added to the job queue.
					if (stillScheduled)
					{
						TRACE.debugT(SIGNATURE, "Running job {0}", nextJobRun.getJob().getJobName());
						jobRunner.runJob(nextJobRun.getJob());
					}
				}
			}
		}
	}

	/** Class that holds the next JobRun for a job. Is sorted correctly
	 * so that the next Job to run is available via the DelayQueue */
	private class JobRun implements Delayed
	{
		private long scheduleTime;
		private Job job;

		public JobRun(long scheduleTime, Job job) 
		{
			super();
			this.scheduleTime = scheduleTime;
			this.job = job;
		}

		public Job getJob()
		{
			return job;
		}
		
		/* (non-Javadoc)
		 * @see java.util.concurrent.Delayed#getDelay(java.util.concurrent.TimeUnit)
		 */
		@Override
		public long getDelay(TimeUnit timeUnit) 
		{
			return timeUnit.convert(scheduleTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		}

		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(Delayed o) 
		{
			if (o instanceof JobRun)
			{
				JobRun other = (JobRun) o;
				if (scheduleTime < other.scheduleTime) 
					return -1;
				if (scheduleTime > other.scheduleTime) 
					return 1;
				
				// as obviously the schedule time is the same, we need to sort according to something
				return getJob().getJobId().compareTo(((JobRun) o).getJob().getJobId());	
			}
			else
				throw new IllegalArgumentException("Needs to be an instance of JobRun");
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() 
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((job == null) ? 0 : job.hashCode());
			result = prime * result + (int) (scheduleTime ^ (scheduleTime >>> 32));
			return result;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) 
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			JobRun other = (JobRun) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (job == null) 
			{
				if (other.job != null)
					return false;
			} 
			else if (!job.equals(other.job))
				return false;
			if (scheduleTime != other.scheduleTime)
				return false;
			return true;
		}

		private JobScheduler getOuterType() 
		{
			return JobScheduler.this;
		}
	}
	
	/** Special implementation of JobRun to indicate the termination of the scheduler. */
	private class JobRunTermination extends JobRun
	{
		public JobRunTermination(long scheduleTime) {
			super(scheduleTime, null);
		}
	}

}
