package com.lorretec;

/**
 * 字节概率检测器
 */
public class ByteStatsDetector extends CharsetProber{

    public SingleByteModel table;
    public short prevSymbol;
    public int mode;              // 1 检测中，2 已匹配，3 不匹配
    public int[] histogram;       // 按类别统计的符号对数量
    public int totalCount;        // 序号小于250的字符数
    public int lowCount;          // 序号小于64的高频字符数
    public int sampleCount;       // 已统计的符号对数
    public boolean reversed;      // 确定检测随序或逆序排列的符号对
    public CharsetProber delegate;

    public ByteStatsDetector(SingleByteModel model) {
        this.table = model;
        this.reversed = false;
        this.delegate = null;
        this.histogram = new int[4];
        this.reset();
    }

    public ByteStatsDetector(SingleByteModel model, boolean reversed, CharsetProber delegate) {
        this.table = model;
        this.reversed = reversed;
        this.delegate = delegate;
        this.histogram = new int[4];
        this.reset();
    }

    // 根据符号对统计估算的置信度
    @Override
    public float getConfidence() {
        if (sampleCount > 0) {
            // Share of pairs in category 3, divided by typicalPositiveRatio, then weighted by
            // lowCount/totalCount. Example: 900 of 1000 pairs, ratio 0.9, 800 of 1000 chars gives
            // 0.8. totalCount is at least lowCount, which is non-zero once any pair is counted.
            float confidence = (histogram[3] * 1.0F / sampleCount / table.typicalPositiveRatio) * lowCount / totalCount;
            // Capped so the result never reaches full certainty.
            return confidence >= 1.0F ? 0.99F : confidence;
        } else {
            return 0.01F;
        }
    }

    @Override
    public int getState() {
        return mode;
    }

    @Override
    public String getCharsetName() {
        return delegate == null ? table.name : delegate.getCharsetName();
    }

    @Override
    public int handleData(byte[] data, int offset, int length) {
        int end = offset + length;

        for (int i = offset; i < end; i++) {
            int b = data[i] & 0xFF;
            short curSymbol = table.charToOrderMap[b];

            // 只统计序号小于250的字符
            if (curSymbol < 0xfa) {
                totalCount++;
            }

            // 高频字符才参与符号对统计
            if (curSymbol < 0x40) {
                lowCount++;

                // prevSymbol survives between handleData calls, so pairs span buffer boundaries.
                if (prevSymbol < 0x40) {
                    sampleCount++;

                    if (!reversed) {
                        // The matrix is 64x64, with the earlier symbol as row. reversed swaps row
                        // and column. Entries must be 0..3 to index histogram.
                        histogram[table.precedenceMatrix[prevSymbol * 64 + curSymbol]]++;
                    } else {
                        histogram[table.precedenceMatrix[curSymbol * 64 + prevSymbol]]++;
                    }
                }
            }

            prevSymbol = curSymbol;
        }

        // Decides only from mode 1 and after more than 1024 pairs. Modes 2 and 3 stay until reset.
        if (mode == 1 && sampleCount > 1024) {
            float confidence = getConfidence();

            if (confidence > 0.95F) {
                mode = 2;
            } else if (confidence < 0.05F) {
                mode = 3;
            }
        }

        return mode;
    }

    @Override
    public void reset() {
        mode = 1;
        // 255 is not below 0x40, so the first byte after a reset never forms a pair.
        prevSymbol = 255;

        for (int i = 0; i < 4; i++) {
            histogram[i] = 0;
        }

        sampleCount = 0;
        totalCount = 0;
        lowCount = 0;
    }
}
