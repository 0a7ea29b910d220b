package com.lorretec;

import java.util.Stack;

/**
 * The stacks of BinaryBuffer's namespace scopes and of XmlStreamWriter's open elements.
 */
public class NamespaceStack extends Stack<Object> {
}
