package merlin.gui;

import static merlin.Intl.intl;

import common.PathfinderLM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

import merlin.Version;

import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiLabel;
import thunderheadeng.gui.guiPanel;
import thunderheadeng.gui.guiURLLabel;
import thunderheadeng.scene3d.gui.GPUInfoPnl;
import thunderheadeng.scene3d.nativebuffered.IRenderSurface;

public class AboutDlg extends guiDialog {

	private static final long serialVersionUID = -6241127823308207924L;

	/**
	 * Rows must all be added before finalizeRows is called, and the overlay is attached to the
	 * dialog pane only after that.
	 */
	public AboutDlg(JFrame parent, PathfinderLM licenseMgr, Supplier<IRenderSurface.OpenGLInfo> getRenderInfo) {
		super(parent, Version.FULL_NAME, OK);
		guiPanel overlay = newCanvas(false);
		//transparent inner panel
		guiPanel inside = new guiPanel();
		// Alpha 0 makes the inner panel fully transparent, so the white canvas behind it shows
		// through.
		inside.setBackground(new Color(0,0,0,0));
		overlay.add(inside);
		GridBagHelper overlaygb = new GridBagHelper(inside, true);
		overlaygb.rowSpace = 0;
		//revision number
		overlaygb.addRow(String.format("%s: %s", intl("Revision"), Version.REVISION), 0);
		addEmptyRow(overlaygb);
		overlaygb.addRow(new guiLabel(guiUtil.loadMerlinIcon("pathfinder_logo_title_48.png")));
		addEmptyRow(overlaygb);
		String company = intl("Developed by Thunderhead Engineering Consultants, Inc.");
		Component address = init(new guiURLLabel("http://www.acmesim.example"));
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		String copyright = String.format(intl("Copyright (c) 2008-%d All Rights Reserved."), thisYear);
		String localizationCredit = intl("Localization Credit");
		String license = licenseMgr.getDescription();
		Runtime rt = Runtime.getRuntime();
		// Each value is whole megabytes by integer division, so 1,572,863 bytes shows as 1 MB; the
		// second line reports totalMemory and the third maxMemory.
		String rtLbl = String.format(intl("Free Java Memory:  %d MB\nJava Memory Limit:  %d MB\nJava Max Memory:  %d MB"), 
			rt.freeMemory() /  1024 / 1024,
			rt.totalMemory() / 1024 / 1024,
			rt.maxMemory() / 1024 / 1024
		);
		overlaygb.addFilledRow(company);
		overlaygb.addFilledRow(address);
		addEmptyRow(overlaygb);
		overlaygb.addFilledRow(copyright);
		// The credit row is added only when intl returns text other than the key itself.
		if (!localizationCredit.equals("Localization Credit"))
			overlaygb.addFilledRow(localizationCredit);
		overlaygb.addFilledRow(lbl(license));
		addEmptyRow(overlaygb);
		overlaygb.addFilledRow(lbl(rtLbl));
		addEmptyRow(overlaygb);
		overlaygb.addTitle(intl("GPU Information"));
		addEmptyRow(overlaygb);
		GPUInfoPnl gpuPnl = new GPUInfoPnl(getRenderInfo, true);
		// The GPU panel is given a weight of 1.0 so it takes the spare space in its row.
		overlaygb.addIdentRow(gpuPnl, 0, 1.0);
		addEmptyRow(overlaygb);
		overlaygb.addRow(new guiLabel(thunderheadeng.gui.guiUtil.loadTeciIcon("teci_logo.png")), 0);
		addEmptyRow(overlaygb);
		overlaygb.finalizeRows();
		
		getDialogPane().add(overlay, BorderLayout.CENTER);
		
		JButton ok = getButton(OK);
		JButton legal = new JButton(intl("Disclaimer"));
		legal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				showDisclaimer();
			}
		});
		JButton credits = new JButton(intl("Credits"));
		credits.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showCredits();
			}
		});
		
		// Buttons are laid out in this order, with OK last and also bound as the root pane's
		// default button so Enter activates it.
		setButtons(legal, credits, ok);
		getRootPane().setDefaultButton(ok);
	}

	/**
	 * Opens a separate modal credits dialog on an indented canvas that lists the bundled
	 * libraries, one per indented line, followed by the asset acknowledgements.
	 */
	private void showCredits() {
		//canvas
		guiDialog dlg = new guiDialog(this, intl("Credits"), OK);
		guiPanel canvas = newCanvas(true);
		GridBagHelper gb = new GridBagHelper(canvas, false);
		gb.rowSpace = 0;
		
		String[] libs = new String[] {
			"FreeImage v3.18.0",
			"FreeType v2.2.1",
			"FTGL v2.15",
			"VTK v6.3.0",
		};
		
		StringBuilder libStr = new StringBuilder(intl("Pathfinder uses the following open source libraries:\n"));
		for (String lib : libs)
			libStr.append('\n').append("        ").append(lib);
		
		gb.addFilledRow(lbl(libStr.toString()));
		addEmptyRow(gb);
		
		String ack = intl("Pathfinder includes textures, 3D models, and animations from the following:");
		gb.addFilledRow(ack);
		gb.addRow("        ", new guiLabel(guiUtil.loadMerlinIcon("axyz_logo32.png")), "(aXYZ design)", 0);
		gb.addRow("        ", "GameTextures.com");
		gb.addRow("        ", "Font Awesome");
		
		gb.finalizeRows();
		
		dlg.getDialogPane().add(canvas, BorderLayout.CENTER);
		dlg.doModal();
	}
	
	/**
	 * Shows the fixed, untranslated disclaimer text in a standard information message box owned by
	 * this dialog.
	 */
	private void showDisclaimer() {
		//manual line breaks
		String msg = "Acme Simulations makes no warranty, expressed or implied, to \nusers of Pathfinder, and accepts no responsibility for its use. Users of Pathfinder\nassume sole responsibility under Federal law for determining the appropriateness\nof its use in any particular application, for any conclusions drawn from the\nresults of its use, and for any actions taken or not taken as a result of\nanalyses performed using these tools.";
		JOptionPane.showMessageDialog(AboutDlg.this, msg, intl("Disclaimer"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Adds a fixed 12-pixel vertical strut as a blank separator row.
	 */
	private static void addEmptyRow(GridBagHelper gb) {
		gb.addRow(Box.createVerticalStrut(12), 0);
	}

	/**
	 * Converts plain text with newlines into an HTML label, for example "a\nb" becomes
	 * "<html>a<br>b".
	 */
	private static JComponent lbl(String msg) {
		msg = "<html>" + msg.replaceAll("[\n]", "<br>");
		return new guiLabel(msg);
	}

	private static <T extends Component> T init(T comp) {
		// White with zero alpha gives a transparent background while keeping the component's own
		// foreground.
		comp.setBackground(new Color(1.0f,1.0f,1.0f,0.0f));
		return comp;
	}

	/**
	 * Builds a white panel with a black line border; when indentBorder is true, an inner 6-pixel
	 * empty margin is added inside that line.
	 */
	private static guiPanel newCanvas(boolean indentBorder) {
		guiPanel overlay = new guiPanel();
		overlay.setBackground(Color.WHITE);
		Border border = BorderFactory.createLineBorder(Color.BLACK);
		if (indentBorder)
			border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(6, 6, 6, 6));
		overlay.setBorder(border);
		return overlay;
	}
	
}
