/*
 * The operator kinds that a flat-list AtomOperation element carries.
 */
package ktm.autoclicker.grammatica;

public enum OperationType {
	Minus, Plus, Multiply, Divide, Less, More, NotLess, NotMore, Equals, NotEquals, LogicAND, LogicOR
}
