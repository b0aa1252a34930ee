/*
 * Loads a bitmap font from a config file and draws text with it. load reads the texture path, the
 * texture size as percentages of the world bounds and the glyph count, and scales the image. It
 * then fills a 256-slot table indexed by character code, where each glyph is a vertical strip of
 * the texture at sourceX, width pixels wide and the full image height. drawString walks a string,
 * handling space, tab, backspace, newline and return itself and drawing every other character from
 * the table; drawChar and getCharAdvance serve callers that place characters one by one. load must
 * succeed before any drawing or measuring, and every character passed in must have a code below
 * 256.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Greh.ConfigReader;
import Greh.GameManager;

/**
 * BitmapFont 类：位图字体渲染器
 * 
 * 负责加载和渲染基于位图的字体。
 * 支持多种特殊字符处理（空格、换行、制表符、回车、退格）。
 */
public final class BitmapFont {
	
	
	private Image image = null; // 字体图像

	private int imageWidth;

	private int imageHeight;

	private GlyphInfo[] glyphs = null; // 字体信息数组

	/**
	 * Replaced by the kull_chars value in load; it is the number of char_N entries read, char_0
	 * through char_(count-1).
	 */
	private int charCount = 94; // 字体中包含的字符数量

	private char lastChar = '\0'; // 最后加载的字符
	
	public int charSpacing = 1; // 字符间距：字符间的像素间隔

	private int spaceWidth = 2; // 空格宽度：单个空格的像素宽度

	private int lineOffset = 0; // 行偏移（未使用）

	private boolean newlineFirst = true; // true表示'\n'换行并回到行首；否则'\n'只下移一行

	private int tabSize = 4; // 制表符大小：相对于空格宽度的数量

	public BitmapFont() {
		 imageHeight = 0;
		 imageWidth = 0;
		 
		 
	}


	public final boolean load(String configPath) {
		
		String imagePath;
		float imageWidthPercent;
		float imageHeightPercent;
		Vector values;
		
		try {
			
			// 解析配置文件
			ConfigReader font_config = new ConfigReader();
			font_config.read(configPath);

			// 处理图像
			imagePath = (String)font_config.getValues("texture_file").elementAt(0);
			// These are percentages of the world bounds: with a world width of 240 and a value of
			// 50, the texture is scaled to 120 pixels wide.
			imageWidthPercent = GameManager.firstFloat(font_config.getValues("image_chaudai"));
			imageHeightPercent = GameManager.firstFloat(font_config.getValues("image_unchai"));
			charCount = GameManager.firstInt(font_config.getValues("kull_chars"));

			glyphs = new GlyphInfo[256];

			image = Image.createImage(GameManager.stripQuotes(imagePath));

			// 调整图像大小
			int newWidth = (int)(GameManager.instance.worldBounds.width() * imageWidthPercent / 100.0);
			int newHeight = (int)(GameManager.instance.worldBounds.height() * imageHeightPercent / 100.0);
			
			image = GameManager.scaleImage(image, newWidth, newHeight);
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();

			// Glyph positions in the config are percentages of the scaled texture width; a
			// 200-pixel texture gives a factor of 2, so a charX of 10 maps to pixel 20.
			float factor = imageWidth / 100.0F;

			// 特殊处理
			spaceWidth = (int)(GameManager.firstFloat(font_config.getValues("space_width")) * imageWidth / 100.0F);
			// Clamped so a space always moves the pen forward even when the percentage truncates
			// to 0.
			if (spaceWidth < 1) {
				spaceWidth = 1;
			}

			// 设置默认值
			for (int j = 0; j < 256; j++) {
				// Every slot starts at width 0, so codes with no char_N entry draw nothing in
				// drawChar and advance only charSpacing.
				GlyphInfo g = new GlyphInfo();
				g.character = (char)j;
				g.sourceX = 0;
				g.width = 0;
				glyphs[j] = g;
			}

			// 处理所有字符
			for (int i = 0; i < charCount; i++) {
				int charValue;
				float charX;
				float charWidth;
				int scaledX;
				int scaledWidth;
				
				values = font_config.getValues("char_" + i);
				// The code indexes the 256-slot table directly, so a value outside 0..255 throws
				// and load returns false.
				charValue = Integer.parseInt(values.elementAt(0).toString(), 10);
				charX = Float.parseFloat(values.elementAt(1).toString());
				charWidth = Float.parseFloat(values.elementAt(2).toString());

				// 缩放结果
				scaledX = GameManager.scaleToInt(charX * factor, 0.1F);
				scaledWidth = GameManager.scaleToInt(charWidth * factor, 0.1F);

				// 更新字符信息
				glyphs[charValue].character = (char)charValue;
				glyphs[charValue].sourceX = scaledX;
				glyphs[charValue].width = scaledWidth;
				
				// Ends up holding the code of the last entry read, which is not necessarily the
				// highest code.
				lastChar = (char)charValue;
				
				// Trims a glyph that would run past the texture's right edge, so drawRegion stays
				// inside the image; for example sourceX 190 and width 15 on a 200-pixel image
				// become width 10.
				if (glyphs[charValue].sourceX + glyphs[charValue].width > imageWidth) {
					glyphs[charValue].width = imageWidth - glyphs[charValue].sourceX;
				}
			}
			
		} catch (Exception e) {
			
			// Any failure, such as a missing key, a bad number or an image that cannot be created,
			// lands here; fields set before the failure keep their new values.
			e.printStackTrace();
			
			return false;
		}
		
		

		return true;
	}

	public final int getHeight() 
	{
		return imageHeight;
	}

	public final int getCharAdvance(char ch) {
		// A space advances spaceWidth alone, without charSpacing; other codes advance width plus
		// charSpacing, e.g. 8 + 1 = 9.
		if (glyphs[ch].character == ' ') {
			return spaceWidth;
		}
		
		return glyphs[ch].width + charSpacing;
	}

	public final void drawChar(char ch, int x, int y, Graphics g) {
		
		// Space, newline, return and zero-width glyphs draw nothing, and moving the pen is left to
		// the caller.
		if (glyphs[ch].character == ' ') {
			return;
		}
		
		if (glyphs[ch].character == '\n') {
			return;
		}
		
		if (glyphs[ch].character == '\r') {
			return;
		}
		
		if (glyphs[ch].width == 0) {
			return;
		}
		
		g.drawRegion(image, glyphs[ch].sourceX, 0, glyphs[ch].width, 
			imageHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}


	public final void drawString(String text, int startX, int startY, Graphics g) 
	{
		int currentX = startX;
		int currentY = startY;
		
		char[] chars = text.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// With newlineFirst, a '\n' returns to startX and moves down one image height;
			// otherwise it only moves down, and a '\r' is needed to return to startX.
			if (newlineFirst) {
				if (chars[i] == '\n') {
					currentX = startX;
					currentY += imageHeight;
					continue;
				}
				else if (chars[i] == '\r') {
					currentX = startX;
					continue;
				}
			}
			else {
				if (chars[i] == '\r') {
					currentX = startX;
					continue;
				}
				else if (chars[i] == '\n') {
					currentY += imageHeight;
					continue;
				}
			}

			if (chars[i] == ' ') {
				currentX += spaceWidth;
			}
			else if (chars[i] == '\t') {
				// A tab is tabSize spaces wide, e.g. 4 × 3 = 12 pixels when spaceWidth is 3.
				currentX += spaceWidth * tabSize;
			}
			else if (chars[i] == '\b') {
				// Backspace moves the pen back by charSpacing only, not by a glyph width.
				currentX -= charSpacing;
			}
			else {

				if (lastChar == glyphs[chars[i]].character) {
					g.drawRegion(image, glyphs[chars[i]].sourceX, 0, glyphs[chars[i]].width, 
						imageHeight, 0, currentX, currentY, Graphics.TOP | Graphics.LEFT);
				}
				else {
					g.drawRegion(image, glyphs[chars[i]].sourceX, 0, glyphs[chars[i]].width, 
						imageHeight, 0, currentX, currentY, Graphics.TOP | Graphics.LEFT);
				}

				currentX += glyphs[chars[i]].width + charSpacing;
			}
		}
	}

	
	
}
