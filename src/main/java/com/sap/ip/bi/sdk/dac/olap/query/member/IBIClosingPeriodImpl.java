/*
 * Represents one closing-period object in a metadata repository. Its five plain attributes (id,
 * label, description, name, visibility) are kept in fields, while every reference is stored as a
 * link in the repository's associations container 1 and is read or added through that container.
 * The typed setters and refSetValue record edits through set___State. The generic refGetValue and
 * refSetValue dispatch by feature name to the same fields and accessors, and toString and
 * refDelete build on them. Identity is the MOF id: equals and hashCode use only that value.
 * Package lookups treat the qualified name MOF_PACKAGE_M1_ROOT as "no package".
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;

/**
 * Transient fields, the repository among them, are null after deserialization, so set___Repository
 * must be called before any reference accessor, refMetaObject or refDelete is used.
 */
public class IBIClosingPeriodImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod {

	static final long serialVersionUID = 1799105958L; 
	protected static final com.sap.tc.logging.Location ___location		= com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
	protected java.lang.String ___mofId;
	/**
	 * Starts as STATE_NEW. Later values are merged in through set___State rather than assigned
	 * directly.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Set by set___ImmediateComposite and returned by refImmediateComposite; ___copy and refDelete
	 * reset it to null.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	/**
	 * Parent in the chain that get___ListOfInstantiators walks upward until it reaches null.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	/**
	 * Read by toString, refIsInstanceOf and refClass; refClass uses the text after the last dot as
	 * the class name.
	 */
	protected java.lang.String ___qualifiedName;
	/**
	 * Name of the immediate package; refImmediatePackage resolves it lazily and caches the result
	 * in ___immediatePackage.
	 */
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;


	////////////////////////////
	// constructors
	////////////////////////////
	public IBIClosingPeriodImpl() {
	}

	/**
	 * Gives the object a fresh MOF id. The no-argument constructor leaves ___mofId null, so equals
	 * and hashCode throw NullPointerException until set___MofId or ___copy supplies an id.
	 */
	public IBIClosingPeriodImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	/**
	 * Attribute storage, read by refGetValue and copied by ___copy; the references are not held
	 * here but as repository links.
	 */
	private java.lang.String __id;
	private java.lang.String __label;
	private java.lang.String __description;
	private java.lang.String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;


	public java.lang.String getId() {
		return this.__id;
	}


	/**
	 * Every attribute setter follows this pattern: store the value, then ask set___State for
	 * STATE_CHANGED, whose effect on a new object depends on StateEnum.changeState.
	 */
	public void setId(java.lang.String newValue) {
		this.__id = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	public java.lang.String getLabel() {
		return this.__label;
	}


	public void setLabel(java.lang.String newValue) {
		this.__label = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	public java.lang.String getDescription() {
		return this.__description;
	}


	public void setDescription(java.lang.String newValue) {
		this.__description = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	public java.lang.String getName() {
		return this.__name;
	}


	public void setName(java.lang.String newValue) {
		this.__name = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return this.__visibility;
	}


	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		this.__visibility = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}


	// reference methods //
	////////////////////////////
	// reference 'clientDependency' 
	////////////////////////////
	public java.util.Collection getClientDependency() {
		// Returns whatever collection associations container 1 yields for the DependencyClient
		// association queried at its first end with this object; getConstraint and getImporter
		// work the same way for their own associations.
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	////////////////////////////
	// reference 'constraint' 
	////////////////////////////
	public java.util.Collection getConstraint() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	////////////////////////////
	// reference 'importer' 
	////////////////////////////
	public java.util.Collection getImporter() {
		return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	////////////////////////////
	// reference 'namespace' 
	////////////////////////////
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// Single-valued reference: the first element of the query result is returned, or null when
		// the list is null or empty. Any further linked elements are ignored.
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Adds a link between this object and the new namespace through refAddLink; getNamespace
		// then reads it back as the first element of the query.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);	}

	////////////////////////////
	// reference 'classifier' 
	////////////////////////////
	public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Classifier)o;
	}
	public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue) {
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);	}

	////////////////////////////
	// reference 'slot' 
	////////////////////////////
	public java.util.Collection getSlot() {
		// Unlike the other references, this one queries the second end of ObjectSlot. refDelete
		// deletes every object in this collection.
		return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
	}

	////////////////////////////
	// reference 'dimension' 
	////////////////////////////
	public org.omg.cwm.analysis.olap.Dimension getDimension() {
		// Read-only reference: refSetValue has no "dimension" branch, so setting it by name throws
		// InvalidCallException.
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Dimension)o;
	}

	////////////////////////////
	// reference 'member' 
	////////////////////////////
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember() {
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)o;
	}
	public void setMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember newValue) {
		this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);	}

	////////////////////////////
	// reference 'level' 
	////////////////////////////
	public org.omg.cwm.analysis.olap.Level getLevel() {
		// The level link is reached through the association specific to closing periods, whereas
		// member and dimension use the more general member-expression associations.
		java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIClosingPeriodReferenceLevel", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Level)o;
	}
	public void setLevel(org.omg.cwm.analysis.olap.Level newValue) {
		this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIClosingPeriodReferenceLevel", this, newValue);	}

	/**
	 * Assigns the attribute fields directly instead of through the setters, so the object keeps
	 * its initial STATE_NEW.
	 */
	public IBIClosingPeriodImpl(com.sap.ip.mmr.IRepository repository, java.lang.String id, java.lang.String label, java.lang.String description, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__id = id;
		this.__label = label;
		this.__description = description;
		this.__name = name;
		this.__visibility = visibility;
	}

	/**
	 * returns a textual representation of the object: qualified name, MOF id
	 * and the attribute values, each cut to 20 characters
	 */
	public String toString() {
		// Longer values are cut to 20 characters plus "...". For example, a 25-character id shows
		// its first 20 characters followed by "...". A null value prints as 'null'.
		final int MAX_VALUE_LEN = 20;
		
		// qualified name
		String result = this.___qualifiedName + "::" + this.___mofId + "(";
		
		// attribute id
		Object value = this.refGetValue( "id");
		// Values are fetched by name through refGetValue, so visibility is shown through its own
		// toString.
		java.lang.String stringValue = (value == null) ? null : value.toString();
		if (stringValue != null && stringValue.length() > MAX_VALUE_LEN) {
			stringValue = stringValue.substring(0,MAX_VALUE_LEN) + "...";
		}		
		result += "id='" + stringValue + "'";
		result += ',';

		// attribute label
		value = this.refGetValue( "label");
		stringValue = (value == null) ? null : value.toString();
		if (stringValue != null && stringValue.length() > MAX_VALUE_LEN) {
			stringValue = stringValue.substring(0,MAX_VALUE_LEN) + "...";
		}		
		result += "label='" + stringValue + "'";
		result += ',';

		// attribute description
		value = this.refGetValue( "description");
		stringValue = (value == null) ? null : value.toString();
		if (stringValue != null && stringValue.length() > MAX_VALUE_LEN) {
			stringValue = stringValue.substring(0,MAX_VALUE_LEN) + "...";
		}		
		result += "description='" + stringValue + "'";
		result += ',';

		// attribute name
		value = this.refGetValue( "name");
		stringValue = (value == null) ? null : value.toString();
		if (stringValue != null && stringValue.length() > MAX_VALUE_LEN) {
			stringValue = stringValue.substring(0,MAX_VALUE_LEN) + "...";
		}		
		result += "name='" + stringValue + "'";
		result += ',';

		// attribute visibility
		value = this.refGetValue( "visibility");
		stringValue = (value == null) ? null : value.toString();
		if (stringValue != null && stringValue.length() > MAX_VALUE_LEN) {
			stringValue = stringValue.substring(0,MAX_VALUE_LEN) + "...";
		}		
		result += "visibility='" + stringValue + "'";
		// A comma follows every attribute, the last one included, so the text always ends in ",)".
		result += ',';
		
		result += ")";
		return result;
	}

	/**
	 * returns the metaobject, which describes this instance
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {

		// Requires the repository to be an IRepositoryM2; the metaobject is looked up by this
		// type's qualified name on every call and is not cached.
		return ((com.sap.ip.mmr.m2layer.IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod", false);
	}

	/**
	 * Resolves the package in three steps: a cached package is returned unless it is the M1 root,
	 * which maps to null; a missing or root package name gives null; otherwise the name is looked
	 * up and cached.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {

		// if the package is specified directly
		if (this.___immediatePackage != null) {

			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			} else {
				return this.___immediatePackage;
			}
		}

		// handle the case that no immediate package has been specified (avoiding NPE)
		if (this.___qualifiedNameImmediatePackage == null || this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
			return null;
		}
		
		// if the package has been specified by name only, look it up and keep it
		this.___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		return this.___immediatePackage;
	}
	

	/**
	 * Climbs recursively through each package's own refOutermostPackage; if the outer lookup
	 * returns null, the immediate package is kept as the result.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return (javax.jmi.reflect.RefPackage)this;
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (javax.jmi.reflect.RefPackage)this;
		} else if (rp != null && rp.equals(this)) {
			return rp;
		} 
		
		// nothing special: recursion
		javax.jmi.reflect.RefPackage outer = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
		if (outer != null) rp = outer;
		return rp;
	}
	
	public java.lang.String refMofId() {
		return this.___mofId;
	}
	
	public java.util.Collection refVerifyConstraints( boolean deepVerify) {

		// Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed
		// through unchanged.
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints( this, deepVerify);
	}
	
	public com.sap.ip.mmr.IRepository get___Repository() {
		return this.___repository;
	}
	
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts either another RefBaseObject, compared by its refMofId, or a plain String taken as a
	 * MOF id. Any other argument, null included, leaves otherMofId null and gives false.
	 */
	public boolean equals(java.lang.Object other) {
		java.lang.String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		} else if (other instanceof java.lang.String) {
			otherMofId = (java.lang.String)other;
		}
		return (this.___mofId.equals(otherMofId));
	}
	
	/**
	 * Consistent with equals because both depend only on the MOF id. The id must therefore not
	 * change while the object is a key in a hash-based collection.
	 */
	public int hashCode() {		
		return this.___mofId.hashCode();
	}
	
	public boolean is___Changed() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}
		
	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Does not overwrite the state: StateEnum.changeState combines the current and requested
	 * states, so the outcome follows that rule.
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);		
	}

	public java.lang.String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String time) {
		this.___createdAt = time;
	}

	public java.lang.String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(java.lang.String name) {
		this.___createdBy = name;
	}

	public java.lang.String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(java.lang.String time) {
		this.___lastChangedAt = time;
	}

	public java.lang.String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String name) {
		this.___lastChangedBy = name;
	}

	public java.lang.String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(java.lang.String name) {

		this.___release = name;
	}

	public java.lang.String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int value) {
		this.___deprecated = value;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Takes over the other object's identity (MOF id), repository, names, package and audit data,
	 * but drops the composite. The attribute fields are copied only when o is also an
	 * IBIClosingPeriod. State and instantiator are left as they were.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
		if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod) {
			this.__id = ((com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod)o).getId();
			this.__label = ((com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod)o).getLabel();
			this.__description = ((com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod)o).getDescription();
			this.__name = ((com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod)o).getName();
			this.__visibility = ((com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod)o).getVisibility();
		}
	}

	public java.lang.String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(java.lang.String mofId) {
		this.___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return this.___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Storing null for the M1 root makes refImmediatePackage fall back to the stored package
		// name, where the root name again yields null.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			// special case of MOF_PACKAGE_M1_ROOT
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * comes first and this object's direct instantiator comes last. For example, this→A→B gives
	 * [B, A]; with no instantiator the list is empty. The chain must end in null for the loop to
	 * stop.
	 */
	public java.util.List get___ListOfInstantiators() {

		// outermost instantiator first
		java.util.List list = new java.util.ArrayList(1);

		IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}


	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	///////////////////////////////////////////////////////////////////////////////
	///
	/// Returns true if the object instance is generated in a way that the
	/// destructive methods refSetValue(), refInvokeOperation() and refDelete()
	/// signal constraint violations by throwing InvalidConsistencyException.
	/// In case the object instance is generated in a way that the destructive
	/// methods perform and enforce no constraint checks the value false is
	/// returned.
	///////////////////////////////////////////////////////////////////////////////
	public boolean throwsConstraintViolations() {
		return false;
	}
	
	/**
	 * A null feature, or one that is not a ModelElement, is silently ignored; otherwise the call
	 * is routed by the feature's name.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
				
		if (feature == null || ! (feature instanceof javax.jmi.model.ModelElement)) {
			return;
		}
		this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
	}
	
	/**
	 * Attributes are assigned with a cast and marked STATE_CHANGED. Multi-valued references add
	 * every element of the given collection to the current one and remove nothing. Single-valued
	 * references go through their setters. A null name throws InvalidNameException; "dimension" or
	 * an unknown name throws InvalidCallException. A value of the wrong type causes a
	 * ClassCastException.
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value) {

		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		} else if (featureName.compareTo("id") == 0) {
			this.__id = (java.lang.String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("label") == 0) {
			this.__label = (java.lang.String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("description") == 0) {
			this.__description = (java.lang.String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("name") == 0) {
			this.__name = (java.lang.String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			// The effect of addAll depends on the collection returned by the container. Reference
			// changes do not call set___State.
			this.getClientDependency().addAll((java.util.Collection)value);
		} else if (featureName.compareTo("constraint") == 0) {
			this.getConstraint().addAll((java.util.Collection)value);
		} else if (featureName.compareTo("importer") == 0) {
			this.getImporter().addAll((java.util.Collection)value);
		} else if (featureName.compareTo("namespace") == 0) {
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		} else if (featureName.compareTo("classifier") == 0) {
			this.setClassifier((org.omg.cwm.objectmodel.core.Classifier)value);
		} else if (featureName.compareTo("slot") == 0) {
			this.getSlot().addAll((java.util.Collection)value);
		} else if (featureName.compareTo("member") == 0) {
			this.setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)value);
		} else if (featureName.compareTo("level") == 0) {
			this.setLevel((org.omg.cwm.analysis.olap.Level)value);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		} 
	}
	

	/**
	 * Because instanceof is false for null, a null feature returns null here instead of throwing
	 * as the String overload does.
	 */
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		
		// model element may be null
		if (feature instanceof javax.jmi.model.ModelElement) {
			return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		} else {
			return null;
		}
	}


	/**
	 * Covers the same names as refSetValue plus "dimension". A null name throws
	 * InvalidNameException, and any other unknown name throws InvalidCallException.
	 */
	public java.lang.Object refGetValue(java.lang.String featureName) {

		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		} else if (featureName.compareTo("id") == 0) {
			return this.__id;
		} else if (featureName.compareTo("label") == 0) {
			return this.__label;
		} else if (featureName.compareTo("description") == 0) {
			return this.__description;
		} else if (featureName.compareTo("name") == 0) {
			return this.__name;
		} else if (featureName.compareTo("visibility") == 0) {
			return this.__visibility;
		} else if (featureName.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return this.getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return this.getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return this.getNamespace();
		} else if (featureName.compareTo("classifier") == 0) {
			return this.getClassifier();
		} else if (featureName.compareTo("slot") == 0) {
			return this.getSlot();
		} else if (featureName.compareTo("dimension") == 0) {
			return this.getDimension();
		} else if (featureName.compareTo("member") == 0) {
			return this.getMember();
		} else if (featureName.compareTo("level") == 0) {
			return this.getLevel();
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		} 
	}


	/**
	 * No operations are dispatched: both overloads return null for any request.
	 */
	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}


	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}


	/**
	 * First compares this object's qualified name with the encoded qualified name of objType. Only
	 * if that fails, and subtypes are wanted, does it search every supertype of the metaobject by
	 * comparing unencoded qualified names. objType must be a MofClass, or the cast throws.
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
				
		boolean flag = false;
		
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement)mc).getQualifiedName())) == 0;
				
		if (flag == false && considerSubtypes == true) {
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();		
			java.util.Iterator i = ((javax.jmi.model.GeneralizableElement)mo).allSupertypes().iterator();
			javax.jmi.model.MofClass mcs;
			while(i.hasNext() && flag == false) {
				mcs = (javax.jmi.model.MofClass)i.next();
				flag = flag = ((javax.jmi.model.ModelElement)mc).getQualifiedName().equals(((javax.jmi.model.ModelElement)mcs).getQualifiedName());
			}
		}
		return flag;
	}


	/**
	 * The class name is the text after the last dot; for "a.b.X" it is "X", and a name without a
	 * dot is used whole because lastIndexOf returns -1. The immediate package must not be null.
	 */
	public javax.jmi.reflect.RefClass refClass() {

		javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
		int n = this.___qualifiedName.lastIndexOf('.');
		java.lang.String name = this.___qualifiedName.substring(n+1);
		return p.refClass(name);		 
	}
	
	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return this.___composite; 
	}

	/**
	 * Always returns this object, whatever ___composite holds.
	 */
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return this;
	}
	
	/**
	 * This object has no associations container of its own, so null is returned.
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
 	public void refDelete() {
		
		// detach from the composite
		this.___composite = null;
		
		// Slots are gathered into a separate list first, so that link removal inside the loop does
		// not act on the container's collection while it is being iterated.
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;

		c = (java.util.Collection)this.refGetValue("slot");
		i = c.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) {
				list.add(ro);
			}
		}

		// delete this
		list.add(this);
		i = list.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) {
				// Skipping this object avoids calling refDelete on itself again; only its links
				// are removed in the loop.
				if (ro.equals(this) == false) {
					ro.refDelete();
				}
				// delete all links of RefObject
				((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
			}
		}
		// Deregistration from the RefClass comes last, after all links are gone. It relies on
		// refClass, so the immediate package must still resolve at this point.
		RefClass rcl = this.refClass();
		((IRefClass)rcl).deleteInstance(this);
	}
	

}
