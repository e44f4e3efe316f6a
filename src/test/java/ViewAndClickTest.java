/*
 * Drives the dot-clicking game's windows under a real AWT display. Each test opens a game
 * directly, through main or through the applet, and waits in shown() for its first placed dot. It
 * then sends synthetic mouse, key and window events and checks the hit count, the dot's position
 * and the score dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;

/** Runs under a display: xvfb-run -a mvn -B package */
public class ViewAndClickTest {

    /**
     * Runs after each test so that shown() in a later test can't return a frame left visible by an
     * earlier one.
     */
    @After
    public void dispose() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }//window
    }//dispose

    /** the shown game window, once its first paint has placed the dot */
    static ViewAndClick shown() throws Exception {
        // The one-slot array lets the lambda on the event thread hand back the frame, since a
        // lambda can only capture effectively final locals.
        ViewAndClick[] game = new ViewAndClick[1];
        // Polls at most 100 times, 50 ms apart, so after about five seconds it gives up and the
        // assertion below fails.
        for (int tries = 0; game[0] == null && tries < 100; tries++) {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> {
                for (Frame frame : Frame.getFrames()) {
                    // Only a visible frame with a placed point counts, so a game hidden behind its
                    // score dialog is skipped.
                    if (frame instanceof ViewAndClick && frame.isVisible()
                            && ((ViewAndClick) frame).point != null) {
                        game[0] = (ViewAndClick) frame;
                    }//placed
                }//frame
            });
        }//tries
        assertTrue("no dot placed", game[0] != null);
        return game[0];
    }//shown

    static ViewAndClick game(boolean decorated) throws Exception {
        // The new frame isn't kept; shown() finds it among the open frames once its dot is placed.
        new ViewAndClick(new Rectangle(500, 500), decorated, 6, Color.GREEN, Color.BLACK);
        return shown();
    }//game

    static void press(ViewAndClick game, int x, int y) {
        // Delivers the press synchronously, with no modifiers and a click count of one, at frame
        // coordinates x and y.
        game.dispatchEvent(new MouseEvent(game, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
    }//press

    static Dialog score(ViewAndClick game) {
        assertFalse(game.isVisible());
        Dialog score = (Dialog) game.getOwnedWindows()[0];
        assertTrue(score.isVisible());
        return score;
    }//score

    @Test
    public void mainOpensFullScreenGame() throws Exception {
        ViewAndClick.main(new String[0]);
        ViewAndClick game = shown();
        assertTrue(game.isUndecorated());
        assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getMaximumWindowBounds().getSize(), game.getSize());
        assertEquals(Color.WHITE, game.getForeground());
        assertEquals(Color.BLACK, game.getBackground());
    }//mainOpensFullScreenGame

    @Test
    public void appletStartOpensDecoratedGame() throws Exception {
        Applet applet = new Applet();
        applet.init();
        applet.start();
        ViewAndClick game = shown();
        assertFalse(game.isUndecorated());
        assertEquals(new Dimension(500, 500), game.getSize());
        assertEquals(Color.GREEN, game.getForeground());
        assertEquals(Color.BLACK, game.getBackground());
    }//appletStartOpensDecoratedGame

    @Test
    public void dotStaysInsideDecoratedFrameInsets() throws Exception {
        // The fixed insets make the drawable area exact: x from 1 to 499 and y from 20 to 495,
        // that is 498 by 475.
        ViewAndClick game = new ViewAndClick(new Rectangle(500, 500), true, 6, Color.GREEN,
                Color.BLACK) {
            @Override
            public Insets getInsets() {
                return new Insets(20, 1, 5, 1);// a window manager's title bar and border
            }//getInsets
        };
        EventQueue.invokeAndWait(() -> {
            // Many random placements make an edge case likely, and the whole 6 by 6 dot must lie
            // inside that area each time.
            for (int i = 0; i < 1000; i++) {
                game.newPoint();
                assertTrue(game.point.toString(), new Rectangle(1, 20, 498, 475)
                        .contains(new Rectangle(game.point.x, game.point.y, 6, 6)));
            }//i
        });
    }//dotStaysInsideDecoratedFrameInsets

    @Test
    public void pressWithinRadiusPlusOneScoresAndMovesDot() throws Exception {
        ViewAndClick game = game(true);
        EventQueue.invokeAndWait(() -> {
            Point dot = game.point;
            // With a dot of size 6 the centre is 3 in from its corner. A press 4 right of the
            // centre must neither score nor move the dot, while one 3 below the centre must do
            // both.
            press(game, dot.x + 3 + 4, dot.y + 3);
            assertEquals(0, game.nPoints);
            assertSame(dot, game.point);
            press(game, dot.x + 3, dot.y + 3 + 3);
            assertEquals(1, game.nPoints);
            assertNotEquals(dot, game.point);
        });
    }//pressWithinRadiusPlusOneScoresAndMovesDot

    @Test
    public void keyOrClosingDecoratedWindowEndsGame() throws Exception {
        ViewAndClick undecorated = game(false);
        // The undecorated game ignores the close request and stays visible; only the key press
        // below ends it.
        undecorated.dispatchEvent(new WindowEvent(undecorated, WindowEvent.WINDOW_CLOSING));
        assertTrue(undecorated.isVisible());
        undecorated.dispatchEvent(new KeyEvent(undecorated, KeyEvent.KEY_PRESSED, 0, 0,
                KeyEvent.VK_SPACE, ' '));
        score(undecorated);
        ViewAndClick decorated = game(true);
        decorated.dispatchEvent(new WindowEvent(decorated, WindowEvent.WINDOW_CLOSING));
        score(decorated);
        // Alt+F4 is both a key press and a close; the game ends only once
        ViewAndClick altF4 = game(true);
        altF4.dispatchEvent(new KeyEvent(altF4, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F4,
                KeyEvent.CHAR_UNDEFINED));
        altF4.dispatchEvent(new WindowEvent(altF4, WindowEvent.WINDOW_CLOSING));
        // A single owned window shows that the second end request opened no second score dialog.
        assertEquals(1, altF4.getOwnedWindows().length);
    }//keyOrClosingDecoratedWindowEndsGame

    @Test
    public void scoreShowsHitsSecondsRateAndClosingExits() throws Exception {
        ViewAndClick game = game(true);
        // Three hits in 2000 ms must read as 2.0 seconds and a score of 3 / 2.0 = 1.5.
        game.nPoints = 3;
        game.time = 2000;
        game.setVisible(false);
        game.showScore();
        Dialog score = score(game);
        String labels = "";
        for (Component label : score.getComponents()) {
            labels += ((Label) label).getText() + ";";
        }//label
        assertEquals("nPoints: 3;Seconds: 2.0;Score: 1.5;", labels);
        int[] status = {-1};
        // Grants every permission, so it can later be removed, but refuses System.exit and records
        // the status it was given.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }//checkPermission

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused, as in a browser");
            }//checkExit
        });
        try {
            // Closing the score dialog must ask to exit with status 0, hide the dialog and dispose
            // the game.
            score.dispatchEvent(new WindowEvent(score, WindowEvent.WINDOW_CLOSING));
        } finally {
            // Removing the manager in finally keeps exit refusals from reaching later tests.
            System.setSecurityManager(null);
        }//finally
        assertEquals(0, status[0]);
        assertFalse(score.isVisible());
        assertFalse(game.isDisplayable());
    }//scoreShowsHitsSecondsRateAndClosingExits

}/* ViewAndClickTest */
