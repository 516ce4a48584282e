/*
 * Runnable the Agent scheduler runs every 60 seconds to add a heartbeat event, which sendHeartbeat
 * skips while paused.
 */
package com.cocos.analytics.b;

final class HeartbeatTask implements Runnable {
    private final Agent instance;

    HeartbeatTask(Agent instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        Agent.sendHeartbeat(this.instance);
    }
}
