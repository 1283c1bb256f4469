package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.NullableType;

public class ColumnImpl implements Serializable, IMMRObject, Column
{
	/**
	 * id for serialisation
	 */
	static final long serialVersionUID = -112334154L;
	
	/**
	 * The logger is created when the class is first loaded. The RefBaseObject class is loaded by
	 * name once, and its class object is cached in the static refBaseObjectClass.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().
			getLocation((ColumnImpl.refBaseObjectClass == null) ?
					(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) :
						ColumnImpl.refBaseObjectClass);

    // internal attributes for MMR
	protected String ___mofId;
	/**
	 * A new instance starts in the NEW state; every setter then asks for CHANGED through
	 * set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient fields are not serialised, so after deserialisation the repository, state and
	 * composite links are null and have to be restored before the association getters are used.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	
    // Attributes
    private String __name;
    private VisibilityKind __visibility;
    private ScopeKind __ownerScope = null;
    private ChangeableKind __changeability;
    private Multiplicity __multiplicity = null;
    private OrderingKind __ordering = null;
    private ScopeKind __targetScope = null;
    private Expression __initialValue;
    private Integer __precision = null;
    private Integer __scale = null;
    private NullableType __isNullable;
    private Integer __length = null;
    private String __collationName;
    private String __characterSetName;

    public ColumnImpl()
    {
    }

    /**
     * Creates a column with a new MofId in the given repository
     */
    public ColumnImpl (IRepository repos)
    {
        //create mofId and set repository pointer
        ___repository = repos;
        
        // The MofId is the identity used by equals and hashCode; the no-argument constructor
        // leaves it null until ___copy or set___MofId supplies one.
        ___mofId = Repository.createMofId();
    }

	/**
	 * Returns the name of the feature
	 */
	public String getName()
	{
		return __name;
	}

	/**
	 * Sets the name of the feature
	 */
	public void setName(String newValue)
	{
		__name = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the visibility of the feature
	 */
	public VisibilityKind getVisibility()
	{
		return __visibility;
	}

	/**
	 * Sets the visibility of the feature
	 */
	public void setVisibility(VisibilityKind newValue)
	{
		__visibility = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the ownerScope of the feature
	 */
	public ScopeKind getOwnerScope()
	{
		return __ownerScope;
	}

	/**
	 * Sets the ownerScope of the feature
	 */
	public void setOwnerScope(ScopeKind newValue)
	{
		__ownerScope = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the changeability of the feature
	 */
	public ChangeableKind getChangeability()
	{
		return __changeability;
	}

	/**
	 * Sets the changeability of the feature
	 */
	public void setChangeability(ChangeableKind newValue)
	{
		__changeability = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the multiplicity of the feature
	 */
	public Multiplicity getMultiplicity()
	{
		return __multiplicity;
	}

	/**
	 * Sets the multiplicity of the feature
	 */
	public void setMultiplicity(Multiplicity newValue)
	{
		// MMR
		if (newValue != null)
		{
			// A Multiplicity may belong to only one composite. One already owned by another object
			// is rejected, and one already owned by this column is accepted again.
			if ((((RefObject)newValue).refImmediateComposite()) != null)
			{
				if ((((RefObject)newValue).refImmediateComposite()) != this)
				{
					throw new CompositionViolationException(newValue, null);
				}
			}

			((IMMRObject)newValue).set___ImmediateComposite(this);
		}
		
		__multiplicity = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the ordering of the feature
	 */
	public OrderingKind getOrdering()
	{
		return __ordering;
	}

	/**
	 * Sets the ordering of the feature
	 */
	public void setOrdering(OrderingKind newValue)
	{
		__ordering = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the targetScope of the feature
	 */
	public ScopeKind getTargetScope()
	{
		return __targetScope;
	}

	/**
	 * Sets the targetScope of the feature
	 */
	public void setTargetScope(ScopeKind newValue)
	{
		__targetScope = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the initialValue of the feature
	 */
	public Expression getInitialValue()
	{
		return __initialValue;
	}

	/**
	 * Sets the initialValue of the feature
	 */
	public void setInitialValue(Expression newValue)
	{
		// MMR
		if (newValue != null)
		{
			// Same single-owner rule as for multiplicity: an Expression owned by another object is
			// rejected before any state changes.
			if ((((RefObject)newValue).refImmediateComposite()) != null)
			{
				if ((((RefObject)newValue).refImmediateComposite()) != this)
				{
					throw new CompositionViolationException(newValue, null);
				}
			}

			((IMMRObject)newValue).set___ImmediateComposite(this);
		}
		
		__initialValue = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the precision of the feature
	 */
	public Integer getPrecision()
	{
		return __precision;
	}

	/**
	 * Sets the precision of the feature
	 */
	public void setPrecision(Integer newValue)
	{
		__precision = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the scale of the feature
	 */
	public Integer getScale()
	{
		return __scale;
	}

	/**
	 * Sets the scale of the feature
	 */
	public void setScale(Integer newValue)
	{
		__scale = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the isNullable of the feature
	 */
	public NullableType getIsNullable()
	{
		return __isNullable;
	}

	/**
	 * Sets the isNullable of the feature
	 */
	public void setIsNullable(NullableType newValue)
	{
		__isNullable = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the length of the feature
	 */
	public Integer getLength()
	{
		return __length;
	}

	/**
	 * Sets the length of the feature
	 */
	public void setLength(Integer newValue)
	{
		__length = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the collationName of the feature
	 */
	public String getCollationName()
	{
		return __collationName;
	}

	/**
	 * Sets the collationName of the feature
	 */
	public void setCollationName(String newValue)
	{
		__collationName = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the characterSetName of the feature
	 */
	public String getCharacterSetName()
	{
		return __characterSetName;
	}

	/**
	 * Sets the characterSetName of the feature
	 */
	public void setCharacterSetName(String newValue)
	{
		__characterSetName = newValue;
		
		// MMR
		set___State(StateEnum.STATE_CHANGED);
	}

	public Collection getClientDependency()
	{
		// Multi-valued references are not stored in fields; they are read from association
		// container 1 each time, so the result reflects the repository's current links.
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		
		return list;
	}

	public Collection getConstraint()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		
		return list;
	}

	public Collection getImporter()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		
		return list;
	}

	/**
	 * Returns the namespace
	 */
	public Namespace getNamespace()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		
		Object result = null;
		// A single-valued reference returns the first linked element, or null when there is no
		// link.
		if (list != null && list.size() > 0)
		{
			result = list.iterator().next();
		}
		
		return (Namespace)result;
	}

	/**
	 * Sets the namespace
	 */
	public void setNamespace(Namespace newValue)
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		// This adds a link without removing an existing one, so calling it twice can leave more
		// than one namespace linked; only the first is returned by getNamespace.
		container.refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * Returns the owner
	 */
	public Classifier getOwner()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
		
		Object result = null;
		if (list != null && list.size() > 0)
		{
			result = list.iterator().next();
		}
		
		return (Classifier)result;
	}

	/**
	 * Sets the owner
	 */
	public void setOwner(Classifier newValue)
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		// In this association the classifier is the first end and the column the second, which is
		// why getOwner queries the second end.
		container.refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
	}

	/**
	 * Returns the type
	 */
	public Classifier getType()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
		
		Object result = null;
		if (list != null && list.size() > 0)
		{
			result = list.iterator().next();
		}
		
		return (Classifier)result;
	}

	/**
	 * Sets the type
	 */
	public void setType(Classifier newValue)
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		container.refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
	}

	/**
	 * Returns the optionScope
	 */
	public NamedColumnSet getOptionScopeColumnSet()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.queryFirstEnd("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet", this);
		
		Object result = null;
		if (list != null && list.size() > 0)
		{
			result = list.iterator().next();
		}
		
		return (NamedColumnSet)result;
	}

	/**
	 * Sets the optionScope
	 */
	public void setOptionScopeColumnSet(NamedColumnSet newValue)
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		container.refAddLink("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet", this, newValue);
	}

	/**
	 * Returns the sqlstructuredType
	 */
	public SqlstructuredType getReferencedTableType()
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		List list =
			container.querySecondEnd("org.omg.cwm.resource.Relational.ColumnRefStructuredType", this);
		
		Object result = null;
		if (list != null && list.size() > 0)
		{
			result = list.iterator().next();
		}
		
		return (SqlstructuredType)result;
	}

	/**
	 * Sets the sqlstructuredType
	 */
	public void setReferencedTableType(SqlstructuredType newValue)
	{
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		
		// The structured type is the first end here, matching the querySecondEnd lookup in
		// getReferencedTableType.
		container.refAddLink("org.omg.cwm.resource.Relational.ColumnRefStructuredType", newValue, this);
	}

    /*
    * Constructor with initialisation of all the attributes and not composite 
    * references
    */
    public ColumnImpl(IRepository repos, String name,VisibilityKind visibility,ScopeKind ownerScope,ChangeableKind changeability,Multiplicity multiplicity,OrderingKind ordering,ScopeKind targetScope,Expression initialValue,Integer precision,Integer scale,NullableType isNullable,Integer length,String collationName,String characterSetName)
    {
        //create repository pointer
        ___repository = repos;

        // Unlike the setters, this constructor does not record composite ownership for
        // multiplicity or initialValue and does not mark the state as changed.
        ___mofId = Repository.createMofId();

        __name = name;
        __visibility = visibility;
        __ownerScope = ownerScope;
        __changeability = changeability;
        __multiplicity = multiplicity;
        __ordering = ordering;
        __targetScope = targetScope;
        __initialValue = initialValue;
        __precision = precision;
        __scale = scale;
        __isNullable = isNullable;
        __length = length;
        __collationName = collationName;
        __characterSetName = characterSetName;

    }

    /**
     * toString - to String Method for an Element with qualified name, "mofid"
     * and the leading attributes
     */
    public String toString()
    {
        /*
        * String for typ "qualifiedName::mofid(attributname='attribute', ...,
        * attributname='attribute',)", values cut after 20 characters
        */
        String m = this.___qualifiedName + "::" + this.___mofId  + "(";
        String s;
        
        final int length = 20;
        
        
        // Each value is looked up through refGetValue, so a renamed feature key here throws
        // InvalidCallException. Texts longer than 20 characters are cut to 20 and given "..." at
        // the end; for example, a 25-character name prints its first 20 characters plus "...".
        s = (this.refGetValue("name")==null)?null:this.refGetValue("name").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "name='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("visibility")==null)?null:this.refGetValue("visibility").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "visibility='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("ownerScope")==null)?null:this.refGetValue("ownerScope").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "ownerScope='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("changeability")==null)?null:this.refGetValue("changeability").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "changeability='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("multiplicity")==null)?null:this.refGetValue("multiplicity").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "multiplicity='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("ordering")==null)?null:this.refGetValue("ordering").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "ordering='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("targetScope")==null)?null:this.refGetValue("targetScope").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "targetScope='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("initialValue")==null)?null:this.refGetValue("initialValue").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "initialValue='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("precision")==null)?null:this.refGetValue("precision").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "precision='" + s + "'";
        m = m + ',';
        s = (this.refGetValue("scale")==null)?null:this.refGetValue("scale").toString();
        if(s!=null && s.length()>length) { s = s.substring(0,length)+"..."; }
        m = m + "scale='" + s + "'";
        m = m + ',';
        m = m + ")";
        return m;
    }

	public RefObject refMetaObject() {
		// find the meta object in the repository
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Column", false);
	}

	/**
	 * Returns the immediate refPackage for this refObject.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package is returned unchanged unless it is the M1 root, which counts as having
		// no immediate package.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else {
			// With no cached package, the package is looked up by qualified name and cached; a
			// null name or the root name leaves the result null.
			if (___qualifiedNameImmediatePackage != null &&
					___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				___immediatePackage =
					___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost refPackage object directly or indirectly containing the
	 * refObject. If the current refObject is itself a refPackage, the outermost refPackage
	 * is the current refObject.
	 */
	public RefPackage refOutermostPackage() {
		// With no enclosing package the repository's M1 top-level package is outermost.
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// rp is never null here because of the early return above; the outer package is only taken
		// when the lookup returns one.
		if (rp != null && !rp.equals(this)) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null)
				rp = outer;
		}
		return rp;
	}

	/**
	 * Return the mofId of the refObject. This is unique for each instance of a refObject.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Return a collection of constraints the refObject violates, as reported by
	 * the verifyer for the given <code>deepVerify</code> flag.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Return the repository this refObject belongs to.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Set the repository this refObject belongs to.
	 */
	public void set___Repository(IRepository repos) {
		___repository = repos;
	}

	/**
	 * Two refObjects are equal, if they have the same MofId.
	 */
	public boolean equals(Object obj) {
		String mofId = null;
		if (obj instanceof RefBaseObject)
			mofId = ((RefBaseObject)obj).refMofId();
		else if (obj instanceof String)
			mofId = (String)obj;
		// Equality depends only on the MofId, and a plain String holding the MofId also counts as
		// equal; the check is not symmetric with String.equals. A null ___mofId throws a
		// NullPointerException.
		return ___mofId.equals(mofId);
	}

	/**
	 * Return the hash code for the refObject which is the hash code of the MofId.
	 */
	public int hashCode() {
		// Matches equals by hashing only the MofId, so the MofId must not change while the object
		// is stored in a hashed collection.
		return ___mofId.hashCode();
	}

	/**
	 * Return true iff the refObject has been changed.
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Return true iff the refObject has been created.
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Return the actual state of the refObject.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Set the state of the refObject.
	 */
	public void set___State(StateEnum theState) {
		// The new state is worked out by StateEnum.changeState from the current and requested
		// states, so it is not simply overwritten.
		___state = StateEnum.changeState(___state, theState);
	}

	/**
	 * Return the generator version on which the generated refObject is based.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Set the time, when the refObject was created in the repository.
	 */
	public void set___CreatedAt(String theCreatedAt) {
		___createdAt = theCreatedAt;
	}

	/**
	 * Return the time, when the refObject was created in the repository.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Set the submitter who created the refObject.
	 */ 
	public void set___CreatedBy(String theCreatedBy) {
		___createdBy = theCreatedBy;
	}

	/**
	 * Return the submitter who created the refObject.
	 */ 
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Set the time, when the refObject was last changed in the repository.
	 */
	public void set___LastChangedAt(String theLastChangedAt) {
		___lastChangedAt = theLastChangedAt;
	}

	/**
	 * Return the time, when the refObject was last changed in the repository.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Set the submitter who last changed the refObject.
	 */ 
	public void set___LastChangedBy(String theLastChangedBy) {
		___lastChangedBy = theLastChangedBy;
	}

	/**
	 * Return the submitter who last changed the refObject.
	 */ 
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Set the release, in which the refObject is valid.
	 */ 
	public void set___Release(String theRelease) {
		___release = theRelease;
	}

	/**
	 * Return the release, in which the refObject is valid.
	 */ 
	public String get___Release() {
		return ___release;
	}

	/**
	 * Set the deprecation state of the refObject.
	 */
	public void set___Deprecated(int theDeprecated) {
		___deprecated = theDeprecated;
	}

	/**
	 * Return if the state of the refObject is deprecated.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Set the immediate composite RefObject this refObject belongs to.
	 */
	public void set___ImmediateComposite(RefFeatured theRefObject) {
		___composite = theRefObject;
	}

	/**
	 * Copy all necessary data from the <code>source</code> refObject to this refObject.
	 */
	public void ___copy(IMMRObject source) {
		this.___mofId = source.get___MofId();
		this.___repository = source.get___Repository();
		this.___qualifiedName = source.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = source.get___ImmediatePackage();
		// The copy never takes over the source's composite; ownership has to be set up again for
		// this instance.
		this.___composite = null;

		this.___createdAt = source.get___CreatedAt();
		this.___createdBy = source.get___CreatedBy();
		this.___lastChangedAt = source.get___LastChangedAt();
		this.___lastChangedBy = source.get___LastChangedBy();
		this.___release = source.get___Release();
		this.___deprecated = source.get___Deprecated();
		
		// Column attributes are copied only when the source is a Column; other sources contribute
		// just the repository metadata. Part objects such as the multiplicity are shared by
		// reference, and their composite pointer is not reset.
		if (source instanceof Column)
		{
			this.__name = ((Column)source).getName();
			this.__visibility = ((Column)source).getVisibility();
			this.__ownerScope = ((Column)source).getOwnerScope();
			this.__changeability = ((Column)source).getChangeability();
			this.__multiplicity = ((Column)source).getMultiplicity();
			this.__ordering = ((Column)source).getOrdering();
			this.__targetScope = ((Column)source).getTargetScope();
			this.__initialValue = ((Column)source).getInitialValue();
			this.__precision = ((Column)source).getPrecision();
			this.__scale = ((Column)source).getScale();
			this.__isNullable = ((Column)source).getIsNullable();
			this.__length = ((Column)source).getLength();
			this.__collationName = ((Column)source).getCollationName();
			this.__characterSetName = ((Column)source).getCharacterSetName();
		}
	}

	/**
	 * Returns the MofId of the refObject. This mofId is unique in the repository.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Sets the MofId of the refObject. This MofId must be unique in the repository,
	 * otherwise attached metadata tools may perform in undefined way.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Return the qualified name of the refObject.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Return the qualified name of the immediate refPackage of the refObject.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Return the RefPackage containing the refObject.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Sets the qualified name of the refObject.
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * Sets the qualified name of the immediate refPackage.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedName) {
		this.___qualifiedNameImmediatePackage = qualifiedName;
	}

	/**
	 * Sets the immediate refPackage of this refObject. The top-level M1 package
	 * is stored as null.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, so refImmediatePackage treats it as having no
		// package.
		if (immediatePackage != null &&
				((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Returns the List of all generating refObjects of the refObjects
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject actual = get___Instantiator();
		while (actual != null) {
			// Each instantiator further up the chain is put at the front, so the list runs from
			// the outermost instantiator down to the direct one. A cycle in the chain would loop
			// forever.
			if (list.size() == 0)
				list.add(actual);
			else
				list.add(0, actual);
			actual = actual.get___Instantiator();
		}
		return list;
	}

	/**
	 * returns the instantiator of the refObject
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets the instantiator of the refObject.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Returns true iff the refObject is able to throw constraint violations.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Sets the feature of the refObject represented by the <code>refObject</code>
	 * to the <code>value</code>.
	 */
	public void refSetValue(RefObject feature, Object value) {
		// Features that are not ModelElements, and null features, are ignored without any error.
		if (feature != null && (feature instanceof ModelElement))
			refSetValue(((ModelElement)feature).getName(), value);
	}

	/**
	 * Sets the feature of the refObject represented by the <code>name</code>
	 * to the <code>value</code>.
	 * A null name throws an InvalidNameException, an unknown one an InvalidCallException.
	 */
	public void refSetValue(String name, Object value) {
		if (name == null)
			throw new InvalidNameException(name);

		if (name.compareTo("name") == 0)
		{
			__name = (String)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("ownerScope") == 0)
		{
			__ownerScope = (ScopeKind)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("changeability") == 0)
		{
			__changeability = (ChangeableKind)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("multiplicity") == 0)
		{
			__multiplicity = (Multiplicity)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("ordering") == 0)
		{
			__ordering = (OrderingKind)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("targetScope") == 0)
		{
			__targetScope = (ScopeKind)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("initialValue") == 0)
		{
			__initialValue = (Expression)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("precision") == 0)
		{
			__precision = (Integer)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("scale") == 0)
		{
			__scale = (Integer)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("isNullable") == 0)
		{
			__isNullable = (NullableType)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("length") == 0)
		{
			__length = (Integer)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("collationName") == 0)
		{
			__collationName = (String)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("characterSetName") == 0)
		{
			__characterSetName = (String)value;

			// MMR
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (name.compareTo("clientDependency") == 0)
		{
			// Each element of a Collection value, or a single value itself, is linked to this column.
			addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value);
		}
		else if (name.compareTo("constraint") == 0)
		{
			addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value);
		}
		else if (name.compareTo("importer") == 0)
		{
			addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value);
		}
		else if (name.compareTo("namespace") == 0)
		{
			// Single-valued references are set through the matching setter, which adds a link and
			// does not mark the object as changed.
			setNamespace((Namespace)value);
		}
		else if (name.compareTo("owner") == 0)
		{
			setOwner((Classifier)value);
		}
		else if (name.compareTo("type") == 0)
		{
			setType((Classifier)value);
		}
		else if (name.compareTo("optionScopeColumnSet") == 0)
		{
			setOptionScopeColumnSet((NamedColumnSet)value);
		}
		else if (name.compareTo("referencedTableType") == 0)
		{
			setReferencedTableType((SqlstructuredType)value);
		}
		else
		{
			throw new InvalidCallException(name, null, "refSetValue()");
		}
	}

	/**
	 * Gets the feature of the refObject represented by the <code>refObject</code>.
	 */
	public Object refGetValue(RefObject feature) {
		// Non-ModelElement features return null instead of throwing.
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else
			return null;
	}

	/**
	 * Gets the feature of the refObject represented by the <code>name</code>.
	 * A null name throws an InvalidNameException, an unknown one an InvalidCallException.
	 */
	public Object refGetValue(String name) {
		if (name == null)
			throw new InvalidNameException(name);

		if (name.compareTo("name") == 0)
		{
			return __name;
		}
		else if (name.compareTo("visibility") == 0)
		{
			return __visibility;
		}
		else if (name.compareTo("ownerScope") == 0)
		{
			return __ownerScope;
		}
		else if (name.compareTo("changeability") == 0)
		{
			return __changeability;
		}
		else if (name.compareTo("multiplicity") == 0)
		{
			return __multiplicity;
		}
		else if (name.compareTo("ordering") == 0)
		{
			return __ordering;
		}
		else if (name.compareTo("targetScope") == 0)
		{
			return __targetScope;
		}
		else if (name.compareTo("initialValue") == 0)
		{
			return __initialValue;
		}
		else if (name.compareTo("precision") == 0)
		{
			return __precision;
		}
		else if (name.compareTo("scale") == 0)
		{
			return __scale;
		}
		else if (name.compareTo("isNullable") == 0)
		{
			return __isNullable;
		}
		else if (name.compareTo("length") == 0)
		{
			return __length;
		}
		else if (name.compareTo("collationName") == 0)
		{
			return __collationName;
		}
		else if (name.compareTo("characterSetName") == 0)
		{
			return __characterSetName;
		}
		else if (name.compareTo("clientDependency") == 0)
		{
			return getClientDependency();
		}
		else if (name.compareTo("constraint") == 0)
		{
			return getConstraint();
		}
		else if (name.compareTo("importer") == 0)
		{
			return getImporter();
		}
		else if (name.compareTo("namespace") == 0)
		{
			return getNamespace();
		}
		else if (name.compareTo("owner") == 0)
		{
			return getOwner();
		}
		else if (name.compareTo("type") == 0)
		{
			return getType();
		}
		else if (name.compareTo("optionScopeColumnSet") == 0)
		{
			return getOptionScopeColumnSet();
		}
		else if (name.compareTo("referencedTableType") == 0)
		{
			return getReferencedTableType();
		}
		else
		{
			throw new InvalidCallException(name, null, "refGetValue");
		}
	}

	/**
	 * Operations are not supported; always returns null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws RefException {
		// Both overloads ignore their arguments and return null without invoking anything.
		return null;
	}

	/**
	 * Operations are not supported; always returns null.
	 */
	public Object refInvokeOperation(String requestedOperation, List arguments) throws RefException {
		return null;
	}

	/**
	 * Returns true if the refObject is an instance of the type represented by the
	 * <code>type</code> argument. If <code>considerSubTypes</code> is true, it returns
	 * true even for subtypes of the <code>type</code>.
	 */
	public boolean refIsInstanceOf(RefObject type, boolean considerSubTypes) {
		boolean ok = false;
		MofClass instanceType = (MofClass)type;
		// Exact-type check compares this object's qualified name with the encoded qualified name
		// of the requested type, so both sides must use the same encoding; a null ___qualifiedName
		// throws here.
		ok = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(instanceType.getQualifiedName())) == 0;		

		// if not the same class, but subclasses can be considered
		if (!ok && considerSubTypes)
		{
			MofClass instanceTypeOf = (MofClass)refMetaObject();
			Iterator it = instanceTypeOf.allSupertypes().iterator();
			while (it.hasNext() && !ok)
			{
				MofClass mc = (MofClass)it.next();
				// This comparison uses the raw qualified names of both MofClass objects, not the
				// encoded form used for the exact-type check above.
				ok = instanceType.getQualifiedName().equals(mc.getQualifiedName());
			}
		}
		
		return ok;
	}

	/**
	 * Returns the RefClass of this refObject, looked up by the last segment of
	 * its qualified name in the immediate refPackage.
	 */
	public RefClass refClass() {
		RefPackage pkg = refImmediatePackage();
		// Only the part after the last dot is passed to the package; for a name with no dot,
		// lastIndexOf returns -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return pkg.refClass(name);
	}

	/**
	 * Return the immediate RefFeatured object this refObject belongs to.
	 * Return null if there is no immediate RefFeatured object.
	 * @see RefFeatured
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * Returns this refObject; the composites above it are not resolved.
	 * @see RefFeatured
	 */
	public RefFeatured refOutermostComposite() {
		return this;
	}

	/**
	 * Returns null
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * refDelete() deletes the refObject from its RefClass and deletes all
	 * associations while deleting the composite multiplicity element.
	 */
	public void refDelete() {
		// set the composite to null
		___composite = null;
		
		RefObject obj = null;

		// Composite parts are gathered first and this object is appended last, so the parts are
		// deleted and unlinked before the column itself.
		List masterlist = new LinkedList();
		Collection c = null;
		Iterator it = null;
		
		// collect the composite elements
		
		obj = (RefObject)refGetValue("multiplicity");
		if (obj != null)
		{
			masterlist.add(obj);
		}
		// The multiplicity is detached before deletion so the column no longer refers to a part
		// that is about to be removed; this also marks the column as changed.
		refSetValue("multiplicity", null);
		
		// add the element's reference
		masterlist.add(this);
		
		// check all associations for each list element and finally delete each
		// element's instance on the M1 layer
		it = masterlist.iterator();
		while (it.hasNext())
		{
			obj = (RefObject)it.next();
			if (obj != null)
			{
				// delete contained elements first
				if (!obj.equals(this))
					obj.refDelete();

				// delete all existing associations
				___repository.removeAllLinksM1(obj);
			}
		}
		
		// delete the instance at the MofClass level as well
		RefClass clazz = this.refClass();
		((IRefClass)clazz).deleteInstance(this);

		
	}

	// links each element of a collection, or a single value, to this column in the given association
	private void addLinks(String association, Object value) {
		Collection values = value instanceof Collection ? (Collection)value : java.util.Collections.singletonList(value);
		AssociationsContainer container = ___repository.getAssociationsContainer(1);
		Iterator it = values.iterator();
		while (it.hasNext())
			container.refAddLink(association, this, (RefObject)it.next());
	}

	// loads a class by name for the static logger initialisation
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// A missing class is reported as a NoClassDefFoundError during static initialisation,
			// so the class cannot be used at all.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class refBaseObjectClass;

}
