package com.lorretec;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every button path counts the latch down once and stores its own reply text. The owner argument
 * is not kept.
 */
public class ConfirmLatchCallback implements TipDialog.ButtonCallback {
    public final CountDownLatch latch;
    public final AtomicReference<String> result;

    public ConfirmLatchCallback(DialogHolder owner, CountDownLatch latch, AtomicReference<String> result) {
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void onLeftClick() {
        this.latch.countDown();
        this.result.set("对方已经收到消息，但是点击了取消");
    }

    @Override
    public void onRightClick() {
        this.latch.countDown();
        this.result.set("对方已经收到消息，点击了好的");
    }

    @Override
    public void cancel() {
        this.latch.countDown();
        this.result.set("对方已经收到消息，但是直接忽视了");
    }
}
