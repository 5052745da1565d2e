/*
 * Fills a JavaFX panel on the JavaFX thread: it shows the Registration screen when no app
 * properties are present and the stored start screen otherwise, then puts the shared screen pane
 * into a new scene on the panel.
 */
package uk.co.gallenix;

import uk.co.gallenix.common.AppContext;
import uk.co.gallenix.controller.PosAppsProperties;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Scene;

@SuppressWarnings("restriction")
final class PanelLoader implements Runnable {

    private JFXPanel panel;
    private PosApps apps;


    PanelLoader(PosApps p, final JFXPanel panelArg) {
        apps = p;
        panel = panelArg;
    }

    @Override
    public final void run() {

        try {
            if (PosAppsProperties.isPresent()) {
                apps.content.showScreen(AppContext.initScreen);
            } else {
                apps.content.showScreen("Registration");
            }
            Group group = new Group();
            group.getChildren().addAll(apps.content);
            Scene scene = new Scene(group);
            panel.setScene(scene);


        } catch (Exception e) {
            PosApps.logger.error(e);

        }


    }


}
