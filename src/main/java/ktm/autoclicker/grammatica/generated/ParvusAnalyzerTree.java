/*
 * Builds an expression tree straight from the parser's callbacks, placing each value at the bottom
 * of the tree's right spine and inserting each operation on that spine by node priority. Function
 * calls, arrays and point/rectangle brackets save the current root and a container on the rootList
 * stack, build each comma-separated part as a fresh tree, hand it to the container, and on closing
 * restore the saved root and append the container as a value. lastInsertedObject and
 * lastInsObjParent track the newest value and its parent so that an identifier call can wrap it in
 * place.
 */
package ktm.autoclicker.grammatica.generated;

import java.util.ArrayList;

import ktm.autoclicker.data.objects.ObjectType;
import ktm.autoclicker.grammatica.treeElements.AbstractTreeElement;
import ktm.autoclicker.grammatica.treeElements.AtomBracketsElement;
import ktm.autoclicker.grammatica.treeElements.AtomIdentifier;
import ktm.autoclicker.grammatica.treeElements.AtomOperation;
import ktm.autoclicker.grammatica.treeElements.AtomValue;

import net.percederberg.grammatica.parser.Node;
import net.percederberg.grammatica.parser.ParseException;
import net.percederberg.grammatica.parser.Production;
import net.percederberg.grammatica.parser.Token;

public class ParvusAnalyzerTree extends JavaParserAnalyzer {
	/**
	 * Root of the tree at the current bracket level; null while that level is still empty.
	 */
	private AbstractTreeElement root = null;
	/**
	 * Stack of saved state: function calls push three entries, arrays and point/rectangle brackets
	 * two, each with its container on top.
	 */
	private ArrayList<AbstractTreeElement> rootList = new ArrayList<AbstractTreeElement>();
	/**
	 * Set by exitIdentifier and read by exitIdentifierCall and exitIdentifierObject, which create
	 * the node.
	 */
	private String lastIdentifier;
	/**
	 * The value most recently placed in the tree.
	 */
	private AbstractTreeElement lastInsertedObject;
	/**
	 * Parent of lastInsertedObject, or null when that object is the root.
	 */
	private AbstractTreeElement lastInsObjParent;

	public AbstractTreeElement getExpression() {
		return root;
	}

	@Override
	protected Node exitFunctionBracketOpen(Production node) throws ParseException {
		// Three entries are pushed, the identifier's parent, the saved root and the function
		// identifier, and exitFunctionBracketClose pops them in reverse order.
		rootList.add(lastInsObjParent);
		rootList.add(root);
		rootList.add(lastInsertedObject);
		((AtomIdentifier)lastInsertedObject).setFunction();
		// Clearing root lets each argument be built as its own tree.
		root = null;
		return super.exitFunctionBracketOpen(node);
	}
	
	@Override
	protected Node exitFunctionComma(Production node) throws ParseException {
		// Peeks at the function identifier on top of the stack and adds the finished argument; a
		// null root is added as it is.
		lastInsertedObject = rootList.get(rootList.size()-1);
		((AtomIdentifier)lastInsertedObject).addArgument(root);
		root = null;
		return super.exitFunctionComma(node);
	}
	
	@Override
	protected Node exitFunctionBracketClose(Production node) throws ParseException {
		// The last argument is added only if non-null, so a call with no arguments gets none; the
		// three pops mirror the three pushes in reverse.
		AbstractTreeElement arg = root;
		lastInsertedObject = rootList.remove(rootList.size()-1);
		root = rootList.remove(rootList.size()-1);
		lastInsObjParent = rootList.remove(rootList.size()-1);
		if(arg != null)
			((AtomIdentifier)lastInsertedObject).addArgument(arg);
		return super.exitFunctionBracketClose(node);
	}
	
	@Override
	protected Node exitSquareBracketOpen(Token node) throws ParseException {
		// The saved root goes first and the array value on top, where exitListComma finds it.
		rootList.add(root);
		rootList.add(new AtomValue(new ArrayList<AbstractTreeElement>(), ObjectType.Array));
		root = null;
		return super.exitSquareBracketOpen(node);
	}
	
	@Override
	protected Node exitListComma(Production node) throws ParseException {
		// Adds the finished item tree to the array's list, then starts a new item.
		ArrayList<AbstractTreeElement> list = (ArrayList<AbstractTreeElement>) ((AtomValue)rootList.get(rootList.size()-1)).getValue();
		list.add(root);
		root = null;
		return super.exitListComma(node);
	}
	
	@Override
	protected Node exitSquareBracketClose(Token node) throws ParseException {
		// Pops the array, adds the last item if any, restores the outer root and appends the array
		// there as a value, recording it so a following call can wrap it.
		AtomValue av = (AtomValue)rootList.remove(rootList.size()-1);
		ArrayList<AbstractTreeElement> list = (ArrayList<AbstractTreeElement>) av.getValue();
		if(root != null)
			list.add(root);
		root = rootList.remove(rootList.size()-1);
		lastInsertedObject = av;
		lastInsObjParent = addValueElement(av);
		return super.exitSquareBracketClose(node);
	}
	
	@Override
	protected Node exitPntRectBracketOpen(Production node) throws ParseException {
		rootList.add(root);
		rootList.add(new AtomBracketsElement());
		root = null;
		return super.exitPntRectBracketOpen(node);
	}
	
	@Override
	protected Node exitPntRectBracketClose(Production node) throws ParseException {
		// The last part is added even when root is null; the element then joins the restored outer
		// tree like any value.
		AtomBracketsElement prElement = (AtomBracketsElement)rootList.remove(rootList.size()-1);
		prElement.addElement(root);
		root = rootList.remove(rootList.size()-1);
		lastInsertedObject = prElement;
		lastInsObjParent = addValueElement(prElement);
		return super.exitPntRectBracketClose(node);
	}
	
	/**
	 * Adds the finished part to the bracket element on top of the stack and starts a new part.
	 */
	@Override
	protected Node exitPointRectComma(Production node) throws ParseException {
		((AtomBracketsElement)rootList.get(rootList.size()-1)).addElement(root);
		root = null;
		return super.exitPointRectComma(node);
	}
	
	@Override
	protected Node exitIdentifierCall(Production node) throws ParseException {
		// The new identifier takes the last object's place, under the same parent or as the root,
		// and the old object becomes its left child. E.g. with a as root, a call b makes b the
		// root with a on its left. lastInsObjParent stays valid because b now fills the slot it
		// pointed to.
		AtomIdentifier ai = new AtomIdentifier(lastIdentifier);
		if(lastInsObjParent == null){
			root = ai;
		} else if(lastInsObjParent.getLeft() == lastInsertedObject ){
			lastInsObjParent.setLeft(ai);
		} else {
			lastInsObjParent.setRight(ai);
		}
		
		ai.setLeft(lastInsertedObject);
		lastInsertedObject = ai;
		return super.exitIdentifierCall(node);
	}
	
	@Override
	protected Node exitIdentifierObject(Production node) throws ParseException {
		// An identifier used as an object is placed like any other value.
		lastInsertedObject = new AtomIdentifier(lastIdentifier);
		lastInsObjParent = addValueElement(lastInsertedObject);
		return super.exitIdentifierObject(node);
	}
	
	@Override
	protected Node exitIdentifier(Token node) throws ParseException {
		// Only the image is kept; no node exists until a call or object production exits.
		lastIdentifier = node.getImage();
		return super.exitIdentifier(node);
	}

	@Override
	protected Node exitNumber(Token node) throws ParseException {
		// Integer.parseInt throws NumberFormatException for digits beyond the int range.
		int value = Integer.parseInt(node.getImage());
		AtomValue newVal = new AtomValue(value, ObjectType.Integer);
		lastInsertedObject = newVal;
		lastInsObjParent = addValueElement(newVal);
		return super.exitNumber(node);
	}

	@Override
	protected Node exitStringString(Token node) throws ParseException {
		String s = node.getImage().trim();
		// Drops the surrounding quote characters after trimming.
		s = s.substring(1, s.length()-1);
		AtomValue av = new AtomValue(s, ObjectType.String);
		lastInsertedObject = av;
		lastInsObjParent = addValueElement(av);
		return super.exitStringString(node);
	}
	
	@Override
	protected Node exitBooleanString(Token node) throws ParseException {
		AtomValue av = new AtomValue(Boolean.parseBoolean(node.getImage().trim()), ObjectType.Boolean);
		lastInsertedObject = av;
		lastInsObjParent = addValueElement(av);
		return super.exitBooleanString(node);
	}

	@Override
	protected Node exitRightAngleBracketEquals(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.NOTLESS));
		return super.exitLeftAngleBracketEquals(node);
	}
	
	@Override
	protected Node exitLeftAngleBracketEquals(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.NOTMORE));
		return super.exitLeftAngleBracketEquals(node);
	}
	
	@Override
	protected Node exitLeftAngleBracket(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.LESS));
		return super.exitLeftAngleBracket(node);
	}
	
	@Override
	protected Node exitRightAngleBracket(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.MORE));
		return super.exitRightAngleBracket(node);
	}
	
	@Override
	protected Node exitEqual(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.EQUALS));
		return super.exitEqual(node);
	}
	
	@Override
	protected Node exitDifferent(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.DIFFERENT));
		return super.exitDifferent(node);
	}
	
	@Override
	protected Node exitLogicalAnd(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.AND));
		return super.exitLogicalAnd(node);
	}
	
	@Override
	protected Node exitLogicalOr(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.OR));
		return super.exitLogicalOr(node);
	}
	
	@Override
	protected Node exitPlus(Token node) throws ParseException {
		// Each operation is inserted by priority through addOperation; only minus can instead be
		// placed as a value.
		addOperation(new AtomOperation(AtomOperation.OperationTypes.ADD));
		return super.exitPlus(node);
	}
	
	@Override
	protected Node exitMinus(Token node) throws ParseException {
		AtomOperation minus = new AtomOperation(AtomOperation.OperationTypes.MINUS);
		// Follows right children to the bottom of the spine, where the next value would go. E.g.
		// for "3*-2" the root * has no right child, so the minus hangs there and 2 later hangs
		// under the minus; for "-2" at the start root is null, so the minus becomes the root
		// through addOperation.
		AbstractTreeElement last = root;
		while(last != null && last.getRight() != null)
			last = last.getRight();
		// A minus right after another operation is the sign of the number that follows, so it takes
		// that number's place with no left child.
		if(last instanceof AtomOperation)
			addValueElement(minus);
		else
			addOperation(minus);
		return super.exitMinus(node);
	}
	
	@Override
	protected Node exitMultiply(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.MULTIPLY));
		return super.exitMultiply(node);
	}
	
	@Override
	protected Node exitDivide(Token node) throws ParseException {
		addOperation(new AtomOperation(AtomOperation.OperationTypes.DIVIDE));
		return super.exitDivide(node);
	}
	
	// Appends the element at the rightmost end of the tree and returns its new parent (null if it became the root)
	private AbstractTreeElement addValueElement(AbstractTreeElement element){
		// E.g. with root + whose right child is empty, adding 2 walks to +, sets 2 as its right
		// child and returns +.
		if(root == null) {
			root = element;
			return null;
		}
		else{
			AbstractTreeElement curEl = root;
			while(curEl.getRight() != null)
				curEl = curEl.getRight();
			curEl.setRight(element);
			return curEl;
		}
	}
	
	// Inserts the operation along the right spine, above the first node whose priority is not lower
	private void addOperation(AtomOperation newNode) {
		if(root == null ) {
			root = newNode;
		}
		else {
			AbstractTreeElement curNode = root;
			AbstractTreeElement parent = null;
			// Walks down the right spine past each node of lower priority and stops at the first
			// that is not lower; an equal priority stops the walk, so for a+b+c the second +
			// becomes root with the first on its left, grouping as (a+b)+c.
			while(curNode != null && curNode.getNodePriority() < newNode.getNodePriority()) {
				parent = curNode;
				curNode = curNode.getRight();
			}
			
			// Every spine node had lower priority, so the operation hangs as the right child of
			// the last one with no left child yet.
			if(curNode == null) {
				if(parent == null)
					root = newNode;
				else
					parent.setRight(newNode);
			}
			else {
				// The node found becomes the left operand together with everything below it, while
				// the nodes above keep the new operation as their right child.
				newNode.setLeft(curNode);
				if(parent == null)
					root = newNode;
				else
					parent.setRight(newNode);
			}
		}
	}
}
