/*
 * JasperViewer subclass whose constructors both pass false for exit-on-close, so closing the
 * window leaves the JVM running.
 */
package com.as.report;

import java.awt.Dimension;
import java.awt.Point;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public final class ReportViewer extends JasperViewer {

	public ReportViewer(JasperPrint jasperPrint, boolean show) {
		super(jasperPrint, false);
		setVisible(show);
	}

	/**
	 * Sets the position and size but not the visibility, so the caller must show the window.
	 */
	public ReportViewer(Point position, Dimension size, JasperPrint jasperPrint) {
		super(jasperPrint, false);
		setLocation(position);
		setSize(size);
	}
}
