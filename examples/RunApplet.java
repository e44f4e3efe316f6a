// Stands in for the browser's Java plug-in or applet viewer, which no longer run applets:
// it does the host's part, creating the applet, then calling init() and start().
// Run after the build: java -cp target/classes examples/RunApplet.java
public class RunApplet {
    public static void main(String[] args) {
        Applet applet = new Applet();
        // The host's order is kept here: init() before start(), with the game window opening only
        // at start().
        applet.init();
        applet.start();
    }//main
}/* RunApplet */
