/*
 * Parser that only hands its input reader and analyzer on to the JavaParserParser constructor.
 */
package ktm.autoclicker.grammatica.generated;

import java.io.Reader;

import net.percederberg.grammatica.parser.ParserCreationException;

public class ParvusParser extends JavaParserParser {

	public ParvusParser(Reader in, JavaParserAnalyzer analyzer) throws ParserCreationException {
		super(in, analyzer);
	}

}
