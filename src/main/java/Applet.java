/*
 * Opens a decorated 500-by-500 game window of green dots on black each time the applet starts.
 */
import java.awt.Color;
import java.awt.Rectangle;

public class Applet extends java.applet.Applet {
    public void start() {
        new ViewAndClick(
          new Rectangle(500,500), true, 6, Color.GREEN, Color.BLACK
        );
    }
}
