/* Stand-in for the Mobile Processing library's Messenger: whynout_ only creates it, so it only keeps its MIDlet. */
package processing.messaging;

import processing.core.PMIDlet;

public class Messenger {
  private final PMIDlet midlet;

  public Messenger(PMIDlet midlet) {
    this.midlet = midlet;
  }
}
