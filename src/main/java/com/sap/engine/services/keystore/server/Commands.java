/*
 * Builds the keystore service's shell commands as one array of thirteen command objects. Each call
 * creates a new array and new instances. An exception from any constructor is rethrown as an
 * unchecked RuntimeException.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.interfaces.shell.Command;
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

  public static Command[] createCommandsArray() {
    try {
      // Commands are constructed in the order listed, so if one constructor throws, the commands
      // after it are never created and no partial array is returned.
      return new Command[] {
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
          new Write()
        };
    } catch (Exception e) {
      // Only the exception's string form is kept as the message; the original is not attached as
      // the cause.
      throw new RuntimeException(e.toString());
    }
  }
  
}
