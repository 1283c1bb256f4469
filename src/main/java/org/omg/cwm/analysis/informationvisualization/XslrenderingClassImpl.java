package org.omg.cwm.analysis.informationvisualization;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository implementation of the {@link XslrenderingClass} class proxy.
 */

public class XslrenderingClassImpl  
    implements Serializable, IMMRObject, IRefClass, XslrenderingClass
{
    static final long serialVersionUID = -1108883203L;
    static Class refBaseObjectClass;
    /**
     * The location is keyed by the RefBaseObject class, which is loaded once and cached in
     * refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    protected String ___mofId;
    protected transient
    StateEnum ___state = StateEnum.STATE_NEW;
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
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    // all instances of this class
    protected transient List ___refInstances = new LinkedList();
    
    /**
     * Default constructor.
     */
    public XslrenderingClassImpl()
    {
    }

    /**
     * Constructor.
     *
     * @param repository The repository.
     */
    public XslrenderingClassImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    	            

    }

    /* (non-Javadoc)
     * @see org.omg.cwm.analysis.informationvisualization.XslrenderingClass#createXslrendering()
     */
    public Xslrendering createXslrendering() 
    {
        // A null argument list creates the instance without initial feature values.
        return (Xslrendering) refCreateInstance(null);
    }
    
    /* (non-Javadoc)
     * @see org.omg.cwm.analysis.informationvisualization.XslrenderingClass#createXslrendering()
     */
    public Xslrendering createXslrendering(String name, VisibilityKind visibility, ScopeKind ownerScope, ExpressionNode formula, String action, String fileName, String type, String url)
    {
    	 // The argument order must match the positional order that refCreateInstance and the
    	 // instantiator expect. It is name, visibility, ownerScope, formula, action, fileName,
    	 // type, url, which makes eight entries. Reordering the adds would assign values to the
    	 // wrong features.
    	 ArrayList ___list = new ArrayList(8);
                           
         ___list.add(name);
                                                                 
         ___list.add(visibility);
                                                                 
         ___list.add(ownerScope);
                                                                 
         ___list.add(formula);
                                                                 
         ___list.add(action);
                                                                 
         ___list.add(fileName);
                                                                 
         ___list.add(type);
                                                                 
         ___list.add(url);
                                                          
    	return (Xslrendering)refCreateInstance(___list);
    }
    
    private boolean isSingleton() 
    { return false; }

    private boolean isAbstract() 
    { return false; }
    
    public String toString()
    {
    	return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Returns the meta class <code>org.omg.cwm.analysis.InformationVisualization.XSLRendering</code> as a Reference.
     *
     * @return The meta class.
     */
    public RefObject refMetaObject()
    {
    	
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.XSLRendering", false);
    }

    /**
     * Returns the package as a Reference.
     *
     * @return The package, or null if the package is the M1 root package.
     */
    public RefPackage refImmediatePackage()
    {
    	// A cached package that is the M1 root is reported as null. Otherwise the package is
    	// resolved lazily from its qualified name the first time it is needed. A null or root name
    	// leaves the cache empty.
    	if(___immediatePackage != null)
    	{
    		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    		{
    		    return null;
    		}
    	} 
    	else   	           
    	   if((___qualifiedNameImmediatePackage!=null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
    	    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);


    	return ___immediatePackage;
    }

    /**
     * Returns the outermost package containing this object. If there is no
     * immediate package, or it is the M1 root package, the repository's M1
     * top-level package is returned.
     *
     * @return The outermost package.
     */
    public RefPackage refOutermostPackage()
    {
    	RefPackage rp = refImmediatePackage();
    	if(rp == null)
    	{
    	    return ___repository.getTopLevelPackageM1();
    	}
    	else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
    	{
    	    return ___repository.getTopLevelPackageM1();
    	}
        else if((rp != null) && (!rp.equals(this)))
    	{
    		// The enclosing package's own outermost package is used when it exists. Otherwise the
    		// immediate package is the outermost.
    		RefPackage outer = rp.refOutermostPackage();
    	    if(outer != null)
				rp = outer;
    	}

    	return rp;
    }

    /**
     * Returns the instance's MOF ID.
     *
     * @return The MOF ID.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verifies constraints.
     *
     * @param all <code>true</code> for all constraints,
     * <code>false</code> for immediete constraints.
     * @return The constraint violations, empty for none.
     * @see Verifyer
     */
    public Collection refVerifyConstraints(boolean all)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, all);
    }

    /**
     * Returns the reference to the IRepository that loaded this object.
     *
     * @return The <code>IRepository</code> object.
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * Sets the reference to the IRepostory that loaded this object.
     *
     * @param repository The IRepostory that loaded this object.
     */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Equality check.
     *
     * @return Whether this object is equal to the passed object.
     */
    public boolean equals(Object other)
    {
        // Equality is by MOF ID only. A RefBaseObject or a bare String holding the same ID
        // compares equal. Any other type compares against null and yields false. A null ___mofId
        // would throw here and in hashCode.
        String otherMofId = null;
        if(other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        } 
        else
        if(other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    /**
     * Return the hashcode of this object.
     *
     * @return The hashcode.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    /**
     * Return true if the object is in the changed state.
     *
     * @return true if the object is in the changed state.
     */
    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Return true if the object is in the new state.
     *
     * @return true if the object is in the new state.
     */
    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the state.
     *
     * @return The state.
     */
    public StateEnum get___State()
    {
        return ___state;
    }

    /**
     * Changes the state of the object via <code>StateEnum.changeState</code>.
     *
     * @param state The new state.
     */
    public void set___State(StateEnum state)
    {
        // The transition is delegated to StateEnum.changeState, so the resulting state may differ
        // from the one requested.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns MMR generator version.
     *
     * @return The MMR generator version.
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /**
     * The creation time stamp.
     *
     * @param createdAt The creation time stamp.
     */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    /**
     * The creation time stamp.
     *
     * @return The creation time stamp.
     */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /**
     * The creator.
     *
     * @param createdBy The creator.
     */
    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    /**
     * The creator.
     *
     * @return The creator.
     */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /**
     * The time stamp of last change.
     *
     * @param lastChangedAt The time stamp of last change.
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * The time stamp of last change.
     *
     * @return The time stamp of last change.
     */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /**
     * The user who changed the object lastly.
     *
     * @param lastChangedBy The user who changed the object lastly.
     */
    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * The user who changed the object lastly.
     *
     * @return The user who changed the object lastly.
     */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /**
     * The repository release name.
     *
     * @param release The repository release name.
     */
    public void set___Release(String release)
    {
        ___release = release;
    }

    /**
     * The repository release name.
     *
     * @return The repository release name.
     */
    public String get___Release()
    {
        return ___release;
    }

    /**
     * The identifier set by the manager to document deprecessed objects.
     *
     * @param deprecated The identifier set by the manager to document deprecessed objects.
     */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    /**
     * The identifier set by the manager to document deprecessed objects.
     *
     * @return The identifier set by the manager to document deprecessed objects.
     */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * The composite.
     *
     * @param feature The containing <code>RefFeatured</code>.
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Copy method.
     *
     * @param o The original object.
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not taken from the source object and is reset to null. All
        // other bookkeeping fields are copied.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if(o instanceof Xslrendering)
        {

        }
        else return;

    }
    
      /**
     * Returns the object Mof ID
     *
     * @return The Mof ID.
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * Sets the object Mof ID.
     *
     * @param mofId The Mof ID.
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name.
     *
     * @return The qualified name.
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    /**
     * Returns the immediate qualified name.
     *
     * @return The immediate qualified name.
     */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the immediate package.
     *
     * @return The immediate package.
     */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name.
     *
     * @param qualifiedName The qualified name.
     */

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the immediate qualified name.
     *
     * @param qualifiedNameImmediatePackage The immediate qualified name.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package.
     *
     * @param immediatePackage The immediate package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Passing the M1 root package stores null, keeping refImmediatePackage's convention that
        // the root is reported as no package.
        if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        { ___immediatePackage = null; } else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Returns the list of instantiators.
     *
     * @return The list of instantiators (<code>IMMRObject</code>).
     */
    public List get___ListOfInstantiators()
    {
        List list = new ArrayList(1);
        IMMRObject parent;
        // The chain is walked from the nearest instantiator outward, and each one is inserted at
        // the front. The result is ordered outermost first, nearest last. For a chain A created by
        // B created by C, the list is [C, B].
        for(parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
        {
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
        }

        return list;
    }

    /**
     * Returns the instantiator class.
     *
     * @return The instantiator class.
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * Sets the instantiator class.
     *
     * @param instantiator The instantiator class.
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    { return true; }

    /**
     * Sets property.
     *
     * @param feature The feature.
     * @param value   The value to set.
     * @see refGetValue
     */
    public void refSetValue(RefObject feature, Object value) {
        if((feature != null) && feature instanceof ModelElement)
            refSetValue(((ModelElement) feature).getName(), value);
    }

    /**
     * Sets property.
     *
     * @param featureName The name of the feature.
     * @param value       The value to set.
     * @see refGetValue
     */
    public void refSetValue(String featureName, Object value)
    {
        // A class proxy has no gettable or settable features. A null name raises
        // InvalidNameException, and any other name raises InvalidCallException.
        if(featureName == null)
            throw new InvalidNameException(featureName);
        // a class proxy has no settable features
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Returns property.
     *
     * @param feature The feature.
     * @return The result.
     * @see refSetValue
     */
    public Object refGetValue(RefObject feature)
    {
        if(feature instanceof ModelElement)
            return refGetValue(((ModelElement) feature).getName());
        else
            return null;
    }

    /**
     * Returns property.
     *
     * @param featureName The name of the feature.
     * @return The result.
     * @see refSetValue
     */
    public Object refGetValue(String featureName)
    {
        if(featureName == null)
            throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Invokes operation.
     *
     * @param requestedOperation The operation.
     * @param args               The arguments.
     * @return The result.
     * @throws RefException Thrown if anything goes wrong.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    { return null; }

    /**
     * Invokes operation.
     *
     * @param requestedOperation The operation's name.
     * @param args               The arguments.
     * @return The result.
     * @throws RefException Thrown if anything goes wrong.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    { return null; }


    /**
    * Copies up to eight constructor arguments into a new list.
    * <p/>
    * @param args The supplied constructor argument list.
    */
    private List correctConstructorArgs(List args)
    {
        // A null list is passed through as null, which the instantiator treats as the no-argument
        // create. Only the first eight elements are kept and any further ones are dropped. A
        // shorter list keeps its length, so a list of 3 yields 3.
        if (args==null) return null;

        LinkedList list = new LinkedList();

        Object o = null;
        Iterator i = args.iterator();
        // The first element (the name) is copied even when null, so a null name still occupies
        // slot 0. Later positions therefore keep their index.
        if(i.hasNext())
        {
            o = i.next();
            if(o==null)
                list.add((String)null);
            else
                list.add(o);
        }
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());
        if(i.hasNext()) list.add(i.next());

        return list;
    }



    /**
     * Creates a new instance of this class.
     *
     * @param args The constructor args.
     * @return The instance.
     */
    public RefObject refCreateInstance(List args)
    {

        if(isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");
        // isSingleton is false, so this branch never fires for this class. It would reject a
        // second instance when the class is a singleton.
        if(isSingleton() && (___refInstances.size() > 0))
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));

        Object addedElem = null;


            // Instantiator failures other than TypeMismatchException are rewrapped as
            // CreateException "2601" with the class name and the cause text. A
            // TypeMismatchException is rethrown unchanged so callers still see the JMI type error.
            try
            {
                List list = correctConstructorArgs(args);
                addedElem = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
                // If the instantiator returns null, a generic MMRObject is built from the raw args
                // rather than the corrected list. In the code shown, addedElem is therefore never
                // null after this try block.
                if(addedElem == null)
                    addedElem = new MMRObject(___repository, args);
            } catch(TypeMismatchException tme)
            {
                throw tme;
            } catch(Exception e)
            {
                throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
            }

        // The argument dump clips each non-empty String to its first 30 characters and appends "
        // ... ". A 45-character name, for example, appears as its first 30 characters followed by
        // " ... ". Each entry reads " i: [type] = value". A null argument would fail in
        // getClass(), so the dump assumes no nulls.
        if(addedElem == null)
        {
            String stra = "";
            if (args != null)
            {
                int i = 0;
                for(Iterator iter = args.iterator(); iter.hasNext(); )
                {
		    Object arg = iter.next();
		    if (arg!=null && arg instanceof String)
		    {
			int len = ((String)arg).length();
                        if (len>30) len = 30;
			if (len>0)
			    arg = (Object)(new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString());
                    }
                    stra = (new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg)).toString();
		    i++;
                }
            }
            throw new CreateException("2601", new Object[] {
                getClass().getName(), stra
            });
        }
        // The new instance takes over this proxy's qualified name, package name and package, and
        // records this proxy as its instantiator. get___ListOfInstantiators walks the chain built
        // from this link.
        if(addedElem instanceof IMMRObject)
        {
            ((IMMRObject) addedElem).set___Instantiator(this);
            ((IMMRObject) addedElem).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) addedElem).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) addedElem).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is tracked locally before it is handed to the repository. refAllOfClass
        // reads only this local list, so a failing insertM1 still leaves the instance listed here.
        ___refInstances.add(addedElem);
        List l = new LinkedList();
        l.add(addedElem);
        ___repository.insertM1(l);
        return (RefObject) addedElem;
    }

    /**
     * Returns a Collection of all objects of type <code>refClass()</code>
     * and all of their subclasses.
     *
     * @return The collection of all objects of type <code>refClass()</code>
     * and all of their subclasses.
     */
    public Collection refAllOfType()
    {
        // This gathers the instances of the meta class and all of its subtypes. Each subtype's
        // proxy is looked up by its encoded qualified name from the M1 root package. The result is
        // read-only.
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        // This adds the class itself to the collection returned by allSubtypes, which therefore
        // has to be modifiable.
        col.add(mo);

        for (Iterator iter = col.iterator(); iter.hasNext();)
        {
            ModelElement ge = (ModelElement)iter.next();

            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c!=null)
                l.addAll(c);
        }

        return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns a Collection of all objects of type <code>refClass()</code>.
     * This does not take subclasses into account in any way.
     *
     * @return A collection of all instances of type <code>refClass()</code>.
     */
    public Collection refAllOfClass()
    {
        // The returned view is read-only but live, so it reflects later creates and deletes.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Creates a structure instance from meta class.
     *
     * @param struct The meta class.
     * @param params The parameters.
     * @throws javax.jmi.reflect.InvalidCallException If <code>struct</code> is not a <code>Classifier</code>.
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
        throws TypeMismatchException
    {

        if(struct instanceof Classifier)
            return refCreateStruct(((Classifier) struct).getName(), params);
        else
            throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * Creates a structure instance from class name. A name without a dot
     * is qualified with the qualified name of this class.
     *
     * @param structName The class name.
     * @param params     The parameters.
     * @return The created struct.
     */
    public RefStruct refCreateStruct(String structName, List params)
        throws TypeMismatchException
    {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified.
        // Otherwise it is prefixed with this class's qualified name. For example, "Point" becomes
        // "<qualifiedName>.Point". A null structName throws NullPointerException.
        if(structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * Returns enumeration.
     *
     * @param object The meta object.
     * @param name   The name.
     * @return The result.
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        if(object instanceof EnumerationType)
            return refGetEnum(((EnumerationType) object).getName(), name);
        else
        {
            // For an object that is not an EnumerationType, the enum name is taken from its meta
            // object. If that meta object is not a ModelElement, null is returned. A null object
            // throws NullPointerException.
            RefObject mo = object.refMetaObject();
            if((mo != null) && (mo instanceof ModelElement))
            {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    /**
     * Returns enumeration.
     *
     * @param enumName The enum name.
     * @param name     The name.
     * @return The result.
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        // Every call builds a new RefEnumImpl qualified by this class's name and inserts it into
        // the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if(impl != null)
        {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    /**
     * Returns the associations dictionary.
     *
     * @return The associations dictionary.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Deletes instance.
     *
     * @param object The instance.
     */
    public void deleteInstance(RefBaseObject object)
    {
        // The repository delete runs first. If it throws, the instance stays in the local list.
        Collection objects = new ArrayList(1);
        objects.add(object);
        ___repository.deleteM1(objects);

        ___refInstances.remove(object);
    }

    /**
     * Deletes all instances of this class.
     */
    public void deleteInstances()
    {
        // The live view is passed to the repository, so the local list is cleared only after the
        // delete returns.
        ___repository.deleteM1(refAllOfClass());

        ___refInstances.clear();
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch(ClassNotFoundException e)
        {
            // A missing class is turned into NoClassDefFoundError. Because this runs during static
            // initialisation of ___location, the failure surfaces when the class is loaded.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

} // end of class
