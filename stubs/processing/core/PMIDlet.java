/*
 * Stand-in for the Mobile Processing library's PMIDlet (no registry serves that library),
 * written from what whynout_ calls, on MIDP 2.0: a canvas, a sketch thread that runs
 * setup() once and then draw() every frame into an off-screen image, and the key queue.
 */
package processing.core;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public abstract class PMIDlet extends MIDlet implements Runnable, CommandListener {

  /** the released key: its game action where it has one, else its raw code */
  public int keyCode;
  /** the sketch's screen; Phone puts it in full screen mode */
  public Canvas canvas;

  private final long start = System.currentTimeMillis();
  private final Vector keys = new Vector();
  private volatile boolean running;
  private Image buffer;
  private Graphics g;
  private PFont font;
  private int align;

  public void setup() {
  }

  public void draw() {
  }

  public void keyReleased() {
  }

  protected void startApp() {
    if (canvas == null) {
      canvas = new SketchCanvas();
      running = true;
      new Thread(this).start();
    }
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
    running = false;
  }

  public void run() {
    setup();
    while (running) {
      while (!keys.isEmpty()) {
        keyCode = ((Integer) keys.elementAt(0)).intValue();
        keys.removeElementAt(0);
        keyReleased();
      }
      if (buffer == null || buffer.getWidth() != canvas.getWidth() || buffer.getHeight() != canvas.getHeight()) {
        buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
        g = buffer.getGraphics();
      }
      draw();
      canvas.repaint();
      try {
        Thread.sleep(40);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public PImage loadImage(String name) {
    try {
      return new PImage(Image.createImage("/" + name));
    } catch (java.io.IOException e) {
      throw new RuntimeException("cannot load image " + name);
    }
  }

  public PFont loadFont(String name, int color) {
    if (getClass().getResourceAsStream("/" + name) == null) {
      throw new RuntimeException("cannot load font " + name);
    }
    // Only checks that the font file exists and never reads its glyphs; text is drawn in the
    // phone's default font, unlike the library's PFont.
    return new PFont(color);
  }

  public int color(int r, int g, int b) {
    return (r << 16) | (g << 8) | b;
  }

  public void textFont(PFont font) {
    this.font = font;
  }

  public void textAlign(int align) {
    this.align = align;
  }

  /** draws s in the current font's colour, y being the baseline */
  public void text(String s, int x, int y) {
    g.setColor(font.color);
    g.drawString(s, x, y, Graphics.BASELINE | (align == 0 ? Graphics.LEFT : align));
  }

  public void image(PImage img, int x, int y) {
    g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public int millis() {
    return (int) (System.currentTimeMillis() - start);
  }

  public void exit() {
    running = false;
    notifyDestroyed();
  }

  /** shows a text box until its OK command, on the sketch thread, and returns what was typed */
  public String textInput(String title, String text, int max) {
    TextBox box = new TextBox(title, text, max, TextField.ANY);
    box.addCommand(new Command("OK", Command.OK, 1));
    box.setCommandListener(this);
    synchronized (box) {
      Display.getDisplay(this).setCurrent(box);
      try {
        box.wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    Display.getDisplay(this).setCurrent(canvas);
    return box.getString();
  }

  public void commandAction(Command c, Displayable d) {
    synchronized (d) {
      d.notifyAll();
    }
  }

  private class SketchCanvas extends Canvas {
    private int pressed;

    protected void paint(Graphics screen) {
      if (buffer != null) {
        screen.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
      }
    }

    protected void keyPressed(int raw) {
      pressed = raw;
    }

    // a release whose press went to another screen (the text box's OK) is not passed on
    protected void keyReleased(int raw) {
      if (raw == pressed) {
        pressed = 0;
        int action = getGameAction(raw);
        keys.addElement(new Integer(action != 0 ? action : raw));
      }
    }
  }
}
