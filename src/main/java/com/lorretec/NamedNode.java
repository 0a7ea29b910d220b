/*
 * Serializable named node that can hold other nodes, answer whether it contains a node given as an
 * object or by name, and report whether it has children or references. It also defines two marker
 * strings, "*" and "+".
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Iterator;

public interface NamedNode extends Serializable {
	public static final String ANY_MARKER = "*";
	public static final String ANY_NON_NULL_MARKER = "+";

	@Override
	boolean equals(Object obj);

	@Override
	int hashCode();

	boolean contains(NamedNode node);

	boolean contains(String name);

	boolean remove(NamedNode node);

	void add(NamedNode node);

	Iterator<NamedNode> iterator();

	/**
	 * @return the name of the node
	 */
	String getName();

	@Deprecated
	boolean hasChildren();

	boolean hasReferences();
}
