/*
 * Wraps a set of related objects for one owner and one relationship name, loads it through a
 * LazyLoader the first time any operation needs it and caches the result. Mutations, including
 * removal through its iterator, set a changed flag that only setUnchanged clears. Because the
 * loader is transient, a copy serialized while still pending throws PersistenceException on
 * access.
 */
package com.sap.engine.services.orpersistence.client;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.PersistenceException;

/**
 * {@link Set} implementation that loads its elements on first access
 * and keeps track of whether it has been modified.
 */
public class LazySet<E> extends AbstractSet<E> implements Set<E>, LazilyLoadableCollection, Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Null while pending, which is exactly what _isPending reports.
	 */
	private Set<E> underlyingSet;
    /**
     * This variable is transient, because loading
     * lazy data will/can not be supported in other 
     * than the original session.
     */
	private final transient LazyLoader<Set<E>> loader;
    private boolean changed;
	private final Object owner;
	/** Name of the relationship field this collection is encapsulating.
	 */
	final private String relationshipName;	
    
	public LazySet( final Object theOwner, final String theRelationshipName, final LazyLoader<Set<E>> theLoader )
	{
		owner 			   = theOwner;
		relationshipName   = theRelationshipName;
		loader 			   = theLoader;
	}
	
    /**
     * Calls the loader only while the set is pending. A null result keeps it pending, so the next
     * access tries again.
     */
    private Set<E>  getUnderlyingSet()
    {
        if ( this.underlyingSet == null )
        {
        	// this is only required for serialized sets
        	if ( loader == null )
        	{
        		throw  new PersistenceException(getExceptionText());
        	}
        	this.underlyingSet = this.loader.load();
        }
        
        return this.underlyingSet;
    }
    
    @Override
	public boolean _isPending()
    {
    	return this.underlyingSet == null;
    }
    
    
    @Override
    public boolean isAssociatedWith( final Object entity, final String strRelationshipName )
    {
    	// The owner must be the same instance, not merely an equal one; the relationship name is
    	// compared with equals.
    	return entity == this.owner && this.relationshipName.equals( strRelationshipName );
    }

    @Override
    public void _load()
    {
        this.getUnderlyingSet();
    }

    @Override
    public boolean add ( final E o )
    {
        final boolean wasAdded = getUnderlyingSet().add( o );
        // OR-ing leaves a set flag set, so adding an element that is already present, which
        // returns false, does not clear an earlier change.
        changed |= wasAdded;
        return wasAdded;
    }

    @Override
    public boolean addAll( final Collection<? extends E> c )
    {
    	final boolean wasAdded = getUnderlyingSet().addAll( c );
    	changed |= wasAdded;
        
    	return wasAdded;
    }

    @Override
    public void clear ( )
    {
        this.getUnderlyingSet().clear();
        // Marks the set changed even when it was already empty.
        this.changed = true;
    }

    @Override
    public boolean contains ( Object o )
    {
        return this.getUnderlyingSet().contains( o );
    }

    @Override
    public boolean containsAll ( Collection<?> c )
    {
        return this.getUnderlyingSet().containsAll( c );
    }

    @Override
    public boolean isEmpty ( )
    {
        return this.getUnderlyingSet().isEmpty();
    }

    @Override
    public Iterator<E> iterator ( )
    {
        // since the modification flag is unique for the class, need to intercept iterators of sets and change the flag accordingly
        return new AuditingIterator<E>( this.getUnderlyingSet().iterator() );
    }

    public boolean isChanged()
    {
        return this.changed;
    }

    @Override
    public boolean remove ( Object o )
    {
    	final boolean wasRemoved = this.getUnderlyingSet().remove( o );
        this.changed |= wasRemoved;
        return wasRemoved;
    }

    @Override
    public boolean removeAll ( Collection<?> c )
    {
    	final boolean wasRemoved = this.getUnderlyingSet().removeAll( c );
        changed |= wasRemoved;
        return wasRemoved;
    }

    @Override
    public boolean retainAll ( Collection<?> c )
    {
    	final boolean wasChanged = this.getUnderlyingSet().retainAll( c );
        // Retaining against a collection that holds every element returns false and leaves the
        // flag as it was. For {a, b} retained against {a}, b is removed and the flag becomes true.
        changed |= wasChanged;
        return wasChanged;
    }

    @Override
    public int size ( )
    {
        return this.getUnderlyingSet().size();
    }

    @Override
    public Object[] toArray ( )
    {
        return this.getUnderlyingSet().toArray();
    }

    @Override
    public <T> T[] toArray ( final T[] a )
    {
        return this.getUnderlyingSet().toArray( a );
    }
    
	final String getExceptionText()
	{
		final String strFormat = "The set >>{0}.{1}<< has been serialized and cannot be accessed any longer";
		// With owner class Team and relationship members, the text reads The set >>Team.members<<
		// has been serialized and cannot be accessed any longer.
		final Object objs[] = new Object[]{ owner.getClass().getName(), relationshipName };
		return MessageFormat.format( strFormat, objs );
	}    
    
    /**
     * Passes reads through and marks the enclosing set changed on remove before delegating, so the
     * flag is set even if the delegate throws.
     */
    class AuditingIterator<T> implements Iterator<T>
    {
    	private final Iterator<T> iter;
        AuditingIterator( final Iterator<T> other)
        {
            iter = other;
        }
    
        public boolean hasNext ( )
        {
            return iter.hasNext();
        }

        public T next ( )
        {
            return iter.next();
        }

        public void remove ( )
        {
            LazySet.this.changed = true;
            iter.remove();
        }
    }
    
	@Override
	public void setUnchanged() 
	{
		// Resets only the flag; the cached elements are kept.
		changed = false;
	}
}
