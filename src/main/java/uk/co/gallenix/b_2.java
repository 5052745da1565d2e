package uk.co.gallenix;

import java.awt.Window;

/**
 * Posted by PosApps.init to the Swing event queue; opens the dialog there.
 */
final class b_2 implements Runnable {

    private final PosApps apps;
    private final Window window;

    b_2(PosApps p, Window windowArg) {
        apps = p;
        window = windowArg;
    }

    @Override
    public final void run() {
        apps.showDialog(window);
    }
}
