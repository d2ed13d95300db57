/*
 * Finds the lower edge of a region on screen and stores its row as an integer variable. When run,
 * it takes a screenshot and evaluates the start point expression to a Point. It then scans
 * downward from that point, summing brightness over a 50-pixel strip to the left of the point's x
 * in each row, and stops at the first sharp rise. The two expression strings are the element's
 * only state: save and open handle them in the same order, the XML methods mirror them, and
 * expression operations rewrite both together.
 */
package extensions.ktm.autoclicker.sznurkownia;

import io.OpenByteBuffer;
import io.SaveByteBuffer;

import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;

import ktm.autoclicker.data.DataElementType;
import ktm.autoclicker.data.Memory;
import ktm.autoclicker.data.Operations.ExpressionOperation;
import ktm.autoclicker.data.dataElement.generic.DataElement;
import ktm.autoclicker.data.objects.ClickerObject;
import ktm.autoclicker.data.objects.ObjectType;
import ktm.autoclicker.grammatica.Parsing;
import ktm.autoclicker.imageOperations.ImageOperations;
import ktm.autoclicker.io.xml.SaveXMLData;
import ktm.autoclicker.player.PlayerSetup;

import parvusUtils.xml.FlagaXML;

public class OknoLoguDataElement extends DataElement{
	private final int width=50;//szerokosc paska pikseli sumowanego w kazdym wierszu
	private String startPointExpression;
	private String endYPosExpression;

	@Override
	public DataElementType getType() {
		return DataElementType.Extension;
	}
	
	@Override
	public void save(SaveByteBuffer sbb) throws IOException {
		sbb.saveString(startPointExpression);
		sbb.saveString(endYPosExpression);
	}

	@Override
	public void open(OpenByteBuffer obb) throws IOException {
		startPointExpression=obb.readString();
		endYPosExpression=obb.readString();	
	}

	@Override
	public void copyTo(DataElement copy) {
		OknoLoguDataElement cp=(OknoLoguDataElement) copy;
		cp.startPointExpression=startPointExpression;
		cp.endYPosExpression=endYPosExpression;
	}

	/**
	 * Returns the sum of red, green and blue over columns x down to x-49 in row y, so one row's
	 * value ranges from 0 to 50*765 = 38250.
	 */
	private int suma(BufferedImage image,int x,int y){
		int suma=0;
		for(int i=0;i<width;i++){//sumuje jasnosc pikseli na lewo od x
			int srcRGB=image.getRGB(x-i, y);
			int redSource = (srcRGB & 0xff0000) >> 16;
			int greenSource = (srcRGB & 0xff00) >> 8;
			int blueSource = (srcRGB & 0xff);
			suma+=redSource+greenSource+blueSource;
		}
		return suma;
	}
	
	@Override
	public void run(Robot robot, PlayerSetup setup, Memory state) {
		BufferedImage image=ImageOperations.createScreenShot(robot,null);
		// The expression must evaluate to a java.awt.Point, otherwise the cast throws
		// ClassCastException.
		Point p=(Point) Parsing.getInstance().calculate(startPointExpression,state);
		// Seeding prevSuma with the start row makes the first comparison zero, so the start row
		// itself never stops the scan.
		int prevSuma=suma(image,p.x,p.y);
		int y=p.y;
		boolean stop=false;
		while(!stop&&y<image.getHeight()){
			int suma=suma(image,p.x,y);
			// A threshold of 1500 over 50 pixels is an average rise of 30 in each pixel's channel
			// sum between neighbouring rows; only a rise counts, and a darkening never stops the
			// loop.
			if(suma-prevSuma>1500){//skok jasnosci oznacza koniec okna logu
				stop=true;
			}
			prevSuma=suma;
			y++;
		}
		// Because y is incremented after the jump is found, y is the row below it: a jump detected
		// at row 300 leaves y=301 and stores 291. With no jump, the stored value is the image
		// height minus 10. The variable is named by the endYPosExpression text.
		state.addVariable(new ClickerObject(ObjectType.Integer,y-10,endYPosExpression));
	}
	
	public void setStartPointExpression(String startPointExpression) {
		this.startPointExpression=startPointExpression;
	}
	
	public String getStartPointExpression() {
		return startPointExpression;
	}

	public void setEndYPosExpression(String endYPosExpression) {
		this.endYPosExpression=endYPosExpression;
	}
	
	public String getEndYPosExpression() {
		return endYPosExpression;
	}

	@Override
	public void performOperationOnExpressions(ExpressionOperation operation,
			LinkedList<Object> path) {
		startPointExpression=operation.performExpressionOperation(startPointExpression, path, this);
		endYPosExpression=operation.performExpressionOperation(endYPosExpression, path, this);
	}
	
	@Override
	public void saveAsXML(SaveXMLData out) throws IOException{
		out.openFlag("ProcedureElement", "type", "SznurkowniaOknoLoguSupport");
		out.saveValue("startPointExpression", startPointExpression+"");
		out.saveValue("endYPosExpression", endYPosExpression);
		out.closeFlag("ProcedureElement");
	}
	
	@Override
	public void loadFromXML(FlagaXML deFlag) throws IOException{
		startPointExpression=deFlag.getSubflag("startPointExpression",true).caption();
		endYPosExpression=deFlag.getSubflag("endYPosExpression",true).caption();
	}

}
