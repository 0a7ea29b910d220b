package com.lorretec;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every button path stores its own reply text, then counts the latch down once, so that the
 * waiting request finds the text when it wakes. The owner argument is not kept.
 */
public class ConfirmLatchCallback implements TipDialog.ButtonCallback {
    public final CountDownLatch latch;
    public final AtomicReference<String> result;

    public ConfirmLatchCallback(RemoteServer owner, CountDownLatch latch, AtomicReference<String> result) {
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void onLeftClick() {
        this.result.set("对方已经收到消息，但是点击了取消");
        this.latch.countDown();
    }

    @Override
    public void onRightClick() {
        this.result.set("对方已经收到消息，点击了好的");
        this.latch.countDown();
    }

    @Override
    public void cancel() {
        this.result.set("对方已经收到消息，但是直接忽视了");
        this.latch.countDown();
    }
}
