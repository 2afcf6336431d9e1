package com.as.report;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

public final class ReportLoader {

	public JasperReport load(String resource) throws JRException {
		return JasperCompileManager.compileReport(getClass().getResourceAsStream(resource));
	}
}
