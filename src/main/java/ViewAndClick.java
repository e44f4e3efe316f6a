import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Random;

import javax.swing.BoxLayout;

public class ViewAndClick extends Frame {

    Point
        lastPoint
        ,point
    ;/* point */
    int
        diameter
    ;/* diameter */
    Random
        random
    ;/* random */
    long
        time
    ;/* time */
    int
        nPoints
    ;/* nPoints */


    /**
     * window gets bounds and decoration
     * foreground set
     * background set
     */
    public ViewAndClick(
        Rectangle bounds
        ,boolean decorated
        ,int diameter
        ,Color foreground /* point */
        ,Color background /* background */
    ) {
        setUndecorated(!decorated);
        setSize(bounds.width, bounds.height);
        this.diameter = diameter;
        setForeground(foreground);
        setBackground(background);
        random = new Random();
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int radius = ViewAndClick.this.diameter / 2;
                // point is the top-left corner of the dot's bounding box, so the center is offset
                // by the radius.
                Point center = new Point(point.x + radius, point.y + radius);
                // The extra pixel widens the hit area; with diameter 6 a press counts within
                // distance under 4 of the center.
                if (center.distance(e.getPoint()) < radius + 1) {
                    nPoints++;
                    newPoint();
                    repaint();
                }//center.distance(e.getPoint())
            }//mousePressed;
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                endGame();
            }//keyPressed;
        });
        // Undecorated frames have no close button, so only a key press ends the game.
        if (decorated) {
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    endGame();
                }//windowClosing;
            });//addWindowListener
        }//decorated
        setVisible(true);
        // Start time is taken after the frame is shown; endGame turns it into elapsed
        // milliseconds.
        time = new Date().getTime();
    }//<init>

    public void endGame() {
        // The game ends once, though Alt+F4 is both a key press and a close.
        if (!isVisible()) {
            return;
        }//!isVisible()
        time = new Date().getTime() - time;
        setVisible(false);
        showScore();
    }//endGame

    public void showScore() {
        Dialog score = new Dialog(this, "Score");
        score.setForeground(getForeground());
        score.setBackground(getBackground());
        score.setLayout(new BoxLayout(score, BoxLayout.Y_AXIS));
        score.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e.getWindow().setVisible(false);
                // Exit is caught so that inside an applet, where exiting may be refused, the
                // game's windows are disposed instead.
                try {
                    System.exit(0);//application
                } catch (Exception ex) {
                    ViewAndClick.this.dispose();
                }//applet
            }//windowClosing
        });//addWindowListener

        score.add(new Label("nPoints: " + nPoints));
        float elapsed = time / 1000f;
        score.add(new Label("Seconds: " + elapsed));
        // Hits per second; with zero elapsed time this prints Infinity or NaN.
        score.add(new Label("Score: " + nPoints / elapsed));
        score.pack();
        score.setVisible(true);
    }//showScore

    public void newPoint() {
        int width = getWidth();
        // Before the frame is shown its width is 0 and no point can be placed.
        if (0 == width) {
            return;
        }//0==width
        int height = getHeight();
        // Keeps the dot at least one diameter inside the frame's insets (title bar, border); the
        // inner width must exceed twice the diameter or nextInt throws, e.g. width 500, no insets,
        // diameter 6 gives x in 6..493.
        Insets insets = getInsets();
        int x = insets.left + diameter
                + random.nextInt(width - insets.left - insets.right - (diameter << 1));
        int y = insets.top + diameter
                + random.nextInt(height - insets.top - insets.bottom - (diameter << 1));
        lastPoint = point;
        point = new Point(x, y);
    }//newPoint

    public void paint(Graphics g) {
        // Clears any clip so erasing the previous dot is not cut off.
        g.setClip(null);
        // Every repaint moves the dot, so a repaint from any cause, not only a hit, relocates it.
        newPoint();
        Color bg = getBackground(), fg = getForeground();
        if (lastPoint != null) {
            g.setColor(bg);
            g.fillOval(lastPoint.x, lastPoint.y, diameter, diameter);
        }//lastPoint
        g.setColor(fg);
        g.fillOval(point.x, point.y, diameter, diameter);
    }//paint


    public static void main(String[] args) {
        Rectangle bounds = GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getMaximumWindowBounds()
        ;
        new ViewAndClick(
                bounds, false, 6, Color.WHITE, Color.BLACK
        );
    }//main

}/* ViewAndClick */
