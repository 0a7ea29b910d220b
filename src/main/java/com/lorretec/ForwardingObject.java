package com.lorretec;

/** Base of the forwarding future ForwardingFuture; it declares nothing of its own. */
public abstract class ForwardingObject {
}
