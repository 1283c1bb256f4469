/*
 * Stores shell commands by upper-cased name in two tables: a static one shared by every instance
 * for system commands, and a per-instance one for user commands. Lookups are filtered through a
 * per-instance list of activated group names. Commands are created by loading a class through a
 * new DynamicClassLoader on the given class path and checking that the instance implements
 * Command. Group listings are rebuilt from the groups the stored commands report on every call, so
 * a group is known only while at least one stored command names it.
 */
package com.sap.engine.services.shell.processor.environment;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The <code>CommandContext</code> interface implementation provides convinient
 * way of storing and loading commands, used by the interpreter or the shell.
 *
 */
public class CommandContext implements CommandContextInterface {

  /**
   * The one group that removeGroup refuses to deactivate.
   */
  public static final String SYSTEM_GROUP_NAME = "SYSTEM"; 
  /**
   * Static, so a system command added through any instance is visible to all instances; clone and
   * clear leave it untouched.
   */
  protected static Hashtable sharedGroups = new Hashtable();
	/**
	 * Maps upper-cased command names to the user commands of this context only.
	 */
	protected Hashtable userGroups = new Hashtable();
	/**
	 * Upper-cased names of the activated groups, kept in activation order; every new context
	 * starts with SYSTEM and ADMIN.
	 */
	protected Vector allowedGroups = new Vector();

	public CommandContext() {
		allowedGroups.addElement(SYSTEM_GROUP_NAME);
		allowedGroups.addElement("ADMIN"); // NOI18N
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void loadDefaults(Properties props) throws Exception {
		Enumeration enumeration = props.keys();
		String key;
		String value;

		// The class path comes from $CLASSPATH and falls back to the current directory; every
		// other key starting with "$" is skipped below.
		String classpath = props.getProperty("$CLASSPATH");
		if (classpath == null) {
			classpath = "."; // NOI18N
		}

		while (enumeration.hasMoreElements()) {
			key = (String)enumeration.nextElement();
			value = props.getProperty(key);
			if (!key.startsWith("$")) { // NOI18N
				try {
					// Each failure is logged and loading goes on, so one bad entry does not stop
					// the remaining commands from loading.
					addSystemCommand(key, value, classpath);
				} catch(Exception ex) {
					ShellResourceAccessor.location.logT(400, "Error on loading system command '" + key + "': " + ex.getMessage()); // NOI18N
				}
			}

		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void addCommand(String name, String className, String classPath) throws Exception {
		// A name already present in either table is ignored without error, so the first
		// registration wins; the check is case-insensitive, so "ls" blocks "LS".
		if (isExist(name)) {
			return;
		}
		// A fresh loader is built on every call, with this class's loader as parent and the given
		// class path.
		DynamicClassLoader classLoader = new DynamicClassLoader(classPath, getClass().getClassLoader());
		Class cl;
		Object res;

		cl = classLoader.loadClass(className);

		// This needs an accessible no-argument constructor; loading and instantiation failures
		// propagate to the caller unchanged.
		res = cl.newInstance();

		if (!(res instanceof Command)) {
			throw new InterpreterException("shell_10", new Object[]{className});
		}

	  Command command = (Command)res;

		// The upper-cased key is what makes getCommand, isExist and removeCommand
		// case-insensitive.
		userGroups.put(name.toUpperCase(), command);
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void addUserCommand(Command command) {
		// Commands with a null name, or with a name already held in either table, are dropped
		// without notice.
		if (command.getName() != null && !isExist(command.getName()))
			userGroups.put(command.getName().toUpperCase(), command);
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void addSystemCommand(String name, String className, String classPath) throws Exception {
		if (isExist(name)) {
			return;
		}
		DynamicClassLoader classLoader = new DynamicClassLoader(classPath, getClass().getClassLoader());
		Class cl;
		Object res;

		cl = classLoader.loadClass(className);

		res = cl.newInstance();

		if (!(res instanceof Command)) {
			throw new InterpreterException("shell_10", new Object[]{className});
		}

	  Command command = (Command)res;

		// Goes into the static table, so the command becomes visible to every CommandContext
		// instance.
		sharedGroups.put(name.toUpperCase(), command);
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void addCommand(Command command) {
		// Same duplicate and null checks as addUserCommand, but the command is stored in the
		// shared static table.
		if (command != null && command.getName() != null && !isExist(command.getName())) {
			sharedGroups.put(command.getName().toUpperCase(), command);
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void reloadCommand(String name, String classPath) throws Exception {
		// Only user commands can be reloaded; the class name is taken from the loaded instance and
		// combined with the new class path.
		Command old = (Command)userGroups.get(name.toUpperCase());
		if (old == null) {
			throw new InterpreterException("shell_11", new Object[]{name});
		}
		String className = old.getClass().getName();

		// The old entry is removed first so addCommand loads the class again; it is restored on failure.
		userGroups.remove(name.toUpperCase());
		try {
			addCommand(name, className, classPath);
		} catch (Exception e) {
			// Puts the previous instance back, so a failed load does not leave the name
			// unregistered.
			userGroups.put(name.toUpperCase(), old);
			throw e;
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void removeCommand(String name) throws Exception {
		// Removes only from the user table; a shared system command of that name stays, and a
		// missing name raises shell_11.
		Object res = userGroups.remove(name.toUpperCase());
		if (res == null) {
			throw new InterpreterException("shell_11", new Object[]{name});
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void removeSystemCommand(String name) {
		sharedGroups.remove(name.toUpperCase());
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void removeSystemGroup(String groupName) {
		// keys(groupName) lists names from both tables, and each one is removed from the shared
		// table only.
		Enumeration enumeration = keys(groupName);
		// unknown group: nothing to remove
		if (enumeration == null) {
			return;
		}
		while (enumeration.hasMoreElements()) {
			removeSystemCommand((String) enumeration.nextElement());
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public Command getCommand(String name) {
		// The shared table is searched first; if the name is found there but its group is
		// inactive, null is returned without looking in the user table.
		Command command = (Command)sharedGroups.get(name.toUpperCase());
		if (command != null) {
			if (activatedGroup(command.getGroup())) {
				return command;
			}
			return null;
		}
		command = (Command)userGroups.get(name.toUpperCase());
		if (command != null) {
			if (activatedGroup(command.getGroup())) {
				return command;
			}
			return null;
		}
		return null;
	}

	/**
	 * The group is trimmed and upper-cased before comparison, so " admin " matches the stored
	 * ADMIN.
	 */
	private boolean activatedGroup(String group) {
		return allowedGroups.contains(group.trim().toUpperCase());
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public String[] getGroups() {
		// Group names come trimmed and upper-cased from both tables, in Hashtable order.
		Hashtable hash = convertToGroups();
		String[] res = new String[hash.size()];
		hash.keySet().toArray(res);
		return res;
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public Enumeration keys(String groupName) {
		Hashtable hash = convertToGroups();

		// Null means no stored command reports this group; addGroup and removeSystemGroup treat
		// null as an unknown group.
		Vector vec = (Vector)hash.get(groupName.trim().toUpperCase());
		if (vec != null) {
			return vec.elements();
		}
		return null;
	}

	/**
	 * Maps each upper-cased group to a Vector of command keys, with user commands added before
	 * shared ones; it is rebuilt on every call, so it always reflects the current tables.
	 */
	private Hashtable convertToGroups() {
		Hashtable result = new Hashtable();
		Enumeration keys = userGroups.keys();
		Object key;
		String group;
		Vector vCmd;
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			group = ((Command)userGroups.get(key)).getGroup().trim().toUpperCase();
			if (group == null) {
				continue;
			}
			if (result.containsKey(group)) {
				vCmd = (Vector)result.get(group);
			} else {
				vCmd = new Vector();
			}
			vCmd.addElement(key);
			result.put(group, vCmd);
		}
		keys = sharedGroups.keys();
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			group = ((Command)sharedGroups.get(key)).getGroup().trim().toUpperCase();
			if (group == null) {
				continue;
			}
			if (result.containsKey(group)) {
				vCmd = (Vector)result.get(group);
			} else {
				vCmd = new Vector();
			}
			vCmd.addElement(key);
			result.put(group, vCmd);
		}
		return result;
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void free() {
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
    public Object clone() {
	  	// The constructor's default groups are replaced by a copy of this list. userGroups is
	  	// copied shallowly, so Command instances are shared but later adds and removes stay
	  	// separate. sharedGroups is static and stays common.
	  	CommandContext res = new CommandContext();
		res.userGroups = (Hashtable)userGroups.clone();
		res.allowedGroups = (Vector)allowedGroups.clone();
		return res;
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void clear() {
		// Only user commands are cleared; shared system commands and the activated groups remain.
		userGroups.clear();
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public Enumeration keys() {
		// Returns a snapshot of upper-cased names, shared ones first, so later table changes do
		// not affect the returned enumeration.
		Vector res = new Vector();
		Enumeration keys = sharedGroups.keys();
		while (keys.hasMoreElements()) {
			res.add(keys.nextElement());
		}
		keys = userGroups.keys();
		while (keys.hasMoreElements()) {
			res.add(keys.nextElement());
		}
		return res.elements();
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public Enumeration userKeys() {
		Vector res = new Vector();
		Enumeration keys = userGroups.keys();
		while (keys.hasMoreElements()) {
			res.add(keys.nextElement());
		}
		return res.elements();
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void addGroup(String groupName) throws InterpreterException {
		// Only a group with at least one stored command can be activated; for example, "deploy"
		// becomes "DEPLOY" and is added if some command reports "Deploy" as its group, otherwise
		// shell_12 is thrown.
		groupName = groupName.trim().toUpperCase();
		if (activatedGroup(groupName)) {
			return;
		}
		if (keys(groupName) != null) {
			allowedGroups.add(groupName);
		} else {
			throw new InterpreterException("shell_12", new Object[]{groupName});
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public void removeGroup(String groupName) throws InterpreterException {
    // Deactivating SYSTEM is a silent no-op; any other name that is not currently active raises
    // shell_13.
    if (groupName.trim().toUpperCase().equals(SYSTEM_GROUP_NAME) ) {
      return;
    }
		if (activatedGroup(groupName)) {
			allowedGroups.remove(groupName.trim().toUpperCase());
		} else {
			throw new InterpreterException("shell_13", new Object[]{groupName});
		}
	}

	/*
	 * (J2SDoc)
	 * @see CommandContextInterface
	 */
	public String[] getActivatedGroups() {
		// Copied in activation order, starting with the constructor's SYSTEM and ADMIN unless they
		// were removed.
		String groups[] = new String[allowedGroups.size()];
		for(int i = 0; i < allowedGroups.size(); i++) {
			groups[i] = (String)allowedGroups.elementAt(i);
		}
		return groups;
	}

	/**
	 * Checks if the current command context already contains a command with specified
   * name
	 * @param commandName Command name to check
	 * @return true - if a command with the specified name is already present
	 */
	protected boolean isExist(String commandName) {
		// Checks both tables, case-insensitively.
		return (sharedGroups.containsKey(commandName.toUpperCase()) || userGroups.containsKey(commandName.toUpperCase()));
	}
}
