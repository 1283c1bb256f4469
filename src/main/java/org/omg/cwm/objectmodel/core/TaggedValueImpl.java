/*
 * Holds one tag and value string pair as a repository object and exposes it through the reflective
 * JMI interfaces. The two attributes live in private fields. The links to the tagged model element
 * and to the owning stereotype are not stored here; they are queried from and added to the
 * repository's association container 1, so those calls need the repository to be set first. Each
 * attribute change, whether direct or reflective, passes the changed state to
 * StateEnum.changeState. Identity rests on the MOF id alone, and the package and class lookups are
 * derived from the stored qualified names.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class TaggedValueImpl implements Serializable, IMMRObject, TaggedValue{
    static final long serialVersionUID = -1796372731L;

    /**
     * The logging location is obtained for the RefBaseObject class. That class is loaded by name
     * once and cached in refBaseObjectClass as a side effect of this initializer, since that field
     * has no initializer of its own.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(((TaggedValueImpl.refBaseObjectClass == null) ? (TaggedValueImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : TaggedValueImpl.refBaseObjectClass));

    /**
     * Identity of the object and the only input to equals and hashCode. The no-argument
     * constructor leaves it null, so it must be set before either of those is called.
     */
    protected String ___mofId; 

    
    
    
    
    
    /**
     * Lifecycle marker. Every update goes through set___State, which lets StateEnum.changeState
     * pick the next state from the current and the requested one.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    
    
    
    
    protected final String ___generatorVersion = "1.1.1";

    
    
    
    
    
    /**
     * Used for MOF id creation, association queries, metaobject lookup and package resolution. It
     * is not serialized, so it has to be set again through set___Repository before any of those
     * calls.
     */
    protected transient IRepository ___repository; 

    
    
    protected transient RefObject ___metaObject;

    
    
    
    
    
    /**
     * Returned by refImmediateComposite, and cleared by both ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;

    
    
    /**
     * Parent link that get___ListOfInstantiators follows upward.
     */
    protected transient IMMRObject ___instantiator;
  
    protected String ___createdAt; 
    protected String ___createdBy; 
    protected String ___lastChangedAt; 
    protected String ___lastChangedBy; 
    protected String ___release; 
    protected int ___deprecated; 

    /**
     * Used by toString, by refIsInstanceOf for the name comparison, and by refClass to derive the
     * class name.
     */
    protected String ___qualifiedName;
    /**
     * Name of the enclosing package, from which refImmediatePackage resolves ___immediatePackage
     * lazily.
     */
    protected String ___qualifiedNameImmediatePackage;

    
    
    
    
    /**
     * Lazily filled cache. It is not serialized, so after deserialization it is resolved again
     * from ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;

 
    
    /**
     * Leaves the MOF id and repository null; ___copy or the setters must fill them in before the
     * identity or association methods are used.
     */
    public TaggedValueImpl () {
    }

    /**
     * Creates a fresh MOF id, while tag and value start as null and the state stays new.
     */
    public TaggedValueImpl(IRepository _p___Repository)
    {
        ___repository = _p___Repository;
        ___mofId = Repository.createMofId();
    }


    
    
    
    private String __tag;
    public String getTag() {return __tag;}
    /**
     * Assigning the tag also asks for the changed state.
     */
    public void setTag(String p_tag){ __tag = p_tag; set___State(StateEnum.STATE_CHANGED);}

    private String __value;
    public String getValue() {return __value;}
    public void setValue(String p_value){ __value = p_value; set___State(StateEnum.STATE_CHANGED);}

    /**
     * Queries the TaggedElement association with this object at the second end, the same side
     * setModelElement uses. Only the first match is returned, and null comes back when the query
     * yields null or an empty list.
     */
    public ModelElement getModelElement() { 
        List resultList = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.TaggedElement", this); 
        Object result = null; 
        if ((resultList != null) && (resultList.size() > 0)) { 
            result = resultList.iterator().next(); 
        } 
        return (ModelElement)result; 
    } 
    /**
     * Adds a link with the model element as first end and this object as second. Unlike setTag,
     * this does not request the changed state.
     */
    public void setModelElement(ModelElement p_modelElement) { 
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.TaggedElement", p_modelElement, this); 
    } 
    /**
     * In this association this object is the first end, both here and when setStereotype adds the
     * link. The first hit or null is returned.
     */
    public Stereotype getStereotype() { 
        List resultList = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StereotypeTaggedValues", this); 
        Object result = null; 
        if ((resultList != null) && (resultList.size() > 0)) { 
            result = resultList.iterator().next(); 
        } 
        return (Stereotype)result; 
    } 
    public void setStereotype(Stereotype p_stereotype) { 
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StereotypeTaggedValues", this, p_stereotype); 
    } 

    /**
     * Assigns the initial attribute values straight to the fields, so the state stays new rather
     * than changed.
     */
    public TaggedValueImpl(

    IRepository _p___Repository,
    String p_tag,
    String p_value  ) {
        ___repository = _p___Repository;
        ___mofId = Repository.createMofId();
        __tag = p_tag;
        __value = p_value;
    }

    /**
     * Builds the form Qualified::mofId(tag='...',value='...',) from the reflective getter. A value
     * longer than 20 characters is cut: a 25-character tag shows its first 20 characters followed
     * by "...". A null attribute prints as null.
     */
    public String toString() {
        final int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV;
        String atrValue;
        atrV =  this.refGetValue("tag");
        if (atrV == null) atrValue = null;
        else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "tag='" + atrValue + "'";
        str += ',';
        atrV =  this.refGetValue("value");
        if (atrV == null) atrValue = null;
        else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "value='" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
     }

    public RefObject refMetaObject()
    {
        // Looked up by name in the repository on each call rather than cached.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.TaggedValue", false);
    }

    /**
     * When nothing is cached and a package name other than the M1 root is recorded, the package is
     * fetched through the M1 top-level package and cached. A cached M1 root is reported as null.
     * With no recorded name, the result is null.
     */
    public RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null) {
            if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))){
                return null;
            }
        }
        else {
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0)){
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package, or only the root, the repository's M1 top-level package is
        // returned.
        if (rp == null) {return ___repository.getTopLevelPackageM1();}
        // A root returned from the cache is also answered with the repository's top-level M1
        // package.
        if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))){
            return ___repository.getTopLevelPackageM1();
        }
        // Otherwise the search delegates to the package's own refOutermostPackage, and the
        // immediate package is kept when that returns null.
        if ((rp != null) && (!rp.equals(this)))
            {          	
              RefPackage rp_ = rp.refOutermostPackage();
              if (rp_ != null) { rp = rp_;}
                
	        }
	    return rp;
	  }

    public String refMofId()
    {
        return ___mofId;
    }

    
    /**
     * Creates a new Verifyer for each call and passes deep through unchanged.
     */
    public Collection refVerifyConstraints(boolean deep)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }


    /**
     * Equal to any RefBaseObject with the same MOF id, and also to a plain String holding that id.
     * Any other argument, null included, is compared with null and so is unequal.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Consistent with equals, because both use only the MOF id.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    { return (___state == StateEnum.STATE_CHANGED); }

    public boolean is___New()
    { return (___state == StateEnum.STATE_NEW); }

    public StateEnum get___State()
    { return ___state; }

    /**
     * The requested state is not stored as is; StateEnum.changeState combines it with the current
     * one.
     */
    public void set___State(StateEnum p_state)
    { ___state = StateEnum.changeState(___state, p_state); }

    public String get___GeneratorVersion()
    { return ___generatorVersion; }

    public void set___CreatedAt(String createdAt)
    { ___createdAt = createdAt; }

    public String get___CreatedAt()
    { return ___createdAt; }

    public void set___CreatedBy(String createdBy)
    { ___createdBy = createdBy; }

    public String get___CreatedBy()
    { return ___createdBy; }

    public void set___LastChangedAt(String lastChangedAt)
    { ___lastChangedAt = lastChangedAt; }

    public String get___LastChangedAt()
    { return ___lastChangedAt; }

    public void set___LastChangedBy(String lastChangedBy)
    { ___lastChangedBy = lastChangedBy; }

    public String get___LastChangedBy()
    { return ___lastChangedBy; }

    public void set___Release(String release)
    { ___release = release; }

    public String get___Release()
    { return ___release; }

    public void set___Deprecated(int deprecated)
    { ___deprecated = deprecated; }

    public int get___Deprecated()
    { return ___deprecated; }

    public void set___ImmediateComposite(RefFeatured composite) {
        ___composite = composite;
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository p_repository)
    {
        ___repository = p_repository;
    }

    /*
      copy the bookkeeping data and the attribute values
      of the given object to this instance;
      the composite is reset
    */
    public void ___copy(IMMRObject o)
    {
        // The copy takes over the source's identity, so afterwards equals reports the two objects
        // as equal.
        ___mofId    = o.get___MofId();
        ___repository     = o.get___Repository();
        ___qualifiedName              = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage           = o.get___ImmediatePackage();
        ___composite                  = null;
        // the state is not copied
        ___createdAt       = o.get___CreatedAt();
        ___createdBy       = o.get___CreatedBy();
        ___lastChangedAt   = o.get___LastChangedAt();
        ___lastChangedBy   = o.get___LastChangedBy();
        ___release         = o.get___Release();
        ___deprecated      = o.get___Deprecated();
        // Attribute values are copied only from another TaggedValue; for any other source, tag and
        // value keep their current contents.
        if (o instanceof TaggedValue){
            __tag = ((TaggedValue)o).getTag();
            __value = ((TaggedValue)o).getValue();
        }       
     }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String p_mofId) {    	
        ___mofId = p_mofId;
    }

    public String get___QualifiedName()
    { return ___qualifiedName; }

    public String get___QualifiedNameImmediatePackage()
    { return ___qualifiedNameImmediatePackage; }

    public RefPackage get___ImmediatePackage()
    { return ___immediatePackage; }

    public void set___QualifiedName(String p_qualifiedName)
    { ___qualifiedName = p_qualifiedName; }

    public void set___QualifiedNameImmediatePackage(String p_qualifiedNameImmediatePackage)
    { ___qualifiedNameImmediatePackage = p_qualifiedNameImmediatePackage; }

    public void set___ImmediatePackage(RefPackage p_immediatePackage)
    {
        // The M1 root package is stored as null, matching refImmediatePackage, which reports no
        // enclosing package for the root. A non-null argument must implement IMMRObject for the
        // cast to succeed.
        if ((p_immediatePackage != null && (((IMMRObject)p_immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))){
            ___immediatePackage = null;
    	}
        else{
            ___immediatePackage = p_immediatePackage;
        }
    }

    /**
     * Walks upward from the direct instantiator and inserts each further parent at the front, so
     * the list runs from the farthest ancestor to the direct one. If this object was created by P1
     * and P1 by P2, the result is [P2, P1]. With no instantiator, the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
          if (list.size() == 0) list.add((Object)parent);
          else list.add(0, (Object)parent);
          parent = parent.get___Instantiator();
        }
        return (List)list;
    }

    public IMMRObject get___Instantiator()
    { return ___instantiator; }

    public void set___Instantiator(IMMRObject p_instantiator)
    { ___instantiator = p_instantiator; }

    public boolean throwsConstraintViolations()
    { return true; }

    /**
     * Handles only features that are MOF ModelElements, dispatching by their name. Any other
     * feature, null included, is ignored without an error.
     */
    public void refSetValue(RefObject feature, Object newValue) {
        if (feature != null && feature instanceof javax.jmi.model.ModelElement)
            this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), newValue);
    }

    /**
     * Dispatches on the attribute name. Tag and value are assigned directly and request the
     * changed state, while the two association ends go through their setters. Any other name
     * raises InvalidCallException, and a null name raises InvalidNameException. A non-String value
     * for tag or value fails the cast.
     */
    public void refSetValue(String attrName, Object newValue)
    {
        if (attrName == null) throw new javax.jmi.reflect.InvalidNameException(attrName); 
        else if(attrName.compareTo("tag") == 0) {__tag = (String)newValue; set___State(StateEnum.STATE_CHANGED);}
        else if(attrName.compareTo("value") == 0) {__value = (String)newValue; set___State(StateEnum.STATE_CHANGED);}
        else if(attrName.compareTo("modelElement") == 0) {this.setModelElement((ModelElement)newValue); }
        else if(attrName.compareTo("stereotype") == 0) {this.setStereotype((Stereotype)newValue); }
        else throw new javax.jmi.reflect.InvalidCallException(attrName, null, "refSetValue()");
    }

    /**
     * A feature that is not a ModelElement, null included, yields null instead of an exception.
     */
    public Object refGetValue(RefObject feature) {
       Object returnValue = null;
       if (feature instanceof javax.jmi.model.ModelElement)
            returnValue = this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
       return returnValue;
    }

    /**
     * Uses the same name dispatch as refSetValue. The association ends are fetched from the
     * repository on every call.
     */
    public Object refGetValue(String attrName)
    {
        if (attrName == null) throw new javax.jmi.reflect.InvalidNameException(attrName); 
        else if(attrName.compareTo("tag") == 0) return __tag;
        else if(attrName.compareTo("value") == 0) return __value;
        if(attrName.compareTo("modelElement") == 0) return getModelElement();
        else if(attrName.compareTo("stereotype") == 0) return getStereotype();
        else throw new javax.jmi.reflect.InvalidCallException(attrName, null, "refGetValue");
    }

    /**
     * Returns null whatever operation is requested.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List parameter)
    throws RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List parameter) throws RefException
    {
        return null;
    }

    /**
     * First compares this object's qualified name with the encoded qualified name of objType. If
     * that fails and subtypes count, it compares objType's name with each supertype of this
     * class's metaobject and stops at the first match. objType must be a MofClass for the cast to
     * succeed.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        MofClass mo;
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if (flag != true && considerSubtypes)
        {
            mo = (MofClass)this.refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && flag != true) {
                mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Takes the text after the last dot of the qualified name and asks the immediate package for
     * that class. For example, a.b.TaggedValue gives TaggedValue, and a name with no dot is used
     * whole because lastIndexOf returns -1.
     */
    public RefClass refClass() {
        	RefPackage p = refImmediatePackage();
        	int n = ___qualifiedName.lastIndexOf('.');
        	String name = ___qualifiedName.substring(n + 1);
        	return p.refClass(name);
    }
    	

    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    /**
     * Follows refImmediateComposite links while the current object is a RefObject and returns the
     * last one reached. With no composite set, it returns this object.
     */
    public RefFeatured refOutermostComposite()
    {
        RefFeatured of = (RefFeatured) this;
        while (of instanceof RefObject && ((RefObject)of).refImmediateComposite() != null)
            of = ((RefObject)of).refImmediateComposite();
        return of;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Clearing the composite first means refImmediateComposite reports none while the rest of the
     * deletion runs.
     */
    public void refDelete() {
        ___composite = null;
        
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The work list holds this object alone. The loop therefore removes this object's M1 links
        // once, and the recursive refDelete branch is skipped for it.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if ((ro != null)){
                if (!(ro.equals(this))){
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
    	
        // Runs after the links are removed. It relies on refImmediatePackage resolving to a
        // package, because refClass asks that package for the class.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }



    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError with the same message.
     * This lets the static field initializer call it without a try block.
     */
    static Class classForName(String className) {
      try {
         return Class.forName(className);
      }

      catch (ClassNotFoundException e) {
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
    }

    /**
     * Cache for the RefBaseObject class, filled by the ___location initializer.
     */
    static Class refBaseObjectClass;
}
