package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.instance.InstancePackage;

/**
 * Generated JMI package proxy for the XML metamodel package. It resolves its nested packages,
 * class proxies and associations by name, creates each one on first use from the repository, and
 * caches it in the lists below.
 */
public class XmlPackageImpl 
        implements Serializable, IMMRObject, XmlPackage {
    static final long serialVersionUID = 176879375L;
    /*
    * location to be used to trace the flow 
    */
    protected final static Location ___location= 
        Utilities.getUtilities().getLocation(
            XmlPackageImpl.refBaseObjectClass == null 
            ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
            : XmlPackageImpl.refBaseObjectClass);
    /**
     * Instanciator pattern: This is the mof id
     */
    protected String ___mofId = null;
    /**
     * Instanciator pattern: Field holding the state of this M1 object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Instanciator pattern: The generated classes carry the 
     * generator version, so every jar file can be checked for the 
     * version of the used generator
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Instanciator pattern:
     * Field containing a reference to the repository
     */
    protected transient IRepository ___repository = null;
    /**
     * Instanciator pattern:
     * This is a technical field.
     */
    protected transient RefObject ___metaObject = null;
    /**
     * Instanciator pattern: This field refers the composite
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Instanciator pattern: This field refers the instantiator
     */
    protected transient IMMRObject ___instantiator = null;
    /**
     * Instanciator pattern: This fields contains an encoded date/time
     * containing the point in time, when the object was created
     */
    protected String ___createdAt = null;
    /**
     * Instanciator pattern: This fields contains the name of the user
     * which created the object
     */
    protected String ___createdBy = null;
    /**
     * Instanciator pattern: This fields contains an encoded date/time
     * containing the point in time, when the object was last changed
     */
    protected String ___lastChangedAt = null;
    /**
     * Instanciator pattern: This fields contains the name of the user
     * which last changed the object
     */
    protected String ___lastChangedBy = null;
    /**
     * Instanciator pattern: This field contains an encoded
     * information in which package release the object was created
     * or last changed  
     */
    protected String ___release = null;
    /**
     * Instanciator pattern: deprecation flag of the object
     */
    protected int ___deprecated = 0;
    /**
     * Instanciator pattern: This field is used in the PackageImplementationStandard
     * pattern. It contains the qualified name of the object.
     */
    protected String ___qualifiedName = null;
    /**
     * Instanciator pattern: This field is used in the PackageImplementationStandard
     * pattern. It contains the qualified name of the immediate package.
     */
    protected String ___qualifiedNameImmediatePackage = null;
    /**
     * Instanciator pattern: This field is used in the PackageImplementationStandard
     * pattern. It points to the package.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * <pre>
     * Instanciator pattern: This field is used in the PackageImplementationStandard
     * pattern. It contains references to the subpackages and association and class
     * check lists. The type is combined with the name, so the run time reference
     * could be cached.
     * <pre> 
     */
    private transient List ___refPackages = null;
    /**
     * These caches are transient and start as null. initialize() rebuilds them on first use, which
     * includes the first use after deserialization.
     */
    private transient List ___refClasses = null;
    private transient List ___refAssociations = null;
    static Class refBaseObjectClass;

    
    /*
     * default constructor.
     */
    public XmlPackageImpl() {
        
    }

    /*
     * constructor:
     * @param repository: the Repository object the package is attached to
     */
    public XmlPackageImpl(IRepository repository) {
        // The repository is needed by every lazy lookup below. A package built with the default
        // constructor must get one through set___Repository before use.
        this.___repository = repository;
        // A fresh mof id gives this package its identity, because equals and hashCode depend only
        // on ___mofId.
        this. ___mofId = Repository.createMofId();
    }


//======================================================================
//
// here we code the access to the nested packages
//
//======================================================================
    
    public CorePackage getCore() {
        // The cast assumes the repository returns a CorePackage for this name. An unknown name
        // never returns null here; refPackage falls back to creating a dynamic package.
        return (CorePackage) refPackage("Core");
    }
    
    public InstancePackage getInstance() {
        return (InstancePackage) refPackage("Instance");
    }
    
//======================================================================
//
// here we code the access to the class proxies
//
//======================================================================
    
    public SchemaClass getSchema() {
        // refClass throws InvalidNameException rather than returning null, so callers of these
        // getters never see null.
        return (SchemaClass) refClass("Schema");
    }
    
    public ElementTypeClass getElementType() {
        return (ElementTypeClass) refClass("ElementType");
    }
    
    public AttributeClass getAttribute() {
        return (AttributeClass) refClass("Attribute");
    }
    
    public ContentClass getContent() {
        return (ContentClass) refClass("Content");
    }
    
    public ElementContentClass getElementContent() {
        return (ElementContentClass) refClass("ElementContent");
    }
    
    public MixedContentClass getMixedContent() {
        return (MixedContentClass) refClass("MixedContent");
    }
    
    public ElementTypeReferenceClass getElementTypeReference() {
        return (ElementTypeReferenceClass) refClass("ElementTypeReference");
    }
    
    public TextClass getText() {
        return (TextClass) refClass("Text");
    }
    
    public ElementClass getElement() {
        return (ElementClass) refClass("Element");
    }
    
    public DocumentClass getDocument() {
        return (DocumentClass) refClass("Document");
    }
    
//======================================================================
//
// here we code the access to the associations
//
//======================================================================
    
    public ElementTypeContent getElementTypeContent() {
        // The association returned here has already been bound to the shared associations
        // container by refAssociation.
        return (ElementTypeContent) refAssociation("ElementTypeContent");
    }
    
    public OwnedElementContent getOwnedElementContent() {
        return (OwnedElementContent) refAssociation("OwnedElementContent");
    }
    
    public ContentElementTypeReference getContentElementTypeReference() {
        return (ContentElementTypeReference) refAssociation("ContentElementTypeReference");
    }
    
    public MixedContentText getMixedContentText() {
        return (MixedContentText) refAssociation("MixedContentText");
    }
    
    
//======================================================================
//
// here we code the access to the EnumeratedTypes interfaces
//
//======================================================================
    
    public AttributeDefault createAttributeDefault(String value) {
        // This passes the simple enum name to refGetEnum(String, String), which compares
        // against simple names only.
        return (AttributeDefault) refGetEnum("AttributeDefault",value);
    }
    
    
    public ContentType createContentType(String value) {
        return (ContentType) refGetEnum("ContentType",value);
    }
    
    
    public OccurrenceType createOccurrenceType(String value) {
        return (OccurrenceType) refGetEnum("OccurrenceType",value);
    }
    
    
    public ElementOrderType createElementOrderType(String value) {
        return (ElementOrderType) refGetEnum("ElementOrderType",value);
    }
    
    
//======================================================================
//
// here we code the access to the RefObject interface
//
//======================================================================
    
    
    /**
     * returns the M1 string representation of the object
     */
    public String toString() {
        // Output has the form "<qualifiedName>::<mofId> (<Object.toString>) ". Either field prints
        // as "null" when it is unset.
        return new StringBuffer().append(___qualifiedName).append("::").
        append(___mofId).append(" (").append(super.toString()).append(") ").
        toString();
    }
    
    /**
     * Returns the M2 meta object of this package.
     */
    public RefObject refMetaObject() {
    	// The meta object is always looked up by this fixed M2 name, whatever qualified name this
    	// instance carries.
    	return ___repository.selectM2ByName("org.omg.cwm.resource.XML",false);
    }
    
    /**
     * This operation returns the non-reflective RefPackage representing the
     * package immediately enclosing this object.
     */
    public RefPackage refImmediatePackage() {
        
    	// The M1 root package counts as "no enclosing package", so null is returned for it even
    	// when it is cached.
    	if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
    	} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
    		// The parent is resolved lazily by qualified name through the top-level M1 package and
    		// then cached. No lookup is made when the name is null or names the root.
    		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    	}
    	return ___immediatePackage;
    }
    
    
    /**
     * This operation returns the non-reflective RefPackage representing the outermost
     * package in the package hierarchy.
     */
    public RefPackage refOutermostPackage() {
        // With no parent, or with the root as parent, this package is the outermost one. Otherwise
        // the search walks up recursively. For example, if this package sits under Core and Core
        // has no parent, Core is returned.
        RefPackage rp = refImmediatePackage();
        
    	if (rp == null) {
            return this;
        }
        
    	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
            return this;
        }
         
       
        // Guards against a package that reports itself as its own parent. A null result from the
        // parent keeps the parent itself.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_  != null) {
                rp = rp_;
            }
        }
        return rp;
    }
    
    /**
     * This operation returns the mof id that uniquely
     * identifies the object.
     */
    public String refMofId() {
        return ___mofId;
    }
    
    
    /**
     * Verifies the constraints of this package.
     * <p>
     * The parameter deep indicates whether the verification should be limited to
     * the first level (false) or performed on the entire containment tree (true).
     *
     * @see javax.jmi.reflect.ConstraintViolationException
     * @see javax.jmi.model.MofPackage
     */
    public Collection refVerifyConstraints(boolean deep) {
        // Verification is delegated entirely to the framework Verifyer. The deep flag chooses
        // between checking only this package and checking its whole containment tree.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }
    
    //========================================================
	// runtime:
    //========================================================

	/**
	 * Instanciator pattern:  
	 * returns the repository attribute.	
	 */
	public IRepository get___Repository() {
		return ___repository;
	}   
	
	/**
	 * Instanciator pattern:  
	 * sets the repository attribute.	
     */
    public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Instanciator pattern:
	 * compares the mof ids
	 */
	public boolean equals(Object other) {
		// Equality is by mof id only. A plain String holding a mof id also compares equal, so the
		// relation is not symmetric with String.equals. Both equals and hashCode need ___mofId to
		// be set.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	
    /**
     * Instanciator pattern:
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Consistent with equals: two objects with the same mof id hash alike.
        return ___mofId.hashCode();
    }
	
	/**
	 * Instanciator pattern:
	 * Return information, whether the object is changed 
	 * after it was loaded or created
     */
    public boolean is___Changed() {
        // True only for STATE_CHANGED. A new object reports false here and true from is___New.
        return ___state == StateEnum.STATE_CHANGED;
    }
    
	/**
	 * Instanciator pattern:
	 * Return information, whether the object is created
	 */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
	
    /**
   	 * Instanciator pattern:
   	 * @see IMMRObject#get___State()
   	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	 * Instanciator pattern:
	 * @see IMMRObject#set___State(StateEnum state)
	 */
	public void set___State(StateEnum state) {
		// The new state is not assigned directly. StateEnum.changeState combines the current and
		// the requested state into the result.
		___state = StateEnum.changeState(___state, state);
	}
	
    /**
  	 * Instanciator pattern:
  	 */
	public String get___GeneratorVersion () {
		return ___generatorVersion;
	}
	
	//========================================================
    // set and get methods of the models:
    //========================================================
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___Release() {
		return ___release;
	}
	
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}
	
	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * Copies the technical attributes of the 'other' object
	 * into this object; the composite is reset.
	 */
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, naming and audit fields. The state, the instantiator and
		// the cached lookup lists are left unchanged, and the composite is cleared.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}
		
	/**
	 * The getr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * The setr method of pattern
	 * INITIALISATION
	 * PackageImplementationStandard
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	
	
	/**
	 * The getr method of pattern
	 * PackageImplementationStandard
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}
	
	/**
	 * The getr method of pattern
	 * PackageImplementationStandard
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	
	/**
	 * The getr method of pattern
	 * PackageImplementationStandard
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	
	
	/**
	 * The setr method of pattern
	 * PackageImplementationStandard
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	
	/**
	 * The setr method of pattern
	 * PackageImplementationStandard
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	/**
	 * The setr method of pattern
	 * PackageImplementationStandard
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null, so refImmediatePackage treats a root parent like no
        // parent. A non-null argument must be an IMMRObject whose qualified name is set.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
	}
	
	
	/**
	 * The getr method of pattern
	 * PackageImplementationStandard
	 */
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain and prepends each parent, so the outermost instantiator
		// comes first. For example, if this package was created by A and A by B, the result is [B,
		// A]. With no instantiator the list is empty.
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
  	 * Instanciator pattern:
  	 */
    public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	/**
	 * Instanciator pattern:
	 * set the instantiator
	 */
    public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	/**
   	 * Instanciator pattern:
   	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

// ========================================================
// EnumTypes
// ========================================================
	public RefEnum refGetEnum(String enumName, String name)
	{
		RefEnum re = null;
		// Matches simple enum names and literal names exactly. An unknown enum or literal yields
		// null rather than an exception. Both arguments must be non-null.
		if ( enumName.compareTo("AttributeDefault") == 0 ) {
			if ( name.compareTo("xml_implied") == 0 ) {
				re = AttributeDefaultEnum.XML_IMPLIED;
			}
			else if ( name.compareTo("xml_required") == 0 ) {
				re = AttributeDefaultEnum.XML_REQUIRED;
			}
			else if ( name.compareTo("xml_default") == 0 ) {
				re = AttributeDefaultEnum.XML_DEFAULT;
			}
			else if ( name.compareTo("xml_fixed") == 0 ) {
				re = AttributeDefaultEnum.XML_FIXED;
			}
		}
		else if ( enumName.compareTo("ContentType") == 0 ) {
			if ( name.compareTo("xml_any") == 0 ) {
				re = ContentTypeEnum.XML_ANY;
			}
			else if ( name.compareTo("xml_mixed") == 0 ) {
				re = ContentTypeEnum.XML_MIXED;
			}
			else if ( name.compareTo("xml_element") == 0 ) {
				re = ContentTypeEnum.XML_ELEMENT;
			}
			else if ( name.compareTo("xml_empty") == 0 ) {
				re = ContentTypeEnum.XML_EMPTY;
			}
		}
		else if ( enumName.compareTo("OccurrenceType") == 0 ) {
			if ( name.compareTo("xml_zeroOrOne") == 0 ) {
				re = OccurrenceTypeEnum.XML_ZERO_OR_ONE;
			}
			else if ( name.compareTo("xml_zeroOrMore") == 0 ) {
				re = OccurrenceTypeEnum.XML_ZERO_OR_MORE;
			}
			else if ( name.compareTo("xml_oneOrMore") == 0 ) {
				re = OccurrenceTypeEnum.XML_ONE_OR_MORE;
			}
			else if ( name.compareTo("xml_one") == 0 ) {
				re = OccurrenceTypeEnum.XML_ONE;
			}
		}
		else if ( enumName.compareTo("ElementOrderType") == 0 ) {
			if ( name.compareTo("xml_sequence") == 0 ) {
				re = ElementOrderTypeEnum.XML_SEQUENCE;
			}
			else if ( name.compareTo("xml_choice") == 0 ) {
				re = ElementOrderTypeEnum.XML_CHOICE;
			}
		}
		return re;
	}


	/**
	 * Builds each lookup list only when it is still null, so repeated calls do nothing. Names must
	 * be unique within a list, because lookups stop at the first match. The order here is the
	 * order of the refAll* results.
	 */
	private void initialize() {
		if (___refPackages == null) {
			
			___refPackages = new LinkedList<XmlPackageImpl.RefPackageAndName>();
			
			
			// The true flag marks Core as imported. The proxy itself stays null until
			// getRefPackage loads it.
			___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
						
			
			___refPackages.add(new RefPackageAndName("Instance", "org.omg.cwm.objectmodel.Instance", true, null));
						
		}
		
		if (___refClasses == null) {
			___refClasses = new LinkedList<XmlPackageImpl.RefClassAndName>();
			
			___refClasses.add(
				new RefClassAndName("Schema", 
					"org.omg.cwm.resource.XML.Schema", 
					null));
			
			___refClasses.add(
				new RefClassAndName("ElementType", 
					"org.omg.cwm.resource.XML.ElementType", 
					null));
			
			___refClasses.add(
				new RefClassAndName("Attribute", 
					"org.omg.cwm.resource.XML.Attribute", 
					null));
			
			___refClasses.add(
				new RefClassAndName("Content", 
					"org.omg.cwm.resource.XML.Content", 
					null));
			
			___refClasses.add(
				new RefClassAndName("ElementContent", 
					"org.omg.cwm.resource.XML.ElementContent", 
					null));
			
			___refClasses.add(
				new RefClassAndName("MixedContent", 
					"org.omg.cwm.resource.XML.MixedContent", 
					null));
			
			___refClasses.add(
				new RefClassAndName("ElementTypeReference", 
					"org.omg.cwm.resource.XML.ElementTypeReference", 
					null));
			
			___refClasses.add(
				new RefClassAndName("Text", 
					"org.omg.cwm.resource.XML.Text", 
					null));
			
			___refClasses.add(
				new RefClassAndName("Element", 
					"org.omg.cwm.resource.XML.Element", 
					null));
			
			___refClasses.add(
				new RefClassAndName("Document", 
					"org.omg.cwm.resource.XML.Document", 
					null));
			
		}
		
		if (___refAssociations == null) {
			___refAssociations = new LinkedList<XmlPackageImpl.RefAssociationAndName>();
			
			___refAssociations.add(
				new RefAssociationAndName("ElementTypeContent", 
					"org.omg.cwm.resource.XML.ElementTypeContent", 
					null));
			
			___refAssociations.add(
				new RefAssociationAndName("OwnedElementContent", 
					"org.omg.cwm.resource.XML.OwnedElementContent", 
					null));
			
			___refAssociations.add(
				new RefAssociationAndName("ContentElementTypeReference", 
					"org.omg.cwm.resource.XML.ContentElementTypeReference", 
					null));
			
			___refAssociations.add(
				new RefAssociationAndName("MixedContentText", 
					"org.omg.cwm.resource.XML.MixedContentText", 
					null));
			
		}
	}
	
	
	/**
	 * Only a Classifier's simple name is used. Any other meta object is rejected with
	 * InvalidCallException.
	 */
	public RefClass refClass(RefObject type) {
		
		if (type instanceof Classifier)
		{
			return refClass(((Classifier)type).getName());
		}
		else
		{
			throw new InvalidCallException(type, null, "refClass()");
		}
	}
	
	
	/**
	 * Resolution order: this package's own class list first, then the nested packages whose
	 * qualified name prefixes typeName. If neither finds a match, InvalidNameException is thrown,
	 * so null is never returned.
	 */
	public RefClass refClass(String typeName) {
		
		initialize();
		
		if (typeName == null)
		{
			throw new InvalidCallException(typeName, null, "refClass()");
		}
		
		RefClass rc = null;
		RefClassAndName rcan = null;
		
		// A dot after the first character marks a qualified name such as
		// "org.omg.cwm.resource.XML.Schema". A name with no dot, or with a leading dot, is matched
		// against the simple names instead.
		if (typeName.indexOf('.') > 0) {
			
			Iterator i = ___refClasses.iterator();
			
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		}
		
		else {
			
			Iterator i = ___refClasses.iterator();
			
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}
		
		if (rcan != null) {
			
			if (rcan.refClass == null) {
				// The proxy is fetched and wired up on first access only. If the repository
				// returns null, the entry stays empty and the search falls through to the nested
				// packages.
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			
			rc = rcan.refClass;
		}
		
		if (rc == null) {
			
			Iterator i = ___refPackages.iterator();
			
			while (i.hasNext() && rc == null) {
				
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				
				// A prefix test: for example, "org.omg.cwm.objectmodel.Core.Class" is delegated to
				// the Core package.
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}
		
		if (rc == null) {
			throw new InvalidNameException(typeName, null);
		}
		
		return rc;
	}
	
	
	/**
	 * Binds a child proxy to this package as its parent and instantiator, shares the repository,
	 * and marks the child as new. Objects that are not IMMRObject are left untouched.
	 */
	private void initInstance(Object instance, String qualifiedName) {
		if (instance != null && instance instanceof IMMRObject) {
			IMMRObject mmro = (IMMRObject)instance;
			mmro.set___ImmediatePackage(this);
			mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);
			mmro.set___QualifiedName(qualifiedName);
			mmro.set___Instantiator(this);
			mmro.set___Repository(this.___repository);
			mmro.set___State(StateEnum.STATE_NEW);
		}
	}
	
	
	/**
	 * Only a ModelElement is accepted. Its qualified name is encoded into the dotted form used by
	 * the lists. Any other object is logged and rejected.
	 */
	public RefPackage refPackage(RefObject ro) {
		final String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		if (ro instanceof ModelElement) {
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
			return rp;
		} else {
			Repository.getCategory().errorT(___location, method,
	                  MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
		
			throw new InvalidCallException(ro, null, "refPackage()");
		}    
	}
	
	
	/**
	 * Resolution order: own list, then nested packages by prefix, then the top-level package for
	 * qualified names, and finally a new dynamic package. The result is therefore never null.
	 */
	public RefPackage refPackage(String packageName) {
		
		initialize();
		
		if (packageName == null)
		{
			throw new InvalidCallException(packageName, null, "refPackage()");
		}
		
		Object o = null;
		RefPackageAndName rpan = null;
		
		if (packageName.indexOf('.') > 0) {
			
			Iterator i = ___refPackages.iterator();
			
			while (i.hasNext() && rpan == null) {
				
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		}
		
		else {
			
			Iterator i = ___refPackages.iterator();
			
			while (i.hasNext() && rpan == null) {
				
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				
				if (packageName.equals(rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}
		
		if (rpan != null) {
			o = getRefPackage(rpan);
		}
		
		if (o == null) {
			
			Iterator i = ___refPackages.iterator();
			
			while (i.hasNext() && o == null) {
				
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if (rpTemp != null) {
						o = rpTemp;
					}
				}
			}
		}
		
		// The top-level package is skipped when this package is the top-level one, because it
		// would otherwise ask itself again.
		if (o == null && packageName.indexOf('.') > 0 && 
			this != ___repository.getTopLevelPackageM1()) {
              o = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}
		
		// Unknown names produce a new in-memory RefPackageImpl carrying the requested name rather
		// than an error.
		if (o == null) {
			// it is a dynamically created package
			o = new RefPackageImpl(___repository);
			((RefPackageImpl)o).set___QualifiedName(packageName);
			// set the containing packages:
			RefPackage ip = null;
			// The dynamic package gets this package as its parent only when this package's M2 meta
			// object has a container other than the M2 root. Otherwise it becomes a top-level
			// package.
			MofPackage mp = (MofPackage)refMetaObject();
			if (mp != null) {
				Namespace container = mp.getContainer();
				if (container != null && !container.equals(___repository.getMofPackageRootM2())) {
					ip = this;
				} else {
					ip = null;
				}
			}
			((RefPackageImpl)o).set___ImmediatePackage(ip);
		}
		
		if (o == null) {
			throw new InvalidNameException(packageName, null);
		}
		
		return (RefPackage)o;
	}
	
	/**
	 * Loads and wires the nested package proxy once, then returns the cached instance on later
	 * calls.
	 */
	private RefPackage getRefPackage(RefPackageAndName rpan) {
		
		if (rpan.refPackage == null) {
			
			if (rpan.imported) {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
			else {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}
		
		return rpan.refPackage;
	}
	
	/**
	 * Only an Association's simple name is used. Any other meta object is rejected.
	 */
	public RefAssociation refAssociation(RefObject association) {
		
		if (association instanceof Association)
		{
			return refAssociation(((Association)association).getName());
		}
		else
		{
			throw new InvalidCallException(association, null, "refAssociation()");
		}
	}
	
	
	/**
	 * Resolution order matches refClass: own list, then nested packages by prefix. If nothing
	 * matches, InvalidNameException is thrown.
	 */
	public RefAssociation refAssociation(String associationName) {
		
		initialize();
		
		if (associationName == null)
		{
			throw new InvalidCallException(associationName, null, "refAssociation()");
		}
		
		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		
		if (associationName.indexOf('.') > 0) {
			
			Iterator i = ___refAssociations.iterator();
			
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		} 
		
		else {
			
			Iterator i = ___refAssociations.iterator();
			
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}
		
		if (raan != null) {
			
			if (raan.refAssociation == null) {
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			
			//
			// add the associations container to the association
			//
			ra = raan.refAssociation;
			
        	// The container is bound again on every lookup, so every association shares the
        	// top-level package's container even after a cached proxy is reused.
        	if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation)(raan.refAssociation)).setAssociationImpl(get___AssociationsContainer());
			}
        	if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl)(raan.refAssociation)).setAssociationImpl(get___AssociationsContainer());
			}

		}
		
		
		if (ra == null) {
			
			Iterator i = ___refPackages.iterator();
			
			while (i.hasNext() && ra == null) {
				
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						ra = raTemp;
					}
				}
			}
		}
		
		if (ra == null) {
			throw new InvalidNameException(associationName, null);
		}
		
		return ra;
	}
	
	
	/**
	 * Every package delegates here to the top-level M1 package, so all associations share one
	 * container.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		// the top level package holds the container.
		return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
	}
	
	/**
	 * Resolves any nested package not yet loaded. The result holds one entry per list element, in
	 * initialize() order.
	 */
	public java.util.Collection refAllPackages() {
		
		initialize();
		
		List list = new LinkedList();
		
		Iterator i = ___refPackages.iterator();
		
		while (i.hasNext()) {
			RefPackageAndName rpan = (RefPackageAndName)i.next();
			RefPackage rp = rpan.refPackage;
			if (rp == null) {
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
		return list;
	}
	
	
	/**
	 * Loading goes through refClass, which throws if any proxy cannot be resolved.
	 */
	public java.util.Collection refAllClasses() {
		
		initialize();
		
		List list = new LinkedList();
		
		Iterator i = ___refClasses.iterator();
		
		while (i.hasNext()) {
			RefClassAndName rcan = (RefClassAndName)i.next();
			RefClass rc = rcan.refClass;
			if (rc == null) {
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}
		return list;
	}
	
	
	/**
	 * Loading goes through refAssociation, which also binds the associations container.
	 */
	public java.util.Collection refAllAssociations() {
		
		initialize();
		
		List list = new LinkedList();
		
		Iterator i = ___refAssociations.iterator();
		
		while (i.hasNext()) {
			RefAssociationAndName raan = (RefAssociationAndName)i.next();
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}
	
	
	public RefStruct refCreateStruct(RefObject struct, java.util.List params)
	   throws TypeMismatchException {
			
		if (struct instanceof Classifier)
		{
   			return refCreateStruct(((Classifier)struct).getName(),params);
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
	
	
	/**
	 * For example, with qualified name "org.omg.cwm.resource.XML", the name "Foo" becomes
	 * "org.omg.cwm.resource.XML.Foo". A name with a dot after its first character is passed on
	 * unchanged.
	 */
	public RefStruct refCreateStruct(String structName, java.util.List params)
	   throws TypeMismatchException {
		
		// unqualified struct names are resolved relative to this package
		String sn = null;
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		
		return ___repository.refCreateStructM1(sn, params);
	}
	
	
	/**
	 * For an object that is not an EnumerationType, the name of its meta object is used as the
	 * enum name. The result is null when that meta object is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		
		if (object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)object).getName(),name);
		}
		else
		{
			RefObject mo = object.refMetaObject();
			if (mo != null && mo instanceof ModelElement)
			{
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum,name);
			}
			else
			{
				return null;
			}
		}
	}
	
	
	public void refDelete() {
		
		// The repository deletion comes first. After it, the lookup caches are emptied so no stale
		// proxies are handed out.
		___repository.refDeleteM1(this);
		
			
		___refPackages.clear();
		___refClasses.clear();
		___refAssociations.clear();
		
	}
	
	
	/**
	 * A missing class becomes an Error, because this runs during static initialization of
	 * ___location.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Cache entry pairing a simple and a qualified association name with the lazily loaded proxy.
	 */
	private class RefAssociationAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefAssociation refAssociation = null;
		
		public RefAssociationAndName(String name, String qualifiedName,
				RefAssociation refAssociation) {
			super();
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}

	/**
	 * Cache entry pairing a simple and a qualified class name with the lazily loaded proxy.
	 */
	private class RefClassAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefClass refClass = null;
		
		public RefClassAndName(String name, String qualifiedName,
				RefClass refClass) {
			super();
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}

	/**
	 * Cache entry for a nested package. The imported flag is kept, but both loading branches in
	 * getRefPackage treat it alike.
	 */
	private class RefPackageAndName {
		public String name = null;
		public String qualifiedName = null;
		public boolean imported = false;
		public RefPackage refPackage = null;
		
		public RefPackageAndName(String name, String qualifiedName,
				boolean imported, RefPackage refPackage) {
			super();
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}
}
