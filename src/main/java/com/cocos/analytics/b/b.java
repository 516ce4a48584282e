package com.cocos.analytics.b;

final class b implements Runnable {
    private final a instance;

    b(a instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        a.checkAndUploadLog(this.instance);
    }
}
