package com.sap.engine.services.shell.processor.common;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.shell.processor.InterpreterException;

import java.util.Enumeration;

/**
 * The <code>CommandContextInterface</code> interface specifies the methods of
 * the command context.
 *
 */
public interface CommandContextInterface extends Cloneable {

	/**
	 * Returns the command with the specified name and belonging to one of the
	 * activated groups of the command context.
	 * @param commandName Command name
	 * @return Command with the specified name and belonging to one of the
	 * activated groups of the command context.
	 */
	public Command getCommand(String commandName);

	/**
	 * Removes all the commands from the context.
	 */
	public void clear();

	/**
	 * Adds the specified command to the command context. The command should
	 * be based on a class located in the class path specified by
	 * <code>classPath</code>.
	 * @param commandName Command Name
	 * @param className Class name
	 * @param classPath Class path
	 */
	public void addCommand(String commandName, String className, String classPath)
		throws Exception;

	/**
	 * Adds the specified user command to the command context.
	 * @param command Command to add
	 */
	public void addUserCommand(Command command);

	/**
	 * Reloads the specified command. The command should be based on a
	 * class located in the class path specified by <code>classPath</code>.
	 * @param commandName Command Name
	 * @param classPath Class path
	 */
	public void reloadCommand(String commandName, String classPath)
		throws Exception;

	/**
	 * Removes a command from the command context.
	 * The group, that contains the removed command remains in the context.
	 * @param commandName Command Name
	 */
	public void removeCommand(String commandName) throws Exception;

	/**
	 * Adds a command group to the command context. After this method is
	 * executed, the command group is set to be <i>active</i>. This means
	 * that all commands of the activated group are enabled.
	 * @param groupName Group name
	 */
	public void addGroup(String groupName) throws InterpreterException;

	/**
	 * Removes a command group from the command context. After this method is
	 * executed, all the commands that belongs to this group are disabled.
	 * @param groupName Group name
	 */
	public void removeGroup(String groupName) throws InterpreterException;

	/**
	 * Returns a String array of the activated command groups in the command
	 * context.
	 * @return a String array of the activated command groups in the command
	 * context.
	 */
	public String[] getActivatedGroups();

	/**
	 * Returns a String array of the available command groups.
	 * @return a String array of the available command groups.
	 */
	public String[] getGroups();

	/**
	 * Returns an Enumeration of the commands in the command context.
	 * @return an Enumeration of the commands in the command context.
	 */
	public Enumeration keys();

	/**
	 * Returns an Enumeration of the commands in the user defined context.
	 * @return an Enumeration of the commands in the user defined context.
	 */
	public Enumeration userKeys();

	/**
	 * Returns an Enumeration of the names of the commands in the command context
	 * that belong to the specified group.
	 * @return an Enumeration of the commands in the command context that belong
	 * to the specified groupName.
	 */
	public Enumeration keys(String groupName);

	/**
	 * This method is called when the command context is no longer needed.
	 * The context can use this call to stop the threads and release the
	 * resources it uses, if it has any.
	 */
	public void free();

    /**
     * Implementations return a new context; CommandContext copies its user command table and
     * active group list but shares the static system command table with the original.
     */
    public Object clone();

}
