/* Stand-in for the Mobile Processing library's PFont: what loadFont gives back; text is drawn in the phone's default font in this colour. */
package processing.core;

public class PFont {
  final int color;

  PFont(int color) {
    this.color = color;
  }
}
