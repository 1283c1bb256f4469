package com.sap.engine.services.apptracing.session.activity;

/**
 * Callback interface ( Listener ) for various activity state changes. Listeners will receive
 * their methods - notifications about active activity state change.
 * Those listeners are intended to solve two functional tasks from TD ( and because of
 * that some functionality of the CTC must be implemented ) : a) to suplly UD> with 
 * current activities and alterations in their states, b) present sessions to Management Console
 * and cover CTC functionality in part
 */
public interface ActivityStateListener {

	/**
	 * Notify activity creation
	 * @param a Activity instance just created
	 */
	public void activityCreated(Activity a);

	/**
	 * Notify activity finalization. Activity may be resumed later
	 * @param a Activity instance just beeing dropped
	 */
	public void activityDropped(Activity a);

	/**
	 * Notify activity deletion. Activity will be no longer available after 
	 * this state change
	 * @param a Activity instance just beeing removed
	 */
	public void activityDeleted(Activity a);

	/**
	 * Called with the previous and the new config; both may be the same object.
	 */
	public void activityConfigChanged(SessionTraceConfig oldConfig, SessionTraceConfig newConfig);
}
