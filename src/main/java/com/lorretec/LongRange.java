/*
 * A closed range of longs with step 1, built on LongProgression, which supplies start and end. A
 * range is empty when start exceeds end; all empty ranges are equal to each other and hash to -1.
 */
package com.lorretec;

public final class LongRange extends LongProgression implements ClosedRange
{	
	static {
		// Builds the empty range 1..0 and discards it.
		new LongRange(1L, 0L);
	}
	
	public LongRange(long start, long endInclusive) {
		super(start, endInclusive, (long)1);
	}
	
	
	
	public boolean contains(long value) {
		return this.start <= value && value <= this.end;
	}
	
	public boolean equals(Object other) {
		return other instanceof LongRange && (this.isEmpty() && ((LongRange)other).isEmpty() || this.start == ((LongRange)other).start && this.end == ((LongRange)other).end);
	}
	
	public Comparable getEndInclusive() {		
		return this.end;
	}
	
	public Comparable getStart() {		
		return this.start;	
	}
	
	public int hashCode() {
		int result;
		if(this.isEmpty()) {
			result = -1;
		} else {
			long first = this.start;
			long last = this.end;
			// Folds each bound's upper 32 bits into its lower ones; for example, 0..1 gives 31*0 +
			// 1 = 1.
			result = (int)(31L * (first ^ first >>> 32) + (last ^ last >>> 32));
		}
		
		return result;
	}
	
	public boolean isEmpty() {
		return this.start > this.end;
	}
	
	public String toString() {
		// For example, start 1 and end 5 give "1..5".
		return String.valueOf(start)
		.concat("..")
		.concat(String.valueOf((this.end)))
		;
	}
	
	
}
