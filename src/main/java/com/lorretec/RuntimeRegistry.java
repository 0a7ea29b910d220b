package com.lorretec;

/** Registry that StubRuntime makes alongside its logger provider; it declares nothing of its own. */
public class RuntimeRegistry {
}
