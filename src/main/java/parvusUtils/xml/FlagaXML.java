/*
 * Wraps one DOM element parsed from a Reader and walks it by child name. Parser configuration and
 * syntax errors are rethrown as IOException, so callers handle a single exception type.
 */
package parvusUtils.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One element of an XML document, read with the JDK's DOM parser.
 */
public class FlagaXML {
	private final Element element;

	private FlagaXML(Element element) {
		this.element = element;
	}

	public static FlagaXML read(Reader in) throws IOException {
		try {
			// The whole input is parsed at once, and the root element becomes the first flag.
			return new FlagaXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in)).getDocumentElement());
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

	public FlagaXML getSubflag(String name, boolean required) throws IOException {
		// Only direct children are searched, and the first element with a matching name is
		// returned; deeper descendants with that name are ignored.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && child.getNodeName().equals(name)) {
				return new FlagaXML((Element) child);
			}
		}
		// A required flag that is missing throws an IOException naming it; an optional one returns
		// null, which callers must check.
		if (required) {
			throw new IOException("missing flag: " + name);
		}
		return null;
	}

	public String caption() {
		// getTextContent joins the text of all descendants, not just the element's own text.
		return element.getTextContent();
	}
}
