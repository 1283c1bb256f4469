/*
 * Holds one simple type definition whose variety, item type, member types, facets and fundamental
 * facets are filled in by accept as related components are handed over. Accepting a base type
 * copies that base's variety along with its item type, member list or facets. Accepting an item or
 * member type instead makes the owner schema's simple ur-type the base. The getters expose fields
 * directly, except that member types and facets are appended into a Vector the caller supplies.
 * Pattern-facet presence is worked out once, base chain first, and cached.
 */
package com.zalmefen.lib.schema.components.impl0;

import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.Facet;
import com.zalmefen.lib.schema.components.FundamentalFacets;
import com.zalmefen.lib.schema.components.SchemaComponentException;
import com.zalmefen.lib.schema.components.SimpleTypeDefinition;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;

import java.util.Vector;

public class SimpleTypeDefinitionImpl
        extends TypeDefinitionBaseImpl
        implements SimpleTypeDefinition {

    /**
     * Codes stored in variety; a new object keeps the default 0 (UNKNOWN), so all three isVariety
     * checks return false until accept assigns a variety.
     */
    protected static final int	UNKNOWN = 0;
    protected static final int	ATOMIC  = 1;
    protected static final int	LIST    = 2;
    protected static final int	UNION   = 3;

    protected SimpleTypeDefinition	baseTypeDefinition;
    protected boolean	isFinalExtension;
    protected boolean	isFinalRestriction;
    protected boolean	isFinalList;
    protected boolean	isFinalUnion;

    protected int				variety;	// atomic, union, list
    protected SimpleTypeDefinition		primitiveTypeDefinition;
    protected SimpleTypeDefinition		itemTypeDefinition;
    /**
     * Stays null until accept sees a union base type, which creates a fresh Vector here.
     */
    protected Vector					memberTypeDefinitions; //<SimpleTypeDefinition>
    protected Vector				 	facets = new Vector(); // <Facet>
    protected FundamentalFacets 		ff;
    protected boolean					isPrimitive = false;

    protected SimpleTypeDefinitionImpl() {
        super();
    }

    public int getTypeOfComponent() {
        return 2;
    }

    public TypeDefinitionBase getBaseTypeDefinition() {
        return baseTypeDefinition;
    }

    public SimpleTypeDefinition getBaseTypeDefinitionSimple() {
        return baseTypeDefinition;
    }

    public boolean isFinalExtension() {
        return isFinalExtension;
    }

    public boolean isFinalList() {
        return isFinalList;
    }

    public boolean isFinalRestriction() {
        return isFinalRestriction;
    }

    public boolean isFinalUnion() {
        return isFinalUnion;
    }

    public boolean isVarietyAtomic() {
        return variety == ATOMIC;
    }

    public boolean isVarietyList() {
        return variety == LIST;
    }

    public boolean isVarietyUnion() {
        return variety == UNION;
    }

    public SimpleTypeDefinition getPrimitiveTypeDefinition() {
        return primitiveTypeDefinition;
    }

    public SimpleTypeDefinition getItemTypeDefinition() {
        return itemTypeDefinition;
    }

    public void getMemberTypeDefinitions(Vector v/*<SimpleTypeDefinition>*/) {
        v.addAll(memberTypeDefinitions);
    }

    public void getFacets(Vector v/*<Facet> */) {
        v.addAll(facets);
    }

    /**
     * Copies through getFacets into a new array on each call, so writing to the returned array
     * leaves facets unchanged.
     */
    public Facet[] getFacetsArray() {
        Vector v /*<Facet>*/ = new Vector();
        getFacets(v);
        return (Facet[]) v.toArray(new Facet[0]);
    }

    /**
     * Three-state cache for hasPatternFacets; HPF_UNKNOWN means the search has not run yet.
     */
    private static final int HPF_UNKNOWN = 0;
    private static final int HPF_TRUE = 1;
    private static final int HPF_FALSE = 2;

    private int hasPatternFacets = HPF_UNKNOWN;

    /**
     * The base chain is asked first, so a pattern anywhere up the restriction chain gives true
     * without scanning this type's facets. Only a facet named exactly "pattern" counts. The answer
     * is cached on first call, so facets or a base set afterwards are not seen.
     */
    public boolean hasPatternFacets() {
        if (hasPatternFacets == HPF_UNKNOWN) {
            if (baseTypeDefinition != null && baseTypeDefinition.hasPatternFacets())
                hasPatternFacets = HPF_TRUE;
            else {
                int nFacets = facets.size();
                for (int i = 0; i < nFacets; i++) {
                    if (((Facet)facets.get(i)).getName().equals("pattern")) {
                        hasPatternFacets = HPF_TRUE;
                        return true;
                    }
                }

                hasPatternFacets = HPF_FALSE;
            }
        }

        return hasPatternFacets == HPF_TRUE;
    }

    /**
     * When ff has not been set, the base type's value is used and kept, so a restriction chain
     * reports the fundamental facets of the nearest type that has them.
     */
    public FundamentalFacets getFundamentalFacets() {
        if (ff == null)
            ff = baseTypeDefinition.getFundamentalFacets();

        return ff;
    }

    public boolean isPrimitive() {
        return isPrimitive;
    }

    /**
     * Get information from constructed object.
     */
    protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
        // prop names the role of x; any name other than the three handled here throws
        // SchemaComponentException.
        if (prop.equals("base type definition")) {
            baseTypeDefinition = (SimpleTypeDefinitionImpl) x;
            // A restriction takes its base's variety: a list copies the item type, a union copies
            // the member list into a new Vector, and an atomic base appends its facets to this
            // type's facets. A base whose variety is none of these leaves variety unchanged.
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
            // A list's base is the simple ur-type rather than its item type; variety is not
            // changed here.
            baseTypeDefinition = getOwnerSchema().getSimpleURTypeDefinition();
        } else if (prop.equals("member type definitions")) {
            memberTypeDefinitions.add(x);
            baseTypeDefinition = getOwnerSchema().getSimpleURTypeDefinition();
        } else {
            throw new SchemaComponentException();
        }
    }

}
