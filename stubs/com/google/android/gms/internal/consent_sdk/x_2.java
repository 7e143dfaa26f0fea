// Stand-in for the consent library's form-manager task: kind 0 loads the next form after one was shown.
package com.google.android.gms.internal.consent_sdk;

public final class x_2 implements Runnable {
    public final int kind;
    public final y_2 formManager;

    public x_2(int kind, y_2 formManager) {
        this.kind = kind;
        this.formManager = formManager;
    }

    @Override
    public void run() {
        if (kind == 0) {
            formManager.loadForm();
        }
    }
}
