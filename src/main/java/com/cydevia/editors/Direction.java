package com.cydevia.editors;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A triangular arrow fitted inside the bounds less the margin on every side. Its points are
 * rebuilt whenever the direction, margin or bounds change.
 */
public class Direction extends Polygon implements ViewableShape {

    // Various directions for an arrow
    public final static int UP		= 0x00;
    public final static int DOWN	= 0x01;
    public final static int LEFT	= 0x02;
    public final static int RIGHT	= 0x03;
    public final static int DEFAULT	= UP;

    private int 		m_nDirection = DEFAULT;
    private int 		m_nMargin = 1;		// margin in pixels
    private Rectangle		m_rBounds = new Rectangle(0,0,0,0);



    /**************************************************************************
     * Constructors
     */
    public Direction(){
	this( DEFAULT );
    }

    public Direction( int nDirection ){
	this( 0, 0, 0, 0, nDirection );
    }
    
    public Direction( int x, int y, int width, int height ){
	this( x, y, width, height, DEFAULT );
    }

    public Direction( int x, int y, int width, int height, int dir ){
	this.m_rBounds = new Rectangle(x, y, width, height );
	setDirection( dir );
	adjustEndPoints();
    }



    /**************************************************************************
     * API
     *
     */
    public void setDirection( int dir ){
	// Values outside UP..RIGHT fall back to UP, and the points are rebuilt only when the value
	// actually changes.
	if( dir != this.m_nDirection ){
	    if( dir >= UP && dir <= RIGHT ){
		this.m_nDirection = dir;
	    } else {
		this.m_nDirection = DEFAULT;
	    }
	    adjustEndPoints();
	}
    }

    
    public int getDirection(){
	return this.m_nDirection;
    }


    /**
     * Sets the margin in terms of pixels
     */
    public void setMargin( int nMargin ){
	// Negative margins are ignored.
	if( nMargin >= 0 ){
	    if( nMargin != this.m_nMargin ){
		this.m_nMargin = nMargin;
		adjustEndPoints();
	    }
	}
    }
    

    public int getMargin(){
	return m_nMargin;
    }


    /** 
     * Draws the arrow within its current bounds
     * @param   bFilled whether the arrow is filled or only outlined
     * @param   g       Graphics object to draw in 
     */
    public void draw( boolean bFilled, Graphics g ){

	// Only the closed triangle (three corners plus the repeated first one) is drawn; an area too
	// small to hold it leaves zero points.
	if( this.npoints == 4 ) {
	    if( bFilled ){
		g.fillPolygon( this );
	    } else {
		g.drawPolygon( this );
	    }
	}
    }


    /**
     * Draws the arrow within its current bounds
     * @param   bFilled whether the arrow is filled or only outlined
     * @param   io      an ImageObserver (unused)
     * @param   g       Graphics object to draw in 
     */
    public void draw( boolean bFilled, ImageObserver io, Graphics g ){
	draw( bFilled, g );
    }


    public void draw( ImageObserver io, Graphics g ){
	draw( true, g );
    }


    public void draw(  ImageObserver io, Graphics g,
                       int x, int y, int width, int height ){

        draw( true, io, g, x, y, width, height );
    }


    public void draw( boolean bFilled,
                      ImageObserver io, Graphics g,
                      int x, int y, int width, int height ){

        // The drawing is done with a temporary copy, so this arrow's own bounds stay as they are.
        Direction arrow = new Direction( this.m_nDirection );
        arrow.setMargin( this.m_nMargin );
        arrow.setBounds( x, y, width, height );

        arrow.draw( bFilled, io, g );
    }

    
    public void setBounds( double x, double y, double width, double height ){
	// Fractions are truncated toward zero.
	setBounds( (int)x, (int)y, (int)width, (int)height );
    }


    public void setBounds( int x, int y, int width, int height ){
	m_rBounds = new Rectangle( x, y, width, height );
	adjustEndPoints();
    }


    public boolean contains( int x, int y ){
	return super.contains( x, y );
    }
    

    public void setImage( Image imgImage ){
	return;
    }
    

    public void setStretching( int nStretch ){
	return;
    }
    

    private void adjustEndPoints(){
	adjustEndPoints( m_rBounds.x, m_rBounds.y, m_rBounds.width, m_rBounds.height );
    }


    public void adjustEndPoints( int x, int y, int width, int height ){
        
	Point p[] = new Point[3];

        // The margin shrinks both sides, e.g. bounds 0,0,20,10 with margin 1 become 1,1,18,8.
        x += m_nMargin;
        y += m_nMargin;
        width -= 2 * m_nMargin;
        height -= 2 * m_nMargin;

	npoints = 3;
	if( width > 0 && height > 0 ){
	    // first check for up
	    if( this.m_nDirection == UP ){
                
		// The base lies on the bottom row and the tip at the top centre, and the -1 keeps points
		// on the last pixel. With x=1 and width=18 the base runs from 1 to 18 and the tip sits at
		// 9.
		p[0] = new Point( x, y + height-1 );
		p[1] = new Point( x + width-1, y + height-1 );
		p[2] = new Point( x+width/2-1, y );

	    // now check for down
	    } else if( this.m_nDirection == DOWN ){

		p[0] = new Point( x, y );
		p[1] = new Point( x+width-1, y );
		p[2] = new Point( x+width/2-1, y+height-1 );
		
	    // now check for left
	    } else if( this.m_nDirection == LEFT ){

		p[0] = new Point( x+width-1, y );
		p[1] = new Point( x+width-1, y+height-1 );
		p[2] = new Point( x, y+height/2-1 );

	    // now check for right
	    } else if( this.m_nDirection == RIGHT ){
                
		p[0] = new Point( x, y );
		p[1] = new Point( x, y+height-1 );
		p[2] = new Point( x+width-1, y+height/2-1 );
	    }

	} else {

	    npoints = 0;
	}

	if( npoints == 3 ){
	    // The extra slot repeats the first point to close the outline, so npoints ends at 4.
	    xpoints = new int[ npoints + 1 ];
	    ypoints = new int[ npoints + 1 ];

	    for( int i=0; i<npoints; i++ ){
		xpoints[i] = p[i].x;
		ypoints[i] = p[i].y;
	    }

	    xpoints[npoints] = xpoints[0];
	    ypoints[npoints] = ypoints[0];

	    npoints++;

	} else {
	    xpoints = new int[0];
	    ypoints = new int[0];
	    npoints = 0;
	}
	// The points changed in place, so the polygon's cached bounding box is dropped.
	invalidate();
    }
}
