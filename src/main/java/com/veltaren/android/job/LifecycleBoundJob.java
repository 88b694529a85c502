/*
 * Base for jobs that require network and belong to a group, with an optional start delay;
 * subclasses put their work in onSafeRun.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Params;

/**
 * A network job of a group; jobs of one group run one at a time.
 */
public abstract class LifecycleBoundJob extends UdemyBaseJob {

    protected LifecycleBoundJob(boolean isSyncJob, String groupId, Priority priority) {
        this(isSyncJob, groupId, priority, 0);
    }

    protected LifecycleBoundJob(boolean isSyncJob, String groupId, Priority priority, int delayInMs) {
        super(new Params(priority.value).requireNetwork().groupBy(groupId).delayInMs(delayInMs));
    }

    @Override
    public void onRun() {
        onSafeRun();
    }

    protected abstract void onSafeRun();

    protected void runSyncDbBlock(Runnable block) {
        // Runs the block inline on the job's thread.
        block.run();
    }
}
