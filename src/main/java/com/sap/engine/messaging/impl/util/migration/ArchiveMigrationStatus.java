package com.sap.engine.messaging.impl.util.migration;

/**
 * Holds the possible status constants for the archive migration.
 * <br />
 * It provides constants for the following status:
 * 
 * <ul>
 *   <li><code>{@link #UNKNOWN}</code>
 *   <li><code>{@link #RUNNING}</code>
 *   <li><code>{@link #NEVER_STARTED}</code>
 *   <li><code>{@link #COMPLETE}</code>
 *   <li><code>{@link #ERROR}</code>
 * </ul>
 * 
 * The archive migration process consists out of two phases: <br />
 * <ol>
 *   <li>Running <a href="ArchiveMigrationWork.html">ArchiveMigrationWork</a>.
 *   This process can be in state <code>RUNNING</code>, 
 *   <code>NEVER_STARTED</code> or <code>COMPLETE</code>.
 *   Whereas <code>RUNNING</code> means, that the work <b>is</b>
 *   currently running and <code>COMPLETE</code> indicates, that
 *   the work has run at least once and <b>is not</b> currently running.
 *   <code>NEVER_STARTED</code> states, that the work has never
 *   been started and is currently not running.
 *   <li>Finishing process, which means removing the archive index after successfully
 *   finishing the migration work. This process might fail making the migration work
 *   fail. In this case a state <code>ERROR</code> will appear.
 * </ol>
 * 
 * @see MigrationController
 * @see ArchiveMigrationWork
 */
public class ArchiveMigrationStatus {

	// ---------- Public attributes ----------

	/**
	 * Shows not running <code>ArchiveMigrationWork</code> and it has been started at least once.
	 */
	public static final int COMPLETE = 2;

	/**
	 * Shows not running <code>ArchiveMigrationWork</code> and it has never been started before.
	 */
	public static final int NEVER_STARTED = 1;

	/**
	 * Shows running <code>ArchiveMigrationWork</code>.
	 */
	public static final int RUNNING = 0;

	/**
	 * Indicates, that the <code>ArchiveMigrationWork</code> successfully finished, but
	 * an error occured, when trying to remove the archive index, thus the second
	 * phase of archive migration process has failed and would have to be restarted
	 * to maintain the last phase.
	 */
	public static final int ERROR = 3;

	/**
	 * Shows, that the migration status has not been determined yet.
	 */
	public static final int UNKNOWN = -1;

	// ---------- Constructors ----------
	
	/**
	 * This class only holds constants and is therefore not meant to be instanciated.
	 */
	private ArchiveMigrationStatus() {
	}
}
