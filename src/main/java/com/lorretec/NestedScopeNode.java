/*
 * A job whose isNested answer is fixed once in the constructor. After attaching to the parent, it
 * walks up through ParentHandleNode handles and answers true if any ancestor job reports itself
 * nested.
 */
package com.lorretec;

public class NestedScopeNode extends JobBase {

    public final boolean nested;

    public NestedScopeNode(CoroutineJob parentJob) {
        super(true);
        initParentJob(parentJob);
        DisposableHandle handle = getParentHandle();
        // A parent handle of any other type, or none at all, ends the search with false.
        ParentHandleNode node = handle instanceof ParentHandleNode ? (ParentHandleNode) handle : null;
        JobBase job = node == null ? null : (JobBase) node.job;
        if (job != null) {
            // walk up the parent chain until a nested job is found or the chain ends
            while (true) {
                // The walk stops at the first nested ancestor, so higher jobs are not checked.
                if (job.isNested()) {
                    this.nested = true;
                    break;
                }
                DisposableHandle parentHandle = job.getParentHandle();
                node = parentHandle instanceof ParentHandleNode ? (ParentHandleNode) parentHandle : null;
                job = node == null ? null : (JobBase) node.job;
                if (job == null) {
                    this.nested = false;
                    break;
                }
            }
        } else {
            this.nested = false;
        }
    }

    @Override
    public boolean isNested() {
        return this.nested;
    }
}
