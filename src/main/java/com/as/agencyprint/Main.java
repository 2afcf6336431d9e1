package com.as.agencyprint;

import com.as.common.messages.Invoice;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.io.IOException;

public final class Main {

	public static void main(String[] args) throws IOException {
		AgencyPrintBuilder builder = new AgencyPrintBuilder(load(args[0]));
		if (args.length > 1 && args[1].equals("preview")) {
			builder.setPreview(true);
		}
		builder.print();
	}

	static Invoice load(String file) throws IOException {
		try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file))) {
			return (Invoice) decoder.readObject();
		}
	}
}
