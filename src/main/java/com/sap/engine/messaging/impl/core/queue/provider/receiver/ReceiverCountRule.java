package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.KeyAttribute;
import com.sap.engine.messaging.impl.util.persistence.Persistable;

/**
 * How many messages for one receiver (party, service, interface and namespace) may be
 * delivered in parallel. Each of the four values is a name or <code>*</code> for any
 * name. Of the enabled rules that match a receiver, the narrowest applies (see
 * {@link ReceiverCountRuleService}). The rules are kept in the table BC_MSG_RECV_RULE.
 */
public class ReceiverCountRule implements Persistable {

	/** The value that matches any name. */
	public static final String ANY = "*";

	private static final String DB_TABLE = "BC_MSG_RECV_RULE";

	/** In the order of the persistence constructor. */
	private static final Attribute[] ATTRIBUTES = new Attribute[] {
		new KeyAttribute("RULE_ID", String.class, 12, 100),
		new Attribute("RULE_NAME", String.class, 12, 200),
		new Attribute("TO_PARTY_NAME", String.class, 12, 200),
		new Attribute("TO_SERVICE_NAME", String.class, 12, 200),
		new Attribute("ACTION_NAME", String.class, 12, 200),
		new Attribute("ACTION_TYPE", String.class, 12, 200),
		new Attribute("RECV_COUNT", int.class, 4),
		new Attribute("ENABLED", boolean.class, 16)
	};

	static {
		GenericPersistence.getInstance().registerObjectType(ReceiverCountRule.class, DB_TABLE, ATTRIBUTES);
	}

	private final String id;
	private final String name;
	private final String party;
	private final String service;
	private final String interfaceName;
	private final String namespace;
	private final int count;
	private final boolean enabled;

	public ReceiverCountRule(String id, String name, String party, String service, String interfaceName,
			String namespace, int count, boolean enabled) {
		this.id = id;
		this.name = name;
		this.party = party;
		this.service = service;
		this.interfaceName = interfaceName;
		this.namespace = namespace;
		this.count = count;
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** @return the number of messages that may be delivered in parallel */
	public int getCount() {
		return count;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** @return whether the rule applies to the receiver */
	public boolean matches(String party, String service, String interfaceName, String namespace) {
		return matches(this.party, party) && matches(this.service, service)
			&& matches(this.interfaceName, interfaceName) && matches(this.namespace, namespace);
	}

	/** @return whether every receiver the other rule applies to is one this rule applies to */
	public boolean includes(ReceiverCountRule other) {
		return includes(party, other.party) && includes(service, other.service)
			&& includes(interfaceName, other.interfaceName) && includes(namespace, other.namespace);
	}

	/** @return whether some receiver is one both rules apply to */
	public boolean conflicts(ReceiverCountRule other) {
		return overlaps(party, other.party) && overlaps(service, other.service)
			&& overlaps(interfaceName, other.interfaceName) && overlaps(namespace, other.namespace);
	}

	private static boolean isAny(String pattern) {
		return pattern == null || ANY.equals(pattern);
	}

	private static boolean matches(String pattern, String value) {
		return isAny(pattern) || pattern.equals(value);
	}

	private static boolean includes(String pattern, String other) {
		return isAny(pattern) || (!isAny(other) && pattern.equals(other));
	}

	private static boolean overlaps(String pattern, String other) {
		return isAny(pattern) || isAny(other) || pattern.equals(other);
	}

	public String getTableName() {
		return DB_TABLE;
	}

	public Attribute[] getDeclaredAttributes() {
		return ATTRIBUTES;
	}

	public Object[] getAttributeValues() {
		return new Object[] { id, name, party, service, interfaceName, namespace, Integer.valueOf(count),
			Boolean.valueOf(enabled) };
	}

	public String toString() {
		return "ReceiverCountRule[" + id + " " + party + "/" + service + "/" + interfaceName + "/" + namespace
			+ " count=" + count + (enabled ? "" : " disabled") + "]";
	}
}
