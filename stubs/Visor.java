// Visor: a stand-in for the applet host (a browser's Java plug-in or appletviewer), which does
// not run here. It does the host's part and no more: a Frame holding LcApplet2, WIDTH and HEIGHT
// as the applet tag would give them, init() then start(); closing the window ends the program.
// Run against the built classes: java -cp target/classes stubs/Visor.java [ancho alto]
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import lc2.LcApplet2;

@SuppressWarnings("removal")
public class Visor {
  public static void main(String[] args) {
    final String ancho = args.length > 1 ? args[0] : "640";
    final String alto = args.length > 1 ? args[1] : "400";
    LcApplet2 applet = new LcApplet2();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String nombre) {
        return nombre.equalsIgnoreCase("WIDTH") ? ancho : nombre.equalsIgnoreCase("HEIGHT") ? alto : null;
      }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
    });
    Frame marco = new Frame("lc2");
    marco.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    marco.add(applet);
    applet.init();
    applet.setPreferredSize(applet.getSize());
    marco.pack();
    marco.setVisible(true);
    applet.start();
  }
}
