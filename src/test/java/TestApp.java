import java.io.File;

import play.Application;
import play.Mode;
import play.inject.guice.GuiceApplicationBuilder;
import play.test.Helpers;

/**
 * The application as the program builds it (conf/application.conf and the root Module), started
 * once for the whole suite.
 */
public class TestApp {

    private static Application app;

    public static synchronized Application start() {
        if (app == null) {
            app = new GuiceApplicationBuilder().in(new File(".")).in(Mode.TEST).build();
            Helpers.start(app);
        }
        return app;
    }
}
