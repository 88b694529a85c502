/*
 * Job priorities; the queue runs higher values first, so USER_FACING goes ahead of SYNC.
 */
package com.veltaren.android.job;

public enum Priority {
    SYNC(1),
    USER_FACING(10);

    final int value;

    Priority(int value) {
        this.value = value;
    }
}
