/*
 * Shows the image from "gal.jpg" in a Swing window and turns mouse presses on it into latitude and
 * longitude by linear interpolation between two reference points. The execute button reads four
 * typed coordinates, removes the form and sets mode 1, in which paint marks each recorded press
 * with a red dot. The first two presses set the pixel positions of the reference points. After
 * that, left presses add points, a middle press clears them, and a right press shows the list,
 * writes it to ans.txt and clears it. Restart brings the form back and resets the press count.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.MouseInputListener;

public class map extends JFrame implements ActionListener, MouseInputListener{
	Container c;
	int mode;
	/**
	 * x and y hold the last converted point; Lx, Ly are the first reference point's longitude and
	 * latitude, Rx, Ry the second's.
	 */
	double x, y, Lx, Ly, Rx, Ry;
	/**
	 * Index 0 is the first calibration press and pairs with Lx and Ly; index 1 pairs with Rx and
	 * Ry.
	 */
	double LLx[]=new double[2];
	double LLy[]=new double[2];
	JTextField txt1, txt2, txt3, txt4;
	JLabel lab1, lab2, lab3, lab4;
	JButton bot, bot1;
	/**
	 * ans collects "latitude,longitude," text for output; ians collects pixel positions for paint.
	 */
	String ans="", ians="";
	JTextArea tea;
	JScrollPane jscp;
	BufferedWriter fw;
	Image img;
	int presses=0;
	public map(){
		super("聖經地理");
		c = getContentPane();
		c.setLayout(new FlowLayout(FlowLayout.CENTER));
		img = Toolkit.getDefaultToolkit().createImage("gal.jpg");
		txt1 = new JTextField(10);
		txt2 = new JTextField(10);
		txt3 = new JTextField(10);
		txt4 = new JTextField(10);
		lab1 = new JLabel("校正，請輸入左上點的緯度Y座標");
		lab2 = new JLabel("左上點的經度X座標");
		lab3 = new JLabel("右下點的緯度Y座標");
		lab4 = new JLabel("右上點的經度X座標");
		bot = new JButton("執行");
		tea = new JTextArea(20, 40);
		jscp = new JScrollPane(tea);
		bot1 = new JButton("重新開始");
		mode = 0;
		c.add(lab1);
		// Each label comes before the field it names, so txt2 takes the latitude read into Ly and
		// txt1 the longitude read into Lx.
		c.add(txt2);
		c.add(lab2);
		c.add(txt1);
		c.add(lab3);
		c.add(txt4);
		c.add(lab4);
		c.add(txt3);
		c.add(bot);
		bot.addActionListener(this);
		bot1.addActionListener(this);
		addMouseMotionListener(this);
		addMouseListener(this);
		setSize(1000, 768);
		System.out.println("目前視窗 寬="+this.getWidth()+"  高="+this.getHeight());
		setVisible(true);
	}
	public void paint(Graphics g){
		super.paint(g);
		g.drawImage(img, 0, 0, null);
		if(mode==1){
			// ians holds "y x" pairs
			StringTokenizer st = new StringTokenizer(ians, " ");
			g.setColor(Color.red);
			while(st.hasMoreTokens()){
				int py = Integer.parseInt(st.nextToken());
				// The 4 by 4 oval is shifted by 2 pixels so it is centred on the press.
				g.fillOval(Integer.parseInt(st.nextToken())-2, py-2, 4, 4);
			}
		}
	}
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==bot){
			// All four fields are parsed before anything is removed, so a blank or non-numeric
			// entry throws NumberFormatException and leaves the form and mode unchanged.
			Lx = Double.parseDouble(txt1.getText());
			Ly = Double.parseDouble(txt2.getText());
			Rx = Double.parseDouble(txt3.getText());
			Ry = Double.parseDouble(txt4.getText());
			c.remove(lab1);
			c.remove(txt1);
			c.remove(lab2);
			c.remove(txt2);
			c.remove(lab3);
			c.remove(txt3);
			c.remove(lab4);
			c.remove(txt4);
			c.remove(bot);
			mode=1;
			System.out.println("目前視窗 寬="+this.getWidth()+"  高="+this.getHeight());
			repaint();
		}else if(e.getSource()==bot1){
			c.remove(jscp);
			c.remove(bot1);
			c.add(lab1);
			c.add(txt2);
			c.add(lab2);
			c.add(txt1);
			c.add(lab3);
			c.add(txt4);
			c.add(lab4);
			c.add(txt3);
			c.add(bot);	
			mode=0;
			// With presses back at 0, the next two presses set new reference points; ans and ians
			// are not cleared here.
			presses=0;
			repaint();
		}
	}
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){
		// the first two clicks record the calibration points
		if(presses<2){
			LLx[presses]=e.getX();
			LLy[presses]=e.getY();
			presses++;
		}else{
			if(e.getButton()==MouseEvent.BUTTON1){
				// Degrees per pixel come from the two calibration presses; e.g. Lx=35, Rx=36 with
				// presses 100 px apart gives 0.01 per pixel, counted from the first press. Equal
				// press coordinates divide by zero and give Infinity or NaN, not an exception.
				x = Lx+(((Rx-Lx)/(LLx[1]-LLx[0]))*(e.getX()-LLx[0]));
				y = Ly+(((Ry-Ly)/(LLy[1]-LLy[0]))*(e.getY()-LLy[0]));
				// A press converting to y=35.5, x=36.2 appends "35.5,36.2,", leaving a trailing
				// comma.
				ans+=y+","+x+",";
				ians+=e.getY()+" "+e.getX()+" ";
			}else if(e.getButton()==MouseEvent.BUTTON2){
				ans="";
				ians="";
			}else if(e.getButton()==MouseEvent.BUTTON3){
				tea.setText(ans);
				c.add(jscp);
				c.add(bot1);
				mode=2;
				setVisible(true);
				paint(getGraphics());
				try{
			        // FileWriter replaces any existing ans.txt, so it holds only the points since
			        // the last clear.
			        fw = new BufferedWriter(new FileWriter("ans.txt"));
					fw.write(ans);
			        fw.close();
			      }catch(IOException ie){
			        System.out.println(ie.toString()+"ans.txt 寫出錯誤！");
			      }
				ans="";
				ians="";
			}
			repaint();
		}
	}
	public void mouseReleased(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}
	public void mouseMoved(MouseEvent e){}
	public static void main(String args[]){
		map m = new map();
		m.addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					System.exit(0);
				}
			}
		);
	}
}
