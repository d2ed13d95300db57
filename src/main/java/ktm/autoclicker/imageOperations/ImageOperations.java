package ktm.autoclicker.imageOperations;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class ImageOperations {
	// Captures the area, or the whole screen when the area is null
	public static BufferedImage createScreenShot(Robot robot, Rectangle area) {
		if (area == null) {
			area = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}
		return robot.createScreenCapture(area);
	}
}
