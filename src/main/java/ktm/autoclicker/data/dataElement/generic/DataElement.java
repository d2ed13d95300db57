/*
 * Defines the contract every procedure element implements. The binary open must read fields in the
 * order save writes them, and loadFromXML must read what saveAsXML writes. copyTo transfers the
 * element's settings onto another instance. run acts on the screen through the Robot and may store
 * results in the shared Memory. performOperationOnExpressions passes each expression through the
 * operation.
 */
package ktm.autoclicker.data.dataElement.generic;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Robot;
import java.io.IOException;
import java.util.LinkedList;

import ktm.autoclicker.data.DataElementType;
import ktm.autoclicker.data.Memory;
import ktm.autoclicker.data.Operations.ExpressionOperation;
import ktm.autoclicker.io.xml.SaveXMLData;
import ktm.autoclicker.player.PlayerSetup;

import parvusUtils.xml.FlagaXML;

/**
 * One element of a procedure: the player runs it, the editor saves, copies and exports it.
 */
public abstract class DataElement {
	public abstract DataElementType getType();

	public abstract void save(SaveByteBuffer sbb) throws IOException;

	public abstract void open(OpenByteBuffer obb) throws IOException;

	public abstract void copyTo(DataElement copy);

	public abstract void run(Robot robot, PlayerSetup setup, Memory state);

	public abstract void performOperationOnExpressions(ExpressionOperation operation, LinkedList<Object> path);

	public abstract void saveAsXML(SaveXMLData out) throws IOException;

	public abstract void loadFromXML(FlagaXML deFlag) throws IOException;
}
