/*
 * Applet that builds the controls for an RLC simulation. The layout, with its inductance,
 * capacitance and resistance fields and its three buttons, is built in init from the WIDTH and
 * HEIGHT parameters, which also starts the Hilo thread. Button presses reach the handlers below
 * through Accion. The handlers check the entered values, pass them to the canvas through setNuevo
 * and post integer codes to hilo with putMsg: Empieza and a resuming Pausa post 2, a pausing Pausa
 * posts 0, and Paso posts 1.
 */
package lc2;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class LcApplet2 extends Applet {
  Panel Panel3 = new Panel();
  Panel Panel5 = new Panel();
  Button btnPausa = new Button();
  Button btnEmpieza = new Button();
  Button btnPaso = new Button();
  Panel bevelPanel2 = new Panel();
  Label label1 = new Label();
  TextField textAutoinduccion = new TextField();
  Panel bevelPanel3 = new Panel();
  FlowLayout flowLayout4 = new FlowLayout();
  Panel bevelPanel7 = new Panel();
  Label label4 = new Label();
  TextField textCapacidad = new TextField();
  Panel bevelPanel6 = new Panel();
  Label label5 = new Label();
  TextField textResistencia = new TextField();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();

  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the Pausa button reads "Pausa", so the next press posts 0. Empieza sets it to true
   * and Paso sets it to false.
   */
  boolean bPausa = true;
  BorderLayout borderLayout2 = new BorderLayout();
  Panel bevelPanel1 = new Panel();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  

  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // getParameter returns null if a parameter is absent, and parseInt then throws. init catches
    // this and only prints the stack trace, so the rest of the layout is never built.
    int ancho = Integer.parseInt(getParameter("WIDTH"));
    int alto  = Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho,alto));  
    canvas = new MiCanvas(this);
    hilo = new Hilo(this);
    Panel3.setBackground(Color.lightGray);
    Panel5.setBackground(Color.lightGray);
    Panel3.setLayout(borderLayout3);
    Panel5.setLayout(borderLayout1);
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso"); 
    bevelPanel2.setBackground(Color.lightGray);
    bevelPanel2.setLayout(flowLayout4);
    label1.setText("Autoinducción (H)");
    // A single focus listener instance is shared by all three numeric fields.
    ValidaDouble valDouble = new ValidaDouble();
    textCapacidad.addFocusListener(valDouble);
    textResistencia.addFocusListener(valDouble);
    textAutoinduccion.addFocusListener(valDouble);
    textAutoinduccion.setText("9.44");
    textAutoinduccion.setColumns(3);
    bevelPanel3.setLayout(borderLayout2);
    bevelPanel6.setLayout(flowLayout1);
    label5.setText("Resistencia (kOhm)");
    textResistencia.setText("1.044");
    textResistencia.setColumns(3);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout5.setAlignment(FlowLayout.RIGHT);
    flowLayout5.setVgap(1);
    bevelPanel1.setBackground(Color.gray);
    
    flowLayout2.setVgap(1);
    bevelPanel1.setLayout(flowLayout2);
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    flowLayout4.setVgap(1);
    bevelPanel7.setLayout(flowLayout5);
    label4.setText("Capacidad (nF)");
    textCapacidad.setText("9.66");
    textCapacidad.setColumns(3);
    Accion accion = new Accion(this);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);
    btnEmpieza.setLabel("Empieza");
    btnEmpieza.addActionListener(accion);
    this.setLayout(borderLayout4);
    this.add(canvas, BorderLayout.CENTER);
    this.add(Panel3, BorderLayout.SOUTH);
    Panel3.add(Panel5, BorderLayout.EAST);
    Panel5.add(bevelPanel6, BorderLayout.NORTH);
    bevelPanel6.add(label5, null);
    bevelPanel6.add(textResistencia, null);
    Panel5.add(bevelPanel1, BorderLayout.CENTER);
    bevelPanel1.add(btnEmpieza, null);
    bevelPanel1.add(btnPausa, null);
    bevelPanel1.add(btnPaso, null);
    Panel3.add(bevelPanel3, BorderLayout.WEST);
    bevelPanel3.add(bevelPanel2, BorderLayout.NORTH);
    bevelPanel2.add(label1, null);
    bevelPanel2.add(textAutoinduccion, null);
    bevelPanel3.add(bevelPanel7, BorderLayout.CENTER);
    bevelPanel7.add(label4, null);
    bevelPanel7.add(textCapacidad, null);
    // Pausa and Paso stay disabled until Empieza accepts a valid set of values.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    // The thread is started only here. After this the handlers only post codes to it.
    hilo.start();
  }
  

  public String getAppletInfo() {
    return "(C) Jon Ejemplo. Instituto Ficticio (Ejemplandia)";
  }



  void btnEmpieza_actionPerformed(ActionEvent e) {
       
    // Double.valueOf throws on text that is not a number, which ends the handler before any state
    // changes.
    double auto = Double.valueOf(textAutoinduccion.getText()).doubleValue();
    double c = Double.valueOf(textCapacidad.getText()).doubleValue();
    double res = Double.valueOf(textResistencia.getText()).doubleValue();
    
    // Damped angular frequency, sqrt(1/LC - R²/4L²), with C converted from nF and R from kOhm.
    // With the defaults L=9.44, C=9.66 and R=1.044, 1/LC is about 1.0966e7 and R²/4L² is about
    // 3058, giving roughly 3311 rad/s.
    double fAngular = Math.sqrt( 1/(auto*c*1E-09) - (res*res*1E+06)/(4*auto*auto) );
    // Decay rate R/2L in 1/s. The defaults give about 55.3, which is below 3311, so they are
    // accepted.
    double gamma = (res * 1000) / (2 * auto);
    // only underdamped circuits can be simulated; sqrt of a negative value gives NaN
    if( Double.isNaN(fAngular) || gamma >= fAngular ) {     
      // On rejection, focus and a full selection go to the resistance field so it can be retyped.
      // The buttons and the thread are left as they were.
      textResistencia.requestFocus();
      textResistencia.selectAll();
      return;
    }
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa = true;
    // The new values reach the canvas before code 2 is posted.
    canvas.setNuevo(c, res, auto);
    hilo.putMsg(2);
  }

  void btnPausa_actionPerformed(ActionEvent e) {
    // Each press flips between posting 0 and posting 2, and the label always shows the action the
    // next press will take.
    if( bPausa ) {
      hilo.putMsg(0);
      btnPausa.setLabel("Continua");
      bPausa = false;
    } else {
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa = true;
    }
  }

  void btnPaso_actionPerformed(ActionEvent e) {
    // After a step the button reads "Continua", so the next Pausa press posts 2.
    hilo.putMsg(1);
    btnPausa.setLabel("Continua");
    bPausa = false;
   }
}
