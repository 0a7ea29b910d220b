package com.lorretec;

/**
 * 5 个参数的函数接口。
 */
public interface Function5<P1, P2, P3, P4, P5, R> extends ResultMarker<R> {
}
