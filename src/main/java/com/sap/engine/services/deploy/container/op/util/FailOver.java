/*
 * Defines a fixed set of fail-over modes as shared constants and builds two lookup tables once at
 * class load. One table is keyed by strings of the form name->scope->delta, plus some shorter
 * aliases. The other is keyed by the byte id each constant receives as it is created. Callers
 * resolve a mode from text with getFailOverByKey, given either a whole key or its three parts, or
 * from a stored number with getFailOverById. Both return null when nothing matches.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.Constant;

import java.util.HashMap;
import java.util.Map;

public abstract class FailOver extends Constant {
	
	/**
	 * Separator between name, scope and delta in every key; the subclasses build their keys with
	 * it.
	 */
	protected static String DELIMITER = "->"; 

	/**
	 * Must stay declared above the constants, because static initializers run in textual order and
	 * each ++count hands out the next id, so DISABLE gets 0 and
	 * ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON gets 8; the aliases below create nothing and take
	 * no id.
	 */
	private static byte count = -1;

	public static final FailOver DISABLE = new FailOverDisable(new Byte(
			++count), "disable");

	public static final FailOverEnable ON_REQUEST_4_INSTANCE_LOCAL = new FailOverEnable(
			new Byte(++count), "on_request", "instance_local", "off");
	
	public static final FailOverEnable ON_REQUEST_4_INSTANCE_LOCAL_WITH_DELTA_ON = new FailOverEnable(
			new Byte(++count), "on_request", "instance_local", "on");

	/**
	 * Alias of ON_REQUEST_4_INSTANCE_LOCAL.
	 */
	public static final FailOver ON_REQUEST = ON_REQUEST_4_INSTANCE_LOCAL;

	public static final FailOverEnable ON_ATTRIBUTE_4_INSTANCE_LOCAL = new FailOverEnable(
			new Byte(++count), "on_attribute", "instance_local", "off");
	
	public static final FailOverEnable ON_ATTRIBUTE_4_INSTANCE_LOCAL_WITH_DELTA_ON = new FailOverEnable(
			new Byte(++count), "on_attribute", "instance_local", "on");

	/**
	 * Alias of ON_ATTRIBUTE_4_INSTANCE_LOCAL.
	 */
	public static final FailOver ON_ATTRIBUTE = ON_ATTRIBUTE_4_INSTANCE_LOCAL;

	public static final FailOverEnable ON_REQUEST_4_CLUSTER_WIDE = new FailOverEnable(
			new Byte(++count), "on_request", "cluster_wide", "off");

	public static final FailOverEnable ON_ATTRIBUTE_4_CLUSTER_WIDE = new FailOverEnable(
			new Byte(++count), "on_attribute", "cluster_wide", "off");

	public static final FailOverEnable ON_REQUEST_4_CLUSTER_WIDE_WITH_DELTA_ON = new FailOverEnable(
			new Byte(++count), "on_request", "cluster_wide", "on");

	public static final FailOverEnable ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON = new FailOverEnable(
			new Byte(++count), "on_attribute", "cluster_wide", "on");
	
	
	private static final Map KEY_2_FAIL_OVER = new HashMap();

	static {

		// Bare names act as aliases, so "on_request" and "on_attribute" resolve to the
		// instance-local, delta-off modes.
		KEY_2_FAIL_OVER.put(ON_REQUEST.getName(), ON_REQUEST);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE.getName(), ON_ATTRIBUTE);
		KEY_2_FAIL_OVER.put(DISABLE.getKey(), DISABLE);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_INSTANCE_LOCAL.getKey(),
				ON_REQUEST_4_INSTANCE_LOCAL);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_CLUSTER_WIDE.getKey(),
				ON_REQUEST_4_CLUSTER_WIDE);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_INSTANCE_LOCAL.getKey(),
				ON_ATTRIBUTE_4_INSTANCE_LOCAL);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_CLUSTER_WIDE.getKey(),
				ON_ATTRIBUTE_4_CLUSTER_WIDE);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_INSTANCE_LOCAL_WITH_DELTA_ON.getKey(),
				ON_REQUEST_4_INSTANCE_LOCAL_WITH_DELTA_ON);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_CLUSTER_WIDE_WITH_DELTA_ON.getKey(),
				ON_REQUEST_4_CLUSTER_WIDE_WITH_DELTA_ON);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_INSTANCE_LOCAL_WITH_DELTA_ON.getKey(),
				ON_ATTRIBUTE_4_INSTANCE_LOCAL_WITH_DELTA_ON);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON.getKey(),
				ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON);
		
		// Keys without the delta part, for example "on_request->cluster_wide", resolve to the
		// delta-off variant; the delta-on variants get no such short key.
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_INSTANCE_LOCAL.getKeyWithoutDelta(),
				ON_ATTRIBUTE_4_INSTANCE_LOCAL);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_INSTANCE_LOCAL.getKeyWithoutDelta(),
				ON_REQUEST_4_INSTANCE_LOCAL);
		KEY_2_FAIL_OVER.put(ON_REQUEST_4_CLUSTER_WIDE.getKeyWithoutDelta(),
				ON_REQUEST_4_CLUSTER_WIDE);
		KEY_2_FAIL_OVER.put(ON_ATTRIBUTE_4_CLUSTER_WIDE.getKeyWithoutDelta(),
				ON_ATTRIBUTE_4_CLUSTER_WIDE);
	}

	private static final Map ID_2_FAIL_OVER = new HashMap();

	static {

		// The alias entries add nothing new here, since ON_REQUEST and ON_ATTRIBUTE are the same
		// objects as the instance-local modes put again below.
		ID_2_FAIL_OVER.put(ON_REQUEST.getId(), ON_REQUEST);
		ID_2_FAIL_OVER.put(ON_ATTRIBUTE.getId(), ON_ATTRIBUTE);
		ID_2_FAIL_OVER.put(DISABLE.getId(), DISABLE);

		ID_2_FAIL_OVER.put(ON_REQUEST_4_INSTANCE_LOCAL.getId(),
				ON_REQUEST_4_INSTANCE_LOCAL);
		ID_2_FAIL_OVER.put(ON_REQUEST_4_CLUSTER_WIDE.getId(),
				ON_REQUEST_4_CLUSTER_WIDE);
		ID_2_FAIL_OVER.put(ON_ATTRIBUTE_4_INSTANCE_LOCAL.getId(),
				ON_ATTRIBUTE_4_INSTANCE_LOCAL);
		ID_2_FAIL_OVER.put(ON_ATTRIBUTE_4_CLUSTER_WIDE.getId(),
				ON_ATTRIBUTE_4_CLUSTER_WIDE);
		ID_2_FAIL_OVER.put(ON_REQUEST_4_INSTANCE_LOCAL_WITH_DELTA_ON.getId(),
				ON_REQUEST_4_INSTANCE_LOCAL_WITH_DELTA_ON);
		ID_2_FAIL_OVER.put(ON_REQUEST_4_CLUSTER_WIDE_WITH_DELTA_ON.getId(),
				ON_REQUEST_4_CLUSTER_WIDE_WITH_DELTA_ON);
		ID_2_FAIL_OVER.put(ON_ATTRIBUTE_4_INSTANCE_LOCAL_WITH_DELTA_ON.getId(),
				ON_ATTRIBUTE_4_INSTANCE_LOCAL_WITH_DELTA_ON);
		ID_2_FAIL_OVER.put(ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON.getId(),
				ON_ATTRIBUTE_4_CLUSTER_WIDE_WITH_DELTA_ON);
	}

	/**
	 * Returns the internal map itself, not a copy, so anything a caller puts into it changes later
	 * lookups.
	 */
	public static Map getKeyAndFailOver() {
		return KEY_2_FAIL_OVER;
	}

	public static FailOver getFailOverByKey(String key) {
		return (FailOver) KEY_2_FAIL_OVER.get(key);
	}

	public static FailOver getFailOverByKey(String name, String scope, String delta) {
		return (FailOver) KEY_2_FAIL_OVER.get(getKey(name, scope, delta));
	}

	/**
	 * The int is narrowed to a byte before the lookup, so for example 257 becomes 1 and finds
	 * ON_REQUEST_4_INSTANCE_LOCAL; any id not stored returns null.
	 */
	public static FailOver getFailOverById(int id) {
		return (FailOver) ID_2_FAIL_OVER.get(new Byte((byte) id));
	}

	
	protected FailOver(Byte id, String name) {
		super(id, name);
	}
	
	
	public abstract String getKey();
	
	
	/**
	 * Only delta and scope get defaults when null or blank, while name is used as given. For
	 * example ("on_request", null, " ") yields "on_request->instance_local->off". ("disable",
	 * null, null) yields "disable->instance_local->off", which is not a key, so the lookup returns
	 * null.
	 */
	private static String getKey(String name, String scope, String delta) {
		if (delta==null || delta.trim().equals("")){
			delta = "off";
		}
		if (scope==null || scope.trim().equals("")){
			scope = "instance_local";
		}
		
		return name + DELIMITER + scope + DELIMITER + delta;
	}
}
