package uk.co.gallenix;

import java.awt.Window;

/**
 * Posted by PosApps.init to the Swing event queue; opens the dialog there.
 */
final class DialogOpener implements Runnable {

    private final PosApps apps;
    private final Window window;

    DialogOpener(PosApps p, Window windowArg) {
        apps = p;
        window = windowArg;
    }

    @Override
    public final void run() {
        apps.showDialog(window);
    }
}
