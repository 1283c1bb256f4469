package org.omg.cwm.objectmodel.instance;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Every instance is identified by its mofId, which equals and hashCode compare; name and
 * visibility live in fields, while every other feature is an association link in the repository's
 * association container 1.
 */
public class ObjectImpl implements Serializable, IMMRObject, Object {
	static final long serialVersionUID = -1234985441L;
// cached class object for RefBaseObject, resolved lazily
	static Class refBaseObjectClass;
// Feld fuer den Locationstatement
	protected final static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
// others
		protected String        ___mofId;
	/**
	 * A freshly built object starts as STATE_NEW; setters move it on only through
	 * StateEnum.changeState, so a later state is merged with the current one, not simply assigned.
	 */
	protected transient StateEnum             ___state               = StateEnum.STATE_NEW;
	protected final      String               ___generatorVersion    = "1.1.1";
	/**
	 * Transient fields, the repository included, are lost on serialization and must be set again,
	 * for example through set___Repository, before any association getter is used.
	 */
	protected transient IRepository           ___repository;
	protected transient RefObject             ___metaObject;
	protected transient RefFeatured           ___composite            = null;
	protected transient IMMRObject            ___instantiator;
	protected           String                ___createdAt;
	protected           String                ___createdBy;
	protected           String                ___lastChangedAt;
	protected           String                ___lastChangedBy;
	protected           String                ___release;
	protected           int                   ___deprecated;
                      protected String                ___qualifiedName;
	protected String                ___qualifiedNameImmediatePackage;
	protected transient RefPackage            ___immediatePackage     = null;
// attributes from ModelElement
	private String		__name;
	private VisibilityKind	__visibility;

/**
 * Leaves the repository and mofId null, so equals, hashCode and every association accessor throw
 * NullPointerException until ___copy or the setters fill them in.
 */
public ObjectImpl() {
	super();
}
/**
 * Constructor
 * @param repository com.sap.ip.mmr.IRepository
 */
public ObjectImpl(IRepository repository) {
	super();
	___repository = repository;
	___mofId = Repository.createMofId();
}
// attributes from ModelElement
public String getName() {
	return __name;
}
/**
 * Set the attribute name.
 * @param newValue java.lang.String
 */
public void setName(String newValue) {
	__name = newValue;
	set___State(StateEnum.STATE_CHANGED);
}
/**
 * Get the attribute visibility.
 * @return org.omg.cwm.objectmodel.core.VisibilityKind
 */
public VisibilityKind getVisibility() {
	return __visibility;
}
/**
 * Set the attribute visibility.
 */
public void setVisibility(VisibilityKind newValue) {
	__visibility = newValue;
	set___State(StateEnum.STATE_CHANGED);
}
/**
 * The returned list comes straight from the association container, and refSetValue adds to it
 * directly; no copy is taken here.
 */
public java.util.Collection getClientDependency() {
	List list=null;
	list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
	return list;
}
public java.util.Collection getConstraint() {
	List list=null;
	list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	return (list);
}
public java.util.Collection getImporter() {
	List list=null;
	list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
	return list;
}
/**
 * Only the first entry of the ElementOwnership query is returned; a null or empty result gives
 * null.
 */
public Namespace getNamespace() {
	List list=null;
	java.lang.Object o = null;
	list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
	if(list!=null){
		if(list.size()>0){
			o = list.iterator().next();
		}
	}
	return (Namespace) o;
}
/**
 * Adds a link and removes no earlier one, so calling this twice may leave the object with two
 * namespaces, of which getNamespace reports the first.
 */
public void setNamespace(Namespace newValue) {
	 ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
}
// attributes from Instance
public Classifier getClassifier() {
	List list=null;
	java.lang.Object o = null;
	list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this);
	if(list!=null){
		if(list.size()>0){
			o = list.iterator().next();
		}
	}
	return (Classifier) o;
}
public void setClassifier(Classifier newValue) {
	 ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this,newValue);
}
/**
 * Unlike the other getters, this queries the second end of ObjectSlot, because this object sits at
 * that end of the link.
 */
public java.util.Collection getSlot() {
	List list=null;
	list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot",this);
	return (list);
}
// Methoden der Klasse selbst
/**
 * Konstruktor zum Initialisieren eines ModelElements.
 * @param repository com.sap.ip.mmr.IRepository
 * @param name java.lang.String
 * @param visibility org.omg.cwm.objectmodel.core.VisibilityKind
 */
public ObjectImpl(IRepository repository, String name, VisibilityKind visibility) {
	super();
	___repository = repository;
	___mofId = Repository.createMofId();
	__name = name;
	__visibility = visibility;
}
/**
 * Returns a string representation of this class
 */
public String toString() {
	// Values longer than 20 characters are cut to 20 with "..." appended, so a 25-character name
	// shows as its first 20 characters plus "...".
	int maxValueLen = 20;
	
	String str ="";
	str=___qualifiedName+"::"+___mofId+"(";
	
	java.lang.Object atrV;
	String atrValue;
	
	atrV = refGetValue("name");
	if ( atrV == null )
		atrValue=null;
	else 
		atrValue = atrV.toString();
	if ( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring(0,maxValueLen)+"...";
	str+="name='"+atrValue+"'";
		str+=',';

	atrV = refGetValue("visibility");
	if ( atrV == null )
		atrValue=null;
	else 
		atrValue = atrV.toString();
	if ( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring(0,maxValueLen)+"...";
	str+="visibility='"+atrValue+"'";
	str+=',';

	str+=")";
	return str;
}
// Methoden des Interfaces RefObject
/**
 * Returns the metaobject of the object.
   	@return RefObject
 */
public RefObject refMetaObject() {
	return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.Object", false);
}
/**
 * The root package is reported as null, and a non-root package name is resolved once through the
 * top-level M1 package and cached in ___immediatePackage.
 */
public RefPackage refImmediatePackage() {
	if (___immediatePackage != null) {
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			return null;
		}
	} else {
		if (___qualifiedNameImmediatePackage != null) {        
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
	}
	return ___immediatePackage;
}
/**
 * With no immediate package, or only the root, the repository's top level M1 package is
 * returned.
 */
public RefPackage refOutermostPackage() {
	RefPackage rp = refImmediatePackage();
	if (rp == null) {
		return ___repository.getTopLevelPackageM1();
	}
	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	}
	if (rp != null && !rp.equals(this)) {
		RefPackage outermost = rp.refOutermostPackage();
		if (outermost != null) {
			rp = outermost;
		}
	}
	return rp;
}
public String refMofId() {
	return ___mofId;
}
public Collection refVerifyConstraints(boolean deepVerify) {
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}
/**
 * Get the repository
 *
 * @return	com.sap.ip.mmr.IRepository
 */
public IRepository get___Repository() {
	return ___repository;
}
/**
 * Set the repository
 */
public void set___Repository(IRepository repository) {
	___repository = repository;
}
/**
 * Equality of mofIds.
 */
public boolean equals(java.lang.Object other) {
	String otherMofId = null;

	if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
	return ___mofId.equals(otherMofId);
}
/**
 * Used in hashing. Returns hashcode of mofid.
 */
public int hashCode() {
	return ___mofId.hashCode();
}
/**
 * Tests whether the state of this object is changed.
 * @return boolean
 */
public boolean is___Changed() {
	return ___state == StateEnum.STATE_CHANGED;
}
/**
 * Tests the state of this object if it is persistent or not.
 * @return boolean
 */
public boolean is___New() {
	return ___state == StateEnum.STATE_NEW;
}
/**
 * Get the state of the object
 * @return	com.sap.ip.mmr.StateEnum
 */
public StateEnum get___State() {
	return ___state;
}
/**
 * Set the state of the object
 * @param	state	com.sap.ip.mmr.StateEnum
 */
public void set___State(StateEnum state) {
	___state = StateEnum.changeState(___state, state);
}
/**
 * Get the generator version
 * @return java.lang.String
 */
public String get___GeneratorVersion() {
	return ___generatorVersion;
}
/**
 * Setter for createdAt
 * @param String createdAt
 */
public void set___CreatedAt(String createdAt) {
	___createdAt = createdAt;
}
/**
 * Getter for createdAt
 * @return String
 */
public String get___CreatedAt() {
	return ___createdAt;
}
/**
 * Setter for createdBy
 * @param String createdBy
 */
public void set___CreatedBy(String createdBy) {
	___createdBy = createdBy;
}
/**
 * Getter for createdBy
 * @return String
 */
public String get___CreatedBy() {
	return ___createdBy;
}
/**
 * Setter for lastChangedAt
 * @param String lastChangedAt
 */
public void set___LastChangedAt(String lastChangedAt) {
	___lastChangedAt = lastChangedAt;
}
/**
 * Getter for lastChangedAt
 * @return String
 */
public String get___LastChangedAt() {
	return ___lastChangedAt;
}
/**
 * Setter for lastChangedBy
 * @param String lastChangedBy
 */
public void set___LastChangedBy(String lastChangedBy) {
	___lastChangedBy = lastChangedBy;
}
/**
 * Getter for lastChangedBy
 * @return String
 */
public String get___LastChangedBy() {
	return ___lastChangedBy;
}
/**
 * Setter for Release
 * @param String release
 */
public void set___Release(String release) {
	___release = release;
}
/**
 * Getter for release
 * @return String
 */
public String get___Release() {
	return ___release;
}
/**
 * Setter for deprecated
 * @param int deprecated
 */
public void set___Deprecated(int deprecated) {
	___deprecated = deprecated;
}
/**
 * Getter for deprecated
 * @return int
 */
public int get___Deprecated() {
	return ___deprecated;
}
/**
 * Set the composite, if the object is part of the composite
 * @param RefFeatured feature
 */
public void set___ImmediateComposite(RefFeatured feature) {
	___composite = feature;
}
/**
 * Copies the framework state and the attributes of the given object
 * @param IMMRObject o
 */
public void ___copy(IMMRObject o) {
    ___mofId                         = o.get___MofId();
    ___repository                    = o.get___Repository();
    ___qualifiedName                 = o.get___QualifiedName();
	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage              = o.get___ImmediatePackage();
	___composite                     = null;
    ___createdAt                     = o.get___CreatedAt();
    ___createdBy                     = o.get___CreatedBy();
	___lastChangedAt                 = o.get___LastChangedAt();
    ___lastChangedBy                 = o.get___LastChangedBy();
    ___release                       = o.get___Release();
    ___deprecated                    = o.get___Deprecated();
	if (o instanceof org.omg.cwm.objectmodel.instance.Object) {
		this.__name                  = ((org.omg.cwm.objectmodel.instance.Object)o).getName();
		this.__visibility            = ((org.omg.cwm.objectmodel.instance.Object)o).getVisibility();
	}
}
/**
 * Getter for mofId
 * @return String
 */
public String get___MofId() {
	return ___mofId;
}
/**
 * Setter for mofId
 * @param String  mofId
 */
public void set___MofId(String mofId) {
	___mofId = mofId;
}
public String get___QualifiedName() {
	return ___qualifiedName;
}
public String get___QualifiedNameImmediatePackage() {
	return ___qualifiedNameImmediatePackage;
}
public RefPackage get___ImmediatePackage() {
	return ___immediatePackage;
}
public void set___QualifiedName(String qualifiedName) {
	___qualifiedName = qualifiedName;
}
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}
public void set___ImmediatePackage(RefPackage immediatePackage) {
	// The root package is stored as null, which keeps refImmediatePackage and refOutermostPackage
	// treating it as no package.
	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		___immediatePackage = null;
	} else {
		___immediatePackage = immediatePackage;
	}
}
/**
 * Get a list of the IMMRObjects in the instantiation chain
 *
 * @return java.util.List
 */
public List get___ListOfInstantiators() {
	// Each parent is put at index 0, so the list runs from the outermost instantiator down to the
	// direct one; no instantiator gives an empty list.
	List list = new ArrayList(1);
	IMMRObject parent = get___Instantiator();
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
/**
 * Getter for meta model object, that is the instantiation meta class
 * @return IMMRObject
 */
public IMMRObject get___Instantiator() {
	return ___instantiator;
}
/**
 * Setter for meta model object, that is the instantiation object
 * @param IMMRObject instantiator
 */
public void set___Instantiator(IMMRObject instantiator) {
	___instantiator = instantiator;
}
public boolean throwsConstraintViolations() {
	return true;
}
public void refSetValue(RefObject feature, java.lang.Object value) {
	if (feature == null || !(feature instanceof ModelElement)) {
		return;
	}
	refSetValue(((ModelElement)feature).getName(), value);
}
/**
 * A null name throws InvalidNameException and an unknown name throws InvalidCallException; the
 * multi-valued features add every element of a given collection, or a single given object, to
 * the association list.
 */
public void refSetValue(String featureName, java.lang.Object value) {
	if (featureName == null) {
		throw new InvalidNameException(featureName);
	}
	if(featureName.compareTo("name")==0){
		__name = (String) value;
		set___State(StateEnum.STATE_CHANGED);
	}  else if(featureName.compareTo("visibility")==0){
		__visibility = (VisibilityKind) value;
		set___State(StateEnum.STATE_CHANGED);
	}  else if(featureName.compareTo("clientDependency")==0){
		addValue(getClientDependency(), value);
	}  else if(featureName.compareTo("constraint")==0){
		addValue(getConstraint(), value);
	}  else if(featureName.compareTo("importer")==0){
		addValue(getImporter(), value);
	}  else if(featureName.compareTo("namespace")==0){
		setNamespace((Namespace) value);
	}  else if(featureName.compareTo("classifier")==0){
		setClassifier((Classifier) value);
	}  else if(featureName.compareTo("slot")==0){
		addValue(getSlot(), value);
	}  else {
		throw new InvalidCallException(featureName,null,"refSetValue()");
	}
}
private static void addValue(Collection target, java.lang.Object value) {
	if (value instanceof Collection) {
		target.addAll((Collection) value);
	} else {
		target.add(value);
	}
}
public java.lang.Object refGetValue(RefObject feature) {
	if (feature instanceof ModelElement) {
		return refGetValue(((ModelElement)feature).getName());
	}
	return null;
}
public java.lang.Object refGetValue(String featureName) {
	if (featureName == null) {
		throw new InvalidNameException(featureName);
	}
	if (featureName.compareTo("name")==0) {
		return __name;
	} else if (featureName.compareTo("visibility")==0) {
		return __visibility;
	} else if (featureName.compareTo("clientDependency")==0) {
		return getClientDependency();
	} else if (featureName.compareTo("constraint")==0) {
		return getConstraint();
	} else if (featureName.compareTo("importer")==0) {
		return getImporter();
	} else if (featureName.compareTo("namespace")==0) {
		return getNamespace();
	} else if (featureName.compareTo("classifier")==0) {
		return getClassifier();
	} else if (featureName.compareTo("slot")==0) {
		return getSlot();
	} else {
		throw new InvalidCallException(featureName,null,"refGetValue");
	}
}
public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	return null;
}
public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	return null;
}
/**
 * The exact-type test compares the stored qualified name with the encoded form of the requested
 * type, while the supertype test compares the raw qualified names.
 */
public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
	boolean flag = false;
	MofClass mc = (MofClass) objType;
	flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
	if (!flag && considerSubtypes) {
		MofClass mo = (MofClass) refMetaObject();
		Iterator i = mo.allSupertypes().iterator();
		while (i.hasNext() && !flag) {
			MofClass mcs = (MofClass) i.next();
			flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
		}
	}
	return flag;
}
/**
 * Returns the RefClass representing the most specific RefClass
 * on the model in M1 to which this object instance belongs.
 */
public RefClass refClass() {
	
	// Uses the text after the last '.' of the qualified name as the class name; with no immediate
	// package p is null and this throws.
	RefPackage p = this.refImmediatePackage();
	int n = ___qualifiedName.lastIndexOf('.');
	String name = ___qualifiedName.substring(n+1);
	return p.refClass(name);
}
public RefFeatured refImmediateComposite() {
	return ___composite;
}
public RefFeatured refOutermostComposite() {
	RefFeatured outer = this;
	while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null) {
		outer = ((RefObject)outer).refImmediateComposite();
	}
	return outer;
}
/**
 * Return the <code>com.sap.ip.mmr.foundation.AssociationsContainer</code>
 * of the Repository
 */
public AssociationsContainer get___AssociationsContainer() {
	return null;
}
/**
 * Delete a object
 */
public void refDelete() {

	___composite = null;

	List list = new LinkedList();
	Collection c = null;
	Iterator i = null;
	RefObject ro = null;

	// Delete links/targets from navigable association ends - links for this object

	c = (Collection) refGetValue("slot");
	i = c.iterator();
	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			list.add(ro);
		}
	}

	// Delete yourself
	list.add(this);

	i = list.iterator();

	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			if (!ro.equals(this)) {
				ro.refDelete();
			}
			___repository.removeAllLinksM1(ro);
		}
	}

	RefClass rcl = refClass();
	((IRefClass)rcl).deleteInstance(this);
}
/**
 * A missing class becomes a NoClassDefFoundError, so a failure while the static logger is set up
 * stops the class from loading.
 */
static Class classForName(String className) {
   try {
     return Class.forName(className);
   }
   catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError( e.getMessage());
   }
}
}
