/*
 * Bundles one single-byte encoding's data (byte-to-order map, precedence matrix, typical positive
 * ratio, name) that subclasses pass in and ByteStatsDetector reads.
 */
package com.lorretec;

public abstract class SingleByteModel {
  public String name;
  public float typicalPositiveRatio;
  public byte[] precedenceMatrix;
  public short[] charToOrderMap;
  /**
   * The zero flag is accepted but not stored.
   */
  public SingleByteModel(short[] charToOrderMap , byte[] precedenceMatrix , float typicalPositiveRatio ,
    boolean zero , String name) {
      this.charToOrderMap = charToOrderMap;
      this.precedenceMatrix = precedenceMatrix;
      this.typicalPositiveRatio = typicalPositiveRatio;
      this.name = name;
  }
}
