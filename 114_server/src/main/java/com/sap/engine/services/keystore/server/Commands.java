/*
 * Supplies the keystore service's shell commands as a lazily built array of twelve Command
 * objects, keeping the keystore manager it was given in a package-visible field. The array is
 * created on the first getAvailableCommands call and reused afterwards.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;

public class Commands {

  private Command[] commands = null;

  AbstractKeystoreManager keyper = null;

  public Commands(AbstractKeystoreManager keyper) {
    this.keyper = keyper;    
  }
  
  private void createCommandsArray() {
    try {
      commands = new Command[] {
        new com.sap.engine.services.keystore.server.command.Backdown(),
        new com.sap.engine.services.keystore.server.command.Backup(),
        new com.sap.engine.services.keystore.server.command.Exists(),
        new com.sap.engine.services.keystore.server.command.CreationDate(),
        new com.sap.engine.services.keystore.server.command.Delete(),
        new com.sap.engine.services.keystore.server.command.DeleteView(),
        new com.sap.engine.services.keystore.server.command.IsKey(),
        new com.sap.engine.services.keystore.server.command.List(),
        new com.sap.engine.services.keystore.server.command.Load(),
        new com.sap.engine.services.keystore.server.command.Size(),        
        new com.sap.engine.services.keystore.server.command.Store(),
        new com.sap.engine.services.keystore.server.command.Write()
      };

    } catch (Exception e) {
      // Any exception from a command constructor is rethrown unchecked, carrying only its toString
      // text as the message.
      throw new RuntimeException(e.toString());
    }    
  }
  
  public Command[] getAvailableCommands() {
    // Builds the array on first use. Later calls return the same array instance, so a caller that
    // replaces an element changes what every later caller sees.
    if (commands == null) createCommandsArray();

    return commands;
  }
  
}
