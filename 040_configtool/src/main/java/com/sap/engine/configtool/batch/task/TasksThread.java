package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.LogListener;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.ArrayList;

public class TasksThread extends Thread {

	private ArrayList tasks;
	private ConfigurationHandler cfgHandler;
	private TasksThreadListener threadListener;
	private ArrayList logListeners;
	
	/**
	 * Constructor for task thread.
	 * @param tasks the tasks to be executed.
	 * @param cfgHandler the configuration handler used by the tasks.
	 * @param threadListener the tasks thread listener.
	 */
	public TasksThread(ArrayList tasks, ConfigurationHandler cfgHandler, TasksThreadListener threadListener){
		this.tasks = tasks;
		this.cfgHandler = cfgHandler;
		this.threadListener = threadListener;
		logListeners = new ArrayList(11);
	}
	
    /**
     * Adds a log listener.
     * @param logListener the log <code>LogLisnter</code> to be added.
     */
    public void addLogListener(LogListener logListener){
    	logListeners.add(logListener);
    }
	
	/** @see Runnable#run() */
	public void run(){
		// Tasks run one after another on this thread with the same handler and the same log
		// listener list.
		for (int i = 0; i < tasks.size(); i++) {
        	Task task = (Task)tasks.get(i);
        	task.setLogListeners(logListeners);
        	task.go(cfgHandler);
        }
		// Not reached if a task throws, so the listener is then never told the run finished.
		threadListener.finished();
	}
	
	/** @see Thread#interrupt() */
	public void interrupt() {
		super.interrupt();
		// The listener is told finished on interrupt as well, so it may be called twice if the run
		// also completes.
		threadListener.finished();
	}
}
