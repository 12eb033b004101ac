/*
 * Starts the local server and the app from its launcher under native graphics, then prints the top
 * screen's class name and visible texts and writes the drawn screen to target/start.png. The
 * server is stopped in the finally block even when a step fails.
 */
package cn.dorrania.newedu.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.dorrania.newedu.com.units.startup_first.page.StartupFirstActivity;
import server.Server;

/**
 * The start command's example (mvn -Pstart test): the server stand-in on loopback, the app from
 * its launcher, the first screen's visible texts printed and its picture in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Server server = Server.start(Server.defaultPort());
        try {
            AppHost host = AppHost.launch();
            // The wait's result is ignored, so the output is written even if the start screen is
            // still showing after 15 s.
            host.waitUntil(() -> !(host.top() instanceof StartupFirstActivity) && host.visibleTexts().size() > 1, 15000);
            // The condition is never true, so this always runs out, giving the screen 1500 ms more
            // to settle before it is printed.
            host.waitUntil(() -> false, 1500);
            System.out.println("Screen: " + host.top().getClass().getSimpleName());
            for (String text : host.visibleTexts()) {
                System.out.println("  " + text);
            }
            View root = host.top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect on the file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            server.stop();
        }
    }
}
