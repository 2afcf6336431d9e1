/*
 * Formatting and arithmetic helpers for printed amounts: two-decimal HALF_UP rounding,
 * null-as-zero comparison, dd/MM/yyyy dates, despatch text, prefixed invoice numbers, and amounts
 * spelled out in Indian-English words.
 */
package com.as.client.asui.common;

import com.as.common.messages.AgencySettings;
import com.ibm.icu.text.RuleBasedNumberFormat;
import com.ibm.icu.util.ULocale;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AmountUtil {

	public String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public BigDecimal toBigDecimal(Double value) {
		// valueOf goes through the double's decimal string, so 2.345 stays 2.345 and rounds
		// HALF_UP to 2.35; a null value throws on unboxing.
		return round(BigDecimal.valueOf(value));
	}

	public String getNotes(AgencySettings settings, long accountId) {
		return settings.getNotes();
	}

	public String formatPrintTime(String pattern, Date date, Date time) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar clock = Calendar.getInstance();
		clock.setTime(time);
		// The day comes from date, the hour, minute and second from time, and the milliseconds
		// stay those of date; for example, a time of 14:30:15 moves date to 14:30:15 on the same
		// day.
		day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
		day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
		day.set(Calendar.SECOND, clock.get(Calendar.SECOND));
		return new SimpleDateFormat(pattern).format(day.getTime());
	}

	public static int compare(BigDecimal a, BigDecimal b) {
		// Null counts as zero and compareTo ignores scale, so compare(null, 0.00) and compare(2.0,
		// 2.00) both return 0.
		return (a == null ? BigDecimal.ZERO : a).compareTo(b == null ? BigDecimal.ZERO : b);
	}

	public static BigDecimal parse(String value) {
		return new BigDecimal(value);
	}

	public static BigDecimal round(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP);
	}

	public static String formatDespatch(String despatchMode, String grNo) {
		StringBuilder sb = new StringBuilder();
		if (despatchMode != null && !despatchMode.isEmpty()) {
			sb.append("By ").append(despatchMode);
		}
		if (grNo != null && !grNo.isEmpty()) {
			// A space is added only when both parts are present: ("Road", "7") gives "By Road GR
			// No. 7", and (null, "7") gives "GR No. 7".
			sb.append(sb.length() > 0 ? " " : "").append("GR No. ").append(grNo);
		}
		return sb.toString();
	}

	public static String formatInvoiceNo(long bookId, long invoiceNo) {
		return ClientRegistry.getInstance().getAgencySettings().get(bookId).getPrefix() + "/" + invoiceNo;
	}

	public static String toWords(BigDecimal amount, boolean inFigures, String currency) {
		RuleBasedNumberFormat spellout = new RuleBasedNumberFormat(new ULocale("en_IN"), RuleBasedNumberFormat.SPELLOUT);
		BigDecimal value = round(amount);
		StringBuilder words = new StringBuilder(currency).append(" ").append(spellout.format(value.longValue()));
		// 1234.567 rounds to 1234.57, so 1234 is spelled out and 0.57 becomes 57 paise; a negative
		// amount gives negative paise, so the paise part is left out.
		int paise = value.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		if (paise > 0) {
			words.append(" and ").append(spellout.format(paise)).append(" paise");
		}
		return words.append(" only").toString();
	}
}
