/*
 * Shows a demonstration notice window with a large embossed heading, a centred title, instruction
 * text and an "I Accept These Terms" box inside a bevelled frame. A key press or a click on the
 * box starts a fade: processEvent raises m_clr step by step, repainting each time, then disposes
 * the window. paint double-buffers through m_im, and draw takes every colour from m_clr so the
 * content blends into the light gray background. The static m_list and m_iCount are shared by all
 * instances: the constructor counts itself and registers a name through doIt.
 */
package pv.util;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PVDemo extends Window
{
public static final boolean demo=true;
/**
 * Names recorded by doIt, shared across all instances and created on first use.
 */
static transient Vector m_list=null;
/**
 * Number of instances constructed; doIt with thing set returns null once this exceeds one.
 */
static transient int m_iCount;
/**
 * Index 0 is the large heading, 1 the title and box caption, 2 the instruction lines.
 */
static transient Font [] m_f={
	new Font("Courier",Font.ITALIC,50),
	new Font("SansSerif",Font.BOLD,13),
	new Font("Courier",Font.PLAIN,12),
	};
public static Frame getFrame(Component c)
	{
	// Walks up the parent chain and returns the first Frame, or null when no ancestor is one.
	for(Component p=c;;p=p.getParent())
		{
		if(p==null || p instanceof Frame) return (Frame)p;
		}
	}
// Returns the short class name of obj; with thing set, null when it was already registered
public static String doIt(Object obj,boolean thing)
	{
	String name,s;
	int start,end,i;
	if(m_iCount>1 && thing) return null;
	if(obj==null) obj="PVClass";
	s=(obj instanceof String)? (String)obj : obj.getClass().toString();
	// Scans backward without ever reading index 0: a '$' moves end left, dropping nested-class
	// suffixes, and a '.' stops the scan; "class a.b.Outer$Inner" gives "Outer", while a plain
	// String such as "PVClass" is returned whole.
	end=start=s.length();
	while(--start>0)
		{
		if(s.charAt(start)=='$')
			{
			end=start;
			continue;
			}
		if(s.charAt(start)=='.')
			{
			start++;
			break;
			}
		}
	name=s.substring(start,end);
	if(m_list==null) m_list=new Vector();
	for(i=m_list.size();--i>=0;)
		{
		if(name.compareTo((String)m_list.elementAt(i))==0) return thing ? null : name;
		}
	m_list.addElement(name);
	return name;
	}
protected void processEvent(AWTEvent event)
	{
	super.processEvent(event);
	int id=event.getID();
	if(id==KeyEvent.KEY_PRESSED)
		{
		// Only key codes up to 32 (Enter, Escape, Space) close the window.
		if(((KeyEvent)event).getKeyCode()>' ') return;
		}
	else if(id==MouseEvent.MOUSE_RELEASED)
		{
		// With m_h at 380 a release closes it only when y is at least 308 and x is within
		// 130..340, roughly the accept box.
		if(((MouseEvent)event).getY()<m_h-72 || ((MouseEvent)event).getX()<130 || ((MouseEvent)event).getX()>340) return;
		}
	else return;
	try
		{
		// fade out before closing
		while(m_clr<0xc0)
			{
			// Each step closes an eighth of the gap to 0xe1, clamped at 0xc0: from 0 it goes to
			// 28, then 52, and so on, with a longer pause after the last frame.
			m_clr+=(0xe1-m_clr)>>3;
			if(m_clr>0xc0) m_clr=0xc0;
			paint(null);
			Thread.sleep(m_clr==0xc0 ? 750 : 110);
			}
		}
	catch(Exception e)
		{
		}
	dispose();
	}
transient Image m_im;
public void paint(Graphics _gr)
	{
	boolean gcFlag=_gr!=null ? false : true;
	// A null argument means a call from the fade loop, which fetches and later disposes its own
	// Graphics.
	if(gcFlag) if((_gr=getGraphics())==null) return;
	if(!(gcFlag || m_foc)) requestFocus();
	m_foc=true;
	// The buffer is only created while m_clr is still 0; if creation fails, drawing goes straight
	// to the screen.
	if(m_clr==0 && m_im==null)
		{
		try
			{
			m_im=createImage(m_w,m_h);
			}
		catch(Exception e)
			{
			}
		}
	Graphics _img=m_im==null ? _gr : m_im.getGraphics();
	try
		{
		draw(_img);
		}
	catch(Exception e)
		{
		}
	if(m_im!=null)
		{
		_gr.drawImage(m_im,0,0,this);
		_img.dispose();
		}
	if(gcFlag) _gr.dispose();
	}
void draw(Graphics _gr)
	{
	int b,i,j,k,left,top,bigDone=-1,textDone=-1,shade,lite,w=m_w,h=m_h;
	// At m_clr 0 these are black, mid gray and white; at 0xc0 indexes 0, 1 and 3 all become 192
	// gray, matching lightGray.
	Color [] ccc={
		new Color((m_clr<<16)|(m_clr<<8)|m_clr),
		new Color(128+(m_clr/3)<<16|(128+(m_clr/3)<<8)|(128+(m_clr/3))),
		Color.lightGray,
		new Color(((i=255-m_clr/3)<192 ? (i=192):i)<<16|(i<<8)|i),
		};
	String text;
	_gr.setColor(ccc[2]);
	_gr.fillRect(0,0,w,h);
	while(bigDone+textDone<0)
		{
		// Once m_clr reaches 0xa5 the heading is skipped on the first pass and drawn on a second
		// pass, over the text.
		if(bigDone<0 && (m_clr<0xa5 || textDone==0))
			{
			bigDone=0;
			b=(192+(m_clr/5));
			_gr.setFont(m_f[0]);
			_gr.setColor(new Color(b<<16|(b<<8)|b));
			_gr.drawString(m_s,20,200);
			b=192-(m_clr/4);
			_gr.setColor(new Color(b<<16|(b<<8)|b));
			_gr.drawString(m_s,24,204);
			_gr.setColor(ccc[2]);
			_gr.drawString(m_s,22,202);
			}
		if(textDone<0)
			{
			textDone=0;
			_gr.setColor(ccc[3]);
			_gr.setFont(m_f[1]);
			text=m_s+m_name+" Demonstration Version";
			// Centred on w minus 10, and repeated one pixel lower right in ccc[0] as a shadow.
			_gr.drawString(text,(w-10-_gr.getFontMetrics().stringWidth(text))/2,40);
			_gr.drawRect(135,m_h-70,200,28);
			_gr.drawString("I Accept These Terms",166,m_h-50);
			
			_gr.setColor(ccc[0]);
			_gr.drawString(text,(w-10-_gr.getFontMetrics().stringWidth(text))/2+1,41);
			_gr.drawRect(134,m_h-71,201,29);
			_gr.setColor(ccc[1]);
			_gr.drawRect(134,m_h-71,200,28);
			_gr.setColor(ccc[0]);
			_gr.drawString("I Accept These Terms",165,m_h-51);

		//  Instructions   
			b=55;
			_gr.setFont(m_f[2]);
			text="Thank you for trying the Acmesoft "+m_name+".";
			_gr.drawString(text,40,b+=16);
			text="This is a fully functional unlicensed copy of the";
			_gr.drawString(text,40,b+=16);
			text="JSuite for evaluation use only.";
			_gr.drawString(text,40,b+=16);
			text="I understand that I may use it only for evaluation.";
			_gr.drawString(text,40,b+=26);
			text="Any other use requires purchase of a licensed copy.";
			_gr.drawString(text,40,b+=16);
			text="To order a registered version of JSuite contact";
			_gr.drawString(text,40,b+=26);
			text="Phone:    800-555-0101 or 555-555-0102";
			_gr.drawString(text,80,b+=16);
			text="Fax:      555-555-0103";
			_gr.drawString(text,80,b+=16);
			text="Internet: http://www.acmesoft.example";
			_gr.drawString(text,80,b+=16);
			text="          sales@acmesoft.example";
			_gr.drawString(text,80,b+=16);
			text="In England";
			_gr.drawString(text,40,b+=16);
			text="Phone:    0100-555-0104";
			_gr.drawString(text,80,b+=16);
			text="Fax:      0100-555-0105";
			_gr.drawString(text,80,b+=16);
			}
		}
	_gr.setColor(ccc[1]);

		// draw dropped frame
	h-=12;
	// A 12-pixel strip on the right and bottom forms the drop shadow, and the frame shrinks by it.
	_gr.fillRect(w-=12,12,12,h);
	_gr.fillRect(12,h,w,12);
	left=1;
	top=0;
	shade=7185472;
	lite=2701008;
	for(j=2;--j>=0;)
		{
		for(k=7;--k>=0;)
			{
			// The packed values shift three bits per line, and the low two bits choose a ccc
			// entry; each of the two passes draws seven nested rectangles one pixel further in.
			_gr.setColor(ccc[(lite>>=3)&3]);
			top++;
			h--;
			_gr.drawLine(left,top,left,h);
			w--;
			_gr.drawLine(left,top,w,top);
			_gr.setColor(ccc[(shade>>=3)&3]);
			_gr.drawLine(left++,h,w,h);
			_gr.drawLine(w,top,w,h);
			}
		shade=5083280;
		lite=341000;
		}
	}
public PVDemo(Frame frame,Object obj)
	{
	super(frame==null ? new Frame() : frame);
	m_iCount++;
	m_name=doIt(obj,false);
	setBackground(Color.lightGray);
	enableEvents(AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK);
	show();
	setBounds(0,0,m_w,m_h);
	setVisible(false);
	show();
	m_clr=0;
	}
/**
 * m_w and m_h set the window bounds, the buffer size and the click area; m_clr is the fade level,
 * 0 up to 0xc0.
 */
transient int m_w=453,m_h=380,m_clr;
transient String m_name,m_s="Acmesoft ";
transient boolean m_foc=false;
}
