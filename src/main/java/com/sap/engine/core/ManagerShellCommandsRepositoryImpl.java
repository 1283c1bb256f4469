/*
 * Collects the shell commands contributed by managers in one static list and publishes them to the
 * frame through a repository instance. registerManagerCommands appends to the shared list, and
 * exportRepository hands a new instance to RepositoryHolder. Every instance reads the same static
 * list through a read-only view, so commands registered after the export still show up to callers.
 */
package com.sap.engine.core;

import com.sap.engine.frame.repository.ManagerShellCommandsRepository;
import com.sap.engine.frame.repository.RepositoryHolder;
import com.sap.engine.interfaces.shell.Command;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ManagerShellCommandsRepositoryImpl implements ManagerShellCommandsRepository {
  private static final Location location = Location.getLocation(ManagerShellCommandsRepositoryImpl.class.getName(),
                                                                Names.KERNEL_DC_NAME, Names.KERNEL_CSN_COMPONENT);
  
  /**
   * Static, so it is shared by every instance; addAll keeps duplicates, so registering the same
   * commands twice lists them twice.
   */
  private static final Collection<Command> managerShellCommands = new ArrayList<Command>();
  /**
   * A live read-only view: it reflects later additions to managerShellCommands, but callers cannot
   * change the list through it.
   */
  private static final Collection<Command> readonlyManagerShellCommands = Collections.unmodifiableCollection(managerShellCommands);

  public static void registerManagerCommands(Collection<Command> commands) {
    if (location.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, location, "ASJ.krn_frm.000047", "Adding manager shell commands: [{0}]; current size of the repository: "
                         + " [{1}]", new Object[] { commands, managerShellCommands.size() });
    }
    managerShellCommands.addAll(commands);
  }
  
  // interface' methods

  public Collection<Command> getManagerShellCommands() {
    if (location.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, location, "ASJ.krn_frm.000048", "Getting [{0}] manager shell commands: [{1}]",
                         new Object[] { readonlyManagerShellCommands.size(), readonlyManagerShellCommands });
    }
    // Returns the same view on every call, not a copy.
    return readonlyManagerShellCommands;
  }
  
  public static void exportRepository() {
    if (location.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, location, "ASJ.krn_frm.000049", "Export manager shell commands repository to frame");
    }
    RepositoryHolder.initRepository(new ManagerShellCommandsRepositoryImpl());
  }

}
