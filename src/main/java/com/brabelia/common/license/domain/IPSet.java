/*
 * Collects IP address strings from single addresses, address ranges and included sets, and answers
 * size, membership and first/last queries over their union. Every add method recomputes a cached
 * union, a TreeSet ordered by DottedStringComparator, and each query reads it through getFullSet,
 * which builds it on first use. Ranges and included sets are iterated only at recompute time, so
 * later changes to an included set stay unseen until another add on this set. Static factories
 * supply incrementers that step the last dotted segment of an address.
 */
package com.brabelia.common.license.domain;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class IPSet extends ReferenceSet {

	
	/**
	 * Orders the single addresses and the union by numeric segment, so strings such as "10.05" and
	 * "10.5" count as one element.
	 */
	private DottedStringComparator COMPARATOR = new DottedStringComparator();

	public static final IPSet UNDEFINED = new IPSet("Undefined");

	private String name;
	private Set addresses;
	private Set rangeSets;
	private Set includeSets;
	
	/**
	 * Cached union of all three sources; it stays null until the first read or the first add.
	 */
	private Set fullSet;

	public IPSet() {
		addresses = new TreeSet(COMPARATOR);
		rangeSets = new HashSet();
		includeSets = new HashSet();
	}

	public IPSet( String name ) {
		this();
		setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName( String value ) {
		this.name = value;
	}

	public int size() {
		return getFullSet().size();
	}

	/**
	 * Returns the live set. Adding to it directly skips the recompute, so size and contains miss
	 * the change until an add method runs.
	 */
	public Set getSingleIPs() {
		return addresses;
	}

	public void addAddress( String addr ) {
		addresses.add(addr);
		updateFullSet();
	}

	public Set getRanges() {
		return rangeSets;
	}

	/**
	 * Gives the range RangeSet's dotted-string incrementer when it has none, then stores it and
	 * refreshes the union.
	 */
	public void addRange( RangeSet range ) {
		if ( range.getIncrementer() == null ) {
			range.setIncrementer(RangeSet.getDottedStringIncrementer());
		}
		rangeSets.add(range);
		updateFullSet();
	}

	public void addRange( String addr1, String addr2 ) {
		RangeSet range = new RangeSet(RangeSet.getDottedStringIncrementer());
		range.setRange(addr1,addr2);
		rangeSets.add(range);
		updateFullSet();
	}

	public Set getIncludeSets() {
		return includeSets;
	}

	public void addIncludeSet( ReferenceSet otherSet ) {
		includeSets.add(otherSet);
		updateFullSet();
	}

	/**
	 * The cast holds because fullSet is only ever assigned from computeFullSet, which returns a
	 * TreeSet. On an empty set, first() throws NoSuchElementException.
	 */
	public String getFirstAddress() {
		// Can cast because of implementation
		SortedSet s = (SortedSet)getFullSet();
		return (String) s.first();
	}

	public String getLastAddress() {
		// Can cast because of implementation
		SortedSet s = (SortedSet)getFullSet();
		return (String) s.last();
	}

	public boolean contains( String addr ) {
		return getFullSet().contains(addr);
	}

	/**
	 * Looks up the local host in the dotted text form that getHostAddress returns. If the local
	 * host can't be resolved, UnknownHostException propagates.
	 */
	public boolean containsLocalHost() throws UnknownHostException {
		String local = InetAddress.getLocalHost().getHostAddress();
		return contains(local);
    }

	public Iterator iterator() {
		return getFullSet().iterator();
	}

	public Set getFullSet()  {
		if ( fullSet == null ) {
			updateFullSet();
		}
		return fullSet;
	}

	private void updateFullSet() {
		// Compute the full list of IP addresses ...
		fullSet = computeFullSet();
	}

	/**
	 * Copies the singles, then every element of each range, then every element of each included
	 * set into a fresh TreeSet, so duplicates collapse. Ranges .20–.25 and .25–.30 give 11
	 * addresses, not 12.
	 */
	private Set computeFullSet() {
		Set fullSet = new TreeSet(COMPARATOR);

		Iterator addrIter = addresses.iterator();
		while ( addrIter.hasNext() ) {
			fullSet.add(addrIter.next());
		}

		// Add the range sets ...
		Iterator rangeIter = rangeSets.iterator();
		while ( rangeIter.hasNext() ) {
			RangeSet rs = (RangeSet) rangeIter.next();
			Iterator elemIter = rs.iterator();
			while ( elemIter.hasNext() ) {
				fullSet.add(elemIter.next());
			}
		}

		// Add the included sets ...
		Iterator inclIter = includeSets.iterator();
		while ( inclIter.hasNext() ) {
			ReferenceSet rs = (ReferenceSet) inclIter.next();
			Iterator elemIter = rs.iterator();
			while ( elemIter.hasNext() ) {
				fullSet.add(elemIter.next());
			}
		}
		return fullSet;
	}

	public String toString() {
		return ( (getName()!=null)?(getName()+" "):"" )+
		       ( (size() > 0)? ("(" + size() + " addresses)") : "" )+
		       ( (size() > 0 && size() < 10)? (" - " + getFullSet()): "" );
	}

	public String toStringVerbose() {
		StringBuffer buffer = new StringBuffer(this.toString());
		Iterator iter = getFullSet().iterator();
		while ( iter.hasNext() ) {
			buffer.append("\n  " + iter.next());
		}
		return buffer.toString();
	}

	/**
	 * Sets match when their unions are equal and, if this set has a name, the other has the same
	 * name. An unnamed set compares by addresses alone.
	 */
	public boolean equals( Object other ) {
		if ( other == null ) return false;
		if ( other instanceof IPSet ) {
			IPSet ipSet = (IPSet) other;
			if ( this == ipSet ) return true;
			if ( this.getName() != null ) {
				if ( !this.getName().equals(ipSet.getName()) ) return false;
			}
			return this.getFullSet().equals( ipSet.getFullSet() );
		}
		return false;
	}

	/**
	 * When there is a name, XORs its hash with the union's hash, so named sets with equal
	 * addresses still differ by name.
	 */
	public int hashCode() {
		if ( this.getName() != null ) {
			return this.getName().hashCode() ^ this.getFullSet().hashCode();
		}
		return this.getFullSet().hashCode();
	}

	/**
	 * Builds an incrementer over InetAddress values that varies only the last segment within one
	 * dotted prefix.
	 */
	public static RangeSet.Incrementer getInetAddressIncrementer() {
        RangeSet.Incrementer incrementer = new RangeSet.Incrementer() {
                InetAddress low;
                InetAddress high;
                int lowDigit;
                int highDigit;
                String base;
                // Splits each bound at its last dot, keeping the final segment as a number and the
                // prefix as base. Mismatched prefixes, non-numeric segments and wrong types all
                // end as an IllegalArgumentException carrying the original message.
                public void setRange( Object lo, Object hi ) throws IllegalArgumentException {
                    low = (InetAddress)lo;
                    high = (InetAddress)hi;
                    try {
                        String base1 = low.getHostAddress();
                        int period = base1.lastIndexOf('.');
                        lowDigit = Integer.parseInt(base1.substring(period+1));
                        base1 = base1.substring(0,period);
                        String base2 = high.getHostAddress();
                        period = base2.lastIndexOf('.');
                        highDigit = Integer.parseInt(base2.substring(period+1));
                        base2 = base2.substring(0,period);
                        if ( !base1.equals(base2) ) throw new IllegalArgumentException("Base addresses do not match: " + base1 + ", " + base2);
                        base = base1;
                    } catch ( Exception e ) {
                        throw new IllegalArgumentException(e.getMessage());
                    }
                }
                public Object increment( Object in ) throws Exception {
                    InetAddress i = (InetAddress)in;
                    String addr = i.getHostAddress();
                    // See if the last digit of the address is less than this ...
                    int value = Integer.parseInt(addr.substring(addr.lastIndexOf('.')+1));
                    if ( value >= highDigit ) {
                        return null;
                    }
                    ++value;
                    return InetAddress.getByName(base+"."+value);
                }
            };
		return incrementer;
	}

	public static RangeSet.Incrementer getDottedStringIncrementer() {
        RangeSet.Incrementer incrementer = new RangeSet.Incrementer() {
                String low;
                String high;
                int lowDigit;
                int highDigit;
                String base;
                public void setRange( Object lo, Object hi ) throws IllegalArgumentException {
                    low = (String)lo;
                    high = (String)hi;
                    try {
                        String base1 = low;
                        int period = base1.lastIndexOf('.');
                        lowDigit = Integer.parseInt(base1.substring(period+1));
                        base1 = base1.substring(0,period);
                        String base2 = high;
                        period = base2.lastIndexOf('.');
                        highDigit = Integer.parseInt(base2.substring(period+1));
                        base2 = base2.substring(0,period);
                        if ( !base1.equals(base2) ) throw new IllegalArgumentException("Base addresses do not match: " + base1 + ", " + base2);
                        base = base1;
                    } catch ( Exception e ) {
                        throw new IllegalArgumentException(e.getMessage());
                    }
                }
                public Object increment( Object in ) throws Exception {
                    String addr = (String)in;
                    // See if the last digit of the address is less than this ...
                    int value = Integer.parseInt(addr.substring(addr.lastIndexOf('.')+1));
                    if ( value >= highDigit ) {
                        return null;
                    }
                    ++value;
                    return base+"."+value;
                }
            };
		return incrementer;
	}

	public static IPSet example( int key ) {
		IPSet set = new IPSet();
		String baseAddr = "192.168.10.";
		int endPart = 10*key;
		String saddr0 = baseAddr + endPart;
		set.addAddress(saddr0);
		String saddr1 = baseAddr + (endPart+1);
		String saddr2 = baseAddr + (endPart+5);
		set.addRange(saddr1,saddr2);
		return set;
	}

	public static void main( String[] args ) throws Exception {
		System.out.println("String representation of internet addresses... ");
		String saddr1 = "192.168.10.20";
		String saddr2 = "192.168.10.25";
		String saddr3 = "192.168.10.30";
		String saddr4 = "192.168.10.40";
		String saddr5 = "192.168.10.45";
		String saddr6 = "192.168.10.50";
		String saddr7 = "192.168.10.55";

		IPSet s1 = new IPSet();
		s1.addRange(saddr1,saddr2);
		System.out.println("IPSet 1 with one range set: " + s1.toStringVerbose());
		// The second range starts where the first ends, so the shared .25 is counted once.
		s1.addRange(saddr2,saddr3);
		System.out.println("IPSet 1 with two range sets: " + s1.toStringVerbose());
		s1.addAddress(saddr4);
		s1.addAddress(saddr5);
		System.out.println("IPSet 1 with two range sets and two singles: " + s1.toStringVerbose());
		String check1 = "192.168.10.23";
		String check2 = "192.168.10.00";
		System.out.println("Does set 1 contain '"+check1+"'? " + s1.contains(check1));
		System.out.println("Does set 1 contain '"+check2+"'? " + s1.contains(check2));

		IPSet s2 = new IPSet();
		s2.addAddress(saddr5);
		s2.addAddress(saddr6);
		s2.addRange(saddr6,saddr7);
		System.out.println("IPSet 2 with two addresses and overlapping range: " + s2.toStringVerbose());
		// Including s1 (11 range addresses plus .40 and .45) gives 19 addresses, because .45 is in
		// both sets.
		s2.addIncludeSet(s1);
		System.out.println("Range set 2 with s1 included: " + s2.toStringVerbose());

		try {
			String local = InetAddress.getLocalHost().getHostAddress();
			System.out.println("Adding local IP '"+local+"' to IP set 2");
			s2.addAddress(local);
			System.out.println("Does set 2 contain '"+local+"'? " + s2.contains(local));
		} catch ( UnknownHostException e ) {
			System.err.println("Could not get local host");
			// Exits with status -1 when the local host cannot be resolved.
			System.exit(-1);
		}

	}

}
