/* Stand-in for the Mobile Processing library's PImage: what loadImage gives back, an lcdui Image. */
package processing.core;

import javax.microedition.lcdui.Image;

public class PImage {
  final Image image;

  PImage(Image image) {
    this.image = image;
  }
}
