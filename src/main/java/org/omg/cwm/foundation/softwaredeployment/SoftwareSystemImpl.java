package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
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

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implementation class for M1 classes.
 *
 * Generator version: 1.1.1
 */
public class SoftwareSystemImpl implements Serializable,IMMRObject,SoftwareSystem {

	/**
	 * Serial version used for Serializable.
	 */
	static final long serialVersionUID = 1924197910;

	/** Location used for logging. */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			((SoftwareSystemImpl.refBaseObjectClass != null)
				? SoftwareSystemImpl.refBaseObjectClass
				: (SoftwareSystemImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));

	/**
	 * MofId of the "softwaredeployment::SoftwareSystem" instance.
	 * 
	 */
	protected String ___mofId;

	/** 
	 * State of this. Can be {@link StateEnum#STATE_NEW} or {@link StateEnum#STATE_CHANGED}. 
	 * Things like {@link #refSetValue(String, Object)} change the state to changed.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** The generator version. */
	protected final String ___generatorVersion = "1.1.1";

	/** Our M1 repository. */
	protected transient IRepository ___repository;
	/** Reference to my M2 reflective interface. */
	protected transient RefObject ___metaObject;
	/** Reference to my immediate composite, used for reflectivity. */
	protected transient RefFeatured ___composite = null;

	/** Our instantiator, e.g. for entry of a Structure Element, this field defines the Structure Type, 
	 * where we are part of.
	 */
	protected transient IMMRObject ___instantiator;

	/** 
	 * Persistent anchor for the creation date.
	 */
	protected String ___createdAt;

	/** 
	 * Persistent anchor for the "creator" of the entry.
	 */
	protected String ___createdBy;

	/** 
	 * Persistent anchor for the last change date.
	 */
	protected String ___lastChangedAt;

	/** 
	 * Persistent anchor for the user who made the last change.
	 */
	protected String ___lastChangedBy;

	/** Persistent anchor for the release of this object. */
	protected String ___release;

	/** Persistent anchor for the "deprecated" state of this object. */
	protected int ___deprecated;


  /**
   * M1 metamodel QName of this object.
   */
  protected String ___qualifiedName;
  
  /**
   * QName of the package this object is stored in.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Instantiated parent package of this object, cached once resolved.
   */
  protected transient RefPackage ___immediatePackage = null;


	private String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private boolean __isAbstract = false;
	private String __type = null;
	private String __subtype = null;
	private String __supplier;
	private String __version;

  /**
   * Default constructor.
   */
  public SoftwareSystemImpl() {

  }
  
	/**
	 * Creates an instance in the given repository with a new mofId.
	 */
	public SoftwareSystemImpl(com.sap.ip.mmr.IRepository repository) {

		___repository= repository;

		// Every instance made this way gets a fresh mofId. equals and hashCode depend on it alone,
		// so two instances with identical attributes are still distinct.
		___mofId = com.sap.ip.mmr.Repository.createMofId();

	}

	/**
	 * java reflective g method for single attribute 'name'
	 */
	public String getName( ) {
		return __name;
	}

	public void setName(String newValue ) {
		this.__name = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'visibility'
	 */
	public VisibilityKind getVisibility( ) {
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue ) {
		this.__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'isAbstract'
	 */
	public boolean isAbstract( ) {
		return __isAbstract;
	}

	public void setAbstract(boolean newValue ) {
		this.__isAbstract = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'type'
	 */
	public String getType( ) {
		return __type;
	}

	public void setType(String newValue ) {
		this.__type = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'subtype'
	 */
	public String getSubtype( ) {
		return __subtype;
	}

	public void setSubtype(String newValue ) {
		this.__subtype = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'supplier'
	 */
	public String getSupplier( ) {
		return __supplier;
	}

	public void setSupplier(String newValue ) {
		this.__supplier = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * java reflective g method for single attribute 'version'
	 */
	public String getVersion( ) {
		return __version;
	}

	public void setVersion(String newValue ) {
		this.__version = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}


	public java.util.Collection getClientDependency() {
		// Get the container.
		List list;
		// Every association read and write in this class uses container 1. Links written through
		// setNamespace are only visible to queries against that same container.
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		list = con.queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		//now return it
		return list;
	}

	
	public java.util.Collection getConstraint() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		list = con.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		//now return it
		return list;
	}

	
	public java.util.Collection getImporter() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		list = con.queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		//now return it
		return list;
	}
	

	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
	
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		// An element has at most one owning namespace. Only the first entry of the query result is
		// used, and null is returned when the list is null or empty.
		list = con.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		//now return it
		return (Namespace)o;
  }
	
	
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		// Ownership is stored as a link in the association container, not in a field. getNamespace
		// reads it back from the first end, and getOwnedElement reads the reverse direction from
		// the second end.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this,newValue);
	}
	
	public java.util.Collection getOwnedElement() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		// Same association as getNamespace, queried from the other end. It yields the elements
		// this object owns, not its owner.
		list = con.querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		//now return it
		return list;
	}

	
	public java.util.Collection getImportedElement() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		list = con.querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		//now return it
		return list;
	}

	
	public java.util.List getFeature() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		list = con.queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
		//now return it
		return list;
	}

	
	public java.util.Collection getTypespace() {
		// Get the container.
		List list;
		AssociationsContainer con = this.___repository.getAssociationsContainer(1); 
		// Typespace is read from the second end of SystemTypespace. The association interface
		// lists TypeSystem first and SoftwareSystem second.
		list = con.querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.SystemTypespace", this);
		//now return it
		return list;
	}

	/**
	 * Fills every attribute directly, without calling the setters. The object therefore keeps its
	 * initial STATE_NEW instead of being marked changed.
	 */
	public SoftwareSystemImpl(com.sap.ip.mmr.IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, String type, String subtype, String supplier, String version) {

		___repository= repository;

		___mofId = com.sap.ip.mmr.Repository.createMofId();

		this.__name=name;
		this.__visibility=visibility;
		this.__isAbstract=isAbstract;
		this.__type=type;
		this.__subtype=subtype;
		this.__supplier=supplier;
		this.__version=version;

	}

	public String toString() {

		// Each attribute value longer than 20 characters is cut to its first 20 characters plus
		// "...". For example, a 25-character name prints as 20 characters followed by "...".
		int maxValueLen = 20;

		String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		String atrValue;
		Object atrV;
		atrV = this.refGetValue("name");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("visibility");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("isAbstract");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("isAbstract='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("type");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("type='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("subtype");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("subtype='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("supplier");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("supplier='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		atrV = this.refGetValue("version");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
			str= new StringBuffer().append(str).append("version='").append(atrValue).append("'").toString();;
		str = new StringBuffer().append(str).append(',').toString();
		str = new StringBuffer().append(str).append(")").toString();

		return str;

	}

    /**
     * This will return the {@link RefObject} of our meta class instance of the "M2" meta 
     * data repository.
     */
    public RefObject refMetaObject() {

      return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystem", false);

    }


  /**
   * Returns the immediate package of this object, or null if it is the root package
   * "MOF_PACKAGE_M1_ROOT" or not known.
   */
  public RefPackage refImmediatePackage() {

    // A cached package is returned as is, unless it is the "MOF_PACKAGE_M1_ROOT" dummy, which
    // counts as no package. With nothing cached, the package is resolved once from its qualified
    // name and kept. A null name or the root name leaves the result null.
    if ( ___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName() ) )
        return null;
    } else {
      // Resolve the package by its qualified name, unless it is the root package "MOF_PACKAGE_M1_ROOT".
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
	      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;

  }


  /**
   * Returns the outermost package containing this object. If there is no immediate package
   * or it is the root package "MOF_PACKAGE_M1_ROOT", the repository's M1 top-level package is
   * returned.
   */
  public RefPackage refOutermostPackage() {

    // With no real immediate package, the repository's M1 top-level package is returned.
    RefPackage rp  = this.refImmediatePackage();
    if ( rp == null )
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    return ___repository.getTopLevelPackageM1();

    // We have a valid package as the container; get it's container...
    if ( rp != null && !rp.equals(this) ) {
      // Delegates upward so the result is the top of the package chain. It falls back to the
      // immediate package when the outer lookup yields null.
      RefPackage outerPackage = rp.refOutermostPackage();
      if ( outerPackage != null )
        rp = outerPackage;
    }

    return rp;

  }


	/**
	 * Returns the mofId of this RefObject.
	 * @return
	 *  The unique mofId.
	 */
	public String refMofId() {

		return ___mofId;

	}

	/**
	 * Verify constraints. If the parameter is true, the verification is deep.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {

		// Get a validator and use it.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);

	}



	/**
	 * @return
	 *  The repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	 * @param repository
	 *  The repository to set.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	public boolean equals(Object other) {

		String otherMofId = null;

		if ( other instanceof RefBaseObject ) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if ( other instanceof String ) {
			otherMofId = (String)other;
		}

		// This needs ___mofId to be set. The default constructor leaves it null until set___MofId
		// or ___copy runs. A plain String is matched as a mofId, so an instance can equal its own
		// id string.
		return ___mofId.equals(otherMofId);

	}

	public int hashCode() {

		// Must stay in step with equals. Both use only the mofId, so changing the mofId of an
		// object held in a hash collection makes it impossible to find there.
		return ___mofId.hashCode();

	}


	public boolean is___Changed () {

		return ___state == StateEnum.STATE_CHANGED;

	}

	public boolean is___New () {

		return ___state == StateEnum.STATE_NEW;

	}


	/**
	 * Get our state.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Set our state.
	 */
	public void set___State(StateEnum state) {
		// The new state is merged with the current one by StateEnum.changeState rather than simply
		// assigned. The result therefore depends on both the old and the requested state.
		___state = StateEnum.changeState(___state,state);
	}


	/**
	 * Return our version.
	 * @see #___generatorVersion
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}


	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}


	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


	public void set___Release(String release) {
		___release = release;
	}

	public String get___Release() {
		return ___release;
	}


	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

  public void set___ImmediateComposite( RefFeatured feature ) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // Goes through the field, not set___ImmediatePackage. A root dummy package held by the source
    // is therefore kept as is rather than turned into null.
    this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is not taken over from the source. A copy starts detached and must be
		// attached again through set___ImmediateComposite.
		this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    // Bookkeeping fields are copied from any IMMRObject. The seven attribute values are copied
    // only when the source is a SoftwareSystem; otherwise this object keeps its current values.
    if ( o instanceof SoftwareSystem ) {
      this.__name = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getName();
      this.__visibility = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getVisibility();
      this.__isAbstract = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).isAbstract();
      this.__type = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getType();
      this.__subtype = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getSubtype();
      this.__supplier = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getSupplier();
      this.__version = ((org.omg.cwm.foundation.softwaredeployment.SoftwareSystem)o).getVersion();
    }
  }

  /**
   * Return the mofId.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set the mofId.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }


  /**
   * The meta data specification qualified name for this instance. A meta data specification can be
   * a package, class, interface, data type and the like. Instances carry the meta data type in
   * this field.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * qualified name of the package this object is contained in.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }


  /**
   * Sets the unique meta data specification QName of this object.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * Sets the qualified name of this objects immediate container.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // If the immediate package is the dummy package "MOF_PACKAGE_M1_ROOT",
    // then we see this a having no correct package.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }


  /**
   * List of instantiators, the outermost one first.
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain from the nearest to the farthest and inserts each one at the
    // front. For a chain this -> A -> B -> C the result is [C, B, A]. With no instantiator the
    // list is empty. A cycle in the chain would never end.
    ArrayList list = new ArrayList(1);
    for ( IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if ( list.size() == 0 ) {
        list.add(parent);
      } else {
        list.add(0, parent); // insert in front so the outermost instantiator comes first
      }
    }

    return list;
  }

	/**
	 * Returns our instantiator, see {@link #___instantiator}.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets our instantiator.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}


  public boolean throwsConstraintViolations() {
    return true;
  }


	/**
	 * Sets the value for the feature <var>feature</var> to the value <var>value</var> by its name.
	 * <br/>
	 * <em> CAUTION: 
	 * This method does not check for any constraint violation.
	 * </em><br/>
	 */
	public void refSetValue(RefObject feature, Object value) {
		/*
			* Only features that are model elements are handled; anything else is ignored
			* and no exception is raised.
			*/
		if(feature!=null&&feature instanceof javax.jmi.model.ModelElement){
			// Features that are not model elements are ignored without an exception, unlike the
			// String overload, which rejects unknown names.
			refSetValue(((javax.jmi.model.ModelElement) feature).getName(),value);
		}else{
			//must not throw an InvalidParameterException
		}
	}

	/**
	 * Sets the value for the feature named <var>featureName</var> to the value <var>value</var>. For
	 * references the members of a collection value, or a single value, are added to the linked
	 * elements.
	 * <br/>
	 * <em> CAUTION: 
	 * This method does not check for any constraint violation.
	 * </em><br/>
	 */
	public void refSetValue(String featureName, Object value) {

		/*
			* If featureName is null, this method throws an InvalidNameException.
			*
			* If featureName is not a known feature, this method throws an InvalidCallException.
			*/
		if(featureName==null)throw new javax.jmi.reflect.InvalidNameException(featureName);
		// Feature names are matched exactly and case-sensitively. Attribute writes mark the object
		// as changed; reference writes go to the association container and leave the state
		// untouched.
		if(featureName.compareTo("name")==0){
			this.__name=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("visibility")==0){
			this.__visibility=(VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("isAbstract")==0){
			// The value must be a Boolean. A null or a value of another type fails while unboxing
			// or casting.
			this.__isAbstract=((Boolean)value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("type")==0){
			this.__type=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("subtype")==0){
			this.__subtype=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("supplier")==0){
			this.__supplier=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("version")==0){
			this.__version=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}	
					else if (featureName.compareTo("clientDependency") == 0) {
						addToLinks(this.getClientDependency(), value);
			}	
					else if (featureName.compareTo("constraint") == 0) {
						addToLinks(this.getConstraint(), value);
			}	
					else if (featureName.compareTo("importer") == 0) {
						addToLinks(this.getImporter(), value);
			}	
					else if (featureName.compareTo("namespace") == 0) {
						this.setNamespace((Namespace)value);
			}	
					else if (featureName.compareTo("ownedElement") == 0) {
						addToLinks(this.getOwnedElement(), value);
			}	
					else if (featureName.compareTo("importedElement") == 0) {
						addToLinks(this.getImportedElement(), value);
			}	
					else if (featureName.compareTo("feature") == 0) {
						addToLinks(this.getFeature(), value);
			}	
					else if (featureName.compareTo("typespace") == 0) {
						addToLinks(this.getTypespace(), value);
			}	
		 else {
			// Any name not listed above is rejected. The set of accepted names must match
			// refGetValue and toString.
			throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	/**
	 * Calculates the value of the feature <var>feature</var> by its name. <var>feature</var> may be
	 * an attribute or a reference.
	 */
	public Object refGetValue(RefObject feature) {

		/*
			* This operation does not raise any exception; for features that are not
			* model elements null is returned.
			*/ 
		if(feature instanceof javax.jmi.model.ModelElement)return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		else return null;
	}

	/**
	 * Calculates the value of the feature named <var>featureName</var>. It may be an attribute
	 * or a reference.
	 */
	public Object refGetValue(String featureName) {

		/*
		 * see SoftwareSystem for further detail
		 */
		if(featureName==null)throw new javax.jmi.reflect.InvalidNameException(featureName);
		if(featureName.compareTo("name")==0){
			return __name;
		}else if(featureName.compareTo("visibility")==0){
			return __visibility;
		}else if(featureName.compareTo("isAbstract")==0){
			// The primitive is boxed so that the reflective API always returns an Object.
			return new Boolean(__isAbstract);
		}else if(featureName.compareTo("type")==0){
			return __type;
		}else if(featureName.compareTo("subtype")==0){
			return __subtype;
		}else if(featureName.compareTo("supplier")==0){
			return __supplier;
		}else if(featureName.compareTo("version")==0){
			return __version;
		}	
					else if(featureName.compareTo("clientDependency")==0){
			return getClientDependency();
		}	
					else if(featureName.compareTo("constraint")==0){
			return getConstraint();
		}	
					else if(featureName.compareTo("importer")==0){
			return getImporter();
		}	
					else if(featureName.compareTo("namespace")==0){
			// This is a single value, or null, unlike the other references, which return
			// collections.
			return getNamespace();
			
		}	
					else if(featureName.compareTo("ownedElement")==0){
			return getOwnedElement();
		}	
					else if(featureName.compareTo("importedElement")==0){
			return getImportedElement();
		}	
					else if(featureName.compareTo("feature")==0){
			return getFeature();
		}	
					else if(featureName.compareTo("typespace")==0){
			return getTypespace();
		}	
		else throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
	}

	/**
	 * Operations are not supported; this always returns null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation,List args)
		throws RefException {

		// Always null; no arguments are looked at.
		return null;

	}

	/**
	 * Operations are not supported; this always returns null.
	 */
	public Object refInvokeOperation(String requestedOperation,List args)
		throws RefException {

		// Always null, matching the RefObject overload.
		return null;

	}

	public boolean refIsInstanceOf(RefObject objType,boolean considerSubtypes) {

		boolean flag = false;

		MofClass mc = (MofClass)objType;
		// Compares the stored qualified name with the encoded form of the metaclass name. Subtype
		// matching below compares the raw qualified names of the metaobjects instead.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

		// Check the super classes, if necessary.
		if (!flag && considerSubtypes) {
			// The supertype walk runs only on a direct mismatch, and stops at the first match.
			MofClass mo = (MofClass)this.refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while ((flag == false) && i.hasNext()) {
				mcs = (MofClass)i.next();
				flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}

		return flag;

	}

	/**
	 * Get the class proxy of my instance from the immediate package.
	 */
	public RefClass refClass() {

		RefPackage p = this.refImmediatePackage();
		// The class proxy name is the part after the last dot. For example "a.b.SoftwareSystem"
		// gives "SoftwareSystem", and a name without a dot is used whole. This requires a
		// resolvable immediate package, because it is dereferenced without a check.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);

	}

	/**
	 * Gets the composite that owns or contains
	 * this instance or null if it does not have one.
	 */
	public RefFeatured refImmediateComposite() {

    // Holds only what set___ImmediateComposite stored. It is not persisted, because the field is
    // transient, and ___copy and refDelete clear it.
    return ___composite;

	}

	/**
	 * Obtains the outermost composite for this object.
	 */
	public RefFeatured refOutermostComposite() {

		// Always this object itself; the composite chain is not followed.
		return this;

	}

  public AssociationsContainer get___AssociationsContainer() {
    // Always null here; association access goes through the repository container instead.
    return null;
  }

	/**
	 * Delete all the composited objects belonging to this element.
	 */
	public void refDelete() {

    this.___composite = null;
    
    // Owned elements and features are first copied into a separate list. They are then deleted
    // from that snapshot, so the loop never iterates over the live association query results while
    // links are being removed.
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

		// Delete the sub elements and remove the existing links for us.
    c = ((Collection)this.refGetValue("ownedElement"));
		i = c.iterator();
		while (i.hasNext()) {
      ro = (RefObject)i.next();
			if ( ro != null )
        list.add(ro);
    }

    c = ((Collection)this.refGetValue("feature"));
		i = c.iterator();
		while (i.hasNext()) {
      ro = (RefObject)i.next();
			if ( ro != null )
        list.add(ro);
    }

    // Process myself, too, so that my links get removed.
    list.add(this);
    i = list.iterator();
		while (i.hasNext()) {

      ro = (RefObject)i.next();

      // Do not delete myself...
      if ( ro != null ) {

        // Calling refDelete on this object again would recurse without end. It only gets its links
        // removed here, and is deleted from its class proxy afterwards.
        if ( !ro.equals(this) )
          ro.refDelete();

        // Links are removed for every collected element, including this one, whether or not
        // refDelete was called on it.
        ___repository.removeAllLinksM1(ro);

      }

		}

    // Now delete ourself from the repository...

    RefClass rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);

	}

	/**
	 * Caches the class looked up for the logging location, so the static initializer resolves it
	 * at most once.
	 */
	static Class refBaseObjectClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked lookup failure into an Error, because the lookup runs during
			// static initialization, where checked exceptions cannot be thrown.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
