/*
 * Moves a point around a closed four-sided path by arc length s. mover adds the shared speed times
 * dt to s, and posicionXY turns s into x and y using the side ends in tramo, which every instance
 * shares.
 */
package lc2;

public class Bola {  
  static int tramo[] = new int[4];
  static double vBola;
  double s;
  double x, y;
  double dt;
  
  public Bola(int s, double dt){
    this.s = s;
    this.dt = dt;
  }
  
  static void setTramos(int tramos[]) {
    tramo = tramos;
  }
  
  static void setVelocidad(double velocidad) {
    vBola = velocidad;
  }
  
  void mover() {
    s += vBola*dt;
  }
  
  /**
   * Wraps s by one lap, then returns the first side whose end exceeds s. With tramo
   * {100,150,250,300}, s=120 gives side 1, so x=100 and y=20.
   */
  private int calculaTramo() {
    if (s > tramo[3]){
        s -= tramo[3];
    }
    if (s <0) {
        s += tramo[3]; 
    }
    int i=0;  
    for (i = 0; i < 4; i++) {
       if (s < tramo[i]) {
           break;
       }
    }
    return i;
  }
  
  void posicionXY() {
    switch (calculaTramo()) {
      case 0:
        x = s;
        y = 0;
        break;
      case 1:
        x = tramo[0];
        y = s - tramo[0];
        break;
      case 2:
        x = tramo[2] - s;
        y = tramo[1]-tramo[0];
        break;
      case 3:
        x = 0;
        y = tramo[3] - s;
    
    }
  }
}
