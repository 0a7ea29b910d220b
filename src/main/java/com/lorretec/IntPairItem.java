package com.lorretec;

public class IntPairItem extends StoredValue{

	public int second;

	public IntPairItem(final int first,final int second){
		this.pos=first;
		this.second=second;
	}

	@Override
	public byte getType(){
		// Type code 2 identifies this two-int item. pos is declared in StoredValue.
		return 2;
	}
}
