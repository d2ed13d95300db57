package ktm.autoclicker.grammatica;

import java.io.StringReader;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.grammatica.generated.ParvusAnalyzerTree;
import ktm.autoclicker.grammatica.generated.ParvusParser;

import net.percederberg.grammatica.parser.ParserCreationException;
import net.percederberg.grammatica.parser.ParserLogException;

/**
 * Parses an expression into a tree and computes its value with the variables of a Memory.
 */
public class Parsing {
	private static final Parsing instance = new Parsing();

	public static Parsing getInstance() {
		return instance;
	}

	// The element's run declares no exception, so a parse failure comes out unchecked
	public Object calculate(String expression, Memory memory) {
		ParvusAnalyzerTree analyzer = new ParvusAnalyzerTree();
		try {
			new ParvusParser(new StringReader(expression), analyzer).parse();
		} catch (ParserCreationException | ParserLogException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return analyzer.getExpression().calculate(memory);
	}
}
