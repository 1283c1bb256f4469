/*
 * Holds one schema's top-level components and finds them by target namespace, name and a category.
 * Each component passed to add is filed twice. It goes into a hash table keyed by a Triplet of
 * namespace, name and a private category code, and into a per-category Vector that keeps insertion
 * order for the list and array getters. The constructor first registers anyType and anySimpleType,
 * then the built-in simple types described by five index-aligned arrays. Each built-in finds its
 * base or item type through the same lookup the public getters use, so those arrays must list
 * every base before the types that use it.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.NotationDeclaration;
import com.sap.engine.lib.schema.components.QualifiedBase;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SchemaInfo;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

public final class SchemaImpl extends BaseImpl implements Schema
{
    /**
     * These category codes appear only inside hash keys, and they differ from the component type
     * codes that add switches on. For example, an attribute declaration (type code 4) is keyed
     * under AD = 2, and an element declaration (type code 3) under ED = 3. A component type code
     * must therefore never be passed to makeKey directly.
     */
    private static final int TD = 1;
    private static final int AD = 2;
    private static final int ED = 3;
    private static final int MGD = 4;
    private static final int AGD = 5;
    private static final int ND = 6;

    /**
     * Both are set once by addBuiltInComponents during construction and are returned as is by the
     * two getters below.
     */
    private ComplexTypeDefinitionImpl urType;
    private SimpleTypeDefinitionImpl simpleURType;

	/**
	 * A later add with the same namespace, name and category replaces the earlier entry here,
	 * while the per-category Vector keeps both.
	 */
	private Hashtable componentTable = new Hashtable(); // Triplet(TNS, name, category) -> QualifiedBase

    /**
     * Read by getSchemaInfos; nothing in this class adds to it.
     */
    protected Vector schemaInfos = new Vector(); // SchemaInfo
	private Vector typeDefinitions = new Vector(); // TypeDefinitionBase
	private Vector elementDeclarations = new Vector(); // ElementDeclaration
	private Vector attributeDeclarations = new Vector(); // AttributeDeclaration
	private Vector attributeGroupDefinitions = new Vector(); // AttributeGroupDefinition
	private Vector modelGroupDefinitions = new Vector(); // ModelGroupDefinition
	private Vector notationDeclarations = new Vector(); // NotationDeclaration

    /**
     * Returned by getAllComponents. add does not put components here, so this list is separate
     * from the per-category Vectors.
     */
    protected Vector components = new Vector(); // Base

    /**
     * The built-ins are registered before the constructor returns, so a new instance already
     * answers getTopLevelTypeDefinition for the XML Schema namespace and "string".
     * BUILT_IN_DERIVED_BY_LIST, BUILT_IN_PRIMITIVE and BUILT_IN_FF are non-static field
     * initializers. Java runs those before this body, so they are filled when addBuiltInComponents
     * reads them.
     */
    public SchemaImpl()
    {
        addBuiltInComponents();
    }

    public ComplexTypeDefinition getURTypeDefinition()
    {
        return urType;
    }

    public SimpleTypeDefinition getSimpleURTypeDefinition()
    {
        return simpleURType;
    }

    /**
     * Appends to the caller's vector in this fixed category order without clearing it, so calling
     * twice with the same vector yields duplicates.
     */
    public void getTopLevelComponents(Vector v)
    {
        getTopLevelTypeDefinitions(v);
        getTopLevelElementDeclarations(v);
        getTopLevelAttributeDeclarations(v);
        getTopLevelAttributeGroupDefinitions(v);
        getTopLevelModelGroupDefinitions(v);
        getTopLevelNotationDeclarations(v);
    }

	public int getTypeOfComponent()
	{
		return 0;
	}

    /**
     * Dispatches on the component's own type code, where 1 and 2 both go to type definitions. It
     * builds the hash key with the matching private category and appends the component to that
     * category's Vector. An unknown code only prints a warning to standard output, and the
     * component is then neither findable nor listed.
     */
    protected void add(QualifiedBase component)
    {
        int componentType = component.getTypeOfComponent();
        switch (componentType)
        {
            case 1: // type definitions
            case 2:
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), TD), component);
                typeDefinitions.add(component);
                break;
            case 3: // element declaration
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), ED), component);
                elementDeclarations.add(component);
                break;
            case 4: // attribute declaration
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), AD), component);
                attributeDeclarations.add(component);
                break;
            case 5: // attribute group definition
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), AGD), component);
                attributeGroupDefinitions.add(component);
                break;
            case 8: // model group definition
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), MGD), component);
                modelGroupDefinitions.add(component);
                break;
            case 14: // notation declaration
                componentTable.put(makeKey(component.getTargetNamespace(), component.getName(), ND), component);
                notationDeclarations.add(component);
                break;
            default:
                System.out.println("DEBUG WARNING unknown type of component in " + getClass().getName());
        }
    }

    /**
     * Registration and every lookup build keys through this one method, so a stored key and a
     * lookup key for the same component are always equal.
     */
    private static final Object makeKey(Object TNS, Object name, int category)
    {
        return new Triplet(TNS, name, category);
    }

    /**
     * An immutable composite key whose hash is computed once in the constructor. The constructor
     * calls hashCode on TNS and name, so both must be non-null. A lookup with a null namespace or
     * name therefore throws NullPointerException rather than returning null.
     */
    private static final class Triplet
    {
        private Object TNS;
        private Object name;
        private int category;
        private int hash;

        Triplet(Object TNS, Object name, int category)
        {
            this.TNS = TNS;
            this.name = name;
            this.category = category;
            hash = TNS.hashCode() ^ name.hashCode() ^ category;
        }

        public int hashCode()
        {
            return hash;
        }

        public boolean equals(Object o)
        {
            if (!(o instanceof Triplet))
            {
                return false;
            }
            Triplet x = (Triplet) o;
            // Comparing the cached hash first rejects most mismatches before any string
            // comparison.
            return hash == x.hash && TNS.equals(x.TNS) && name.equals(x.name) && category == x.category;
        }
    }

    /**
     * Returns null when nothing is registered under that key. The cast holds because add files
     * only type definitions under TD.
     */
    public TypeDefinitionBase getTopLevelTypeDefinition(String URI, String name)
    {
        return (TypeDefinitionBase) componentTable.get(makeKey(URI, name, TD));
    }

    public AttributeDeclaration getTopLevelAttributeDeclaration(String URI, String name)
    {
        return (AttributeDeclaration) componentTable.get(makeKey(URI, name, AD));
    }

    public ElementDeclaration getTopLevelElementDeclaration(String URI, String name)
    {
        return (ElementDeclaration) componentTable.get(makeKey(URI, name, ED));
    }

    public AttributeGroupDefinition getTopLevelAttributeGroupDefinition(String URI, String name)
    {
        return (AttributeGroupDefinition) componentTable.get(makeKey(URI, name, AGD));
    }

    public ModelGroupDefinition getTopLevelModelGroupDefinition(String URI, String name)
    {
        return (ModelGroupDefinition) componentTable.get(makeKey(URI, name, MGD));
    }

    public NotationDeclaration getTopLevelNotationDeclaration(String URI, String name)
    {
        return (NotationDeclaration) componentTable.get(makeKey(URI, name, ND));
    }

    /**
     * Takes a component type code, not a private category code, and maps it the same way add does.
     * 1 or 2 go to types, 3 to elements, 4 to attributes, 5 to attribute groups, 8 to model groups
     * and 14 to notations. Any other value throws IllegalArgumentException, while a known code
     * with no match returns null.
     */
    public Base getTopLevelComponent(String TNS, String name, int category)
    {
        switch (category)
        {
            case 1:
            case 2:
                return getTopLevelTypeDefinition(TNS, name);
            case 3:
                return getTopLevelElementDeclaration(TNS, name);
            case 4:
                return getTopLevelAttributeDeclaration(TNS, name);
            case 5:
                return getTopLevelAttributeGroupDefinition(TNS, name);
            case 8:
                return getTopLevelModelGroupDefinition(TNS, name);
            case 14:
                return getTopLevelNotationDeclaration(TNS, name);
            default:
                throw new IllegalArgumentException();
        }
    }

	/**
	 * Like the other list getters, this appends in registration order to the caller's vector, so
	 * built-ins come before any types added later.
	 */
	public void getTopLevelTypeDefinitions(Vector list) // simple or complex
    {
        list.addAll(typeDefinitions);
    }

	public void getTopLevelAttributeDeclarations(Vector list)
    {
        list.addAll(attributeDeclarations);
    }

	public void getTopLevelElementDeclarations(Vector list)
    {
        list.addAll(elementDeclarations);
    }

	public void getTopLevelAttributeGroupDefinitions(Vector list)
    {
        list.addAll(attributeGroupDefinitions);
    }

	public void getTopLevelModelGroupDefinitions(Vector list)
    {
        list.addAll(modelGroupDefinitions);
    }

	public void getTopLevelNotationDeclarations(Vector list)
    {
        list.addAll(notationDeclarations);
    }

    public TypeDefinitionBase[] getTopLevelTypeDefinitionsArray()
    {
        // The array is sized exactly to the Vector, so toArray fills it in place. An empty
        // category yields a zero-length array, not null.
        TypeDefinitionBase[] result = new TypeDefinitionBase[typeDefinitions.size()];
        typeDefinitions.toArray(result);
        return result;
    }

    public AttributeDeclaration[] getTopLevelAttributeDeclarationsArray()
    {
        AttributeDeclaration[] result = new AttributeDeclaration[attributeDeclarations.size()];
        attributeDeclarations.toArray(result);
        return result;
    }

    public ElementDeclaration[] getTopLevelElementDeclarationsArray()
    {
        ElementDeclaration[] result = new ElementDeclaration[elementDeclarations.size()];
        elementDeclarations.toArray(result);
        return result;
    }

    public AttributeGroupDefinition[] getTopLevelAttributeGroupDefinitionsArray()
    {
        AttributeGroupDefinition[] result = new AttributeGroupDefinition[attributeGroupDefinitions.size()];
        attributeGroupDefinitions.toArray(result);
        return result;
    }

    public ModelGroupDefinition[] getTopLevelModelGroupDefinitionsArray()
    {
        ModelGroupDefinition[] result = new ModelGroupDefinition[modelGroupDefinitions.size()];
        modelGroupDefinitions.toArray(result);
        return result;
    }

    public NotationDeclaration[] getTopLevelNotationDeclarationsArray()
    {
        NotationDeclaration[] result = new NotationDeclaration[notationDeclarations.size()];
        notationDeclarations.toArray(result);
        return result;
    }

    /**
     * Order matters here. anyType and anySimpleType go in first, and then the table entries in
     * array order. A type looks up its base, or a list type its item type, by name when it is
     * created, so that type must appear earlier in BUILT_IN_NAMES. For example, NMTOKENS at index
     * 23 needs NMTOKEN at index 22.
     */
    private void addBuiltInComponents()
    {
        // anyType
        {
            urType = new ComplexTypeDefinitionImpl();
            urType.builtIn = true;
            urType.name = "anyType";
            urType.targetNamespace = "http://www.w3.org/2001/XMLSchema";
            // anyType is its own base type, so following baseTypeDefinition from it returns
            // anyType again rather than null.
            urType.baseTypeDefinition = urType;
            urType.isDerivationMethodExtension = false;
            urType.isMixed  = true;

            // The content model nests four objects. A wildcard with nscAny set sits in a particle
            // allowed from 0 to Integer.MAX_VALUE times. That particle sits in a model group, and
            // the group sits in an outer particle required exactly once.
            WildcardImpl anyWildcard = new WildcardImpl();
            anyWildcard.builtIn = true;
            anyWildcard.nscAny = true;

            ParticleImpl anyParticle = new ParticleImpl();
            anyParticle.builtIn = true;
            anyParticle.minOccurs = 0;
            anyParticle.maxOccurs = Integer.MAX_VALUE;
            anyParticle.term = anyWildcard;

            ModelGroupImpl modelGroup = new ModelGroupImpl();
            modelGroup.builtIn = true;
            modelGroup.compositor = 3;
            modelGroup.particles.add(anyParticle);

            ParticleImpl contentParticle = new ParticleImpl();
            contentParticle.builtIn = true;
            contentParticle.minOccurs = 1;
            contentParticle.maxOccurs = 1;
            contentParticle.term = modelGroup;

            urType.contentTypeContentModel = contentParticle;

            WildcardImpl anyAttributeWildcard = new WildcardImpl();
            anyAttributeWildcard.builtIn = true;
            anyAttributeWildcard.nscAny  = true;

            urType.attributeWildcard = anyAttributeWildcard;
            // Registered under the type category like any other type definition.
            add(urType);
        }
        // anySimpleType
        {
            simpleURType = new SimpleTypeDefinitionImpl();
            simpleURType.builtIn = true;
            simpleURType.name = "anySimpleType";
            simpleURType.targetNamespace = "http://www.w3.org/2001/XMLSchema";
            simpleURType.ff = new FundamentalFacetsEmptyImpl();            
			simpleURType.variety = 1;
            // This must be registered before the loop. Every list entry's base is set to it
            // directly, and every primitive entry finds it through the name lookup on
            // BUILT_IN_BASES.
            add(simpleURType);
            simpleURType.primitiveTypeDefinition = simpleURType;
            simpleURType.isPrimitive = true;
        }
        // The loop reads all five arrays at index i, so each must have at least
        // BUILT_IN_NAMES.length entries. A shorter one throws ArrayIndexOutOfBoundsException
        // inside the constructor.
        int nBuiltIn = BUILT_IN_NAMES.length;
        for (int i = 0; i < nBuiltIn; i++)
        {
            SimpleTypeDefinitionImpl simpleType = new SimpleTypeDefinitionImpl();
            simpleType.builtIn = true;
            simpleType.name = BUILT_IN_NAMES[i];
            simpleType.targetNamespace = "http://www.w3.org/2001/XMLSchema";
            simpleType.variety = BUILT_IN_DERIVED_BY_LIST[i] ? 2 : 1;
            // Only the first 19 entries are primitive, and each points to itself as its primitive
            // type. Derived entries get no primitiveTypeDefinition in this loop.
            if (BUILT_IN_PRIMITIVE[i])
            {
                simpleType.primitiveTypeDefinition = simpleType;
                simpleType.isPrimitive = true;
            }
            else
            {
                simpleType.isPrimitive = false;
            }
            // a list type's base is anySimpleType; BUILT_IN_BASES names its item type
            simpleType.baseTypeDefinition = BUILT_IN_DERIVED_BY_LIST[i] ? simpleURType : (SimpleTypeDefinition) getTopLevelTypeDefinition(simpleType.targetNamespace, BUILT_IN_BASES[i]);
            if (BUILT_IN_DERIVED_BY_LIST[i])
            {
                // list types refer to an item type registered earlier
                simpleType.itemTypeDefinition = (SimpleTypeDefinition) getTopLevelTypeDefinition(simpleType.targetNamespace, BUILT_IN_BASES[i]);
            }
            else
            {
                // Only non-list entries take facets from BUILT_IN_FF; a list type's ff is not
                // assigned here.
                simpleType.ff = BUILT_IN_FF[i];
            }
            // Each entry is registered before the next iteration, which lets later entries find it
            // by name.
            add(simpleType);
        }
    }

    /**
     * Index i in this array, BUILT_IN_BASES, BUILT_IN_DERIVED_BY_LIST, BUILT_IN_PRIMITIVE and
     * BUILT_IN_FF all describe the same type. There are 44 names: indexes 0 to 18 are primitive
     * and 19 to 43 are derived.
     */
    private static final String[] BUILT_IN_NAMES = new String[]
    {
        // primitive
        "string", "boolean", "decimal", "float", "double", "duration", "dateTime", "time", "date", "gYearMonth", "gYear", "gMonthDay", "gDay", "gMonth", "hexBinary", "base64Binary", "anyURI", "QName", "NOTATION",
        // derived
		"normalizedString", "token", "language", "NMTOKEN", "NMTOKENS", "Name", "NCName", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "integer", "nonPositiveInteger", "negativeInteger", "long", "int", "short", "byte", "nonNegativeInteger", "unsignedLong", "unsignedInt", "unsignedShort", "unsignedByte", "positiveInteger",
    };

    /**
     * Holds the restriction base for non-list entries and the item type for list entries. Each
     * named type must sit at a lower index in BUILT_IN_NAMES, or be anySimpleType, which is
     * registered before the loop.
     */
    private static final String[] BUILT_IN_BASES = new String[] // anySimpleType means "not applicable"
    {
		"anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType",
		"string", "normalizedString", "token", "token", "NMTOKEN", "token", "Name", "NCName", "NCName", "IDREF", "NCName", "ENTITY",
		"decimal", "integer", "nonPositiveInteger", "integer", "long", "int", "short", "integer", "nonNegativeInteger", "unsignedLong", "unsignedInt", "unsignedShort", "nonNegativeInteger",
    };

    /**
     * True only at indexes 23, 28 and 30, that is NMTOKENS, IDREFS and ENTITIES.
     */
    private boolean[] BUILT_IN_DERIVED_BY_LIST = new boolean[] // else derivedByRestriction
    {
        // primitive
        false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
        // derived
        false, false, false, false, true, false, false, false, false, true, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false,
    };

    private boolean[] BUILT_IN_PRIMITIVE = new boolean[]
    {
        // primitive
        true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true,
        // derived
        false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
    };

    /**
     * The array is not static, so each SchemaImpl builds its own facet objects. The built-in types
     * receive these objects by reference.
     */
    private final FundamentalFacets BUILT_IN_FF[] = new FundamentalFacets[]
    {
        // primitive
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsBooleanImpl(),
        new FundamentalFacetsNumericImpl(false, null, null, null, null, 1),
        new FundamentalFacetsNumericImpl(true, new Float(Float.MAX_VALUE), new Float(-Float.MAX_VALUE), null, null, 4),
        new FundamentalFacetsNumericImpl(true, new Double(Double.MAX_VALUE), new Double(-Double.MAX_VALUE), null, null, 3),
        new FundamentalFacetsDateTime(0),
        new FundamentalFacetsDateTime(1),
        new FundamentalFacetsDateTime(2),
        new FundamentalFacetsDateTime(3),
        new FundamentalFacetsDateTime(4),
        new FundamentalFacetsDateTime(5),
        new FundamentalFacetsDateTime(6),
        new FundamentalFacetsDateTime(7),
        new FundamentalFacetsDateTime(8),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsBase64BinaryImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        // derived
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsStringImpl(),
        new FundamentalFacetsNumericImpl(false, null, null, null, null, 2),
        new FundamentalFacetsNumericImpl(false, new Integer(0), null, null, null, 2),
        new FundamentalFacetsNumericImpl(false, null, null, new Integer(0), null, 2),
        new FundamentalFacetsNumericImpl(true, new Long(Long.MAX_VALUE), new Long(Long.MIN_VALUE), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new Integer(Integer.MAX_VALUE), new Integer(Integer.MIN_VALUE), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new Short(Short.MAX_VALUE), new Short(Short.MIN_VALUE), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new Short((short) Byte.MAX_VALUE), new Short((short) Byte.MIN_VALUE), null, null, 5),
        new FundamentalFacetsNumericImpl(false, null, new Integer(0), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new BigInteger("18446744073709551615"), new Integer(0), null, null, 2),
        new FundamentalFacetsNumericImpl(true, new Long(4294967295L), new Integer(0), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new Integer(65535), new Integer(0), null, null, 5),
        new FundamentalFacetsNumericImpl(true, new Integer(255), new Integer(0), null, null, 5),
        new FundamentalFacetsNumericImpl(false, null, null, null, new Integer(0), 2),
    };

	/**
	 * Always throws, whatever the arguments.
	 */
	protected void accept(Base component, int toWhat, String property, LoaderImpl loader) throws SchemaComponentException
    {
        throw new SchemaComponentException();
    }

    public void getAllComponents(Vector list)
    {
        list.addAll(components);
    }

    /**
     * Returns a new array on each call, so changes to it do not affect schemaInfos.
     */
    public SchemaInfo[] getSchemaInfos()
    {
        return (SchemaInfo[]) schemaInfos.toArray(new SchemaInfo[0]);
    }
}
