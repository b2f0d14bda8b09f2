/*
 * Shows two centred splash images on white and then a tall main image that the user scrolls up and
 * down with the game keys, starting an MP3 once along the way. Each call to paint moves one stage
 * forward, guarded by the three init flags, so each splash lasts for one repaint. keyPressed
 * changes the vertical offset y and asks for repaints.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MbImage extends Canvas {
	private  String  mainUrl =  "/avestaaye-saale-no.png";
	private String firstUrl = "/Splash1.png";
	private String secondUrl = "/Splash2.png";
	private Image image ;
	private int imageHeight;
	private boolean initF = false;
	private boolean initS = false;
	private boolean initP = false;
	private int x,y,width,height;
	private Player player;
	
	/**
	 * The player is created here but not realized; if either exception occurs it stays null, and
	 * paint then skips playback.
	 */
	public MbImage(){
		try {
			player = Manager.createPlayer( getClass().getResourceAsStream( "/Avesta-e-Saal-e-nomobile.lite.mp3" ), "audio/mpeg" );
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	 
     protected void paint(Graphics g) 
     { 
    	    	 
    	 // The screen size is read only on this first paint and is reused by every later stage and
    	 // by the DOWN bound.
    	 if(!initF){
    		width = getWidth();
    		height = getHeight();
    		 image = getImage(firstUrl);
    		 g.setColor(255, 255, 255);
    		 g.fillRect(0, 0, width, height);
			 g.drawImage(image,(width - image.getWidth())/2,(height - image.getHeight())/2, 0);
    		 initF = true;
    	 }else
    	 if(!initS){
    		 System.gc();
    		 image = getImage(secondUrl);
    		 g.setColor(255, 255, 255);
    		 g.fillRect(0, 0, width, height);
			 g.drawImage(image,(width - image.getWidth())/2,(height - image.getHeight())/2, 0);
			 initS = true;
		 }
    	 else
    	 {
    		 // The main image loads and the player starts only once; later paints just redraw the
    		 // image at the current offset. x centres it horizontally, while y starts at 0, the
    		 // image's top edge.
    		 if(!initP){
    		     System.gc();
				 image = getImage(mainUrl);
				 imageHeight = image.getHeight();
				 x= (width - image.getWidth())/2;
				 
				 try {
					if(player != null){
					player.realize();
					player.start();
					}
				} catch (MediaException e) {
					e.printStackTrace();
				}
				 initP = true;
    	 }
    	    System.gc();
			 g.setColor(255, 255, 255);
	    	g.fillRect(0, 0, width, height);
	        g.drawImage(image,x,y, 0);
    	 }
     }
     
     protected void keyPressed(int keyCode)
     {
    	 switch ( getGameAction(keyCode) )
    	   {
    	   case Canvas.UP:
    	     // scroll the image back towards its top edge
    		   if(y != 0)
    		   {
    			y +=20;
    		    repaint();
    		   }
    	     break;
    	   case Canvas.DOWN:
    	     // scroll further only while the image bottom is below the screen
    		   if(imageHeight > -y + height){
    		   y -= 20;
    	       repaint();
    		   }
	    	     break;
    	   // FIRE only repaints, which moves paint on to its next stage while a splash is showing.
    	   case Canvas.FIRE:
      	     repaint();
      	     break;
  	   }
    	  
     }
     
     /**
      * Logs the stack trace and returns null when the image resource cannot be read.
      */
     private Image getImage(String url) {
    	 try {
	            return Image.createImage(url);
	        }
    	 catch (IOException ex) {
	            ex.printStackTrace();
	            return null;
	        }
	}
}
