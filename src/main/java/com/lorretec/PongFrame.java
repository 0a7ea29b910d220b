package com.lorretec;

/**
 * Both constructors use the same super argument, 5.
 */
public class PongFrame extends ControlFrame {
    public PongFrame() {
        super(5);
    }

    public PongFrame(FourThreadExecutor ping) {
        super(5);
        // Copies the ping's payload at construction time.
        this.content = ping.content;
    }
}
