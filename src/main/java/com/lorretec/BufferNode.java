package com.lorretec;

/**
 * Both constructors use the same super argument, 5.
 */
public class BufferNode extends ControlFrame {
    public BufferNode() {
        super(5);
    }

    public BufferNode(FourThreadExecutor fourThreadExecutor) {
        super(5);
        // Copies the ping's payload at construction time.
        this.content = fourThreadExecutor.content;
    }
}
