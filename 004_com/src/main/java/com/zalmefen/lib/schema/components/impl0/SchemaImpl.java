package com.zalmefen.lib.schema.components.impl0;

import com.zalmefen.lib.schema.components.AttributeDeclaration;
import com.zalmefen.lib.schema.components.AttributeGroupDefinition;
import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.ComplexTypeDefinition;
import com.zalmefen.lib.schema.components.ElementDeclaration;
import com.zalmefen.lib.schema.components.FundamentalFacets;
import com.zalmefen.lib.schema.components.ModelGroupDefinition;
import com.zalmefen.lib.schema.components.NotationDeclaration;
import com.zalmefen.lib.schema.components.QualifiedBase;
import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.SchemaComponentException;
import com.zalmefen.lib.schema.components.SchemaInfo;
import com.zalmefen.lib.schema.components.SimpleTypeDefinition;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the Schema component.
 *
 * It holds the built-in types and the top-level components,
 * which can be looked up by target namespace, name and kind.
 */
public final class SchemaImpl
    extends BaseImpl
    implements Schema
{

    /**
     * {@link Schema#getURTypeDefinition}
     */
    private ComplexTypeDefinitionImpl urType;

    /**
     * {@link Schema#getSimpleURTypeDefinition}
     */
    private SimpleTypeDefinitionImpl simpleURType;

    /**
     * The top-level components added via {@link #add}.
     */
    private Hashtable/*QualifiedBase*/ topLevelByKey= new Hashtable();

    /**
     * A vector of {@link SchemaInfo}s.
     */
    protected Vector/*SchemaInfo*/ schemaInfos= new Vector();

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means a {@link TypeDefinitionBase}.
     */
    private static final int TD= 1;

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means an {@link AttributeDeclaration}.
     */
    private static final int AD= 2;

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means an {@link ElementDeclaration}.
     */
    private static final int ED= 3;

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means a {@link ModelGroupDefinition}.
     */
    private static final int MGD= 4;

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means a {@link AttributeGroupDefinition}.
     */
    private static final int AGD= 5;

    /**
     * A constant of a {@link #topLevelByKey keys},
     * means a {@link NotationDeclaration}.
     */
    private static final int ND= 6;

    /**
     * Vector of top-level type definitions. The members are of {@link TypeDefinitionBase}.
     */
    private Vector/*TypeDefinitionBase*/ typeDefinitions= new Vector();

    /**
     * Vector of top-level element declarations. The members are of {@link ElementDeclaration}.
     */
    private Vector/*ElementDeclaration*/ elementDeclarations= new Vector();

    /**
     * Vector of top-level attribute declarations. The members are of {@link AttributeDeclaration}.
     */
    private Vector/*AttributeDeclaration*/ attributeDeclarations= new Vector();

    /**
     * Vector of top-level attribute group definitions. The members are of {@link AttributeGroupDefinition}.
     */
    private Vector attributeGroupDefinitions= new Vector();

    /**
     * Vector of top-level model group definitions. The members are of {@link ModelGroupDefinition}.
     */
    private Vector modelGroupDefinitions= new Vector();

    /**
     * Vector of top-level notation declarations. The members are of {@link NotationDeclaration}.
     */
    private Vector/*NotationDeclaration*/ notationDeclarations= new Vector();

    /**
     * All the components of this schema.
     */
    protected Vector components= new Vector();

    /**
     * Constructor.
     */
    public SchemaImpl()
    {
        // The built-in types are registered before any caller can add components, so lookups of
        // XML Schema names such as "string" always find them.
        addBuiltInComponents();
    }

    /**
     * {@link Schema#getURTypeDefinition}
     */
    public ComplexTypeDefinition getURTypeDefinition()
    {
        return urType;
    }

    /**
     * {@link Schema#getSimpleURTypeDefinition}
     */
    public SimpleTypeDefinition getSimpleURTypeDefinition()
    {
        return simpleURType;
    }

    /**
     * {@link Schema#getTopLevelComponents}
     */
    public void getTopLevelComponents(Vector v)
    {
        // The order of the appended groups is fixed: type definitions, element declarations,
        // attribute declarations, attribute group definitions, model group definitions, then
        // notation declarations. Existing contents of 'v' are kept, not cleared.
        getTopLevelTypeDefinitions(v);
        getTopLevelElementDeclarations(v);
        getTopLevelAttributeDeclarations(v);
        getTopLevelAttributeGroupDefinitions(v);
        getTopLevelModelGroupDefinitions(v);
        getTopLevelNotationDeclarations(v);
    }

    /**
     * {@link Schema#getTypeOfComponent}
     */
    public int getTypeOfComponent()
    {
        // Zero is the kind value reported for the schema component itself; it is not one of the
        // kinds accepted by add or getTopLevelComponent.
        return 0;
    }

    /**
     * Acceptor: adds the component to lists given shallow information of it.
     *
     * @param component the component.
     */
    protected void add(QualifiedBase component)
    {
        // The cases switch on the component's own kind numbers, while the keys use the private
        // TD..ND constants; kinds 1 and 2 both map to TD, so simple and complex type definitions
        // share one namespace of names.
        switch (component.getTypeOfComponent())
        {
            case 1:
            case 2:
                // A second component with the same namespace, name and key kind replaces the
                // earlier one in the table, but both stay in the vector, so the lookup and the
                // list can disagree on duplicates.
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), TD), component);
                typeDefinitions.add(component);
                break;
            case 3:
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), ED), component);
                elementDeclarations.add(component);
                break;
            case 4:
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), AD), component);
                attributeDeclarations.add(component);
                break;
            case 5:
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), AGD), component);
                attributeGroupDefinitions.add(component);
                break;
            case 8:
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), MGD), component);
                modelGroupDefinitions.add(component);
                break;
            case 14:
                topLevelByKey.put(makeKey(component.getTargetNamespace(), component.getName(), ND), component);
                notationDeclarations.add(component);
                break;
            default:
                // Components of any other kind are neither indexed nor listed; only a message is
                // printed, and no exception is thrown.
                System.out.println("DEBUG WARNING unknown type of component in "+getClass().getName());
        }
    }

    /**
     * For {@link #topLevelByKey}
     */
    private static final Object makeKey(Object namespace, Object name, int kind)
    {
        // A new key object is built for every put and every lookup; equality is by value, so the
        // instances need not be shared.
        return new Triplet(namespace, name, kind);
    }

    /**
     * A class used as a key in {@link #topLevelByKey}
     */
    private static final class Triplet
    {
        /**
         * One of the key fields - namespace
         */
        private Object namespace;

        /**
         * One of the key fields - name (required)
         */
        private Object name;

        /**
         * One of the key fields - a kind of an object (ED, AD, TD etc.)
         */
        private int kind;

        /**
         * The hash - simply "xorred" fields
         */
        private int hash;

        /**
         * Constructor
         */
        Triplet(Object namespace, Object name, int kind)
        {
            this.namespace= namespace;
            this.name= name;
            this.kind= kind;
            // Namespace and name must be non-null here, or construction throws
            // NullPointerException; lookups with a null uri therefore fail rather than match a
            // no-namespace entry.
            this.hash= namespace.hashCode() ^ name.hashCode() ^ kind;
        }

        /**
         * {@link Object#hashCode}
         */
        public int hashCode()
        {
            return hash;
        }

        /**
         * {@link Object#equals}
         */
        public boolean equals(Object obj)
        {
            if (obj instanceof Triplet == false)
            {
                return false;
            }
            Triplet other= (Triplet) obj;
            // The cached hash is compared first as a cheap rejection before the field-by-field
            // equality.
            return hash == other.hash &&
                namespace.equals(other.namespace) &&
                name.equals(other.name) &&
                kind == other.kind;
        }
    }

    /**
     * {@link Schema#getTopLevelTypeDefinition}
     */
    public TypeDefinitionBase getTopLevelTypeDefinition(String uri, String local)
    {
        TypeDefinitionBase result= (TypeDefinitionBase)
            topLevelByKey.get(makeKey(uri, local, TD));
        return result;
    }

    /**
     * {@link Schema#getTopLevelAttributeDeclaration}
     */
    public AttributeDeclaration getTopLevelAttributeDeclaration(String uri, String local)
    {
        AttributeDeclaration result= (AttributeDeclaration)
            topLevelByKey.get(makeKey(uri, local, AD));
        return result;
    }

    /**
     * {@link Schema#getTopLevelElementDeclaration}
     */
    public ElementDeclaration getTopLevelElementDeclaration(String uri, String local)
    {
        ElementDeclaration result= (ElementDeclaration)
            topLevelByKey.get(makeKey(uri, local, ED));
        return result;
    }

    /**
     * {@link Schema#getTopLevelAttributeGroupDefinition}
     */
    public AttributeGroupDefinition getTopLevelAttributeGroupDefinition(String uri, String local)
    {
        AttributeGroupDefinition result= (AttributeGroupDefinition)
            topLevelByKey.get(makeKey(uri, local, AGD));
        return result;
    }

    /**
     * {@link Schema#getTopLevelModelGroupDefinition}
     */
    public ModelGroupDefinition getTopLevelModelGroupDefinition(String uri, String local)
    {
        ModelGroupDefinition result= (ModelGroupDefinition)
            topLevelByKey.get(makeKey(uri, local, MGD));
        return result;
    }

    /**
     * {@link Schema#getTopLevelNotationDeclaration}
     */
    public NotationDeclaration getTopLevelNotationDeclaration(String uri, String local)
    {
        NotationDeclaration result= (NotationDeclaration)
            topLevelByKey.get(makeKey(uri, local, ND));
        return result;
    }

    /**
     * {@link Schema#getTopLevelComponent}
     */
    public Base getTopLevelComponent(String targetNamespace, String name, int kind)
    {
        // The kind numbers accepted here are the same as in add, so 1 and 2 both resolve through
        // the type definition table.
        switch (kind)
        {
            case 1:
            case 2:
                return getTopLevelTypeDefinition(targetNamespace, name);
            case 3:
                return getTopLevelElementDeclaration(targetNamespace, name);
            case 4:
                return getTopLevelAttributeDeclaration(targetNamespace, name);
            case 5:
                return getTopLevelAttributeGroupDefinition(targetNamespace, name);
            case 8:
                return getTopLevelModelGroupDefinition(targetNamespace, name);
            case 14:
                return getTopLevelNotationDeclaration(targetNamespace, name);
            default:
                // Kinds not handled by add are rejected instead of returning null, which is
                // reserved for "not found".
                throw new IllegalArgumentException();
        }
    }

    /**
     * {@link Schema#getTopLevelTypeDefinitions}
     */
    public void getTopLevelTypeDefinitions(Vector vector)
    {
        vector.addAll(typeDefinitions);
    }

    /**
     * {@link Schema#getTopLevelAttributeDeclarations}
     */
    public void getTopLevelAttributeDeclarations(Vector vector)
    {
        vector.addAll(attributeDeclarations);
    }

    /**
     * {@link Schema#getTopLevelElementDeclarations}
     */
    public void getTopLevelElementDeclarations(Vector vector)
    {
        vector.addAll(elementDeclarations);
    }

    /**
     * {@link Schema#getTopLevelAttributeGroupDefinitions}
     */
    public void getTopLevelAttributeGroupDefinitions(Vector vector)
    {
        vector.addAll(attributeGroupDefinitions);
    }

    /**
     * {@link Schema#getTopLevelModelGroupDefinitions}
     */
    public void getTopLevelModelGroupDefinitions(Vector vector)
    {
        vector.addAll(modelGroupDefinitions);
    }

    /**
     * {@link Schema#getTopLevelNotationDeclarations}
     */
    public void getTopLevelNotationDeclarations(Vector vector)
    {
        vector.addAll(notationDeclarations);
    }

    /**
     * {@link Schema#getTopLevelTypeDefinitionsArray}
     */
    public TypeDefinitionBase [] getTopLevelTypeDefinitionsArray()
    {
        // The array is sized exactly, so toArray fills it in place and the same instance is
        // returned; later changes to the vector do not affect it.
        TypeDefinitionBase [] result= new TypeDefinitionBase[typeDefinitions.size()];
        typeDefinitions.toArray(result);
        return result;
    }

    /**
     * {@link Schema#getTopLevelAttributeDeclarationsArray}
     */
    public AttributeDeclaration [] getTopLevelAttributeDeclarationsArray()
    {
        AttributeDeclaration [] result= new AttributeDeclaration[attributeDeclarations.size()];
        attributeDeclarations.toArray(result);
        return result;
    }

    /**
     * {@link Schema#getTopLevelElementDeclarationsArray}
     */
    public ElementDeclaration [] getTopLevelElementDeclarationsArray()
    {
        ElementDeclaration [] result= new ElementDeclaration[elementDeclarations.size()];
        elementDeclarations.toArray(result);
        return result;
    }

    /**
     * {@link Schema#getTopLevelAttributeGroupDefinitionsArray}
     */
    public AttributeGroupDefinition [] getTopLevelAttributeGroupDefinitionsArray()
    {
        AttributeGroupDefinition [] result= new AttributeGroupDefinition[attributeGroupDefinitions.size()];
        attributeGroupDefinitions.toArray(result);
        return result;
    }

    /**
     * {@link Schema#getTopLevelModelGroupDefinitionsArray}
     */
    public ModelGroupDefinition [] getTopLevelModelGroupDefinitionsArray()
    {
        ModelGroupDefinition [] result= new ModelGroupDefinition[modelGroupDefinitions.size()];
        modelGroupDefinitions.toArray(result);
        return result;
    }

    /**
     * {@link Schema#getTopLevelNotationDeclarationsArray}
     */
    public NotationDeclaration [] getTopLevelNotationDeclarationsArray()
    {
        NotationDeclaration [] result= new NotationDeclaration[notationDeclarations.size()];
        notationDeclarations.toArray(result);
        return result;
    }

    /**
     * Creates built-in components,
     * and adds them via {@link #add}.
     */
    private void addBuiltInComponents()
    {
        // anyType
        urType= new ComplexTypeDefinitionImpl();
        urType.builtIn= true;
        urType.name= "anyType";
        urType.targetNamespace= "http://www.w3.org/2001/XMLSchema";
        // anyType is its own base type, which ends any walk up the base-type chain at this point.
        urType.baseTypeDefinition= urType; // itself
        urType.isDerivationMethodExtension= false;
        urType.isMixed= true;
        {
            WildcardImpl wildcard= new WildcardImpl();
            wildcard.builtIn= true;
            wildcard.nscAny= true;
            // Other properties are not necessary for anyType with xs:any
            ParticleImpl particle= new ParticleImpl();
            particle.builtIn= true;
            // Content model is an unbounded, optional wildcard particle: minOccurs 0 and maxOccurs
            // Integer.MAX_VALUE, with MAX_VALUE standing for "unbounded".
            particle.minOccurs= 0;
            particle.maxOccurs= Integer.MAX_VALUE;
            particle.term= wildcard;
            ModelGroupImpl modelGroup= new ModelGroupImpl();
            modelGroup.builtIn= true;
            modelGroup.compositor= 3;
            modelGroup.particles.add(particle);
            ParticleImpl particle2= new ParticleImpl();
            particle2.builtIn= true;
            // The outer particle occurs exactly once and wraps the model group holding the
            // wildcard particle.
            particle2.minOccurs= 1;
            particle2.maxOccurs= 1;
            particle2.term= modelGroup;
            urType.contentTypeContentModel= particle2;
        }
        {
            WildcardImpl wildcard= new WildcardImpl();
            wildcard.builtIn= true;
            wildcard.nscAny= true;
            // Other properties are not necessary for anyType with xs:anyAttribute
            urType.attributeWildcard= wildcard;
        }
        // anyType is added before anySimpleType and the built-in simple types, so it is the first
        // entry in the type definition list.
        add(urType);

        // anySimpleType
        simpleURType= new SimpleTypeDefinitionImpl();
        simpleURType.builtIn= true;
        simpleURType.name= "anySimpleType";
        simpleURType.targetNamespace= "http://www.w3.org/2001/XMLSchema";
        simpleURType.ff= new FundamentalFacetsEmptyImpl();
        simpleURType.variety= 1;
        // The primitive type fields are set after add; add only reads the kind, namespace and
        // name, so the order is harmless here.
        add(simpleURType);
        // anySimpleType is marked as its own primitive type definition, like the primitive
        // built-ins.
        simpleURType.primitiveTypeDefinition= simpleURType;
        simpleURType.isPrimitive= true;

        // Some built-in types are atomic, and some are list-derived.
        int nBuiltIn= BUILT_IN_NAMES.length;
        // BUILT_IN_NAMES, BUILT_IN_DERIVED_BY_LIST, BUILT_IN_PRIMITIVE and BUILT_IN_FF are
        // parallel arrays indexed by i; all must keep the same length and order, or types get the
        // wrong flags or an index goes out of bounds.
        for (int i= 0; i < nBuiltIn; ++i)
        {
            SimpleTypeDefinitionImpl std= new SimpleTypeDefinitionImpl();

            std.builtIn= true;
            std.name= BUILT_IN_NAMES[i];
            std.targetNamespace= "http://www.w3.org/2001/XMLSchema";
            // Variety 2 marks a list type and 1 an atomic type, the same value given to
            // anySimpleType.
            std.variety= BUILT_IN_DERIVED_BY_LIST[i]
                ? 2
                : 1;

            // primitive types are their own primitive type definition
            if (BUILT_IN_PRIMITIVE[i])
            {
                std.primitiveTypeDefinition= std;
                std.isPrimitive= true;
            }
            else
            {
                std.isPrimitive= false;
            }

            // List-derived types get an item type, the others get fundamental facets
            if (BUILT_IN_DERIVED_BY_LIST[i])
            {
                // baseTypeDefinition is never assigned in this loop; the item type is set again
                // below, once the bases from BUILT_IN_BASES have been resolved.
                std.itemTypeDefinition= std.baseTypeDefinition;
            }
            else
            {
                // List-derived types keep no fundamental facets of their own; their BUILT_IN_FF
                // entries are not used.
                std.ff= BUILT_IN_FF[i];
            }

            add(std);
        }

        // Resolve the bases once all built-in types exist, since some list item types come later;
        // for a list type the BUILT_IN_BASES entry names its item type, and its base is anySimpleType
        for (int i= 0; i < nBuiltIn; ++i)
        {
            SimpleTypeDefinitionImpl std= (SimpleTypeDefinitionImpl) getTopLevelTypeDefinition("http://www.w3.org/2001/XMLSchema", BUILT_IN_NAMES[i]);
            SimpleTypeDefinitionImpl base= (SimpleTypeDefinitionImpl) getTopLevelTypeDefinition("http://www.w3.org/2001/XMLSchema", BUILT_IN_BASES[i]);
            std.baseTypeDefinition= BUILT_IN_DERIVED_BY_LIST[i] ? simpleURType : base;
            if (BUILT_IN_DERIVED_BY_LIST[i])
            {
                std.itemTypeDefinition= base;
            }
            else if (!BUILT_IN_PRIMITIVE[i])
            {
                std.primitiveTypeDefinition= base.primitiveTypeDefinition;
            }
        }
    }

    /**
     * Names of built-in simple types.
     */
    private static final String [] BUILT_IN_NAMES=
    {
        // Primitive types
        "string",
        "boolean",
        "float",
        "double",
        "decimal",
        "duration",
        "dateTime",
        "time",
        "date",
        "gYearMonth",
        "gYear",
        "gMonthDay",
        "gDay",
        "gMonth",
        "hexBinary",
        "base64Binary",
        "anyURI",
        "QName",
        "NOTATION",

        // Derived from string
        "normalizedString",
        "token",
        "language",

        // Derived from string, list-derived
        "IDREFS",
        "ENTITIES",

        // Derived from string
        "NMTOKEN",

        // Derived from string, list-derived
        "NMTOKENS",

        // Derived from token
        "Name",
        "NCName",
        "ID",
        "IDREF",
        "ENTITY",

        // Derived from decimal
        "integer",
        "nonPositiveInteger",
        "negativeInteger",
        "long",
        "int",
        "short",
        "byte",
        "nonNegativeInteger",
        "unsignedLong",
        "unsignedInt",
        "unsignedShort",
        "unsignedByte",

        // Derived from integer
        "positiveInteger",
    };

    /**
     * The bases for the types in {@link #BUILT_IN_NAMES}.
     */
    private static final String [] BUILT_IN_BASES=
    {
        // Primitive types:
        "anySimpleType",                // string
        "anySimpleType",                // boolean
        "anySimpleType",                // float
        "anySimpleType",                // double
        "anySimpleType",                // decimal
        "anySimpleType",                // duration
        "anySimpleType",                // dateTime
        "anySimpleType",                // time
        "anySimpleType",                // date
        "anySimpleType",                // gYearMonth
        "anySimpleType",                // gYear
        "anySimpleType",                // gMonthDay
        "anySimpleType",                // gDay
        "anySimpleType",                // gMonth
        "anySimpleType",                // hexBinary
        "anySimpleType",                // base64Binary
        "anySimpleType",                // anyURI
        "anySimpleType",                // QName
        "anySimpleType",                // NOTATION

        // Derived from string
        "string",                       // normalizedString
        "normalizedString",             // token
        "token",                        // language

        // List-derived
        "IDREF",                        // IDREFS
        "ENTITY",                       // ENTITIES

        // Derived from string
        "token",                        // NMTOKEN

        // List-derived
        "NMTOKEN",                      // NMTOKENS

        // Derived from token
        "token",                        // Name
        "Name",                         // NCName
        "NCName",                       // ID
        "NCName",                       // IDREF
        "NCName",                       // ENTITY

        // Derived from decimal
        "decimal",                      // integer
        "integer",                      // nonPositiveInteger
        "nonPositiveInteger",           // negativeInteger
        "integer",                      // long
        "long",                         // int
        "int",                          // short
        "short",                        // byte
        "integer",                      // nonNegativeInteger
        "nonNegativeInteger",           // unsignedLong
        "unsignedLong",                 // unsignedInt
        "unsignedInt",                  // unsignedShort
        "unsignedShort",                // unsignedByte

        // Derived from integer
        "nonNegativeInteger",           // positiveInteger
    };

    /**
     * Indicates the built-in simple types that are list-derived;
     * used in {@link #addBuiltInComponents}.
     */
    private boolean [] BUILT_IN_DERIVED_BY_LIST=
    {
        false,  // string
        false,  // boolean
        false,  // float
        false,  // double
        false,  // decimal
        false,  // duration
        false,  // dateTime
        false,  // time
        false,  // date
        false,  // gYearMonth
        false,  // gYear
        false,  // gMonthDay
        false,  // gDay
        false,  // gMonth
        false,  // hexBinary
        false,  // base64Binary
        false,  // anyURI
        false,  // QName
        false,  // NOTATION

        // Derived from string
        false,  // normalizedString
        false,  // token
        false,  // language

        // List-derived
        true,   // IDREFS
        true,   // ENTITIES

        // Derived from string
        false,  // NMTOKEN

        // List-derived
        true,   // NMTOKENS

        // Derived from token
        false,  // Name
        false,  // NCName
        false,  // ID
        false,  // IDREF
        false,  // ENTITY

        // Derived from decimal
        false,  // integer
        false,  // nonPositiveInteger
        false,  // negativeInteger
        false,  // long
        false,  // int
        false,  // short
        false,  // byte
        false,  // nonNegativeInteger
        false,  // unsignedLong
        false,  // unsignedInt
        false,  // unsignedShort
        false,  // unsignedByte

        // Derived from integer
        false,  // positiveInteger
    };

    /**
     * Indicates the built-in simple types that are primitive;
     * used in {@link #addBuiltInComponents}.
     */
    private boolean [] BUILT_IN_PRIMITIVE=
    {
        true,                           // string
        true,                           // boolean
        true,                           // float
        true,                           // double
        true,                           // decimal
        true,                           // duration
        true,                           // dateTime
        true,                           // time
        true,                           // date
        true,                           // gYearMonth
        true,                           // gYear
        true,                           // gMonthDay
        true,                           // gDay
        true,                           // gMonth
        true,                           // hexBinary
        true,                           // base64Binary
        true,                           // anyURI
        true,                           // QName
        true,                           // NOTATION

        // Derived from string
        false,                          // normalizedString
        false,                          // token
        false,                          // language

        // List-derived
        false,                          // IDREFS
        false,                          // ENTITIES

        // Derived from string
        false,                          // NMTOKEN

        // List-derived
        false,                          // NMTOKENS

        // Derived from token
        false,                          // Name
        false,                          // NCName
        false,                          // ID
        false,                          // IDREF
        false,                          // ENTITY

        // Derived from decimal
        false,                          // integer
        false,                          // nonPositiveInteger
        false,                          // negativeInteger
        false,                          // long
        false,                          // int
        false,                          // short
        false,                          // byte
        false,                          // nonNegativeInteger
        false,                          // unsignedLong
        false,                          // unsignedInt
        false,                          // unsignedShort
        false,                          // unsignedByte

        // Derived from integer
        false,                          // positiveInteger
    };

    /**
     * Contains fundamental facets for built-in simple types;
     * used in {@link #addBuiltInComponents}.
     */
    private final FundamentalFacets [] BUILT_IN_FF=
    {
        new FundamentalFacetsStringImpl(),                          // string
        new FundamentalFacetsBooleanImpl(),                         // boolean
        new FundamentalFacetsNumericImpl(true, new Float(Float.MAX_VALUE), new Float(-Float.MAX_VALUE), null, null, 4),                     // float
        new FundamentalFacetsNumericImpl(true, new Double(Double.MAX_VALUE), new Double(-Double.MAX_VALUE), null, null, 3),                   // double
        new FundamentalFacetsNumericImpl(false, null, null, null, null, 1),                          // decimal

        new FundamentalFacetsDateTime(0),                 // duration
        new FundamentalFacetsDateTime(1),                 // dateTime
        new FundamentalFacetsDateTime(2),                 // time
        new FundamentalFacetsDateTime(3),                 // date
        new FundamentalFacetsDateTime(4),                 // gYearMonth
        new FundamentalFacetsDateTime(5),                 // gYear
        new FundamentalFacetsDateTime(6),                 // gMonthDay
        new FundamentalFacetsDateTime(7),                 // gDay
        new FundamentalFacetsDateTime(8),                 // gMonth

        new FundamentalFacetsStringImpl(),           // hexBinary
        new FundamentalFacetsStringImpl(),           // base64Binary
        new FundamentalFacetsStringImpl(),           // anyURI
        new FundamentalFacetsStringImpl(),           // QName
        new FundamentalFacetsStringImpl(),           // NOTATION

        // Derived from string
        new FundamentalFacetsStringImpl(),           // normalizedString
        new FundamentalFacetsStringImpl(),           // token
        new FundamentalFacetsStringImpl(),           // language

        // List-derived
        new FundamentalFacetsStringImpl(),           // IDREFS
        new FundamentalFacetsStringImpl(),           // ENTITIES

        // Derived from string
        new FundamentalFacetsStringImpl(),           // NMTOKEN

        // List-derived
        new FundamentalFacetsStringImpl(),           // NMTOKENS

        // Derived from token
        new FundamentalFacetsStringImpl(),           // Name
        new FundamentalFacetsStringImpl(),           // NCName
        new FundamentalFacetsStringImpl(),           // ID
        new FundamentalFacetsStringImpl(),           // IDREF
        new FundamentalFacetsStringImpl(),           // ENTITY

        // Derived from decimal
        new FundamentalFacetsNumericImpl(false, null, null, null, null, 2),                          // integer
        new FundamentalFacetsNumericImpl(false, new Integer(0), null, null, null, 2),                // nonPositiveInteger
        new FundamentalFacetsNumericImpl(false, null, null, new Integer(0), null, 2),                // negativeInteger
        new FundamentalFacetsNumericImpl(true, new Long(Long.MAX_VALUE), new Long(Long.MIN_VALUE), null, null, 5),                // long

        new FundamentalFacetsNumericImpl(true, new Integer(Integer.MAX_VALUE), new Integer(Integer.MIN_VALUE), null, null, 5),                // int
        new FundamentalFacetsNumericImpl(true, new Short(Short.MAX_VALUE), new Short(Short.MIN_VALUE), null, null, 5),                // short
        new FundamentalFacetsNumericImpl(true, new Short((short)127), new Short((short)-128), null, null, 5),                   // byte
        new FundamentalFacetsNumericImpl(false, null, new Integer(0), null, null, 5),                                               // nonNegativeInteger
        new FundamentalFacetsNumericImpl(true, new BigInteger("18446744073709551615"), new Integer(0), null, null, 2),               // unsignedLong
        new FundamentalFacetsNumericImpl(true, new Long(4294967295L), new Integer(0), null, null, 5),                                // unsignedInt
        new FundamentalFacetsNumericImpl(true, new Integer(0xffff), new Integer(0), null, null, 5),                                 // unsignedShort
        new FundamentalFacetsNumericImpl(true, new Integer(0xff), new Integer(0), null, null, 5),                                   // unsignedByte

        // Derived from integer
        new FundamentalFacetsNumericImpl(false, null, null, null, new Integer(0), 2),                // positiveInteger
    };

    /**
     * Nothing can be accepted into a schema; always throws.
     *
     * @throws SchemaComponentException always.
     */
    protected void accept(Base component, int prop, String name, LoaderImpl loader)
        throws SchemaComponentException
    {
        // A schema takes no nested components through the loader's accept path; top-level
        // components enter only through add.
        throw new SchemaComponentException();
    }

    /**
     * {@link Schema#getAllComponents}
     */
    public void getAllComponents(Vector vector)
    {
        vector.addAll(components);
    }

    /**
     * {@link Schema#getSchemaInfos}
     */
    public SchemaInfo[] getSchemaInfos()
    {
        // A zero-length array is passed only to supply the element type; toArray allocates a
        // correctly sized one.
        return (SchemaInfo[])schemaInfos.toArray(new SchemaInfo[0]);
    }

}
