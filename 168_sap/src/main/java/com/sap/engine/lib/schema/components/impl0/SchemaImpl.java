/*
 * Holds the top-level components of an XML Schema model and looks them up by namespace, local name
 * and kind. The constructor first builds and registers anyType, anySimpleType and the 44 built-in
 * simple types. Later components come in through add, which stores each one twice: in a per-kind
 * Vector for ordered listing and in keyTable under a Triplet key for lookup. The listing getters
 * either append a per-kind Vector to a caller's Vector or copy it into a new typed array. match
 * compares two schemas kind by kind as unordered sets and leaves built-in types out.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.NotationDeclaration;
import com.sap.engine.lib.schema.components.QualifiedBase;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SchemaInfo;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.util.Tools;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

public final class SchemaImpl extends BaseImpl implements Schema {

  /**
   * These are internal kind codes used only inside Triplet keys, and they are separate from the
   * codes returned by getTypeOfComponent. For example, an element (component code 3) is keyed with
   * ED, which is also 3, but an attribute (component code 4) is keyed with AD, which is 2.
   */
  private static final int TD  = 1;
  private static final int AD  = 2;
  private static final int ED  = 3;
  private static final int MGD = 4;
  private static final int AGD = 5;
  private static final int ND  = 6;
  private static final int ICD = 7;

  /**
   * Set once by the constructor; its base type definition is itself.
   */
  private ComplexTypeDefinitionImpl urType;
  private SimpleTypeDefinitionImpl simpleURType;

  /**
   * Maps Triplet(namespace, name, kind) to the registered component. Only add writes to it.
   */
  private Hashtable keyTable = new Hashtable();
  
  /**
   * Read by getSchemaInfos; nothing in this class fills it.
   */
  protected Vector schemaInfos = new Vector();

  /**
   * Holds simple and complex type definitions in registration order, including the 46 built-ins
   * added by the constructor.
   */
  private Vector typeDefinitions = new Vector();
  private Vector elementDeclarations = new Vector();
  private Vector attributeDeclarations = new Vector();
  private Vector attributeGroupDefinitions = new Vector();
  private Vector modelGroupDefinitions = new Vector();
  private Vector notationDeclarations = new Vector();
  private Vector identityConstraintDefinitions = new Vector();

  /**
   * Read by getAllComponents; add does not put anything here.
   */
  protected Vector components = new Vector();

  /**
   * Java runs the field initializers before this body, so keyTable, the Vectors and the BUILT_IN_*
   * tables are ready when addBuiltInComponents reads them.
   */
  public SchemaImpl() {
    addBuiltInComponents();
  }

  public ComplexTypeDefinition getURTypeDefinition() {
    return urType;
  }

  public SimpleTypeDefinition getSimpleURTypeDefinition() {
    return simpleURType;
  }

  /**
   * Returns a pointer to all top-level components defined within the schema.
   * 
   * @param result all top-level type definitions, element declarations, attribute declarations,
   * attribute group definitions, model group definitions, notation declarations and identity
   * constraint definitions are added to this vector.
   * 
   */
  public void getTopLevelComponents(Vector result) {
    // Appends kind by kind in a fixed order: types, elements, attributes, attribute groups, model
    // groups, notations, identity constraints. The result is not cleared first, so earlier
    // contents stay at the front. Built-in types are included.
    getTopLevelTypeDefinitions(result);
    getTopLevelElementDeclarations(result);
    getTopLevelAttributeDeclarations(result);
    getTopLevelAttributeGroupDefinitions(result);
    getTopLevelModelGroupDefinitions(result);
    getTopLevelNotationDeclarations(result);
    getIdentityConstraintDefinitions(result);
  }

  /**
   * Returns 0, which none of the cases in add accept.
   */
  public int getTypeOfComponent() {
    return 0;
  }

  /**
   * Registers a top-level component under its namespace, name and kind.
   */
  protected void add(QualifiedBase component) {
    // Maps the component's own kind code to a key kind and a list. Codes 1 and 2 both go to TD, so
    // simple and complex types share one name space. An element and a type with the same name stay
    // apart because ED differs from TD.
    switch (component.getTypeOfComponent()) {
      case 1:
      case 2: {
        // Hashtable.put replaces an earlier entry with an equal key, but the Vector keeps both.
        // After a duplicate, lookups return the later component while the lists show both.
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), TD), component);
        typeDefinitions.add(component);
        break;
      }
      case 3: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), ED), component);
        elementDeclarations.add(component);
        break;
      }
      case 4: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), AD), component);
        attributeDeclarations.add(component);
        break;
      }
      case 5: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), AGD), component);
        attributeGroupDefinitions.add(component);
        break;
      }
      case 14: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), ND), component);
        notationDeclarations.add(component);
        break;
      }
      case 8: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), MGD), component);
        modelGroupDefinitions.add(component);
        break;
      }
      case 13: {
        keyTable.put(makeKey(component.getTargetNamespace(), component.getName(), ICD), component);
        identityConstraintDefinitions.add(component);
        break;
      }
      // An unlisted kind code is only printed. The component goes into neither keyTable nor any
      // list.
      default: System.out.println("DEBUG WARNING unknown type of component in "+this.getClass().getName());
    }
  }

  /**
   * Lookups build a fresh key with the same three parts as add used, and equality of those parts
   * is what finds the entry.
   */
  private final static Object makeKey(Object namespace, Object localName, int kind) {
    return new Triplet(namespace, localName, kind);
  }

  /**
   * Hashtable key that joins namespace, local name and kind. Its hash is computed once in the
   * constructor, since the fields are never reassigned.
   */
  private final static class Triplet {

    private Object namespace;
    private Object localName;
    private int kind;

    private int hash;

    Triplet(Object namespace, Object localName, int kind) {
      this.namespace = namespace;
      this.localName = localName;
      this.kind = kind;
      // hashCode is called on both namespace and localName, so both must be non-null or
      // construction throws NullPointerException. The kind is XORed in so that the same name under
      // different kinds usually hashes differently.
      hash = namespace.hashCode() ^ localName.hashCode() ^ kind;
    }

    public int hashCode() {
      return hash;
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof Triplet)) {
        return false;
      }

      Triplet other = (Triplet) obj;
      // The cached hashes are compared first as a cheap way to reject unequal keys before the
      // string-like equals calls.
      return hash == other.hash && namespace.equals(other.namespace) && localName.equals(other.localName) && kind == other.kind;
    }

  }

  public IdentityConstraintDefinition getIdentityConstraintDefinition(String namespace, String localName) {
    IdentityConstraintDefinition result;
    // Returns null when no identity constraint was registered under this namespace and name. The
    // same holds for the lookups below.
    result = (IdentityConstraintDefinition) keyTable.get(makeKey(namespace, localName, ICD));
    return result;
  }

  public TypeDefinitionBase getTopLevelTypeDefinition(String namespace, String localName) {
    TypeDefinitionBase result;
    result = (TypeDefinitionBase) keyTable.get(makeKey(namespace, localName, TD));
    return result;
  }

  public AttributeDeclaration getTopLevelAttributeDeclaration(String namespace, String localName) {
    AttributeDeclaration result;
    result = (AttributeDeclaration) keyTable.get(makeKey(namespace, localName, AD));
    return result;
  }

  public ElementDeclaration getTopLevelElementDeclaration(String namespace, String localName) {
    ElementDeclaration result;
    result = (ElementDeclaration) keyTable.get(makeKey(namespace, localName, ED));
    return result;
  }

  public AttributeGroupDefinition getTopLevelAttributeGroupDefinition(String namespace, String localName) {
    AttributeGroupDefinition result;
    result = (AttributeGroupDefinition) keyTable.get(makeKey(namespace, localName, AGD));
    return result;
  }

  public ModelGroupDefinition getTopLevelModelGroupDefinition(String namespace, String localName) {
    ModelGroupDefinition result;
    result = (ModelGroupDefinition) keyTable.get(makeKey(namespace, localName, MGD));
    return result;
  }

  public NotationDeclaration getTopLevelNotationDeclaration(String namespace, String localName) {
    NotationDeclaration result;
    result = (NotationDeclaration) keyTable.get(makeKey(namespace, localName, ND));
    return result;
  }

  /**
   * Both 1 and 2 resolve through TD. For example, asking with kind 2 for the XML Schema namespace
   * and "string" returns the same built-in simple type as asking with kind 1.
   */
  public Base getTopLevelComponent(String namespace, String localName, int typeOfComponent) {
    switch (typeOfComponent) {
      case 2:
      case 1: return getTopLevelTypeDefinition(namespace, localName);
      case 3: return getTopLevelElementDeclaration(namespace, localName);
      case 4: return getTopLevelAttributeDeclaration(namespace, localName);
      case 5: return getTopLevelAttributeGroupDefinition(namespace, localName);
      case 8: return getTopLevelModelGroupDefinition(namespace, localName);
      case 14: return getTopLevelNotationDeclaration(namespace, localName);
      case 13: return getIdentityConstraintDefinition(namespace, localName);
      // Any code outside those accepted by add, including 0, is rejected here instead of returning
      // null.
      default: throw new IllegalArgumentException();
    }
  }

  public void getIdentityConstraintDefinitions(Vector target) {
    // Shares the component objects with the caller; the caller's Vector gets references, not
    // copies. The same holds for the other list getters below.
    target.addAll(identityConstraintDefinitions);
  }

  public void getTopLevelTypeDefinitions(Vector target) {
    target.addAll(typeDefinitions);
  }

  public void getTopLevelAttributeDeclarations(Vector target) {
    target.addAll(attributeDeclarations);
  }

  public void getTopLevelElementDeclarations(Vector target) {
    target.addAll(elementDeclarations);
  }

  public void getTopLevelAttributeGroupDefinitions(Vector target) {
    target.addAll(attributeGroupDefinitions);
  }

  public void getTopLevelModelGroupDefinitions(Vector target) {
    target.addAll(modelGroupDefinitions);
  }

  public void getTopLevelNotationDeclarations(Vector target) {
    target.addAll(notationDeclarations);
  }

  public IdentityConstraintDefinition[] getIdentityConstraintDefinitionsArray() {
    IdentityConstraintDefinition[] result;
    // Passing an exactly sized array makes toArray fill it and return it, so each call gives the
    // caller a new array it may change without touching the schema's lists.
    result = new IdentityConstraintDefinition[identityConstraintDefinitions.size()];
    identityConstraintDefinitions.toArray(result);
    return result;
  }

  public TypeDefinitionBase[] getTopLevelTypeDefinitionsArray() {
    TypeDefinitionBase[] result;
    result = new TypeDefinitionBase[typeDefinitions.size()];
    typeDefinitions.toArray(result);
    return result;
  }

  public AttributeDeclaration[] getTopLevelAttributeDeclarationsArray() {
    AttributeDeclaration[] result;
    result = new AttributeDeclaration[attributeDeclarations.size()];
    attributeDeclarations.toArray(result);
    return result;
  }

  public ElementDeclaration[] getTopLevelElementDeclarationsArray() {
    ElementDeclaration[] result;
    result = new ElementDeclaration[elementDeclarations.size()];
    elementDeclarations.toArray(result);
    return result;
  }

  public AttributeGroupDefinition[] getTopLevelAttributeGroupDefinitionsArray() {
    AttributeGroupDefinition[] result;
    result = new AttributeGroupDefinition[attributeGroupDefinitions.size()];
    attributeGroupDefinitions.toArray(result);
    return result;
  }

  public ModelGroupDefinition[] getTopLevelModelGroupDefinitionsArray() {
    ModelGroupDefinition[] result;
    result = new ModelGroupDefinition[modelGroupDefinitions.size()];
    modelGroupDefinitions.toArray(result);
    return result;
  }

  public NotationDeclaration[] getTopLevelNotationDeclarationsArray() {
    NotationDeclaration[] result;
    result = new NotationDeclaration[notationDeclarations.size()];
    notationDeclarations.toArray(result);
    return result;
  }

  /**
   * Registers anyType first, then anySimpleType, then the 44 datatypes in BUILT_IN_NAMES order, so
   * typeDefinitions always starts with these 46 entries.
   */
  private void addBuiltInComponents() {
    // anyType
    urType = new ComplexTypeDefinitionImpl();
    urType.builtIn = true;
    urType.name = "anyType";
    urType.targetNamespace = "http://www.w3.org/2001/XMLSchema";
    // anyType is its own base type, so following base types upward stops here.
    urType.baseTypeDefinition = urType;
    urType.isDerivationMethodExtension = false;
    urType.isMixed = true;
    WildcardImpl wc = new WildcardImpl();
    wc.builtIn = true;
    wc.nscAny = true;
    ParticleImpl p1 = new ParticleImpl();
    p1.builtIn = true;
    p1.minOccurs = 0;
    p1.maxOccurs = Integer.MAX_VALUE;
    p1.term = wc;
    ModelGroupImpl mg = new ModelGroupImpl();
    mg.builtIn = true;
    mg.compositor = 3;
    mg.particles.add(p1);
    ParticleImpl p2 = new ParticleImpl();
    p2.builtIn = true;
    p2.minOccurs = 1;
    p2.maxOccurs = 1;
    p2.term = mg;
    // The content model is a particle occurring exactly once. It wraps a model group whose only
    // particle repeats from zero up to Integer.MAX_VALUE times over a wildcard that accepts any
    // namespace.
    urType.contentTypeContentModel = p2;
    WildcardImpl awc = new WildcardImpl();
    awc.builtIn = true;
    awc.nscAny = true;
    // A second any-namespace wildcard, kept apart from the content wildcard, allows attributes
    // from any namespace.
    urType.attributeWildcard = awc;
    add(urType);
    // anySimpleType
    simpleURType = new SimpleTypeDefinitionImpl();
    simpleURType.builtIn = true;
    simpleURType.name = "anySimpleType";
    simpleURType.targetNamespace = "http://www.w3.org/2001/XMLSchema";
    simpleURType.ff = new FundamentalFacetsEmptyImpl();
    simpleURType.variety = 1;
    add(simpleURType);
    // add reads only the name, namespace and kind, so setting the primitive link after registering
    // still takes effect on the stored object.
    simpleURType.primitiveTypeDefinition = simpleURType;
    simpleURType.isPrimitive = true;
    // 44 built-in datatypes
    int nBuiltIn = BUILT_IN_NAMES.length;
    for (int i = 0; i < nBuiltIn; i++)
    {
      SimpleTypeDefinitionImpl std = new SimpleTypeDefinitionImpl();
      std.builtIn = true;
      std.name = BUILT_IN_NAMES[i];
      std.targetNamespace = "http://www.w3.org/2001/XMLSchema";
      // The three parallel tables are read at the same index i as BUILT_IN_NAMES. In this loop
      // BUILT_IN_BASES is used only for list types; non-primitive types get no base or primitive
      // link set.
      std.variety = (BUILT_IN_DERIVED_BY_LIST[i]) ? 2 : 1;
      if (BUILT_IN_PRIMITIVE[i])
      {
        std.primitiveTypeDefinition = std;
        std.isPrimitive = true;
      }
      else
      {
        std.isPrimitive = false;
      }
      if (BUILT_IN_DERIVED_BY_LIST[i])
      {
        // The item type is found through keyTable, so it must already be registered by an earlier
        // iteration. NMTOKENS (index 23) uses NMTOKEN (22), IDREFS (28) uses IDREF (27), and
        // ENTITIES (30) uses ENTITY (29). Reordering the tables could make this lookup return
        // null.
        std.itemTypeDefinition = (SimpleTypeDefinition) getTopLevelTypeDefinition(std.targetNamespace, BUILT_IN_BASES[i]);
      }
      else
      {
        // List types get no fundamental facets here; only the other types take their entry from
        // BUILT_IN_FF.
        std.ff = BUILT_IN_FF[i];
      }
      add(std);
    }
  }

  /**
   * All four per-datatype tables and BUILT_IN_FF have 44 entries and must stay aligned index for
   * index with this one.
   */
  private final static String[] BUILT_IN_NAMES = {
        "string", "boolean", "decimal", "float", "double", "duration", "dateTime", "time", "date", "gYearMonth", 
        "gYear", "gMonthDay", "gDay", "gMonth", "hexBinary", "base64Binary", "anyURI", "QName", "NOTATION",
        "normalizedString", "token", "language", "NMTOKEN", "NMTOKENS", "Name", "NCName", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", 
        "integer", "nonPositiveInteger", "negativeInteger", "long", "int", "short", "byte", "nonNegativeInteger", "unsignedLong", "unsignedInt",
        "unsignedShort", "unsignedByte", "positiveInteger"};

  private final static String[] BUILT_IN_BASES = {
        "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", 
        "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", "anySimpleType", 
        "string", "normalizedString", "token", "token", "NMTOKEN", "token", "Name", "NCName", "NCName", "IDREF", "NCName", "ENTITY", 
        "decimal", "integer", "nonPositiveInteger", "integer", "long", "int", "short", "integer", "nonNegativeInteger", "unsignedLong", "unsignedInt",
        "unsignedShort", "nonNegativeInteger"};

  /**
   * True only at indexes 23, 28 and 30, the three list types.
   */
  private boolean[] BUILT_IN_DERIVED_BY_LIST = {
        false, false, false, false, false, false, false, false, false, false, 
        false, false, false, false, false, false, false, false, false, false, 
        false, false, false, true, false, false, false, false, true, false,
        true, false, false, false, false, false, false, false, false, false,
        false, false, false, false};

  /**
   * True for indexes 0 through 18, string through NOTATION. The rest are marked non-primitive.
   */
  private boolean[] BUILT_IN_PRIMITIVE = {
        true, true, true, true, true, true, true, true, true, true, 
        true, true, true, true, true, true, true, true, true, false, 
        false, false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false, false,
        false, false, false, false};

  /**
   * Each schema instance builds its own facet objects, because this field is not static. The
   * unsignedLong bound is a BigInteger because 18446744073709551615 exceeds Long.MAX_VALUE.
   */
  private final FundamentalFacets[] BUILT_IN_FF = new FundamentalFacets[] {
              // string
              new FundamentalFacetsStringImpl(),
              // boolean
              new FundamentalFacetsBooleanImpl(),
              // decimal
              new FundamentalFacetsNumericImpl(false, null, null, null, null, 1),
              // float
              new FundamentalFacetsNumericImpl(true, new Float(Float.MAX_VALUE), new Float(-Float.MAX_VALUE), null, null, 4),
              // double
              new FundamentalFacetsNumericImpl(true, new Double(Double.MAX_VALUE), new Double(-Double.MAX_VALUE), null, null, 3),
              // duration
              new FundamentalFacetsDateTime(0),
              // dateTime
              new FundamentalFacetsDateTime(1),
              // time
              new FundamentalFacetsDateTime(2),
              // date
              new FundamentalFacetsDateTime(3),
              // gYearMonth
              new FundamentalFacetsDateTime(4),
              // gYear
              new FundamentalFacetsDateTime(5),
              // gMonthDay
              new FundamentalFacetsDateTime(6),
              // gDay
              new FundamentalFacetsDateTime(7),
              // gMonth
              new FundamentalFacetsDateTime(8),
              // hexBinary
              new FundamentalFacetsStringImpl(),
              // base64Binary
              new FundamentalFacetsBase64BinaryImpl(),
              // anyURI
              new FundamentalFacetsStringImpl(),
              // QName
              new FundamentalFacetsStringImpl(),
              // NOTATION
              new FundamentalFacetsStringImpl(),
              // normalizedString
              new FundamentalFacetsStringImpl(),
              // token
              new FundamentalFacetsStringImpl(),
              // language
              new FundamentalFacetsStringImpl(),
              // NMTOKEN
              new FundamentalFacetsStringImpl(),
              // NMTOKENS
              new FundamentalFacetsStringImpl(),
              // Name
              new FundamentalFacetsStringImpl(),
              // NCName
              new FundamentalFacetsStringImpl(),
              // ID
              new FundamentalFacetsStringImpl(),
              // IDREF
              new FundamentalFacetsStringImpl(),
              // IDREFS
              new FundamentalFacetsStringImpl(),
              // ENTITY
              new FundamentalFacetsStringImpl(),
              // ENTITIES
              new FundamentalFacetsStringImpl(),
              // integer
              new FundamentalFacetsNumericImpl(false, null, null, null, null, 2),
              // nonPositiveInteger
              new FundamentalFacetsNumericImpl(false, new Integer(0), null, null, null, 2),
              // negativeInteger
              new FundamentalFacetsNumericImpl(false, null, null, new Integer(0), null, 2),
              // long
              new FundamentalFacetsNumericImpl(true, new Long(Long.MAX_VALUE), new Long(Long.MIN_VALUE), null, null, 5),
              // int
              new FundamentalFacetsNumericImpl(true, new Integer(Integer.MAX_VALUE), new Integer(Integer.MIN_VALUE), null, null, 5),
              // short
              new FundamentalFacetsNumericImpl(true, new Short(Short.MAX_VALUE), new Short(Short.MIN_VALUE), null, null, 5),
              // byte
              new FundamentalFacetsNumericImpl(true, new Short((short) Byte.MAX_VALUE), new Short((short) Byte.MIN_VALUE), null, null, 5),
              // nonNegativeInteger
              new FundamentalFacetsNumericImpl(false, null, new Integer(0), null, null, 2),
              // unsignedLong
              new FundamentalFacetsNumericImpl(true, new BigInteger("18446744073709551615"), new Integer(0), null, null, 2),
              // unsignedInt
              new FundamentalFacetsNumericImpl(true, new Long(4294967295L), new Integer(0), null, null, 5),
              // unsignedShort
              new FundamentalFacetsNumericImpl(true, new Integer(65535), new Integer(0), null, null, 5),
              // unsignedByte
              new FundamentalFacetsNumericImpl(true, new Integer(255), new Integer(0), null, null, 5),
              // positiveInteger
              new FundamentalFacetsNumericImpl(false, null, null, null, new Integer(0), 2)};

  protected void accept(Base x, int toWhat, String prop, LoaderImpl loader)
    throws SchemaComponentException {
    // Always throws, whatever is passed.
    throw new SchemaComponentException();
  }

  public void getAllComponents(Vector target) {
    // Appends the components Vector as it stands; add never fills it.
    target.addAll(components);
  }

  /**
   * Provides all schemas from which this schema was built.
   */
  public SchemaInfo[] getSchemaInfos()
  {
    // A zero-length array makes toArray allocate a new array of the right size on each call.
    return (SchemaInfo[]) this.schemaInfos.toArray(new SchemaInfo[0]);
  }

  //4. Schema -------------------------------------------------

  public boolean match(Base other)
  {
    // Only when the base comparison succeeds is other cast to SchemaImpl and its lists compared.
    if (!(super.match(other)))
    {
      return false;
    }
    else
    {
      SchemaImpl targetSchema = (SchemaImpl)other;
      //4.1. typeDefinitions
      Vector definedTypes = getDefinedTypes(this.typeDefinitions);
      Vector targetDefinedTypes = getDefinedTypes(targetSchema.typeDefinitions);
      boolean result = Tools.compareUnorderdSetsOfBases(
          definedTypes,
          targetDefinedTypes);
    
      //4.2. elementDeclarations
      result = result && Tools.compareUnorderdSetsOfBases(
          this.elementDeclarations,
          targetSchema.elementDeclarations);
    
      //4.3. attributeDeclarations
      result = result && Tools.compareUnorderdSetsOfBases(
          this.attributeDeclarations,
          targetSchema.attributeDeclarations);
    
      //4.4. attributeGroupDefinitions
      result = result && Tools.compareUnorderdSetsOfBases(
          this.attributeGroupDefinitions,
          targetSchema.attributeGroupDefinitions);
    
      //4.5. modelGroupDefinitions
      result = result && Tools.compareUnorderdSetsOfBases(
          this.modelGroupDefinitions,
          targetSchema.modelGroupDefinitions);
    
      //4.6. notationDeclarations
      result = result && Tools.compareUnorderdSetsOfBases(
          this.notationDeclarations,
          targetSchema.notationDeclarations);
    
      return result;
    }
  }
  
  private Vector getDefinedTypes(Vector toplevelTypeDefinitions)
  {
    // Keeps the input order and skips every type whose isBuiltIn is true. A schema holding only
    // the constructor's built-ins yields an empty Vector.
    Vector result = new Vector();
    for (int i = 0; i < toplevelTypeDefinitions.size(); i++)
    {
      TypeDefinitionBase typeDefBase = (TypeDefinitionBase) toplevelTypeDefinitions.get(i);
      if (!typeDefBase.isBuiltIn())
      {
        result.add(typeDefBase);
      }
    }
    return result;
  }

}
