package com.sap.engine.lib.orpersistence.jpqlparser.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration of an identification variable in FROM (or UPDATE/DELETE): a range variable over
 * an entity ("Employee e"), a collection member ("IN(e.projects) p") or a join variable
 * ("JOIN e.projects p"). A range variable carries the joins that follow it.
 */
public class IdVarDeclaration {

	private final String name;
	private final Type type;
	private final PathExpression path;
	private final List<JoinDeclaration> joins = new ArrayList<JoinDeclaration>();

	/**
	 * @param aName the variable's name, null for an UPDATE or DELETE without one
	 * @param aType the entity type the variable ranges over
	 * @param aPath the collection or join path of a collection member or join variable, null for a range variable
	 */
	public IdVarDeclaration(String aName, Type aType, PathExpression aPath) {
		this.name = aName;
		this.type = aType;
		this.path = aPath;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	/** The path a collection member or join variable is declared over, null for a range variable. */
	public PathExpression getPath() {
		return path;
	}

	public boolean isRangeDeclaration() {
		return path == null;
	}

	public void addJoin(JoinDeclaration join) {
		joins.add(join);
	}

	public JoinDeclaration[] getJoins() {
		return joins.toArray(new JoinDeclaration[joins.size()]);
	}

	/** The fetch join following this range variable, else its first join, else null. */
	public JoinDeclaration getJoin() {
		for (JoinDeclaration join : joins) {
			if (join.isFetchJoin()) {
				return join;
			}
		}
		return joins.isEmpty() ? null : joins.get(0);
	}

	public String toString() {
		return name;
	}
}
