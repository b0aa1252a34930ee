package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * TextLayout类：文本布局类
 * 负责将文本分解为独立字符并实现其动画效果
 * 与BitmapFont配合使用，提供逐字移动等文本显示动画
 */
public final class TextLayout extends Drawable {

	/** 位图字体对象，用于字符渲染 */
	private static BitmapFont font = null;
	/** X偏移量 */
	private int offsetX = 0;
	/** Y偏移量 */
	private int offsetY = 0;
	
	/** 布局中的所有字符 */
	private Vector glyphs = null;

	/**
	 * 设置整个布局的位置偏移
	 * @param dx X方向偏移量（不使用，X偏移总是归零）
	 * @param dy Y方向偏移量
	 */
	public final void setOffset(int dx, int dy) {
		// dx is ignored; the horizontal offset is always 0.
		offsetX = 0;
		offsetY = dy;
	}

	/**
	 * 初始化文本布局，将文本解析并设置为独立字符，实现动画效果
	 * @param bitmapFont 位图字体对象
	 * @param text 要布局的文本
	 * @param steps 动画步数
	 * @param startX 起始X坐标
	 * @param startY 起始Y坐标
	 * @param rangeX 未使用
	 * @param rangeY 未使用
	 * @param spreadX X方向随机起始偏移的范围
	 * @param spreadY Y方向随机起始偏移的范围
	 */
	public final void layoutText(
			BitmapFont bitmapFont,
			String text,
			int steps, 
			int startX, 
			int startY, 
			int rangeX, 
			int rangeY, 
			int spreadX, 
			int spreadY) {
		
		// 设置字体对象
		if (bitmapFont == null) return; // 检查字体对象是否有效
		// font is static, so every TextLayout draws with the font from the most recent layoutText
		// call.
		font = bitmapFont;

		int textLength;

		// 检查文本是否有效
		if (text == null || (textLength = text.length()) == 0) {
			return;
		}
		
		// Earlier glyphs are kept when the font or text is null or empty, because those checks
		// return first.
		glyphs = null;
		glyphs = new Vector(textLength);

		PlacedChar glyph = null;
		Random random = new Random();
		int currentX = startX;
		int currentY = startY;

		// 创建动画对象
		for (int i = 0; i < textLength; i++) {
			char currentChar;
			
			currentChar = text.charAt(i);

			
			// 处理特殊字符，增加x坐标
			if (currentChar == ' ') {
				// Spaces and line breaks only move the pen and add no glyph. Here '\n' always
				// returns to startX.
				currentX += font.getCharAdvance(' ');
			} else if (currentChar == '\n') {
				currentX = startX;
				currentY += font.getHeight();
			} else if (currentChar == '\r') {
				currentX = startX;
			} else {
				int offsetX;
				int offsetY;
				
				// 计算字符的随机起始偏移
				if (0 == spreadX && 0 == spreadY) {
					offsetX = 0;
					// With both ranges 0, each char starts at (0, 0) and moves to its place.
					offsetY = spreadY;
				} else {
					// The % operator keeps the sign of nextInt, so the start lies strictly between
					// -spreadX and spreadX. A range of 0 starts that side at 0.
					offsetX = spreadX == 0 ? 0 : random.nextInt() % spreadX;
					offsetY = spreadY == 0 ? 0 : random.nextInt() % spreadY;
				}

				// 添加到向量
				glyph = new PlacedChar();
				glyph.character = currentChar;
				glyph.moveTo(offsetX, offsetY, currentX, currentY, steps);
				glyphs.addElement(glyph);

				// 调整x坐标
				currentX += font.getCharAdvance(glyph.character);
			}
		}
	}

	/** 检查布局是否可以绘制
	 * @return 如果可以绘制返回true */
	protected final boolean start() {
		return true;
	}

	/**
	 * 绘制文本布局
	 * @param g 图形对象，用于绘制
	 * @return 如果不需要继续绘制（如文字为空）返回true，否则返回false
	 */
	protected final boolean paint(Graphics g) {
		int totalChars;
		int currentX;
		int currentY;
		PlacedChar glyph;
		
		if (glyphs == null) {
			return true;
		}
		
		totalChars = glyphs.size();

		for (int i = 0; i < totalChars; i++) {
			
			glyph = (PlacedChar)glyphs.elementAt(i);
			// Each paint advances every glyph by one step, so animation speed follows the paint
			// rate.
			glyph.step();
			currentX = offsetX + (int)glyph.x;
			currentY = offsetY + (int)glyph.y;
			
			// 绘制字符
			font.drawChar(glyph.character, currentX, currentY, g);
		}
		
		return false;
	}
}
