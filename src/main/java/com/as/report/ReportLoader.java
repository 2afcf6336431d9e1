/*
 * Compiles a JasperReports design read from a classpath resource, which is resolved relative to
 * this class's package. An IOException from closing the stream is rethrown wrapped in a
 * JRException.
 */
package com.as.report;

import java.io.IOException;
import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

public final class ReportLoader {

	public JasperReport load(String resource) throws JRException {
		try (InputStream in = getClass().getResourceAsStream(resource)) {
			return JasperCompileManager.compileReport(in);
		} catch (IOException e) {
			throw new JRException(e);
		}
	}
}
