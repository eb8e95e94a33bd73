/*
 * Builds a fresh LcApplet2 for each test, runs init and one offscreen paint, then checks the
 * panel's initial state, the start, pause, continue and step buttons, and the reverting of
 * non-numeric fields. Buttons are pressed by calling their action listeners directly on the test
 * thread, while the animation thread moves canvas.t forward. No test joins that thread: esperaT
 * and quieto only poll canvas.t with sleeps, so timing sets how long they wait.
 */
package lc2;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;

/** The applet as jbInit joins it, with the host's part played only as far as WIDTH and HEIGHT. */
public class LcApplet2Test {
  LcApplet2 applet;
  MiCanvas canvas;

  @Before
  public void arranca() {
    applet = new LcApplet2();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Any name other than WIDTH, HEIGHT included, gets "400".
      public String getParameter(String nombre) { return nombre.equals("WIDTH") ? "640" : "400"; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
    });
    applet.init();
    canvas = applet.canvas;
    // What the host's first paint does: lay the canvas out and set its scales.
    applet.doLayout();
    canvas.paint(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).createGraphics());
  }

  void pulsa(Button boton) {
    for (ActionListener l : boton.getActionListeners()) {
      l.actionPerformed(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel()));
    }
  }

  /**
   * Polls every 25 ms, at most 200 times (about 5 s), until t passes the bound. It returns t even
   * when time runs out, so the caller's assertion is what fails.
   */
  double esperaT(double mayorQue) throws InterruptedException {
    for (int i = 0; i < 200 && canvas.t <= mayorQue; i++) {
      Thread.sleep(25);
    }
    return canvas.t;
  }

  /**
   * The first sleep lets a step already on the event thread finish. Hilo waits 40 ms between
   * running steps, so an unchanged t over 300 ms means no steps are running.
   */
  double quieto() throws InterruptedException {
    Thread.sleep(150); // a step under way finishes
    double t = canvas.t;
    Thread.sleep(300);
    assertEquals(t, canvas.t, 0);
    return t;
  }

  @Test
  public void initConstruyeElPanel() {
    assertEquals(640, applet.getSize().width);
    assertTrue(canvas.getSize().width > 0 && applet.isAncestorOf(applet.btnPaso));
    assertEquals("9.44", applet.textAutoinduccion.getText());
    assertEquals("9.66", applet.textCapacidad.getText());
    assertEquals("1.044", applet.textResistencia.getText());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertTrue(applet.hilo.isAlive());
  }

  @Test
  public void empiezaCargaElCondensador() throws Exception {
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled() && applet.btnPaso.isEnabled());
    esperaT(10 * canvas.dt);
    // Turns a polygon point's screen y back into a value by undoing the canvas's vertical origin
    // and scale.
    double v0 = (canvas.orgY - canvas.pol_C.ypoints[0]) / canvas.escalaY;
    double v = (canvas.orgY - canvas.pol_C.ypoints[9]) / canvas.escalaY;
    assertEquals(0, v0, 0);
    assertTrue(v > 0.5 && v < 4);
    canvas.paint(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).createGraphics());
  }

  @Test
  public void circuitoSobreamortiguadoNoEmpieza() throws Exception {
    applet.textResistencia.setText("100");
    pulsa(applet.btnEmpieza);
    Thread.sleep(200);
    assertEquals(0, canvas.t, 0);
    assertEquals(0, canvas.pol_C.npoints);
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
  }

  @Test
  public void pausaContinuaYPaso() throws Exception {
    pulsa(applet.btnEmpieza);
    esperaT(0);
    pulsa(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    double t = quieto();
    pulsa(applet.btnPausa);
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    assertTrue(esperaT(t + 3 * canvas.dt) > t + 3 * canvas.dt);
    pulsa(applet.btnPausa);
    t = quieto();
    pulsa(applet.btnPaso);
    // The tolerance of 1e-12 allows for rounding when dt is added to t.
    assertEquals(t + canvas.dt, esperaT(t), 1e-12);
    assertEquals(t + canvas.dt, quieto(), 1e-12);
    assertEquals("Continua", applet.btnPausa.getLabel());
  }

  /**
   * For each focus listener, fakes gaining focus, typing the text and losing focus, then returns
   * what the field shows. ValidaDouble puts back the text held at focus gain whenever
   * Double.valueOf rejects the typed text.
   */
  String escribeYSale(TextField campo, String texto) {
    for (FocusListener l : campo.getFocusListeners()) {
      l.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
    }
    return campo.getText();
  }

  @Test
  public void campoNoNumericoRecuperaSuValor() {
    // The calls depend on their order: each one starts from the text the previous call left. ""
    // and "abc" are rejected, so the field goes back to 9.66, while "12.5" parses and stays.
    assertEquals("9.66", escribeYSale(applet.textCapacidad, ""));
    assertEquals("9.66", escribeYSale(applet.textCapacidad, "abc"));
    assertEquals("12.5", escribeYSale(applet.textCapacidad, "12.5"));
  }
}
