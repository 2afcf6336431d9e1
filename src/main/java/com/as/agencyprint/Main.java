/*
 * Reads an invoice from an XML file in the java.beans XMLDecoder format and passes it to
 * AgencyPrintBuilder, which prints it or shows a preview. load first checks every element in a DOM
 * pass against fixed lists of tags, methods and classes, and decodes the file only if every
 * element passes.
 */
package com.as.agencyprint;

import com.as.common.messages.Invoice;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class Main {
	private static final Set<String> TAGS = Set.of("java", "object", "void", "string", "int", "long", "boolean", "null");
	private static final Set<String> TYPES = Set.of("java.beans.XMLDecoder", "java.awt.Rectangle", "java.math.BigDecimal",
			"java.sql.Date", "java.sql.Timestamp");
	private static final Set<String> METHODS = Set.of("add", "put", "getInstance", "valueOf");

	public static void main(String[] args) throws IOException {
		AgencyPrintBuilder builder = new AgencyPrintBuilder(load(args[0]));
		// Preview is turned on only by a second argument equal to "preview"; with any other value,
		// or none, the invoice is printed directly.
		if (args.length > 1 && args[1].equals("preview")) {
			builder.setPreview(true);
		}
		builder.print();
	}

	static Invoice load(String file) throws IOException {
		// The file is read once, so the check and the decoder work on the same bytes.
		byte[] data = Files.readAllBytes(Path.of(file));
		try {
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data))
					.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				Element e = (Element) elements.item(i);
				String type = e.getAttribute("class");
				// An element is rejected if its tag is not listed, it has a field attribute, its
				// property is "class", it names an unlisted method, or its class is neither listed
				// nor under com.as.; a missing class attribute reads as empty and passes.
				if (!TAGS.contains(e.getTagName()) || e.hasAttribute("field") || e.getAttribute("property").equals("class")
						|| (e.hasAttribute("method") && !METHODS.contains(e.getAttribute("method")))
						|| (!type.isEmpty() && !type.startsWith("com.as.") && !TYPES.contains(type))) {
					throw new IOException(file + ": not an invoice element: " + e.getTagName() + " " + type);
				}
			}
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data))) {
			return (Invoice) decoder.readObject();
		}
	}
}
