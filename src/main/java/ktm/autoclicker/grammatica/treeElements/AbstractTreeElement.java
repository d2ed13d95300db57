package ktm.autoclicker.grammatica.treeElements;

import ktm.autoclicker.data.Memory;

/**
 * A node of the expression tree; an operation computes its value from its left and right children.
 */
public abstract class AbstractTreeElement {
	private AbstractTreeElement left;
	private AbstractTreeElement right;

	public AbstractTreeElement getLeft() {
		return left;
	}

	public void setLeft(AbstractTreeElement left) {
		this.left = left;
	}

	public AbstractTreeElement getRight() {
		return right;
	}

	public void setRight(AbstractTreeElement right) {
		this.right = right;
	}

	// Values bind tightest; operations return their own, lower priority
	public int getNodePriority() {
		return 5;
	}

	public abstract Object calculate(Memory memory);
}
