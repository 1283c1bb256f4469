/*
 * Wraps a map of related objects for one owner and one relationship name, loads the entries
 * through a LazyLoader on first use and caches them. Every operation goes through
 * getUnderlyingMap. The key, value and entry views it returns are wrapped in auditing classes, and
 * their mutators, along with their iterators' remove, set the changed flag of the enclosing map.
 * The flag stays set until setUnchanged clears it. The loader is transient, so a copy serialized
 * while still pending throws PersistenceException on any access.
 */
package com.sap.engine.services.orpersistence.client;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.PersistenceException;

public class LazyMap<K,E> extends AbstractMap<K,E> implements Map<K,E>, LazilyLoadableCollection, Serializable
{
	private static final long serialVersionUID = 1L;
	
	private Map<K,E> underlyingMap;
	/**
	 * This variable is transient, because loading
	 * lazy data will/can not be supported in other 
	 * than the original session.
	 */
    private final transient LazyLoader<Map<K,E>> loader;
	/**
	 * Shared with the inner auditing classes, which write it directly through the enclosing
	 * instance.
	 */
	private boolean changed;
	private final Object owner;
	/** Name of the relationship field this collection is encapsulating.
	 */
	final private String relationshipName;	

	/**
	 * No constructor takes initial values, so every map starts pending and is filled only by the
	 * loader.
	 */
	public LazyMap( final Object theOwner, final String theRelationshipName, final LazyLoader<Map<K,E>> theLoader )
	{
		owner 			   = theOwner;
		relationshipName   = theRelationshipName;
		loader 			   = theLoader;
	}

    private Map<K,E> getUnderlyingMap()
    {
        // A loader that returns null leaves the map pending, so the next access calls it again.
        if ( this.underlyingMap == null)
        {
        	// this is only required for serialized maps
        	if ( loader == null )
        	{
        		throw  new PersistenceException(getExceptionText());
        	}
        	this.underlyingMap = this.loader.load();
        }
        return this.underlyingMap;
    }     
    
	@Override
	public boolean isChanged()
	{
		return changed;
	}
	
	@Override
	public boolean _isPending()
    {
    	return this.underlyingMap == null;
    }
    
    @Override
    public boolean isAssociatedWith( final Object entity, final String strRelationshipName )
    {
    	return entity == this.owner && this.relationshipName.equals( strRelationshipName );
    }
    
    @Override
	public void _load() 
    {
        getUnderlyingMap();
    }	
    
	@Override
	public Set<java.util.Map.Entry<K, E>> entrySet ( )
    {
        // Loads first so that the field read on the next line is non-null. AbstractMap's inherited
        // equals, hashCode and toString read through this method, so they trigger the load too.
        // Removals through the returned wrapper or its iterator mark this map changed.
        getUnderlyingMap();
        return new AuditingSet( this.underlyingMap.entrySet() );
    }

    @Override
    public E put ( final K key, final E value )
    {
        // Marks the map changed before the put, even when the key already maps to an equal value.
        this.changed = true;
        return this.getUnderlyingMap().put( key, value );
    }

    @Override
    public void clear ( )
    {
        // Marks the map changed even if it was already empty.
        this.getUnderlyingMap().clear();
        this.changed = true;
    }

    @Override
    public boolean containsKey ( final Object key )
    {
        return this.getUnderlyingMap().containsKey( key );
    }

    @Override
    public boolean containsValue ( final Object value )
    {
        return this.getUnderlyingMap().containsValue( value );
    }

    @Override
    public E get ( final Object key )
    {
        return this.getUnderlyingMap().get( key );
    }

    @Override
    public boolean isEmpty ( )
    {
        return this.getUnderlyingMap().isEmpty();
    }

    @Override
    public Set<K> keySet ( )
    {
        // Each call returns a new wrapper around the live key view. Removing a key through it
        // removes that entry from the map and sets the flag.
        return new AuditingSet( this.getUnderlyingMap().keySet() );
    }

    @Override
    public void putAll ( final Map<? extends K, ? extends E> t )
    {
        this.getUnderlyingMap().putAll( t );
        // Set after the call whatever was passed, so putAll with an empty map still marks this map
        // changed.
        this.changed = true;
    }
    
    @Override
	public E remove ( final Object key )
    {
        // Marks the map changed even when the key is absent and remove returns null.
        this.changed = true;
        return this.getUnderlyingMap().remove( key );
    }

    @Override
    public int size ( )
    {
        return this.getUnderlyingMap().size();
    }

    @Override
    public Collection<E> values ( )
    {
        // Wraps the live values view. Removing a value through it removes a mapping that holds
        // that value and marks the map changed.
        return new AuditingCollection( this.getUnderlyingMap().values() );
    }
    
    
	final String getExceptionText()
	{
		final String strFormat = "The map >>{0}.{1}<< has been serialized and cannot be accessed any longer";
		// For owner class Customer and relationship orders, the message reads The map
		// >>Customer.orders<< has been serialized and cannot be accessed any longer.
		final Object objs[] = new Object[]{ owner.getClass().getName(), relationshipName };
		return MessageFormat.format( strFormat, objs );
	}
    
    /**
     * Wraps the value view. Reads pass straight through, and each mutator sets the enclosing map's
     * flag only when the wrapped collection reports a change, except clear, which always sets it.
     */
    class AuditingCollection<T> extends AbstractCollection<T> implements Collection<T>, Serializable
    {
		private static final long serialVersionUID = 1L;
		private final Collection<T> m_collectionToAudit;

        public AuditingCollection( final Collection<T> collectionToAudit )
        {
            m_collectionToAudit = collectionToAudit;
        }
        
        @Override
		public boolean add ( final T o ) 
        {
            final boolean wasAdded = m_collectionToAudit.add( o );
            if ( wasAdded )
            	changed = true;
            return wasAdded;
        }

        @Override
        public boolean addAll ( Collection<? extends T> c )
        {
        	final boolean wasAdded = m_collectionToAudit.addAll( c );
            if ( wasAdded )
            	changed = true;
            return wasAdded;
        }

        @Override
        public void clear ( )
        {
            m_collectionToAudit.clear();
            changed = true;
        }

        @Override
        public boolean contains ( Object o )
        {
            return m_collectionToAudit.contains( o );
        }

        @Override
        public boolean containsAll ( Collection<?> c )
        {
            return m_collectionToAudit.containsAll( c );
        }

        @Override
        public boolean isEmpty ( )
        {
            return m_collectionToAudit.isEmpty();
        }

        @Override
        public Iterator<T> iterator ( )
        {
            // Wrapping the iterator makes removal during iteration visible to the flag.
            return new AuditingIterator<T>( m_collectionToAudit.iterator() );
        }

        @Override
        public boolean remove ( Object o )
        {
        	final boolean wasRemoved = m_collectionToAudit.remove( o );
            if ( wasRemoved )
				changed = true;
            return wasRemoved;
        }

        @Override
        public boolean removeAll ( Collection<?> c )
        {
        	final boolean wasRemoved = m_collectionToAudit.removeAll( c );
            if ( wasRemoved )
				changed = true;
            return wasRemoved;
        }

        @Override
        public boolean retainAll ( Collection<?> c )
        {
        	final boolean wasChanged = m_collectionToAudit.retainAll( c );
            if ( wasChanged )
				changed = true;
			return wasChanged;
        }

        @Override
        public int size ( )
        {
            return m_collectionToAudit.size();
        }

        @Override
        public Object[] toArray ( )
        {
            return m_collectionToAudit.toArray();
        }

        @Override
        public <A> A[] toArray ( A[] a )
        {
            return m_collectionToAudit.toArray( a );
        }
        
    }

    /**
     * Applies the same auditing rules as AuditingCollection to the key and entry views. It extends
     * AbstractSet, so the inherited equals and hashCode compare by set contents.
     */
    class AuditingSet<T> extends AbstractSet<T> implements Set<T>, Serializable
    {
    	private static final long serialVersionUID = 1L;	
    	private final Set<T> m_setToAudit;

        public AuditingSet( final Set<T> setToAudit )
        {
            m_setToAudit = setToAudit;
        }
        
        @Override
		public boolean add ( T o )
        {
            final boolean wasAdded = m_setToAudit.add( o );
            if ( wasAdded )
            	changed = true;
			return wasAdded;
        }

        @Override
        public boolean addAll(Collection<? extends T> c)
        {
        	final boolean wasAdded = m_setToAudit.addAll( c );
        	if ( wasAdded )
        		changed = true;
			return wasAdded;
        }

        @Override
        public void clear ( )
        {
        	m_setToAudit.clear();
            changed = true;
        }

        @Override
        public boolean contains ( Object o )
        {
            return m_setToAudit.contains( o );
        }

        @Override
        public boolean containsAll ( Collection<?> c )
        {
            return m_setToAudit.containsAll( c );
        }

        @Override
        public boolean isEmpty ( )
        {
            return m_setToAudit.isEmpty();
        }

        @Override
		public Iterator<T> iterator ( )
        {
            return new AuditingIterator<T>( m_setToAudit.iterator() );
        }

        @Override
        public boolean remove ( Object o )
        {
        	final boolean wasRemoved = m_setToAudit.remove( o );
            if ( wasRemoved )
            	changed = true;
			return wasRemoved;
			
        }

        @Override
        public boolean removeAll ( Collection<?> c )
        {
			final boolean wasRemoved = m_setToAudit.removeAll( c );
			if ( wasRemoved )
				changed = true;
			return wasRemoved;
        }

        @Override
        public boolean retainAll ( Collection<?> c )
        {
        	final boolean wasChanged = m_setToAudit.retainAll( c );
            if ( wasChanged )
            	changed = true;
			return wasChanged;
        }

        @Override
        public int size ( )
        {
            return m_setToAudit.size();
        }

        @Override
        public Object[] toArray ( )
        {
            return m_setToAudit.toArray();
        }

        @Override
        public <A> A[] toArray ( A[] a )
        {
            return m_setToAudit.toArray( a );
        }
    }    

    /**
     * Forwards to the wrapped iterator. Only remove marks the enclosing map changed, and it does
     * so before delegating, so the flag is set even if the delegate throws.
     */
    class AuditingIterator<T> implements Iterator<T>
    {
    	private final Iterator<T> iter;
        AuditingIterator(final Iterator<T> other)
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
            LazyMap.this.changed = true;
            iter.remove();
        }
    }
    
	@Override
	public void setUnchanged() 
	{
		// Clears the flag only; the loaded entries stay cached.
		changed = false;
	}
}
