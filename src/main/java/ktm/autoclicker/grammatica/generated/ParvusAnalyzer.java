/*
 * Turns the parser's callbacks into a flat list of expression elements, appending values,
 * identifiers and operators in source order as each token or production is exited. Opening
 * brackets push marker elements into the same list. The matching comma and closing callbacks scan
 * back to the nearest marker, pull out everything after it and attach it as one function argument,
 * array item or point/rectangle part. Function arguments and array items go to the value just
 * before the marker, while point/rectangle parts replace the bracket with a new Point or Rectangle
 * value. The list is read through getExpression.
 */
package ktm.autoclicker.grammatica.generated;

import java.util.ArrayList;
import java.util.List;

import ktm.autoclicker.data.objects.ObjectType;
import ktm.autoclicker.grammatica.OperationType;
import ktm.autoclicker.grammatica.elements.AtomArgumentCall;
import ktm.autoclicker.grammatica.elements.AtomBracket;
import ktm.autoclicker.grammatica.elements.AtomComma;
import ktm.autoclicker.grammatica.elements.AtomExpressionElement;
import ktm.autoclicker.grammatica.elements.AtomMetaSign;
import ktm.autoclicker.grammatica.elements.AtomOperation;
import ktm.autoclicker.grammatica.elements.AtomValue;
import ktm.autoclicker.lang.LangSupportEngine;

import net.percederberg.grammatica.parser.Node;
import net.percederberg.grammatica.parser.ParseException;
import net.percederberg.grammatica.parser.Production;
import net.percederberg.grammatica.parser.Token;

public class ParvusAnalyzer extends JavaParserAnalyzer {
	/**
	 * Sole working state shared by every callback; getExpression hands out this same list, so it
	 * holds whatever has been built so far.
	 */
	private List<AtomExpressionElement> current = new ArrayList<AtomExpressionElement>();

	public List<AtomExpressionElement> getExpression() {
		return current;
	}

	@Override
	protected Node exitFunctionBracketOpen(Production node) throws ParseException {
		// The marker records where the current argument starts; the function value is the element
		// right before it, which the comma and close handlers reach as index i-1.
		current.add(new AtomMetaSign('{'));
		return super.exitFunctionBracketOpen(node);
	}
	
	@Override
	protected Node exitFunctionComma(Production node) throws ParseException {
		// Removing from the end and inserting at index 0 keeps the argument's order; e.g. [f, {,
		// 1, +, 2] leaves [f, {] and passes [1, +, 2] to f. The marker stays so the next argument
		// can be collected. Without a '{' marker the index runs below zero and get throws.
		int i=current.size()-1;
		ArrayList<AtomExpressionElement> els = new ArrayList<AtomExpressionElement>();
		// 108 = meta sign element
		while(current.get(i).type() != 108 || ((AtomMetaSign)current.get(i)).getChar() != '{'){
			els.add(0,current.remove(i));
			i--;
		}
		((AtomValue)current.get(i-1)).addArgument(els);
		return super.exitFunctionComma(node);
	}
	
	@Override
	protected Node exitFunctionBracketClose(Production node) throws ParseException {
		int i=current.size()-1;
		ArrayList<AtomExpressionElement> els = new ArrayList<AtomExpressionElement>();
		while(current.get(i).type() != 108 || ((AtomMetaSign)current.get(i)).getChar() != '{'){
			els.add(0,current.remove(i));
			i--;
		}
		// Unlike the comma handler this drops the marker, ending the call; an empty argument, as
		// in f(), adds nothing, so [f, {] just becomes [f].
		current.remove(i);
		if(els.size() > 0){
			((AtomValue)current.get(i-1)).addArgument(els);
		}
		return super.exitFunctionBracketClose(node);
	}
	
	@Override
	protected Node exitSquareBracketOpen(Token node) throws ParseException {
		// The array value holds a list of item lists, filled by exitListComma and
		// exitSquareBracketClose; the '[' marker after it lets those handlers find the array at
		// index i-1.
		current.add(new AtomValue(new ArrayList<ArrayList<AtomExpressionElement>>(), ObjectType.Array));
		current.add(new AtomMetaSign('['));
		return super.exitSquareBracketOpen(node);
	}
	
	@Override
	protected Node exitListComma(Production node) throws ParseException {
		// Collects the item after the '[' marker the same way as a function argument and appends
		// it to the array's stored list, keeping the marker for later items.
		int i=current.size()-1;
		ArrayList<AtomExpressionElement> els = new ArrayList<AtomExpressionElement>();
		while(current.get(i).type() != 108 || ((AtomMetaSign)current.get(i)).getChar() != '['){
			els.add(0,current.remove(i));
			i--;
		}
		((ArrayList<ArrayList<AtomExpressionElement>>)((AtomValue)current.get(i-1)).getStoredValue()).add(els);
		return super.exitListComma(node);
	}
	
	@Override
	protected Node exitSquareBracketClose(Token node) throws ParseException {
		int i=current.size()-1;
		ArrayList<AtomExpressionElement> els = new ArrayList<AtomExpressionElement>();
		while(current.get(i).type() != 108 || ((AtomMetaSign)current.get(i)).getChar() != '['){
			els.add(0,current.remove(i));
			i--;
		}
		// The final item is added even when it is empty, so an empty pair of square brackets
		// yields an array holding one empty item list.
		current.remove(i);
		((ArrayList<ArrayList<AtomExpressionElement>>)((AtomValue)current.get(i-1)).getStoredValue()).add(els);
		return super.exitSquareBracketClose(node);
	}
	
	@Override
	protected Node exitPntRectBracketOpen(Production node) throws ParseException {
		// This bracket element marks the start of a point or rectangle; exitPntRectBracketClose
		// stops its backward scan there.
		current.add(new AtomBracket(true));
		return super.exitPntRectBracketOpen(node);
	}
	
	@Override
	protected Node exitPntRectBracketClose(Production node) throws ParseException {
		// Scans back from the end, removing each element: a comma closes a part, other elements
		// are prepended to the current part, and the bracket closes the last part. E.g. [x, (, 1,
		// ,, 2] gives parts [[1], [2]] and ends as [x, Point]; four parts give a Rectangle and any
		// other count throws.
		int i=current.size()-1;
		boolean stop = false;
		List<AtomExpressionElement> subExpr = new ArrayList<AtomExpressionElement>();
		List<List<AtomExpressionElement>> subExprs = new ArrayList<List<AtomExpressionElement>>();
		while(i >= 0 && !stop){
			AtomExpressionElement el = current.remove(i);
			i--;
			// 104 = comma element, 102 = bracket element
			if(el.type() == 104){
				subExprs.add(0, subExpr);
				subExpr = new ArrayList<AtomExpressionElement>();
			}
			else if(el.type() == 102){
				stop = true;
				subExprs.add(0, subExpr);
				if(subExprs.size() == 2){
					current.add(new AtomValue(subExprs, ObjectType.Point));
				}
				else if(subExprs.size() == 4){
					current.add(new AtomValue(subExprs, ObjectType.Rectangle));
				}
				else{
					throw new ParseException(ParseException.ANALYSIS_ERROR, LangSupportEngine.schemas(), node.getEndLine(), node.getEndColumn());
				}
				// Undoes the decrement so that a bracket found at index 0 leaves i at 0; the check
				// below then throws only when the scan ran off the start without meeting a
				// bracket.
				i++;
			}
			else{
				subExpr.add(0,el);
			}
		}
		if(i<0){
			throw new ParseException(ParseException.ANALYSIS_ERROR, LangSupportEngine.OpenBracketNotFound(), node.getEndLine(), node.getEndColumn());
		}
		return super.exitPntRectBracketClose(node);
	}
	@Override
	protected Node exitPointRectComma(Production node) throws ParseException {
		// The comma element is what exitPntRectBracketClose splits parts on.
		current.add(new AtomComma());
		return super.exitPointRectComma(node);
	}
	
	@Override
	protected Node exitObjectArgument(Production node) throws ParseException {
		// The argument is the last element and the object the one before it; both must be
		// AtomValue instances or the casts throw, and the pair is replaced by one combined call
		// element.
		AtomValue arg = (AtomValue)current.remove(current.size()-1);
		AtomValue obj = (AtomValue)current.remove(current.size()-1);
		current.add(new AtomArgumentCall(obj, arg));
		return super.exitObjectArgument(node);
	}
	
	
	@Override
	protected Node exitIdentifier(Token node) throws ParseException {
		// The type is left null; enterFunctionIdentifierEnding may later flag this value as a
		// function.
		current.add(new AtomValue(node.getImage(), null));
		return super.exitIdentifier(node);
	}

	@Override
	protected Node exitNumber(Token node) throws ParseException {
		// Integer.parseInt throws NumberFormatException for digits beyond the int range.
		int value = Integer.parseInt(node.getImage());
		// A minus at the start or after an operation, bracket or comma is a unary sign (100 = operation element)
		if(current.size()>0 && current.get(current.size()-1).type() == 100 && ((AtomOperation)current.get(current.size()-1)).getType() == OperationType.Minus){
			// The minus is folded into the number when it is the only element or follows an
			// operation, bracket or comma: "(-5" becomes [(, -5], while "3-5" keeps [3, -, 5].
			if(current.size() == 1 || current.get(current.size()-2).type() == 100 || current.get(current.size()-2).type() == 102 || current.get(current.size()-2).type() == 104){
				current.remove(current.size()-1);
				current.add(new AtomValue(-value, ObjectType.Integer));
			}
			else
				current.add(new AtomValue(value, ObjectType.Integer));
		}
		else{
			current.add(new AtomValue(value, ObjectType.Integer));
		}
		return super.exitNumber(node);
	}
	
	/**
	 * Flags the last element, which has to be the AtomValue made from the identifier, as a
	 * function.
	 */
	@Override
	protected void enterFunctionIdentifierEnding(Production node) throws ParseException {
		((AtomValue)current.get(current.size()-1)).setFunction(true);
		super.enterFunctionIdentifierEnding(node);
	}

	@Override
	protected Node exitStringString(Token node) throws ParseException {
		// Trims, then drops the first and last characters, the quotes, so a quoted ab stores just
		// ab.
		String s = node.getImage().trim();
		current.add(new AtomValue(s.substring(1, s.length()-1), ObjectType.String));
		return super.exitStringString(node);
	}
	
	@Override
	protected Node exitBooleanString(Token node) throws ParseException {
		// Boolean.parseBoolean gives true only for "true" in any letter case, and false for
		// anything else.
		current.add(new AtomValue(Boolean.parseBoolean(node.getImage().trim()), ObjectType.Boolean));
		return super.exitBooleanString(node);
	}

	@Override
	protected Node exitRightAngleBracketEquals(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.NotLess));
		return super.exitLeftAngleBracketEquals(node);
	}
	
	@Override
	protected Node exitLeftAngleBracketEquals(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.NotMore));
		return super.exitLeftAngleBracketEquals(node);
	}
	
	@Override
	protected Node exitLeftAngleBracket(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.Less));
		return super.exitLeftAngleBracket(node);
	}
	
	@Override
	protected Node exitRightAngleBracket(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.More));
		return super.exitRightAngleBracket(node);
	}
	
	@Override
	protected Node exitEqual(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.Equals));
		return super.exitEqual(node);
	}
	
	@Override
	protected Node exitDifferent(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.NotEquals));
		return super.exitDifferent(node);
	}
	
	@Override
	protected Node exitLogicalAnd(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.LogicAND));
		return super.exitLogicalAnd(node);
	}
	
	@Override
	protected Node exitLogicalOr(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.LogicOR));
		return super.exitLogicalOr(node);
	}
	
	@Override
	protected Node exitPlus(Token node) throws ParseException {
		// Operations are appended with no precedence handling; the list keeps the source's infix
		// order.
		current.add(new AtomOperation(OperationType.Plus));
		return super.exitPlus(node);
	}
	
	@Override
	protected Node exitMinus(Token node) throws ParseException {
		// This minus may be taken out again by exitNumber when the number after it turns out to
		// carry the sign.
		current.add(new AtomOperation(OperationType.Minus));
		return super.exitMinus(node);
	}
	
	@Override
	protected Node exitMultiply(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.Multiply));
		return super.exitMultiply(node);
	}
	
	@Override
	protected Node exitDivide(Token node) throws ParseException {
		current.add(new AtomOperation(OperationType.Divide));
		return super.exitDivide(node);
	}

}
