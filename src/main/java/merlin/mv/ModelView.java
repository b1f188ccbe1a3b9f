/*
 * Draws the objects of the active floor, or of all floors, as 2D shapes on a pannable, zoomable
 * panel, and handles mouse picking and selection. Points are stored as x,y,z triples, and z is
 * ignored. The cx, cy and zoom fields map model coordinates to the screen in both shape and the
 * mouse handlers, so picking and painting agree. A click replaces the data selection, or extends
 * it when Shift is held, and every data event triggers a repaint. The three queue hooks run
 * QueuePart operations that add child objects to each selected object.
 */
package merlin.mv;

import java.awt.*;
import java.awt.event.*;
import java.awt.geom.*;
import java.util.*;
import java.util.List;

import javax.swing.*;

import merlin.MerlinApp;
import merlin.actions.*;
import merlin.data.*;

import thunderheadeng.gui.guiMenu;
import thunderheadeng.scene3d.nativebuffered.IRenderSurface;

public class ModelView extends JPanel
{
    private final MerlinData d_data;
    private final MerlinColors d_colors;
    /**
     * Model point drawn at the panel centre, and pixels per model unit.
     */
    public double cx, cy, zoom=20;
    public boolean showAllFloors;
    /**
     * Last mouse position in pixels, the anchor for drag panning.
     */
    private int d_x, d_y;
    private final UIHook[] d_queueHooks={new UIHook(new QueuePart(0), "Add Queue Service Point"),
            new UIHook(new QueuePart(1), "Add Queue Path"), new UIHook(new QueuePart(2), "Add Queue Node")};

    public ModelView(MerlinData md, MerlinColors colors)
    {
        d_data=md;
        d_colors=colors;
        setBackground(Color.WHITE);
        showAllFloors=Boolean.parseBoolean(MerlinApp.getApp().getPrefs().getProperty("ModelView.ShowAllFloors"));
        md.getEvents().addObserver(e->repaint());
        MouseAdapter mouse=new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                d_x=e.getX();
                d_y=e.getY();
                if(e.getButton()==MouseEvent.BUTTON3)
                    MerlinApp.getContextMenu().show(ModelView.this, d_x, d_y);
            }

            @Override
            public void mouseDragged(MouseEvent e)
            {
                // Converts the pixel drag into model units. Screen y grows downward, so cy moves
                // the other way; a 40-pixel drag right at zoom 20 lowers cx by 2.
                cx-=(e.getX()-d_x)/zoom;
                cy+=(e.getY()-d_y)/zoom;
                // Moves the drag anchor to the current point so the next drag event pans only by
                // the new movement.
                mousePressed(e);
                repaint();
            }

            @Override
            public void mouseClicked(MouseEvent e)
            {
                // The loop keeps the last hit in getShown order, which paint also uses, so the
                // object drawn on top wins.
                MerlinObject hit=null;
                for(MerlinObject o : getShown())
                {
                    // Passing 6/zoom makes the hit margin about 6 pixels at any zoom, since shape
                    // multiplies r by zoom.
                    if(shape(o, 6/zoom).contains(e.getX(), e.getY()))
                        hit=o;
                }
                List<MerlinObject> sel=new ArrayList<>(e.isShiftDown() ? d_data.getSelection() : List.of());
                // Removing before adding keeps the hit object unique and puts it last; a click on
                // empty space without Shift clears the selection.
                sel.remove(hit);
                if(hit!=null)
                    sel.add(hit);
                d_data.setSelection(sel);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e)
            {
                // Each wheel notch scales by 1.1; rotation -1 multiplies zoom by 1.1, and +1
                // divides it.
                zoom*=Math.pow(1.1, -e.getWheelRotation());
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
    }

    public JPanel getMainPanel()
    {
        return this;
    }

    public List<MerlinObject> getShown()
    {
        List<MerlinObject> shown=new ArrayList<>();
        // Objects with fewer than three coordinates have no point and are left out, as are hidden
        // ones.
        for(MerlinObject f : showAllFloors ? d_data.getFloors() : List.of(d_data.getActiveFloor()))
            f.descendants().stream().filter(o->!o.hidden&&o.pts.length>=3).forEach(shown::add);
        return shown;
    }

    private Shape shape(MerlinObject o, double r)
    {
        double[] p=o.pts;
        Path2D s=new Path2D.Double();
        for(int i=0;i<p.length;i+=3)
        {
            double x=(p[i]-cx)*zoom+getWidth()/2.0, y=getHeight()/2.0-(p[i+1]-cy)*zoom;
            if(p.length==3)
                return new Ellipse2D.Double(x-r*zoom, y-r*zoom, 2*r*zoom, 2*r*zoom);
            if(i==0)
                s.moveTo(x, y);
            else
                s.lineTo(x, y);
        }
        return p.length==6 ? new BasicStroke((float)(2*r*zoom)).createStrokedShape(s) : s;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for(MerlinObject o : getShown())
        {
            Shape s=shape(o, o.pts.length==3 ? 0.25 : 0.05);
            g2.setColor(d_colors.get(o));
            g2.fill(s);
            g2.setColor(d_data.getSelection().contains(o) ? Color.ORANGE : Color.DARK_GRAY);
            g2.draw(s);
        }
    }

    public JMenu getMainMenu()
    {
        JMenu view=new guiMenu("&View");
        view.add(ShowAllFloors.UI_HOOK.getMenuItem());
        return view;
    }

    public void savePreferences()
    {
        MerlinApp.getApp().getPrefs().setProperty("ModelView.ShowAllFloors", String.valueOf(showAllFloors));
    }

    public IRenderSurface.OpenGLInfo getRenderInfo()
    {
        return new IRenderSurface.OpenGLInfo(System.getProperty("java.vendor"), "Java2D", System.getProperty("java.version"));
    }

    public void showIntelWarning()
    {
        // The vendor comes from the java.vendor system property, as getRenderInfo builds it.
        if(getRenderInfo().vendor.contains("Intel"))
            JOptionPane.showMessageDialog(this, "Intel graphics may draw the model badly.");
    }

    public UIHook getQueueServiceHook()
    {
        return d_queueHooks[0];
    }

    public UIHook getQueuePathHook()
    {
        return d_queueHooks[1];
    }

    public UIHook getQueueNodeHook()
    {
        return d_queueHooks[2];
    }

    private static class QueuePart extends AMerlinOp
    {
        /**
         * 0 adds a service point, 1 a path and 2 a node.
         */
        private final int d_part;

        QueuePart(int part)
        {
            d_part=part;
        }

        @Override
        public void run(MerlinApp app, MerlinData md)
        {
            for(MerlinObject q : sel(app, md))
            {
                // A path runs from the selected object's first point to a point 2 units further
                // along x, and the other parts copy all of its points.
                double[] p=d_part==1 ? new double[]{q.pts[0], q.pts[1], q.pts[2], q.pts[0]+2, q.pts[1], q.pts[2]} : q.pts.clone();
                create(md, q, d_part==0 ? MerlinObject.Kind.OCC_TARGET : MerlinObject.Kind.QUEUE, d_part==0 ? "Service Point" : d_part==1 ? "Path" : "Node", p, "group", q);
            }
        }
    }
}
