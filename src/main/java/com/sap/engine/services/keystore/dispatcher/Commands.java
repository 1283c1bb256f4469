package com.sap.engine.services.keystore.dispatcher;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.keystore.dispatcher.command.CreationDate;
import com.sap.engine.services.keystore.dispatcher.command.Exists;
import com.sap.engine.services.keystore.dispatcher.command.IsKey;
import com.sap.engine.services.keystore.dispatcher.command.List;
import com.sap.engine.services.keystore.dispatcher.command.Size;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;

/** 
 * This is a list of the available commands available on the shell. 
 * 
 */
public class Commands {
	
	/**
	 * Built lazily on the first getAvailableCommands() call; null until then, after which the same
	 * array instance is returned every time.
	 */
	private Command[] commands = null;
	/**
	 * Stored but not passed to any command: each command reaches the keystore through
	 * KeyStoreProvider.getKeyStore, not through this wrapper.
	 */
	private KeystoreManagerWrapper serviceInterface = null;
	
	public Commands(KeystoreManagerWrapper serviceInterface) {
		this.serviceInterface = serviceInterface;		
	}
	
	//if a command is added or deleted change this method accordingly and 'commands' fields.
	private void createCommandsArray() {
		commands = new Command[] {
				new Exists(),
				new CreationDate(),
				new IsKey(),
				new List(),
				new Size()
		};
	}
	
	/**
	 * Not synchronized, so concurrent first calls may each build an array; they hold equivalent
	 * command objects.
	 */
	public Command[] getAvailableCommands() {
		if(commands == null) createCommandsArray();
		return commands;
	}

}
