/*
 * Hands out registration ids for command arrays and forwards each registration or removal to a
 * ShellProvider. An id is the array's slot in a Vector; unregistered slots are set to null and
 * reused by later registrations. Every change, including the provider callback, happens while
 * holding the Vector's lock.
 */
package com.sap.engine.services.shell.core;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;

import java.util.Vector;

public class ShellInterfaceImpl implements ShellInterface {
  
  private ShellProvider provider = null;
  /**
   * Counts null slots; zero means the next array is appended.
   */
  private int freePositions;
  private int allCommandsLength;
  private Vector commands = null;
  
  public ShellInterfaceImpl(ShellProvider provider) {
    this.provider = provider;
    freePositions = 0;
    allCommandsLength = 0;
    commands = new Vector();    
  }
  
  public int registerCommands(Command[] commandsArray) {
    synchronized (commands) {
      if (freePositions == 0) {
        commands.add(commandsArray);
        allCommandsLength = allCommandsLength + commandsArray.length;
        notifyProvider(commandsArray, true);
        return (commands.size() - 1);
      }
      freePositions--;
      // Example: registering A gives 0 and B gives 1; unregistering 0 frees that slot, so the next
      // registration gets id 0 again.
      for (int i = 0; i < commands.size(); i++) {
        if (commands.elementAt(i) == null) {
          commands.setElementAt(commandsArray, i);
          allCommandsLength = allCommandsLength + commandsArray.length;
          notifyProvider(commandsArray, true);
          return i;
        }
      }
      return -1; // will never happen
    }
  }

  public void unregisterCommands(int id) {
    Command[] commandsArray;
    synchronized (commands) {
      try {
        commandsArray = (Command[]) commands.elementAt(id);
        allCommandsLength = allCommandsLength - commandsArray.length;
        commands.setElementAt(null, id);
        notifyProvider(commandsArray, false);
      } 
      catch (ArrayIndexOutOfBoundsException aiobe) {
        return;
      }
      freePositions++;
    }
  }
  
  private void notifyProvider(Command[] commandsArray, boolean addition) {
    if (addition) {
      provider.commandsAdded(commandsArray);
    } else {
      provider.commandsRemoved(commandsArray);
    }
  }

}
