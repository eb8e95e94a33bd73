/*
 * Simulates and draws a series RLC circuit driven by a 4 V battery, whose capacitor charges with a
 * damped oscillation. setNuevo takes the component values, derives the damping rate and angular
 * frequency, and resets time, plots and particles. Each call to mover advances time by dt,
 * evaluates closed-form capacitor, inductor and resistor voltages and the current, appends plot
 * points, moves the particles and requests a repaint. paint recomputes the layout from the
 * component size and font metrics before drawing. update redraws through an off-screen image and
 * reuses the layout from the last paint.
 */
package lc2;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Vector;

public class MiCanvas extends Canvas{
	LcApplet2 parent ;
	int wAncho,wAlto;
	/**
	 * Height of a text line and width of the digit "0" in the current font; every circuit and plot
	 * size is a multiple of these.
	 */
	int cAlto,cAncho;
	int orgX,orgY;
	/**
	 * Pixels per volt and pixels per second. For example, with an 800x400 canvas, cAlto 15 and
	 * cAncho 8, escalaY is (266-16)/10 = 25 and escalaX is 517/0.005 = 103400, so 1 ms spans about
	 * 103 px.
	 */
	double escalaX,escalaY;
	/**
	 * Damped angular frequency and damping rate, both set by setNuevo.
	 */
	double fAngular,gamma;
	final double fem=4; //voltios
	double intensidadMax;
	double intensidad;
	double t=0;
	/**
	 * Simulation time at the left edge of the plot; multiplicar counts how many 5 ms screens have
	 * been wrapped.
	 */
	double tInicial;
	int multiplicar;
	double tiempoMax = 0.005;
	/**
	 * Time step of 25 µs, so one plot width of 5 ms takes 200 calls to mover.
	 */
	double dt = tiempoMax/200;
	/**
	 * Plot curves for capacitor, inductor and resistor voltage; clearing them means setting
	 * npoints to 0.
	 */
	Polygon pol_C=new Polygon();
	Polygon pol_L=new Polygon();
	Polygon pol_R=new Polygon();
	final int nBolas=15;
	Vector vector=new Vector(nBolas,5);
	/**
	 * Accumulated arc travelled by the five particles drawn on the inductor ellipse; it grows with
	 * the current.
	 */
	double arcoSecundario;
	/**
	 * Descending channel ramp from 255 to 0, used as the two non-dominant channels of the plate
	 * colours, so a higher index gives a more saturated plate.
	 */
	final int []color={255,253,251,249,244,242,240,236,234,232,230,225,
			223,221,217,215,213,210,206,204,202,198,
			196,193,191,187,185,183,179,176,174,170,
			168,166,164,159,157,155,151,149,147,145,
			140,138,136,132,130,128,125,121,119,117,
			113,111,108,106,102,100,98,94,91,89,85,
			83,81,79,74,72,70,66,64,62,60,55,53,51,
			47,45,43,40,36,34,32,28,26,23,21,17,
			15,13,9,6,4,0};
	/**
	 * Signed index into color; its sign selects which plate is drawn red.
	 */
	int indice1=0;
	//para usar el doble buffer
	Image imag;
	Graphics gBuffer;
	Dimension dim;
	public MiCanvas(LcApplet2 p)
	{
		parent=p;
		setBackground(Color.white);
	}// constructor
	/**
	 * Reads the canvas and font sizes and derives the plot origin and scales; the vertical scale
	 * fits 10 V between origin and top.
	 */
	void origenEscalas(Graphics g)
	{
		//Toma de dimensiones
		wAncho=getSize().width;
		wAlto=getSize().height;
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");
		orgX=wAncho/4 + 5*cAlto;
		orgY=2*wAlto/3;
		escalaY = (orgY-2*cAncho)/10.;
		escalaX = (wAncho - orgX - cAncho)/ tiempoMax;
	}// origenEscalas
	/**
	 * c is multiplied by 1e-9 and res by 1000, so ω = sqrt(1/(LC) − R²/(4L²)) and γ = R/(2L); ω is
	 * real only while 1/(LC) exceeds R²/(4L²).
	 */
	void setNuevo(double c,double res,double auto)
	{
		fAngular = Math.sqrt( 1/(auto*c*1e-9) - (res*res*1e6)/(4*auto*auto));
		gamma =  res*1000/(2*auto);
		// Peak factor of the current I = E/(Lω)·e^(−γt)·sin(ωt).
		intensidadMax = fem/(auto*fAngular);
		t=0; //reinicia
		arcoSecundario=0;
		indice1=0;
		// Relies on wAncho, wAlto, cAlto and cAncho set by an earlier paint; before any paint they
		// are zero.
		vector.removeAllElements();
		inicialBolas();
		pol_C.npoints=0;
		pol_L.npoints=0;
		pol_R.npoints=0;
		tInicial=0;
		multiplicar=0;
		repaint();
	}
	void inicialBolas()
	{
		// Evenly spaces the particles along a closed path whose length equals the sum of the four
		// segments built in tramos.
		int dx=(2*( wAncho/4 - cAlto) + 2*(wAlto -7*cAlto-cAncho))/nBolas;
		for(int i=0;i<nBolas;i++)
		{
			vector.addElement(new Bola(dx*i,dt*1e6));
		}// for i
		tramos();
	}
	void tramos()
	{
		// Cumulative end positions of the four wire segments: horizontal, vertical, horizontal,
		// vertical.
		int []tramo=new int[4];
		tramo[0]=wAncho/4 - cAlto;
		tramo[1]=tramo[0] + (wAlto -7*cAlto-cAncho);
		tramo[2]=tramo[1] + tramo[0];
		tramo[3]=tramo[2] + (wAlto -7*cAlto-cAncho);
		Bola.setTramos(tramo);
	}
	void dispositivo(Graphics g)
	{
		int y1;
		int x1;
		g.setColor(Color.red);
		//Partículas conductoras
		for(int i=0;i<vector.size();i++)
		{
			Bola bola=(Bola)vector.elementAt(i);
			bola.posicionXY();
			// Particle positions are offset into canvas coordinates from the circuit corner at
			// (cAlto, cAncho+3*cAlto).
			x1=cAlto+(int)bola.x;
			y1=cAncho+3*cAlto+(int)bola.y;
			g.fillOval(x1-2,y1-2,4,4);
		}// for
		//Condensador: placas coloreadas según su carga
		y1=cAncho+3*cAlto;
		// Clears the gap between the plates before they are redrawn.
		g.setColor(getBackground());
		g.fillRect(wAncho/8-3*cAlto/2,y1-cAncho,3*cAlto,2*cAncho);
		// A positive index draws the left plate red and the right blue; otherwise the colours swap
		// and the magnitude −indice1 is used.
		if(indice1>0)
		{
			g.setColor(new Color(255,color[indice1],color[indice1]));
			g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
			g.setColor(new Color(color[indice1],color[indice1],255));
			g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
		}// if
		else
		{
			g.setColor(new Color(color[-indice1],color[-indice1],255));
			g.fillRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
			g.setColor(new Color(255,color[-indice1],color[-indice1]));
			g.fillRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
		}// else
		g.setColor(Color.black);
		g.drawRect(wAncho/8-3*cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
		g.drawRect(wAncho/8+cAlto/2,y1-3*cAlto,cAlto,6*cAlto);
		//Batería
		y1 = wAlto-4*cAlto;
		g.setColor(Color.red);
		g.fillRect(wAncho/8-cAncho,y1-2*cAlto,cAncho/2,4*cAlto);
		g.setColor(Color.blue);
		g.fillRect(wAncho/8,y1-cAlto,cAncho/2,2*cAlto);
		//Autoinducción
		y1=wAlto/2;
		x1=wAncho/4;
		g.setColor(getBackground());
		// Clears the wire behind the inductor so the current symbols and ellipse sit on a blank
		// area.
		g.fillRect(x1-cAncho,y1-cAlto-cAncho,2*cAncho,2*cAlto+2*cAncho);
		//corrientes
		corriente(g,x1-cAlto,y1-cAlto-cAncho,(intensidad>0)); //arriba izquierda
		corriente(g,x1+cAlto,y1-cAlto-cAncho,!(intensidad>0));//arriba derecha
		corriente(g,x1-cAlto,y1+cAlto+cAncho,(intensidad>0)); //abajo izquierda
		corriente(g,x1+cAlto,y1+cAlto+cAncho,!(intensidad>0)); //abajo derecha
		//partículas conductoras
		double a=2*cAlto; //semieje mayor
		double b= a/3; //semieje menor
		g.setColor(Color.black);
		g.drawOval(x1-(int)a,y1-(int)b,2*(int)a,2*(int)b);
		// Eccentricity of the ellipse; with b = a/3 it is about 0.943.
		double ex=Math.sqrt(a*a-b*b)/a;
		g.setColor(Color.red);
		for(int i=0;i<5;i++)
		{
			// The five particles are spaced 2πb/5 apart along the arc and shift backwards as
			// arcoSecundario grows.
			double ang=angulo(-arcoSecundario+2*i*Math.PI*b/5,2*cAlto);
			// Polar form measured from a focus, r = (b²/a)/(1+e·cosθ); adding the focal distance
			// √(a²−b²) to x1 puts θ = 0 at the right vertex x1+a.
			double r=b*b/a/(1+ex*Math.cos(-ang));
			//Sumar a la coordenada del centro
			int x2 = x1 + (int)(Math.sqrt(a*a-b*b)+r*Math.cos(-ang));
			int y2 = y1 - (int)(r*Math.sin(-ang));
			g.fillOval(x2-2,y2-2,4,4);
		}// for
		//Resistencia
		g.setColor(Color.black);
		//zigzag
		y1=wAlto/2-3*cAlto;
		x1=cAlto;
		g.drawLine(x1,y1,x1+cAlto/2,y1+cAlto/4);
		g.drawLine(x1+cAlto/2,y1+cAlto/4,x1-cAlto/2,y1+3*cAlto/4);
		g.drawLine(x1-cAlto/2,y1+3*cAlto/4,x1+cAlto/2,y1+5*cAlto/4);
		g.drawLine(x1+cAlto/2,y1+5*cAlto/4,x1-cAlto/2,y1+7*cAlto/4);
		g.drawLine(x1-cAlto/2,y1+7*cAlto/4,x1+cAlto/2,y1+9*cAlto/4);
		g.drawLine(x1+cAlto/2,y1+9*cAlto/4,x1-cAlto/2,y1+11*cAlto/4);
		g.drawLine(x1-cAlto/2,y1+11*cAlto/4,x1+cAlto/2,y1+13*cAlto/4);
		g.drawLine(x1+cAlto/2,y1+13*cAlto/4,x1,y1+14*cAlto/4);
		//Conductores del circuito
		//condensador - resistencia - batería
		g.drawLine(wAncho/8-3*cAlto/2,cAncho+3*cAlto,cAlto,cAncho+3*cAlto);
		g.drawLine(cAlto,cAncho+3*cAlto,cAlto,wAlto/2-3*cAlto); 
		g.drawLine(cAlto,y1+14*cAlto/4,cAlto,wAlto -4*cAlto );  
		//Batería
		g.drawLine(wAncho/8-cAncho,wAlto -4*cAlto,cAlto,wAlto -4*cAlto);
		g.drawLine(wAncho/8+cAncho/2,wAlto -4*cAlto,wAncho/4,wAlto -4*cAlto);
		//autoinducción - condensador
		g.drawLine(wAncho/4,wAlto -4*cAlto,wAncho/4,wAlto/2+cAlto+cAncho);
		g.drawLine(wAncho/4,wAlto/2-cAlto-cAncho,wAncho/4,3*cAlto+cAncho);
		g.drawLine(wAncho/8+3*cAlto/2,3*cAlto+cAncho,wAncho/4,3*cAlto+cAncho);
		//Campo magnético en la autoinducción
		double angCampo = (intensidad>0)? Math.PI/2 : -Math.PI/2;
		int longitud = (int)(Math.abs(2*cAlto*intensidad));
		dibujaFlecha(g,angCampo,wAncho/4,wAlto/2,longitud,Color.blue);
	}// dispositivos
	/**
	 * Draws a circle of radius cAncho at (x1, y1) with a filled dot when bSale is true or a cross
	 * otherwise.
	 */
	void corriente(Graphics g, int x1,int y1, boolean bSale)
	{
		g.setColor(Color.black);
		g.drawOval(x1-cAncho,y1-cAncho,2*cAncho,2*cAncho);
		g.setColor(Color.red);
		if(bSale) // punto
			g.fillOval(x1-cAncho/2,y1-cAncho/2,cAncho,cAncho);
		else	//aspa
		{
			g.drawLine(x1-cAncho,y1-cAncho,x1+cAncho,y1+cAncho);
			g.drawLine(x1-cAncho,y1+cAncho,x1+cAncho,y1-cAncho);
		}// else
	}// corriente
	// Función que calcula el ángulo para la partículas conductor
	// tiene los parámetros arco tomado desde theta=0  y el semieje mayor de la elipse
	double angulo(double s, int radio)
	{
		double a=radio; //semieje mayor
		double b= a/3; //semieje menor
		double ex=Math.sqrt(a*a-b*b)/a;
		// Java % keeps the sign of s, so a negative arc yields a negative angle, which still
		// places the particle correctly.
		double arco = s%(2*Math.PI*b);
		double ang=0;
		// Maps arc over b to a polar angle by the half-angle relation tan(θ/2) =
		// √((1+e)/(1−e))·tan(E/2); the upper half is mirrored to keep θ in (π, 2π). Example: a=30,
		// arc = πb/2 gives θ = 2·atan(5.84) ≈ 2.80 rad.
		if(arco<Math.PI*b) 
			ang=2*Math.atan( Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/(2*b)) );
		else
		{
			arco = 2*Math.PI*b - arco;
			ang=2*Math.PI - 2*Math.atan( Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/(2*b)) );			
		}// else
		return ang;
	}// angulo
	//Función que dibuja flechas
	void dibujaFlecha(Graphics g,double fi,int x1, int y1,int longitud,Color color)
	{
		int cap =g.getFontMetrics().stringWidth("0");
		// Si la longitud es menor que el tamaño de la cabeza devuelve
		if(longitud<cap)
			return;
		//final punto
		int x2 = x1 + (int)(longitud*Math.cos(fi));
		// Screen y grows downwards, so the sine term is subtracted.
		int y2 = y1 - (int)(longitud*Math.sin(fi));
		g.setColor(color);
		g.fillOval(x1-2,y1-2,4,4);
		if(longitud == 0)
			return; //no dibujar flecha
		g.drawLine(x1,y1,x2,y2);
		// Dibuja dos alas 
		int x3 = x2 - (int)( cap*Math.cos(fi - Math.PI/6));
		int y3 = y2 + (int)( cap*Math.sin(fi - Math.PI/6));
		g.drawLine(x2,y2,x3,y3);
		x3 = x2 - (int)(cap*Math.sin(-fi + Math.PI/3));
		y3 = y2 + (int)(cap*Math.cos(-fi + Math.PI/3));
		g.drawLine(x2,y2,x3,y3);
		return;
	}// dibujaFlecha
	void grafica(Graphics g)
	{
		int x1,y1;
		String texto;
		//Eje vertical
		g.setColor(Color.black);
		g.drawLine(orgX,wAlto,orgX,0);
		// Labels the odd values −5 to 9 volts with long ticks and puts short ticks on the even
		// values between them.
		for(int i=-5;i<=10;i+=2)
		{
			y1=orgY-(int)(escalaY*i);
			texto=String.valueOf(i);
			g.drawString(texto,orgX-g.getFontMetrics().stringWidth(texto)-cAncho,y1+cAlto/2);
			g.drawLine(orgX,y1,orgX-cAncho,y1);
			y1=orgY-(int)(escalaY*(i+1));
			g.drawLine(orgX,y1,orgX-cAncho/2,y1);
		}// for i
		g.setColor(Color.black);
		g.drawString("t(ms)",wAncho-7*cAncho,orgY-2);
		//Eje horizontal
		g.drawLine(orgX,orgY,wAncho,orgY);
		for(int i=0;i<=5;i++)
		{
			// Ticks every 1 ms across 5 ms; labels add 5 ms per wrap, so after two wraps they read
			// 10 to 15.
			x1=orgX+(int)(escalaX*i*.001);
			g.drawLine(x1,orgY,x1,orgY+cAncho);
			texto=String.valueOf(i+multiplicar*5);
			g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgY+cAncho+cAlto);
		}// for
		//Curvas
		g.setColor(Color.blue);
		g.drawPolyline(pol_C.xpoints,pol_C.ypoints,pol_C.npoints);
		g.setColor(Color.red);
		g.drawPolyline(pol_L.xpoints,pol_L.ypoints,pol_L.npoints);
		g.setColor(Color.black);
		g.drawPolyline(pol_R.xpoints,pol_R.ypoints,pol_L.npoints);
		//Línea horizontal de la batería hasta el instante actual
		x1=orgX+(int)(escalaX*(t-tInicial));
		y1=orgY-(int)(escalaY*fem);
		g.setColor(Color.magenta);
		g.drawLine(orgX,y1,x1,y1);
		//Leyenda
		g.setColor(Color.blue);
		g.fillRect(orgX+5*cAncho,cAlto/2,cAlto,cAncho/2);
		g.setColor(Color.red);
		g.fillRect(orgX+20*cAncho+cAlto,cAlto/2,cAlto,cAncho/2);
		g.setColor(Color.magenta);
		g.fillRect(orgX+20*cAncho+cAlto,wAlto -cAlto/2,cAlto,cAncho/2);
		g.setColor(Color.black);
		g.fillRect(orgX+5*cAncho,wAlto-cAlto/2,cAlto,cAncho/2);
		g.drawString("Batería",orgX+21*cAncho+2*cAlto,wAlto-2);
		g.drawString("Resistencia",orgX+6*cAncho+cAlto,wAlto-2);
		g.drawString("Capacidad",orgX+6*cAncho+cAlto,cAlto);
		g.drawString("Autoinducción",orgX+21*cAncho+2*cAlto,cAlto);
	}// grafica
	void mover()
	{
		int x1=orgX+(int)(escalaX*(t-tInicial));
		// When the trace reaches the right margin, the plot restarts at the origin with cleared
		// curves and the next 5 ms of labels.
		if(x1>wAncho-2*cAncho)
		{
			tInicial=t;
			x1=orgX;
			multiplicar++;
			//Borra las curvas
		      	pol_C.npoints=0;
			pol_L.npoints=0;
			pol_R.npoints=0;
		}// if
     		double ddp=fem*(1-Math.exp(-gamma*t)*(Math.cos(fAngular*t) + gamma*Math.sin(fAngular*t)/fAngular));
		int y1=orgY-(int)(escalaY*ddp);
		pol_C.addPoint(x1,y1);
      		// The largest capacitor voltage is the first peak E(1+e^(−γπ/ω)) at t = π/ω, where the
      		// index reaches the last, zero entry and gives pure red and blue plates.
      		indice1=(int)((color.length-1)*ddp/(fem*(1+Math.exp(-gamma*Math.PI/fAngular))));
		//corriente
		intensidad=intensidadMax*Math.exp(-t*gamma)*Math.sin(fAngular*t);
		//inductor
		ddp=fem*Math.exp(-t*gamma)*(Math.cos(fAngular*t) - gamma*Math.sin(fAngular*t)/fAngular);
		y1=orgY-(int)(escalaY*ddp);
		pol_L.addPoint(x1,y1);
		//Resistor
		ddp=fem*(2*gamma/fAngular)*Math.exp(-t*gamma)*Math.sin(fAngular*t);
		y1=orgY-(int)(escalaY*ddp);
		pol_R.addPoint(x1,y1);
		//mover partículas conductoras
		Bola.setVelocidad(500*intensidad);
		// Advances the inductor particles in proportion to the current; negative current moves
		// them backwards.
		arcoSecundario+=60000*intensidad*dt*1e3;
		for(int i=0;i<vector.size();i++)
    		{
      			Bola bola=(Bola)vector.elementAt(i);
			bola.mover();
    		}// for que mueve las bolas
		// repaint only schedules drawing, so t is advanced afterwards for the next step.
		repaint(); //Esta es la secuencia de dibujo
		t=t+dt;
	}// mover
	public void paint(Graphics g)
	{
		origenEscalas(g);
		dispositivo(g);
		grafica(g);
	}// paint
	public void update(Graphics g)
	{   
		Dimension d = getSize();
		// Recreates the off-screen image on first use or when the canvas size changes.
		if (gBuffer == null|| d.width != dim.width || d.height != dim.height) 
		{
			dim = d;
			//Imagen donde se dibuja
			imag = createImage(d.width, d.height);
			gBuffer = imag.getGraphics();
		}
		//Borra la imagen previa
		gBuffer.setColor (getBackground());
		gBuffer.fillRect (0, 0, d.width, d.height);
		//Dibuja la imagen fuera de pantalla
		dispositivo(gBuffer);
		grafica(gBuffer);
		//Dibuja la imagen actualizada
		g.drawImage (imag, 0,0, null);
	}// update
}// class MiCanvas
