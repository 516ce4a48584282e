package com.cocos.analytics.b;

final class e implements Runnable {
    private final a instance;

    e(a instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        this.instance.d();
    }
}
