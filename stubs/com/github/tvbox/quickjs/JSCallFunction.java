// Stand-in for QuickJS's host function: Java code that a script calls, with its arguments as Java values.
package com.github.tvbox.quickjs;

public interface JSCallFunction {
    Object call(Object... args);
}
