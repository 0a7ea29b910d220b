package com.lorretec;

public class IntPairItem extends TypedValue2{

	public int second;

	public IntPairItem(final int first,final int second){
		this.first=first;
		this.second=second;
	}

	@Override
	public byte getType(){
		// Type code 2 identifies this two-int item. first is declared in TypedValue2.
		return 2;
	}
}
