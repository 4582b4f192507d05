/*
 * Builds modal dialogs around a panel and offers static helpers that walk a component's container
 * chain to find its enclosing dialog or frame, close that dialog, or show an error message over
 * it.
 */
package mx.dramevia.db.interfase;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DialogUtility extends JDialog
{
	/**
	 * Opens modal to the owner, takes its size once from the panel's preferred size, blocks
	 * resizing and centers on the owner.
	 */
	public DialogUtility (String name, JFrame frame, final JPanel panel)
	{
		super (frame, true);
		setContentPane (panel);
		setTitle (name);
		Dimension dm = panel.getPreferredSize ();
		setSize (dm.width, dm.height);
		setResizable (false);
		setLocationRelativeTo (frame);
	}

	/**
	 * Same setup as the frame constructor, for a dialog opened from another dialog.
	 */
	public DialogUtility (String name, JDialog frame, final JPanel panel)
	{
		super (frame, true);
		setContentPane (panel);
		setTitle (name);
		Dimension dm = panel.getPreferredSize ();
		setSize (dm.width, dm.height);
		setResizable (false);
		setLocationRelativeTo (frame);
	}

	public static void exit (Container comp)
	{
		// find parent
		Container parent = comp.getParent ();
		// The search starts at the parent, so a JDialog passed in is never the one disposed; it
		// stops at the nearest enclosing JDialog.
		while ((parent != null) && !(parent instanceof JDialog))
		{
			parent = parent.getParent ();
		}

		if (parent != null)
		{
			((JDialog) parent).dispose ();
		}
		else
		{
			// no enclosing dialog was found
			System.err.println ("panel not found");
		}
	}

	public static JFrame parentFrame (Container comp)
	{
		Container parent = comp.getParent ();
		while ((parent != null) && !(parent instanceof JFrame))
		{
			parent = parent.getParent ();
		}
		if (parent != null)
		{
			return (JFrame) parent;
		}
		return null;
	}

	public static JDialog parentDialog (Container comp)
	{
		Container parent = comp.getParent ();
		while ((parent != null) && !(parent instanceof JDialog))
		{
			parent = parent.getParent ();
		}
		if (parent != null)
		{
			return (JDialog) parent;
		}
		return null;
	}

	/**
	 * parentDialog returns null when the panel sits in no dialog, and JOptionPane then places the
	 * message over its default frame.
	 */
	public static void error (JPanel panel, String errorStr)
	{
		JOptionPane.showMessageDialog (DialogUtility.parentDialog (panel), errorStr, "ERROR", JOptionPane.ERROR_MESSAGE, UIManager.getIcon ("OptionPane.errorIcon"));
	}

	public static void error (JFrame frame, String errorStr)
	{
		JOptionPane.showMessageDialog (frame, errorStr, "Error", JOptionPane.ERROR_MESSAGE);
	}

}
