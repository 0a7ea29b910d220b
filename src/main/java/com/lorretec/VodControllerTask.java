/*
 * Runnable that acts on a VodController according to its id. Id 0 refreshes the views at once on
 * the running thread; any other id posts the controller's updateTask to its mHandler.
 */
package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

public final class VodControllerTask implements Runnable {
    public final VodController controller;
    public final int id;

    public VodControllerTask(VodController vodController, int i) {
        this.id = i;
        this.controller = vodController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                this.controller.updateViews();
                break;
            default:
                VodController vodController = this.controller;
                vodController.mHandler.post(vodController.updateTask);
                break;
        }
    }
}
