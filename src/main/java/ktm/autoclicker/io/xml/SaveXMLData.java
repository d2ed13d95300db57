/*
 * Writes XML tags and text straight to a Writer. Nothing checks nesting, so each openFlag needs a
 * matching closeFlag.
 */
package ktm.autoclicker.io.xml;

import java.io.IOException;
import java.io.Writer;

public class SaveXMLData {
	private final Writer out;

	public SaveXMLData(Writer out) {
		this.out = out;
	}

	public void openFlag(String name, String attribute, String value) throws IOException {
		out.write("<" + name + " " + attribute + "=\"" + escape(value) + "\">");
	}

	public void saveValue(String name, String value) throws IOException {
		out.write("<" + name + ">" + escape(value) + "</" + name + ">");
	}

	public void closeFlag(String name) throws IOException {
		out.write("</" + name + ">");
	}

	private static String escape(String text) {
		// The ampersand is replaced first so that the entities added afterwards are not escaped a
		// second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
