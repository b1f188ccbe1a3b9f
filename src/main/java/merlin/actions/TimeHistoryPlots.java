/*
 * Shows a line chart of the results file that has the given suffix. showResults receives
 * Plot::new, which takes the file's lines, reads column names from the header and parses every
 * other line as numbers. Column 0 is time, and each further column is drawn as a coloured series
 * scaled to the largest time and largest value.
 */
package merlin.actions;

import java.awt.*;
import java.util.List;

import javax.swing.*;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public class TimeHistoryPlots extends AMerlinOp
{
    public static final UIHook UI_HOOK_ROOM_USAGE=new UIHook(new TimeHistoryPlots("_rooms.csv"), "Room Usage");
    public static final UIHook UI_HOOK_DOOR_FLOW=new UIHook(new TimeHistoryPlots("_doors.csv"), "Door Flow Rates");
    public static final UIHook UI_HOOK_MEASUREMENT_REGIONS_RATES=new UIHook(new TimeHistoryPlots("_measurement_regions.csv"), "Measurement Regions");

    private final String d_suffix;

    private TimeHistoryPlots(String suffix)
    {
        d_suffix=suffix;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        showResults(app, md, d_suffix, Plot::new);
    }

    static class Plot extends JPanel
    {
        final String[] d_names;
        final double[][] d_rows;

        Plot(List<String> lines)
        {
            d_names=lines.get(0).split(",");
            // Every line after the header must contain only numbers; any other field throws
            // NumberFormatException.
            d_rows=lines.stream().skip(1).map(l->java.util.Arrays.stream(l.split(",")).mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new);
            setPreferredSize(new Dimension(640, 400));
            setBackground(Color.WHITE);
        }

        @Override
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            // Starting the maxima at 1e-9 keeps the divisions below finite when all values are
            // zero or there are no rows.
            double tMax=1e-9, vMax=1e-9;
            for(double[] r : d_rows)
            {
                tMax=Math.max(tMax, r[0]);
                for(int c=1;c<r.length;c++)
                    vMax=Math.max(vMax, r[c]);
            }
            // The chart box leaves 40 px on the left, 10 px on top, 20 px on the right and 30 px
            // below for the caption.
            int w=getWidth()-60, h=getHeight()-40;
            g.setColor(Color.BLACK);
            g.drawRect(40, 10, w, h);
            g.drawString("max "+vMax+", "+tMax+" s", 40, h+30);
            for(int c=1;c<d_names.length;c++)
            {
                // Hues are spread evenly across the columns. With 4 names, column 1 gets hue 0.25
                // and column 3 gets 0.75.
                g.setColor(Color.getHSBColor(c/(float)d_names.length, 0.9f, 0.8f));
                g.drawString(d_names[c], 50, 12+15*c);
                // Each segment joins two consecutive rows. y is flipped so larger values sit
                // higher: a value of vMax/2 lands at 10+h-h/2.
                for(int i=1;i<d_rows.length;i++)
                    g.drawLine(40+(int)(w*d_rows[i-1][0]/tMax), 10+h-(int)(h*d_rows[i-1][c]/vMax), 40+(int)(w*d_rows[i][0]/tMax), 10+h-(int)(h*d_rows[i][c]/vMax));
            }
        }
    }
}
