package com.sap.engine.frame.core.configuration.distributed;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;

/**
 * Extends the handler with hooks around a commit, so an implementation can tell a commit in
 * progress from a finished one.
 */
public interface ConfigurationHandlerDistributedExtension extends ConfigurationHandlerExtension {
	
	/**
	 * Passed to afterCommit as an int through auto-unboxing. The two values must stay distinct so
	 * that the final status can be told apart.
	 */
	public static final Integer COMMIT_STARTED = 0;
	public static final Integer COMMIT_FINISHED = 1;

	/**
	 * Tells the handler that the commit process is beginning
	 */
	public void beforeCommit() throws ConfigurationException;

	/**
	 * Tells the handler that the commit process has finished<br>
	 * <code>finalStatus</code> is either 
	 * <ul><li><code>COMMIT_FINISHED</code></li>
     * <li><code>COMMIT_STARTED</code></li></ul>
	 * @param finalStatus - the final status of the commit
	 */
	public void afterCommit(int finalStatus) throws ConfigurationException;
}
