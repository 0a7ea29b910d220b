package com.lorretec;

public abstract class SingleByteModel {
  public String name;
  public float scale;
  public byte[] bytes;
  public short[] shorts;
  /**
   * The zero flag is accepted but not stored.
   */
  public SingleByteModel(short[] shorts , byte[] bytes , float scale ,
    boolean zero , String name) {
      this.shorts = shorts;
      this.bytes = bytes;
      this.scale = scale;
      this.name = name;
  }
}
