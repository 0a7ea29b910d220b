/*
 * Holds one timed call record: a name, whether the call ran on and waited on the main thread, and
 * its start and end times. Only endTime can change after construction, and equals, hashCode and
 * toString all read all five fields, so changing endTime on an instance held in a hash-based
 * collection changes its hash.
 */
package com.lorretec;

public final class CostTimesModel {
    public final String name;
    public final boolean callOnMainThread;
    public final boolean waitOnMainThread;
    public final long startTime;
    public long endTime;

    // bit 0x10 of mask makes endTime default to 0
    public CostTimesModel(String name, boolean callOnMainThread, boolean waitOnMainThread, long startTime, long endTime, int mask) {
        // For example, mask 16 with endTime 500 stores 0, while mask 0 stores 500; other mask bits
        // have no effect here.
        long end = (mask & 16) != 0 ? 0L : endTime;
        this.name = name;
        this.callOnMainThread = callOnMainThread;
        this.waitOnMainThread = waitOnMainThread;
        this.startTime = startTime;
        this.endTime = end;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CostTimesModel) {
                CostTimesModel model = (CostTimesModel) other;
                if (Checks.areEqual(this.name, model.name) && this.callOnMainThread == model.callOnMainThread && this.waitOnMainThread == model.waitOnMainThread && this.startTime == model.startTime && this.endTime == model.endTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.callOnMainThread ? 1 : 0);
        result = result * 31 + (this.waitOnMainThread ? 1 : 0);
        // Each long is folded to an int by XOR-ing its high and low 32 bits, then mixed in with
        // the usual multiply-by-31 step.
        result = result * 31 + (int) (this.startTime ^ this.startTime >>> 32);
        result = result * 31 + (int) (this.endTime ^ this.endTime >>> 32);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = IntArrays.newBuilder("CostTimesModel(name=");
        builder.append(this.name);
        builder.append(", callOnMainThread=");
        builder.append(this.callOnMainThread);
        builder.append(", waitOnMainThread=");
        builder.append(this.waitOnMainThread);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(", endTime=");
        return CommonUtils.appendLongAndString(builder, this.endTime, ")");
    }
}
