package com.sap.engine.frame.repository;

import com.sap.engine.interfaces.shell.Command;

import java.util.Collection;

/**
 * The shell commands that the kernel's managers contribute, exported by the kernel to the frame.
 */
public interface ManagerShellCommandsRepository {

  /**
   * @return the commands of the managers
   */
  public Collection<Command> getManagerShellCommands();
}
