/*
 * Compiles name into a QueryMatcher and runs a CollectingVisitor traversal from each start node.
 * It merges every traversal's results into one ElementList in first-found order, keeping each node
 * once.
 */
package com.lorretec;

import java.util.IdentityHashMap;

public class ReachabilityUtils {
    public static ElementList collectReachable(String name, Iterable<ElementNode> start) {
        AppUtils.checkNotEmpty(name);
        QueryMatcher graph = QueryCompiler.compile(name);
        ElementList reachable = new ElementList();
        // Duplicates are judged by identity, not equals, so two equal but distinct nodes both
        // stay; put returns null only the first time a node is seen.
        IdentityHashMap identityHashMap = new IdentityHashMap<Object, Boolean>();
        for (ElementNode startNode : start) {
            Checks.checkNotNull(graph);
            Checks.checkNotNull(startNode);
            ElementList targets = new ElementList();
            Assertions2.traverse(new CollectingVisitor(startNode, targets, graph), startNode);
            for (ElementNode target : targets) {
                if (identityHashMap.put(target, Boolean.TRUE) == null) {
                    reachable.add(target);
                }
            }
        }
        return reachable;
    }

    /**
     * An IllegalStateException whose varargs constructor builds its message with String.format.
     */
    public static class ReachabilityException extends IllegalStateException {
        public ReachabilityException(String message) {
            super(message);
        }

        public ReachabilityException(String message, Object... args) {
            super(String.format(message, args));
        }
    }
}
