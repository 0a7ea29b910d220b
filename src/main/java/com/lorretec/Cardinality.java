/*
 * Models how many occurrences are allowed, through four shared constants numbered 0 to 3 that are
 * compared by number.
 */
package com.lorretec;

public class Cardinality {
    public static final Cardinality NONE = new Cardinality(0, "NONE");
    public static final Cardinality OPTIONAL = new Cardinality(1, "OPTIONAL");
    public static final Cardinality ZEROMANY = new Cardinality(2, "ZEROMANY");
    public static final Cardinality ONEMANY = new Cardinality(3, "ONEMANY");

    public int value;

    /**
     * Only the number is kept and the name argument is not stored, so two instances with the same
     * value but different names are equal.
     */
    public Cardinality(int value, String name){
        this.value = value ;
    }

    @Override
    public boolean equals(Object obj){
        if(obj == this){
            return true;
        }else if(!(obj instanceof Cardinality)){
            return false;
        }else{
            Cardinality c = (Cardinality)obj;
            return c.value == value;
        }
    }
}
