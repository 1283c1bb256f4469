/*
 * Supplies the shell commands that the keystore service offers. A single Commands object builds
 * the fixed set of thirteen command objects the first time it is asked, keeps them, and returns
 * that same array on later calls. ServerContainerEventListener registers this array with the shell
 * when the shell interface becomes available.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.server.command.Backdown;
import com.sap.engine.services.keystore.server.command.Backup;
import com.sap.engine.services.keystore.server.command.CreationDate;
import com.sap.engine.services.keystore.server.command.Delete;
import com.sap.engine.services.keystore.server.command.DeleteView;
import com.sap.engine.services.keystore.server.command.Exists;
import com.sap.engine.services.keystore.server.command.IsKey;
import com.sap.engine.services.keystore.server.command.List;
import com.sap.engine.services.keystore.server.command.ListViewsNames;
import com.sap.engine.services.keystore.server.command.Load;
import com.sap.engine.services.keystore.server.command.Size;
import com.sap.engine.services.keystore.server.command.Store;
import com.sap.engine.services.keystore.server.command.Write;

public class Commands {

  /**
   * Stays null until the first call to getAvailableCommands, which fills it through
   * createCommandsArray.
   */
  private Command[] commands = null;

  AbstractKeystoreManager keyper = null;

  /**
   * Constructor storing the keystore manager.
   *
   * @param k - The keystore manager implementation.
   * */
  public Commands( AbstractKeystoreManager k ) { keyper = k; }

  /**
   * Creates array which contains all available commands.
   * */
  private void createCommandsArray() {
    // Built in a local variable first, so the field never holds a partly built array.
    Command[] availableCommands = null;
    try {
      availableCommands = new Command[] { 
          new Backdown(), 
          new Backup(), 
          new Exists(), 
          new CreationDate(), 
          new Delete(), 
          new DeleteView(), 
          new IsKey(), 
          new List(), 
          new ListViewsNames(), 
          new Load(), 
          new Size(), 
          new Store(), 
          new Write() };
    } catch ( Exception e ) {
      // Any checked or unchecked exception from a command constructor is rethrown as unchecked,
      // carrying only its text.
      throw new RuntimeException( e.toString() ); 
    }
    commands = availableCommands;
  }

  /**
   * Gives an array of all of the available commands.
   * 
   * @return The list of commands. 
   * */
  public Command[] getAvailableCommands() {
    // Only the first call builds the array; every later call returns the same instance.
    if( commands == null )
      createCommandsArray();
    return commands;
  }
}
