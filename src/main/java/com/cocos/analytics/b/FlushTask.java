/*
 * Runnable that Agent.addEvent queues on its scheduler, so queued events are flushed into the
 * store off the caller's thread.
 */
package com.cocos.analytics.b;

final class FlushTask implements Runnable {
    private final Agent instance;

    FlushTask(Agent instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        this.instance.flush();
    }
}
