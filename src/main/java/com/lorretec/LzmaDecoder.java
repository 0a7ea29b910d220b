/*
 * Decodes an LZMA stream into an OutputStream. setDecoderProperties reads the 5-byte header, which
 * sizes the literal tables, the per-position length coders and the circular output window, so it
 * must be called before decode. decode resets every probability table and primes the range decoder
 * from the first five input bytes. It then loops, choosing a literal or a match for each step,
 * writing bytes into outWindow and flushing the window when it fills. A state number from 0 to 11
 * and four recent distances (rep0 to rep3) are carried between steps and select which probability
 * slots are used.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LzmaDecoder {
    public BufferedStreamWriter outWindow = new BufferedStreamWriter();
    public BitCoder rangeDecoder = new BitCoder(0);

    /**
     * Indexed by state * 16 + posState, so 12 states times up to 16 position states gives 192
     * slots, and isRep0Long uses the same layout.
     */
    public short[] isMatch = new short[192];
    public short[] isRep = new short[12];
    public short[] isRepG0 = new short[12];
    public short[] isRepG1 = new short[12];
    public short[] isRepG2 = new short[12];
    public short[] isRep0Long = new short[192];

    public BitTreeDecoder[] posSlotDecoders = new BitTreeDecoder[4];
    /**
     * Holds the reverse-tree probabilities for position slots 4 to 13. The last slot, 13, has base
     * 96 and offset 82, and its indexes reach 82 + 31 = 113, which is why the array has 114
     * entries.
     */
    public short[] posDecoders = new short[114];
    public BitTreeDecoder alignDecoder = new BitTreeDecoder(4);

    public LenDecoder lenDecoder = new LenDecoder();
    public LenDecoder repLenDecoder = new LenDecoder();
    public LiteralDecoder literalDecoder = new LiteralDecoder();

    /**
     * Starts at -1, which no valid header size can equal, so the first valid properties call
     * always builds the window.
     */
    public int dictSize = -1;
    public int dictSizeInit = -1;

    public int posMask;

    public LzmaDecoder() {
        for (int i = 0; i < 4; ++i) {
            posSlotDecoders[i] = new BitTreeDecoder(6);
        }
    }

    public class LenDecoder {
        public short[] choice = new short[2];
        public BitTreeDecoder[] lowCoder = new BitTreeDecoder[16];
        public BitTreeDecoder[] midCoder = new BitTreeDecoder[16];
        public BitTreeDecoder highCoder = new BitTreeDecoder(8);
        public int numPosStates = 0;

        /**
         * Creates coders only upward from the count already built, so a later call with fewer
         * position states keeps the extra coders. The arrays hold 16, matching the largest pb of
         * 4.
         */
        public void createCoders(int numPosStates) {
            for (; this.numPosStates < numPosStates; ++this.numPosStates) {
                lowCoder[this.numPosStates] = new BitTreeDecoder(3);
                midCoder[this.numPosStates] = new BitTreeDecoder(3);
            }
        }

        /**
         * Lengths are split three ways: when choice[0] is 0 the value comes from the per-position
         * low tree; otherwise choice[1] picks the per-position mid tree offset by 8 or the shared
         * high tree offset by 16.
         */
        public int decode(BitCoder rangeDecoder, int posState) throws IOException {
            if (rangeDecoder.decodeBit(choice, 0) == 0)
                return lowCoder[posState].decode(rangeDecoder);
            int symbol = 8;
            if (rangeDecoder.decodeBit(choice, 1) == 0)
                symbol += midCoder[posState].decode(rangeDecoder);
            else
                symbol += 8 + highCoder.decode(rangeDecoder);
            return symbol;
        }

        public void resetProbs() {
            BitCoder.initProbs(choice);
            // Only the coders created so far are reset, so createCoders must have run before this.
            for (int i = 0; i < numPosStates; ++i) {
                lowCoder[i].reset();
                midCoder[i].reset();
            }
            highCoder.reset();
        }
    }

    public class LiteralDecoder {
        public class LiteralProbs {
            public short[] probs;
            public LiteralProbs() {
                // 768 = 3 * 256: indexes below 256 serve plain literals, and 256 to 767 serve the
                // matched mode at ((1 + matchBit) << 8) + symbol.
                this.probs = new short[768];
            }
        }

        public LiteralProbs[] literalCoders;

        public int literalContextBits;

        public int literalPosBits;
        public int literalPosMask;
    }

    public boolean setDecoderProperties(byte[] properties) {
        if (properties.length < 5) {
            return false;
        }
        // The first byte packs (pb * 5 + lp) * 9 + lc; for example 93 gives lc = 93 % 9 = 3,
        // remainder 10, lp = 0 and pb = 2.
        int val = properties[0] & 0xFF;
        int lc = val % 9;
        int remainder = val / 9;
        int lp = remainder % 5;
        int pb = remainder / 5;

        int dictionarySize = 0;
        for (int i = 0; i < 4; ++i) {
            // The dictionary size is little-endian in bytes 1 to 4; a top byte of 0x80 or more
            // makes it negative, and that is rejected below.
            dictionarySize += (properties[1 + i] & 0xFF) << (i * 8);
        }
        // The ranges are checked only after decoding, and a rejection here leaves every table
        // untouched.
        if (!(pb <= 4 && lp <= 4 && lc <= 8)) {
            return false;
        }

        // Literal coders are rebuilt only when lc or lp change
        if (literalDecoder.literalCoders == null
                || literalDecoder.literalContextBits != lc
                || literalDecoder.literalPosBits != lp) {
            literalDecoder.literalPosBits = lp;
            literalDecoder.literalPosMask = (1 << lp) - 1;
            literalDecoder.literalContextBits = lc;
            int numLiteralStates = 1 << (lc + lp);
            literalDecoder.literalCoders = new LiteralDecoder.LiteralProbs[numLiteralStates];

            for (int i = 0; i < numLiteralStates; ++i) {
                literalDecoder.literalCoders[i] = literalDecoder.new LiteralProbs();
            }
        }
        // When the dictionary size is negative and false is returned, the literal and length
        // tables above have already been updated for this header.
        int numPosStates = 1 << pb;
        lenDecoder.createCoders(numPosStates);
        repLenDecoder.createCoders(numPosStates);
        posMask = numPosStates - 1;

        if (dictionarySize >= 0) {
            if (dictSize != dictionarySize) {
                dictSize = dictionarySize;
                dictSizeInit = Math.max(dictSize, 1);
                // The window is at least 4096 bytes, and its buffer is reallocated only when the
                // size differs from the current one.
                int windowSize = Math.max(dictSizeInit, 1 << 12);
                if (outWindow.buffer == null || outWindow.windowSize != windowSize) {
                    outWindow.buffer = new byte[windowSize];
                }
                outWindow.windowSize = windowSize;
                outWindow.pos = 0;
                outWindow.streamPos = 0;
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean decode(InputStream inStream, OutputStream outStream, long outSize) throws IOException {
        rangeDecoder.data = inStream;

        this.outWindow.flush();
        this.outWindow.out = outStream;
        this.outWindow.streamPos = 0;
        this.outWindow.pos = 0;

        BitCoder.initProbs(isMatch);
        BitCoder.initProbs(isRep0Long);
        BitCoder.initProbs(isRep);
        BitCoder.initProbs(isRepG0);
        BitCoder.initProbs(isRepG1);
        BitCoder.initProbs(isRepG2);
        BitCoder.initProbs(posDecoders);

        {
            // literalCoders is created only by setDecoderProperties; without that call, indexing
            // the null array here throws NullPointerException.
            int numBits = literalDecoder.literalContextBits + literalDecoder.literalPosBits;
            int numLiteralStates = 1 << numBits;
            for (int i = 0; i < numLiteralStates; ++i) {
                BitCoder.initProbs(literalDecoder.literalCoders[i].probs);
            }
        }

        for (int i = 0; i < 4; ++i) {
            posSlotDecoders[i].reset();
        }

        lenDecoder.resetProbs();
        repLenDecoder.resetProbs();
        alignDecoder.reset();

        // Range decoder starts with full range and the first five input bytes as code
        rangeDecoder.code = 0;
        // -1 is the full 32-bit range taken as unsigned. Of the five bytes shifted in below, the
        // first ends up shifted out of the int and the last four form the code.
        rangeDecoder.range = -1;
        for (int i = 0; i < 5; ++i) {
            rangeDecoder.code = rangeDecoder.code << 8 | rangeDecoder.nextByte();
        }

        long nowPos64 = 0;
        byte prevByte = 0;

        int state = 0;
        int rep0 = 0, rep1 = 0, rep2 = 0, rep3 = 0;

        // A negative outSize means no length limit, so decoding runs until the end marker breaks
        // the loop below.
        while (outSize < 0 || nowPos64 < outSize) {
            // posState is the low pb bits of the output position; with pb = 2, position 13 gives
            // 1.
            int posState = (int)nowPos64 & posMask;

            if (rangeDecoder.decodeBit(isMatch, (state << 4) + posState) == 0) {
                // The literal table comes from the low lp bits of the position above the top lc
                // bits of the previous byte; with lc = 3 and lp = 0, prevByte 0xE5 gives 0xE5 >>>
                // 5 = 7.
                LiteralDecoder.LiteralProbs subDecoder = literalDecoder.literalCoders[((((int)nowPos64) & literalDecoder.literalPosMask) << literalDecoder.literalContextBits)
                                + ((prevByte & 0xFF) >>> (8 - literalDecoder.literalContextBits))];

                // symbol starts at the tree root 1 and gains one bit per step; after 8 bits it
                // lies between 256 and 511, and the byte cast keeps the low 8 bits.
                int symbol = 1;
                if (state < 7) {
                    do {
                        symbol = symbol << 1 | rangeDecoder.decodeBit(subDecoder.probs, symbol);
                    } while (symbol < 256);
                } else {
                    // After a match, the literal is decoded against the byte at distance rep0
                    int matchPos = this.outWindow.pos - rep0 - 1;
                    if (matchPos < 0) {
                        matchPos += this.outWindow.windowSize;
                    }
                    byte matchByte = this.outWindow.buffer[matchPos];
                    while (true) {
                        // While the decoded bits agree with the byte at distance rep0, the matched
                        // probability sets are used; at the first mismatch the remaining bits fall
                        // back to the plain tree.
                        int matchBit = matchByte >> 7 & 1;
                        matchByte <<= 1;
                        int bit = rangeDecoder.decodeBit(subDecoder.probs, ((1 + matchBit) << 8) + symbol);
                        symbol = symbol << 1 | bit;
                        if (matchBit != bit) {
                            while (symbol < 256) {
                                symbol = symbol << 1 | rangeDecoder.decodeBit(subDecoder.probs, symbol);
                            }
                            break;
                        }
                        if (symbol >= 256) {
                            break;
                        }
                    }
                }
                prevByte = (byte) symbol;

                this.outWindow.buffer[this.outWindow.pos++] = prevByte;
                // flush is called as soon as pos reaches windowSize, so no write goes past the
                // buffer.
                if (this.outWindow.pos >= this.outWindow.windowSize) {
                    this.outWindow.flush();
                }
                // After a literal, states 0 to 3 become 0, 4 to 9 drop by 3 and 10 to 11 drop by
                // 6; for example, 7 becomes 4.
                if (state < 4) state = 0;
                else if (state < 10) state -= 3;
                else state -= 6;
                ++nowPos64;

                continue;
            }

            // -1 marks that no length is known yet; only the one-byte short rep sets it before the
            // shared length decode.
            int len = -1;
            if (rangeDecoder.decodeBit(isRep, state) == 1) {
                if (rangeDecoder.decodeBit(isRepG0, state) == 0) {
                    // A short rep copies one byte from rep0 and moves the state to 9, or to 11
                    // after a non-literal.
                    if (rangeDecoder.decodeBit(isRep0Long, (state << 4) + posState) == 0) {
                        state = state < 7 ? 9 : 11;
                        len = 1;
                    }
                } else {
                    // The chosen older distance moves to the front and the ones above it shift
                    // back one place; when isRepG0 is 0, rep0 is reused unchanged.
                    int distance;
                    if (rangeDecoder.decodeBit(isRepG1, state) == 0) {
                        distance = rep1;
                    } else {
                        if (rangeDecoder.decodeBit(isRepG2, state) == 0) {
                            distance = rep2;
                        } else {
                            distance = rep3;
                            rep3 = rep2;
                        }
                        rep2 = rep1;
                    }
                    rep1 = rep0;
                    rep0 = distance;
                }

                if (len == -1) {
                    len = 2 + repLenDecoder.decode(rangeDecoder, posState);
                    state = state < 7 ? 8 : 11;
                }
            } else {
                // A new match pushes the distance history back, and rep0 is replaced by the
                // distance decoded below.
                rep3 = rep2;
                rep2 = rep1;
                rep1 = rep0;

                len = 2 + lenDecoder.decode(rangeDecoder, posState);
                state = state < 7 ? 7 : 10;

                // Lengths 2, 3 and 4 choose slot trees 0, 1 and 2, and any longer length shares
                // tree 3.
                int lenToPosState = len - 2;
                if (lenToPosState >= 4) {
                    lenToPosState = 3;
                }
                int posSlot = posSlotDecoders[lenToPosState].decode(rangeDecoder);
                if (posSlot >= 4) {
                    // For slot 9 there are 3 extra bits and the base is (2 | 1) << 3 = 24, so the
                    // distance lies between 24 and 31.
                    int numDirectBits = (posSlot >> 1) - 1;
                    rep0 = ((2 | (posSlot & 1)) << numDirectBits);

                    if (posSlot < 14) {
                        // Reverse bit-tree decode over posDecoders
                        int offset = rep0 - posSlot - 1;
                        int treeIndex = 1;
                        int reversed = 0;
                        for (int bitIndex = 0; bitIndex < numDirectBits; bitIndex++) {
                            int bit = rangeDecoder.decodeBit(posDecoders, offset + treeIndex);
                            treeIndex = (treeIndex << 1) + bit;
                            reversed |= bit << bitIndex;
                        }
                        rep0 += reversed;
                    } else {
                        // Direct bits without probabilities, then four aligned bits
                        int directBits = 0;
                        // Each bit halves the range, and t is the sign of code minus range; when
                        // code is not below range the range is subtracted and a 1 is recorded. The
                        // range is renormalised once its top byte is zero.
                        for (int remaining = numDirectBits - 4; remaining != 0; remaining--) {
                            rangeDecoder.range >>>= 1;
                            int t = (rangeDecoder.code - rangeDecoder.range) >>> 31;
                            rangeDecoder.code -= (t - 1) & rangeDecoder.range;
                            directBits = directBits << 1 | (1 - t);
                            if ((rangeDecoder.range & 0xFF000000) == 0) {
                                rangeDecoder.code = rangeDecoder.code << 8 | rangeDecoder.nextByte();
                                rangeDecoder.range <<= 8;
                            }
                        }
                        // The direct bits sit above the four low bits, which come from the align
                        // tree.
                        rep0 += (directBits << 4);

                        int treeIndex = 1;
                        int alignBits = 0;
                        // The align bits arrive least significant first, so each decoded bit is
                        // placed at bitIndex.
                        for (int bitIndex = 0; bitIndex < alignDecoder.numBits; bitIndex++) {
                            int bit = rangeDecoder.decodeBit(alignDecoder.models, treeIndex);
                            treeIndex = (treeIndex << 1) + bit;
                            alignBits |= bit << bitIndex;
                        }
                        rep0 += alignBits;

                        if (rep0 < 0) {
                            // A distance of all ones is the end marker; it leaves the loop for the
                            // final flush and a true result, while any other negative distance
                            // fails.
                            if (rep0 == -1) break;
                            return false;
                        }
                    }
                } else {
                    rep0 = posSlot;
                }
            }

            // Every distance, including short and repeated ones, must point into bytes already
            // produced and within the dictionary, otherwise decoding fails.
            if (rep0 >= nowPos64 || rep0 >= dictSizeInit) {
                return false;
            }

            // Copy len bytes starting rep0 + 1 bytes back in the window
            int srcPos = this.outWindow.pos - rep0 - 1;
            if (srcPos < 0) {
                srcPos += this.outWindow.windowSize;
            }
            for (int remaining = len; remaining != 0; remaining--) {
                if (srcPos >= this.outWindow.windowSize) {
                    srcPos = 0;
                }
                this.outWindow.buffer[this.outWindow.pos++] = this.outWindow.buffer[srcPos++];
                if (this.outWindow.pos >= this.outWindow.windowSize) {
                    this.outWindow.flush();
                }
            }
            nowPos64 += len;
            // The last byte copied becomes the previous byte for the next literal's context.
            int lastPos = this.outWindow.pos - 1;
            if (lastPos < 0) {
                lastPos += this.outWindow.windowSize;
            }
            prevByte = this.outWindow.buffer[lastPos];
        }

        outWindow.flush();
        outWindow.flush();
        // Both streams are detached so the decoder keeps no reference to them after returning.
        outWindow.out = null;
        rangeDecoder.data = null;
        return true;
    }
}
