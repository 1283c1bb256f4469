/*
 * Keeps acknowledged sequence numbers as a Vector of inclusive lower-upper ranges, stored in the
 * order they were added. addAckRange, addSingleElementAckRange and applyAckRange find the first
 * stored range that overlaps or touches the new numbers and widen it. mergeAckRanges or
 * mergeNotAckRanges then folds in every other stored range the widened one now touches. When no
 * stored range matches, a new range is appended. toString and fromString convert the ranges to and
 * from text such as "1-5;8-10;".
 */
package com.sap.engine.services.wsrm.util;

import com.sap.engine.services.wsrm.common.Trace;

import java.util.Collections;
import java.util.Vector;

/** A class for handling of the sequence acknowledgment ranges. */

public class AckHandler {
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/util/AckHandler.java#1 $";

	private static final Trace TRACE 	= new Trace(VERSION_ID);

	/** A vector with AckRange elements. */
	private Vector<AckRange> acks = new Vector<AckRange>();

	public AckHandler() {
	}

	/** Auxiliary constructor used for creatng of a basic ack ranges. */
	public AckHandler(long lower, long upper) {
		this();
		this.acks.add(new AckRange(lower, upper));
	}

	/** Return the stored ack ranges. */
	public Vector<AckRange> getAckRanges() {
		// Vector.clone copies only the list, so the AckRange objects are shared: changing their
		// bounds changes this handler, while adding or removing entries does not.
		return (Vector)this.acks.clone();
	}

	/**
     * Registers an received (acknowledged) range into the internal
     * structure of this hander.
     * <strong>NOTE:</strong> Do not use this method in order to register
     * elements whose ranges are between (lower, upper)!
     */
    public void addAckRange(long lower, long upper) {
   		// Walks the stored ranges and stops at the first one that contains, overlaps or touches
   		// the new range; ranges more than one number apart are skipped. Example with stored 1-5
   		// and 8-10, adding 6-7: lower 6 equals 5 + 1, so 1-5 becomes 1-7, and the merge joins 8-10
   		// because 7 equals 8 - 1, giving 1-10.
   		AckRange appliedRange = null;

    	for (AckRange ackRange : this.acks) {
        	if (lower >= ackRange.lower && upper <= ackRange.upper) {
                return;
        	}
        	else if ((upper < (ackRange.lower - 1)) || (lower > (ackRange.upper + 1))) {
                continue;
        	}
        	else if ((upper == (ackRange.lower - 1)) || (lower < ackRange.lower && ackRange.lower <= upper)) {
    			ackRange.lower = lower;
    			if (upper > ackRange.upper) {
    				ackRange.upper = upper;
    			}
                appliedRange = ackRange;

                break;
        	}
        	else if ((lower == (ackRange.upper + 1)) || (lower <= ackRange.upper && ackRange.upper < upper)) {
    			ackRange.upper = upper;
                appliedRange = ackRange;

                break;
        	}
    	}
    	
    	if (appliedRange != null) {
            this.mergeAckRanges(appliedRange);
    	}
        else {
            this.acks.add(new AckRange(lower, upper));
        }
    }
    
    /** 
     * Registers an received (acknowledged) sequence element into the
     * internal structure of this handler.
     */
    public void addSingleElementAckRange(long number) {
   		// Same walk as addAckRange for one number: an already covered number returns, lower - 1 or
   		// upper + 1 extends that end, and anything else becomes a one-element range.
   		AckRange appliedRange = null;

    	for (AckRange ackRange : this.acks) {
        	if (number >= ackRange.lower && number <= ackRange.upper) {
                return;
        	}
        	else if ((number < (ackRange.lower - 1)) || (number > (ackRange.upper + 1))) {
                continue;
        	}
        	else if (number == (ackRange.lower - 1)) {
    			ackRange.lower = number;
                appliedRange = ackRange;

                break;
        	}
        	else if (number == (ackRange.upper + 1)) {
    			ackRange.upper = number;
                appliedRange = ackRange;

                break;
        	}
    	}
    	
    	if (appliedRange != null) {
            this.mergeAckRanges(appliedRange);
    	}
        else {
            this.acks.add(new AckRange(number, number));
        }
    }

    /**
     * Registers an received (acknowledged) range into the internal
     * structure of this hander.
     * <strong>NOTE:</strong> Do not use this method in order to register
     * elements whose ranges are between (lower, upper)!
     * 
     * @return The difference between the provided range and the acked 
     * elements of this object  
     */
    public Vector applyAckRange(long lower, long upper) {
    	// Same walk as addAckRange, while result collects the part of lower-upper the matched
    	// range did not cover. Example with stored 5-10 and input 3-12: result gets 3-4 and 11-12,
    	// and the stored range becomes 3-12. Returns null when one stored range already holds the
    	// whole input, and the whole input when none overlaps or touches it.
    	Vector<AckRange> result  = new Vector<AckRange>();
   		AckRange appliedRange = null;

    	for (AckRange ackRange : this.acks) {
        	if (lower >= ackRange.lower && upper <= ackRange.upper) {
                return null;
        	}
        	else if ((upper < (ackRange.lower - 1)) || (lower > (ackRange.upper + 1))) {
                continue;
        	}
        	else if ((upper == (ackRange.lower - 1)) || (lower < ackRange.lower && ackRange.lower <= upper)) {
        		result.add(new AckRange(lower, ackRange.lower - 1));
        		if (upper > ackRange.upper) {
        			result.add(new AckRange(ackRange.upper + 1, upper));
        			ackRange.upper = upper;
        		}
        		
    			ackRange.lower = lower;
                appliedRange = ackRange;

                break;
        	}
        	else if ((lower == (ackRange.upper + 1)) || (lower <= ackRange.upper && ackRange.upper < upper)) {
        		result.add(new AckRange(ackRange.upper + 1, upper));

        		ackRange.upper = upper;
                appliedRange = ackRange;

                break;
        	}
    	}
    	
    	if (appliedRange != null) {
            // Ranges absorbed during the merge are also cut out of result, because their numbers
            // were acknowledged earlier.
            this.mergeNotAckRanges(result, appliedRange);
    	}
        else { 
            result.add(new AckRange(lower, upper));

            this.acks.add(new AckRange(lower, upper));
        }
    	
    	return result;
    }

	public void addAll(AckHandler ackHandler) {
		// Iterates a copy, so passing this handler itself does not alter the list being walked.
		for (AckRange ackRange : ackHandler.getAckRanges()) {
			this.addAckRange(ackRange.lower, ackRange.upper);
		}
	}

	/**
	 * Folds each other range that overlaps or touches appliedRange into it, keeping the smaller
	 * lower and the larger upper. remove(i--) steps back so the entry shifted into slot i is still
	 * checked.
	 */
	private void mergeAckRanges(AckRange appliedRange) {
		AckRange ackRange = null;

		for (int i = 0; i < this.acks.size(); i++) {
			ackRange = this.acks.get(i);

			if (ackRange != appliedRange) {
				if (
					(appliedRange.upper == (ackRange.lower - 1)) || (appliedRange.lower <= ackRange.lower && ackRange.lower <= appliedRange.upper) ||
					(appliedRange.lower == (ackRange.upper + 1)) || (appliedRange.lower <= ackRange.upper && ackRange.upper <= appliedRange.upper)
				) {
					if (ackRange.upper > appliedRange.upper) {
						appliedRange.upper = ackRange.upper;
					}

					if (ackRange.lower < appliedRange.lower) {
						appliedRange.lower = ackRange.lower;
					}

					this.acks.remove(i--);
				}
			}
		}
	}

	/**
	 * Example with stored 5-10 and 14-20 and input 8-15: notAcked is 11-15 and 5-10 has grown to
	 * 5-15; absorbing 14-20 cuts notAcked to 11-13, and the range becomes 5-20.
	 */
	private void mergeNotAckRanges(Vector notAcked, AckRange appliedRange) {
		AckRange ackRange = null;

		for (int i = 0; i < this.acks.size(); i++) {
			ackRange = this.acks.get(i);

			if (ackRange != appliedRange) {
				if (
					(appliedRange.upper == (ackRange.lower - 1)) || (appliedRange.lower <= ackRange.lower && ackRange.lower <= appliedRange.upper) ||
					(appliedRange.lower == (ackRange.upper + 1)) || (appliedRange.lower <= ackRange.upper && ackRange.upper <= appliedRange.upper)
				) {
					this.trimAckRange(notAcked, ackRange.lower, ackRange.upper);

					if (ackRange.upper > appliedRange.upper) {
						appliedRange.upper = ackRange.upper;
					}

					if (ackRange.lower < appliedRange.lower) {
						appliedRange.lower = ackRange.lower;
					}

					this.acks.remove(i--);
				}
			}
		}
	}

	/**
	 * Removes lower-upper from every range in acks: ranges inside it are dropped, overlapping ones
	 * are clipped, and one strictly containing it is split, e.g. 1-10 cut by 4-6 becomes 1-3 and
	 * 7-10. Split halves are appended after the loop, so they are not scanned again.
	 */
	private void trimAckRange(Vector acks, long lower, long upper) {
 		if (acks == null) {
 			return;
 		}

		Vector<AckRange> applySplitRanges = new Vector<AckRange>();

		for (int i = 0; i < acks.size(); i++) {
			AckRange ackRange = (AckRange)acks.get(i);

			if (lower <= ackRange.lower && ackRange.upper <= upper) {
				acks.remove(i--);
			}
 			else if (upper >= ackRange.lower && lower <= ackRange.upper) {
				if (lower <= ackRange.lower && ackRange.lower <= upper) {
					ackRange.lower = upper + 1;
				}

				if (lower <= ackRange.upper && ackRange.upper <= upper) {
					ackRange.upper = lower - 1;
				}

				if (ackRange.lower > ackRange.upper) {
					acks.remove(i--);
				}
				else if (ackRange.lower < lower && upper < ackRange.upper) {
					applySplitRanges.add(new AckRange(upper + 1, ackRange.upper));
    				ackRange.upper = lower - 1;
				}
 			} 			
		}
		
		if (applySplitRanges.size() > 0) {
			acks.addAll(applySplitRanges);
		}
	}

	private void optimizeAckRanges() {	
		Collections.sort(this.acks);

		AckRange current = null;
		AckRange next = null;

		for (int i = 0; i < this.acks.size() - 1; i++) {
			current = this.acks.get(i);
			next = this.acks.get(i + 1);

			if (current.upper == next.lower || current.upper == next.lower - 1) {
				current.upper = next.upper;

				this.acks.remove(1 + i--);
			}
		}
	}

	/** Is the specified value in range of the acknowledged values of this object. */
	public boolean isAcknowledged(long value) {
		boolean result = false;

		for (AckRange ackRange : this.acks) {
			if (ackRange.lower <= value && value <= ackRange.upper) {
				result = true;
				break;
			}
		}

		return result;
	}

	/** Is the specified range completely acknowledged by this object. */
	public boolean isAcknowledged(long lower, long upper) {
		// True only when a single stored range covers the whole span.
		boolean result = false;

		for (AckRange ackRange : acks) {
			if (ackRange.lower <= lower && upper <= ackRange.upper) {
				result = true;
				break;
			}
		}

		return result;
	}

	public void clear() {
		this.acks.clear();
	}

	public String toString() {
		StringBuilder sBuild = new StringBuilder();

		for (AckRange ackRange : this.acks) {
			sBuild.append(ackRange.lower).append("-").append(ackRange.upper).append(";");
		}

		return sBuild.toString();
	}

	/**
	 * Empty pieces are skipped and null gives an empty handler. Each piece goes through
	 * addAckRange, so touching pieces merge. A piece without exactly two dash-separated parts
	 * throws IllegalArgumentException, and a non-numeric bound throws NumberFormatException.
	 */
	public static AckHandler fromString(String acks) {
		AckHandler result = new AckHandler();

		if (acks != null) {
			String[] acksSplited =  acks.split(";");

			for (String ackSplited : acksSplited) {
				if (ackSplited.length() > 0) {
					String[] ack = ackSplited.split("-");

					if (ack.length != 2) {
						throw new IllegalArgumentException("Invalid acknowledgement data format");
					}
					
					result.addAckRange(Long.parseLong(ack[0]), Long.parseLong(ack[1]));
				}
			}
		}

		return result;
	}


}
