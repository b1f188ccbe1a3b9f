/*
 * Adapts the shared licensing and activation dialog to this program, passing its title, full
 * version name, a light-green banner with an icon, the application preferences and the two
 * preference keys named for the license directory and the license server.
 */
package merlin.gui;

import static merlin.Intl.intl;

import common.PathfinderLM;

import java.awt.Color;

import javax.swing.JFrame;

import merlin.MerlinApp;
import merlin.MerlinPrefs;
import merlin.Version;

import thunderheadeng.license3.TopBanner;

public class ActivationDlg extends thunderheadeng.license3.ActivationDlg {
	
	private static final long serialVersionUID = 128935243219437023L;

	public ActivationDlg(JFrame owner, PathfinderLM lm) {
		super(owner, lm, intl("Licensing and Activation"), "Pathfinder", Version.FULL_NAME,
				new TopBanner(Version.FULL_NAME, "", new Color(0.61f, 0.93f, 0.76f),
					guiUtil.loadMerlinIcon("pathfinder_40x40.png")),
				MerlinApp.getApp().getPrefs(), 
				MerlinPrefs.KEY_LICENSEDIR_PROP, MerlinPrefs.KEY_LICENSEDSERVER_PROP);
	}
}
