/*
 * One link in a chain of parse handlers that steps through the configured parse list on each
 * retry. While switching is enabled, each call moves parseIndex forward and reports code 0 with
 * the next parser's name and a switch target. When switching is off or the list is used up, the
 * listener passes to the next handler, or gets code 1 when there is none.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.ParseBean;

public final class ParseFallbackChain extends ParseHandler {
    public boolean switchEnabled;

    public int parseIndex;

    @Override
    public void tryNextParse(UnaryFunction<? super Result, TaskResult> listener) {
        if (!this.switchEnabled) {
            ParseHandler nextHandler = next;
            if (nextHandler != null) {
                nextHandler.tryNextParse(listener);
                return;
            } else if (listener != null) {
                listener.invoke(new Result(1, null, null));
                return;
            } else {
                return;
            }
        }
        // The index grows before use, so from 0 the first switch picks entry 1; with three
        // entries, the third call reaches 3 and falls through.
        this.parseIndex++;
        int i = this.parseIndex;
        if (i >= ApiConfig.get().getParseBeanList().size()) {
            ParseHandler nextHandler2 = next;
            if (nextHandler2 != null) {
                nextHandler2.tryNextParse(listener);
                return;
            } else if (listener != null) {
                listener.invoke(new Result(1, null, null));
                return;
            } else {
                return;
            }
        } else if (listener != null) {
            // Any exception while building the message is swallowed, and the listener then gets no
            // call.
            try {
                String str = "切换解析至" + ((ParseBean) ApiConfig.get().getParseBeanList().get(this.parseIndex)).getName();
                SwitchTarget target = new SwitchTarget(SwitchTarget.PARSE_TYPE, ApiConfig.get().getParseBeanList().get(this.parseIndex));
                Result result = new Result(0, str, target);
                listener.invoke(result);
            } catch (Exception unused) {
            }
        }
    }
}
