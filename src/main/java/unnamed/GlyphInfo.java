package unnamed;

/**
 * GlyphInfo 类：描述单个字形的精灵信息
 * 
 * 用于记录位图字体中每个字符的源图像位置和宽度信息。
 * 这些信息在加载字体时解析，用于正确渲染每个字符。
 * 每个GlyphInfo对应字体纹理图像中的一个字符区域。
 */
public final class GlyphInfo {
	
	char character;  // 字形字符
	int sourceX;     // 在纹理图像中的X坐标位置
	/**
	 * A width of 0 makes BitmapFont.drawChar skip this glyph.
	 */
	int width;       // 字形在纹理图像中的宽度
}
