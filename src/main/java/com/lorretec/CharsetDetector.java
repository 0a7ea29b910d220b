/*
 * Guesses the text encoding of a byte stream that arrives in chunks through handleData. The first
 * chunk is checked for a byte-order mark, and a match ends detection at once. Otherwise every byte
 * can move detectionState from its start value 1 to 2, which uses one escape-sequence prober, or
 * to 3, which uses three probers tried in order. A prober answer of 2 from handleData ends
 * detection with that prober's charset. If no prober gave such an answer, resolveCharset, called
 * after the data, falls back to the prober with the highest confidence.
 */
package com.lorretec;

public class CharsetDetector {
    /**
     * Once true, handleData returns at once, so no later chunk can change detectedCharset.
     */
    public boolean done;
    /**
     * True until the first handleData call, so the byte-order mark check runs on the first chunk
     * only.
     */
    public boolean firstChunk;
    /**
     * Starts at 1, becomes 2 after an escape pattern and 3 after a high byte. Nothing shown here
     * moves it back from 3, and 2 can still move on to 3.
     */
    public int detectionState;
    /**
     * Last byte seen that did not switch the state to 3. It is kept across chunks, so a "~{" pair
     * split between two chunks is still found.
     */
    public byte lastByte;
    public boolean receivedData;
    public String detectedCharset;

    public CharsetProber currentProber = null;
    /**
     * The slots are created lazily on the first switch to state 3, and are always consulted in
     * slot order.
     */
    public CharsetProber[] probers = new CharsetProber[3];

    public CharsetDetector(CharsetListener listener) {
        int i = 0;
        while (true) {
            CharsetProber[] tabProbers = probers;
            if (i < tabProbers.length) {
                tabProbers[i] = null;
                i++;
            } else {
                this.done = false;
                this.firstChunk = true;
                this.detectedCharset = null;
                this.receivedData = false;
                // State 1 means no escape pattern and no high byte has been seen yet.
                this.detectionState = 1;
                this.lastByte = (byte) 0;
                CharsetProber prober = this.currentProber;
                if (prober != null) {
                    prober.reset();
                }
                for (int j = 0; j < this.probers.length; j++) {
                    if (this.probers[j] != null) {
                        this.probers[j].reset();
                    }
                }
                return;
            }
        }
    }

    /**
     * With no data this does nothing. A charset already found only sets done. Only state 3 ranks
     * the probers, so a conclusive-free state 2 leaves the charset null. The strict greater-than
     * keeps the earliest prober on ties: confidences 0.1, 0.5, 0.5 pick index 1. The winner must
     * also exceed 0.2, so three confidences of 0.15 leave detectedCharset null.
     */
    public void resolveCharset() {
        if (!this.receivedData) {
            return;
        }

        if (this.detectedCharset != null) {
            this.done = true;
            return;
        }

        if (this.detectionState != 3) {
            return;
        }

        float maxConfidence = 0.0F;
        int bestIndex = 0;
        for (int i = 0; i < probers.length; i++) {
            float confidence = probers[i].getConfidence();
            if (confidence > maxConfidence) {
                bestIndex = i;
                maxConfidence = confidence;
            }
        }

        if (maxConfidence > 0.2F) {
            this.detectedCharset = probers[bestIndex].getCharsetName();
        }
    }

    public void handleData(byte[] buffer, int offset, int length) {
        if (this.done) {
            return;
        }

        if (length > 0) {
            this.receivedData = true;
        }

        if (this.firstChunk) {
            this.firstChunk = false;
            // A first chunk of three bytes or fewer skips the mark check entirely, even when it
            // holds a complete three-byte mark.
            if (length > 3) {
                // Masking with 255 turns signed bytes into 0..255. For example, EF BB BF reads as
                // 239, 187, 191 and yields UTF-8.
                int first = buffer[offset] & 255;
                int second = buffer[offset + 1] & 255;
                int third = buffer[offset + 2] & 255;
                int fourth = buffer[offset + 3] & 255;
                if (first != 0) {
                    if (first != 239) {
                        if (first != 254) {
                            if (first == 255) {
                                // FF FE 00 00 must be tested before the shorter FF FE prefix, or a
                                // 32-bit mark would be taken for a 16-bit one.
                                if (second == 254 && third == 0 && fourth == 0) {
                                    this.detectedCharset = Charsets.UTF_32LE;
                                } else if (second == 254) {
                                    this.detectedCharset = Charsets.UTF_16LE;
                                }
                            }
                        } else if (second == 255 && third == 0 && fourth == 0) {
                            this.detectedCharset = Charsets.X_ISO_10646_UCS_4_3412;
                        } else if (second == 255) {
                            this.detectedCharset = Charsets.UTF_16BE;
                        }
                    } else if (second == 187 && third == 191) {
                        this.detectedCharset = Charsets.UTF_8;
                    }
                } else if (second == 0 && third == 254 && fourth == 255) {
                    this.detectedCharset = Charsets.UTF_32BE;
                } else if (second == 0 && third == 255 && fourth == 254) {
                    this.detectedCharset = Charsets.X_ISO_10646_UCS_4_2143;
                }
                // On a mark match the method returns before any prober sees the bytes.
                if (this.detectedCharset != null) {
                    this.done = true;
                    return;
                }
            }
        }

        int end = offset + length;
        for (int i = offset; i < end; i++) {
            int byteAsInt = buffer[i] & 255;
            // A byte with its high bit set counts as non-ASCII, except 160, which is handled like
            // an ASCII byte.
            if ((byteAsInt & 128) != 0 && byteAsInt != 160) {
                // The switch to state 3 happens once. It drops the escape prober and fills only
                // empty slots, so probers that already exist keep their state.
                if (this.detectionState != 3) {
                    this.detectionState = 3;
                    if (this.currentProber != null) {
                        this.currentProber = null;
                    }
                    if (this.probers[0] == null) {
                        this.probers[0] = new MultiByteGroupProber();
                    }
                    if (this.probers[1] == null) {
                        this.probers[1] = new SingleByteGroupProber();
                    }
                    if (this.probers[2] == null) {
                        this.probers[2] = new FallbackCharsetProber();
                    }
                }
            } else {
                // ESC, or "~{", switches to escape-sequence detection
                if (this.detectionState == 1 && (byteAsInt == 27 || (byteAsInt == 123 && this.lastByte == 126))) {
                    this.detectionState = 2;
                }
                this.lastByte = buffer[i];
            }
        }

        // After the scan, the whole chunk goes to the probers of the current state. In state 1, no
        // prober sees it.
        int detectionState = this.detectionState;
        if (detectionState == 2) {
            if (this.currentProber == null) {
                // The escape prober is created on first use and kept for later chunks.
                this.currentProber = new EscCharsetProber();
            }
            // A result of 2 from handleData is treated as conclusive, ending detection with that
            // prober's charset.
            if (this.currentProber.handleData(buffer, offset, length) == 2) {
                this.done = true;
                this.detectedCharset = this.currentProber.getCharsetName();
            }
        } else if (detectionState == 3) {
            // The first prober that returns 2 wins, and the probers after it do not see this
            // chunk.
            for (int i = 0; i < probers.length; i++) {
                if (probers[i].handleData(buffer, offset, length) == 2) {
                    this.done = true;
                    this.detectedCharset = probers[i].getCharsetName();
                    return;
                }
            }
        }
    }
}
