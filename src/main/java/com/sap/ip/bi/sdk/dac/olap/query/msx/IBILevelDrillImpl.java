/*
 * Holds one level-drill node of a query member-set expression as an object in a metadata
 * repository. Five plain attributes (id, label, description, active flag, drill direction) live in
 * fields, while the member set, owning composite expression and drilled level are links kept in
 * the repository's association container 1 and looked up by association name. Typed setters and
 * refSetValue both mark the object changed through StateEnum.changeState, and
 * refGetValue/refSetValue dispatch by feature name onto the same fields and association accessors,
 * which toString also reads through. Equality and hashing rest solely on the MOF id, so an object
 * built with the no-argument constructor needs set___MofId or ___copy before use in comparisons or
 * hash collections.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;

import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Level;

public class IBILevelDrillImpl implements java.io.Serializable, IMMRObject, IBILevelDrill{

///////////////////////////////////////////////////////////////////////////
// private data

	static final long serialVersionUID = 1568709735l;

	protected final static com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class)	;

	/**
	 * Identity key of the object; equals and hashCode use only this value, and refMofId and
	 * get___MofId return it.
	 */
	protected java.lang.String ___mofId;
	/**
	 * Lifecycle state, starting as NEW; it only moves through set___State, which lets
	 * StateEnum.changeState decide the resulting state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1"; //$NON-NLS-1$

	/**
	 * Transient, so after deserialization it is empty and set___Repository must be called before
	 * any association lookup, setLevel, refMetaObject or refDelete.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;

	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	/**
	 * Cache for the package resolved by refImmediatePackage from ___qualifiedNameImmediatePackage;
	 * it stays null for the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	private java.lang.String __id;
	private java.lang.String __label;
	private java.lang.String __description;
	/**
	 * Defaults to false, so an object built without the full constructor reports inactive until
	 * set.
	 */
	private boolean __active = false;
	private com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType __drillDirection;

///////////////////////////////////////////////////////////////////////////
// constructors

	public IBILevelDrillImpl() {
	}

	/**
	 * Gives the object a fresh MOF id from the repository; attributes stay null or false and the
	 * state stays NEW.
	 */
	public IBILevelDrillImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}


///////////////////////////////////////////////////////////////////////////
// attributes access

	public java.lang.String getId()
	{
		return __id;
	}

	/**
	 * Each typed setter stores the value and then requests CHANGED, so the mark happens even if
	 * the new value equals the old one.
	 */
	public void setId(java.lang.String newValue)
	{
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getLabel()
	{
		return __label;
	}

	public void setLabel(java.lang.String newValue)
	{
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getDescription()
	{
		return __description;
	}

	public void setDescription(java.lang.String newValue)
	{
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public boolean isActive()
	{
		return __active;
	}

	public void setActive(boolean newValue)
	{
		__active = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType getDrillDirection()
	{
		return __drillDirection;
	}

	public void setDrillDirection(com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType newValue)
	{
		__drillDirection = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}


///////////////////////////////////////////////////////////////////////////
// actor relationship access

	
	public IBIMemberSet getMemberSet() 
	{
		// Reads links of the member-set reference association where this object is queried as the
		// second end; the first link wins, and a null or empty result yields null.
		java.util.List links = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this); //$NON-NLS-1$
		Object linkedObject = null;
		if (links != null) {
			if (links.size()>0) {
				linkedObject = links.iterator().next();
			}
		}
		return  (IBIMemberSet)linkedObject;
	}
	
	public IBICompositeMemberSetExpression getCompositeMemberSetExpression() 
	{
		// Same lookup pattern as getMemberSet, but over the ownership association, so it returns
		// the composite expression that contains this drill, or null.
		java.util.List links = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this); //$NON-NLS-1$
		Object linkedObject = null;
		if (links != null) {
			if (links.size()>0) {
				linkedObject = links.iterator().next();
			}
		}
		return  (IBICompositeMemberSetExpression)linkedObject;
	}
	
	public Level getLevel() 
	{
		// Unlike the two accessors above, this queries the first end of the level-reference
		// association, matching the direction setLevel uses when it adds the link.
		java.util.List links = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelDrillReferenceLevel", this); //$NON-NLS-1$
		Object linkedObject = null;
		if (links != null) {
			if (links.size()>0) {
				linkedObject = links.iterator().next();
			}
		}
		return  (Level)linkedObject;
	}
	
	public void setLevel(Level newValue) 
	{
			// Writes only the association link in the repository; no field changes and set___State
			// is not called, so the object is not marked changed.
			___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelDrillReferenceLevel", this, newValue); //$NON-NLS-1$
	}
	
/////////////////////////////////////////////////////////////////////////
// constructor for object creation without associations

	public IBILevelDrillImpl(IRepository repository, java.lang.String id, java.lang.String label, java.lang.String description, boolean active,com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType drillDirection) 
	{
		// Assigns the fields directly instead of calling the setters, so a newly built object
		// keeps state NEW rather than CHANGED.
		___repository = repository;
		___mofId = Repository.createMofId();
		__id = id;
		__label = label;
		__description = description;
		__active = active;
		__drillDirection = drillDirection;
	}
	
/////////////////////////////////////////////////////////////////////////
// toString()

	public java.lang.String toString()
	{
		// Every value is read through refGetValue and cut to 20 characters plus "..." when longer;
		// e.g. a 25-character id prints its first 20 characters followed by "...". A null value
		// prints as null, and a comma is always left before the closing parenthesis.
		java.lang.String ret = ""; //$NON-NLS-1$
		int maxValueLen = 20;
		java.lang.String value;
		java.lang.Object o;

		ret = ___qualifiedName + "::" + ___mofId + "("; //$NON-NLS-1$ //$NON-NLS-2$

		o = this.refGetValue("id"); //$NON-NLS-1$
		value = (o == null) ? null : o.toString();
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "..."; //$NON-NLS-1$
		}
		ret += "id='" +value +"'"; //$NON-NLS-1$ //$NON-NLS-2$

		ret += ',';
		o = this.refGetValue("label"); //$NON-NLS-1$
		value = (o == null) ? null : o.toString();
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "..."; //$NON-NLS-1$
		}
		ret += "label='" +value +"'"; //$NON-NLS-1$ //$NON-NLS-2$

		ret += ',';
		o = this.refGetValue("description"); //$NON-NLS-1$
		value = (o == null) ? null : o.toString();
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "..."; //$NON-NLS-1$
		}
		ret += "description='" +value +"'"; //$NON-NLS-1$ //$NON-NLS-2$

		ret += ',';
		o = this.refGetValue("active"); //$NON-NLS-1$
		value = (o == null) ? null : o.toString();
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "..."; //$NON-NLS-1$
		}
		ret += "active='" +value +"'"; //$NON-NLS-1$ //$NON-NLS-2$

		ret += ',';
		o = this.refGetValue("drillDirection"); //$NON-NLS-1$
		value = (o == null) ? null : o.toString();
		if ((value != null) && (value.length() > maxValueLen)) {
			value = value.substring(0, maxValueLen) + "..."; //$NON-NLS-1$
		}
		ret += "drillDirection='" +value +"'"; //$NON-NLS-1$ //$NON-NLS-2$

		ret += ',';

		ret += ")"; //$NON-NLS-1$

		return ret;
	}
	
///////////////////////////////////////////////////////////////////////////
// m1 implementation

	public RefObject refMetaObject()
	{
		// Looks up the metamodel class by its fully qualified name in the M2 layer, so the
		// repository must also implement IRepositoryM2.
		return((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill", false); //$NON-NLS-1$
	}

	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root counts as no package; with no cache, the package is
		// resolved once by name from the M1 top-level package and kept, unless the name is null or
		// the root.
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) //$NON-NLS-1$
				return null;
		}
		else
			if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) //$NON-NLS-1$
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		// Without an immediate package, there is no outermost package.
		RefPackage pkg = refImmediatePackage();
		if(pkg == null)
			return null;
		// If the immediate package is the M1 root package, report no outermost package.
		else
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) //$NON-NLS-1$
				return null;
			else
				if (pkg != null && !( (RefBaseObject)pkg).equals(this)){
					// Climbs one step further through the package's own outermost lookup; if that
					// yields null, the immediate package itself is the answer.
					RefPackage outerPkg = ((RefBaseObject)pkg).refOutermostPackage();
					if(outerPkg != null)
						pkg = outerPkg;
				}
				return pkg;

	}

	public java.lang.String refMofId()
	{
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// Constraint checking is handed to a freshly created Verifyer, which returns the
		// collection of findings for this object.
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts either another repository object or a bare MOF id string; e.g. equals("X") is true
	 * when this id is "X". Any other type leaves mofId null, which makes the result false.
	 */
	public boolean equals(java.lang.Object rbo) {
		java.lang.String mofId = null;

		if (rbo instanceof RefBaseObject) {
			mofId = ((RefBaseObject)rbo).refMofId();
		} else {
			if (rbo instanceof String) {
				mofId = (String)rbo;
			}
		}

		return ___mofId.equals(mofId);
	}

	public int hashCode() {
		return  ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// The new state is merged with the current one rather than replacing it outright.
		___state = StateEnum.changeState(___state, state);
	}

	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String createdAt)
	{
		___createdAt = createdAt;
	}

	public java.lang.String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy)
	{
		___createdBy = createdBy;
	}

	public java.lang.String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public java.lang.String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public java.lang.String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release)
	{
		___release = release;
	}

	public java.lang.String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	public void ___copy(IMMRObject instance)
	{
		// Takes over identity, repository and bookkeeping from the source so this object stands in
		// for it; the lifecycle state is not copied.
		___mofId = instance.get___MofId();
		___repository = instance.get___Repository();
		___qualifiedName = instance.get___QualifiedName();
		___qualifiedNameImmediatePackage = instance.get___QualifiedNameImmediatePackage();
		___immediatePackage = instance.get___ImmediatePackage();
		// The composite is cleared rather than copied, so the copy starts without an owner until
		// set___ImmediateComposite is called.
		___composite = null;

		___createdAt = instance.get___CreatedAt();
		___createdBy = instance.get___CreatedBy();
		___lastChangedAt = instance.get___LastChangedAt();
		___lastChangedBy = instance.get___LastChangedBy();
		___release = instance.get___Release();
		___deprecated = instance.get___Deprecated();

		// Attribute values are copied only when the source is itself a level drill; otherwise they
		// keep their current values.
		if (instance instanceof IBILevelDrill)
		{
			__id = ((IBILevelDrill)instance).getId();
			__label = ((IBILevelDrill)instance).getLabel();
			__description = ((IBILevelDrill)instance).getDescription();
			__active = ((IBILevelDrill)instance).isActive();
			__drillDirection = ((IBILevelDrill)instance).getDrillDirection();
		}
	}
///////////////////////////////////////////////////////////////////////////
// internal access

	public java.lang.String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedName) {
		___qualifiedNameImmediatePackage = qualifiedName;
	}

	public void set___ImmediatePackage(RefPackage package1) {
		// Storing the M1 root as null keeps refImmediatePackage and refOutermostPackage reporting
		// no package for root-level objects.
		if(package1 !=null && ((IMMRObject)package1).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) { //$NON-NLS-1$
			___immediatePackage = null;
		}
		else {
			___immediatePackage = package1;
		}
	}

	public java.util.List get___ListOfInstantiators() {
		// Walks the instantiator chain upward, inserting each one at the front, so the list runs
		// from the outermost ancestor down to the direct instantiator; e.g. this made by A, A made
		// by B gives [B, A].
		java.util.ArrayList arrayList = new java.util.ArrayList(1);

		com.sap.ip.mmr.m1layer.IMMRObject i = get___Instantiator();
		while (i != null) {
			if (arrayList.size() == 0) {
				arrayList.add(i);
			} else {
				arrayList.add(0, i);
			}
			i = i.get___Instantiator();
		}

		return arrayList;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject iMMRObject) {
		___instantiator = iMMRObject;
	}

///////////////////////////////////////////////////////////////////////////
// RefFeatured implementation
	public boolean throwsConstraintViolations()
	{
		// This object never reports constraint violations as exceptions.
		return false;
	}

	public void refSetValue(RefObject feature, Object value)
	{
		// Features that are not model elements are silently ignored instead of raising an error.
		if((feature != null) && (feature instanceof ModelElement))	{
			java.lang.String featureName = ((ModelElement)feature).getName();
			this.refSetValue(featureName, value);
		}
	}

	public void refSetValue(java.lang.String featureName, Object value)
	{
		// A null name is rejected with InvalidNameException before any comparison.
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);

		if (featureName.compareTo("id") == 0) { //$NON-NLS-1$
			__id = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else {
			if (featureName.compareTo("label") == 0) { //$NON-NLS-1$
				__label = (java.lang.String)value;
				set___State(StateEnum.STATE_CHANGED);
			}
			else {
				if (featureName.compareTo("description") == 0) { //$NON-NLS-1$
					__description = (java.lang.String)value;
					set___State(StateEnum.STATE_CHANGED);
				}
				else {
					if (featureName.compareTo("active") == 0) { //$NON-NLS-1$
						// The value must be a Boolean here; it is unboxed into the primitive
						// field.
						__active = ((java.lang.Boolean)value).booleanValue();
						set___State(StateEnum.STATE_CHANGED);
					}
					else {
						if (featureName.compareTo("drillDirection") == 0) { //$NON-NLS-1$
							__drillDirection = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType)value;
							set___State(StateEnum.STATE_CHANGED);
						}
						else {
							if (featureName.compareTo("level") == 0) { //$NON-NLS-1$
								// The level goes through setLevel, so only the association changes
								// and the state is not marked.
								setLevel((Level)value);
							}
							else {
							// Any other name, including the read-only memberSet and
							// compositeMemberSetExpression, ends in InvalidCallException.
							throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()"); //$NON-NLS-1$
						}
					}
				}
			}
		}
		}
	}

	public Object refGetValue(RefObject feature)
	{
		Object ret = null;
		// A feature that is not a model element yields null rather than an exception.
		if((feature != null) && (feature instanceof ModelElement))	{
			java.lang.String featureName = ((ModelElement)feature).getName();
			ret = this.refGetValue(featureName);
		}
		return ret;
	}

	public Object refGetValue(java.lang.String featureName)
	{
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);

		if (featureName.compareTo("id") == 0) { //$NON-NLS-1$
			return __id;
		}
		else {
				if (featureName.compareTo("label") == 0) { //$NON-NLS-1$
					return __label;
				}
				else {
					if (featureName.compareTo("description") == 0) { //$NON-NLS-1$
						return __description;
					}
					else {
						if (featureName.compareTo("active") == 0) { //$NON-NLS-1$
							// The primitive flag is boxed so callers such as toString receive an
							// object.
							return (new Boolean(__active));
						}
						else {
							if (featureName.compareTo("drillDirection") == 0) { //$NON-NLS-1$
								return __drillDirection;
							}
							else {
								if (featureName.compareTo("memberSet") == 0) { //$NON-NLS-1$
									// Association features are not cached in fields; each read
									// queries the repository again.
									return (this.getMemberSet());
								}
								else {
									if (featureName.compareTo("compositeMemberSetExpression") == 0) { //$NON-NLS-1$
										return (this.getCompositeMemberSetExpression());
									}
									else {
										if (featureName.compareTo("level") == 0) { //$NON-NLS-1$
											return (this.getLevel());
										}
										else {
					throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue"); //$NON-NLS-1$
				}
			}
		}
		}
		}
		}

		}
		}
	}

	public Object refInvokeOperation(RefObject operation, java.util.List args) throws RefException
	{
		// Operations are not supported; both overloads return null for any input.
		return null;
	}

	public Object refInvokeOperation(java.lang.String operationName, java.util.List args) throws RefException
	{
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean ret = false;
		MofClass aClassExemplar = (MofClass)objType;
		// First compares this object's qualified name with the encoded qualified name of the
		// requested class, so objType must be a MofClass or the cast fails.
		ret = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)aClassExemplar).getQualifiedName())) == 0);
		if ((!ret) && considerSubtypes) {
			MofClass classExtent = (MofClass)this.refMetaObject();
			// With subtypes considered, each supertype of this object's metaclass is checked by
			// unencoded qualified name until one matches.
			Iterator iter = ((GeneralizableElement)classExtent).allSupertypes().iterator();
			while ((iter.hasNext()) && (!ret)) {
				MofClass subclassExtent = (MofClass)iter.next();
				ret = ((ModelElement)aClassExemplar).getQualifiedName().equals(((ModelElement)subclassExtent).getQualifiedName());
			}
		}
		return ret;
	}

	public RefClass  refClass()
	{
		RefPackage pkg = refImmediatePackage();
		// Takes the simple class name after the last dot, e.g. a.b.IBILevelDrill gives
		// IBILevelDrill, and asks the immediate package for it; that package must not be null
		// here.
		int i = ___qualifiedName.lastIndexOf('.');
		java.lang.String name = this.___qualifiedName.substring(i+1);
		return pkg.refClass(name);
	}

	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	public RefFeatured refOutermostComposite()
	{
		RefFeatured      outmost;

		// This object always counts as its own outermost composite.
		outmost = this;

		return outmost;
	}

	public AssociationsContainer get___AssociationsContainer() {
		// No per-object container is kept; associations live in the repository.
		return null;
	}

	public void refDelete() {
		// The owner reference is dropped first so the object no longer appears contained.
		___composite = null;

		java.util.List	toDelete = new LinkedList ();
		java.util.Collection allObjects = null;
		java.util.Iterator iter = null;
		RefObject contained = null;

		 // The work list starts with only this object, so the loop removes this object's links and
		 // recursively deletes nothing else.
		 toDelete.add(this);
		 iter = toDelete.iterator();
		 while (iter.hasNext()) {
			 contained = (RefObject) iter.next();
			 if (contained != null) {
				 // Only entries other than this object are deleted recursively; this object is
				 // removed from its class after the loop.
				 if (!((RefBaseObject) contained).equals(this)) {
					contained.refDelete();
				 }
				((IRepositoryM1)this.___repository).removeAllLinksM1(contained);
			 }
		 }

		// The class lookup needs the qualified name and immediate package, so both must still be
		// set when deleting.
		RefClass rc = this.refClass();
		((IRefClass) rc).deleteInstance((RefObject)this);
	}
}
