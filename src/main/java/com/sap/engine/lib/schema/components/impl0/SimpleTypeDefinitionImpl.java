/*
 * Holds a simple type definition whose variety (atomic, list or union), item type, member types,
 * facets and fundamental facets are filled in by accept as related components are handed to it. A
 * "base type definition" call copies the variety and the inherited data from the base. An "item
 * type definition" or "member type definitions" call sets the item type or adds a member type, and
 * points the base at the owner schema's simple ur-type. getPrimitiveTypeDefinition,
 * hasPatternFacets and getFundamentalFacets walk up the base chain, and the last two cache their
 * answer in fields.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;

import java.util.Vector;

public class SimpleTypeDefinitionImpl extends TypeDefinitionBaseImpl implements SimpleTypeDefinition {
	/**
	 * Variety codes stored in variety; UNKNOWN (0) is also the field's default, and it stays that
	 * way until accept sees a base whose variety is known.
	 */
	protected static final int UNKNOWN = 0;
	protected static final int ATOMIC = 1;
	protected static final int LIST = 2;
	protected static final int UNION = 3;

	protected SimpleTypeDefinition baseTypeDefinition;
	protected boolean isFinalExtension;
	protected boolean isFinalRestriction;
	protected boolean isFinalList;
	protected boolean isFinalUnion;
	protected int variety;
	protected SimpleTypeDefinition primitiveTypeDefinition;
	protected SimpleTypeDefinition itemTypeDefinition;
	protected Vector memberTypeDefinitions;
	/**
	 * Starts empty; when an atomic base is accepted, the base's facets are appended here, so it
	 * holds inherited facets as well as any added later.
	 */
	protected Vector facets = new Vector();
	/**
	 * Cached fundamental facets, set from the base in accept or lazily in getFundamentalFacets.
	 */
	protected FundamentalFacets ff;
	protected boolean isPrimitive = false;

	protected SimpleTypeDefinitionImpl() {}

	public int getTypeOfComponent() { return 2; }

	public TypeDefinitionBase getBaseTypeDefinition() { return baseTypeDefinition; }

	public SimpleTypeDefinition getBaseTypeDefinitionSimple() { return baseTypeDefinition; }

	public boolean isFinalExtension() { return isFinalExtension; }

	public boolean isFinalList() { return isFinalList; }

	public boolean isFinalRestriction() { return isFinalRestriction; }

	public boolean isFinalUnion() { return isFinalUnion; }

	public boolean isVarietyAtomic() { return variety == ATOMIC; }

	public boolean isVarietyList() { return variety == LIST; }

	public boolean isVarietyUnion() { return variety == UNION; }

	/**
	 * A built-in type is its own primitive; otherwise the call recurses up the base chain until a
	 * built-in type answers, and gives null if the chain ends first.
	 */
	public SimpleTypeDefinition getPrimitiveTypeDefinition() {
		if (isBuiltIn()) { return this; }
		if (getBaseTypeDefinitionSimple() != null) {
			return (getBaseTypeDefinitionSimple()).getPrimitiveTypeDefinition();
		}
		return null;
	}

	public SimpleTypeDefinition getItemTypeDefinition() { return itemTypeDefinition; }

	/**
	 * Appends to v rather than replacing its contents; memberTypeDefinitions must be non-null,
	 * since Vector.addAll throws NullPointerException on null.
	 */
	public void getMemberTypeDefinitions(Vector v) { v.addAll(memberTypeDefinitions); }

	public void getFacets(Vector v) { v.addAll(facets); }

	/**
	 * Goes through a fresh Vector, so the array is separate from facets; with no facets the array
	 * has length zero.
	 */
	public Facet[] getFacetsArray() {
		Vector v = new Vector();
		this.getFacets(v);
		return (Facet[]) v.toArray( new Facet[0] );
	}

	/**
	 * Tri-state cache for hasPatternFacets: after the first call it holds TRUE or FALSE, so the
	 * base walk and the facet scan run at most once per instance.
	 */
	private static final int HPF_UNKNOWN = 0;
	private static final int HPF_TRUE = 1;
	private static final int HPF_FALSE = 2;
	private int hasPatternFacets = HPF_UNKNOWN;

	public boolean hasPatternFacets() {
		if (hasPatternFacets == HPF_UNKNOWN) {
			// A pattern facet on the base counts as inherited and gives TRUE without scanning;
			// otherwise only this type's facets list is searched for the name "pattern".
			if (baseTypeDefinition == null || !(baseTypeDefinition.hasPatternFacets())) {
				for (int i = 0, nFacets = facets.size(); i < nFacets; i++) {
					if (((Facet) facets.get(i)).getName().equals("pattern")) {
						hasPatternFacets = HPF_TRUE;
						return hasPatternFacets == HPF_TRUE;
					}
				}
				hasPatternFacets = HPF_FALSE;
			} else { hasPatternFacets = HPF_TRUE; }
		}
		return hasPatternFacets == HPF_TRUE;
	}

	public FundamentalFacets getFundamentalFacets() {
		// Needs a non-null base when ff is still unset, otherwise this throws
		// NullPointerException.
		if (ff == null ) { ff = baseTypeDefinition.getFundamentalFacets(); }
		return ff;
	}

	public boolean isPrimitive() { return isPrimitive; }

	/**
	 * Dispatches on prop to link the component x; any property name other than the three handled
	 * throws SchemaComponentException.
	 */
	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		if (prop.equals("base type definition")) {
			baseTypeDefinition = (SimpleTypeDefinitionImpl) x;
			// The variety follows the base: a list base passes on its item type, a union base
			// copies its members into a new Vector, and an atomic base appends its facets; a base
			// of unknown variety leaves variety unchanged.
			if (baseTypeDefinition.isVarietyList()) {
				variety = LIST;
				itemTypeDefinition = baseTypeDefinition.getItemTypeDefinition();
			} else if (baseTypeDefinition.isVarietyUnion()) {
				variety = UNION;
				memberTypeDefinitions = new Vector();
				baseTypeDefinition.getMemberTypeDefinitions(memberTypeDefinitions);
			} else if (baseTypeDefinition.isVarietyAtomic()) {
				variety = ATOMIC;
				baseTypeDefinition.getFacets(facets);
			}
			ff = baseTypeDefinition.getFundamentalFacets();
		} else if (prop.equals("item type definition")) {
			itemTypeDefinition = (SimpleTypeDefinitionImpl) x;
			// A type built from an item type or from member types is given the owner schema's
			// simple ur-type as its base.
			baseTypeDefinition = getOwnerSchema().getSimpleURTypeDefinition();
		} else if (prop.equals("member type definitions")) {
			// Adds one member per call; the Vector must already exist, because only the base type
			// branch creates it.
			memberTypeDefinitions.add(x);
			baseTypeDefinition = getOwnerSchema().getSimpleURTypeDefinition();
		} else {throw new SchemaComponentException(); }
	}
}
