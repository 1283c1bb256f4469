package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generated JMI instance of the XML Content class. Plain attributes live in fields, while
 * association ends are read from and written to the repository's associations container, so those
 * fields hold no link state.
 */
public class ContentImpl implements java.io.Serializable, IMMRObject, Content {
	/**
	 * Determines if a de-serialized file is compatible with this class.
	 */
	static final long serialVersionUID = 1278397977L;
	
	/** Logging / tracing */
	protected static final Location ___location = Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
	/** The MMR technical identity of the object. */
	protected String ___mofId;
	/** The state of the data */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** The generator version of the MMR */
	protected final String ___generatorVersion = "1.1.1";
	/** The repository managing the object. */
	protected transient IRepository ___repository;
	/** The MOF class of which the object is an instance. */
	protected transient RefObject ___metaObject;
	/** The object which owns this object. */
	protected transient RefFeatured ___composite = null;
	/** The object which created this object. */
	protected transient IMMRObject ___instantiator;
	/** The timestamp, when the object gets first persisted. */
	protected String ___createdAt;
	/** Identifies the user who first persisted the object. */
	protected String ___createdBy;
	/** The timestamp, of the last change. */
	protected String ___lastChangedAt;
	/** Identifies the user who last changed of the object. */
	protected String ___lastChangedBy;
	/** The release, of the object. */
	protected String ___release;
	/** Is this object currently deprecated? small integer <br>
	 * 0: not deprecated <br>
	 * > 0: deprecated in release n
	 */
	protected int ___deprecated;
	/** The fully qualified name of the object. */
	protected String ___qualifiedName;
	/** The fully qualified name of the immediate package. */
	protected String ___qualifiedNameImmediatePackage;
	/** The immediate package of the object. */
	protected transient RefPackage ___immediatePackage = null;
	/** A text that clarifies the intent of the element within the context of its namespace. */
	private String __name;
	/** The visibility of the element. */
	private VisibilityKind __visibility;
	/**
	 * Holds a ContentType; getter, setter, refSetValue and copy treat it as an opaque reference
	 * and accept null.
	 */
	private ContentType __type;
	private OccurrenceType __occurrence;
	

	/**
	 * Constructor
	 */
	public ContentImpl() {
		super();
	}
	
	/**
	 * Constructor
	 * 
	 */
	public ContentImpl(IRepository repository) {
		// Each repository-bound instance gets a fresh MOFID here; equals and hashCode depend on
		// it, so the no-argument constructor leaves an object whose equals and hashCode throw
		// until set___MofId or ___copy supplies one.
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	
	/** Get the attribute name.
	 *  A text that clarifies the intent of the element within the context of its namespace. 
	 *   */
	public String getName() {
		return (__name);
	}
	
	/** Set the attribute name.
	 *  A text that clarifies the intent of the element within the context of its namespace. 
	 *   */
	public void setName(String newValue) {
		__name = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	/** Get the attribute visibility.
	 *   */
	public VisibilityKind getVisibility() {
		return (__visibility);
	}
	
	/** Set the attribute visibility.
	 *   */
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	/** Get the attribute type.
	 *   */
	public ContentType getType() {
		return (__type);
	}
	
	/** Set the attribute type.
	 *   */
	public void setType(ContentType newValue) {
		__type = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	/** Get the attribute occurrence.
	 *   */
	public OccurrenceType getOccurrence() {
		return (__occurrence);
	}
	
	/** Set the attribute occurrence.
	 *   */
	public void setOccurrence(OccurrenceType newValue) {
		__occurrence = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	
	/** Get the value of the association End clientDependency.
	 * A dependency where this element is the client. 
	 * 
	 * The Element class may be the client of zero or more dependencies. */
	public Collection getClientDependency() {
		//asymetric one2something -> one
		List list = ___repository.getAssociationsContainer(1).
			queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
		return (list);
	}

	/** Get the value of the association End constraint.
	 * A constraint specifies a condition that must hold for an instance of this class. 
	 * 
	 * The Element class may be referenced by any number of constraints. */
	public Collection getConstraint() {
		//asymetric one2something -> one
		List list = ___repository.getAssociationsContainer(1).
			queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
		return (list);
	}

	/** Get the value of the association End importer.
	 *  */
	public Collection getImporter() {
		//asymetric one2something -> one
		List list = ___repository.getAssociationsContainer(1).
			queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
		return (list);
	}

	/** Get the value of the association End namespace.
	 * A namespace owns and controls the use of a set of elements. 
	 * 
	 * The Element class has zero or one namespaces. */
	public Namespace getNamespace() {
		//asymetric one2something -> one
		List list = ___repository.getAssociationsContainer(1).
			queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		Namespace value = null;
		// A missing or empty link list yields null, and only the first link is used if several
		// exist.
		if (list != null && list.size() > 0) {
		  value =  (Namespace)(list.iterator().next());
		}
		return (value);
	}

	/** Set the value of the association End namespace.
	 *  */
	public void setNamespace(Namespace newValue) {
		// The link is added through the container, so calling this again adds another link rather
		// than replacing the current namespace.
		___repository.getAssociationsContainer(1).
    		refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/** Get the value of the association End elementType.
	 *  */
	public Collection getElementType() {
		//asymetric one2something -> one
		List list = ___repository.getAssociationsContainer(1).
			queryFirstEnd("org.omg.cwm.resource.XML.ElementTypeContent",this);
		return (list);
	}

	/** Get the value of the association End ownedElementType.
	 *  */
	public Collection getOwnedElementType() {
		//asymetric one2something -> many
		List list = ___repository.getAssociationsContainer(1).
			querySecondEnd("org.omg.cwm.resource.XML.ContentElementTypeReference",this);
		return (list);
	}

	/**
	 * Constructor
	 */
	public ContentImpl(IRepository repository, 
	  				 String name, 
VisibilityKind visibility, 
  ContentType type, 
  OccurrenceType occurrence) {
		// Unlike the setters, this constructor does not call set___State, so the object keeps its
		// initial STATE_NEW.
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
		

		__name = name;
		__visibility = visibility;
		__type = type;
		__occurrence = occurrence;
	}
	
	/** Return a string representation of the object. */
	public String toString() {
	  final int maxValueLen = 20;
	  String result = "";
	  // A null qualified name prints as "null"; the output always ends in ",)" because a comma
	  // follows every attribute, including the last.
	  result = ___qualifiedName + "::" + ___mofId + "(";
	  Object atrV;
	  String atrValue;
	  atrV = refGetValue("name");
	  atrValue = (atrV == null) ? null : atrV.toString();
	  // Values longer than 20 characters are cut to their first 20 and marked with "...", so a
	  // 25-character name shows as 20 characters plus "...".
	  if (atrValue != null && atrValue.length() > maxValueLen) {
	     atrValue =  atrValue.substring(0, maxValueLen) + "...";
	  }
	  result = result + "name='" + atrValue + "'";
	  result = result + ',';
	  atrV = refGetValue("visibility");
	  atrValue = (atrV == null) ? null : atrV.toString();
	  if (atrValue != null && atrValue.length() > maxValueLen) {
	     atrValue =  atrValue.substring(0, maxValueLen) + "...";
	  }
	  result = result + "visibility='" + atrValue + "'";
	  result = result + ',';
	  atrV = refGetValue("type");
	  atrValue = (atrV == null) ? null : atrV.toString();
	  if (atrValue != null && atrValue.length() > maxValueLen) {
	     atrValue =  atrValue.substring(0, maxValueLen) + "...";
	  }
	  result = result + "type='" + atrValue + "'";
	  result = result + ',';
	  atrV = refGetValue("occurrence");
	  atrValue = (atrV == null) ? null : atrV.toString();
	  if (atrValue != null && atrValue.length() > maxValueLen) {
	     atrValue =  atrValue.substring(0, maxValueLen) + "...";
	  }
	  result = result + "occurrence='" + atrValue + "'";
	  result = result + ',';
	  result = result + ")";
	  return result;
	}
	   
    /** Get own MetaObject. 
     * @return MetaClass of current object
     */ 
    public RefObject refMetaObject() {
	  // The metaobject is looked up on every call instead of being read from the ___metaObject
	  // field.
	  return (RefObject)___repository.selectM2ByName("org.omg.cwm.resource.XML.Content", false);
	}

    /** Get package which has this instance as a member. 
     * @return Immediate package containing current object
     */ 
    public RefPackage refImmediatePackage() {
	  if (___immediatePackage != null) {
	    // The M1 root package counts as no package, so callers see null instead of the root.
	    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			return null;
		}
	  } else if (___qualifiedNameImmediatePackage != null && 
	       ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
	    // The package is resolved lazily from its stored qualified name and cached, so a later
	    // change to that name has no effect once the package is cached.
	    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	  }
	  return ___immediatePackage;
	}
	
    /** Get package which has this instance as a member. 
     * @return the outermost package containing this object.
     */ 
    public RefPackage refOutermostPackage() {
	  RefPackage rp = refImmediatePackage();
	  if (rp == null) {
		  // With no enclosing package, or only the root, the repository's M1 top-level package is outermost.
		  return ___repository.getTopLevelPackageM1();
	  }
	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	  }  
	  if (rp != null && ! rp.equals(this)) {
	    RefPackage outerPackage = rp.refOutermostPackage();
	    if (outerPackage != null) {
		  rp =  outerPackage;
	    }
	  }
	  return rp;
	}

    /** Get the technical, intra-repository identity of this object.
     * @return What the spec calls MOFID, this is an identifier that can be used to uniquely identify the entity within 
     * a particular JMI repository. It is entirely internal to the JMI implementation and requires no conventions to 
     * be guaranteed unique. */
    public String refMofId() {
      return ___mofId;
    }

	/**
	 * Verify the constraints of this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	/**
	 * Get the XMIRepository delegator for the object
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Set the XMIRepository delegator for the object
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	
	/**
	 * Objects are equal if they have the same MOFID; a String is compared as a MOFID.
	 */
	public boolean equals(Object other) {
	  String otherMofId = null;
	  if (other instanceof RefBaseObject) {
	    otherMofId = ((RefBaseObject)other).refMofId();
	  } else if (other instanceof String) {
	  	otherMofId = (String)other;
	  }
	  return ___mofId.equals(otherMofId);
	}
	
	/**
	 * Hash code of the MOFID.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/**
	 * Is the state changed?
	 * @return
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Is the state new?
	 * @return
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Get the internal state of the object
	 * @return
	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	 * Set the internal state of the date
	 */
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the old and requested ones, so
		// passing STATE_CHANGED need not leave the object in that state.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Get the generator version of the MM
	 * @return
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Set the timestamp, when the object gets first persisted.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	/**
	 * Get the timestamp, when the object gets first persisted.
	 * @return
	 */
	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Set the identifier who created the object.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Get the identifier who created the object.
	 * @return
	 */
	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Set the timestamp, of the last change of the data.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Get the timestamp, of the last change of the data.
	 * @return
	 */
	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	/**
	 * Set the identifier for the last change of the data.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Get the identifier for the last change of the data.
	 * @return
	 */
	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Set the release of the data.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Get the release of the data.
	 * @return
	 */
	public java.lang.String get___Release() {
		return ___release;
	}

	/**
	 * Set if this object is currently deprecated.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Get if this object is currently deprecated.
	 * 
	 * @return int
	 * 0: not deprecated 
	 * > 0: deprecated in release n
	 * 
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Set the composite by another object (i.e. owner)
	 * @param feature the owner
	 */
	
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	// --------------- M1 specific methods ---------------
    
	/**
	 * Copy the state of another M1 object into this object.
	 */
	public void ___copy(IMMRObject o) {
		// The MOFID is copied too, so after the copy this object equals the source and has the
		// same hash.
		___mofId = o.get___MofId(); 
		___repository = o.get___Repository(); 
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
		___immediatePackage = o.get___ImmediatePackage();
		// Ownership is not copied: the copy starts without a composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy(); 
		___lastChangedAt = o.get___LastChangedAt(); 
		___lastChangedBy = o.get___LastChangedBy(); 
		___release = o.get___Release(); 
		___deprecated = o.get___Deprecated();
		// Content
		if (o instanceof Content) {
		 		__name = ((Content)o).getName();
		 		__visibility = ((Content)o).getVisibility();
		 		__type = ((Content)o).getType();
		 		__occurrence = ((Content)o).getOccurrence();
		}
	}

	/**
	 * Get the MOFID, the technical identity of the object. (java version of refMofId())
	 * @return
	 */
	public java.lang.String get___MofId() {
		return ___mofId;
	}
	
	/**
	 * Set the MOFID, the technical identity of the object. (java version of refMofId())
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Get the fully qualified name of the element.
	 * @return
	 */
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}
	
	/**
	 * Get the fully qualified name of the immediate package.
	 * @return
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Get the immediate package in java syntax.
	 * @return
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	
	/**
	 * Set the fully qualified name of the element.
	 * @param qualifiedName
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	
	/**
	 * Set the fully qualified name of the immediate package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	/**
	 * Set the immediate package of the element.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null to match how refImmediatePackage treats the root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * Get the list of instantiators, following the chain of instantiators from this object.
	 * 
	 * @return List of run-time instantiators. The immediate instantiator of this object is the last
	 * element, the outermost one is at index 0.
	 * If there was no instantiator, then the list has a size of 0.
	 */
	public List get___ListOfInstantiators() {
		// Each newer ancestor is put at index 0, so the outermost instantiator ends up first and
		// the direct one last; a cycle in the chain would never end the loop.
		ArrayList list = new ArrayList(1);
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

	/**
	 * Get the instantiator of the object
	 * @return
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Set the instantiator of the object
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Sets the value of a feature (attributes, association end) by the identifier of a feature or 
	 * a JMI featureClass.
	 * <p> 
	 * @param feature Name of a feature, given as a RefObject.
	 * @param value The actual value, given by an object of the type specified in the JMI reflection.
	 **/
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
			this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	
	}
	/**
	 * Sets the value of a feature (attribute, association end) by the identifier of a feature or the name of a 
	 * JMI feature class.
	 * <p> 
	 * @param featureName Name of a feature. E.g. "lineNumber".  
	 *     If the name of a feature is not unique in the context of its surrounding class by inheritance,
	 *     use a generalized feature name. E.g. "Baseline2".
	 * @param value The actual value, given by an object of the type specified by the JMI reflection.
	 **/
	public void refSetValue(String featureName, Object value) {
		// A null name is rejected before the string comparisons, which would otherwise throw
		// NullPointerException.
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		
		if (featureName.compareTo("name") == 0) {
			// Casts throw ClassCastException on a value of the wrong type, and the state is marked
			// changed only for plain attributes, not for association ends.
			__name = ((java.lang.String)value);
			this.set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			__visibility = ((org.omg.cwm.objectmodel.core.VisibilityKind)value);
			this.set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("type") == 0) {
			__type = ((org.omg.cwm.resource.xml.ContentType)value);
			this.set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("occurrence") == 0) {
			__occurrence = ((org.omg.cwm.resource.xml.OccurrenceType)value);
			this.set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			// A Collection adds its members as links, a single object is added itself.
			addToLinks(this.getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0) {
			addToLinks(this.getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0) {
			addToLinks(this.getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0) {
			this.setNamespace(((org.omg.cwm.objectmodel.core.Namespace)value));
		} else if (featureName.compareTo("elementType") == 0) {
			addToLinks(this.getElementType(), value);
		} else if (featureName.compareTo("ownedElementType") == 0) {
			addToLinks(this.getOwnedElementType(), value);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		}
	
	}

	private static void addToLinks(Collection links, Object value) {
		if (value instanceof Collection) links.addAll((Collection) value); else links.add(value);
	}
	/**
	 * Gets the value of a feature (attributes, association end) by the identifier of a featured object.
	 * <p> 
	 * @param feature Name of a feature, given as a RefObject.
	 **/
	public Object refGetValue(RefObject feature) {
	
		// A feature that is not a ModelElement, including null, yields null instead of an
		// exception.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	
	}
	/**
	 * Gets the Value of a feature (attribute or an association-end) by the identifier of a feature.
	 * <p> 
	 * @param featureName Name of a feature. E.g. "account".  
	 *     If the name of a feature is not unique in the context of its surrounding class by inheritance,
	 *     use a generalized feature name. E.g. "Baseline2".
	 **/
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		
		if (featureName.compareTo("name") == 0) {
			return (__name);
		} else if (featureName.compareTo("visibility") == 0) {
			return (__visibility);
		} else if (featureName.compareTo("type") == 0) {
			return (__type);
		} else if (featureName.compareTo("occurrence") == 0) {
			return (__occurrence);
		} else if (featureName.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return this.getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return this.getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return this.getNamespace();
		} else if (featureName.compareTo("elementType") == 0) {
			return this.getElementType();
		} else if (featureName.compareTo("ownedElementType") == 0) {
			return this.getOwnedElementType();
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		}
	}
	/**
	 * Invokes an existing operation over a reflective JMI object.
	 *
	 * @param requestedOperation RefObject, representar a JmiOperation.
	 * @param args Arguments to the operations.
	 * @return Object with the result of the operation.
	 **/
	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws javax.jmi.reflect.RefException {
	
		return null;
	
	}
	/**
	 * Invokes an existing operation over a reflective JMI object.
	 *
	 * @param requestedOperation String with the name of the requested operation.
	 * @param args Arguments to the operations.
	 * @return Object with the result of the operation.
	 **/
	public Object refInvokeOperation(String requestedOperation, List args)
		throws javax.jmi.reflect.RefException {
	
		return null;
	
	}
	
	/**
	 * Interrogates if the RefObject is an instance of the mofClass.
	 * @param objType Interrogated class.
	 * @param considerSubtypes if it has to consider subtypes
	 * @return true if the RefObject is an instance of mofClass, or false if it is not.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
	  
	  boolean flag = false;
	  MofClass mo;
	  MofClass mc = (MofClass)objType;
	 
	  // The metaclass name is encoded before comparing it with the stored qualified name; the
	  // supertype loop below compares unencoded names.
	  flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
	  if (! flag && considerSubtypes) {
	    mo = (MofClass)this.refMetaObject();
	    Iterator i = mo.allSupertypes().iterator();
		while ( i.hasNext() && flag == false ) {
		  MofClass mcs = (MofClass)i.next();
	      flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
		}
	  }
	  return flag;
	}
	
	/**
	 * Get the RefClass this object belongs to.
	 * @return
	 */
	public RefClass refClass() {
	    RefPackage p = refImmediatePackage();
	    // The simple class name is the text after the last dot, or the whole name if there is no
	    // dot, since lastIndexOf gives -1 there; a null package from refImmediatePackage makes the
	    // next call throw.
	    int n = (___qualifiedName.lastIndexOf('.'));
	    String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	
	/**
	 * Get the only direct Composite of this object.
	 * @return
	 */
	public RefFeatured refImmediateComposite() {
	  return ___composite;
	}
	
	/**
     * Get the only outermost Composite of this object.
     * @return
     */
    public RefFeatured refOutermostComposite() {
      RefFeatured outer = this;
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
        outer = ((RefObject) outer).refImmediateComposite();
      return outer;
    }
    
    /**
     * Gets a reference to the AssociationsContainer instance, associated with the tenant of this object.
     * @return the AssociationsContainer instance
     */
    public AssociationsContainer get___AssociationsContainer() {
    	return null;
    }
    
    /**
     * Immediately delete this element from the JMI repository.
     */
    public void refDelete() {

    	// delete all composite Links
    	this.set___ImmediateComposite(null);
    	// delete all other composite Links
    	List list = new LinkedList();
    	Collection c = null; 
    	Iterator i = null;
    	RefObject ro = null;
    	// The list only ever holds this object, which is skipped to avoid recursion, so only this
    	// object's links get removed.
    	list.add((RefObject)this);
      
    	i = list.iterator();
    	while (i.hasNext()) {
    		ro = (RefObject)(i.next());
    		if (ro != null) {
    			if (ro.equals((RefObject)this)) {
        			//ignore: this also saves recursion
        		} else {
        			//delete composites of this object - recursively
        			ro.refDelete();
        		}
    			// delete all associations with this object
    			___repository.removeAllLinksM1(ro);
    		}
    	}
        
    	// The instance leaves its class extent only after its links are gone, and refClass needs
    	// the qualified name and package to still be set.
    	RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }
    
}
