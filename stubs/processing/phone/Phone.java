/* Stand-in for the Mobile Processing library's Phone, written from what whynout_ calls, on MIDP 2.0. */
package processing.phone;

import processing.core.PMIDlet;

public class Phone {
  private final PMIDlet midlet;

  public Phone(PMIDlet midlet) {
    this.midlet = midlet;
  }

  public void fullscreen() {
    midlet.canvas.setFullScreenMode(true);
  }
}
