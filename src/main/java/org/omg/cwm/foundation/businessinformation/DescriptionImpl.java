package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-backed implementation of a CWM Description element. Plain attributes live in fields,
 * while association ends are queried from association container 1 of the repository on each call.
 * Identity is the MOF id alone.
 */
public class DescriptionImpl implements
	java.io.Serializable,
	com.sap.ip.mmr.m1layer.IMMRObject,
	org.omg.cwm.foundation.businessinformation.Description
{
	static final long serialVersionUID = -11488228L;

    /**
     * The Class object is looked up once by name through class$ and cached in refBaseObjectClass.
     * The logger location is therefore tied to RefBaseObject rather than to this class.
     */
    protected static final com.sap.tc.logging.Location ___location =  com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DescriptionImpl.refBaseObjectClass == null ? (DescriptionImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : DescriptionImpl.refBaseObjectClass);
    //this data membes should exist within each  object.
    protected String ___mofId;
    /**
     * Transient, so a deserialized instance has a null state until set___State or ___copy assigns
     * one. A newly constructed instance starts as new.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state     = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final    String                    ___generatorVersion = "1.1.1";
    /**
     * Transient: after deserialization, set___Repository must be called before any association
     * accessor, refMetaObject or refDelete, or they throw NullPointerException.
     */
    protected transient com.sap.ip.mmr.IRepository               ___repository;

    protected transient javax.jmi.reflect.RefObject              ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured            ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject        ___instantiator;

	protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int    ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	private  String __name; // attribute

     private  VisibilityKind __visibility; // attribute

     private  String __body; // attribute

     private  String __language; // attribute

     private  String __type; // attribute
    static Class refBaseObjectClass;

    /**
     * Leaves the MOF id null, so equals and hashCode throw NullPointerException until set___MofId
     * or ___copy supplies one.
     */
    public DescriptionImpl() {
        super();
    }

    public DescriptionImpl(com.sap.ip.mmr.IRepository repository) {
        super();
        ___repository                = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

     public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        __name = newValue;
        // StateEnum.changeState decides the resulting state from the current one, so a changed
        // flag is not forced unconditionally.
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

     public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

     public String getBody() {
        return __body;
    }

    public void setBody(String newValue) {
        __body = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

     public String getLanguage() {
        return __language;
    }

    public void setLanguage(String newValue) {
        __language = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

     public String getType() {
        return __type;
    }

    public void setType(String newValue) {
        __type = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

    public java.util.Collection getClientDependency ( ) {
    	// The returned list comes straight from the container, so adding to it goes through
    	// whatever the container allows.
    	return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient",this);
	}

    public java.util.Collection getConstraint ( ) {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	}

    public java.util.Collection getImporter ( ) {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements",this);
	}

    public org.omg.cwm.objectmodel.core.Namespace getNamespace ( ) {
    	List l = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		org.omg.cwm.objectmodel.core.Namespace i=null;
		// Yields null when no owning namespace is linked. If several links exist, only the first
		// one returned is used.
		if(l != null && l.size() > 0 ){
			i = (org.omg.cwm.objectmodel.core.Namespace) l.iterator().next();
		}
    	return i;
	}

    public void setNamespace (org.omg.cwm.objectmodel.core.Namespace newValue ) {
    	// Adds a link without removing an earlier ownership link, so calling this again can leave
    	// more than one namespace linked.
    	___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}

    public java.util.Collection getOwnedElement ( ) {
    	return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership",this);
	}

    public java.util.Collection getModelElement ( ) {
    	return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.foundation.BusinessInformation.ModelElementDescription",this);
	}

	/**
	 * Unlike the setters, this constructor does not mark the state as changed, so the object stays
	 * new.
	 */
	public DescriptionImpl(com.sap.ip.mmr.IRepository   repository,

					 String name,

                              VisibilityKind visibility,

                              String body,

                              String language,

                              String type)
	{
        ___repository         = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__body = body;
		__language = language;
		__type = type;
	}

	/**
	 * Each attribute is read through refGetValue and cut to 20 characters plus "...". For example,
	 * a 25-character body prints its first 20 characters followed by "...". A null attribute
	 * prints as 'null'.
	 */
	public String toString()
	{
		int maxValueLen = 20;
		String str = ___qualifiedName  + "::" + ___mofId + "("; 
		Object atrV;
		String atrValue;
		
		atrV        = refGetValue("name");
		atrValue    = atrV == null ?  null :  atrV.toString();
		atrValue    =  atrValue == null ?  null :  (atrValue.length() > maxValueLen   ? (atrValue.substring(0, maxValueLen) + "...")    :  atrValue) ;		
		str = str + "name=" + "'" +  atrValue + "'";
		str = str + ',';
		atrV        = refGetValue("visibility");
		atrValue    = atrV == null ?  null :  atrV.toString();
		atrValue    =  atrValue == null ?  null :  (atrValue.length() > maxValueLen   ? (atrValue.substring(0, maxValueLen) + "...")    :  atrValue) ;		
		str = str + "visibility=" + "'" +  atrValue + "'";
		str = str + ',';
		atrV        = refGetValue("body");
		atrValue    = atrV == null ?  null :  atrV.toString();
		atrValue    =  atrValue == null ?  null :  (atrValue.length() > maxValueLen   ? (atrValue.substring(0, maxValueLen) + "...")    :  atrValue) ;		
		str = str + "body=" + "'" +  atrValue + "'";
		str = str + ',';
		atrV        = refGetValue("language");
		atrValue    = atrV == null ?  null :  atrV.toString();
		atrValue    =  atrValue == null ?  null :  (atrValue.length() > maxValueLen   ? (atrValue.substring(0, maxValueLen) + "...")    :  atrValue) ;		
		str = str + "language=" + "'" +  atrValue + "'";
		str = str + ',';
		atrV        = refGetValue("type");
		atrValue    = atrV == null ?  null :  atrV.toString();
		atrValue    =  atrValue == null ?  null :  (atrValue.length() > maxValueLen   ? (atrValue.substring(0, maxValueLen) + "...")    :  atrValue) ;		
		str = str + "type=" + "'" +  atrValue + "'";
		// A trailing comma is also written after the last attribute, for example
		// "(...,type='x',)".
		str = str + ',';
		str = str + ")";
		return str;
	}

    public javax.jmi.reflect.RefObject refMetaObject() {
	    return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Description", false);
    }

    /**
     * The root M1 package is reported as null. If no package is cached, it is resolved from its
     * qualified name and kept for later calls.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {

        // A cached package that is the root is reported as null but stays cached.
        if(___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
        }
        else {
            if (___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

     public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      // With no enclosing package, or the M1 root, the M1 top-level package of the repository is
      // returned.
      if (rp == null) {
        return ___repository.getTopLevelPackageM1();
      }

      // This cast can only fail when rp does not implement IMMRObject.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }

      if (rp != null) {
        if (rp.equals(this)) {
          return rp;
        }

        // Recurses upward; an outermost result of null falls back to the immediate package.
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null) {
          return rp_;
        } else {
          return rp;
        }
      } else {
        return null;
      }
   }


	public String refMofId()
	{
	    return ___mofId;
    }

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return  v.refVerifyConstraints(this, deepVerify);
    }

	public com.sap.ip.mmr.IRepository get___Repository() {
	    return ___repository;
    }

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
	    ___repository  = repository;
    }

	/**
	 * Equality rests on the MOF id alone, so a plain String holding the same id also compares
	 * equal. The reverse comparison is not symmetric, because String.equals rejects this object.
	 */
	public boolean equals(Object other)
    {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject)
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String)other;
        }
        // Throws NullPointerException when this object's MOF id is null.
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode(); 
    }
    
	public boolean is___Changed()
    {
		return (___state  == com.sap.ip.mmr.StateEnum.STATE_CHANGED)? true:false;
	}

    public boolean is___New()
    {
        return (___state  == com.sap.ip.mmr.StateEnum.STATE_NEW)? true:false;
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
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

    /**
     * Copy the whole contents of the other Object to this Object.
     * @param o the metaobject object which should be copied.
     */
    public void ___copy(IMMRObject o) {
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

        if(o instanceof org.omg.cwm.foundation.businessinformation.Description) {
             __name = ((org.omg.cwm.foundation.businessinformation.Description) o).getName();
             __visibility =((org.omg.cwm.foundation.businessinformation.Description) o).getVisibility();
             __body = ((org.omg.cwm.foundation.businessinformation.Description) o).getBody();
             __language = ((org.omg.cwm.foundation.businessinformation.Description) o).getLanguage();
             __type = ((org.omg.cwm.foundation.businessinformation.Description) o).getType();
        }
    }

    public String get___MofId() {
		return ___mofId;
	}

    public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

    public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage(){
	    return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
    	return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

    /**
     * The root M1 package is stored as null, matching the rule in refImmediatePackage.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    	if(immediatePackage != null
		   && ((com.sap.ip.mmr.m1layer.IMMRObject)
		   immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			this.___immediatePackage = null;
		}
		else
		{
			this.___immediatePackage = immediatePackage;
		}
	}

    /**
     * Walks the instantiator chain and returns it outermost first, with the direct instantiator
     * last. A cycle in the chain would loop forever.
     */
    public java.util.List get___ListOfInstantiators() {
        List<IMMRObject> list = new ArrayList<IMMRObject>(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
	    return ___instantiator;
    }

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Features that are not ModelElements, and null features, are ignored without any error.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature,
                            Object value) {
      if(feature != null) {
          if(feature instanceof javax.jmi.model.ModelElement) {
              refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
          }
      }
    }

	/**
	 * Unknown names throw InvalidCallException. The casts throw ClassCastException when the value
	 * has the wrong type.
	 */
	public void refSetValue(String featureName, Object value) {
        if(featureName == null) {
		  throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        if (featureName.compareTo("name")==0){
            __name = (String)value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility")==0){
            __visibility = (VisibilityKind)value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("body")==0){
            __body = (String)value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("language")==0){
            __language = (String)value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("type")==0){
            __type = (String)value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // getClientDependency returns a collection.
        	getClientDependency().addAll((java.util.Collection)value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            // getConstraint returns a collection.
        	getConstraint().addAll((java.util.Collection)value);
        }
        else if (featureName.compareTo("importer") == 0) {
            // getImporter returns a collection.
        	getImporter().addAll((java.util.Collection)value);
        }
        else if (featureName.compareTo("namespace") == 0) {
        	setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if (featureName.compareTo("ownedElement") == 0) {
            // getOwnedElement returns a collection.
        	getOwnedElement().addAll((java.util.Collection)value);
        }
        else if (featureName.compareTo("modelElement") == 0) {
            // getModelElement returns a collection.
        	getModelElement().addAll((java.util.Collection)value);
        }
         else {
           throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
       }
        return;
	}

    /**
     * Unlike the String overload, a feature that is not a ModelElement yields null instead of an
     * exception.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if(feature instanceof javax.jmi.model.ModelElement) {
        return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
      } else {
          return null;
      }
    }

	public Object refGetValue(String featureName) {
        if(featureName == null) {
		  throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        if (featureName.compareTo("name")==0){
           return __name ;
        }
        if (featureName.compareTo("visibility")==0){
           return __visibility ;
        }
        if (featureName.compareTo("body")==0){
           return __body ;
        }
        if (featureName.compareTo("language")==0){
           return __language ;
        }
        if (featureName.compareTo("type")==0){
           return __type ;
        }
        if (featureName.compareTo("clientDependency") == 0) {
           // getClientDependency returns a collection.
    	   return getClientDependency();
        }

        if (featureName.compareTo("constraint") == 0) {
           // getConstraint returns a collection.
    	   return getConstraint();
        }

        if (featureName.compareTo("importer") == 0) {
           // getImporter returns a collection.
    	   return getImporter();
        }

        if (featureName.compareTo("namespace") == 0) {
    	   return getNamespace();
        }
        if (featureName.compareTo("ownedElement") == 0) {
           // getOwnedElement returns a collection.
    	   return getOwnedElement();
        }
        if (featureName.compareTo("modelElement") == 0) {
           // getModelElement returns a collection.
    	   return getModelElement();
        }
       throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
                                     java.util.List args)
        throws javax.jmi.reflect.RefException {
      return null;
    }

    public Object refInvokeOperation(java.lang.String requestedOperation,
                                     java.util.List args)
        throws javax.jmi.reflect.RefException {
     return null;
    }

    /**
     * Compares against the encoded qualified name first. Supertype matches compare raw qualified
     * names and are checked only when considerSubtypes is set. Throws ClassCastException when
     * objType is not a MofClass.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType,
                                    boolean considerSubtypes) {

        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            MofClass mo = (MofClass)refMetaObject();
            java.util.Iterator i = mo.allSupertypes().iterator();
            while(i.hasNext() && ! flag)
            {
                MofClass mcs = (MofClass)i.next();
                flag =  flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * The class name is the text after the last '.' in the qualified name, for example
     * "a.b.Description" gives "Description". Throws NullPointerException when there is no
     * immediate package, including the root case.
     */
    public RefClass refClass() {
        RefPackage     p = refImmediatePackage();
        int             n = ___qualifiedName.lastIndexOf('.');
        String       name = ___qualifiedName.substring(n + 1);

        return p.refClass(name);
    }



   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }


    /**
     * Returns the outermost composite.
     * @return the object at the top of the containment tree.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        RefFeatured c = refImmediateComposite();
        if (c instanceof RefObject) {
            return ((RefObject) c).refOutermostComposite();
        }
        return c == null ? this : c;
    }


    public AssociationsContainer get___AssociationsContainer() {
    	return null;
    }

    /**
     * Owned elements are deleted recursively first. Links are removed for every element in the
     * list, this object last, and then it is removed from its RefClass.
     */
    public void refDelete() {
        ___composite = null;

        // Handle 1:n composites where this IMMRObject contains first ends.
        List list = new LinkedList();

        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Requires a repository, because owned elements are queried through the associations
        // container.
        c = (java.util.Collection)refGetValue("ownedElement");
        i = c.iterator();
        while(i.hasNext())
        {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if(ro != null)
            {
                list.add(ro);
            }
        }

      //Finally this object itself gets its links removed and is deleted
      //from its class.
        list.add(this);

        i = list.iterator();
        while(i.hasNext())
        {
            ro = (RefObject) i.next();
            if(ro != null)
            {
                if(!ro.equals(this))
                {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }

      // refClass must still resolve here, so the qualified name and package must not be cleared
      // before this point.
      RefClass rcl = refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Converts a missing class into NoClassDefFoundError, so a lookup failure during static
     * initialization surfaces as an Error.
     */
    static Class class$(String className) {
    	try {
    		return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
