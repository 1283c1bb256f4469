/*
 * Represents one instance of the CWM XML Text metaclass in a JMI repository, holding its eight
 * attribute values in local fields and resolving its references through queries on the
 * repository's association container 1. The typed getters and setters and the reflective
 * refGetValue/refSetValue work on the same fields and association links; refSetValue dispatches by
 * feature name, and toString reads every attribute back through refGetValue. Every attribute
 * change goes through set___State, which merges STATE_CHANGED into the current persistence state.
 * A repository must be attached before any reference accessor, refMetaObject or refDelete is
 * called, and ___qualifiedName must be set before toString, refClass or refIsInstanceOf. refDelete
 * detaches and deletes the owned Multiplicity and Expression, removes all links, and then removes
 * this instance from its RefClass.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Only the non-transient fields survive serialization, so the repository, state, meta object,
 * composite, instantiator and cached package must be attached again after an instance is read
 * back. Field initializers do not run during deserialization, so ___state is null at that point
 * rather than STATE_NEW.
 */
public class TextImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.resource.xml.Text {
    
    /**
     * Fixed stream identifier; changing it makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = -939319027L;

    // Constructors
    public TextImpl() {	}    

    /**
     * Gives the object a fresh MofId from the repository, and the field initializer sets its state
     * to STATE_NEW. The qualified names and the immediate package stay null until the repository
     * sets them through the set___ methods.
     */
    public TextImpl(   
        com.sap.ip.mmr.IRepository repository
        ) {
        ___repository = repository;
    	___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    
    
	// Attributes
    /**
     * MofId of this MOF object.
     */
    protected String ___mofId;

    /**
     * Persistence state.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW ;

    /**
     * Version of the M1 generator that was used.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Repository of this M1 object.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /**
     * Implementation of the meta object.
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * Implementation of the composite object (if there is one).
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /** 
     * Implementation of the instantiator M1 object.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Created at.
     */
    protected String ___createdAt;

    /**
     * Created by.
     */
    protected String ___createdBy;

    /**
     * Last changed at.
     */
    protected String ___lastChangedAt;

    /**
     * Last changed by.
     */
    protected String ___lastChangedBy;

    /**
     * Release.
     */
    protected String ___release;

    /**
     * Deprecated flag.
     */
    protected int ___deprecated;

    /**
     * Fully qualified name of the object's meta class.
     */
    protected String ___qualifiedName;

    /**
     * Fully qualified name of the package to which the class of the object belongs.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Implementation of the package to which the object belongs.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Corresponding attributes of Text
     */
    private String  __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind  __visibility;
    private org.omg.cwm.objectmodel.core.ScopeKind  __ownerScope = null;
    private org.omg.cwm.objectmodel.core.ChangeableKind  __changeability;
    /**
     * The multiplicity and the initial value (below) are composite parts. The typed setters make
     * this object their immediate composite, and refDelete deletes them together with this object.
     */
    private org.omg.cwm.objectmodel.core.Multiplicity  __multiplicity = null;
    private org.omg.cwm.objectmodel.core.OrderingKind  __ordering = null;
    private org.omg.cwm.objectmodel.core.ScopeKind  __targetScope = null;
    private org.omg.cwm.objectmodel.core.Expression  __initialValue;


    // Attribute Accessor & setter    
    /**          
     * name
     */
    public String getName()
	{
		return __name;
	}
	public void setName( String newValue )
	{
		this.__name = newValue;
		// The resulting state is decided by StateEnum.changeState from the current state and the
		// requested state, so a new object is not simply overwritten to CHANGED here.
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * visibility
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
		return __visibility;
	}
	public void setVisibility( org.omg.cwm.objectmodel.core.VisibilityKind newValue )
	{
		this.__visibility = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * ownerScope
     */
    public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope()
	{
		return __ownerScope;
	}
	public void setOwnerScope( org.omg.cwm.objectmodel.core.ScopeKind newValue )
	{
		this.__ownerScope = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * changeability
     */
    public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability()
	{
		return __changeability;
	}
	public void setChangeability( org.omg.cwm.objectmodel.core.ChangeableKind newValue )
	{
		this.__changeability = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * multiplicity
     */
    public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity()
	{
		return __multiplicity;
	}
	public void setMultiplicity( org.omg.cwm.objectmodel.core.Multiplicity newValue )
	{
		// A null value skips the ownership check and only clears the field; the Multiplicity that
		// was stored before keeps its own composite pointer.
		if (newValue != null) {
            // A part with no composite, or one whose composite is already this object, is
            // accepted. A part owned by another object raises CompositionViolationException, and
            // the field and state are left unchanged. The value must implement both RefObject and
            // IMMRObject, or the casts fail.
            if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
                throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
			}
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite((RefFeatured)this);
		}
		this.__multiplicity = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * ordering
     */
    public org.omg.cwm.objectmodel.core.OrderingKind getOrdering()
	{
		return __ordering;
	}
	public void setOrdering( org.omg.cwm.objectmodel.core.OrderingKind newValue )
	{
		this.__ordering = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * targetScope
     */
    public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope()
	{
		return __targetScope;
	}
	public void setTargetScope( org.omg.cwm.objectmodel.core.ScopeKind newValue )
	{
		this.__targetScope = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
    /**          
     * initialValue
     */
    public org.omg.cwm.objectmodel.core.Expression getInitialValue()
	{
		return __initialValue;
	}
	public void setInitialValue( org.omg.cwm.objectmodel.core.Expression newValue )
	{
		// Same ownership rule as setMultiplicity: unowned or owned by this is accepted, another
		// owner throws, null only clears the field.
		if (newValue != null) {
            if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
                throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
			}
			((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite((RefFeatured)this);
		}
		this.__initialValue = newValue;
		set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}

    /**
     * Static initializers run in textual order, so refBaseObjectClass is still null here and
     * loadClass resolves RefBaseObject, caching it in that field. The logging location is
     * therefore keyed by the JMI base interface rather than by this class.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(TextImpl.refBaseObjectClass != null ? TextImpl.refBaseObjectClass : (TextImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject") ));

    /**
     * Cached class object used for the logging location.
     */
    static Class refBaseObjectClass;

	// Reference accessors
    public java.util.Collection getClientDependency() {
		// Multi-valued references return the Collection produced by the association container for
		// this object's end of the association. Nothing is cached here, so every call queries the
		// repository again.
		return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient" , this );
	}
    public java.util.Collection getConstraint() {
    	return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint" , this );
	}
    public java.util.Collection getImporter() {
    	return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements" , this );
	}
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    	// A single-valued reference is read as the first element of the query result. A null or
    	// empty result gives null, and any further elements are ignored.
    	List listOfReferencedObjects = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership" , this );
		Object refedObj = null;
		if (listOfReferencedObjects != null && listOfReferencedObjects.size() > 0)
		{
        	refedObj = listOfReferencedObjects.iterator().next();
		}
    	return (org.omg.cwm.objectmodel.core.Namespace)refedObj;
	}
    public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue ) {
		// This object is passed as the first end and the namespace as the second, which matches
		// queryFirstEnd in getNamespace. Only refAddLink is called; what the container does with
		// an existing link for this object is left to it.
		___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this, (RefObject) newValue );	
	}
    public org.omg.cwm.objectmodel.core.Classifier getOwner() {
    	// In ClassifierFeature this object sits on the second end, so the owner is read with
    	// querySecondEnd. setOwner passes the arguments in the matching reversed order.
    	List listOfReferencedObjects = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.ClassifierFeature" , this );
		Object refedObj = null;
		if (listOfReferencedObjects != null && listOfReferencedObjects.size() > 0)
		{
        	refedObj = listOfReferencedObjects.iterator().next();
		}
    	return (org.omg.cwm.objectmodel.core.Classifier)refedObj;
	}
    public void setOwner( org.omg.cwm.objectmodel.core.Classifier newValue ) {
		// The classifier goes first and this object second, which mirrors the querySecondEnd
		// lookup in getOwner. Swapping the order would create a link that getOwner cannot find.
		___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ClassifierFeature", (RefObject) newValue, (RefObject) this );	
	}
    public org.omg.cwm.objectmodel.core.Classifier getType() {
    	// Here this object is on the first end of StructuralFeatureType. The lookup takes the
    	// first result, or null when there is none.
    	List listOfReferencedObjects = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.StructuralFeatureType" , this );
		Object refedObj = null;
		if (listOfReferencedObjects != null && listOfReferencedObjects.size() > 0)
		{
        	refedObj = listOfReferencedObjects.iterator().next();
		}
    	return (org.omg.cwm.objectmodel.core.Classifier)refedObj;
	}
    public void setType( org.omg.cwm.objectmodel.core.Classifier newValue ) {
		___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.StructuralFeatureType", (RefObject) this, (RefObject) newValue );	
	}
    public org.omg.cwm.resource.xml.MixedContent getOwnerContent() {
    	// Reads the owning MixedContent through the MixedContentText association, with this object
    	// on the first end as in setOwnerContent.
    	List listOfReferencedObjects = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.resource.XML.MixedContentText" , this );
		Object refedObj = null;
		if (listOfReferencedObjects != null && listOfReferencedObjects.size() > 0)
		{
        	refedObj = listOfReferencedObjects.iterator().next();
		}
    	return (org.omg.cwm.resource.xml.MixedContent)refedObj;
	}
    public void setOwnerContent( org.omg.cwm.resource.xml.MixedContent newValue ) {
		___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.resource.XML.MixedContentText", (RefObject) this, (RefObject) newValue );	
	}

    // Other Constructors
	public TextImpl(
					com.sap.ip.mmr.IRepository		repository,          					
					String  	name          ,
					org.omg.cwm.objectmodel.core.VisibilityKind  	visibility          ,
					org.omg.cwm.objectmodel.core.ScopeKind  	ownerScope          ,
					org.omg.cwm.objectmodel.core.ChangeableKind  	changeability          ,
					org.omg.cwm.objectmodel.core.Multiplicity  	multiplicity          ,
					org.omg.cwm.objectmodel.core.OrderingKind  	ordering          ,
					org.omg.cwm.objectmodel.core.ScopeKind  	targetScope          ,
					org.omg.cwm.objectmodel.core.Expression  	initialValue          ) {
		// Unlike the setters, this constructor assigns the fields directly. There is no
		// composition check, no composite pointer is set on multiplicity or initialValue, and the
		// state stays STATE_NEW.
		___repository = repository;
    	___mofId = com.sap.ip.mmr.Repository.createMofId();

    	__name = name;
    	__visibility = visibility;
    	__ownerScope = ownerScope;
    	__changeability = changeability;
    	__multiplicity = multiplicity;
    	__ordering = ordering;
    	__targetScope = targetScope;
    	__initialValue = initialValue;
	}

	/**
	 * Builds "qualifiedName::mofId(name='…',visibility='…',…,initialValue='…',)". Every attribute,
	 * the last one included, is followed by a comma, and a null value prints as 'null'. Values are
	 * read through refGetValue, so the feature names used here must match the names it dispatches
	 * on.
	 */
	public String toString() {
		int maxValueLen = 20;
		String result = new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append("(").toString();
    	Object attributeValue;
    	String attributeText;
		
		
		attributeValue = this.refGetValue("name");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		// Values longer than 20 characters keep their first 20 characters and get "..."
      		// appended. For example, the 26-letter alphabet prints as 'ABCDEFGHIJKLMNOPQRST...'; a
      		// value of exactly 20 characters is printed unchanged.
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("name='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("visibility");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("visibility='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("ownerScope");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("ownerScope='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("changeability");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("changeability='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("multiplicity");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("multiplicity='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("ordering");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("ordering='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("targetScope");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("targetScope='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		
		attributeValue = this.refGetValue("initialValue");
		
        if (attributeValue == null)
        {
          attributeText = null;
        }
        else
        {
          attributeText = attributeValue.toString();
        }

    	if (attributeText != null) {
      		if (attributeText.length() > maxValueLen) {
        		attributeText = new StringBuffer().append(attributeText.substring(0, maxValueLen)).append("...").toString();
      		}
    	}
		result = new StringBuffer().append(result).append("initialValue='").append(attributeText).append("'").toString();
	    result = new StringBuffer().append(result).append(',').toString();
		result = new StringBuffer().append(result).append(")").toString();
		return result;
	}


	public RefObject refMetaObject() {
	 // Looks the meta object up in the repository by its fixed M2 name on every call instead of
	 // reading ___metaObject.
	 return ___repository.selectM2ByName ( "org.omg.cwm.resource.XML.Text", false );
	}

	public RefPackage refImmediatePackage() {
	   // Three cases. If a package is cached and it is the M1 root, the method returns null but
	   // keeps the cache. If nothing is cached and a package name other than the root is set, the
	   // package is resolved from the M1 top-level package and cached. In every other case the
	   // cached value, possibly null, is returned.
	   if (___immediatePackage != null) 
	   {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject )___immediatePackage).get___QualifiedName())) 
			{
				return null;
			}
		}	
	   else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
	   {
		  ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);  
	   }
	   return ___immediatePackage; 	
	}

	public RefPackage refOutermostPackage() {
		RefPackage pkg = this.refImmediatePackage(); 	
	    // With no enclosing package the repository's M1 top-level package is outermost.
	    if (pkg == null) {
	     return ___repository.getTopLevelPackageM1();
	    }
		// The root check here also covers a root package that was cached directly, since
		// refImmediatePackage returns such a package as null. The cast requires the package to
		// implement IMMRObject.
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject )pkg).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (pkg != null && !pkg.equals(this)) 
		{
		  // The package is asked for its own outermost package, and the package itself is kept if
		  // that call returns null. For example, if this object sits in package P whose outermost
		  // package is Q, the result is Q.
		  RefPackage outer = pkg.refOutermostPackage();
		  if (outer != null) {
		    pkg = outer;
		  }  
		}
		return pkg;
	}

	public String refMofId() {
		 return ___mofId;
	 }

	public Collection refVerifyConstraints(boolean deepVerify) {
		 // A new Verifyer is created on each call and checks this object, including contained
		 // objects when deepVerify is true.
		 com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer ();
		 return v.refVerifyConstraints ( this, deepVerify );
	}

    // Administrative methods defined by com.sap.ip.mmr.m1layer.IMMRObject

    /**
     * Repository of this M1 object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    	___repository = repository;
    }
    
    public boolean equals(java.lang.Object o) {

    	// The argument may be another repository object, compared by its refMofId, or a plain
    	// MofId String. Any other type leaves idToCompareWith null and gives false. ___mofId must
    	// be set, because the no-arg constructor leaves it null and this line would then throw
    	// NullPointerException.
    	String idToCompareWith = null;
    	// other might be RefBaseObject or MofId
    	if (o instanceof javax.jmi.reflect.RefBaseObject) {
    		idToCompareWith = ((RefBaseObject)o).refMofId();
    	} else if (o instanceof String) {
    		idToCompareWith = (String) o;
    	}
    	return this.___mofId.equals(idToCompareWith);
    }

    /**
     * Hash code of the MofId.
     */
    public int hashCode() {
    	// Hashes the MofId, which is the same key equals compares, so objects that are equal share
    	// a hash code. Like equals, this needs ___mofId to be set.
    	return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
    	// Persistence state is never assigned directly. StateEnum.changeState combines the current
    	// and the requested state.
    	___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, package information and administrative data from o. The
		// composite pointer is cleared rather than copied, and the state and instantiator of this
		// object are not touched.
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
		// The attribute values are taken only when o is a Text. For other IMMRObject types, only
		// the administrative data above is copied.
		if (o instanceof org.omg.cwm.resource.xml.Text) {
			__name = ((org.omg.cwm.resource.xml.Text)o).getName();
			__visibility = ((org.omg.cwm.resource.xml.Text)o).getVisibility();
			__ownerScope = ((org.omg.cwm.resource.xml.Text)o).getOwnerScope();
			__changeability = ((org.omg.cwm.resource.xml.Text)o).getChangeability();
			__multiplicity = ((org.omg.cwm.resource.xml.Text)o).getMultiplicity();
			__ordering = ((org.omg.cwm.resource.xml.Text)o).getOrdering();
			__targetScope = ((org.omg.cwm.resource.xml.Text)o).getTargetScope();
			__initialValue = ((org.omg.cwm.resource.xml.Text)o).getInitialValue();
		} 
	}	
	
	/**
	 * Persistence identifier.
	 */
	public String get___MofId() {
		return ___mofId;
	}
	
	public void set___MofId(String mofId) {
		___mofId = mofId;	
	}
	
    /**
     * Fully qualified name of the object's meta class.
     */
    public String get___QualifiedName() {
    	return ___qualifiedName; 
    }

    /**
     * Fully qualified name of the package to which the class of the object belongs.
     */
    public String get___QualifiedNameImmediatePackage() {
    	return ___qualifiedNameImmediatePackage; 
    }

    /**
     * Implementation of the package to which the object belongs.
     */
    public RefPackage get___ImmediatePackage() {
    	return ___immediatePackage;
    }
    
    
    /**
     * Set the fully qualified name of the object's meta class.
     */
    public void set___QualifiedName(String qualifiedName) {
    	___qualifiedName = qualifiedName; 
    }

    /**
     * Set the fully qualified name of the package to which the class of the object belongs.
     */
     public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; 
    }

    /**
     * Set the implementation of the package to which the object belongs.
     * This method does not change state.
     */
    // The M1 root package ("MOF_PACKAGE_M1_ROOT") is held implicitly as null.
    public void set___ImmediatePackage(RefPackage immediatePackage) {
    	// A non-null package must implement IMMRObject, and its qualified name must be non-null
    	// for the equals call to succeed.
    	if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    	    ___immediatePackage = null;
    	} else {
    	    ___immediatePackage = immediatePackage; 
    	}			
    }

	
	/** 
	 * Returns the chain of instantiators, outermost first.
	 */
	 public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each instantiator at the front, so the
		// outermost comes first. For example, if this object's instantiator is A and A's
		// instantiator is B, the result is [B, A]. With no instantiator the result is an empty
		// list. The chain must end in null, or the loop never finishes.
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject instantiator = get___Instantiator();
		while (instantiator != null){
			if (list.size() == 0)
				list.add(instantiator);
			else
				list.add(0, instantiator);
			instantiator = instantiator.get___Instantiator();
		}
		return list;
	}
	
	/**
	 * Returns the implementation of the instantiator.
	 */
	 public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	/**
	 * Set the implementation of the instantiator.
	 */
	 public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	// Methods defined by com.sap.ip.mmr.m1layer.IMMRObject
	public boolean throwsConstraintViolations() {
		// Always true for this class, telling callers that constraint violations are raised as
		// exceptions.
		return true;
	}
    
    // Writes an attribute of the current object.
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // Only features that are ModelElements are handled, dispatched by their name. A null
        // feature or any other type is silently ignored.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    /**
     * Attribute names are cast and assigned directly, so a value of the wrong type throws
     * ClassCastException before anything changes. Unlike setMultiplicity and setInitialValue, this
     * path does not check or set the composite. Multi-valued references go through ___addLinks and
     * single-valued ones through their setters; these do not change the state. Any unknown name
     * throws InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
		if (featureName.compareTo("name") == 0) {
			this.__name = (String) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("visibility") == 0) {
			this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("ownerScope") == 0) {
			this.__ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("changeability") == 0) {
			this.__changeability = (org.omg.cwm.objectmodel.core.ChangeableKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("multiplicity") == 0) {
			this.__multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("ordering") == 0) {
			this.__ordering = (org.omg.cwm.objectmodel.core.OrderingKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("targetScope") == 0) {
			this.__targetScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("initialValue") == 0) {
			this.__initialValue = (org.omg.cwm.objectmodel.core.Expression) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else
				if (featureName.compareTo("clientDependency") == 0) {
			___addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value);
		} else
				if (featureName.compareTo("constraint") == 0) {
			___addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value);
		} else
				if (featureName.compareTo("importer") == 0) {
			___addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value);
		} else
				if (featureName.compareTo("namespace") == 0) {
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
		} else
				if (featureName.compareTo("owner") == 0) {
			this.setOwner((org.omg.cwm.objectmodel.core.Classifier) value);
		} else
				if (featureName.compareTo("type") == 0) {
			this.setType((org.omg.cwm.objectmodel.core.Classifier) value);
		} else
				if (featureName.compareTo("ownerContent") == 0) {
			this.setOwnerContent((org.omg.cwm.resource.xml.MixedContent) value);
		} else
		 	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

	private void ___addLinks(String association, Object value) {
		// Accepts either a Collection, whose elements are each linked, or a single object, which
		// is wrapped in a one-element list. For example, a list of two constraints produces two
		// refAddLink calls, each with this object on the first end.
		Collection values = value instanceof Collection ? (Collection) value : java.util.Collections.singletonList(value);
		Iterator it = values.iterator();
		while (it.hasNext()) {
			___repository.getAssociationsContainer( 1 ).refAddLink( association, (RefObject) this, (RefObject) it.next() );
		}
	}

	
    // Returns the attribute value of the requested feature.
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    	Object ret = null;
    	
    	// A null or non-ModelElement feature gives null instead of an exception, because
    	// instanceof is false for both.
    	if (feature instanceof javax.jmi.model.ModelElement) {
	    	ret = this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    	}
	    return ret;
    }

    public Object refGetValue(String featureName) {
		if (featureName == null)
		throw new javax.jmi.reflect.InvalidNameException(featureName);
		// Attributes come from the local fields without any repository access. Reference names
		// delegate to the accessors, which query association container 1.
		if (featureName.compareTo("name") == 0) {
			return this.__name;
		} else
		if (featureName.compareTo("visibility") == 0) {
			return this.__visibility;
		} else
		if (featureName.compareTo("ownerScope") == 0) {
			return this.__ownerScope;
		} else
		if (featureName.compareTo("changeability") == 0) {
			return this.__changeability;
		} else
		if (featureName.compareTo("multiplicity") == 0) {
			return this.__multiplicity;
		} else
		if (featureName.compareTo("ordering") == 0) {
			return this.__ordering;
		} else
		if (featureName.compareTo("targetScope") == 0) {
			return this.__targetScope;
		} else
		if (featureName.compareTo("initialValue") == 0) {
			return this.__initialValue;
		} else
		if (featureName.compareTo("clientDependency") == 0) {
			return this.getClientDependency();
		} else
		if (featureName.compareTo("constraint") == 0) {
			return this.getConstraint();
		} else
		if (featureName.compareTo("importer") == 0) {
			return this.getImporter();
		} else
		if (featureName.compareTo("namespace") == 0) {
			return this.getNamespace();
		} else
		if (featureName.compareTo("owner") == 0) {
			return this.getOwner();
		} else
		if (featureName.compareTo("type") == 0) {
			return this.getType();
		} else
		if (featureName.compareTo("ownerContent") == 0) {
			return this.getOwnerContent();
		} else
		  throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	
    public Object refInvokeOperation (javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException { 
    	// Returns null for every requested operation without running anything.
    	return null;
    }

    public Object refInvokeOperation( String requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
    {
    	// The same null result for operations requested by name.
    	return null;
    }


	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		
		boolean flag = false;
		// objType must be a MofClass, or this cast throws ClassCastException.
		javax.jmi.model.MofClass objClass = (javax.jmi.model.MofClass)objType;			
		// The exact-type test compares the stored ___qualifiedName with the encoded form of the
		// requested class's qualified name.
		flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(objClass.getQualifiedName())) == 0;
		if (flag == false && considerSubtypes == true) {
			javax.jmi.model.MofClass metaClass = (javax.jmi.model.MofClass)this.refMetaObject();
			// Only reached when there was no exact match and subtypes are requested. Each
			// supertype of this object's meta class is compared by its raw qualified name, and the
			// loop stops at the first match.
			Iterator iterator = metaClass.allSupertypes().iterator();
			javax.jmi.model.MofClass mcs;
			while (iterator.hasNext() && flag == false) {
				mcs = (javax.jmi.model.MofClass)iterator.next();
				flag = flag = objClass.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	public RefClass refClass()  {
		javax.jmi.reflect.RefClass refClass = null;
		javax.jmi.reflect.RefPackage refPackage = refImmediatePackage();
		
		// The simple class name is whatever follows the last dot. For "a.b.Text", n is 3 and the
		// name is "Text"; with no dot, n is -1 and the whole string is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		// Requires a non-null immediate package; if refImmediatePackage returns null, as it does
		// for the M1 root, this call throws NullPointerException.
		refClass = refPackage.refClass(name);
		return refClass;  
	}
    
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}
	public RefFeatured refOutermostComposite() {
		// Follows immediate composites upward until an object has none, or is not a RefObject. For
		// example, a Multiplicity owned by this Text, with this Text having no owner, resolves to
		// this Text.
		RefFeatured outer = this;
		while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
			outer = ((RefObject) outer).refImmediateComposite();
		return outer;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		// Returns null; the reference accessors here obtain their container from the repository
		// instead.
		return null;
	}

	/**
	 * Deletion order matters. First the owned Multiplicity and Expression are collected and
	 * detached. Then each collected object is deleted and its links removed, with this object last.
	 * Finally the instance is removed from its RefClass. refClass() is called after the links are
	 * gone, so it depends only on ___qualifiedName and the immediate package.
	 */
	public void refDelete() {
		// Detaches this object from its own owner before anything else is removed.
		___composite = null;
		java.util.List list = new java.util.LinkedList();
		Collection c = null;
		Iterator i = null;
		javax.jmi.reflect.RefObject object = null;
		
		// The composite single-valued attributes are deleted along with this object.
		object = (javax.jmi.reflect.RefObject) this.refGetValue("multiplicity");
		if (object != null) {
			list.add(object);
		}
		// Clearing the field through refSetValue drops the reference to a part that is about to be
		// deleted and marks this object as changed.
		this.refSetValue("multiplicity", null);
		object = (javax.jmi.reflect.RefObject) this.refGetValue("initialValue");
		if (object != null) {
			list.add(object);
		}
		this.refSetValue("initialValue", null);
		
		// This object is added last, after its contained objects.
		list.add(this);
		
		i = list.iterator();
		while (i.hasNext()) {
			object = (javax.jmi.reflect.RefObject) i.next();
			if (object != null) {
				// no delete for myself = the foundation object.
				if (!object.equals(this)) {
					object.refDelete();
				}
				// remove links from association to given object with type "object"
				___repository.removeAllLinksM1(object);
			}
		}
		// Runs after all links are removed; the class returned for this object must implement
		// IRefClass to accept deleteInstance.
		javax.jmi.reflect.RefClass clazz = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)clazz).deleteInstance(this);
	}

		/**
		 * Used from a static initializer, which cannot throw checked exceptions, so a missing
		 * class is rethrown as NoClassDefFoundError with the original message.
		 */
		static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
}
