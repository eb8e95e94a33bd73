package lc2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the three buttons: hands each event, by its source, to LcApplet2.
 */
public class Accion implements ActionListener {
  LcApplet2 adaptee;

  Accion(LcApplet2 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    Object fuente = e.getSource();
    if( fuente == adaptee.btnEmpieza ) {
      adaptee.btnEmpieza_actionPerformed(e);
    } else if( fuente == adaptee.btnPausa ) {
      adaptee.btnPausa_actionPerformed(e);
    } else if( fuente == adaptee.btnPaso ) {
      adaptee.btnPaso_actionPerformed(e);
    }
  }
}
