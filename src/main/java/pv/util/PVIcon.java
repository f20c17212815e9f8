/*
 * Icon of fixed width and height that draws itself by passing its colour, size and m_s to
 * PVImage.node; the public fields can be changed after construction.
 */
package pv.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

public class PVIcon implements Icon,Serializable
{
public Color m_c;
public int m_h,m_s,m_w;
public PVIcon(Color color,int w,int h,int s)
	{
	m_c=color;
	m_w=w;
	m_h=h;
	m_s=s;
	}
public int getIconHeight()
	{
	return m_h;
	}
public int getIconWidth()
	{
	return m_w;
	}
public void paintIcon(Component comp,Graphics _gr,int x,int y)
	{
	PVImage.node(_gr,m_c,x,y,m_w,m_h,m_s);
	}
}
