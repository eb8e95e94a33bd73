package lc2;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Keeps the numeric fields numeric: text that Double.valueOf refuses is replaced, when the field
 * loses focus, by the text it held when it gained focus.
 */
public class ValidaDouble implements FocusListener {
  String texto = "";

  public void focusGained(FocusEvent e) {
    texto = ((TextField)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo = (TextField)e.getSource();
    try {
      Double.valueOf(campo.getText());
    }
    catch (NumberFormatException ex) {
      campo.setText(texto);
    }
  }
}
