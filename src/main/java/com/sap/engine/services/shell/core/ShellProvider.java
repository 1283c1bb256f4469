package com.sap.engine.services.shell.core;

import com.sap.engine.interfaces.shell.Command;

/**
 * This interface identifies providers of commands that will be accessed thru the shell. On [un]registration of commands
 * shell invokes the corresponding methods (commandsRemoved()/commandsAdded()).
 *
 */

public interface ShellProvider {
                        
  /**
   * @return a unique name of the provider that implements this interface
   */
  public String getName();  
  
  /**
   * A method invoked on registration of commands by the core container.
   * 
   * @param commands array of unique commands, provided by the object
   */
  public void commandsAdded(Command[] commands);  
  
  /**
   * A method invoked on un-registration of commands by the core container.
   * 
   * @param commands array of unique commands, provided by the object
   */
  public void commandsRemoved(Command[] commands);  

}
