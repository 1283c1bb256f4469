package org.omg.cwm.resource.xml;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Repository implementation of {@link Schema}, an XML Schema document within the metadata repository.
 */
public class SchemaImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.resource.xml.Schema {
	static final long serialVersionUID = 1544564609l;

	// Do not modify field ___location
	protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((SchemaImpl.class$javax$jmi$reflect$RefBaseObject != null) ? SchemaImpl.class$javax$jmi$reflect$RefBaseObject : (SchemaImpl.class$javax$jmi$reflect$RefBaseObject = SchemaImpl.class$("javax.jmi.reflect.RefBaseObject"))));

	// Do not modify field ___mofId
	protected String ___mofId;

	// Do not modify field ___state
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	// Do not modify field ___generatorVersion
	protected final String ___generatorVersion = "1.1.1";

	// Do not modify field ___repository
	protected transient com.sap.ip.mmr.IRepository ___repository;

	// Do not modify field ___metaObject
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	// Do not modify field ___composite
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	// Do not modify field ___instantiator
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	// Do not modify field ___createdAt
	protected String ___createdAt;

	// Do not modify field ___createdBy
	protected String ___createdBy;

	// Do not modify field ___lastChangedAt
	protected String ___lastChangedAt;

	// Do not modify field ___lastChangedBy
	protected String ___lastChangedBy;

	// Do not modify field ___release
	protected String ___release;

	// Do not modify field ___deprecated
	protected int ___deprecated;

	// Do not modify field ___qualifiedName
	// Fully qualified name that specifies the position within the package hierarchy
	protected String ___qualifiedName;

	// Do not modify field ___qualifiedNameImmediatePackage
	// Fully qualified name of the immediate package representing the position within the hierarchy
	protected String ___qualifiedNameImmediatePackage;

	// Do not modify field ___immediatePackage
	// The immediate package according to the position in the package hierarchy
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	// Cached class literal used to resolve the logging location
	static Class class$javax$jmi$reflect$RefBaseObject;

	// Default constructor
	public SchemaImpl() {
	}

	// Constructor with repository
	public SchemaImpl(final com.sap.ip.mmr.IRepository repos) {
		// Each new instance gets a fresh MOF id, and equals and hashCode depend on it, so two
		// objects built with the same repository are never equal unless one is later given the
		// other's id.
		super();
		___repository = repos;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * <code>name</code> specifies the name of the element.
	 */
	private String __name;

	/**
	 * Get attribute
	 */
	@Override
	public String getName() {
		return __name;
	}

	/**
	 * Set attribute
	 */
	@Override
	public void setName(final String newValue) {
		this.__name = newValue;
		// The state change goes through set___State, so StateEnum.changeState decides the result;
		// a NEW object is not necessarily turned into CHANGED by this call.
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * <code>visibility</code> of the element.
	 */
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

	/**
	 * Get attribute
	 */
	@Override
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * Set attribute
	 */
	@Override
	public void setVisibility(final org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		this.__visibility = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * <code> version</code> specifies the version of the XML document.
	 */
	private String __version;

	/**
	 * Get attribute
	 */
	@Override
	public String getVersion() {
		return __version;
	}

	/**
	 * Set attribute
	 */
	@Override
	public void setVersion(final String newValue) {
		this.__version = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * <code> xmlNamespace</code> represents the URI reference for the XML namespace.
	 */
	private String __xmlNamespace;

	/**
	 * Get attribute
	 */
	@Override
	public String getXmlNamespace() {
		return __xmlNamespace;
	}

	/**
	 * Set attribute
	 */
	@Override
	public void setXmlNamespace(final String newValue) {
		this.__xmlNamespace = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * Get collection of associated Dependency (<code> Dependency</code>) instances, where given
	 * <code> Schema</code> plays the role of the <code> client</code>.
	 */
	@Override
	public Collection getClientDependency() {
		// Association ends are never cached here, so every call asks the repository again and a
		// null repository throws a NullPointerException.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	/**
	 * Get collection of associated Constraint (<code> Constraint</code>) instances, where given
	 * <code> Schema</code> plays the role of the <code> constrainedElement</code>.
	 */
	@Override
	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	/**
	 * Get collection of associated ElementImport (<code> ElementImport</code>) instances, where given
	 * <code> Schema</code> plays the role of the <code> importer</code>.
	 */
	@Override
	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Get associated Namespace (<code> Namespace</code>) instance, where given
	 * <code> Schema</code> plays the role of the <code> ownedElement</code>.
	 */
	@Override
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		final List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		// When there is no ElementOwnership link the result is null; if there are several links,
		// the first in iteration order is returned.
		if( (list != null) && (list.size() >0) ) {
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	@Override
	public void setNamespace(final org.omg.cwm.objectmodel.core.Namespace newValue) {

		// This only adds a link and never removes an existing owner, so calling it twice can leave
		// two ElementOwnership links, and getNamespace then returns whichever comes first.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * Get collection of associated Element (<code> Element</code>) instances, where given
	 * <code> Schema</code> plays the role of the <code> namespace</code>.
	 */
	@Override
	public Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	/**
	 * Get collection of associated Element (<code> Element</code>) instances, where given
	 * <code> Schema</code> plays the role of the <code> elementImport</code>.
	 */
	@Override
	public Collection getImportedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Get collection of elements linked to this <code> Schema</code> through the ElementOwnership
	 * association, exposed as <code> elementType</code>.
	 */
	@Override
	public Collection getElementType() {
		// This runs the same query as getOwnedElement, so elementType and ownedElement return the
		// same elements.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	/**
	 * Unlike the setters, this constructor leaves the state at STATE_NEW, because the fields are
	 * assigned directly.
	 */
	public SchemaImpl(final com.sap.ip.mmr.IRepository repos, final String a__name, final org.omg.cwm.objectmodel.core.VisibilityKind a__visibility, final String a__version, final String a__xmlNamespace) {
		super();
		___repository = repos;
		___mofId = com.sap.ip.mmr.Repository.createMofId();

		this.__name = a__name;
		this.__visibility = a__visibility;
		this.__version = a__version;
		this.__xmlNamespace = a__xmlNamespace;
	}

	@Override
	public String toString() {
		final int maxValueLen = 20;
		// A null qualified name prints as "null". Every attribute is followed by a comma,
		// including the last, so the text ends with ",)".
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV;
		String atrValue;
		atrV = this.refGetValue("name");
		atrValue = (atrV == null) ? null : atrV.toString();
		if( (atrValue != null) && (atrValue.length() > maxValueLen) ) {
			// Long values are cut to 20 characters plus "..."; a 25-character name shows as its
			// first 20 characters followed by "...".
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "name='" + atrValue + "'";
		str = str + ',';

		atrV = this.refGetValue("visibility");
		atrValue = (atrV == null) ? null : atrV.toString();
		if( (atrValue != null) && (atrValue.length() > maxValueLen) ) {
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "visibility='" + atrValue + "'";
		str = str + ',';

		atrV = this.refGetValue("version");
		atrValue = (atrV == null) ? null : atrV.toString();
		if( (atrValue != null) && (atrValue.length() > maxValueLen) ) {
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "version='" + atrValue + "'";
		str = str + ',';

		atrV = this.refGetValue("xmlNamespace");
		atrValue = (atrV == null) ? null : atrV.toString();
		if( (atrValue != null) && (atrValue.length() > maxValueLen) ) {
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		}
		str = str + "xmlNamespace='" + atrValue + "'";
		str = str + ',';

		str = str + ")";
		return str;
	}

	@Override
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Schema" ,false);
	}

	@Override
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {
			// The root package counts as having no parent, so null is returned even though a root
			// reference is set.
			if("MOF_PACKAGE_M1_ROOT".equals((((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))) {
				return null;
			}
		}
		else {
			// The package is looked up by name only once and then kept. A missing name or the root
			// name leaves it null.
			if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	@Override
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// Without a parent package this object is returned cast to RefPackage; the cast throws
			// ClassCastException unless the object also implements RefPackage.
			return (javax.jmi.reflect.RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals((((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))) {
			return (javax.jmi.reflect.RefPackage) this;
		}
		// The outer package's own result is used only if it is non-null; otherwise the immediate
		// package is returned.
		if ((rp  != null) && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	@Override
	public String refMofId() {
		return ___mofId;
	}

	@Override
	public java.util.Collection refVerifyConstraints(final boolean deep) {
		final com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deep);
	}

	@Override
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	@Override
	public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	@Override
	public boolean equals(final Object otherObject) {
		String otherMofId = null;
		if(otherObject instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) otherObject).refMofId();
		}
		else if(otherObject instanceof String) {
			otherMofId = (String) otherObject;
		}
		// Comparison uses the MOF id only, and a plain String id also counts as a match. Because
		// of that, equals is not symmetric with String.equals, and a null ___mofId throws.
		return ___mofId.equals(otherMofId);
	}

	@Override
	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return  ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	@Override
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	@Override
	public void set___State(final com.sap.ip.mmr.StateEnum newState) {
		// The new state depends on both the current and the requested state, so callers cannot
		// assume the value they pass is the value that gets stored.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, newState);
	}

	@Override
	public String get___GeneratorVersion() {
		// This returns the literal rather than the field, so both must change together.
		return  "1.1.1";
	}

	@Override
	public void set___CreatedAt(final String createdAt) {
		___createdAt = createdAt;
	}

	@Override
	public String get___CreatedAt() {
		return ___createdAt;
	}

	@Override
	public void set___CreatedBy(final String createdBy) {
		___createdBy = createdBy;
	}

	@Override
	public String get___CreatedBy() {
		return ___createdBy;
	}

	@Override
	public void set___LastChangedAt(final String lastChanged) {
		___lastChangedAt = lastChanged;
	}

	@Override
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	@Override
	public void set___LastChangedBy(final String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	@Override
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	@Override
	public void set___Release(final String release) {
		___release = release;
	}

	@Override
	public String get___Release() {
		return ___release;
	}

	@Override
	public void set___Deprecated(final int deprecated) {
		___deprecated = deprecated;
	}

	@Override
	public int get___Deprecated() {
		return ___deprecated;
	}

	@Override
	public void set___ImmediateComposite(final javax.jmi.reflect.RefFeatured feat) {
		___composite = feat;
	}

	@Override
	public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject from) {
		___mofId = from.get___MofId();
		___repository = from.get___Repository();
		___qualifiedName = from.get___QualifiedName();
		___qualifiedNameImmediatePackage = from.get___QualifiedNameImmediatePackage();
		___immediatePackage = from.get___ImmediatePackage();
		// The composite is cleared rather than copied, so the copy starts with no immediate
		// composite. The instantiator and the state are not copied at all.
		___composite = null;
		___createdAt = from.get___CreatedAt();
		___createdBy = from.get___CreatedBy();
		___lastChangedAt = from.get___LastChangedAt();
		___lastChangedBy = from.get___LastChangedBy();
		___release = from.get___Release();
		___deprecated = from.get___Deprecated();

		// Attribute values are copied only when the source is a Schema; for any other source the
		// four attributes keep their current values.
		if(from instanceof org.omg.cwm.resource.xml.Schema) {
			__name = ((org.omg.cwm.resource.xml.Schema) from).getName();
			__visibility = ((org.omg.cwm.resource.xml.Schema) from).getVisibility();
			__version = ((org.omg.cwm.resource.xml.Schema) from).getVersion();
			__xmlNamespace = ((org.omg.cwm.resource.xml.Schema) from).getXmlNamespace();
		}

	}

	@Override
	public String get___MofId() {
		return ___mofId;
	}

	@Override
	public void set___MofId(final String id) {
		___mofId = id;
	}

	@Override
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	@Override
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	@Override
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	@Override
	public void set___QualifiedName(final String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	@Override
	public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	@Override
	public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
		// A root package is stored as null, which matches how refImmediatePackage treats it. A
		// non-null package must be an IMMRObject with a non-null qualified name.
		if((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	@Override
	public List get___ListOfInstantiators() {
		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
		final java.util.List list = new java.util.ArrayList(1);
		while (parent != null) {
			// Each ancestor found further up is inserted at the front, so the list runs from the
			// outermost instantiator to the direct one, and it is empty when there is none.
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	@Override
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	@Override
	public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	@Override
	public boolean throwsConstraintViolations() {
		return true;
	}

	@Override
	public void refSetValue(final javax.jmi.reflect.RefObject _feature,
							final Object _value) {
		// A feature that is not a ModelElement is ignored without any error.
		if (_feature != null && _feature instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement)_feature).getName(), _value);
		}
	}

	@Override
	public void refSetValue(final String _feature,
							final Object _value) {
		if(_feature == null) {
			// The check is needed because compareTo on a null name would otherwise throw a
			// NullPointerException instead of the JMI exception.
			throw new javax.jmi.reflect.InvalidNameException(_feature);
		}
		if(_feature.compareTo("name") == 0) {
			this.__name = (String) _value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if(_feature.compareTo("visibility") == 0) {
			this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) _value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if(_feature.compareTo("version") == 0) {
			this.__version = (String) _value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if(_feature.compareTo("xmlNamespace") == 0) {
			this.__xmlNamespace = (String) _value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}
		else if(_feature.compareTo("clientDependency") == 0) {
			// A collection adds its members and a single object is added itself. Association
			// features do not mark the state as changed.
			addToLinks(this.getClientDependency(), _value);
		}
		else if(_feature.compareTo("constraint") == 0) {
			addToLinks(this.getConstraint(), _value);
		}
		else if(_feature.compareTo("importer") == 0) {
			addToLinks(this.getImporter(), _value);
		}
		else if(_feature.compareTo("namespace") == 0) {
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) _value);
		}
		else if(_feature.compareTo("ownedElement") == 0) {
			addToLinks(this.getOwnedElement(), _value);
		}
		else if(_feature.compareTo("importedElement") == 0) {
			addToLinks(this.getImportedElement(), _value);
		}
		else if(_feature.compareTo("elementType") == 0) {
			addToLinks(this.getElementType(), _value);
		}
		else {
			throw new javax.jmi.reflect.InvalidCallException(_feature, null, "refSetValue()");
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	@Override
	public Object refGetValue(final javax.jmi.reflect.RefObject _feature) {
		if(_feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)_feature).getName());
		}
		// Unlike the String overload, an unknown or non-ModelElement feature returns null instead
		// of throwing.
		return null;
	}

	@Override
	public Object refGetValue(final String _feature) {
		if(_feature == null) {
			throw new javax.jmi.reflect.InvalidNameException(_feature);
		}
		if(_feature.compareTo("name") == 0) {
			return this.__name;
		}
		else if(_feature.compareTo("visibility") == 0) {
			return this.__visibility;
		}
		else if(_feature.compareTo("version") == 0) {
			return this.__version;
		}
		else if(_feature.compareTo("xmlNamespace") == 0) {
			return this.__xmlNamespace;
		}
		else if(_feature.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		}
		else if(_feature.compareTo("constraint") == 0) {
			return this.getConstraint();
		}
		else if(_feature.compareTo("importer") == 0) {
			return this.getImporter();
		}
		else if(_feature.compareTo("namespace") == 0) {
			return this.getNamespace();
		}
		else if(_feature.compareTo("ownedElement") == 0) {
			return this.getOwnedElement();
		}
		else if(_feature.compareTo("importedElement") == 0) {
			return this.getImportedElement();
		}
		else if(_feature.compareTo("elementType") == 0) {
			return this.getElementType();
		}
		else {
			throw new javax.jmi.reflect.InvalidCallException(_feature, null, "refGetValue");
		}
	}

	@Override
	public Object refInvokeOperation(final javax.jmi.reflect.RefObject _operation, 
									 final java.util.List _argValues)
	throws javax.jmi.reflect.RefException {
		return null;
	}

	@Override
	public Object refInvokeOperation(final String _operation, 
									 final java.util.List _argValues)
	throws javax.jmi.reflect.RefException {
		return null;
	}

	@Override
	public boolean refIsInstanceOf(final javax.jmi.reflect.RefObject _objType,
								   final boolean _considerSubtypes) {
		boolean flag = false;
		final javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) _objType;
		// A direct match compares against the encoded qualified name, while the supertype loop
		// compares the raw MOF qualified names. A null ___qualifiedName throws here.
		flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

		if(!flag && _considerSubtypes) {
			final javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			final Iterator i = mo.allSupertypes().iterator();

			while(i.hasNext() && !flag) {
				final javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
				flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	@Override
	public javax.jmi.reflect.RefClass refClass() {
		final javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// When there is no '.', n is -1 and the whole qualified name is used. A null immediate
		// package makes p.refClass throw.
		final int n =___qualifiedName.lastIndexOf('.');
		final String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	@Override
	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return ___composite;
	}

	@Override
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return this;
	}

	@Override
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	@Override
	public void refDelete() {
		javax.jmi.reflect.RefObject ro;
		// Collection takes two passes, and every object is gathered before any deletion starts.
		// This keeps the iteration off association lists while refDelete on other objects changes
		// them.
		___composite = null;

		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		Iterator i = null;
		ro = null;

		c = (java.util.Collection) this.refGetValue("ownedElement");
		i = c.iterator();
		while(i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject) i.next();
			if(ro != null) {
				list.add(ro);
			}
		}

		// Because elementType repeats the ownedElement query, each owned element is added twice
		// and refDelete is called on it twice.
		c = (java.util.Collection) this.refGetValue("elementType");
		i = c.iterator();
		while(i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject) i.next();
			if(ro != null) {
				list.add(ro);
			}
		}

		// This object is appended last so that its links are removed only after all owned elements
		// are gone. It is skipped in the refDelete call to avoid recursing into itself.
		list.add(this);

		/*
		 * delete the collected objects and remove all links of each, including this one
		 */
		i = list.iterator();
		while(i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject) i.next();
			if(ro != null) {
				if(!ro.equals(this)) {
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}

		// The class lookup runs after the links are removed; the immediate package must still be
		// resolvable at this point.
		final javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exc) {
			// A missing class here is reported as an Error, which ends the static initialisation
			// of ___location.
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
}
