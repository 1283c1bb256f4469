/*
 * Represents a MOF Operation whose query flag, visibility and scope live in fields, while its
 * raised exceptions are read through the model package's CanRaise association on each call. Each
 * setter changes its field only when the new value differs and then marks the element
 * STATE_CHANGED, so repeated sets of the same value leave the state alone. refSetValue and
 * refGetValue route the feature names in the string constants to those setters and getters after
 * the superclass has had its turn, and refVerifyConstraints appends this class's checks on
 * contents, return parameters and exception visibility to the superclass result.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Constraint;
import javax.jmi.model.DirectionKindEnum;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofException;
import javax.jmi.model.Operation;
import javax.jmi.model.Parameter;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;

public class OperationImpl extends BehavioralFeatureImpl
                           implements Operation
{

    /**
    * serialVersionUID is declared in order to support object serialization.
    */
    static final long serialVersionUID = -3204929500317836893L;

   /**
    * <p>
    * DocuText for attribute. <br>
    * The visibility of this <code>Operation</code>. By the default it is PublicVisibility.
    * </p>
    */
   public static final String VISIBILITY = "visibility";
   
   /**
    * <p>
    * DocuText for attribute. <br>
    *  The scope of this <code>Operation</code>. By the default it is InstanceLevel.
    * </p>
    */
   public static final String SCOPE = "scope";
   
   /**
    * <p>
    * DocuText for attribute. <br>
    * Indicates whether this <code>Operation</code> is a query or not. By the default it is false
    * </p>
    */
   public static final String ISQUERY = "isQuery";
   
   /**
    * <p>
    * DocuText for attribute. <br>
    * Contains the exceptions raised in performing this <code>Operation</code>.
    * </p>
    */
   public static final String EXCEPTIONS = "exceptions";

   /**
    * Defaults for a new operation: not a query, public, instance level; initialize assigns
    * visibility and scope these same values again.
    */
   private boolean query = false;
   private VisibilityKind visibility = VisibilityKindEnum.PUBLIC_VIS;
   private ScopeKind scope = ScopeKindEnum.INSTANCE_LEVEL;

   
   
    /**
     * Constructor
     */
    public OperationImpl(IRepository repository)
    {
        super(repository);
        initialize();
    }


    /**
     * Constructor
     */
    public OperationImpl(IRepository repository, String name)
    {
        super(repository, name);
        initialize();
    }


    /**
     * Constructor
     */
    public OperationImpl(IRepository repository, String name, String annotation, ScopeKind scope, VisibilityKind visibility, boolean isQuery)
    {
        // The setters below skip null scope or visibility, so passing null for either keeps the
        // default set by initialize.
        super(repository, name);        
        initialize();
        
        setAnnotation(annotation);
        setScope(scope);
        setVisibility(visibility);
        setQuery(isQuery);
    }



    final private void initialize()
    {
        visibility = VisibilityKindEnum.PUBLIC_VIS;
        scope = ScopeKindEnum.INSTANCE_LEVEL;
    }


   /**
    * copy - populates this element with the information from the specified parent
    * 
    * @param modelElement parent to copy
    */   
   public void copy(ModelElementImpl modelElement)
   {
      super.copy(modelElement);
      // Only another OperationImpl supplies visibility, scope and query; any other source gets
      // just the superclass copy.
      if( modelElement instanceof OperationImpl )
      {
         OperationImpl o = (OperationImpl)modelElement;
         setVisibility(o.getVisibility());
         setScope(o.getScope());
         setQuery(o.isQuery());
      }
   }
   
   
    public boolean isQuery()
    {
        return query;
    }


    final public void setQuery(boolean newValue)
    {
       // Comparing first means setQuery(false) on a fresh operation leaves its state untouched.
       if( query != newValue )
       {
          this.query = newValue;
          setState(StateEnum.STATE_CHANGED);
       }
    }


    public List getExceptions()
    {
        // Exceptions are kept in the CanRaise association, not in a field, so the list is fetched
        // anew on each call.
        return getModelPackage().getCanRaise().getExcept(this);
    }


    public ScopeKind getScope()
    {
        return scope;
    }


    final public void setScope(ScopeKind newValue)
    {
       // A null scope is ignored and the current scope is kept.
       if( newValue == null )
          return;
       
       if( scope == null || !scope.equals(newValue) )
       {
          this.scope = newValue;
          setState(StateEnum.STATE_CHANGED);
       }
    }


    public VisibilityKind getVisibility()
    {
        return visibility;
    }


    final public void setVisibility(VisibilityKind newValue)
    {
       // A null visibility is ignored and the current visibility is kept.
       if( newValue == null )
          return;
       
       if( visibility == null || !visibility.equals(newValue) )
       {
          this.visibility = newValue;
          setState(StateEnum.STATE_CHANGED);
       }
    }


    public void refSetValue(String featureName, Object value)
    {
        // The superclass handles its own features first; the chain below only reacts to this
        // class's feature names.
        super.refSetValue(featureName, value);

        if (featureName.compareTo(VISIBILITY) == 0)
        {
            // String input is converted by stringToVisibility; any other value, null included, is
            // cast and a null then falls through to setVisibility, which ignores it.
            if( value instanceof String )
               setVisibility(OperationImpl.stringToVisibility((String)value));
            else
               setVisibility((VisibilityKind)value);
        }
        else if (featureName.compareTo(SCOPE) == 0)
        {
            if( value instanceof String )
                setScope(OperationImpl.stringToScope((String)value));
            else
               setScope((ScopeKind)value);
        }
        else if (featureName.compareTo(ISQUERY) == 0)
        {
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" set
            // false; values that are neither String nor Boolean are ignored.
            if( value instanceof String )
               setQuery(Boolean.valueOf((String)value).booleanValue());
            else if( value instanceof Boolean )
               setQuery(((Boolean)value).booleanValue());
        }
        else if (featureName.compareTo(EXCEPTIONS) == 0)
        {
           // add any exceptions to the collection
           getExceptions().add(value);
        }
    }


    public Object refGetValue(String featureName)
    {
        Object o = super.refGetValue(featureName);

        // These getters are consulted only when the superclass returned null for the feature.
        if (o == null)
        {
            if (featureName.compareTo(VISIBILITY) == 0)
                o = getVisibility();
            else if( featureName.compareTo(SCOPE) == 0)
                o = getScope();
            else if( featureName.compareTo(ISQUERY) == 0)
                o = new Boolean(isQuery());
            else if( featureName.compareTo(EXCEPTIONS) == 0)
               o = getExceptions();
        }

        return o;
    }


    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Collection col = super.refVerifyConstraints(deepVerify);
        
        // MOF_CONST_28 - only parameters, constraints and tags may be contained.
        Iterator iter = getContents().iterator();
        // Each contained element that is not a Parameter, Constraint or Tag adds its own
        // MOF_CONSTR_28 exception.
        while( iter.hasNext() )
        {
           ModelElement me = (ModelElement)iter.next();
           if( !(me instanceof Parameter) && !(me instanceof Constraint) && !(me instanceof Tag) )
              col = addException(col, new JmiVerifyException("MOF_CONSTR_28", new Object[]{this}));
        }
        
        
        // MOF_CONST_29 - Has at most one return parameter.
        Parameter pr = null;
        iter = getContents().iterator();
        while( iter.hasNext() )
        {
           ModelElement me = (ModelElement)iter.next();
           if( me instanceof Parameter )
           {
              Parameter p = (Parameter)me;
              // pr remembers the last return parameter seen; every return parameter after the
              // first adds MOF_CONSTR_29, so three return parameters yield two exceptions.
              if( p.getDirection().equals(DirectionKindEnum.RETURN_DIR) )
              {
                 if( pr != null )
                 {
                    col = addException(col, new JmiVerifyException("MOF_CONSTR_29", new Object[]{this}));
                 }
                 pr = p;
              }
           }
        }
        
        // MOF_CONST_30 - Exception types are defined such that they are visible in this operation's scope.
        iter = getExceptions().iterator();
        while( iter.hasNext() )
        {
           MofException excp = (MofException)iter.next();
           // Each raised exception that isVisible rejects adds one MOF_CONSTR_30 entry.
           if( !this.isVisible(excp) )
           {
              col = addException(col, new JmiVerifyException("MOF_CONSTR_30", new Object[]{this}));
           }
        }
        return col;
    }
}
