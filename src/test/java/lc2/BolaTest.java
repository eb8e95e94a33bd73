package lc2;

import static org.junit.Assert.*;

import org.junit.Test;

/** Where a charge stands on the loop: sides of 100 and 50, perimeter 300. */
public class BolaTest {
  void estaEn(double s, double x, double y) {
    Bola.setTramos(new int[] {100, 150, 250, 300});
    Bola bola = new Bola(0, 1);
    bola.s = s;
    bola.posicionXY();
    assertEquals("x en s=" + s, x, bola.x, 0);
    assertEquals("y en s=" + s, y, bola.y, 0);
  }

  @Test
  public void posicionXYRecorreLosCuatroLados() {
    estaEn(40, 40, 0);    // arriba, hacia la derecha
    estaEn(120, 100, 20); // derecha, hacia abajo
    estaEn(200, 50, 50);  // abajo, hacia la izquierda
    estaEn(280, 0, 20);   // izquierda, hacia arriba
    estaEn(340, 40, 0);   // pasada una vuelta
    estaEn(-20, 0, 20);   // corriente hacia atrás
  }

  @Test
  public void moverAvanzaConLaVelocidadComun() {
    Bola.setTramos(new int[] {100, 150, 250, 300});
    Bola.setVelocidad(-5);
    Bola bola = new Bola(10, 4);
    bola.mover();
    bola.posicionXY();
    assertEquals(0, bola.x, 0);
    assertEquals(10, bola.y, 0);
  }
}
