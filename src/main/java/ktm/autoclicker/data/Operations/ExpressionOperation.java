/*
 * Rewrites one expression string and returns the result, given the path and the element holding
 * it.
 */
package ktm.autoclicker.data.Operations;

import java.util.LinkedList;

import ktm.autoclicker.data.dataElement.generic.DataElement;

public interface ExpressionOperation {
	public String performExpressionOperation(String expression, LinkedList<Object> path, DataElement element);
}
