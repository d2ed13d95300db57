package extensions.ktm.autoclicker.sznurkownia;

import java.awt.AWTException;
import java.awt.Robot;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.player.PlayerSetup;

/**
 * Plays the player's part for one element: runs it on the screen and prints the variable it stored.
 */
public class OknoLoguExample {
	public static void main(String[] args) throws AWTException {
		if (args.length < 2) {
			System.out.println("usage: OknoLoguExample <start point expression> <variable name>");
			System.exit(1);
		}
		OknoLoguDataElement element = new OknoLoguDataElement();
		element.setStartPointExpression(args[0]);
		element.setEndYPosExpression(args[1]);
		Memory memory = new Memory();
		element.run(new Robot(), new PlayerSetup(), memory);
		System.out.println(args[1] + " = " + memory.getVariable(args[1]).getValue());
	}
}
