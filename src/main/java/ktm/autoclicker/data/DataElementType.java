/*
 * The kinds of data element that getType reports; Extension is the only kind.
 */
package ktm.autoclicker.data;

public enum DataElementType {
	Extension
}
