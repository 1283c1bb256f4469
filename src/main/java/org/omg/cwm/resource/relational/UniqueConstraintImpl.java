/*
 * Represents one unique-constraint instance held in a repository. Its three attributes (name,
 * visibility, deferrability) live in fields, while each reference (client dependencies,
 * constraints, importers, namespace, features, key relationships) is read from or written to the
 * repository's associations container on every call, so no link is cached on the object. Identity
 * is the MOF id, which both equals and hashCode use. Attribute writes through the setters or
 * refSetValue pass through set___State, so the object's change state reflects them. Reflective
 * access by feature name maps onto the same getters and fields, and refDelete removes the object's
 * links before asking its class to drop the instance.
 */
package org.omg.cwm.resource.relational;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public class UniqueConstraintImpl implements Serializable, IMMRObject, UniqueConstraint {

    static final long serialVersionUID = 1336328174;
    /**
     * Logging location built for the RefBaseObject class, which loadClass loads once during static
     * initialisation and caches in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().
                                         getLocation(UniqueConstraintImpl.refBaseObjectClass==null? 
                                         (UniqueConstraintImpl.refBaseObjectClass =loadClass("javax.jmi.reflect.RefBaseObject")) :
                                         UniqueConstraintImpl.refBaseObjectClass);
    /**
     * MOF id that equals and hashCode compare. It stays null after the no-argument constructor
     * until set___MofId or ___copy supplies one, and both methods need it to be non-null.
     */
    protected java.lang.String ___mofId;
    /**
     * Transient fields such as this one are not serialized. They come back null after
     * deserialization because this initializer is not rerun, and the repository must be reattached
     * with set___Repository before any link query.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    /**
     * Qualified name of the enclosing package, which refImmediatePackage resolves into
     * ___immediatePackage on first use.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Cached result of that lookup. A package named MOF_PACKAGE_M1_ROOT is treated as no package
     * at all.
     */
    protected transient RefPackage ___immediatePackage = null;
    private java.lang.String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    private org.omg.cwm.resource.relational.enumerations.DeferrabilityType __deferrability;
//################################  constructor ########################################

    public UniqueConstraintImpl() {
    }

    /**
     * Gives the object a fresh MOF id. The attributes remain null and the state remains STATE_NEW.
     */
    public UniqueConstraintImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }
//----------------------------------------------------------------------
//################################  getter/setter #####################################
//----------------------------------------------------------------------
    public java.lang.String getName() {
        return this.__name;
    }

    /**
     * The stored state is whatever StateEnum.changeState returns for the current state and
     * STATE_CHANGED, so the outcome depends on the current state as well.
     */
    public void setName(java.lang.String newValue) {
        this.__name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
//----------------------------------------------------------------------
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return this.__visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
//----------------------------------------------------------------------
    public org.omg.cwm.resource.relational.enumerations.DeferrabilityType getDeferrability() {
        return this.__deferrability;
    }

    public void setDeferrability(org.omg.cwm.resource.relational.enumerations.DeferrabilityType newValue) {
        this.__deferrability = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
//----------------------------------------------------------------------
    public Collection getClientDependency() {
        // Each call runs a fresh query on the repository's associations container, so results
        // reflect the repository at the moment of the call.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
//----------------------------------------------------------------------
    public Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
//----------------------------------------------------------------------
    public Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
//----------------------------------------------------------------------
    public Namespace getNamespace() {
        // Ownership is treated as single-valued: the first element of the query result is
        // returned, or null when the list is null or empty.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace) o;
    }

    public void setNamespace(Namespace newValue) {
        // Adds an ownership link through the container instead of storing a field, so getNamespace
        // sees it only through its next query.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
//----------------------------------------------------------------------
    public List getFeature() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.UniqueFeature", this);
    }
//----------------------------------------------------------------------
    public Collection getKeyRelationship() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this);
    }
//----------------------------------------------------------------------
    public UniqueConstraintImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.relational.enumerations.DeferrabilityType deferrability) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__deferrability = deferrability;
    }
//----------------------------------------------------------------------

    public String toString() {
        // Builds qualifiedName::mofId(name='...',visibility='...',deferrability='...'). A value
        // longer than 20 characters keeps its first 20 followed by "...", so a 25-character name
        // prints as 20 characters plus "...". A null value prints as 'null'.
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV;
        String atrValue;
        atrV = refGetValue("name");
        atrValue = atrV==null?null:atrV.toString();
        if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        atrValue = atrV==null?null:atrV.toString();
        if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
        str += "visibility='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("deferrability");
        atrValue = atrV==null?null:atrV.toString();
        if (atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0,maxValueLen)+"...";
        str += "deferrability='" + atrValue + "'";
        str += ")";
        return str;
    }
//------------------methods, JMI ---------------------------------------------

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the metamodel class by qualified name in the repository on every call.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.UniqueConstraint", false);
    }

    /**
     * Resolves the package lazily. A cached package named MOF_PACKAGE_M1_ROOT yields null;
     * otherwise the cached value is returned. With nothing cached, a non-root
     * ___qualifiedNameImmediatePackage is resolved through the M1 top-level package and cached,
     * while a null or root name leaves the result null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (this.___immediatePackage!=null){
            if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)this.___immediatePackage).get___QualifiedName() )) {
               return null; 
            }
        } else if (this.___qualifiedNameImmediatePackage!=null && 
          (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)) {
            this.___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        // With no enclosing package the repository's M1 top-level package is outermost.
        if(rp==null) return ___repository.getTopLevelPackageM1();
        // Immediate package is the root package?
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() )) {
            return ___repository.getTopLevelPackageM1(); 
        }
        // Walks upward by delegating to the immediate package's own refOutermostPackage, and keeps
        // the immediate package when that call yields null.
        if (rp!=null) {
            if (!rp.equals(this)) {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_!=null) rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return this.___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on each call, and deepVerify is passed on unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
//-------------------------------------------------------------------------------------

    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
//-------------------------------------------------------------------------------------

    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals for RefBaseObject arguments, since both use only the MOF id.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    public void set___State(StateEnum state) {
        // The stored value is whatever changeState returns for the current and requested states,
        // not necessarily the argument itself.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        this.___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        this.___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        this.___release = release;
    }

    public java.lang.String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Takes over identity, repository, naming and audit metadata from o, so afterwards this object
     * equals o. The composite is cleared, state and instantiator are left unchanged, and attribute
     * values are copied only when o is a UniqueConstraint.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId   = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();

        this.___composite      = null;

        this.___createdAt     = o.get___CreatedAt();
        this.___createdBy     = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release     = o.get___Release();
        this.___deprecated  = o.get___Deprecated();

        if ( o instanceof org.omg.cwm.resource.relational.UniqueConstraint ) {
        
        
            this.__name = ((org.omg.cwm.resource.relational.UniqueConstraint) o).getName();
        
        
            this.__visibility = ((org.omg.cwm.resource.relational.UniqueConstraint) o).getVisibility();
        
        
            this.__deferrability = ((org.omg.cwm.resource.relational.UniqueConstraint) o).getDeferrability();
        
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
        // A package named MOF_PACKAGE_M1_ROOT is stored as null, which matches how
        // refImmediatePackage reports the root as no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Follows the instantiator chain upward and inserts each ancestor at the front, so the
     * farthest one comes first. For example, if A instantiated this object and B instantiated A,
     * the list is [B, A]. With no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        IMMRObject parent;
        ArrayList list;

        list = new ArrayList(1);
		parent = get___Instantiator();
		while (parent != null){
	        if (list.size() == 0){
				list.add(parent);
	        }
	        else {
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
//----------------------------------------------------------------------------

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * A feature that is not a ModelElement is ignored; otherwise dispatch goes by the element's
     * name.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                refSetValue(((ModelElement)feature).getName(), value);
            }
        }
    }

    /**
     * Attributes replace the field and update the state. The multivalued references pass value to
     * addToLinks with the collection their getter returns, and namespace goes through
     * setNamespace. A null name throws InvalidNameException, an unknown name throws
     * InvalidCallException, and a value of the wrong type fails the cast with ClassCastException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            this.__name = (java.lang.String)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("deferrability") == 0) {
            this.__deferrability = (org.omg.cwm.resource.relational.enumerations.DeferrabilityType)value;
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
        else if (featureName.compareTo("feature") == 0) {
            addToLinks(this.getFeature(), value);
        }
        else if (featureName.compareTo("keyRelationship") == 0) {
            addToLinks(this.getKeyRelationship(), value);
        }
        else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    // A collection adds each of its members to the links, a single object is added itself.
    private static void addToLinks(Collection links, Object value) {
        if (value instanceof Collection)
            links.addAll((Collection) value);
        else
            links.add(value);
    }

    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * References are answered by fresh repository queries and attributes come straight from the
     * fields. Names are matched exactly and are case-sensitive.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            return this.__name;
        }
        if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        }
        if (featureName.compareTo("deferrability") == 0) {
            return this.__deferrability;
        }
        if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        }
        if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        }
        if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        }
        if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        }
        if (featureName.compareTo("feature") == 0) {
            return this.getFeature();
        }
        if (featureName.compareTo("keyRelationship") == 0) {
            return this.getKeyRelationship();
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        // objType must be a MofClass, or this cast throws ClassCastException.
        MofClass mc = (MofClass)objType;
        // The direct check compares this object's qualified name with the encoded form of the
        // type's name. The supertype loop below instead compares the type's plain qualified name
        // with the names of the metaobject's supertypes.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            // The loop stops at the first supertype that matches.
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next();
                flag = flag || mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = this.refImmediatePackage();
        // Takes the part after the last dot as the class name, so a.b.UniqueConstraint gives
        // UniqueConstraint. With no dot, lastIndexOf returns -1 and the whole name is used. The
        // immediate package must be non-null at this point.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    static Class refBaseObjectClass;
//----------------------------------------------------------------------

    public void refDelete() {
        List list = null;
        Iterator i = null;
        RefObject ro = null;
        // Drops the composite first, then removes all repository links of each object in list. The
        // list holds only this object, so the nested refDelete branch is not taken for it.
        this.___composite = null;
        list = new LinkedList();
        Collection c = null;
        list.add(this);
        for (i = list.iterator();i.hasNext();) {
            ro = (RefObject)i.next();
            if (ro!=null) {
                if (!ro.equals(this)) ro.refDelete();
                this.___repository.removeAllLinksM1(ro);
            }

        }
        // Deleting the instance itself is left to its class, found through refClass, so the
        // qualified name and immediate package must still be set at this point.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }
//++++++++++++++++++
//++ static utilities
//++++++++++++++++++

    static Class loadClass(String className) {
        // A missing class surfaces as NoClassDefFoundError, which is an Error, so static
        // initialisation of ___location fails instead of continuing with a null class.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
