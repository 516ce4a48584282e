/*
 * Runnable the Agent scheduler runs every 30 seconds to flush queued events and start an upload
 * when records are stored.
 */
package com.cocos.analytics.b;

final class UploadCheckTask implements Runnable {
    private final Agent instance;

    UploadCheckTask(Agent instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        Agent.checkAndUploadLog(this.instance);
    }
}
