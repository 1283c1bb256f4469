/*
 * Defines four fixed startup modes, each with a byte id and a name, and indexes them in two maps
 * built at class load for lookup by name or id; unknown keys yield null.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class StartUp extends Constant {

	/**
	 * Declared before the constants so it is 0 when they initialize; pre-increment gives MANUAL 1,
	 * LAZY 2, ALWAYS 3, DISABLED 4.
	 */
	private static byte count = 0;
	public static final StartUp MANUAL = new StartUp(new Byte(++count), "manual");
	public static final StartUp LAZY = new StartUp(new Byte(++count), "lazy");
	public static final StartUp ALWAYS = new StartUp(new Byte(++count), "always");
	public static final StartUp DISABLED = new StartUp(new Byte(++count), "disabled");
	
	private static final Map NAME_StartUp_MAP;
	private static final Map ID_StartUp_MAP; 
	
	static {
		NAME_StartUp_MAP = new HashMap();
		NAME_StartUp_MAP.put(MANUAL.getName(), MANUAL);
		NAME_StartUp_MAP.put(LAZY.getName(), LAZY);
		NAME_StartUp_MAP.put(ALWAYS.getName(), ALWAYS);
		NAME_StartUp_MAP.put(DISABLED.getName(), DISABLED);

		ID_StartUp_MAP = new HashMap();
		ID_StartUp_MAP.put(MANUAL.getId(), MANUAL);
		ID_StartUp_MAP.put(LAZY.getId(), LAZY);
		ID_StartUp_MAP.put(ALWAYS.getId(), ALWAYS);
		ID_StartUp_MAP.put(DISABLED.getId(), DISABLED);
	}	
	
	/**
	 * Returns the live map, so a caller's changes affect later lookups.
	 */
	public static Map getNameAndStartUp() {
		return NAME_StartUp_MAP;
	}

	public static Map getIdAndStartUp() {
		return ID_StartUp_MAP;
	}
	
	/**
	 * Case-sensitive; "Manual" returns null.
	 */
	public static StartUp getStartUpByName(String name) {
		return (StartUp) NAME_StartUp_MAP.get(name);
	}

	public static StartUp getStartUpByID(int id) {
		// Narrowing to byte first means 257 becomes 1 and finds MANUAL.
		return (StartUp) ID_StartUp_MAP.get(new Byte((byte) id));
	}

	StartUp(Byte id, String name) {
		super(id, name);
	}
}
