/*
 * Loads a named image from a resources folder, trying the classpath first and the file system
 * second, then blocks until the image finishes loading or a timeout passes.
 */
package MH;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ResourceLoader extends Component {

  public Image getImageResource(String sIconFile) {

    // For example, logo.png becomes resources/logo.png.
    String sFilePath = "resources/" + sIconFile;

    ClassLoader cl = getClass().getClassLoader();
    URL url = cl.getResource(sFilePath);
    Image theIcon;
    if (url != null) {
      theIcon = Toolkit.getDefaultToolkit().createImage(url);
    } else {
      // Image not found in classpath.  Check the file system.
      theIcon = Toolkit.getDefaultToolkit().getImage(sFilePath);
    }

    // The tracker needs a Component, which is why this class extends one.
    MediaTracker tracker = new MediaTracker(this);

    tracker.addImage(theIcon, 0);

    try {
      // Waits at most 10 seconds; on interrupt it only logs, and the image may still be
      // incomplete.
      tracker.waitForID(0, 10000);
    } catch (InterruptedException e) {
      System.err.println("Download Error for " + sIconFile + ".");
    }
    return theIcon;
  }
} // End class ResourceLoader
