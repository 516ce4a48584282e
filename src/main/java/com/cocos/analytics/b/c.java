package com.cocos.analytics.b;

final class c implements Runnable {
    private final a instance;

    c(a instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        a.sendHeartbeat(this.instance);
    }
}
