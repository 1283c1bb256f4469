package org.omg.cwm.management.warehouseprocess.events;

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

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 the behavior which external clients need to be able to understand and send to WHM to enact.
 **/
public class ExternalEventImpl implements Serializable, IMMRObject, ExternalEvent
{
	/**
	The version-id of the current compiled instance used for serialization.
	**/
	static final long serialVersionUID = -978093009;


	/**
	 * The Class object is resolved lazily through class$ and cached in refBaseObjectClass, so the
	 * logging location is keyed on RefBaseObject rather than on this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((null != ExternalEventImpl.refBaseObjectClass ? ExternalEventImpl.refBaseObjectClass : (ExternalEventImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject"))));
	protected String ___mofId;
	/**
	 * Transient, so a deserialized instance starts with a null state instead of STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
		
	protected final String ___generatorVersion = "1.1.1";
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
	
	//qualified name of object (e.g. "MyPackage.MyPackage.MyClass")
	protected String ___qualifiedName;
	//qualified name of immediate package (e.g. "MyPackage.MyPackage")
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	private String __name;
	private VisibilityKind __visibility;
	private String __description;
	static Class refBaseObjectClass;


	
	/**
	Constructor used to make a new blank instance.
	**/
	public ExternalEventImpl(){

	}

	/**
	Constructor used to make a new instance of the object.
	*
	@param repository The repository this entity is associated to.
	**/
	public ExternalEventImpl(IRepository repository){
		
		// The repository is transient and is not restored by deserialization; set___Repository
		// must be called before any association accessor, or they throw NullPointerException.
		this.___repository = repository;
		// Every instance built this way gets a fresh mof-id, which equals and hashCode depend on;
		// the no-argument constructor leaves it null.
		this.___mofId = Repository.createMofId();
	}
        
        
	/**
	Retrieve value of the attribute name.
	@return java.lang.String
	
	
	**/
	public String getName(){
		return __name;
	}
	
	/**
	Change value of the attribute name.
	@param newValue java.lang.String
	
	**/
	public void setName(String newValue){
		this.__name = newValue;
		// State goes through StateEnum.changeState rather than being assigned, so a new object is
		// not necessarily demoted to changed.
		this.set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	Retrieve value of the attribute visibility.
	@return org.omg.cwm.objectmodel.core.VisibilityKind
	
	
	**/
	public VisibilityKind getVisibility(){
		return __visibility;
	}
	
	/**
	Change value of the attribute visibility.
	@param newValue org.omg.cwm.objectmodel.core.VisibilityKind
	
	**/
	public void setVisibility(VisibilityKind newValue){
		this.__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	Retrieve value of the attribute description.
	@return java.lang.String
	
	
	**/
	public String getDescription(){
		return __description;
	}
	
	/**
	Change value of the attribute description.
	@param newValue java.lang.String
	
	**/
	public void setDescription(String newValue){
		this.__description = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	Retrieves value of the light association endOfDependency - clientDependency.
	
	@return Collection  of org.omg.cwm.objectmodel.core.Dependency
	**/	
	public Collection getClientDependency(){
            // Association lookups always read from container 1 and return the live query result;
            // adding to it is how refSetValue adds links.
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
	}
	
	/**
	Retrieves value of the strong association endOfConstraint - constraint.
	
	@return Collection  of org.omg.cwm.objectmodel.core.Constraint
	**/	
	public Collection getConstraint(){
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	}
	
	/**
	Retrieves value of the light association endOfModelElement - importer.
	
	@return Collection  of org.omg.cwm.objectmodel.core.ElementImport
	**/	
	public Collection getImporter(){
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
	}
	
	/**
	Retrieves value of the strong association endOfElement - namespace.
	
	@return Namespace  of org.omg.cwm.objectmodel.core.Namespace
	**/	
	public Namespace getNamespace(){
        // This element sits at the first end of ElementOwnership; an empty or null result yields a
        // null namespace.
        List list =  ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);		
		Object o = null;
		// Only the first owner is used, even if the container holds several links.
		if (null != list && list.size()>0 ) { o = list.iterator().next(); }		
		return ((Namespace)o);
	}
	
	/**
	Modifies the strong association endOfElement - namespace.
	@param  newValue org.omg.cwm.objectmodel.core.Namespace 
	**/		
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue){
            // This adds a link without removing an existing one, and it does not mark the object
            // as changed.
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	/**
	Retrieves value of the strong association endOfEvent - parameter.
	
	@return List  of org.omg.cwm.objectmodel.behavior.Parameter
	**/	
	public List getParameter(){
            return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter",this);
	}
	
	/**
	Retrieves value of the light association endOfEvent - warehouseProcess.
	
	@return WarehouseProcess  of org.omg.cwm.management.warehouseprocess.WarehouseProcess
	**/	
	public WarehouseProcess getWarehouseProcess(){
        // Here this event is the second end, so querySecondEnd is used; setWarehouseProcess passes
        // the process first for the same reason.
        List list =  ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event",this);		
		Object o = null;
		if (null != list && list.size()>0 ) { o = list.iterator().next(); }		
		return ((WarehouseProcess)o);
	}
	
	/**
	Modifies the light association endOfEvent - warehouseProcess.
	@param  newValue org.omg.cwm.management.warehouseprocess.WarehouseProcess 
	**/		
	public void setWarehouseProcess(org.omg.cwm.management.warehouseprocess.WarehouseProcess newValue){
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
	}


	/**
	Constructor used to make a new instance of the object. By this constructor the intended M1 attributes of this instance can be set from the outset in the constuctor.
	*
	@param name java.lang.String
	@param visibility org.omg.cwm.objectmodel.core.VisibilityKind
	@param description java.lang.String
	@param repository The repository this entity is associated to.
	**/
	public ExternalEventImpl(IRepository repository,String name, VisibilityKind visibility, String description){
		// Unlike the setters, this constructor assigns fields directly, so the state stays
		// STATE_NEW.
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__description = description;
		
	}

	/**
	Returns a String representation of this object.
	@return String Representation
	**/
	public String toString(){
		// Each attribute value is cut to 20 characters plus "...", so a 25-character name prints
		// as its first 20 characters followed by "...". A null value prints as 'null'.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		
		// emit attribute name 
		str += "name" + "=";  		
		Object atrV = this.refGetValue( "name" );
		String atrValue = atrV == null ? null : atrV.toString();
		if(null != atrValue && atrValue.length() > maxValueLen){
				atrValue = atrValue.substring(0, maxValueLen) + "...";
		}  	
		str += "'" + atrValue + "'";		
		str += ',';
		// emit attribute visibility 
		str += "visibility" + "=";  		
		atrV = this.refGetValue( "visibility" );
		atrValue = atrV == null ? null : atrV.toString();
		if(null != atrValue && atrValue.length() > maxValueLen){
				atrValue = atrValue.substring(0, maxValueLen) + "...";
		}  	
		str += "'" + atrValue + "'";		
		str += ',';
		// emit attribute description 
		str += "description" + "=";  		
		atrV = this.refGetValue( "description" );
		atrValue = atrV == null ? null : atrV.toString();
		if(null != atrValue && atrValue.length() > maxValueLen){
				atrValue = atrValue.substring(0, maxValueLen) + "...";
		}  	
		str += "'" + atrValue + "'";		

		str += ")";
		return str;
	}

	public RefObject refMetaObject(){
		// The metaobject is looked up by name on every call; ___metaObject is never filled.
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.ExternalEvent", false);
	}

	
    /**
     * Retrieves the immediate package (in metalevel M1) of this entity
     *
     * @return RefPackage
     */
    public RefPackage refImmediatePackage() {

        // A cached root package is reported as no package, so the M1 root never appears as a
        // parent.
        if (null != ___immediatePackage) {
            if ("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (null != ___qualifiedNameImmediatePackage &&
                   ___qualifiedNameImmediatePackage.compareTo(
                                   "MOF_PACKAGE_M1_ROOT") !=
                   0) {
            // The package is resolved from its qualified name only when the cache is empty, for
            // example after deserialization or ___copy from a source without one.
            ___immediatePackage = ___repository.getTopLevelPackageM1().
                                  refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }


    /**
     * Retrieves the outermost package (in metalevel M1) of this entity
     *
     * @return RefPackage
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if (null == rp) {
            // With no real parent the M1 top-level package is the outermost package.
            return ___repository.getTopLevelPackageM1();
        }

        else if ("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        else if (null != rp && !rp.equals(this)) {
            // Recursion climbs toward the outermost package, keeping rp if the parent returns
            // null.
            RefPackage rp_ = rp.refOutermostPackage();

            if (null != rp_) {
                rp = rp_;
            }
        }

        return rp;

    }


	/**
	@return String  corresponding mof-id
	**/	
    public String refMofId() {
        return ___mofId;
    }

	/**
        Verifies constraints of this entity.
        @param deepVerify Whether the verification is deep.
        @return Collection  of constraint violations
        **/	
	public Collection refVerifyConstraints(boolean deepVerify) {      
            Verifyer v = Verifyer.createVerifyer();
            return v.refVerifyConstraints(this, deepVerify);
		}

	public IRepository get___Repository() {
        return ___repository;
	}

	public void set___Repository(IRepository repository) {
        this.___repository = repository;
	}
	
        
    /**
    Convenience method which implements equals by comparing mof-ids.
    @return boolean  flag indicating if this and the specified object are equal
    **/
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
        } else if(other instanceof String){
        	otherMofId = (String)other;
        }
        // A RefBaseObject is matched by mof-id and a String is compared directly as a mof-id, so
        // equals is not symmetric with String. Throws NullPointerException if this mof-id is null.
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Kept consistent with equals: both depend only on the mof-id, so changing the mof-id
        // after insertion breaks hashed collections.
        return ___mofId.hashCode();
	}
	
	public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
	}
	
	public StateEnum get___State() {
        return ___state;
	}

	public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
	}
	
    public String get___GeneratorVersion() {
        return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
        return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
        return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
        return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;

	}

	public String get___LastChangedBy() {
        return ___lastChangedBy;
	}
	
    public void set___Release(String release) {
        this.___release = release;
	}

	public String get___Release() {
        return ___release;
	}


	public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
        return ___deprecated;
	}
	
	public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
	}

	public void ___copy(IMMRObject o) {
		// The copy takes the source's identity, so the two objects are equal afterwards. The
		// composite is reset, and state and instantiator are left unchanged.
		this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage =
            o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
        // Attribute values are copied only when the source is an ExternalEvent; otherwise they
        // keep their current values.
        if (o instanceof org.omg.cwm.management.warehouseprocess.events.ExternalEvent) {
			this.__name = ((org.omg.cwm.management.warehouseprocess.events.ExternalEvent)o).getName();
			this.__visibility = ((org.omg.cwm.management.warehouseprocess.events.ExternalEvent)o).getVisibility();
			this.__description = ((org.omg.cwm.management.warehouseprocess.events.ExternalEvent)o).getDescription();
        }
    }

	public String get___MofId() {
        return this.___mofId;
	}
	
    public void set___MofId(String mofId) {
        ___mofId = mofId;
	}

	public String get___QualifiedName() {
        return this.___qualifiedName;
	}
	
	public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
	}
	
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String
			qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

    public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null, matching how refImmediatePackage hides it.
		if (null != immediatePackage && 
			((IMMRObject) immediatePackage).get___QualifiedName().equals
			("MOF_PACKAGE_M1_ROOT")) 
		 {
			___immediatePackage = null;
		 } else {
			___immediatePackage = immediatePackage;
		 }
	}
	
	/**
	 * The result is ordered outermost instantiator first and the direct instantiator last. For a
	 * chain A to B to C it returns [C, B, A]. An instance with no instantiator gives an empty
	 * list.
	 */
	public List get___ListOfInstantiators() {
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
	
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
		
	}	
	
  public void refSetValue(RefObject feature, Object value) {
        // A feature that is not a ModelElement is ignored silently, whereas an unknown name
        // throws.
        if (null != feature && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }

        return;
    }

  public void refSetValue(String featureName, Object value) {
        if (null == featureName) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
			this.__name = (String) value;
			this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
			this.__visibility = (VisibilityKind) value;
			this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("description") == 0) {
			this.__description = (String) value;
			this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // A collection adds its members to the association result; an object is added itself.
            addToLinks(this.getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            addToLinks(this.getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0) {
            addToLinks(this.getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if (featureName.compareTo("parameter") == 0) {
            addToLinks(this.getParameter(), value);
        }
        else if (featureName.compareTo("warehouseProcess") == 0) {
            this.setWarehouseProcess((org.omg.cwm.management.warehouseprocess.WarehouseProcess)value);
        } else {
            // Unknown feature names are rejected with InvalidCallException; a null name gives
            // InvalidNameException.
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
        return;
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

	public Object refGetValue(javax.jmi.reflect.RefObject feature){
        return (feature instanceof ModelElement) 
            ? refGetValue(((ModelElement) feature).getName()) 
            : (Object) null;
	}
	
	public Object refGetValue(java.lang.String featureName){
        if (null == featureName) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
            return this.__name;
        }
        else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        }
        else if (featureName.compareTo("description") == 0) {
            return this.__description;
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        }
        else if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        }
        else if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        }
        else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        }
        else if (featureName.compareTo("parameter") == 0) {
            return this.getParameter();
        }
        else if (featureName.compareTo("warehouseProcess") == 0) {
            return this.getWarehouseProcess();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
	}
	
    /**
    No operations are defined for this class; always returns null.
	@param requestedOperation The operation to invoke.
    @param args The list of arguments for the operation.
    @return Object always null.
    **/
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 
	{
        return null;
    }
	
    /**
    No operations are defined for this class; always returns null.
	@param requestedOperation The name of the operation to invoke.
    @param args The list of arguments for the operation.
    @return Object always null.
    **/
    public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException 
	{
        return null;
    }
	
    /**
    Queries this object to find out whether it is an instance of the given type. 
    @param objType The MofClass which represents the type to check for.
    @param considerSubtypes If true, the supertypes of this object's metaclass are also compared with the given type.
	
    @return boolean True if this object is an instance of the given type, otherwise false.
    **/
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag        = false;
        MofClass mc         = (MofClass) objType;

        // First an exact match on the encoded qualified name; supertypes are checked only if that
        // fails and considerSubtypes is set.
        flag = ___qualifiedName.compareTo(
                Utilities.getUtilities().encodeQualifiedName(
                    mc.getQualifiedName())) == 0;

        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            MofClass mcs;

            // The loop update runs after each next(), so it stops at the first supertype with an
            // equal qualified name.
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && 
                        !flag; flag = (flag = mc.getQualifiedName().equals(
                                mcs.getQualifiedName()))) {
                mcs = (MofClass) i.next();
            }
        }

        return flag;
    }

    /**
    Returns the RefClass owning this object. 
	
    @return RefClass Object of this instance
    **/
    public RefClass refClass() {
        RefPackage p    = refImmediatePackage();
        // The class name is the segment after the last dot; a name without a dot is used whole. A
        // null immediate package throws NullPointerException.
        int n           = ___qualifiedName.lastIndexOf('.');
        String name     = ___qualifiedName.substring(n + 1);

        return p.refClass(name);
    }

	
    /**
    Returns the composite on this object. 
	
    @return RefFeatured
    **/
    public RefFeatured refImmediateComposite() {
		return this.___composite;
    }

	
    /**
    Returns the outermost composite on this object. 
	
    @return RefFeatured.
    **/
    public RefFeatured refOutermostComposite() {
		return (RefFeatured)this;
    }

    
    public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

    
	/* Delete the instance and its parameters from the repository. 
    **/
    public void refDelete() {
		RefObject ro = null;

        // The composite is cleared before parameters are deleted.
        this.___composite = null;

        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;


        // Parameters are gathered into a separate list first, so deleting them does not change the
        // live association result while it is being iterated.
        c = (Collection) this.refGetValue("parameter");

        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject) i.next();

            if (null != ro) {
                list.add(ro);
            }
        }

        // This object is added last, so its links are removed only after every parameter has been
        // deleted and unlinked.
        list.add(this);

        for (i = list.iterator(); i.hasNext();) {

            ro = (RefObject)i.next();
            if (null != ro) {

                // Calling refDelete on itself is skipped, which prevents infinite recursion; links
                // are still removed for every entry.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }

                ___repository.removeAllLinksM1(ro);
            }
        }

        // The owning RefClass needs the qualified name and immediate package, so deregistration
        // comes after all links are removed.
        RefClass rcl = this.refClass();

        ((IRefClass) rcl).deleteInstance(this);
    }
	

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error because it is needed during static
            // initialization.
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
	
}
