/*
 * Callback taking a long timeMs value and a list of CostTimesModel items.
 */
package com.lorretec;

import java.util.List;

public interface TimedListConsumer {
    void accept(long timeMs, List<CostTimesModel> values);
}
