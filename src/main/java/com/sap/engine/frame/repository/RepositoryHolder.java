package com.sap.engine.frame.repository;

import com.sap.engine.interfaces.shell.Command;

import java.util.Collection;
import java.util.Collections;

/**
 * Holds the repositories the kernel exports to the frame, so that frame code (such as
 * ProcessEnvironment) reaches them without depending on the kernel.
 */
public class RepositoryHolder {

  private static ManagerShellCommandsRepository managerShellCommandsRepository = null;

  /**
   * Called by the kernel to export the repository of the managers' shell commands.
   */
  public static void initRepository(ManagerShellCommandsRepository repository) {
    managerShellCommandsRepository = repository;
  }

  /**
   * @return the shell commands of the managers; empty until the kernel has exported its
   * repository
   */
  public static Collection<Command> getManagerShellCommands() {
    ManagerShellCommandsRepository repository = managerShellCommandsRepository;
    if (repository == null) {
      return Collections.emptyList();
    }
    return repository.getManagerShellCommands();
  }
}
